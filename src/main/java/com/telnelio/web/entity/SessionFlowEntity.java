/*
 * Maps a result whose data object holds items, whose items hold the current session's flow;
 * callers read it as getData().getItems().getFlow_current().
 */
package com.telnelio.web.entity;

import com.welnenia.freerdpcore.entity.BaseResult;

/**
 * Flow of the current session, at data.items.flow_current, in bytes.
 */
public class SessionFlowEntity extends BaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private Items items;

        public Items getItems() {
            return items;
        }

        public void setItems(Items items) {
            this.items = items;
        }
    }

    public class Items {
        /**
         * Kept as long so a byte count above the int limit of about 2.1 GB still fits.
         */
        private long flow_current;

        public long getFlow_current() {
            return flow_current;
        }

        public void setFlow_current(long flow_current) {
            this.flow_current = flow_current;
        }
    }
}
