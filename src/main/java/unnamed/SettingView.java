/*
 * Receives whether account cancellation succeeded, with an error message otherwise.
 */
package unnamed;

import com.dorbedor.arms.mvp.IView;

public interface SettingView extends IView {
    void showCancelAccountResult(boolean success, String errorMessage);
}
