// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a small replacement written for this app
// (only the members the app calls).
package net.lucode.hackware.magicindicator.abs;

/**
 * What a MagicIndicator shows: told when it is attached and of the pager's movement.
 */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
