/*
 * Carries BaseResult's shared fields plus the package list under data; each list entry is one
 * package with its name, state, price text, amounts and end time, read back through plain getters
 * and setters.
 */
package com.telnelio.web.entity;

import com.welnenia.freerdpcore.entity.BaseResult;

import java.util.List;

/**
 * The user's usable packages (set meals).
 */
public class SetMealManagerEntity extends BaseResult {
    /**
     * The list keeps the order its entries were set in, and the field is null by default until
     * data is given.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One package. state 1 is in use, 0 not used yet; sum is the package's amount and usedNum
     * what is used of it; endUseTime is a Unix time. Price, value and unit are shown as text.
     */
    public class Data {
        /**
         * Data is a non-static inner class, so each instance belongs to an enclosing
         * SetMealManagerEntity and cannot be created without one.
         */
        private String packageName;
        private int state;
        /**
         * Unlike sum and usedNum, the remaining amount is held as ready-made text, so no
         * arithmetic is done on it here.
         */
        private String remainContent;
        private String packagePrice;
        private String packageValue;
        private String packageUnit;
        /**
         * Held as long, which fits a Unix time in seconds or in milliseconds alike.
         */
        private long endUseTime;
        /**
         * Plain ints, so sum and usedNum can be compared or subtracted directly.
         */
        private int sum;
        private int usedNum;

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getRemainContent() {
            return remainContent;
        }

        public void setRemainContent(String remainContent) {
            this.remainContent = remainContent;
        }

        public String getPackagePrice() {
            return packagePrice;
        }

        public void setPackagePrice(String packagePrice) {
            this.packagePrice = packagePrice;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public void setPackageValue(String packageValue) {
            this.packageValue = packageValue;
        }

        public String getPackageUnit() {
            return packageUnit;
        }

        public void setPackageUnit(String packageUnit) {
            this.packageUnit = packageUnit;
        }

        public long getEndUseTime() {
            return endUseTime;
        }

        public void setEndUseTime(long endUseTime) {
            this.endUseTime = endUseTime;
        }

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public int getUsedNum() {
            return usedNum;
        }

        public void setUsedNum(int usedNum) {
            this.usedNum = usedNum;
        }
    }
}
