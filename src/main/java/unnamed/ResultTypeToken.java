package unnamed;

import com.dorbedor.arms.http.model.ApiResult;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Gives Gson the type ApiResult<clazz>; used through an anonymous subclass. Object.class reads the
 * data as a JsonElement, so its toString() is JSON text.
 */
public abstract class ResultTypeToken<R extends ApiResult<T>, T> {
    private final Class<T> clazz;

    public ResultTypeToken(Class<T> clazz) {
        this.clazz = clazz;
    }

    public Type getType() {
        // Reads R from the anonymous subclass. Without a subclass there is no parameterized
        // superclass to read.
        Type resultType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Type rawType = ((ParameterizedType) resultType).getRawType();
        // Rebuilds R's raw type with clazz, for example ApiResult<Foo>, because erasure loses T at
        // runtime.
        return TypeToken.getParameterized(rawType, clazz == Object.class ? JsonElement.class : clazz).getType();
    }
}
