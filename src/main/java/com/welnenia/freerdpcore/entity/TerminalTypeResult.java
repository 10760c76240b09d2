package com.welnenia.freerdpcore.entity;

import java.util.List;

/**
 * The terminal protocols (e.g. "SSH", "VNC") this user may use.
 */
public class TerminalTypeResult extends BaseResult {
    /**
     * Protocol names as they are sent, for example "SSH".
     */
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
