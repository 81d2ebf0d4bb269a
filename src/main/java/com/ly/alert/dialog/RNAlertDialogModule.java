/*
 * Exposes a React Native method that builds a CustomDialog from a JavaScript options map and
 * reports the pressed button through a callback. Each call works on the current activity's UI
 * thread: it reads the options, picks the one-button or two-button form, pushes the dialog onto a
 * shared list and shows it. A button press dismisses the most recently added dialog and invokes
 * the callback with "confirm" or "cancel".
 */
package com.ly.alert.dialog;

import android.app.Activity;
import android.view.View;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;
import java.util.List;

public class RNAlertDialogModule extends ReactContextBaseJavaModule {

  /**
   * Dialogs in show order, newest last. It is read and changed only from UI-thread runnables and
   * click handlers.
   */
  private List<CustomDialog> dialogs = new ArrayList<CustomDialog>();

  private final ReactApplicationContext reactContext;

  public RNAlertDialogModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @Override
  public String getName() {
    // JavaScript reaches this module under this name.
    return "RNAlertDialog";
  }



  /**
   * Pops the newest dialog, which is not necessarily the one whose button was pressed. With an
   * empty list it does nothing.
   */
  private void dismissDialog(){
    if(!dialogs.isEmpty()){
      CustomDialog lastDialog = dialogs.get(dialogs.size() - 1);
      lastDialog.dismiss();
      dialogs.remove(dialogs.size() - 1);
    }
  }

  @ReactMethod
  public void  showAlertWithOptions(ReadableMap options,final Callback callback){
    final Activity activity = getCurrentActivity();
    // Dialogs have to be built and shown on the UI thread, while React methods are called off it.
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        String title=options.getString("title");
        String content=options.getString("content");
        String confirmButtonText=options.getString("confirmButtonText");
        String confirmButtonBackgroundColor=options.getString("confirmButtonBackgroundColor");
        String confirmButtonTextColor=options.getString("confirmButtonTextColor");
        String cancelButtonText=options.getString("cancelButtonText");
        String cancelButtonBackgroundColor=options.getString("cancelButtonBackgroundColor");
        String cancelButtonTextColor=options.getString("cancelButtonTextColor");

        CustomDialog customDialog = null;
        // When "cancellable" is true, the two-button constructor is used and both buttons report
        // back.
        if(options.getBoolean("cancellable")){      //两个按钮
          customDialog = new CustomDialog(activity,title, content,
                  new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                      dismissDialog();
                      // Dismisses first, then reports. Each dialog invokes its callback from
                      // exactly one of its buttons.
                      callback.invoke("confirm");
                    }
                  },
                  new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                      dismissDialog();
                      callback.invoke("cancel");
                    }
                  },
                  confirmButtonText,confirmButtonBackgroundColor,confirmButtonTextColor,
                  cancelButtonText,cancelButtonBackgroundColor,cancelButtonTextColor);
        }else {   //单个按钮
          customDialog = new CustomDialog(activity,title, content,
                  confirmButtonText,confirmButtonBackgroundColor,confirmButtonTextColor,
                  new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                      dismissDialog();
                      callback.invoke("confirm");
                    }
                  });
        }


        // When "canceledOnBack" is false, the back key no longer closes this dialog.
        if(!options.getBoolean("canceledOnBack")){      //判断返回键
          customDialog.setCanotBackPress();
        }

        customDialog.setCanceledOnTouchOutside(options.getBoolean("canceledOnTouch"));      //点击外部

        // Added before show, so the dialog is already at the top of the list when any of its
        // buttons can be pressed.
        dialogs.add(customDialog);
        customDialog.show();
      }
    });
  }


}
