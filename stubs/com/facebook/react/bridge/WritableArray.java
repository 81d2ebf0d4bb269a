/* Stand-in for React Native (see README: stubs/): an array for JS. */
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
    void pushMap(ReadableMap map);
}
