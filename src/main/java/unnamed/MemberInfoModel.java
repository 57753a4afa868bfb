/*
 * MVP model contract supplying the member card and the balance, each as an RxJava Observable.
 */
package unnamed;

import com.dorbedor.arms.mvp.IModel;
import com.mimevik.app.mvp.model.result.BalanceResult;
import com.mimevik.app.mvp.model.result.MemberCardResult;

import io.reactivex.Observable;

public interface MemberInfoModel extends IModel {
    Observable<MemberCardResult> getMemberCard();

    Observable<BalanceResult> getBalance();
}
