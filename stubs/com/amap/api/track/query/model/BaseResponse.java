/* Stand-in for the AMap track SDK (see README: stubs/), which no registry serves: what every answer of the track server has. */
package com.amap.api.track.query.model;

public class BaseResponse {
    public static final int SUCCESS = 10000;
    private final int errorCode;
    private final String errorMsg;

    public BaseResponse(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return errorCode == SUCCESS;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
