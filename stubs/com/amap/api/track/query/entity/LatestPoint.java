/* Stand-in for the AMap track SDK (see README: stubs/), which no registry serves: a terminal's latest point. */
package com.amap.api.track.query.entity;

public class LatestPoint {
    private final Point point;

    public LatestPoint(Point point) {
        this.point = point;
    }

    public Point getPoint() {
        return point;
    }
}
