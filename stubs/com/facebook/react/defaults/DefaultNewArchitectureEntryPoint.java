/* Stand-in for React Native (see README: stubs/): the New Architecture is off in the stand-in. */
package com.facebook.react.defaults;

public final class DefaultNewArchitectureEntryPoint {
    public static final boolean fabricEnabled = false;

    private DefaultNewArchitectureEntryPoint() {
    }
}
