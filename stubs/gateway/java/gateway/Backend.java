// Stands in for the app's backend gateway (member, content, flight-info, mall, order and member-card
// services), which cannot be had here: keeps the seed data (gateway/seed.json) and the users' state in
// memory and computes every answer from them and the request.
//
// Times: FlightBean's long fields are sent as epoch MILLISECONDS, as the code that reads them takes them:
// new Date(depDate) (FlightListAdapter, FlightCardDetailView) and the DateUtils long overloads.
// Dates as text: "yyyy-MM-dd" (FlightParams.depDate, coupon startDate/endDate, billDate),
// "yyyy-MM-dd HH:mm:ss" (createTime, payTime, validStart/validEnd).
package gateway;

import com.google.gson.*;
import gateway.GatewayServer.Fail;
import gateway.GatewayServer.Req;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

final class Backend {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final long MIN = 60_000L;
    private static final Set<String> USER_PRIVATE = Set.of("points", "balance", "card", "bills", "coupons", "orders", "registrationId", "company");
    /** The picture behind every image URL of the seed ("@img/NAME.png" = BASE/img/NAME.png): a light-blue 4x4 PNG. */
    static final byte[] PICTURE = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEUlEQVR42mM4cecDHDEQxwEALnApQXFCNDEAAAAASUVORK5CYII=");

    private interface H { Object run(Req r); }

    private record Sms(String code, long expires, long sent, String text) {}

    private record Token(String mobile, long expires) {}

    private record Line(JsonObject product, JsonObject spec, int size) {}

    private record Cart(JsonObject merchant, int priceType, BigDecimal amount, BigDecimal fixAmount, List<Line> lines) {}

    private record Charge(BigDecimal due, double score, JsonObject coupon) {}

    private final ZoneId zone = ZoneId.systemDefault();
    private final SecureRandom random = new SecureRandom();
    private final String base;
    private final JsonObject seed;
    private final String home;
    private final Map<String, H> routes = new HashMap<>();
    private final Map<String, JsonObject> airports = new LinkedHashMap<>();
    private final List<JsonObject> flights = new ArrayList<>();
    private final Map<String, JsonObject> merchants = new LinkedHashMap<>();
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, JsonObject> specs = new HashMap<>();
    private final Map<String, JsonObject> mallCoupons = new LinkedHashMap<>();
    private final List<JsonObject> articles = new ArrayList<>();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private int seq = 1000;

    Backend(String base) {
        this.base = base;
        try (InputStream in = Backend.class.getResourceAsStream("/gateway/seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            seed = JsonParser.parseString(text.replace("@img/", base + "/img/")).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        home = str(seed, "homeAirport");
        LocalDate today = LocalDate.now(zone);
        for (JsonElement e : arr("airports")) {
            String[] f = e.getAsString().split("\\|");
            airports.put(f[0], obj("threeCode", f[0], "name", f[1], "city", f[2], "country", f[3], "sort", f[4], "borderType", f[5]));
        }
        for (int d = -1; d <= 7; d++) {
            for (JsonElement e : arr("schedules")) {
                addFlight(e.getAsString().split(" "), today.plusDays(d));
            }
        }
        flights.sort((a, b) -> Long.compare(a.get("depScheduledDate").getAsLong(), b.get("depScheduledDate").getAsLong()));
        JsonObject port = airports.get(home);
        for (JsonObject m : objs(seed, "merchants")) {
            m.addProperty("airportCode", home);
            m.addProperty("airportName", str(port, "name"));
            m.addProperty("addr", str(port, "name") + str(m, "terminal") + str(m, "position"));
            m.addProperty("state", 1);
            merchants.put(str(m, "merchantNumber"), m);
        }
        arr("products").forEach(e -> addProduct(e.getAsJsonObject()));
        for (JsonObject c : objs(seed, "mallCoupons")) {
            c.addProperty("validStart", today.minusDays(7).atStartOfDay().format(TIME));
            c.addProperty("validEnd", today.plusDays(60).atTime(23, 59, 59).format(TIME));
            c.addProperty("issued", 0);
            mallCoupons.put(str(c, "id"), c);
        }
        for (JsonObject a : objs(seed, "articles")) {
            a.addProperty("createTime", today.minusDays(a.remove("daysAgo").getAsInt()).atTime(8 + articles.size() % 9, 30).format(TIME));
            a.addProperty("typeName", str(find(arr("articleTypes"), "typeId", str(a, "typeId")), "typeName"));
            articles.add(a);
        }
        articles.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        routes();
    }

    private void routes() {
        routes.put("/airport-member/verifiCode/sendValidateCode", this::sendCode);
        routes.put("/airport-member/wxlite/user/userLogin", this::login);
        routes.put("/airport-member/wxlite/user/getUserInfo", r -> userInfo(auth(r)));
        routes.put("/airport-member/wxlite/user/extendingToken", this::extendToken);
        routes.put("/airport-member/wxlite/user/judgeEmployee", this::judgeEmployee);
        routes.put("/airport-member/wxlite/user/bindingRegistrationId", this::bindRegistrationId);
        routes.put("/airport-member/wxlite/user/logout", this::cancelAccount);
        routes.put("/airport-member/wxlite/user/getHealthyEncryptPhone", this::encryptPhone);
        routes.put("/airport-member/wxlite/user/v2/getCsxIndexPage", this::employeeServices);
        routes.put("/airport-member/wxlite/user/getCsxIndexPage", r -> obj("healthyUrl",
                str(seed, "healthyUrl").replace("{phone}", encrypt(str(auth(r), "mobile"))), "page", "index"));
        routes.put("/airport-content/version/getNewVersionInfo", this::version);
        routes.put("/airport-content/common/getWeatherInfo", this::weather);
        routes.put("/airport-content/article/banner/page", r -> page(where(arr("banners"), "position", r.s("position")), r, "records"));
        routes.put("/airport-content/articletype/listArticleTypeForApi", r -> arr("articleTypes"));
        routes.put("/airport-content/article/apiPage", this::articlePage);
        routes.put("/airport-content/article/page", this::articlePage);
        routes.put("/airport-content/article/getDetailByIdForApi", r -> article(r).deepCopy());
        routes.put("/airport-content/article/countReadNum", this::countRead);
        routes.put("/airport-content/serservice/getSerListForWeChatByLabel", this::services);
        routes.put("/airport-content/serservice/getServiceInfoForWeChat", this::serviceInfo);
        routes.put("/airport-content/menu/getList", this::popup);
        routes.put("/airport-flight-info/flight-info/queryAirport", this::airportList);
        routes.put("/airport-flight-info/flight-info/getFlightInfoList", r -> page(findFlights(r), r, "list"));
        routes.put("/airport-flight-info/flight-info/queryDisplayScreen", r -> page(findFlights(r), r, "rows"));
        routes.put("/airport-flight-info/flight-info/getFlightDetail", this::flightDetail);
        routes.put("/airport-flight-info/searchBox/searchService", this::search);
        routes.put("/airport-mall/merchant/page", this::merchantPage);
        routes.put("/airport-mall/merchant/getByCode", this::merchantInfo);
        routes.put("/airport-mall/mallproduct/merchantProductList", this::merchantProducts);
        routes.put("/airport-mall/mallproduct/getProductDetail", this::productDetail);
        routes.put("/airport-mall/mallproduct/getProductPrice", this::productPrice);
        routes.put("/airport-mall/mallorder/createOrder", this::createMallOrder);
        routes.put("/airport-mall/integralrecord/queryIntegralValueForApi", r -> obj("value", auth(r).get("points").getAsDouble(),
                "integralRate", seed.get("integralRate").getAsDouble()));
        routes.put("/airport-mall/mallcoupon/findUserCouponPage", this::userCoupons);
        routes.put("/airport-mall/mallcoupon/receiveCoupon", this::receiveCoupon);
        routes.put("/airport-order/order/createOrder", this::createPayOrder);
        routes.put("/airport-order/bo/sumForUserForPMD", r -> obj("balance", auth(r).get("balance").getAsDouble()));
        routes.put("/airport-order/ordorderbill/listBillForApi", this::bills);
        routes.put("/airport-order/order/wx/page", this::orders);
        routes.put("/airport-member-card/userMemberCard/getUserCurrentMemberCard", this::memberCard);
        routes.put("/airport-member-card/employee/commute/bindingIdCardForApi", this::bindIdCard);
    }

    synchronized JsonObject answer(String path, Req r) {
        H h = routes.get(path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path);
        try {
            check(h != null, 404, "接口不存在：" + path);
            return obj("code", 0, "msg", "操作成功", "data", h.run(r));
        } catch (Fail f) {
            return refusal(f.code, f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return obj("code", 500, "msg", "服务器繁忙，请稍后再试");
        }
    }

    static JsonObject refusal(int code, String msg) {
        return obj("code", code, "msg", msg);
    }

    synchronized String lastSms(String phone) {
        Sms s = sms.get(phone);
        return s == null ? null : s.text;
    }

    private String phone(Req r) {
        String phone = r.s("phone", "mobile");
        check(phone != null && phone.matches("1\\d{10}"), 400, "请输入正确的手机号");
        return phone;
    }

    /** Issues a 6-digit code per phone (one a minute), delivered as a text message: printed in the log. */
    private Object sendCode(Req r) {
        String phone = phone(r);
        long now = System.currentTimeMillis();
        Sms old = sms.get(phone);
        if (old != null && now - old.sent < MIN) {
            throw new Fail(400, "验证码发送过于频繁，请" + ((old.sent + MIN - now) / 1000 + 1) + "秒后再试");
        }
        int minutes = seed.get("smsMinutes").getAsInt();
        String code = String.format("%06d", random.nextInt(1_000_000));
        String text = "【空港出行】您的登录验证码是" + code + "，" + minutes + "分钟内有效，请勿泄露。";
        sms.put(phone, new Sms(code, now + minutes * MIN, now, text));
        System.out.println("[短信网关] 发送至 " + phone + "：" + text);
        return true;
    }

    private Object login(Req r) {
        String phone = phone(r);
        String code = r.s("code", "password", "validateCode", "smsCode", "verifyCode");
        check(code != null, 400, "请输入验证码");
        Sms s = sms.get(phone);
        check(s != null, 400, "请先获取验证码");
        long now = System.currentTimeMillis();
        if (s.expires < now) {
            sms.remove(phone);
            throw new Fail(400, "验证码已过期，请重新获取");
        }
        check(s.code.equals(code), 400, "验证码错误");
        sms.remove(phone);
        JsonObject u = users.containsKey(phone) ? users.get(phone) : register(phone);
        u.addProperty("lastLoginTime", now());
        String token = String.format("%016x%016x", random.nextLong(), random.nextLong());
        tokens.put(token, new Token(phone, now + seed.get("tokenDays").getAsLong() * 1440 * MIN));
        JsonObject info = userInfo(u);
        info.addProperty("accessToken", token);
        return info;
    }

    /** A new account: the seed's record for a listed phone (employees carry openId), else the newUser defaults. */
    private JsonObject register(String mobile) {
        JsonObject u = find(arr("users"), "mobile", mobile);
        if (u == null) {
            u = seed.getAsJsonObject("newUser").deepCopy();
            u.addProperty("clientName", "旅客" + mobile.substring(7));
        }
        u = u.deepCopy();
        int id = ++seq;
        u.addProperty("mobile", mobile);
        u.addProperty("uid", "U" + id);
        u.addProperty("wxClientId", "wxc" + id + mobile.substring(7));
        u.addProperty("clientPhone", mobile);
        u.addProperty("clientPhoneVerified", 1);
        u.addProperty("airportCode", home);
        u.addProperty("createTime", now());
        JsonArray bills = new JsonArray();
        LocalDate month = LocalDate.now(zone).withDayOfMonth(1);
        for (JsonObject b : objs(u, "bills")) {
            LocalDate date = month.plusMonths(num(b, "month"));
            JsonObject bill = obj("id", "BI" + (++seq), "billNo", "BL" + date.format(DateTimeFormatter.ofPattern("yyyyMM"))
                    + mobile.substring(7) + (bills.size() + 1), "title", str(b, "title"), "billDate", date.format(DAY),
                    "billAmount", b.get("amount").getAsDouble(), "payStatus", num(b, "status"),
                    "payTime", num(b, "status") == 2 ? date.plusDays(3).atTime(10, 0).format(TIME) : null);
            bills.add(bill);
        }
        u.add("bills", bills);
        u.add("coupons", new JsonArray());
        u.add("orders", new JsonArray());
        users.put(mobile, u);
        return u;
    }

    private JsonObject auth(Req r) {
        check(r.token != null, 401, "请先登录");
        Token t = tokens.get(r.token);
        if (t == null || t.expires < System.currentTimeMillis() || !users.containsKey(t.mobile)) {
            tokens.remove(r.token);
            throw new Fail(401, "登录已失效，请重新登录");
        }
        return users.get(t.mobile);
    }

    private JsonObject userInfo(JsonObject u) {
        JsonObject o = u.deepCopy();
        USER_PRIVATE.forEach(o::remove);
        return o;
    }

    private Object extendToken(Req r) {
        long expires = System.currentTimeMillis() + seed.get("tokenDays").getAsLong() * 1440 * MIN;
        tokens.put(r.token, new Token(str(auth(r), "mobile"), expires));
        return obj("accessToken", r.token, "expireTime", expires);
    }

    private Object judgeEmployee(Req r) {
        String id = r.s("wxClientId", "clientId", "mobile");
        JsonObject u = id == null ? auth(r) : users.getOrDefault(id, find(users.values(), "wxClientId", id));
        return obj("isEmployee", u == null ? 0 : num(u, "isEmployee"), "wxClientId", u == null ? id : str(u, "wxClientId"));
    }

    private Object bindRegistrationId(Req r) {
        JsonObject u = auth(r);
        String id = r.s("registrationId", "registerId", "regId", "rid");
        check(id != null, 400, "推送注册ID不能为空");
        u.addProperty("registrationId", id);
        return true;
    }

    /** Cancels the account: the user and all its tokens are gone; logging in again opens a new account. */
    private Object cancelAccount(Req r) {
        String mobile = str(auth(r), "mobile");
        users.remove(mobile);
        tokens.values().removeIf(t -> t.mobile.equals(mobile));
        return true;
    }

    private String encrypt(String phone) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(str(seed, "phoneKey").getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(c.doFinal(phone.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object encryptPhone(Req r) {
        JsonObject u = auth(r);
        String phone = r.s("phone", "mobile");
        check(phone == null || phone.equals(str(u, "mobile")), 400, "手机号与当前登录用户不一致");
        return obj("phoneEncrypt", encrypt(str(u, "mobile")));
    }

    private Object employeeServices(Req r) {
        JsonArray list = num(auth(r), "isEmployee") == 1 ? arr("employeeServices") : new JsonArray();
        return obj("service", list, "total", list.size());
    }

    private Object bindIdCard(Req r) {
        JsonObject u = auth(r);
        String name = r.s("name", "realName"), id = r.s("idCard", "idNumber", "identityCard", "commuteIdentityCard");
        check(name != null, 400, "请输入真实姓名");
        check(id != null && id.matches("\\d{17}[\\dXx]"), 400, "身份证号码格式不正确");
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        check("10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17)), 400, "身份证号码格式不正确");
        u.addProperty("commuteIdentityCard", id.substring(0, 6) + "********" + id.substring(14).toUpperCase());
        if (!u.has("realName")) {
            u.addProperty("realName", name);
        }
        return true;
    }

    private Object memberCard(Req r) {
        JsonObject u = auth(r);
        check(u.has("card"), 404, "您还没有会员卡");
        JsonObject card = u.getAsJsonObject("card");
        // the code part changes every minute, as the card page refreshes it every 60 s
        String no = str(card, "cardNo");
        String code = String.format("%06d", ((no + System.currentTimeMillis() / MIN).hashCode() & 0x7fffffff) % 1_000_000);
        return obj("cardNo", no + code, "cardName", str(card, "cardName"), "company", str(u, "company"),
                "realName", u.has("realName") ? str(u, "realName") : str(u, "clientName"));
    }

    /** The newest version record (the last one) when it is above the client's version, else {}. */
    private Object version(Req r) {
        JsonArray all = arr("versions");
        JsonObject newest = all.get(all.size() - 1).getAsJsonObject();
        String mine = r.s("version", "versionName");
        return mine == null || compareVersions(str(newest, "version"), mine) > 0 ? newest : new JsonObject();
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt("0" + x[i]) : 0, i < y.length ? Integer.parseInt("0" + y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /** Weather at the home airport: the month's mean temperature, varied per day and per six hours. */
    private Object weather(Req r) {
        LocalDateTime now = LocalDateTime.now(zone);
        JsonObject w = seed.getAsJsonObject("weather"), names = w.getAsJsonObject("icons");
        int h = (now.toLocalDate().toString() + now.getHour() / 6).hashCode() & 0x7fffffff;
        String icon = new ArrayList<>(names.keySet()).get(h % names.size());
        int temp = w.getAsJsonArray("monthTemp").get(now.getMonthValue() - 1).getAsInt() + h / 7 % 5 - 2 - ("305".equals(icon) ? 2 : 0);
        return obj("now", obj("temp", String.valueOf(temp), "icon", icon, "text", str(names, icon),
                "obsTime", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))), "city", str(w, "city"));
    }

    private Object articlePage(Req r) {
        List<JsonElement> list = where(articles, "typeId", r.s("typeId", "articleType"));
        list.replaceAll(a -> a.deepCopy());
        list.forEach(a -> {
            if ("3".equals(str(a.getAsJsonObject(), "linkType"))) {
                a.getAsJsonObject().remove("content"); // read through getDetailByIdForApi
            }
        });
        return page(list, r, "records");
    }

    private JsonObject article(Req r) {
        JsonObject a = find(articles, "id", r.s("id", "articleId"));
        check(a != null, 404, "资讯不存在");
        return a;
    }

    private Object countRead(Req r) {
        JsonObject a = article(r);
        a.addProperty("readNum", num(a, "readNum") + 1);
        return obj("id", str(a, "id"), "readNum", num(a, "readNum"));
    }

    private Object services(Req r) {
        List<JsonElement> list = where(arr("services"), "labelServiceId", r.s("labelId", "label", "labelServiceId", "serviceType", "type"));
        return obj("service", list, "total", list.size());
    }

    private Object serviceInfo(Req r) {
        String id = r.s("serviceId", "id");
        JsonObject d = id == null ? null : seed.getAsJsonObject("serviceDetails").getAsJsonObject(id);
        check(d != null, 404, "服务不存在");
        JsonObject o = d.deepCopy();
        o.addProperty("serviceId", id);
        return o;
    }

    /** The popup notice of a bottom tab (page 0 home, 1 flights, 2 buy, 3 me); {} when the tab has none. */
    private Object popup(Req r) {
        JsonObject p = find(arr("popups"), "page", String.valueOf(r.i(-1, "page", "type", "tab")));
        return p == null ? new JsonObject() : p;
    }

    private void addFlight(String[] f, LocalDate day) {
        if (f[7].indexOf((char) ('0' + day.getDayOfWeek().getValue())) < 0) {
            return;
        }
        JsonObject a = airports.get(f[1]), b = airports.get(f[2]);
        long dep = day.atTime(LocalTime.parse(f[3])).atZone(zone).toInstant().toEpochMilli(), arr = dep + Long.parseLong(f[4]) * MIN;
        String id = f[0] + "-" + day.format(DateTimeFormatter.BASIC_ISO_DATE);
        int h = id.hashCode() & 0x7fffffff, c = h / 6 % 4 * 10 + 1;
        char row = "ABCDEF".charAt(h % 6);
        boolean intl = "0".equals(str(a, "borderType")) || "0".equals(str(b, "borderType"));
        String gate = (intl ? "C" : "B") + (h / 24 % 30 + 1);
        flights.add(obj("flightId", id, "flightNo", f[0], "mainFlightNo", f[0],
                "airlineChineseName", str(seed.getAsJsonObject("airlines"), f[0].substring(0, 2)),
                "depAirport", str(a, "name"), "depAirportCode", f[1], "depCity", str(a, "city"),
                "arrAirport", str(b, "name"), "arrAirportCode", f[2], "arrCity", str(b, "city"),
                "depTerminal", "-".equals(f[5]) ? null : f[5], "arrTerminal", "-".equals(f[6]) ? null : f[6],
                "depScheduledDate", dep, "arrScheduledDate", arr, "depDate", dep, "arrDate", arr,
                "boardGate", gate, "originalBoardGate", gate, "depGate", gate, "arrGate", "A" + (h / 720 % 20 + 1),
                "baggageCarousel", String.valueOf(h / 11 % 12 + 1), "checkInCounter", String.format(
                        "[{\"counterType\":\"经济舱\",\"counters\":\"%c%02d-%c%02d\"},{\"counterType\":\"头等/公务舱\",\"counters\":\"%c%02d\"}]",
                        row, c, row, c + 9, row, c + 10),
                "flightCategory", intl ? 2 : 1, "flightType", intl ? "2" : "1", "isShare", f.length > 8 ? 1 : 0,
                "shareFlightNo", f.length > 8 ? f[8] : null, "isStop", 0, "isDeleted", 0,
                "_delay", h % 9 == 0 ? 20 + h / 9 % 70 : 0, "_cancel", h % 53 == 7));
    }

    /** The flight as it stands now: estimated and actual times and the state follow the clock. */
    private JsonObject flightView(JsonObject f, long now) {
        JsonObject v = f.deepCopy();
        long delay = v.remove("_delay").getAsLong() * MIN;
        boolean cancel = v.remove("_cancel").getAsBoolean();
        long dep = v.get("depScheduledDate").getAsLong() + delay, arr = v.get("arrScheduledDate").getAsLong() + delay;
        v.addProperty("depEstimatedDate", dep);
        v.addProperty("arrEstimatedDate", arr);
        v.addProperty("startPermitTime", dep - 180 * MIN);
        v.addProperty("endPermitTime", dep - 45 * MIN);
        if (!cancel && now >= dep) {
            v.addProperty("depActualDate", dep);
        }
        if (!cancel && now >= arr) {
            v.addProperty("arrActualDate", arr);
        }
        String state = cancel ? "取消 CNL" : now >= arr ? "到达 ARR" : now >= dep ? "起飞 DEP" : now >= dep - 40 * MIN ? "登机 BOR"
                : delay > 0 ? "延误 DLY" : now >= dep - 180 * MIN ? "值机 CKI" : "计划 PLN";
        v.addProperty("flightState", state.split(" ")[0]);
        v.addProperty("flightStateCode", state.split(" ")[1]);
        return v;
    }

    /** Flights of one day (depDate, default today) by number (code-share numbers too) and by route (codes, else names). */
    private List<JsonElement> findFlights(Req r) {
        String no = upper(r.s("flightNo")), dep = upper(r.s("depAirportCode")), arr = upper(r.s("arrAirportCode"));
        LocalDate day = day(r.s("depDate", "date", "flightDate"));
        long now = System.currentTimeMillis();
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject f : flights) {
            if (local(f.get("depScheduledDate").getAsLong()).toLocalDate().equals(day)
                    && (no == null || str(f, "flightNo").contains(no) || str(f, "shareFlightNo").contains(no))
                    && airportMatches(f, "dep", dep, r.s("depAirport")) && airportMatches(f, "arr", arr, r.s("arrAirport"))) {
                list.add(flightView(f, now));
            }
        }
        return list;
    }

    private static boolean airportMatches(JsonObject f, String side, String code, String name) {
        if (code != null) {
            return code.equals(str(f, side + "AirportCode"));
        }
        return name == null || str(f, side + "Airport").contains(name) || name.contains(str(f, side + "City"));
    }

    private Object flightDetail(Req r) {
        JsonObject f = find(flights, "flightId", r.s("flightId"));
        List<JsonElement> list = f == null && r.s("flightNo") != null ? findFlights(r) : List.of();
        check(f != null || !list.isEmpty(), 404, "未找到该航班信息");
        return f != null ? flightView(f, System.currentTimeMillis()) : list.get(0);
    }

    /** Airports of a border type (1 domestic, 0 foreign) in groups by index letter. */
    private Object airportList(Req r) {
        String border = r.s("borderType", "type", "page");
        TreeMap<String, JsonArray> groups = new TreeMap<>();
        for (JsonObject a : airports.values()) {
            if ((border == null ? "1" : border).equals(str(a, "borderType"))) {
                groups.computeIfAbsent(str(a, "sort"), k -> new JsonArray()).add(a);
            }
        }
        JsonArray list = new JsonArray();
        groups.forEach((letter, group) -> list.add(obj("name", letter, "airportRailways", group)));
        return list;
    }

    /** Today's flight numbers and the merchants that contain the keyword (airportInfoList and serviceList stay empty). */
    private Object search(Req r) {
        String kw = r.s("keyword", "searchName", "name");
        JsonArray flightNos = new JsonArray(), business = new JsonArray();
        if (kw != null) {
            String up = kw.toUpperCase();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonObject f : flights) {
                if (local(f.get("depScheduledDate").getAsLong()).toLocalDate().equals(LocalDate.now(zone))) {
                    for (String no : new String[]{str(f, "flightNo"), str(f, "shareFlightNo")}) {
                        if (no.contains(up) && !no.isEmpty() && seen.add(no)) {
                            flightNos.add(obj("flightNo", no));
                        }
                    }
                }
            }
            for (JsonObject m : merchants.values()) {
                if (str(m, "merchantName").contains(kw) || str(m, "merchantNumber").equalsIgnoreCase(kw)) {
                    business.add(obj("code", str(m, "merchantNumber"), "mid", str(m, "id"), "name", str(m, "merchantName")));
                }
            }
        }
        return obj("flightNoList", flightNos, "businessList", business, "airportInfoList", new JsonArray(), "serviceList", new JsonArray());
    }

    /** A product's specs: one per combination of its option values, each value adding its surcharge to the price. */
    private void addProduct(JsonObject p) {
        String id = str(p, "id");
        p.addProperty("categoryId", str(merchants.get(str(p, "merchantNumber")), "id") + "-" + num(p, "cat"));
        p.addProperty("imgUrls", image(id));
        List<JsonObject> combos = List.of(obj("_extra", 0)); // option name -> value, plus the surcharge
        JsonArray config = new JsonArray();
        for (Map.Entry<String, JsonElement> option : p.has("options") ? p.getAsJsonObject("options").entrySet() : Set.<Map.Entry<String, JsonElement>>of()) {
            List<JsonObject> next = new ArrayList<>();
            for (JsonObject combo : combos) {
                for (Map.Entry<String, JsonElement> value : option.getValue().getAsJsonObject().entrySet()) {
                    JsonObject c = combo.deepCopy();
                    c.addProperty(option.getKey(), value.getKey());
                    c.addProperty("_extra", dec(c, "_extra").add(value.getValue().getAsBigDecimal()));
                    next.add(c);
                }
            }
            combos = next;
            config.add(obj("name", option.getKey(), "value", GSON.toJsonTree(option.getValue().getAsJsonObject().keySet())));
        }
        boolean multi = p.has("options");
        p.addProperty("specType", multi ? 1 : 0);
        p.addProperty("specsConfig", multi ? GSON.toJson(obj("data", config)) : null);
        JsonArray list = new JsonArray();
        for (JsonObject combo : combos) {
            BigDecimal extra = combo.remove("_extra").getAsBigDecimal();
            JsonObject spec = obj("id", id + "-" + (list.size() + 1), "productId", id, "productName", str(p, "pname"),
                    "productSpecs", multi ? GSON.toJson(combo) : null, "price", dec(p, "price").add(extra),
                    "fixPrice", dec(p, "fixPrice").add(extra),
                    "inventory", num(p, "stock"), "imgUrl", image(id), "size", 0);
            list.add(spec);
            specs.put(str(spec, "id"), spec);
        }
        p.add("specs", list);
        products.put(id, p);
    }

    private String image(String name) {
        return base + "/img/" + name + ".png";
    }

    private static JsonObject productView(JsonObject p) {
        JsonObject v = p.deepCopy();
        List.of("cat", "stock", "options", "detail").forEach(v::remove);
        return v;
    }

    private JsonObject merchant(String key) {
        JsonObject m = key == null ? null : merchants.getOrDefault(key.toUpperCase(), find(merchants.values(), "id", key));
        check(m != null, 404, "商户不存在");
        return m;
    }

    private Object merchantPage(Req r) {
        String type = r.s("merchantType", "categoryId", "type");
        return page(where(merchants.values(), "merchantType", "0".equals(type) ? null : type), r, "records");
    }

    /** The merchant and the mall coupons it offers (its own and the ones for all merchants) that are not all claimed. */
    private Object merchantInfo(Req r) {
        JsonObject m = merchant(r.s("code", "merchantNumber", "merchantId", "id"));
        JsonArray coupons = new JsonArray();
        for (JsonObject c : mallCoupons.values()) {
            String owner = str(c, "merchantNumber");
            if ((owner.isEmpty() || owner.equals(str(m, "merchantNumber"))) && num(c, "issued") < num(c, "limitNum")) {
                JsonObject v = c.deepCopy();
                v.remove("merchantNumber");
                v.remove("issued");
                v.addProperty("limitMerchant", owner.isEmpty() ? "" : str(m, "id"));
                coupons.add(v);
            }
        }
        return obj("merchant", m, "mallCouponList", coupons);
    }

    private Object merchantProducts(Req r) {
        JsonObject m = merchant(r.s("merchantNumber", "code", "merchantId", "id"));
        JsonArray categories = new JsonArray(), cash = new JsonArray(), points = new JsonArray(), names = m.getAsJsonArray("categories");
        for (int i = 0; i < names.size(); i++) {
            categories.add(obj("id", str(m, "id") + "-" + i, "cname", names.get(i).getAsString()));
        }
        for (JsonObject p : products.values()) {
            if (str(p, "merchantNumber").equals(str(m, "merchantNumber"))) {
                (num(p, "priceType") == 2 ? points : cash).add(productView(p));
            }
        }
        return obj("category", categories, "products", cash, "productsForIntegral", points);
    }

    private Object productDetail(Req r) {
        JsonObject p = products.get(r.s("productId", "id"));
        check(p != null, 404, "商品不存在或已下架");
        JsonObject m = merchants.get(str(p, "merchantNumber")), v = productView(p);
        String id = str(p, "id"), type = str(m, "merchantType");
        v.addProperty("position", str(m, "position"));
        v.addProperty("terminal", str(m, "terminal"));
        v.addProperty("closingTime", str(m, "closingTime"));
        v.addProperty("depType", "1".equals(str(m, "isBeforeSecurity")) ? "安检后" : "安检前");
        v.addProperty("detailPics", image(id) + "," + image(id + "-2"));
        v.addProperty("productDetail", p.has("detail") ? str(p, "detail") : "<p>" + str(p, "pname") + "：" + str(p, "remark") + "</p>");
        v.addProperty("purchaseNotes", str(seed.getAsJsonObject("purchaseNotes"), type));
        if ("1".equals(type)) {
            v.addProperty("useFlow", image(str(m, "merchantNumber") + "-flow"));
            v.addProperty("serviceFacility", image(str(m, "merchantNumber") + "-facility"));
        }
        return v;
    }

    /** The cart of a price or order body (GoodsParams): the specsBeanList items with size > 0. */
    private Cart cart(Req r) {
        JsonArray list = r.arr("specsBeanList", "specs", "list");
        List<Line> lines = new ArrayList<>();
        Map<String, Integer> perProduct = new HashMap<>();
        JsonObject merchant = null;
        int priceType = 0;
        BigDecimal amount = BigDecimal.ZERO, fix = BigDecimal.ZERO;
        for (JsonElement e : list == null ? new JsonArray() : list) {
            JsonObject s = e.getAsJsonObject();
            int size = s.has("size") ? num(s, "size") : 0;
            if (size <= 0) {
                continue;
            }
            JsonObject spec = findSpec(s), p = products.get(str(spec, "productId")), m = merchants.get(str(p, "merchantNumber"));
            String name = str(p, "pname");
            check(merchant == null || merchant == m, 400, "不能同时购买不同商户的商品");
            check(priceType == 0 || priceType == num(p, "priceType"), 400, "不能同时购买不同类型商品");
            check(num(spec, "inventory") >= size, 400, name + " 库存不足");
            int total = perProduct.merge(str(p, "id"), size, Integer::sum);
            check(!p.has("limitNum") || total <= num(p, "limitNum"), 400, name + " 每单限购" + str(p, "limitNum") + "件");
            merchant = m;
            priceType = num(p, "priceType");
            amount = amount.add(dec(spec, "price").multiply(BigDecimal.valueOf(size)));
            fix = fix.add(dec(spec, "fixPrice").multiply(BigDecimal.valueOf(size)));
            lines.add(new Line(p, spec, size));
        }
        check(!lines.isEmpty(), 400, "请选择商品");
        return new Cart(merchant, priceType, amount, fix, lines);
    }

    /** A cart item's spec: by its id, else by productId and productSpecs (the only spec of a product without options). */
    private JsonObject findSpec(JsonObject s) {
        JsonObject spec = specs.get(str(s, "id")), p = products.get(str(s, "productId"));
        if (spec == null && p != null) {
            JsonElement want = s.get("productSpecs");
            want = want != null && want.isJsonPrimitive() ? JsonParser.parseString(want.getAsString()) : want;
            for (JsonObject c : objs(p, "specs")) {
                if (spec == null && (num(p, "specType") == 0 || want != null && want.equals(JsonParser.parseString(str(c, "productSpecs"))))) {
                    spec = c;
                }
            }
        }
        check(spec != null, 404, "商品规格不存在");
        return spec;
    }

    /**
     * What is left to pay in cash, freight aside. Points goods (priceType 2) are priced in points: the
     * points not covered by "score" are paid at integralRate yuan per point. Cash goods take one cash
     * coupon of the user (couponId): amount - coupon, not below 0.
     */
    private Charge charge(Req r, JsonObject u, Cart c) {
        if (c.priceType == 2) {
            double score = r.d(0, "score");
            check(score >= 0, 400, "积分输入有误");
            check(score <= u.get("points").getAsDouble(), 400, "积分不足，当前可用积分" + plain(dec(u, "points")));
            check(score <= c.amount.doubleValue(), 400, "使用积分不能超过商品所需积分");
            BigDecimal due = c.amount.subtract(BigDecimal.valueOf(score)).multiply(dec(seed, "integralRate"));
            return new Charge(due.setScale(2, RoundingMode.HALF_UP), score, null);
        }
        String id = r.s("couponId", "voucherNo");
        if (id == null) {
            return new Charge(c.amount, 0, null);
        }
        JsonObject coupon = null;
        for (JsonObject k : objs(u, "coupons")) {
            if ((id.equals(str(k, "id")) || id.equals(str(k, "voucherNo")) || id.equals(str(k, "couponId"))) && num(k, "voucherStatus") == 0) {
                coupon = k;
            }
        }
        check(coupon != null, 404, "优惠券不存在或已使用");
        check(str(coupon, "endDate").compareTo(LocalDate.now(zone).format(DAY)) >= 0, 400, "优惠券已过期");
        check(str(coupon, "limitMerchant").isEmpty() || str(coupon, "limitMerchant").equals(str(c.merchant, "id")), 400, "该优惠券不适用于本商户");
        check(c.amount.compareTo(dec(coupon, "limitMoney")) >= 0, 400, "订单金额未满" + plain(dec(coupon, "limitMoney")) + "元，不能使用该优惠券");
        return new Charge(c.amount.subtract(dec(coupon, "amount")).max(BigDecimal.ZERO), 0, coupon);
    }

    private Object productPrice(Req r) {
        JsonObject u = auth(r);
        Cart c = cart(r);
        return obj("totalAmount", c.amount, "totalFixPrice", c.fixAmount, "totalPrice", charge(r, u, c).due);
    }

    /** A mall order: stock, points and coupon are taken at once; paid (payFinish) when no cash is left to pay. */
    private Object createMallOrder(Req r) {
        JsonObject u = auth(r);
        Cart c = cart(r);
        Charge ch = charge(r, u, c);
        BigDecimal due = ch.due;
        if (r.i(1, "takeType") == 2) {
            check(r.s("deliveryAddr") != null, 400, "请填写邮寄地址");
            check(r.s("userName") != null, 400, "请填写收件人姓名");
            check(r.s("mobile") != null, 400, "请填写手机号");
            due = due.add(dec(c.merchant, "freight"));
        }
        c.lines.forEach(l -> l.spec.addProperty("inventory", num(l.spec, "inventory") - l.size));
        u.addProperty("points", u.get("points").getAsDouble() - ch.score);
        if (ch.coupon != null) {
            ch.coupon.addProperty("voucherStatus", 1);
        }
        String name = str(c.lines.get(0).product, "pname") + (c.lines.size() > 1 ? "等" + c.lines.size() + "件商品" : "");
        return order(u, "MO", "mall", name, c.amount, due, due.signum() == 0);
    }

    private JsonObject order(JsonObject u, String prefix, String type, String name, BigDecimal amount, BigDecimal pay, boolean paid) {
        LocalDateTime now = LocalDateTime.now(zone);
        String no = prefix + now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", ++seq % 10000);
        u.getAsJsonArray("orders").add(obj("orderNo", no, "orderType", type, "productName", name, "amount", amount,
                "payAmount", pay, "status", paid ? 1 : 0, "createTime", now.format(TIME)));
        return obj("orderNo", no, "payFinish", paid);
    }

    /** Claims a mall coupon: one per user, while the issue count (limitNum) lasts; valid validDays from today. */
    private Object receiveCoupon(Req r) {
        JsonObject u = auth(r), c = mallCoupons.get(r.s("couponId", "id", "merchantId"));
        check(c != null, 404, "优惠券不存在");
        check(find(u.getAsJsonArray("coupons"), "couponId", str(c, "id")) == null, 400, "您已领取过该优惠券");
        check(num(c, "issued") < num(c, "limitNum"), 400, "优惠券已领完");
        c.addProperty("issued", num(c, "issued") + 1);
        LocalDate today = LocalDate.now(zone);
        String owner = str(c, "merchantNumber");
        u.getAsJsonArray("coupons").add(obj("id", "UC" + (++seq), "couponId", str(c, "id"), "voucherNo", "V" + seq + str(u, "mobile").substring(7),
                "couponName", str(c, "couponName"), "couponType", num(c, "couponType"), "amount", dec(c, "amount"),
                "limitMoney", dec(c, "limitMoney"), "useRule", str(c, "useRule"), "limitMerchant", owner.isEmpty() ? "" : str(merchant(owner), "id"),
                "startDate", today.format(DAY), "endDate", today.plusDays(num(c, "validDays") - 1).format(DAY),
                "createTime", now(), "status", 0, "voucherStatus", 0));
        return true;
    }

    /** The user's unused, unexpired coupons that a merchant (id or number; none = any) accepts. */
    private Object userCoupons(Req r) {
        JsonObject u = auth(r);
        String key = r.s("merchantId", "status", "id", "merchantNumber");
        String merchantId = key == null ? null : str(merchant(key), "id"), today = LocalDate.now(zone).format(DAY);
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject k : objs(u, "coupons")) {
            if (num(k, "voucherStatus") == 0 && str(k, "endDate").compareTo(today) >= 0
                    && (merchantId == null || str(k, "limitMerchant").isEmpty() || merchantId.equals(str(k, "limitMerchant")))) {
                list.add(k);
            }
        }
        return page(list, r, "records");
    }

    /** One path for two orders: bill numbers (billNos, or a JSON array body) pay bills; otherwise money recharges the card. */
    private Object createPayOrder(Req r) {
        JsonObject u = auth(r);
        JsonArray billNos = r.arr("billNos", "billNoList", "billNo", "tickets", "list");
        if (billNos != null || "bill".equals(r.s("orderType"))) {
            return billOrder(u, billNos == null ? new JsonArray() : billNos);
        }
        String money = r.s("money", "amount", "rechargeAmount");
        check(money != null && money.matches("0*[1-9]\\d{0,8}(\\.0+)?"), 400, "请输入充值金额");
        check(new BigDecimal(money).compareTo(dec(seed, "maxRecharge")) <= 0, 400, "单次充值金额不能超过" + str(seed, "maxRecharge") + "元");
        return order(u, "RC", "recharge", "储值卡充值", new BigDecimal(money), new BigDecimal(money), false);
    }

    /**
     * Paid at once from the stored-value balance when it covers the total; else left to be paid (WeChat)
     * with the bills held in payment (status 1) for 15 minutes.
     */
    private Object billOrder(JsonObject u, JsonArray billNos) {
        releaseBills(u);
        List<JsonObject> picked = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement no : billNos) {
            JsonObject bill = find(u.getAsJsonArray("bills"), "billNo", no.getAsString());
            check(bill != null, 404, "账单不存在：" + no.getAsString());
            check(num(bill, "payStatus") == 0, 400, "账单“" + str(bill, "title") + "”当前不可缴费");
            picked.add(bill);
            total = total.add(dec(bill, "billAmount"));
        }
        check(!picked.isEmpty(), 400, "请选择要缴费的账单");
        boolean paid = dec(u, "balance").compareTo(total) >= 0;
        JsonObject result = order(u, "BO", "bill", "员工缴费", total, paid ? BigDecimal.ZERO : total, paid);
        if (paid) {
            u.addProperty("balance", dec(u, "balance").subtract(total));
        }
        for (JsonObject bill : picked) {
            bill.addProperty("orderNo", str(result, "orderNo"));
            bill.addProperty("payStatus", paid ? 2 : 1);
            if (paid) {
                bill.addProperty("payTime", now());
            } else {
                bill.addProperty("_hold", System.currentTimeMillis() + 15 * MIN);
            }
        }
        return result;
    }

    private void releaseBills(JsonObject u) {
        for (JsonObject b : objs(u, "bills")) {
            if (num(b, "payStatus") == 1 && b.get("_hold").getAsLong() < System.currentTimeMillis()) {
                b.addProperty("payStatus", 0);
                b.remove("orderNo");
                b.remove("_hold");
            }
        }
    }

    /**
     * The user's bills, newest first, filtered by a date prefix ("yyyy-MM" or "yyyy-MM-dd") and a payStatus
     * (0 unpaid, 1 in payment, 2 paid). Values are told apart by their form, so either key may carry either.
     */
    private Object bills(Req r) {
        JsonObject u = auth(r);
        releaseBills(u);
        String date = null, status = null;
        for (String k : new String[]{"billDate", "date", "month", "payStatus", "status", "mileAge"}) {
            String v = r.s(k);
            status = v != null && v.matches("\\d") ? v : status;
            date = v != null && !v.matches("\\d") ? v : date;
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : objs(u, "bills")) {
            JsonObject v = b.deepCopy();
            if ((date == null || str(b, "billDate").startsWith(date)) && (status == null || status.equals(str(b, "payStatus")))) {
                v.remove("_hold");
                v.addProperty("isCanPay", num(b, "payStatus") == 0);
                list.add(v);
            }
        }
        list.sort((a, b) -> str(b, "billDate").compareTo(str(a, "billDate")));
        return GSON.toJsonTree(list);
    }

    private Object orders(Req r) {
        JsonObject u = auth(r);
        String status = r.s("status"), keyword = r.s("keyword");
        List<JsonElement> list = new ArrayList<>();
        JsonArray all = u.getAsJsonArray("orders");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if ((status == null || status.equals(str(o, "status")))
                    && (keyword == null || str(o, "productName").contains(keyword) || str(o, "orderNo").contains(keyword))) {
                list.add(o);
            }
        }
        return page(list, r, "records");
    }

    /** One page: MyBatis-Plus shape for "records", PageHelper shape ({total, list|rows}) otherwise. */
    private static JsonObject page(List<? extends JsonElement> all, Req r, String key) {
        int current = Math.max(1, r.i(1, "current", "pageNum", "page")), size = Math.max(1, r.i(10, "size", "pageSize"));
        JsonArray records = new JsonArray();
        all.subList(Math.min(all.size(), (current - 1) * size), Math.min(all.size(), current * size)).forEach(records::add);
        JsonObject o = obj(key, records, "total", all.size(), "current", current, "size", size, "pages", (all.size() + size - 1) / size);
        if ("records".equals(key)) {
            o.addProperty("searchCount", true);
            o.addProperty("hitCount", false);
            o.addProperty("optimizeCountSql", true);
        }
        return o;
    }

    /** A JSON object from key, value pairs; null values are left out. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
            }
        }
        return o;
    }

    /** The objects of the list whose key holds the value (all of them for a null value). */
    private static List<JsonElement> where(Iterable<? extends JsonElement> list, String key, String value) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : list) {
            if (value == null || value.equals(str(e.getAsJsonObject(), key))) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject find(Iterable<? extends JsonElement> list, String key, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void check(boolean ok, int code, String msg) {
        if (!ok) {
            throw new Fail(code, msg);
        }
    }

    private JsonArray arr(String key) {
        return seed.getAsJsonArray(key);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static List<JsonObject> objs(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (o.has(key)) {
            o.getAsJsonArray(key).forEach(e -> list.add(e.getAsJsonObject()));
        }
        return list;
    }

    private static int num(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    private static BigDecimal dec(JsonObject o, String key) {
        return o.get(key).getAsBigDecimal();
    }

    private static String upper(String s) {
        return s == null ? null : s.toUpperCase();
    }

    private static String plain(BigDecimal d) {
        return d.stripTrailingZeros().toPlainString();
    }

    private String now() {
        return LocalDateTime.now(zone).format(TIME);
    }

    private LocalDateTime local(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), zone);
    }

    /** A day as "yyyy-MM-dd" (a time after it ignored), "yyyy/MM/dd", "yyyyMMdd" or epoch seconds / milliseconds; null = today. */
    private LocalDate day(String s) {
        try {
            return s == null ? LocalDate.now(zone) : s.matches("\\d{10,13}") ? local(Long.parseLong(s) * (s.length() == 10 ? 1000 : 1)).toLocalDate()
                    : s.matches("\\d{8}") ? LocalDate.parse(s, DateTimeFormatter.BASIC_ISO_DATE) : LocalDate.parse(s.substring(0, 10).replace('/', '-'));
        } catch (RuntimeException e) {
            throw new Fail(400, "日期格式不正确：" + s);
        }
    }
}
