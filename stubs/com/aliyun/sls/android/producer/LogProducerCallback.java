/* Stand-in for the Aliyun SLS log producer (see README: stubs/), which no registry serves: the result of each send. */
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {
    void onCall(int resultCode, String errorMessage, String rawBody, int statusCode, int rawBodyLength);
}
