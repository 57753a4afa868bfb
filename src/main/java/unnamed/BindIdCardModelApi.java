/*
 * Sends a name and an ID card number to bind; the response comes back untyped.
 */
package unnamed;

import com.dorbedor.arms.mvp.IModel;

import io.reactivex.Observable;

public interface BindIdCardModelApi extends IModel {
    Observable<Object> bindCard(String name, String idCard);
}
