/*
 * Callbacks for the main screen: the employee check result, and a tab's messages along with
 * checkPosition.
 */
package unnamed;

import com.dorbedor.arms.mvp.IView;
import com.mimevik.app.mvp.model.result.HomeMsgResult;
import com.mimevik.app.mvp.model.result.JudgeEmployeeResult;

public interface MainView extends IView {
    /**
     * Gets null when the check failed.
     */
    void onJudgeEmployee(JudgeEmployeeResult result);

    void onHomeMsg(HomeMsgResult result, int checkPosition);
}
