package com.telnelio.web.entity;

/**
 * Body of user/modifyUserName: the user's id and the new full name, mail and phone.
 */
public class ModifyUserParam {
    /**
     * The user's id, not the log-in name.
     */
    private String id;
    private String full_name;
    private String email;
    private String tel;

    public void setId(String id) {
        this.id = id;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
