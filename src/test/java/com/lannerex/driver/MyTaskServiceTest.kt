/*
 * Drives MyTaskService through create and startCommand and checks what follows. There is a
 * foreground notification, one startHeadlessTask call into JavaScript carrying the intent's extras
 * as a map, and a self-stop when the timeout ends. A start without extras must leave the host with
 * no React context at all.
 */
package com.lannerex.driver

import android.content.Intent
import com.facebook.react.bridge.ReadableMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The headless order task. */
@RunWith(RobolectricTestRunner::class)
class MyTaskServiceTest {
  /**
   * Under Robolectric the application is the manifest's MainApplication, hence the cast.
   */
  private val app = RuntimeEnvironment.getApplication() as MainApplication

  @Test
  fun extrasStartTheOrderTaskInTheForegroundUntilItTimesOut() {
    val intent = Intent(app, MyTaskService::class.java).putExtra("orderId", "A-1").putExtra("price", 12.5)
    val service = Robolectric.buildService(MyTaskService::class.java, intent).create().startCommand(0, 1).get()

    assertEquals(app.getString(R.string.app_name) + "正在后台运行",
        shadowOf(shadowOf(service).lastForegroundNotification).contentTitle)
    val call = app.reactNativeHost.reactInstanceManager.currentReactContext.jsCalls.last()
    // The call holds the method name, 1, the task key, and then the extras map at index 3.
    assertEquals(listOf("AppRegistry.startHeadlessTask", 1, "newTakingOrder"), call.take(3))
    val data = call[3] as ReadableMap
    assertEquals("A-1", data.getString("orderId"))
    assertEquals(12.5, data.getDouble("price"), 0.0)
    // Advancing 4999 ms, then 1 ms more, pins the stop at exactly 5000 ms of main-looper time; one
    // millisecond earlier the service must still be running.
    ShadowLooper.idleMainLooper(4999, TimeUnit.MILLISECONDS)
    assertFalse(shadowOf(service).isStoppedBySelf)
    ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
    assertTrue(shadowOf(service).isStoppedBySelf)
  }

  @Test
  fun noExtrasStartNoTask() {
    Robolectric.buildService(MyTaskService::class.java, Intent(app, MyTaskService::class.java))
        .create().startCommand(0, 1)
    assertNull(app.reactNativeHost.reactInstanceManager.currentReactContext)
  }
}
