/*
 * Runs LocationUploadService end to end against a local MockWebServer. startLocationUpload
 * supplies the extras the service reads. GPS fixes go in through the shadow LocationManager, and
 * the test checks the POST body and header, the LOCATION_UPDATED broadcast, the SLS log entry and
 * the foreground notification. It also checks that the wake lock is held while running and
 * released on destroy or on a second start. AMap works on its own thread, so GPS requests are
 * inspected only after both looper time and real time have passed.
 */
package com.lannerex.driver.uploadLocation

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import com.lannerex.driver.R
import com.lannerex.driver.allowGps
import com.lannerex.driver.feedGpsFixes
import com.lannerex.driver.initConsole
import com.lannerex.driver.startApp
import com.lannerex.driver.storedLogs
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPowerManager
import java.util.concurrent.TimeUnit

/** Starts LocationUploadService as the app does, with the extras it passes. */
fun startLocationUpload(context: Context, url: HttpUrl): ServiceController<LocationUploadService> {
  // driverId, tid, trid and token reappear in the POST body and header checked below, and
  // driverMobile in the log entry.
  val intent = Intent(context, LocationUploadService::class.java)
      .putExtra("driverMobile", "13800000000")
      .putExtra("driverId", "7")
      .putExtra("tid", "11")
      .putExtra("trid", "12")
      .putExtra("token", "token-1")
      .putExtra("url", url.toString())
      .putExtra("interval", 2000L)
      .putExtra("logInterval", 0L)
  // startCommand(0, 1) delivers start id 1; a second start with id 2 is made in the second test.
  return Robolectric.buildService(LocationUploadService::class.java, intent).create().startCommand(0, 1)
}

@RunWith(RobolectricTestRunner::class)
class LocationUploadServiceTest {
  /**
   * Shut down after each test so the port is released.
   */
  private val server = MockWebServer()

  @After
  fun shutDown() = server.shutdown()

  /** AMap asks for GPS, and gives it up, on its own thread. */
  private fun letAMapAskForGps() = repeat(6) {
    // Each round advances the main looper by 500 ms and then sleeps 100 ms of real time, so work
    // posted from AMap's thread can land. Six rounds give three seconds of looper time.
    ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
    Thread.sleep(100)
  }

  @Test
  fun eachFixIsPostedBroadcastAndLoggedUntilTheServiceStops() {
    val (_, reactContext) = startApp()
    initConsole(reactContext)
    // Answers every request with an empty 200 response, however many fixes get uploaded.
    server.dispatcher = object : Dispatcher() {
      override fun dispatch(request: RecordedRequest) = MockResponse()
    }
    allowGps(reactContext)
    val controller = startLocationUpload(reactContext, server.url("/location"))
    val service = controller.get()
    val notification = shadowOf(shadowOf(service).lastForegroundNotification)
    assertEquals(service.getString(R.string.app_name), notification.contentTitle)
    assertEquals(R.drawable.ic_launcher, shadowOf(service).lastForegroundNotification.smallIcon.resId)
    val wakeLock = ShadowPowerManager.getLatestWakeLock()
    assertTrue(wakeLock.isHeld)

    // Feeds fixes until the success message is in the log, at most 60 of them.
    feedGpsFixes(service, 31.2, 121.4) { storedLogs(service).any { it.getString("message") == "位置上报成功" } }
    val request = server.takeRequest()
    assertEquals("POST", request.method)
    assertEquals("token-1", request.getHeader("Header-Token"))
    val body = JSONObject(request.body.readUtf8())
    assertEquals(31.2, body.getDouble("lat"), 0.01) // AMap shifts a GPS fix into its own coordinates
    assertEquals(121.4, body.getDouble("lon"), 0.01)
    assertEquals(listOf(10.0, 90.0, 5.0, "7", "11", "12"),
        listOf(body.getDouble("speed"), body.getDouble("direction"), body.getDouble("altitude"),
            body.getString("driverId"), body.getString("tid"), body.getString("trid")))
    assertTrue(body.getLong("locationTime") > 0)
    val broadcast = shadowOf(service.application).broadcastIntents.first { it.action == "LOCATION_UPDATED" }
    assertEquals(body.getDouble("lat"), broadcast.getDoubleExtra("lat", 0.0), 0.0)
    assertEquals(body.getDouble("lon"), broadcast.getDoubleExtra("lon", 0.0), 0.0)
    assertEquals(service.packageName, broadcast.`package`) // the driver's position goes to this app alone
    val located = storedLogs(service).first { it.getString("message").startsWith("定位成功") }
    assertEquals(listOf("LocationUploadService", "13800000000", "foreground", "1.0"),
        listOf("group", "mobile", "app-state", "app-version").map(located::getString))

    val locationManager = shadowOf(service.getSystemService(LocationManager::class.java))
    // A GPS request must be active before destroy, so the empty list after destroy proves the
    // client removed it.
    assertFalse(locationManager.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())
    controller.destroy()
    assertFalse(wakeLock.isHeld)
    letAMapAskForGps()
    assertTrue(locationManager.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())
  }

  @Test
  fun aSecondStartReplacesTheLocationClientAndTheWakeLock() {
    val context = startApp().second
    allowGps(context)
    val controller = startLocationUpload(context, server.url("/location"))
    val firstWakeLock = ShadowPowerManager.getLatestWakeLock()
    // A second start on the same service must release the first wake lock and leave exactly one
    // GPS request, so repeated starts do not pile up location clients.
    controller.startCommand(0, 2)
    assertFalse(firstWakeLock.isHeld)
    val locationManager = shadowOf(context.getSystemService(LocationManager::class.java))
    letAMapAskForGps()
    assertEquals(1, locationManager.getLocationRequests(LocationManager.GPS_PROVIDER).size)
    controller.destroy()
  }
}
