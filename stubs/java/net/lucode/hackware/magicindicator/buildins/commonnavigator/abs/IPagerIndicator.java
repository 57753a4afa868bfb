// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a small replacement written for this app
// (only the members the app calls).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The indicator drawn under a CommonNavigator's titles.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * The titles' horizontal bounds, in title order, after each layout.
     */
    void onPositionDataProvide(List<PositionData> dataList);
}
