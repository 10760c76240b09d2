package com.telnelio.web.entity;

/**
 * Body of addHistory: app_type "0" for a web app, "1" for an RDP app, and the app's id.
 */
public class HistoryParam {
    /**
     * Text, not a number: "0" or "1".
     */
    private String app_type;
    private String resource_id;

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }
}
