/*
 * Holds a logout response as two independent String fields, data and extend, each null until set
 * and returned exactly as stored.
 */
package com.welnenia.freerdpcore.entity;

public class LogoutResult extends BaseResult {
    private String data;

    public void setData(String data) {
        this.data = data;
    }
    public String getData() {
        return data;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
    public String getExtend() {
        return extend;
    }

    private String extend;

}
