/*
 * Request type whose execute hands executeProxy a ResultTypeToken pairing ApiResult<T> with T,
 * built from the class the caller asks for.
 */
package unnamed;

import com.dorbedor.arms.http.model.ApiResult;
import com.dorbedor.arms.http.request.BaseRequest;

import io.reactivex.Observable;

public class ApiResultRequest extends BaseRequest {
    public ApiResultRequest(String url) {
        super(url);
    }

    @Override
    public <T> Observable<T> execute(Class<T> clazz) {
        return super.executeProxy(new ResultTypeToken<ApiResult<T>, T>(clazz) {
        });
    }
}
