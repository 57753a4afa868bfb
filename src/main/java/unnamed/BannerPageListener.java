package unnamed;

/**
 * banner 点击
 */
public interface BannerPageListener {
    /**
     * @param position 0-based index into the list given to setImages
     */
    void onBannerClick(int position);
}
