/* Stand-in for the AMap track SDK's client (see README: stubs/), which no registry serves. It talks to the
 * in-process TrackServer; gathering runs on the real AMapLocationClient, and each fix is stored at once as a point
 * of the terminal (and of the track, when the TrackParam sets one). The notification of the TrackParam shows while
 * the track service runs. The answers are synchronous. */
package com.amap.api.track;

import android.app.NotificationManager;
import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.DistanceRequest;
import com.amap.api.track.query.model.LatestPointRequest;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTrackRequest;

public class AMapTrackClient {
    private static final int NOTIFICATION_ID = 2005;
    private final Context mContext;
    private long mGatherInterval = 5000;
    private AMapLocationMode mLocationMode = AMapLocationMode.Hight_Accuracy;
    private TrackParam mTrackParam;
    private AMapLocationClient mLocationClient;

    public AMapTrackClient(Context context) {
        mContext = context;
    }

    /** Gathers a fix every gatherInterval seconds; points reach the server here as they come, not every packInterval. */
    public void setInterval(int gatherInterval, int packInterval) {
        mGatherInterval = gatherInterval * 1000L;
    }

    /** The server here is always reachable, so no point waits in a local cache. */
    public void setCacheSize(int cacheSize) {
    }

    /** 1: GPS and network, 2: network only, any other: GPS only. */
    public void setLocationMode(int locationMode) {
        mLocationMode = locationMode == 1 ? AMapLocationMode.Hight_Accuracy
                : locationMode == 2 ? AMapLocationMode.Battery_Saving : AMapLocationMode.Device_Sensors;
    }

    public void queryTerminal(QueryTerminalRequest request, OnTrackListener listener) {
        listener.onQueryTerminalCallback(TrackServer.queryTerminal(request));
    }

    public void addTerminal(AddTerminalRequest request, OnTrackListener listener) {
        listener.onCreateTerminalCallback(TrackServer.addTerminal(request));
    }

    public void queryLatestPoint(LatestPointRequest request, OnTrackListener listener) {
        listener.onLatestPointCallback(TrackServer.queryLatestPoint(request));
    }

    public void queryTerminalTrack(QueryTrackRequest request, OnTrackListener listener) {
        listener.onQueryTrackCallback(TrackServer.queryTerminalTrack(request));
    }

    public void queryDistance(DistanceRequest request, OnTrackListener listener) {
        listener.onDistanceCallback(TrackServer.queryDistance(request));
    }

    /**
     * Never calls onBindServiceCallback, which AMap's client calls when startTrack binds its track
     * service; starting here only checks the terminal on the in-process server and keeps the
     * param.
     */
    public void startTrack(TrackParam trackParam, OnTrackLifecycleListener listener) {
        if (TrackServer.tracks(trackParam.sid, trackParam.tid) == null) {
            listener.onStartTrackCallback(2003, "no terminal " + trackParam.tid + " in service " + trackParam.sid);
            return;
        }
        boolean running = mTrackParam != null;
        mTrackParam = trackParam;
        if (trackParam.notification != null) {
            // Posted with notify as a plain notification, whereas AMap's track service runs in the
            // foreground with this notification, so here it does not keep the process alive.
            mContext.getSystemService(NotificationManager.class).notify(NOTIFICATION_ID, trackParam.notification);
        }
        listener.onStartTrackCallback(running ? 2006 : 2005, running ? "track service restarted" : "track service started");
    }

    public void stopTrack(TrackParam trackParam, OnTrackLifecycleListener listener) {
        stopLocation();
        mTrackParam = null;
        mContext.getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
        listener.onStopTrackCallback(2014, "track service stopped");
    }

    public void startGather(OnTrackLifecycleListener listener) {
        if (mTrackParam == null) {
            listener.onStartGatherCallback(2008, "track service not started");
            return;
        }
        if (mLocationClient != null) {
            listener.onStartGatherCallback(2009, "already gathering");
            return;
        }
        final TrackParam trackParam = mTrackParam;
        try {
            mLocationClient = new AMapLocationClient(mContext);
        } catch (Exception e) {
            listener.onStartGatherCallback(2011, String.valueOf(e.getMessage()));
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setInterval(mGatherInterval);
        option.setLocationMode(mLocationMode);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(location -> {
            if (location.getErrorCode() == 0) {
                TrackServer.addPoint(trackParam, new Point(location.getLatitude(), location.getLongitude(),
                        location.getTime(), location.getSpeed(), location.getBearing(), location.getAltitude(),
                        location.getAccuracy()));
            }
        });
        mLocationClient.startLocation();
        listener.onStartGatherCallback(2010, "gathering started");
    }

    public void stopGather(OnTrackLifecycleListener listener) {
        if (mLocationClient == null) {
            listener.onStopGatherCallback(2012, "not gathering");
            return;
        }
        stopLocation();
        listener.onStopGatherCallback(2013, "gathering stopped");
    }

    private void stopLocation() {
        if (mLocationClient == null) return;
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        mLocationClient = null;
    }
}
