/* Stand-in for React Native (see README: stubs/): creates the React context and the native modules of the host's
 * packages. There is no JS engine here: the context is made at once, on the calling thread. */
package com.facebook.react;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public class ReactInstanceManager {
    private final Context mApplicationContext;
    private final List<ReactPackage> mPackages;
    private ReactApplicationContext mCurrentReactContext;

    ReactInstanceManager(Context applicationContext, List<ReactPackage> packages) {
        mApplicationContext = applicationContext;
        mPackages = packages;
    }

    public void createReactContextInBackground() {
        if (mCurrentReactContext != null) return;
        ReactApplicationContext reactContext = new ReactApplicationContext(mApplicationContext);
        for (ReactPackage reactPackage : mPackages) {
            reactContext.addNativeModules(reactPackage.createNativeModules(reactContext));
        }
        mCurrentReactContext = reactContext;
    }

    public ReactApplicationContext getCurrentReactContext() {
        return mCurrentReactContext;
    }
}
