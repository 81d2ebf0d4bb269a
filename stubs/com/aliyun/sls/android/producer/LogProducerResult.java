/* Stand-in for the Aliyun SLS log producer (see README: stubs/), which no registry serves: the result codes of a send. */
package com.aliyun.sls.android.producer;

public enum LogProducerResult {
    LOG_PRODUCER_OK,
    LOG_PRODUCER_SEND_UNAUTHORIZED,
    LOG_PRODUCER_PARAMETERS_INVALID;

    public static LogProducerResult fromInt(int resultCode) {
        return values()[resultCode];
    }
}
