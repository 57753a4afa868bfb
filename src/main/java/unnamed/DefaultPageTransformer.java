/*
 * Leaves every page untransformed, so the banner pager keeps its plain sliding animation.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * banner 默认翻页：普通滑动，不做变换
 */
public class DefaultPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
    }
}
