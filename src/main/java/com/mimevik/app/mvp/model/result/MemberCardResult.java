package com.mimevik.app.mvp.model.result;

/**
 * The user's current member card; cardNo is the content of its QR code.
 */
public class MemberCardResult {
    private String cardNo;
    private String company;
    private String realName;
    private String cardName;

    /**
     * Encode cardNo into the QR code unchanged. The other fields are not part of the code.
     */
    public String getCardNo() {
        return cardNo;
    }

    public String getCompany() {
        return company;
    }

    public String getRealName() {
        return realName;
    }

    public String getCardName() {
        return cardName;
    }
}
