package com.telnelio.web.entity;

/**
 * Body of the mail or mobile password reset: the code that was sent, the user name, the new
 * password as MD5 hex and the length of the plain one, as text.
 */
public class FindBackPwdParam {
    private String name;
    private String auth_code;
    private String new_password;
    /**
     * Length as text, e.g. "8" for an 8-character password; the MD5 hex is always 32 characters,
     * so it cannot show the length.
     */
    private String passwd_len;

    public void setName(String name) {
        this.name = name;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }

    public void setPasswd_len(String passwd_len) {
        this.passwd_len = passwd_len;
    }
}
