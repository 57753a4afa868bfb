/*
 * Model contract with one request, which cancels the user's account.
 */
package unnamed;

import com.dorbedor.arms.mvp.IModel;

import io.reactivex.Observable;

public interface SettingService extends IModel {
    Observable<Object> cancelAccount();
}
