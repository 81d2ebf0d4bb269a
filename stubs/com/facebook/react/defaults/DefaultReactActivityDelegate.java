/* Stand-in for React Native (see README: stubs/): the stand-in renders no views, so Fabric changes nothing here. */
package com.facebook.react.defaults;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

public class DefaultReactActivityDelegate extends ReactActivityDelegate {
    /**
     * fabricEnabled is ignored here; React Native's delegate uses it.
     */
    public DefaultReactActivityDelegate(ReactActivity activity, String mainComponentName, boolean fabricEnabled) {
        super(activity, mainComponentName);
    }
}
