package com.telnelio.web.entity;

import com.welnenia.freerdpcore.entity.BaseResult;

/**
 * The user's default package: remaining and total flow in MB (the JSON keys spell it "Follow").
 */
public class SetMealDetailEntity extends BaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Inner, not static, so a Data needs an enclosing SetMealDetailEntity.
     */
    public class Data {
        /**
         * Megabytes as float, so a value such as 1.5 keeps its fraction. The name follows the JSON
         * key's spelling.
         */
        private float remainFollow;
        private float sumFollow;

        public float getRemainFollow() {
            return remainFollow;
        }

        public void setRemainFollow(float remainFollow) {
            this.remainFollow = remainFollow;
        }

        public float getSumFollow() {
            return sumFollow;
        }

        public void setSumFollow(float sumFollow) {
            this.sumFollow = sumFollow;
        }
    }
}
