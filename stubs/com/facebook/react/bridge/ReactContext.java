/* Stand-in for React Native (see README: stubs/): the context of the running React app. It holds the native
 * modules and the current activity; in place of a JS engine, every call made through getJSModule is kept, in
 * order, as the interface's simple name and method ("RCTDeviceEventEmitter.emit") followed by its arguments, and
 * getJSCalls() shows what the JS side has received. */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactContext extends ContextWrapper {
    private final List<NativeModule> mNativeModules = new ArrayList<>();
    private final List<List<Object>> mJSCalls = Collections.synchronizedList(new ArrayList<>());
    private Activity mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public void addNativeModules(List<NativeModule> modules) {
        mNativeModules.addAll(modules);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        for (NativeModule module : mNativeModules) {
            if (moduleInterface.isInstance(module)) return moduleInterface.cast(module);
        }
        return null;
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    List<Object> call = new ArrayList<>();
                    call.add(jsInterface.getSimpleName() + "." + method.getName());
                    if (args != null) Collections.addAll(call, args);
                    mJSCalls.add(call);
                    return null;
                }));
    }

    public List<List<Object>> getJSCalls() {
        return mJSCalls;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
    }

    public void onHostDestroy(Activity activity) {
        if (mCurrentActivity == activity) mCurrentActivity = null;
    }
}
