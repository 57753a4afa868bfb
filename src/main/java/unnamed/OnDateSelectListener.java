package unnamed;

import android.view.View;

import java.util.Date;

/**
 * 时间选择监听
 */

public interface OnDateSelectListener {


    /**
     * 获取选择的时间
     *
     * @param date 时间
     * @param view 控件
     */
    void onDateSelect(Date date, View view);
}
