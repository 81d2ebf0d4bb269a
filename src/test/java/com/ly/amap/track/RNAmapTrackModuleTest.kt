/*
 * Runs RNAmapTrack through a full cycle on one service. It calls init and setInterval, then start
 * to create a terminal and begin gathering, feeds a fixed number of GPS fixes, stops, and queries
 * the latest point, history and distance of what was gathered. Progress is read from the codes of
 * onAmapTrackInformation events, 1 on each step here; query results come from events or
 * TestPromise values. A last start shows the terminal is reused.
 */
package com.ly.amap.track

import com.amap.api.track.TrackServer
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.lannerex.driver.TestPromise
import com.lannerex.driver.allowGps
import com.lannerex.driver.events
import com.lannerex.driver.feedGpsFixes
import com.lannerex.driver.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** RNAmapTrack on the module the running app created, against the track server stand-in. */
@RunWith(RobolectricTestRunner::class)
class RNAmapTrackModuleTest {
  @Test
  fun startGatherStopThenQueryTheTrack() {
    val reactContext = startApp().second
    val track = reactContext.getNativeModule(RNAmapTrackModule::class.java)
    TrackServer.createService(77)
    allowGps(reactContext)
    fun codes() = reactContext.events("onAmapTrackInformation").map { it.getInt("code") }

    track.init(77)
    track.setInterval(2, 30)
    track.start("truck-1")
    assertEquals(listOf(1, 1), codes()) // track service, then gathering
    var fed = 0
    // fed counts calls to the stop check, so checks 1 to 24 each feed a fix and the 25th ends the
    // loop: 24 fixes.
    feedGpsFixes(reactContext, 31.2, 121.4) { ++fed > 24 }
    track.queryLatestPoint() // of the terminal that start made
    assertEquals(1, reactContext.events("onQueryAmapTrackInformation").single().getInt("code"))
    track.stop(77, 1) // the server numbers terminals from 1
    assertEquals(listOf(1, 1, 1, 1), codes())

    track.queryLatestPoint()
    val latest = reactContext.events("onQueryAmapTrackInformation").last()
    assertEquals(1, latest.getInt("code"))
    val history = TestPromise()
    // The end time is one second past now, so every gathered point falls inside the query window.
    track.queryHistoryTrack(77, 1, 0, 0.0, System.currentTimeMillis() + 1e3, 100, 1, "denoise=1", 0, 0, false, history)
    val tracks = (history.value as ReadableMap).getArray("tracks")
    val points = tracks.getMap(0).getArray("points")
    assertEquals(1, tracks.size())
    assertTrue(points.size() >= 3)
    val otherTrack = TestPromise()
    track.queryHistoryTrack(77, 1, 9, 0.0, System.currentTimeMillis() + 1e3, 100, 1, "", 0, 0, false, otherTrack)
    assertEquals(0, (otherTrack.value as ReadableMap).getArray("tracks").size())
    // The last point of the history must be the same fix as the latest-point event.
    val last = points.getMap(points.size() - 1).getMap("coordinate")
    assertEquals(last.getDouble("latitude"), latest.getDouble("latitude"), 0.0)
    assertEquals(last.getDouble("longitude"), latest.getDouble("longitude"), 0.0)
    val distance = TestPromise()
    track.queryDistance(77, 1, 0, 0.0, System.currentTimeMillis() + 1e3, distance)
    val travelled = (distance.value as ReadableMap).getDouble("distance")
    assertTrue(travelled > 10) // the fed fixes move north
    assertEquals(tracks.getMap(0).getDouble("distance"), travelled, 0.01)

    track.start("truck-1") // the terminal is found, not made again
    // The repeat start adds two more code-1 events, six in all.
    assertEquals(listOf(1, 1, 1, 1, 1, 1), codes())
    track.stop(77, 1)
  }
}
