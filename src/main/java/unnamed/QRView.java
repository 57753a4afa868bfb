package unnamed;

import com.dorbedor.arms.mvp.IView;
import com.mimevik.app.mvp.model.result.BalanceResult;
import com.mimevik.app.mvp.model.result.MemberCardResult;

public interface QRView extends IView {
    /**
     * Gets the balance in the same result form that RechargeView receives.
     */
    void showBalance(BalanceResult result);

    /**
     * Gets the card on success, or null with the error message.
     */
    void showMemberCard(MemberCardResult result, String errorMessage);
}
