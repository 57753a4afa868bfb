/*
 * Keeps one process-wide map from path strings to handlers that turn a RequestContext into a
 * String; registering a path again replaces the earlier handler.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理器注册表
 */
public final class HandlerRegistry {

    private final static Map<String, RequestHandler> handlers = new HashMap<>();

    public static Map<String, RequestHandler> getHandlers() {
        return handlers;
    }

    /**
     * 注册
     */
    public static void register(String path, RequestHandler handler) {
        handlers.put(path, handler);
    }

    public interface RequestHandler {
        String handle(RequestContext ctx);
    }

}
