/* Stand-in for the AMap track SDK (see README: stubs/), which no registry serves: the terminal, and the track if one is set, that the track service records to. */
package com.amap.api.track;

import android.app.Notification;

public class TrackParam {
    final long sid;
    final long tid;
    long trackId;
    Notification notification;

    public TrackParam(long sid, long tid) {
        this.sid = sid;
        this.tid = tid;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }
}
