/* Stand-in for the AMap track SDK (see README: stubs/), which no registry serves: asks for the distance a terminal travelled between two times (ms). The server here has no road data, so
 * recoup (filling gaps along roads) is not done. */
package com.amap.api.track.query.model;

public class DistanceRequest {
    public final long sid;
    public final long tid;
    public final long startTime;
    public final long endTime;

    public DistanceRequest(long sid, long tid, long startTime, long endTime, int recoup) {
        this.sid = sid;
        this.tid = tid;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
