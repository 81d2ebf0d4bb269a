/* Stand-in for React Native (see README: stubs/): the types of values in maps and arrays from JS. */
package com.facebook.react.bridge;

public enum ReadableType {
    Null, Boolean, Number, String, Map, Array
}
