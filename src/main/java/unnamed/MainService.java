/*
 * Model contract for the main screen: an employee check by wxClientId, and loading one tab's page
 * messages.
 */
package unnamed;

import com.dorbedor.arms.mvp.IModel;
import com.mimevik.app.mvp.model.result.HomeMsgResult;
import com.mimevik.app.mvp.model.result.JudgeEmployeeResult;

import io.reactivex.Observable;

public interface MainService extends IModel {
    Observable<JudgeEmployeeResult> judgeEmployee(String wxClientId);

    /**
     * Notice and popup of one bottom tab (0-3).
     */
    Observable<HomeMsgResult> getPageMsg(int page);
}
