package com.telnelio.web.entity;

import com.welnenia.freerdpcore.entity.BaseResult;

/**
 * The charging account of one user; data is null when the user has none.
 */
public class AccountExtendEntity extends BaseResult {
    /**
     * Null when the user has no charging account; check it before reading remainFlow.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private float remainFlow;

        public float getRemainFlow() {
            return remainFlow;
        }

        public void setRemainFlow(float remainFlow) {
            this.remainFlow = remainFlow;
        }
    }
}
