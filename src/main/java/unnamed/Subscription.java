package unnamed;

/**
 * 订阅关系。
 */
public interface Subscription {

    /**
     * 获取 n 个数据。
     *
     * @param n 申请的数量。
     */
    void request(long n);

    /**
     * 取消此次订阅。
     */
    void cancel();
}
