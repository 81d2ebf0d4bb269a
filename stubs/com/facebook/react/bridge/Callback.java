/* Stand-in for React Native (see README: stubs/): a JS callback given to a native module. */
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
