/*
 * Plain data holder for one flight record, laid out after the sample block below: airports, gates,
 * states and times, with only getters and setters, so any conversion or comparison happens in
 * callers. Every time field is a long, which matters once values are in milliseconds: 1580350020 s
 * becomes 1,580,350,020,000 ms, far above the int maximum of 2,147,483,647. The sample has four
 * departure times (actual, plain, estimated, scheduled) and the same four for arrival, plus a
 * permit window and create and update stamps; nothing checks their order.
 */
package com.mimevik.app.mvp.model.bean;

/**
 * Flight record. Time fields are longs holding epoch milliseconds (read with new Date(long)); the
 * 10-digit samples below, e.g. 1580350020, are given in seconds.
 */
public class FlightBean {

    /**
     * airlineChineseName : 上海航空
     * arrActualDate : 1580366460
     * arrAirport : 长沙黄花国际机场
     * arrAirportCode : CSX
     * arrCity : 长沙
     * arrDate : 1580360820
     * arrEstimatedDate : 1580358660
     * arrGate :
     * arrScheduledDate : 1580358000
     * arrTerminal :
     * baggageCarousel : 2
     * boardGate : B30
     * boardState :
     * checkInCounter : [{"counterType":"XX","counters":"1-10"}]
     * createTime : 1580357976
     * createUser : 888
     * depActualDate : 1580354160
     * depAirport : 舟山普陀山机场
     * depAirportCode : HSN
     * depCity : 舟山
     * depDate : 1580354340
     * depEstimatedDate : 1580350860
     * depGate :
     * depScheduledDate : 1580350020
     * depTerminal :
     * endPermitTime : 1580351400
     * flightCategory : 1
     * flightId : 6d6datat55y
     * flightNo : FM9039
     * flightState : DEP
     * flightStateCode : Ret
     * flightTask : EA2037
     * flightType : 1
     * flyType : T
     * isDeleted : 0
     * isNearOrFar : 2
     * isShare : 1
     * isStop : 1
     * mainFlightNo : FM9039
     * originalBoardGate : B30
     * shareFlightNo : CZ9799
     * startPermitTime : 1580347800
     * updateTime : 1580357976
     */

    private String airlineChineseName;
    /**
     * Actual arrival time, epoch milliseconds.
     */
    private long arrActualDate;
    private String arrAirport;
    private String arrAirportCode;
    private String arrCity;
    /**
     * In the sample arrDate is 1580360820, which matches none of the actual, estimated or
     * scheduled arrival values, so it is a separate value and not a copy of one of them.
     */
    private long arrDate;
    /**
     * Sample against arrScheduledDate: 1580358660 − 1580358000 = 660 s, so the estimate is 11
     * minutes past schedule.
     */
    private long arrEstimatedDate;
    private String arrGate;
    /**
     * Against arrActualDate in the sample: 1580366460 − 1580358000 = 8,460 s, 141 minutes later
     * than scheduled. The class stores both values and computes no difference.
     */
    private long arrScheduledDate;
    private String arrTerminal;
    private String baggageCarousel;
    private String boardGate;
    private String boardState;
    /**
     * Typed String, while the sample value is a JSON array of objects with counterType and
     * counters fields, and counters is itself a range text such as "1-10". Reading single counters
     * needs parsing that this class does not do.
     */
    private String checkInCounter;
    private long createTime;
    /**
     * Numeric here (sample 888), while CouponBean types its createUser as Object and
     * MallCouponBean as String, so the value does not carry over between these beans without
     * conversion.
     */
    private int createUser;
    /**
     * Actual departure, epoch milliseconds. With arrActualDate in the sample, flight time is 1580366460
     * − 1580354160 = 12,300 s (3 h 25 min).
     */
    private long depActualDate;
    private String depAirport;
    private String depAirportCode;
    private String depCity;
    /**
     * The sample depDate 1580354340 is 180 s after depActualDate 1580354160, so the two fields
     * differ and a caller has to choose which one to show.
     */
    private long depDate;
    /**
     * Sample against depScheduledDate: 1580350860 − 1580350020 = 840 s, a 14-minute estimate. The
     * actual departure, 1580354160, is 4,140 s (69 minutes) after schedule.
     */
    private long depEstimatedDate;
    private String depGate;
    /**
     * Scheduled departure, epoch milliseconds.
     */
    private long depScheduledDate;
    private String depTerminal;
    /**
     * With startPermitTime in the sample, 1580351400 − 1580347800 = 3,600 s, a one-hour window. In
     * the same sample the window closes 1,380 s after depScheduledDate.
     */
    private long endPermitTime;
    private int flightCategory;
    private String flightId;
    /**
     * In the sample flightNo equals mainFlightNo (FM9039) while shareFlightNo holds another
     * number, so the three fields are kept separately.
     */
    private String flightNo;
    private String flightState;
    private String flightStateCode;
    private String flightTask;
    /**
     * A String although the sample value is 1, while flightCategory is an int with the same sample
     * value; a test for 1 needs equals("1") here but == 1 there.
     */
    private String flightType;
    private String flyType;
    /**
     * isDeleted, isNearOrFar, isShare and isStop are ints, not booleans, and the sample uses 0, 1
     * and 2 among them, so they are codes to compare against exact numbers.
     */
    private int isDeleted;
    private int isNearOrFar;
    private int isShare;
    private int isStop;
    private String mainFlightNo;
    private String originalBoardGate;
    private String shareFlightNo;
    /**
     * Start of the permit window, epoch milliseconds.
     */
    private long startPermitTime;
    /**
     * In the sample createTime and updateTime are both 1580357976, so equal stamps can occur on a
     * record.
     */
    private long updateTime;

    public String getAirlineChineseName() {
        return airlineChineseName;
    }

    public void setAirlineChineseName(String airlineChineseName) {
        this.airlineChineseName = airlineChineseName;
    }

    /**
     * Returns 0 when nothing was set, as that is a long's default. Read as a time, 0 is the epoch
     * origin rather than an empty value, so callers need to test for it before formatting; the
     * same holds for every long time field here.
     */
    public long getArrActualDate() {
        return arrActualDate;
    }

    public void setArrActualDate(long arrActualDate) {
        this.arrActualDate = arrActualDate;
    }

    public String getArrAirport() {
        return arrAirport;
    }

    public void setArrAirport(String arrAirport) {
        this.arrAirport = arrAirport;
    }

    public String getArrAirportCode() {
        return arrAirportCode;
    }

    public void setArrAirportCode(String arrAirportCode) {
        this.arrAirportCode = arrAirportCode;
    }

    public String getArrCity() {
        return arrCity;
    }

    public void setArrCity(String arrCity) {
        this.arrCity = arrCity;
    }

    public long getArrDate() {
        return arrDate;
    }

    public void setArrDate(long arrDate) {
        this.arrDate = arrDate;
    }

    public long getArrEstimatedDate() {
        return arrEstimatedDate;
    }

    public void setArrEstimatedDate(long arrEstimatedDate) {
        this.arrEstimatedDate = arrEstimatedDate;
    }

    public String getArrGate() {
        return arrGate;
    }

    public void setArrGate(String arrGate) {
        this.arrGate = arrGate;
    }

    public long getArrScheduledDate() {
        return arrScheduledDate;
    }

    public void setArrScheduledDate(long arrScheduledDate) {
        this.arrScheduledDate = arrScheduledDate;
    }

    public String getArrTerminal() {
        return arrTerminal;
    }

    public void setArrTerminal(String arrTerminal) {
        this.arrTerminal = arrTerminal;
    }

    public String getBaggageCarousel() {
        return baggageCarousel;
    }

    public void setBaggageCarousel(String baggageCarousel) {
        this.baggageCarousel = baggageCarousel;
    }

    public String getBoardGate() {
        return boardGate;
    }

    public void setBoardGate(String boardGate) {
        this.boardGate = boardGate;
    }

    public String getBoardState() {
        return boardState;
    }

    public void setBoardState(String boardState) {
        this.boardState = boardState;
    }

    public String getCheckInCounter() {
        return checkInCounter;
    }

    public void setCheckInCounter(String checkInCounter) {
        this.checkInCounter = checkInCounter;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCreateUser() {
        return createUser;
    }

    public void setCreateUser(int createUser) {
        this.createUser = createUser;
    }

    public long getDepActualDate() {
        return depActualDate;
    }

    public void setDepActualDate(long depActualDate) {
        this.depActualDate = depActualDate;
    }

    public String getDepAirport() {
        return depAirport;
    }

    public void setDepAirport(String depAirport) {
        this.depAirport = depAirport;
    }

    public String getDepAirportCode() {
        return depAirportCode;
    }

    public void setDepAirportCode(String depAirportCode) {
        this.depAirportCode = depAirportCode;
    }

    public String getDepCity() {
        return depCity;
    }

    public void setDepCity(String depCity) {
        this.depCity = depCity;
    }

    public long getDepDate() {
        return depDate;
    }

    public void setDepDate(long depDate) {
        this.depDate = depDate;
    }

    public long getDepEstimatedDate() {
        return depEstimatedDate;
    }

    public void setDepEstimatedDate(long depEstimatedDate) {
        this.depEstimatedDate = depEstimatedDate;
    }

    public String getDepGate() {
        return depGate;
    }

    public void setDepGate(String depGate) {
        this.depGate = depGate;
    }

    public long getDepScheduledDate() {
        return depScheduledDate;
    }

    public void setDepScheduledDate(long depScheduledDate) {
        this.depScheduledDate = depScheduledDate;
    }

    public String getDepTerminal() {
        return depTerminal;
    }

    public void setDepTerminal(String depTerminal) {
        this.depTerminal = depTerminal;
    }

    public long getEndPermitTime() {
        return endPermitTime;
    }

    public void setEndPermitTime(long endPermitTime) {
        this.endPermitTime = endPermitTime;
    }

    public int getFlightCategory() {
        return flightCategory;
    }

    public void setFlightCategory(int flightCategory) {
        this.flightCategory = flightCategory;
    }

    public String getFlightId() {
        return flightId;
    }

    public void setFlightId(String flightId) {
        this.flightId = flightId;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getFlightState() {
        return flightState;
    }

    public void setFlightState(String flightState) {
        this.flightState = flightState;
    }

    public String getFlightStateCode() {
        return flightStateCode;
    }

    public void setFlightStateCode(String flightStateCode) {
        this.flightStateCode = flightStateCode;
    }

    public String getFlightTask() {
        return flightTask;
    }

    public void setFlightTask(String flightTask) {
        this.flightTask = flightTask;
    }

    public String getFlightType() {
        return flightType;
    }

    public void setFlightType(String flightType) {
        this.flightType = flightType;
    }

    public String getFlyType() {
        return flyType;
    }

    public void setFlyType(String flyType) {
        this.flyType = flyType;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getIsNearOrFar() {
        return isNearOrFar;
    }

    public void setIsNearOrFar(int isNearOrFar) {
        this.isNearOrFar = isNearOrFar;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public int getIsStop() {
        return isStop;
    }

    public void setIsStop(int isStop) {
        this.isStop = isStop;
    }

    public String getMainFlightNo() {
        return mainFlightNo;
    }

    public void setMainFlightNo(String mainFlightNo) {
        this.mainFlightNo = mainFlightNo;
    }

    public String getOriginalBoardGate() {
        return originalBoardGate;
    }

    public void setOriginalBoardGate(String originalBoardGate) {
        this.originalBoardGate = originalBoardGate;
    }

    public String getShareFlightNo() {
        return shareFlightNo;
    }

    public void setShareFlightNo(String shareFlightNo) {
        this.shareFlightNo = shareFlightNo;
    }

    public long getStartPermitTime() {
        return startPermitTime;
    }

    public void setStartPermitTime(long startPermitTime) {
        this.startPermitTime = startPermitTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }


}
