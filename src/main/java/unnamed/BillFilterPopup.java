/*
 * Dropdown list of filter options shown below a filter bar. The constructor builds one TextView
 * per option text, each holding the value at the same index, inside a focusable PopupWindow. A tap
 * dismisses the popup and passes the text and value to onSelected.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 账单筛选下拉框：在筛选栏下方列出选项，点选后回调 onSelected(文字, 值)
 */
public abstract class BillFilterPopup implements PopupWindow.OnDismissListener {
    private final PopupWindow popupWindow;

    /**
     * texts and values pair by index, so values must be at least as long as texts.
     */
    protected BillFilterPopup(Activity activity, String[] texts, final String[] values) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        int padding = DensityUtil.dpToPx(activity, 15);
        for (int i = 0; i < texts.length; i++) {
            final TextView item = new TextView(activity);
            item.setText(texts[i]);
            item.setTextSize(14);
            item.setTextColor(0xFF222222);
            item.setPadding(padding, padding, padding, padding);
            // Copied into a final local so each click listener keeps its own value.
            final String value = values[i];
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // Reports the text shown on the item, e.g. "全部" together with a null value
                    // from the month filter.
                    onSelected(item.getText().toString(), value);
                }
            });
            layout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Focusable (the last argument) lets outside taps and the back key close the popup.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
    }

    /**
     * 在 anchor 下方显示，宽度与 parent 相同
     */
    public void show(View parent, View anchor) {
        // The width is set on each show because the parent's width is known only after layout.
        popupWindow.setWidth(parent.getWidth());
        popupWindow.showAsDropDown(anchor);
    }

    public abstract void onSelected(String text, String value);

    @Override
    public void onDismiss() {
    }
}
