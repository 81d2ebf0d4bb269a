/*
 * Shows a styled alert with a title, a message and either one confirm button or a confirm and a
 * cancel button, built from strings and click listeners handed to one of four constructors. The
 * constructors only store values. onCreate inflates the layout, hides empty text views, colours
 * the button text and wires the listeners, so every field has to be set before the dialog is first
 * shown. The show field picks the one-button or two-button layout.
 */
package com.ly.alert.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

public class CustomDialog extends Dialog {


    /**
     * An empty or null title, and likewise an empty or null content, makes onCreate hide that view
     * rather than leave blank space.
     */
    private  String title;
    private  String content;
    /**
     * When this label is empty, the confirm button keeps the layout's own label and text colour.
     */
    private  String buttonConfirm;
    private  String confirmButtonBackgroundColor;
    /**
     * Parsed with Color.parseColor only when the matching label is non-empty, for example
     * "#FF0000", or "#80FF0000" with alpha in the first pair.
     */
    private  String confirmButtonTextColor;

    private  String buttonCancel;
    private  String cancelButtonBackgroundColor;
    private  String cancelButtonTextColor;
    /**
     * Starts as two buttons. Only the single-button constructor switches it to SHOW_ONE.
     */
    private int show = SHOW_TWO;

    private View.OnClickListener confirmClickListener;
    /**
     * In two-button mode, a null value here makes onCreate give the cancel button a plain dismiss
     * instead.
     */
    private View.OnClickListener cancelClickListener;
    private static final int SHOW_TWO = 2; //显示左右两个按钮
    private static final int SHOW_ONE = 1; //只显示一个按钮



    /**
     * Two-button dialog with its own cancel handler. Both listeners must dismiss the dialog
     * themselves, because onCreate adds no dismiss when a listener is given.
     */
    public CustomDialog(Context context, String title, String content, View.OnClickListener confirmClickListener, View.OnClickListener cancelClickListener,
                        String buttonConfirm, String confirmButtonBackgroundColor, String confirmButtonTextColor
            ,String buttonCancel, String cancelButtonBackgroundColor, String cancelButtonTextColor) {
        super(context, R.style.Dialog);
        this.title = title;
        this.content = content;
        this.buttonConfirm = buttonConfirm;
        this.confirmButtonBackgroundColor = confirmButtonBackgroundColor;
        this.confirmButtonTextColor = confirmButtonTextColor;
        this.buttonCancel = buttonCancel;
        this.cancelButtonBackgroundColor = cancelButtonBackgroundColor;
        this.cancelButtonTextColor = cancelButtonTextColor;
        this.confirmClickListener = confirmClickListener;
        this.cancelClickListener = cancelClickListener;
    }



    /**
     * Two-button dialog without a cancel listener. cancelClickListener stays null, so the cancel
     * button only dismisses.
     */
    public CustomDialog(Context context, String title, String content,View.OnClickListener confirmClickListener,
                        String buttonConfirm, String confirmButtonBackgroundColor, String confirmButtonTextColor
            ,String buttonCancel, String cancelButtonBackgroundColor, String cancelButtonTextColor) {
        super(context, R.style.Dialog);
        this.title = title;
        this.content = content;
        this.buttonConfirm = buttonConfirm;
        this.confirmButtonBackgroundColor = confirmButtonBackgroundColor;
        this.confirmButtonTextColor = confirmButtonTextColor;
        this.buttonCancel = buttonCancel;
        this.cancelButtonBackgroundColor = cancelButtonBackgroundColor;
        this.cancelButtonTextColor = cancelButtonTextColor;
        this.confirmClickListener = confirmClickListener;
    }



    /**
     * Sets the same fields as the previous constructor. Only the argument order differs, with
     * confirmClickListener placed after the confirm colours.
     */
    public CustomDialog(Context context, String title, String content, String buttonConfirm,
                        String confirmButtonBackgroundColor, String confirmButtonTextColor,View.OnClickListener confirmClickListener
            ,String buttonCancel, String cancelButtonBackgroundColor, String cancelButtonTextColor) {
        super(context, R.style.Dialog);
        this.title = title;
        this.content = content;
        this.buttonConfirm = buttonConfirm;
        this.confirmButtonBackgroundColor = confirmButtonBackgroundColor;
        this.confirmButtonTextColor = confirmButtonTextColor;
        this.buttonCancel = buttonCancel;
        this.cancelButtonBackgroundColor = cancelButtonBackgroundColor;
        this.cancelButtonTextColor = cancelButtonTextColor;
        this.confirmClickListener = confirmClickListener;
    }

    //单个按钮
    public CustomDialog(Context context, String title, String content, String buttonConfirm,
                        String confirmButtonBackgroundColor, String confirmButtonTextColor,View.OnClickListener confirmClickListener) {
        // Single-button form: the cancel fields stay null and show becomes SHOW_ONE, so onCreate
        // hides the cancel button and the divider.
        super(context, R.style.Dialog);
        this.title = title;
        this.content = content;
        this.buttonConfirm = buttonConfirm;
        this.confirmButtonBackgroundColor = confirmButtonBackgroundColor;
        this.confirmButtonTextColor = confirmButtonTextColor;
        this.confirmClickListener = confirmClickListener;
        this.show = SHOW_ONE;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.custom_dialog_layout);
        TextView dialogTitle = findViewById(R.id.dialog_title);
        TextView dialogContent = findViewById(R.id.dialog_content);
        TextView dialogConfirm = findViewById(R.id.dialog_confirm);
        TextView dialogCancel = findViewById(R.id.dialog_cancel);
        View dialogLine = findViewById(R.id.dialog_line);


        if(!TextUtils.isEmpty(title)){
            dialogTitle.setText(title);
        }else {
            dialogTitle.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(content)){
            dialogContent.setText(content);
        }else {
            dialogContent.setVisibility(View.GONE);
        }


        if(!TextUtils.isEmpty(buttonConfirm)){
            dialogConfirm.setText(buttonConfirm);
            // Runs only with a non-empty label, so a button left at its layout default never
            // reaches parseColor.
            dialogConfirm.setTextColor(Color.parseColor(confirmButtonTextColor));
        }

        if(!TextUtils.isEmpty(buttonCancel)){
            dialogCancel.setText(buttonCancel);
            dialogCancel.setTextColor(Color.parseColor(cancelButtonTextColor));
        }

        if(SHOW_ONE == show){

            // Hiding the divider as well as the cancel button leaves confirm as the only visible
            // control in the button row.
            dialogLine.setVisibility(View.GONE);
            dialogCancel.setVisibility(View.GONE);
            if(confirmClickListener != null){
                dialogConfirm.setOnClickListener(confirmClickListener);
            }
            // With the cancel button gone, confirm's background is replaced by the
            // back_text_selector_left_right drawable.
            dialogConfirm.setBackgroundResource(R.drawable.back_text_selector_left_right);

        }else {
            // A null confirm listener leaves the confirm button with no click action of its own.
            if(confirmClickListener != null){
                dialogConfirm.setOnClickListener(confirmClickListener);
            }

            if(cancelClickListener != null){
                dialogCancel.setOnClickListener(cancelClickListener);
            }else {
                // Fallback so that a cancel button without a listener still closes the dialog.
                dialogCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }
        }
    }


    /**
     * 屏蔽返回键
     */
    public void setCanotBackPress() {
        // Replaces any key listener set earlier on this dialog. It can be called before or after
        // show.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-up of BACK is consumed, because Dialog cancels itself on that
                // key-up. BACK's key-down and all other keys return false and are handled as
                // usual.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                return false;
            }
        });
    }
}
