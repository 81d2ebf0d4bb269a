/* Stand-in for React Native (see README: stubs/): starts the app's React context from the host of the application
 * and runs the main component on the JS side; the activity is the context's current activity while resumed. */
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.appregistry.AppRegistry;

public class ReactActivityDelegate {
    private final Activity mActivity;
    private final String mMainComponentName;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) mActivity.getApplication()).getReactNativeHost();
    }

    private ReactContext getReactContext() {
        return getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    protected void onCreate(Bundle savedInstanceState) {
        getReactNativeHost().getReactInstanceManager().createReactContextInBackground();
        getReactContext().getJSModule(AppRegistry.class).runApplication(mMainComponentName, Arguments.createMap());
    }

    protected void onResume() {
        getReactContext().onHostResume(mActivity);
    }

    protected void onDestroy() {
        getReactContext().onHostDestroy(mActivity);
    }
}
