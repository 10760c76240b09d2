package com.telnelio.web.entity;

/**
 * Body of signature/add. hdId is the id of the device being replaced, "" for a new one;
 * hdSignature is the device number. The one code typed is sent as both smsCode and mailCode.
 */
public class DevIdParam {
    /**
     * "" asks for a new device; a device id asks to replace that device.
     */
    private String hdId;
    private String userName;
    private String termType;
    private String hdSignature;
    /**
     * Set from the same typed code as mailCode.
     */
    private String smsCode;
    private String mailCode;

    public void setHdId(String hdId) {
        this.hdId = hdId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTermType(String termType) {
        this.termType = termType;
    }

    public void setHdSignature(String hdSignature) {
        this.hdSignature = hdSignature;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setMailCode(String mailCode) {
        this.mailCode = mailCode;
    }
}
