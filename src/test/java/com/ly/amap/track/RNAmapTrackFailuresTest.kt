/*
 * Drives RNAmapTrack into its failure branches and reads what reaches JavaScript. Starts on an
 * unknown service, a start by tid and trid, and a stop with nothing gathering each emit
 * onAmapTrackInformation with code 0. Queries on an unknown terminal give a code-0
 * onQueryAmapTrackInformation event or promise rejections carrying the server's message.
 */
package com.ly.amap.track

import com.amap.api.track.TrackServer
import com.lannerex.driver.TestPromise
import com.lannerex.driver.events
import com.lannerex.driver.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** RNAmapTrack's else branches: an unknown service or terminal, and a stop with nothing gathering. */
@RunWith(RobolectricTestRunner::class)
class RNAmapTrackFailuresTest {
  private val reactContext = startApp().second
  private val track = reactContext.getNativeModule(RNAmapTrackModule::class.java)

  /**
   * Pairs each event's code with its message, in the order the events were emitted.
   */
  private fun messages() = reactContext.events("onAmapTrackInformation").map { it.getInt("code") to it.getString("message") }

  @Test
  fun startAndStopFailuresEmitCodeZero() {
    track.init(404)
    track.start("truck-1")
    assertEquals(listOf(0 to "请求失败"), messages())
    // The extra field carries the server's reason, here for a service id that was never created.
    assertEquals("no service 404", reactContext.events("onAmapTrackInformation")[0].getString("extra"))

    TrackServer.createService(77)
    track.init(77)
    track.startByTidAndTrid(9, 3)
    track.stop(77, 9)
    assertEquals(listOf(0 to "请求失败", 0 to "轨迹上报服务服务启动异常", 0 to "停止轨迹采集异常"), messages())
  }

  @Test
  fun queriesOfAnUnknownTerminalFail() {
    TrackServer.createService(77)
    track.init(77)
    // No start has run, so the module's terminal is 0, which service 77 does not hold.
    track.queryLatestPoint()
    val latest = reactContext.events("onQueryAmapTrackInformation").single()
    assertEquals(0, latest.getInt("code"))
    assertEquals("no terminal 0 in this service", latest.getString("msg"))

    val history = TestPromise()
    track.queryHistoryTrack(77, 9, 0, 0.0, 1e13, 100, 1, "", 0, 0, false, history)
    val distance = TestPromise()
    track.queryDistance(77, 9, 0, 0.0, 1e13, distance)
    for (promise in listOf(history, distance)) {
      assertEquals("Create Event Error", promise.rejection)
      assertEquals(0, promise.rejectionInfo!!.getInt("code"))
      assertEquals("no terminal 9 in this service", promise.rejectionInfo!!.getString("msg"))
    }
  }
}
