/*
 * Calls the app's model classes directly, with no screens, against the local gateway server. It
 * checks login with the texted code, paged flight search, and order prices with points and
 * coupons. Gateway.await subscribes and pumps the main looper until a value or an error arrives,
 * and refusal collects the error instead. Users and amounts come from the server's seed data.
 */
package com.mimevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dorbedor.arms.http.exception.ApiException;
import com.mimevik.app.mvp.model.CouponListModel;
import com.mimevik.app.mvp.model.FlightListModel;
import com.mimevik.app.mvp.model.LoginModel;
import com.mimevik.app.mvp.model.MerchantModel;
import com.mimevik.app.mvp.model.OrderConfirmModel;
import com.mimevik.app.mvp.model.bean.FlightBean;
import com.mimevik.app.mvp.model.bean.ProductBean;
import com.mimevik.app.mvp.model.bean.UserInfo;
import com.mimevik.app.mvp.model.params.FlightParams;
import com.mimevik.app.mvp.model.params.GoodsParams;
import com.mimevik.app.mvp.model.result.FlightListResult;
import com.mimevik.app.mvp.model.result.MerchantInfoResult;
import com.mimevik.app.mvp.model.result.MerchantProductResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import unnamed.DateUtils;

/** The gateway endpoints the jobs rest on, through the app's models and HTTP layer. */
@RunWith(RobolectricTestRunner.class)
public class GatewayModelsTest {

    /**
     * Values are ignored and the first error is kept. A request that succeeds hits the 10 s
     * timeout, and any error that is not an ApiException fails the cast.
     */
    private static ApiException refusal(Observable<?> request) {
        AtomicReference<Throwable> error = new AtomicReference<>();
        request.subscribe(v -> { }, error::set);
        Gateway.waitFor(() -> error.get() != null);
        return (ApiException) error.get();
    }

    @Test
    public void loginTakesOnlyTheTextedCode() {
        String phone = "13200000011";
        LoginModel model = new LoginModel();
        Gateway.await(model.getCode(phone));
        String code = Gateway.smsCode(phone);
        // One more than the real code, wrapped and zero-padded, so it always differs but still has
        // six digits: "012345" becomes "012346" and "999999" becomes "000000".
        String wrong = String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000);
        ApiException e = refusal(model.login(phone, wrong));
        // A wrong code is refused with 400 and does not use up the real code, which still works
        // afterwards.
        assertEquals(400, e.getCode());
        assertEquals("验证码错误", e.getMessage());
        UserInfo user = Gateway.await(model.login(phone, code));
        assertEquals(phone, user.getMobile());
        assertFalse(user.getAccessToken().isEmpty());
    }

    @Test
    public void flightsAreFoundByRouteAndDateInPages() {
        FlightListModel model = new FlightListModel();
        FlightParams params = new FlightParams();
        // 86,400,000 ms is 24 h, so the date is tomorrow's in the API format.
        String tomorrow = DateUtils.toApiDate(System.currentTimeMillis() + 86_400_000L);
        params.setDepDate(tomorrow);
        params.setDepAirportCode("CSX");
        params.setArrAirportCode("PEK");
        FlightListResult route = Gateway.await(model.getList(params, 1));
        // The seed has three flights on this route that day.
        assertEquals(3, route.getTotal());
        for (FlightBean f : route.getList()) {
            // Every flight matches both airports and the date.
            assertEquals("CSX-PEK " + tomorrow, f.getDepAirportCode() + "-" + f.getArrAirportCode() + " "
                    + DateUtils.toApiDate(f.getDepScheduledDate()));
        }
        // all departures of the day: more than one page of 10, the second page holds the rest
        params.setArrAirportCode(null);
        FlightListResult first = Gateway.await(model.getList(params, 1));
        FlightListResult second = Gateway.await(model.getList(params, 2));
        assertTrue(first.getTotal() > 10);
        assertEquals(10, first.getList().size());
        // The second page holds the rest; a total of 13 would give 3.
        assertEquals(first.getTotal() - 10, second.getList().size());
        // The ids are distinct across both pages, so no flight repeats and none is missed.
        Set<String> ids = new HashSet<>();
        first.getList().forEach(f -> ids.add(f.getFlightId()));
        second.getList().forEach(f -> ids.add(f.getFlightId()));
        assertEquals(first.getTotal(), ids.size());
    }

    /**
     * Sets the size on the first spec of the matching product. If no product matches, the spec
     * list stays unset. The tests use price type 2 for points goods and 1 for cash goods.
     */
    private static GoodsParams cart(MerchantInfoResult info, List<ProductBean> products, String productId, int size, int priceType) {
        GoodsParams params = new GoodsParams();
        for (ProductBean p : products) {
            if (p.getId().equals(productId)) {
                p.getSpecs().get(0).setSize(size);
                params.setSpecsBeanList(Collections.singletonList(p.getSpecs().get(0)));
            }
        }
        params.setMerchantBean(info.getMerchant());
        params.setPriceType(priceType);
        params.setTakeType(1);
        return params;
    }

    @Test
    public void ordersTakePointsAndCoupons() {
        Gateway.login("13200000021"); // a new user: 100 points, no coupons
        MerchantModel merchant = new MerchantModel();
        OrderConfirmModel orders = new OrderConfirmModel();
        CouponListModel coupons = new CouponListModel();
        MerchantInfoResult info = Gateway.await(merchant.getMerchantInfo("RE00040"));
        MerchantProductResult goods = Gateway.await(merchant.getMerchantProduct("RE00040"));

        // points goods (600 points): the points used come off, the rest is paid at 0.01 yuan a point
        GoodsParams keyring = cart(info, goods.getProductsForIntegral(), "P3006", 1, 2);
        // 100 of the 600 points are used, so the remaining 500 points × 0.01 gives 5 yuan to pay.
        keyring.setScore(100);
        assertEquals(5, Gateway.await(orders.getPrice(keyring)).getTotalPrice(), 0.001);
        // 5 yuan is still owed, so payment is not finished.
        assertFalse(Gateway.await(orders.createOrder(keyring)).isPayFinish());
        // The order used up the whole balance of 100 points.
        assertEquals(0, Gateway.await(orders.getScore()).getValue(), 0);

        // cash goods (2 x 79): a claimed coupon (10 off from 99) comes off and is used up by the order
        Gateway.await(merchant.getCoupon("C101"));
        String merchantId = info.getMerchant().getId();
        GoodsParams bags = cart(info, goods.getProducts(), "P3002", 2, 1);
        // The first coupon the user holds for this merchant.
        bags.setCouponId(Gateway.await(coupons.getCoupon(merchantId)).getRecords().get(0).getId());
        // 2 × 79 = 158, which reaches the 99 threshold, so 10 comes off: 148.
        assertEquals(148, Gateway.await(orders.getPrice(bags)).getTotalPrice(), 0.001);
        assertNotNull(Gateway.await(orders.createOrder(bags)).getOrderNo());
        // The order consumed the coupon.
        assertTrue(Gateway.await(coupons.getCoupon(merchantId)).getRecords().isEmpty());
    }
}
