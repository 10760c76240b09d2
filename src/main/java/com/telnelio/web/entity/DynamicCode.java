package com.telnelio.web.entity;

import com.welnenia.freerdpcore.entity.BaseResult;

/**
 * A new dynamic code for the second-factor log-in; the app draws it as a picture.
 */
public class DynamicCode extends BaseResult {
    private String dynamic_code;

    /**
     * Replaced by each reply; an earlier code is not kept.
     */
    public String getDynamic_code() {
        return dynamic_code;
    }

    public void setDynamic_code(String dynamic_code) {
        this.dynamic_code = dynamic_code;
    }
}
