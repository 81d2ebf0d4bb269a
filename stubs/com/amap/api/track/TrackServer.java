/* Stand-in for AMap's track server (see README: stubs/), which no registry serves: services, their terminals, and
 * the points of each terminal by track id (0: no track set), kept in memory while the process lives. A service
 * is made in AMap's console; here createService makes it. */
package com.amap.api.track;

import com.amap.api.track.query.entity.LatestPoint;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.entity.Track;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.DistanceRequest;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.LatestPointRequest;
import com.amap.api.track.query.model.LatestPointResponse;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.amap.api.track.query.model.QueryTrackRequest;
import com.amap.api.track.query.model.QueryTrackResponse;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.amap.api.track.query.model.BaseResponse.SUCCESS;

public final class TrackServer {
    /**
     * Every failure here answers 20000 with a message, whereas AMap's track service also has other
     * codes for other failures, such as a missing key or a missing parameter.
     */
    private static final int INVALID_PARAMS = 20000;
    private static final Map<Long, Map<String, Long>> sTerminals = new HashMap<>();
    private static final Map<Long, Map<Long, List<Point>>> sTracks = new HashMap<>();
    private static long sLastTid;

    private TrackServer() {
    }

    public static synchronized void createService(long sid) {
        sTerminals.putIfAbsent(sid, new HashMap<>());
    }

    static synchronized QueryTerminalResponse queryTerminal(QueryTerminalRequest request) {
        Map<String, Long> terminals = sTerminals.get(request.sid);
        if (terminals == null) return new QueryTerminalResponse(INVALID_PARAMS, "no service " + request.sid, 0);
        return new QueryTerminalResponse(SUCCESS, "OK", terminals.getOrDefault(request.terminal, 0L));
    }

    static synchronized AddTerminalResponse addTerminal(AddTerminalRequest request) {
        Map<String, Long> terminals = sTerminals.get(request.sid);
        if (terminals == null) return new AddTerminalResponse(INVALID_PARAMS, "no service " + request.sid, 0);
        if (terminals.containsKey(request.terminal)) {
            return new AddTerminalResponse(INVALID_PARAMS, "terminal " + request.terminal + " exists", 0);
        }
        long tid = ++sLastTid;
        terminals.put(request.terminal, tid);
        sTracks.put(tid, new TreeMap<>());
        return new AddTerminalResponse(SUCCESS, "OK", tid);
    }

    /** The points of a terminal of the service by track id, or null when the service has no such terminal. */
    static synchronized Map<Long, List<Point>> tracks(long sid, long tid) {
        Map<String, Long> terminals = sTerminals.get(sid);
        return terminals != null && terminals.containsValue(tid) ? sTracks.get(tid) : null;
    }

    static synchronized void addPoint(TrackParam trackParam, Point point) {
        sTracks.get(trackParam.tid).computeIfAbsent(trackParam.trackId, trid -> new ArrayList<>()).add(point);
    }

    static synchronized LatestPointResponse queryLatestPoint(LatestPointRequest request) {
        ArrayList<Point> points = pointsBetween(request.sid, request.tid, -1, Long.MIN_VALUE, Long.MAX_VALUE);
        if (points == null) return new LatestPointResponse(INVALID_PARAMS, noTerminal(request.tid), null);
        if (points.isEmpty()) return new LatestPointResponse(INVALID_PARAMS, "no point", null);
        return new LatestPointResponse(SUCCESS, "OK", new LatestPoint(points.get(points.size() - 1)));
    }

    static synchronized QueryTrackResponse queryTerminalTrack(QueryTrackRequest request) {
        Map<Long, List<Point>> tracks = tracks(request.sid, request.tid);
        if (tracks == null) return new QueryTrackResponse(INVALID_PARAMS, noTerminal(request.tid), null);
        List<Track> result = new ArrayList<>();
        for (Long trid : tracks.keySet()) {
            if (request.trid != -1 && request.trid != trid) continue;
            List<Point> points = pointsBetween(request.sid, request.tid, trid, request.startTime, request.endTime);
            int from = Math.min(points.size(), (request.page - 1) * request.pageSize);
            int to = Math.min(points.size(), from + request.pageSize);
            if (from < to) result.add(new Track(trid, new ArrayList<>(points.subList(from, to))));
        }
        return new QueryTrackResponse(SUCCESS, "OK", result);
    }

    static synchronized DistanceResponse queryDistance(DistanceRequest request) {
        ArrayList<Point> points = pointsBetween(request.sid, request.tid, -1, request.startTime, request.endTime);
        if (points == null) return new DistanceResponse(INVALID_PARAMS, noTerminal(request.tid), 0);
        return new DistanceResponse(SUCCESS, "OK", new Track(-1, points).getDistance());
    }

    /** The points of one track (trid -1: of all) between two times, in time order; null for no such terminal. */
    private static ArrayList<Point> pointsBetween(long sid, long tid, long trid, long startTime, long endTime) {
        Map<Long, List<Point>> tracks = tracks(sid, tid);
        if (tracks == null) return null;
        ArrayList<Point> points = new ArrayList<>();
        for (Map.Entry<Long, List<Point>> track : tracks.entrySet()) {
            if (trid != -1 && trid != track.getKey()) continue;
            for (Point point : track.getValue()) {
                if (point.getTime() >= startTime && point.getTime() <= endTime) points.add(point);
            }
        }
        points.sort(Comparator.comparingLong(Point::getTime));
        return points;
    }

    private static String noTerminal(long tid) {
        return "no terminal " + tid + " in this service";
    }
}
