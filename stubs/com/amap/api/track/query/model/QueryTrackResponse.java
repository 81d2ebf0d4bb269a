/* Stand-in for the AMap track SDK (see README: stubs/), which no registry serves: a terminal's tracks with their points. */
package com.amap.api.track.query.model;

import com.amap.api.track.query.entity.Track;

import java.util.List;

public class QueryTrackResponse extends BaseResponse {
    private final List<Track> tracks;

    public QueryTrackResponse(int errorCode, String errorMsg, List<Track> tracks) {
        super(errorCode, errorMsg);
        this.tracks = tracks;
    }

    public List<Track> getTracks() {
        return tracks;
    }

    public int getCount() {
        return tracks.size();
    }
}
