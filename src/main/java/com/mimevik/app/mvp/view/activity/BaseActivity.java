/*
 * Base class for the app's activities. It wraps the base context through LocaleHelper before
 * attach and routes clicks on views registered with findClickableView to onClick. When a touch
 * starts outside a focused text field, it hides the soft keyboard. When MainActivity is the last
 * activity, BACK must be pressed twice to exit. Titles are mirrored into an optional toolbar
 * TextView. One loading dialog is created on demand and reused, and user state is read from
 * UserManager on each call.
 */
package com.mimevik.app.mvp.view.activity;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbedor.arms.base.BaseMvpActivity;
import com.dorbedor.arms.mvp.BasePresenter;
import com.mimevik.app.R;
import com.mimevik.app.dialog.LoadingDialog;
import com.mimevik.app.mvp.model.bean.UserInfo;

import unnamed.ActivityStack;
import unnamed.DensityUtils;
import unnamed.DialogView;
import unnamed.LocaleHelper;
import unnamed.LogUtils;
import unnamed.UserManager;

public abstract class BaseActivity<P extends BasePresenter> extends BaseMvpActivity<P> implements View.OnClickListener {
    /**
     * Created on the first getLoadingDialog call and reused afterwards.
     */
    LoadingDialog dialog;
    /**
     * Overwritten by each getUserInfo call, so it holds the last value read.
     */
    UserInfo userInfo;

    /**
     * Empty by default; subclasses override it to handle views registered through
     * findClickableView.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * The cast to T is unchecked, so a wrong T fails with ClassCastException at the caller's
     * assignment. A missing id returns null, and the listener is attached only when the view
     * exists and required is true.
     */
    public <T extends View> T findClickableView(int id, boolean required) {
        View view = findViewById(id);
        if (view != null && required) {
            view.setOnClickListener(this);
        }

        return (T) view;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context becomes this activity's base context, so every later resource lookup
        // goes through it.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    public void showToast(String msg) {
        // Logged as well as shown; showToastResId does not log.
        LogUtils.log(msg);
        // The application, not this activity, is passed as the toast context.
        DensityUtils.showToast(this.getApplication(), msg);
    }

    public void showToastResId(int resId) {
        DensityUtils.showToast(this.getApplication(), resId);
    }

    public DialogView getLoadingDialog() {
        if (this.dialog == null) {
            this.dialog = new LoadingDialog(this);
        }

        return this.dialog;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a touch start can hide the keyboard, and only when the focused view is an EditText
        // or KeyboardView and the touch falls outside it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // May be null; isTouchOutside returns false for null, so v is never dereferenced when
            // null below.
            View v = this.getCurrentFocus();
            if (this.isTouchOutside(v, ev)) {
                InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }

            // The down event is still delivered normally after the keyboard is hidden, so the
            // touched view still receives it.
            return super.dispatchTouchEvent(ev);
        } else {
            // Other actions go straight to the window's view tree; onTouchEvent runs only when no
            // view consumed the event.
            return this.getWindow().superDispatchTouchEvent(ev) ? true : this.onTouchEvent(ev);
        }
    }

    /**
     * Starts at 0, so the first BACK press always shows the toast.
     */
    private long lastBackPressTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies only when MainActivity is the last activity on the stack; a second BACK press
        // within 2000 ms exits.
        if (ActivityStack.getInstance().getActivityList().size() == 1 && this.getClass() == MainActivity.class) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Example: a press at t=10000 shows the toast and stores 10000. A press at 11500
                // (gap 1500) exits, while a press at 12500 (gap 2500) shows the toast again.
                if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                    Toast.makeText(getApplicationContext(), getString(R.string.toast_exit), Toast.LENGTH_SHORT).show();
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    onBackPressed();
                }
                // Both branches consume the key down, so super never sees it.
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Layouts without toolbar_title only get the window title.
        TextView toolbar_title = this.findViewById(R.id.toolbar_title);
        if (toolbar_title != null) {
            toolbar_title.setText(title);
        }

        super.setTitle(title);
    }

    public UserInfo getUserInfo() {
        this.userInfo = UserManager.getUserInfo();
        return this.userInfo;
    }

    public boolean isLoggedIn() {
        return UserManager.isLoggedIn();
    }

    /**
     * Only EditText and KeyboardView count; for any other view, or null, it returns false. Bounds
     * come from window coordinates and use strict comparisons. Example: left 100 and width 200
     * give right 300, so x=300 counts as outside and x=299.5 as inside.
     */
    public boolean isTouchOutside(View v, MotionEvent event) {
        if (v != null && (v instanceof android.widget.EditText || v instanceof KeyboardView)) {
            boolean outside = true;
            int[] l = new int[]{0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                outside = false;
            }

            return outside;
        } else {
            return false;
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Same as the CharSequence overload, using a string resource id.
        TextView toolbar_title = this.findViewById(R.id.toolbar_title);
        if (toolbar_title != null) {
            toolbar_title.setText(titleId);
        }

        super.setTitle(titleId);
    }
}
