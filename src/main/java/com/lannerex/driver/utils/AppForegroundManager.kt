/*
 * Tracks foreground state from activity lifecycle events; counting happens only once this object
 * is registered as the Application's activity lifecycle callbacks.
 */
package com.lannerex.driver.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Counts the app's started activities: the app is in the foreground while one is started. */
object AppForegroundManager : Application.ActivityLifecycleCallbacks {
  /**
   * Switching from activity A to activity B starts B before A stops, so the count goes 1, 2, 1 and
   * never touches zero.
   */
  private var startedActivities = 0

  @JvmStatic
  fun isAppInForeground(): Boolean = startedActivities > 0

  override fun onActivityStarted(activity: Activity) {
    startedActivities++
  }

  override fun onActivityStopped(activity: Activity) {
    startedActivities--
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

  override fun onActivityResumed(activity: Activity) {}

  override fun onActivityPaused(activity: Activity) {}

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

  override fun onActivityDestroyed(activity: Activity) {}
}
