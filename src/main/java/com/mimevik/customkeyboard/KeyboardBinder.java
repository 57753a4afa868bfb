/*
 * Routes an EditText's input to a CustomKeyboard instead of the system soft keyboard, tying the
 * keyboard's visibility to the field's focus and taps.
 */
package com.mimevik.customkeyboard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 输入框绑定自定义键盘，代替系统输入法
 */
public class KeyboardBinder {

    /**
     * The keyboard shows when the field gains focus or is tapped and hides when focus leaves.
     */
    public static void bind(final CustomKeyboard keyboard, final EditText editText) {
        // Keeps the system input method from opening when the field gains focus.
        editText.setShowSoftInputOnFocus(false);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    keyboard.show(editText);
                } else {
                    keyboard.hide();
                }
            }
        });
        // A tap shows the keyboard again even when focus did not change, e.g. after the done key
        // hid it.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    keyboard.show(editText);
                }
                // Returning false lets the EditText handle the touch as usual, placing the cursor
                // and taking focus.
                return false;
            }
        });
    }
}
