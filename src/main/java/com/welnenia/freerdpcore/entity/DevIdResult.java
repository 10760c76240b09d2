package com.welnenia.freerdpcore.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The devices (certificate numbers) this user has put under custody.
 */
public class DevIdResult extends BaseResult {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One device. Inner, non-static, Serializable: it is handed to EditAuthDevActivity in an
     * Intent. id 0 stands for a device not yet added.
     */
    public class Data implements Serializable {
        /**
         * Stays 0 for a device not yet added.
         */
        private int id;
        private String termType;
        private String hdName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTermType() {
            return termType;
        }

        public void setTermType(String termType) {
            this.termType = termType;
        }

        public String getHdName() {
            return hdName;
        }

        public void setHdName(String hdName) {
            this.hdName = hdName;
        }
    }
}
