/* Stand-in for the AMap track SDK (see README: stubs/), which no registry serves: an answer that the server here never gives. */
package com.amap.api.track.query.model;

public class ParamErrorResponse extends BaseResponse {
    public ParamErrorResponse(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }
}
