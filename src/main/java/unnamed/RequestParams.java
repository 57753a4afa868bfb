package unnamed;

import com.google.gson.Gson;

import java.util.LinkedHashMap;

/**
 * Body parameters of a POST request; toString() gives them as JSON.
 */
public class RequestParams extends LinkedHashMap<String, Object> {
    /**
     * LinkedHashMap keeps insertion order, so JSON fields follow put order.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
