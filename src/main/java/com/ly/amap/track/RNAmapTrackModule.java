/*
 * Bridges a track-reporting client to React Native: JavaScript calls init to store the service id
 * and build one shared lifecycle listener, optionally sets intervals, cache size and location
 * mode, then calls start or startByTidAndTrid. start looks up the terminal by name, creates it
 * when absent, and starts the track service, and the listener then chains track start into gather
 * start and gather stop into track stop. Every lifecycle step and every start failure is reported
 * as an "onAmapTrackInformation" event, while the latest-point query emits its own event and the
 * history and distance queries settle a Promise. The fields mServiceId, mTerminalId and the
 * listener are shared by all these paths, so init must run before start, startByTidAndTrid or
 * stop, otherwise those calls pass a null listener.
 */
package com.ly.amap.track;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.OnTrackLifecycleListener;
import com.amap.api.track.TrackParam;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.entity.Track;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.DistanceRequest;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.HistoryTrackResponse;
import com.amap.api.track.query.model.LatestPointRequest;
import com.amap.api.track.query.model.LatestPointResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.ParamErrorResponse;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.amap.api.track.query.model.QueryTrackRequest;
import com.amap.api.track.query.model.QueryTrackResponse;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;

public class RNAmapTrackModule extends ReactContextBaseJavaModule {
    /**
     * Field initializers run after super(context) returns, so getReactApplicationContext() already
     * holds the context when the client is built.
     */
    private final AMapTrackClient aMapTrackClient = new AMapTrackClient(getReactApplicationContext());//高德轨迹服务客户端
    /**
     * Set by init and overwritten by stop; read by start, startByTidAndTrid, queryLatestPoint and
     * the stop-gather callback.
     */
    private int mServiceId;
    /**
     * Holds the terminal id cast from the long tid returned by the lookup or creation, or the tid
     * passed to startByTidAndTrid or stop; queryLatestPoint and stopTrack read it.
     */
    private int mTerminalId;
    /**
     * Written only by startByTidAndTrid.
     */
    private int mTrackId;
    private final ReactApplicationContext reactContext;
    /**
     * These four settings are copied into the client only when start or startByTidAndTrid runs, so
     * changing them afterwards has no effect until the next start.
     */
    private int acquisitionCycle = 5;
    private int reportingCycle = 30;
    private int cacheSize = 20;
    private int locationMode = 1;
    /**
     * Saved by start so the nested addTerminal request can reuse the same name.
     */
    private String mTerminalName = null;
    /**
     * Event name for lifecycle results and terminal lookup failures; queryLatestPoint emits under
     * a different name.
     */
    private String eventName = "onAmapTrackInformation";
    /**
     * Built in init and passed to every startTrack, startGather, stopGather and stopTrack call, so
     * one object receives the whole start and stop chain.
     */
    private OnTrackLifecycleListener onTrackLifecycleListener = null;
    /**
     * The same channel id is registered again on each createNotification call.
     */
    private static final String CHANNEL_ID_SERVICE_RUNNING = "CHANNEL_ID_SERVICE_RUNNING";
    public RNAmapTrackModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;

    }

    /**
     * JavaScript reaches this module under the name returned here.
     */
    @Override
    public String getName() {
        return "RNAmapTrack";
    }

    /**
     * 给serviceId赋值，并创建轨迹服务生命周期监听
     *
     * @param mServiceId 服务id
     */
    @ReactMethod
    public void init(final int mServiceId) {
        // The parameter shadows the field, which is why the listener below refers to the field
        // through RNAmapTrackModule.this.
        this.mServiceId = mServiceId;
        // Calling init again replaces the listener; later start and stop calls use the new one.
        onTrackLifecycleListener = new OnTrackLifecycleListener() {
            @Override
            public void onBindServiceCallback(int i, String s) {

            }
            // 开启采集服务（trace）的回调接口
            @Override
            public void onStartGatherCallback(int code, String msg) {
                // Each callback builds a fresh map: code 1 means success, code 0 means failure and
                // carries the SDK code in extra and its message in extraMessage.
                WritableMap params = Arguments.createMap();
                // 定位采集开启成功，或采集已经开启
                if (code == 2010 || code == 2009) {
                    // Both SDK codes are mapped to code 1, so starting a gather that is already
                    // running still reports success.
                    params.putInt("code",1);
                    params.putString("message","定位采集开启成功");
                } else {
                    params.putInt("code",0);
                    params.putInt("extra",code);
                    params.putString("extraMessage",msg);
                    params.putString("message","定位采集启动异常");
                }
                sendEvent(eventName, params);
            }
            // 开启轨迹服务的回调接口
            @Override
            public void onStartTrackCallback(int code, String msg) {
                WritableMap params = Arguments.createMap();
                // Any of these three SDK codes counts as a successful track start, and only then
                // does gathering begin.
                if (code == 2005 || code == 2006 || code == 2007) {
                    // 启动服务成功，接着开启定位采集
                    params.putInt("code",1);
                    params.putString("message","轨迹上报服务服务启动成功");
                    // Here this is the listener itself, so the gather result comes back through
                    // onStartGatherCallback above.
                    aMapTrackClient.startGather(this);
                } else {
                    params.putInt("code",0);
                    params.putInt("extra",code);
                    params.putString("extraMessage",msg);
                    params.putString("message","轨迹上报服务服务启动异常");
                    // This second put under "extra" replaces the int stored earlier, so JavaScript
                    // receives the code and message joined into one string, e.g. code 5 and msg
                    // "err" give "5err".
                    params.putString("extra", code + msg);
                }

                    // The event goes out for both branches, so JavaScript sees a failed start as
                    // well as a successful one.
                    sendEvent(eventName, params);
                }
                // 停止采集服务的回调接口
                @Override
                public void onStopGatherCallback(int code, String msg) {
                    WritableMap params = Arguments.createMap();
                    // The track service is stopped only after gathering has stopped successfully;
                    // on failure the chain ends here with a code 0 event.
                    if (code == 2013) {
                        // Uses the service and terminal ids that stop just stored, not necessarily
                        // those of the last start.
                        aMapTrackClient.stopTrack(new TrackParam(RNAmapTrackModule.this.mServiceId, mTerminalId), onTrackLifecycleListener);
                        params.putInt("code",1);
                        params.putString("message","停止轨迹采集成功");
                    } else {
                        params.putInt("code",0);
                        params.putInt("extra",code);
                        params.putString("extraMessage",msg);
                        params.putString("message","停止轨迹采集异常");
                    }
                    sendEvent(eventName, params);
                }
                // 停止服务的回调接口
                @Override
                public void onStopTrackCallback(int code, String msg) {
                    WritableMap params = Arguments.createMap();
                    // Last step of the stop chain begun by stop through stopGather.
                    if (code == 2014) {
                        params.putInt("code",1);
                        params.putString("message","停止轨迹同步服务成功");
                    } else {
                        params.putInt("code",0);
                        params.putInt("extra",code);
                        params.putString("extraMessage",msg);
                        params.putString("message","停止轨迹同步服务异常");
                    }
                    sendEvent(eventName, params);
                }
            };
        }


    /**
     * 采集/上报周期
     *
     * @param acquisitionCycle 采集周期
     * @param reportingCycle 上报周期
     */
    @ReactMethod
    public void setInterval(int acquisitionCycle, int reportingCycle) {
        // Stored only; the client receives the values on the next start or startByTidAndTrid.
        this.acquisitionCycle = acquisitionCycle;
        this.reportingCycle = reportingCycle;
    }

    /**
     * 方法作用：设置本地缓存大小
     *
     * @param cacheSize 本地缓存大小
     */
    @ReactMethod
    public void setCacheSize(int cacheSize) {
        // Stored only; applied on the next start.
        this.cacheSize = cacheSize;
    }

    /**
     * 设置定位模式
     *
     * @param locationMode 定位模式
     */
    @ReactMethod
    public void setLocationMode(int locationMode) {
        // Stored only; applied on the next start.
        this.locationMode = locationMode;
    }


    /**
     * 启动轨迹上报
     *
     * @param terminalName 设备名称
     */
    @ReactMethod
    public void start(String terminalName) {
        this.mTerminalName = terminalName;
        // Configuration is pushed to the client before the terminal lookup so that the track
        // service started in the callbacks uses these values.
        aMapTrackClient.setInterval(acquisitionCycle, reportingCycle);
        aMapTrackClient.setCacheSize(cacheSize);
        aMapTrackClient.setLocationMode(locationMode);
        //首先查询是否已经存在该设备，如果不存在，就会创建设备并且返回tid，如果已经存在，那么会返回tid
        aMapTrackClient.queryTerminal(new QueryTerminalRequest(mServiceId, mTerminalName), new OnTrackListener() {
            @Override
            public void onParamErrorCallback(ParamErrorResponse paramErrorResponse) {

            }

            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
                // A successful lookup with a tid of zero or less is treated as "terminal not
                // found" and leads to creation; a positive tid starts tracking at once.
                if (queryTerminalResponse.isSuccess()) {
                    if (queryTerminalResponse.getTid() <= 0) {
                        //创建
                        aMapTrackClient.addTerminal(new AddTerminalRequest(mTerminalName, mServiceId), new OnTrackListener() {
                            @Override
                            public void onAddTrackCallback(AddTrackResponse addTrackResponse) {
                                Log.i("onAddTrackCallback", String.valueOf(addTrackResponse.isSuccess()));
                            }

                            @Override
                            public void onParamErrorCallback(ParamErrorResponse paramErrorResponse) {

                            }

                            @Override
                            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {

                            }

                            @Override
                            public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {
                                // On success the new terminal's id is used exactly as an existing
                                // one would be in the else branch below.
                                if (addTerminalResponse.isSuccess()) {
                                    long tid = addTerminalResponse.getTid();
                                    // The cast keeps only the low 32 bits, while the TrackParam
                                    // below still receives the full long tid.
                                    mTerminalId = (int) tid;
                                    TrackParam trackParam = new TrackParam(mServiceId, tid);
                                    // The notification is built and attached only on API 26 and
                                    // above.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        Notification notification = createNotification();
                                        trackParam.setNotification(notification);
                                    }
                                    aMapTrackClient.startTrack(trackParam, onTrackLifecycleListener);
                                } else {
                                    // Creation failures use the same event name, with the SDK
                                    // error text under extra.
                                    WritableMap params = Arguments.createMap();
                                    params.putInt("code", 0);
                                    params.putString("message", "请求失败");
                                    params.putString("extra", addTerminalResponse.getErrorMsg());
                                    sendEvent(eventName, params);
                                }
                            }

                            @Override
                            public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {

                            }

                            @Override
                            public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {
                            }

                            @Override
                            public void onDistanceCallback(DistanceResponse distanceResponse) {
                                Log.i("onDistanceCallback", String.valueOf(distanceResponse.isSuccess()));
                            }

                            @Override
                            public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
                                Log.i("onLatestPointCallback", String.valueOf(latestPointResponse.isSuccess()));
                            }
                        });
                    } else {
                        //设备已存在，直接启动轨迹服务
                        long tid = queryTerminalResponse.getTid();
                        // Same cast and start sequence as in the creation branch, but without a
                        // creation round trip.
                        mTerminalId = (int) tid;
                        TrackParam trackParam = new TrackParam(mServiceId, tid);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Notification notification = createNotification();
                            trackParam.setNotification(notification);
                        }
                        aMapTrackClient.startTrack(trackParam, onTrackLifecycleListener);
                    }
                } else {
                    // A failed lookup reports code 0 with the SDK error text and starts nothing.
                    WritableMap params = Arguments.createMap();
                    params.putInt("code", 0);
                    params.putString("message", "请求失败");
                    params.putString("extra", queryTerminalResponse.getErrorMsg());
                    sendEvent(eventName, params);
                }
            }

            // The remaining callbacks belong to other request types and do nothing for this
            // lookup.
            @Override
            public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {

            }

            @Override
            public void onAddTrackCallback(AddTrackResponse addTrackResponse) {

            }

            @Override
            public void onDistanceCallback(DistanceResponse distanceResponse) {

            }

            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {

            }

            @Override
            public void onLatestPointCallback(LatestPointResponse latestPointResponse) {

            }

            @Override
            public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {

            }
        });
    }

    /**
     * Skips the terminal lookup and starts the track service directly on a known terminal and
     * track; tid and trid must not be null, because assigning them to the int fields unboxes them.
     */
    @ReactMethod
    public void startByTidAndTrid(Integer tid, Integer trid) {
        // Configuration must reach the client before startTrack, as in start.
        aMapTrackClient.setInterval(acquisitionCycle, reportingCycle);
        aMapTrackClient.setCacheSize(cacheSize);
        aMapTrackClient.setLocationMode(locationMode);

        this.mTerminalId = tid;
        this.mTrackId = trid;
        TrackParam trackParam = new TrackParam(mServiceId, tid);
        // Sets the track id so the service reports into the given track; start leaves it unset.
        trackParam.setTrackId(trid);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = createNotification();
            trackParam.setNotification(notification);
        }

        aMapTrackClient.startTrack(trackParam, onTrackLifecycleListener);
    }

    /**
     * Stores the given ids so the stop-gather callback stops the track for this terminal, then
     * triggers the chain stopGather, onStopGatherCallback, stopTrack, onStopTrackCallback.
     */
    @ReactMethod
    public void stop(int serviceId, int tid) {
        this.mServiceId = serviceId;
        this.mTerminalId = tid;
        aMapTrackClient.stopGather(onTrackLifecycleListener);
    }

    /**
     * Queries with the ids left by the last start, startByTidAndTrid or stop; the result is
     * delivered as an "onQueryAmapTrackInformation" event rather than through a Promise.
     */
    @ReactMethod
    public void queryLatestPoint() {
        aMapTrackClient.queryLatestPoint(new LatestPointRequest(mServiceId, mTerminalId), new OnTrackListener() {
            @Override
            public void onAddTrackCallback(AddTrackResponse addTrackResponse) {

            }

            @Override
            public void onParamErrorCallback(ParamErrorResponse paramErrorResponse) {

            }

            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {

            }

            @Override
            public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {

            }

            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {

            }

            @Override
            public void onDistanceCallback(DistanceResponse distanceResponse) {
            }

            @Override
            public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {

            }

            @Override
            public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
                WritableMap params = Arguments.createMap();
                if (latestPointResponse.isSuccess()) {
                    // Only the coordinates are forwarded; code is written as a double, like every
                    // number in this map.
                    Point p = latestPointResponse.getLatestPoint().getPoint();
                    params.putDouble("code", 1);
                    params.putDouble("latitude", p.getLat());
                    params.putDouble("longitude", p.getLng());
                } else {
                    params.putDouble("code", 0);
                    params.putDouble("extra", latestPointResponse.getErrorCode());
                    params.putString("msg", latestPointResponse.getErrorMsg());
                }
                sendEvent("onQueryAmapTrackInformation", params);
            }
        });
    }

    @ReactMethod
    public void queryHistoryTrack(int serviceId, int tid, int trid, double startTime, double endTime, int pageSize, int page, String policy, int recoup, int threshold, Boolean dirFilter, final Promise promise) {
        // Example: policy "denoise=1,mapmatch=100" does not contain "mapmatch=20", so the maximum
        // stays 0, then contains "mapmatch=100", so it becomes 100; if both appear, 100 wins
        // because it is checked last.
        Integer mapMatchDistanceMax = 0;
        if (policy.indexOf("mapmatch=20") != -1) {
            mapMatchDistanceMax = 20;
        }
        if (policy.indexOf("mapmatch=100") != -1) {
            mapMatchDistanceMax = 100;
        }
        // Times are cast from double to long, dropping any fraction; the mapmatch=1 test also
        // matches "mapmatch=100", and dirFilter must not be null because it is unboxed here.
        QueryTrackRequest queryTrackRequest = new QueryTrackRequest(serviceId, tid, trid,
                (long) startTime, (long) endTime,
                policy.indexOf("denoise=1") != -1 ? 1 : 0,
                policy.indexOf("mapmatch=1") != -1 ? 1 : 0,
                mapMatchDistanceMax,
                0,
                recoup, threshold,
                dirFilter ? 1 : 0, pageSize, page);
        // The outcome settles the Promise in onQueryTrackCallback; only that callback and
        // onParamErrorCallback are called for this request, and the latter does nothing, so the
        // Promise stays pending on a parameter error.
        aMapTrackClient.queryTerminalTrack(queryTrackRequest, new OnTrackListener() {
            @Override
            public void onAddTrackCallback(AddTrackResponse addTrackResponse) {

            }

            @Override
            public void onParamErrorCallback(ParamErrorResponse paramErrorResponse) {

            }

            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {

            }

            @Override
            public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {

            }

            @Override
            public void onLatestPointCallback(LatestPointResponse latestPointResponse) {

            }

            @Override
            public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {
                WritableMap params = Arguments.createMap();
                if (queryTrackResponse.isSuccess()) {
                    List<Track> tracks = queryTrackResponse.getTracks();
                    // On success, code carries the response's own error code rather than a fixed
                    // 1.
                    params.putDouble("code", queryTrackResponse.getErrorCode());
                    params.putDouble("counts", queryTrackResponse.getCount());
                    WritableArray tracksArr = Arguments.createArray();
                    // Each track becomes a map with a nested points array; each point keeps its
                    // coordinates under "coordinate".
                    for (int i = 0; i < tracks.size(); i++) {
                        WritableMap track = Arguments.createMap();
                        Track obj = tracks.get(i);
                        track.putDouble("trid", obj.getTrid());
                        track.putDouble("distance", obj.getDistance());
                        track.putDouble("time", obj.getTime());
                        track.putDouble("counts", obj.getCount());
                        ArrayList<Point> points = obj.getPoints();
                        WritableArray resultPoints = Arguments.createArray();
                        for (int n = 0; n < points.size(); n++) {
                            WritableMap point = Arguments.createMap();
                            Point p = points.get(n);
                            // The same point time is written under both locateTime and createTime.
                            point.putDouble("locateTime", p.getTime());
                            point.putDouble("speed", p.getSpeed());
                            point.putDouble("direction", p.getDirection());
                            point.putDouble("height", p.getHeight());
                            point.putDouble("accuracy", p.getAccuracy());
                            point.putDouble("createTime", p.getTime());
                            WritableMap pointLoc = Arguments.createMap();
                            pointLoc.putDouble("latitude", p.getLat());
                            pointLoc.putDouble("longitude", p.getLng());
                            point.putMap("coordinate", pointLoc);
                            resultPoints.pushMap(point);
                        }
                        track.putArray("points", resultPoints);
                        tracksArr.pushMap(track);
                    }
                    params.putArray("tracks", tracksArr);
                    // Resolves with the full map, so every page of tracks and points is held in
                    // memory before it is sent.
                    promise.resolve(params);
                } else {
                    params.putDouble("code", 0);
                    params.putDouble("extra", queryTrackResponse.getErrorCode());
                    params.putString("msg", queryTrackResponse.getErrorMsg());
                    // Rejects with a fixed code string and the error map as extra data.
                    promise.reject("Create Event Error", params);
                }
            }

            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {

            }

            @Override
            public void onDistanceCallback(DistanceResponse distanceResponse) {

            }
        });
    }

    @ReactMethod
    public void queryDistance(int serviceId, int tid, int recoup, double startTime, double endTime, final Promise promise) {
        // send request to query the distance travelled by one terminal
        DistanceRequest distanceRequest = new DistanceRequest(serviceId, tid, (long) startTime, (long) endTime, recoup);
        aMapTrackClient.queryDistance(distanceRequest, new OnTrackListener() {
            @Override
            public void onAddTrackCallback(AddTrackResponse addTrackResponse) {
            }

            @Override
            public void onParamErrorCallback(ParamErrorResponse paramErrorResponse) {
            }

            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
            }

            @Override
            public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {
            }

            @Override
            public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {

            }

            @Override
            public void onLatestPointCallback(LatestPointResponse latestPointResponse) {

            }

            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {

            }

            @Override
            public void onDistanceCallback(DistanceResponse distanceResponse) {
                WritableMap params = Arguments.createMap();
                if (distanceResponse.isSuccess()) {
                    double dis = distanceResponse.getDistance();
                    // On success, code is the response's error code, with the distance returned as
                    // reported by the SDK.
                    params.putDouble("code", distanceResponse.getErrorCode());
                    params.putDouble("distance", dis);
                    promise.resolve(params);
                } else {
                    params.putDouble("code", 0);
                    params.putDouble("extra", distanceResponse.getErrorCode());
                    params.putString("msg", distanceResponse.getErrorMsg());
                    // Failure rejects with the same fixed code string and an error map.
                    promise.reject("Create Event Error", params);
                }
            }
        });
    }




    /**
     * Emits through the device event emitter, so JavaScript listeners receive events by name and
     * nothing is returned to the caller.
     */
    private void sendEvent (String eventName, WritableMap params){
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    /**
     * Builds the notification attached to the track service, with the app name as title and a
     * location message as text.
     */
    private Notification createNotification () {
        Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above a notification must belong to a channel, so the channel is
            // registered before the builder uses its id.
            NotificationManager mNotificationManager = (NotificationManager) getReactApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            //创建一个通知渠道
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID_SERVICE_RUNNING, "app service", NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(mChannel);
            builder = new Notification.Builder(getReactApplicationContext(), CHANNEL_ID_SERVICE_RUNNING);
        } else {
            builder = new Notification.Builder(getReactApplicationContext());
        }

        // The two flags reuse an existing matching activity instead of stacking a new one when the
        // notification is tapped.
        Intent nfIntent = new Intent(getReactApplicationContext(), getReactApplicationContext().getClass());
        nfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        //获取应用名称
        String appName = getReactApplicationContext().getResources().getString(R.string.app_name);
        PendingIntent pendingIntent = null;
        // API 31 and above require PendingIntent to state its mutability explicitly, so
        // FLAG_MUTABLE is passed there and FLAG_UPDATE_CURRENT on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(getReactApplicationContext(), 0, nfIntent, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(getReactApplicationContext(), 0, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        builder.setContentIntent(pendingIntent) // 设置PendingIntent
                .setSmallIcon(R.drawable.ic_launcher) // 设置状态栏内的小图标
                .setContentTitle(appName) // 设置下拉列表里的标题
                .setContentText(appName + "正在获取您的实时位置");// 设置上下文内容
        return builder.build(); // 获取构建好的Notification
    }
}
