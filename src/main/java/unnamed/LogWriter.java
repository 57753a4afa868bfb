package unnamed;

/**
 * 日志输出逻辑
 */
public interface LogWriter {

    /**
     * 输出日志信息
     *
     * @param msg 打印信息
     */
    void log(String msg);

    /**
     * 输出异常信息
     *
     * @param msg 打印信息
     * @param e   异常
     */
    void log(String msg, Throwable e);

}
