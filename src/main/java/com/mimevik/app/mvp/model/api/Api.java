/*
 * Holds the addresses the app's model layer uses, all as constants: one host with port, two web
 * page addresses, and relative endpoint paths. Every field of an interface is implicitly public
 * static final, so these strings are compile-time constants inlined into callers, and a changed
 * value reaches another class only after that class is recompiled. Each path starts with a slash
 * and a service segment such as airport-member or airport-mall and carries no host, so a full
 * address needs API_BASE in front. RECHARGE_ORDER and BILL_CREATE_ORDER hold the identical string,
 * so moving that path means editing both.
 */
package com.mimevik.app.mvp.model.api;

/**
 * Declares no methods and serves only as a holder of names; a class that implements it would pull
 * every one of these constants into its own scope.
 */
public interface Api {
    /**
     * Scheme, host and port with no trailing slash, so a path beginning with a slash can be
     * appended directly without doubling the separator.
     */
    String APP_DOMAIN = "https://gateway.example:60443";

    /**
     * An alias of APP_DOMAIN, so changing APP_DOMAIN moves every path resolved against API_BASE.
     */
    String API_BASE = APP_DOMAIN;

    // h5地址
    String agreement_url ="https://h5.example/h5-activity/#/activities/serviceDetails?id=8" ;
    /**
     * These page addresses already include their own host and query, unlike the endpoint paths
     * below, so they need no base prefix. The two differ only in the id value.
     */
    String privacy_url = "https://h5.example/h5-activity/#/activities/serviceDetails?id=9";

    //登录接口
    String LOGIN = "/airport-member/wxlite/user/userLogin";
    // 查询显示屏信息
    String QUERY_DISPLAY_SCREEN = "/airport-flight-info/flight-info/queryDisplayScreen";
    //查询机场列表
    String GET_AIRPORT_LIST = "/airport-flight-info/flight-info/queryAirport";
    //机场航班列表
    String GET_FLIGHT_INFO_LIST = "/airport-flight-info/flight-info/getFlightInfoList";
    // 获取新版本信息
    String UPDATE_VERSION = "/airport-content/version/getNewVersionInfo";

    //获取航班详情
    String GET_FLIGHT_DETAIL = "/airport-flight-info/flight-info/getFlightDetail";
    //顶部搜索搜索
    String SEARCH = "/airport-flight-info/searchBox/searchService";
    //自助工具
    String GET_SERVICE="/airport-content/serservice/getSerListForWeChatByLabel";
    //自助工具单独服务
    String GET_SERVICE_INFO = "/airport-content/serservice/getServiceInfoForWeChat";

    /**
     * Differs from GET_EMPLOYEE_SERVICE only by the v2 segment, so the two constants reach
     * different paths on the same service.
     */
    String GET_URL="/airport-member/wxlite/user/getCsxIndexPage";
    //获取员工服务
    String GET_EMPLOYEE_SERVICE = "/airport-member/wxlite/user/v2/getCsxIndexPage";

    String GET_WEATHER = "/airport-content/common/getWeatherInfo";

    String BANNER = "/airport-content/article/banner/page";
    //绑定推送id
    String BINGDING_REGISTRATION_ID = "/airport-member/wxlite/user/bindingRegistrationId";
    //延长token
    String EXTENDING_TOKEN = "/airport-member/wxlite/user/extendingToken";

    String GET_USER_INFO = "/airport-member/wxlite/user/getUserInfo";

    /**
     * Lives under the airport-member service but outside its wxlite/user group, unlike most member
     * paths here.
     */
    String SEND_VALIDATECODE = "/airport-member/verifiCode/sendValidateCode";

    String CANCEL_ACCOUNT = "/airport-member/wxlite/user/logout";

    String MERCHANT = "/airport-mall/merchant/page";
    //商户详情
    String MERCHANT_INFO = " /airport-mall/merchant/getByCode";

    String MERCHANT_PRODUCT_LIST = "/airport-mall/mallproduct/merchantProductList";
    //商品详情
    String PRODUCT_DETAIL = "/airport-mall/mallproduct/getProductDetail";
    //创建订单
    String CREATE_ORDER = "/airport-mall/mallorder/createOrder";

    String GET_PRODUCT_PRICE = "/airport-mall/mallproduct/getProductPrice";
    //查询积分余额
    String GET_SCORE="/airport-mall/integralrecord/queryIntegralValueForApi";
    //查询优惠
    String GET_AVAILABLE_COUPON ="/airport-mall/mallcoupon/findUserCouponPage";
    //充值订单生成
    String RECHARGE_ORDER = "/airport-order/order/createOrder";
    //信任卡余额查询
    String BALANCE = "/airport-order/bo/sumForUserForPMD";
    //创建账单
    String BILL_CREATE_ORDER = "/airport-order/order/createOrder";

    // 账单列表
    String BILL_LIST = "/airport-order/ordorderbill/listBillForApi";

    //会员卡
    String MEMBERCARD = "/airport-member-card/userMemberCard/getUserCurrentMemberCard";
    //判断是否是员工
    String JUDGE_EMPLOYEE = "/airport-member/wxlite/user/judgeEmployee";

    //获取加密手机号
    String ENCRYPT_PHONE = "/airport-member/wxlite/user/getHealthyEncryptPhone";
    //绑定身份证
    String BIND_IDCARD = "/airport-member-card/employee/commute/bindingIdCardForApi";
    //领取优惠券
    String RECEIVE_COUPON ="/airport-mall/mallcoupon/receiveCoupon" ;

    //增加资讯阅读数
    String ARTICLE_COUNTREADNUM = "/airport-content/article/countReadNum";
    //资讯详情
    String ARTICLE_DETAIL = "/airport-content/article/getDetailByIdForApi";
    //资讯分类
    String ARTICLE_TYPE = "/airport-content/articletype/listArticleTypeForApi";
    //资讯列表
    String ARTICLE_LIST = "/airport-content/article/apiPage";
    //刷新Menu
    String MENU_LIST = "/airport-content/menu/getList";
    //订单列表
    String ORDER_LIST = "/airport-order/order/wx/page";
    //资讯分页
    String ARTICLE = "/airport-content/article/page";
}
