/* Stand-in for the AMap track SDK (see README: stubs/), which no registry serves: a gathered fix. */
package com.amap.api.track.query.entity;

public class Point {
    private final double lat;
    private final double lng;
    private final long time;
    private final float speed;
    private final float direction;
    private final double height;
    private final float accuracy;

    public Point(double lat, double lng, long time, float speed, float direction, double height, float accuracy) {
        this.lat = lat;
        this.lng = lng;
        this.time = time;
        this.speed = speed;
        this.direction = direction;
        this.height = height;
        this.accuracy = accuracy;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public long getTime() {
        return time;
    }

    public float getSpeed() {
        return speed;
    }

    public float getDirection() {
        return direction;
    }

    public double getHeight() {
        return height;
    }

    public float getAccuracy() {
        return accuracy;
    }
}
