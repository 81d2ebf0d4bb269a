/* Stand-in for React Native (see README: stubs/): an array from JS. */
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    ReadableMap getMap(int index);
}
