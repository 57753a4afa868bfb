/*
 * A keyboard built from the customkeyboard_idcard layout that edits whichever EditText was last
 * passed to show(). show attaches the view to the activity's content frame, aligned to the bottom,
 * the first time it is called and then makes it visible. onKey applies each key press to that
 * field's text at its current selection, so show must run before any key reaches it.
 */
package com.mimevik.customkeyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.mimevik.app.R;

/**
 * 身份证号键盘：0-9、X、删除、完成，显示在页面底部
 */
public class CustomKeyboard extends KeyboardView implements KeyboardView.OnKeyboardActionListener {
    private final Activity activity;
    private EditText editText;

    public CustomKeyboard(Activity activity) {
        super(activity, null);
        this.activity = activity;
        setKeyboard(new Keyboard(activity, R.xml.customkeyboard_idcard));
        // Key press popups are turned off.
        setPreviewEnabled(false);
        setOnKeyboardActionListener(this);
        // Hidden until show is called.
        setVisibility(GONE);
    }

    /**
     * Shows the keyboard for the given field, adding it to the page the first time.
     */
    public void show(EditText editText) {
        this.editText = editText;
        // A null parent means this is the first show; later calls reuse the same attachment and
        // only change the target field.
        if (getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable editable = editText.getText();
        // When start equals end the field has a cursor rather than a selection.
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (primaryCode == Keyboard.KEYCODE_DONE) {
            hide();
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // A selection is deleted as a whole; otherwise the character before the cursor goes,
            // and at position 0 nothing changes.
            if (start != end) {
                editable.delete(start, end);
            } else if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else {
            // Any other key code is treated as a character and replaces the selection; e.g. a key
            // with code 55 inserts '7'.
            editable.replace(start, end, String.valueOf((char) primaryCode));
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
