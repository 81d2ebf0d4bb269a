/*
 * Calls showAlertWithOptions on the module of a started app with a full option map, then inspects
 * the dialog Robolectric last saw shown. show merges the defaults with each test's overrides, and
 * the callback appends whatever the module passes to answers, so one press should leave one entry.
 * The cases cover both buttons, the one-button layout, back-key and outside-touch cancelling,
 * empty texts, and a call from a background thread.
 */
package com.ly.alert.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.facebook.react.bridge.Callback
import com.lannerex.driver.jsMap
import com.lannerex.driver.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** RNAlertDialog.showAlertWithOptions on the module the running app created. */
@RunWith(RobolectricTestRunner::class)
class RNAlertDialogModuleTest {
  /**
   * Each test instance starts its own app, so the module and its React context are fresh per test.
   */
  private val module = startApp().second.getNativeModule(RNAlertDialogModule::class.java)
  private val answers = mutableListOf<Any>()

  private fun show(vararg options: Pair<String, Any>): Dialog {
    // Colours are hex strings; #FF0000 and #00FF00 are checked below as Color.RED and Color.GREEN.
    val defaults = arrayOf("title" to "提示", "content" to "确认接单？", "confirmButtonText" to "确定",
        "confirmButtonBackgroundColor" to "#FFFFFF", "confirmButtonTextColor" to "#FF0000", "cancelButtonText" to "取消",
        "cancelButtonBackgroundColor" to "#FFFFFF", "cancelButtonTextColor" to "#00FF00", "cancellable" to true,
        "canceledOnBack" to true, "canceledOnTouch" to true)
    // Overrides follow the defaults in the spread, so jsMap puts them later and they overwrite the
    // same keys.
    module.showAlertWithOptions(jsMap(*defaults, *options), Callback { answers.addAll(it) })
    return ShadowDialog.getLatestDialog()
  }

  private fun Dialog.text(id: Int) = findViewById<TextView>(id)!!

  private fun Dialog.pressBack() {
    // A back press needs a down event and then an up event flagged as tracking, since a dialog
    // cancels on a tracked back key-up.
    dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
    dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING))
  }

  @Test
  fun twoButtonsShowTheOptionsAndConfirmCallsBack() {
    val dialog = show()
    assertEquals(listOf("提示", "确认接单？", "确定", "取消"),
        listOf(R.id.dialog_title, R.id.dialog_content, R.id.dialog_confirm, R.id.dialog_cancel).map { dialog.text(it).text })
    assertEquals(Color.RED, dialog.text(R.id.dialog_confirm).currentTextColor)
    assertEquals(Color.GREEN, dialog.text(R.id.dialog_cancel).currentTextColor)
    dialog.text(R.id.dialog_confirm).performClick()
    assertEquals(listOf("confirm"), answers)
    assertFalse(dialog.isShowing)
  }

  @Test
  fun cancelCallsBackAndDismisses() {
    val dialog = show()
    dialog.text(R.id.dialog_cancel).performClick()
    assertEquals(listOf("cancel"), answers)
    assertFalse(dialog.isShowing)
  }

  @Test
  fun notCancellableShowsOneButton() {
    val dialog = show("cancellable" to false)
    assertEquals(View.GONE, dialog.text(R.id.dialog_cancel).visibility)
    assertEquals(View.GONE, dialog.findViewById<View>(R.id.dialog_line).visibility)
    // With the cancel button and the divider gone, the confirm button's background must come from
    // back_text_selector_left_right.
    assertEquals(R.drawable.back_text_selector_left_right,
        shadowOf(dialog.text(R.id.dialog_confirm).background).createdFromResId)
    dialog.text(R.id.dialog_confirm).performClick()
    assertEquals(listOf("confirm"), answers)
  }

  @Test
  fun backAndOutsideTouchFollowTheOptions() {
    val dialog = show("canceledOnBack" to false, "canceledOnTouch" to false)
    dialog.pressBack()
    assertTrue(dialog.isShowing)
    assertFalse(shadowOf(dialog).isCancelableOnTouchOutside)
    // A second dialog built with the defaults shows that the outside-touch option is read per
    // call.
    assertTrue(shadowOf(show()).isCancelableOnTouchOutside)
  }

  @Test
  fun aCallOnTheNativeModulesThreadShowsTheDialogOnTheMainThread() {
    // The thread takes the name of React Native's native-modules thread. show runs there, so the
    // module must post the dialog to the main looper, which is idled only after the thread's own
    // queue.
    val nativeModulesThread = HandlerThread("mqt_native_modules").apply { start() }
    Handler(nativeModulesThread.looper).post { show() }
    shadowOf(nativeModulesThread.looper).idle()
    shadowOf(Looper.getMainLooper()).idle()
    val dialog = ShadowDialog.getLatestDialog()
    assertEquals("确认接单？", dialog.text(R.id.dialog_content).text)
    assertSame(Looper.getMainLooper(), dialog.window!!.decorView.handler.looper) // its views belong to the UI thread
    nativeModulesThread.quit()
  }

  @Test
  fun anEmptyTitleOrContentIsHidden() {
    // Empty strings must hide the views rather than leave blank lines.
    val dialog = show("title" to "", "content" to "")
    assertEquals(View.GONE, dialog.text(R.id.dialog_title).visibility)
    assertEquals(View.GONE, dialog.text(R.id.dialog_content).visibility)
  }
}
