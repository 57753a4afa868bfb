package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理器注册表
 */
public final class HandlerRegistry {

    private final static Map<String, Handler2> handlers = new HashMap<>();

    public static Map<String, Handler2> getHandlers() {
        return handlers;
    }

    /**
     * 注册
     */
    public static void register(String path, Handler2 handler2) {
        handlers.put(path, handler2);
    }

    public interface Handler2 {
        String handle(RequestContext ctx);
    }

}
