/*
 * View contract that displays a UserInfo and reports an operation's success with a message.
 */
package unnamed;

import com.dorbedor.arms.mvp.IView;
import com.mimevik.app.mvp.model.bean.UserInfo;

public interface UserInfoView extends IView {
    void showUserInfo(UserInfo info);
    void showResult(boolean success, String message);
}
