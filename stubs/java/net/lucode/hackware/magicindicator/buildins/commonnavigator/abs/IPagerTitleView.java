// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a small replacement written for this app
// (only the members the app calls).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title of a CommonNavigator.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
