/*
 * Screen contract told whether binding succeeded, with an error message.
 */
package unnamed;

import com.dorbedor.arms.mvp.IView;

public interface BindIdCardView extends IView {
    void onBindResult(boolean success, String errMsg);
}
