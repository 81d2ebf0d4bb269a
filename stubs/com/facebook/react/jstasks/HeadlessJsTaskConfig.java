/* Stand-in for React Native (see README: stubs/): what a headless JS task is started with. The stand-in starts a
 * task whether or not the app is in the foreground. */
package com.facebook.react.jstasks;

import com.facebook.react.bridge.WritableMap;

public class HeadlessJsTaskConfig {
    private final String mTaskKey;
    private final WritableMap mData;
    private final long mTimeout;

    /**
     * allowedInForeground is dropped, while React Native keeps and returns it.
     */
    public HeadlessJsTaskConfig(String taskKey, WritableMap data, long timeout, boolean allowedInForeground) {
        mTaskKey = taskKey;
        mData = data;
        mTimeout = timeout;
    }

    public String getTaskKey() {
        return mTaskKey;
    }

    public WritableMap getData() {
        return mData;
    }

    public long getTimeout() {
        return mTimeout;
    }
}
