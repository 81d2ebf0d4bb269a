/* Stand-in for React Native (see README: stubs/): a JS promise given to a native module. */
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String message);

    void reject(String code, WritableMap userInfo);
}
