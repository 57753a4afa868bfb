/*
 * Shows a placeholder for the no-data case: an image stacked above a gray 12sp message, both
 * centered horizontally. The whole layout is built in code from the constructor. The setMessage
 * overloads replace the default text and return the view so calls can be chained.
 */
package com.mimevik.app.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimevik.app.R;

import unnamed.DensityUtil;

/**
 * 没有数据时显示的控件
 */
public class EmptyView extends LinearLayout {

    /**
     * 提示图片
     */
    ImageView imageView;
    /**
     * 提示文本
     */
    TextView messageView;


    public EmptyView(Context context) {
        super(context);
        init();
    }


    private void init() {
        // One dp in pixels; the paddings below are multiples of it, so they scale with screen
        // density.
        int space = DensityUtil.dpToPx(getContext(), 1);
        // Clears any children before the image and message are added, so the view holds exactly
        // these two.
        removeAllViews();
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.no_data);
        messageView = new MyTextView(getContext());
        messageView.setText(getContext().getString(R.string.no_data));
        messageView.setTextColor(0xFF9B9B9B);
        messageView.setPadding(0, space * 15, 0, space * 15);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(imageView);
        addView(messageView);
        // A 60dp top padding pushes the content down from the top edge of the parent.
        setPadding(0, space * 60, 0, 0);
        ((LinearLayout.LayoutParams) imageView.getLayoutParams()).gravity = Gravity.CENTER;
        ((LinearLayout.LayoutParams) messageView.getLayoutParams()).gravity = Gravity.CENTER;
    }

    /**
     * 设置提示文本
     */
    public EmptyView setMessage(String message) {
        // Returns this so callers can chain further setters.
        messageView.setText(message);
        return this;
    }

    /**
     * 设置提示文本
     */
    public EmptyView setMessage(int messageRes) {
        messageView.setText(messageRes);
        return this;
    }
}
