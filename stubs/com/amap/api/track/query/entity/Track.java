/* Stand-in for the AMap track SDK (see README: stubs/), which no registry serves: a track's points in time order, with the distance along them (metres) and the time they span (ms). */
package com.amap.api.track.query.entity;

import android.location.Location;

import java.util.ArrayList;

public class Track {
    private final long trid;
    private final ArrayList<Point> points;

    public Track(long trid, ArrayList<Point> points) {
        this.trid = trid;
        this.points = points;
    }

    public long getTrid() {
        return trid;
    }

    public ArrayList<Point> getPoints() {
        return points;
    }

    public int getCount() {
        return points.size();
    }

    public long getTime() {
        return points.isEmpty() ? 0 : points.get(points.size() - 1).getTime() - points.get(0).getTime();
    }

    public double getDistance() {
        double distance = 0;
        float[] result = new float[1];
        for (int i = 1; i < points.size(); i++) {
            Point a = points.get(i - 1), b = points.get(i);
            Location.distanceBetween(a.getLat(), a.getLng(), b.getLat(), b.getLng(), result);
            distance += result[0];
        }
        return distance;
    }
}
