/* Stand-in for React Native (see README: stubs/): walks the keys of a ReadableMap. */
package com.facebook.react.bridge;

public interface ReadableMapKeySetIterator {
    boolean hasNextKey();

    String nextKey();
}
