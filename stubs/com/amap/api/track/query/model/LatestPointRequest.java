/* Stand-in for the AMap track SDK (see README: stubs/), which no registry serves: asks for a terminal's latest point. */
package com.amap.api.track.query.model;

public class LatestPointRequest {
    public final long sid;
    public final long tid;

    public LatestPointRequest(long sid, long tid) {
        this.sid = sid;
        this.tid = tid;
    }
}
