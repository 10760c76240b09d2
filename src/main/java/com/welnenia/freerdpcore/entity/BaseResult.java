package com.welnenia.freerdpcore.entity;

import java.io.Serializable;

/**
 * Head that every reply carries: code and msg. HttpMethods decides success from these two. It is
 * Serializable so that the non-static inner classes of the replies (RdpApps.Res and the like) can
 * be put into an Intent together with their enclosing reply.
 */
public class BaseResult implements Serializable {
    /**
     * As in the other entities, the field names are the JSON keys, so renaming code or msg changes
     * what is read.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
