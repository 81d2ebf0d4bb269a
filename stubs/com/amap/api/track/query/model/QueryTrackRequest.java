/* Stand-in for the AMap track SDK (see README: stubs/), which no registry serves: asks for a terminal's tracks (trid -1: all of them) between two times (ms), a page of pageSize points of
 * each. The server here has no road data: denoise, map matching and recoup are not done, and points come in the
 * order they were gathered. */
package com.amap.api.track.query.model;

public class QueryTrackRequest {
    public final long sid;
    public final long tid;
    public final long trid;
    public final long startTime;
    public final long endTime;
    public final int pageSize;
    public final int page;

    public QueryTrackRequest(long sid, long tid, long trid, long startTime, long endTime, int denoise, int mapMatch,
                             int mapMatchDistanceMax, int mode, int recoup, int threshold, int dirFilter, int pageSize, int page) {
        this.sid = sid;
        this.tid = tid;
        this.trid = trid;
        this.startTime = startTime;
        this.endTime = endTime;
        this.pageSize = pageSize;
        this.page = page;
    }
}
