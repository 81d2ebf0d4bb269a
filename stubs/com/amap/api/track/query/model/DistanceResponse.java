/* Stand-in for the AMap track SDK (see README: stubs/), which no registry serves: the distance a terminal travelled, in metres. */
package com.amap.api.track.query.model;

public class DistanceResponse extends BaseResponse {
    private final double distance;

    public DistanceResponse(int errorCode, String errorMsg, double distance) {
        super(errorCode, errorMsg);
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }
}
