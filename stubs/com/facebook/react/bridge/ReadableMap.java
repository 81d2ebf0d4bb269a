/* Stand-in for React Native (see README: stubs/): a map from JS. */
package com.facebook.react.bridge;

public interface ReadableMap {
    boolean getBoolean(String name);

    double getDouble(String name);

    int getInt(String name);

    String getString(String name);

    ReadableArray getArray(String name);

    ReadableMap getMap(String name);

    ReadableType getType(String name);

    ReadableMapKeySetIterator keySetIterator();
}
