package com.telnelio.web.entity;

import com.welnenia.freerdpcore.entity.BaseResult;

/**
 * The phone number and mail address on file for a user name; either may be empty.
 */
public class PhoneOrMailResult extends BaseResult {
    /**
     * May be null or empty; check before using it.
     */
    private String phone;
    private String mail;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }
}
