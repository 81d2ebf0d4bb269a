/* Stand-in for React Native (see README: stubs/): a service that starts the headless JS task of getTaskConfig on
 * the JS side, and stops itself once every task it started has run out its timeout. */
package com.facebook.react;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.jstasks.HeadlessJsTaskConfig;
import com.facebook.react.modules.appregistry.AppRegistry;

public abstract class HeadlessJsTaskService extends Service {
    private int mLastTaskId;
    private int mActiveTasks;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HeadlessJsTaskConfig taskConfig = getTaskConfig(intent);
        if (taskConfig != null) {
            startTask(taskConfig);
            return START_REDELIVER_INTENT;
        }
        return START_NOT_STICKY;
    }

    protected HeadlessJsTaskConfig getTaskConfig(Intent intent) {
        return null;
    }

    protected void startTask(HeadlessJsTaskConfig taskConfig) {
        ReactInstanceManager reactInstanceManager =
                ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
        reactInstanceManager.createReactContextInBackground();
        ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
        reactContext.getJSModule(AppRegistry.class)
                .startHeadlessTask(++mLastTaskId, taskConfig.getTaskKey(), taskConfig.getData());
        mActiveTasks++;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (--mActiveTasks == 0) stopSelf();
        }, taskConfig.getTimeout());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
