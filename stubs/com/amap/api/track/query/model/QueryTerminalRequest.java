/* Stand-in for the AMap track SDK (see README: stubs/), which no registry serves: asks for the terminal of a name. */
package com.amap.api.track.query.model;

public class QueryTerminalRequest {
    public final long sid;
    public final String terminal;

    public QueryTerminalRequest(long sid, String terminal) {
        this.sid = sid;
        this.terminal = terminal;
    }
}
