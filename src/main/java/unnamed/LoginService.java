/*
 * Model contract for SMS login: request a code for a phone number, then log in with the mobile
 * number and code.
 */
package unnamed;

import com.dorbedor.arms.mvp.IModel;
import com.mimevik.app.mvp.model.bean.UserInfo;

import io.reactivex.Observable;

public interface LoginService extends IModel {
    Observable<Object> getCode(String phone);

    /**
     * @param code the SMS code
     */
    Observable<UserInfo> login(String mobile, String code);
}
