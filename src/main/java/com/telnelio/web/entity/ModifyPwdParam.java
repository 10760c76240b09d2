package com.telnelio.web.entity;

/**
 * Body of user/modify. Both passwords are MD5 hex; passwd_len is the length of the new plain
 * password, as text.
 */
public class ModifyPwdParam {
    private String name;
    private String old_password;
    private String new_password;
    /**
     * E.g. "10" for a 10-character password, since the MD5 hex is always 32 characters long.
     */
    private String passwd_len;

    public void setName(String name) {
        this.name = name;
    }

    public void setOld_password(String old_password) {
        this.old_password = old_password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }

    public void setPasswd_len(String passwd_len) {
        this.passwd_len = passwd_len;
    }
}
