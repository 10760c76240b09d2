package com.welnenia.freerdpcore.entity;

import java.io.Serializable;

/**
 * How a device binding is checked for this user. flag "0" asks for an SMS code sent to tel,
 * "1" for a mail code sent to email, "2" for no code; liveTime is the code's life in seconds.
 */
public class SignatureAuditTypeResult extends BaseResult {
    /**
     * The check method and its contact details arrive together in this one object.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Inner, non-static, Serializable: it is handed to EditAuthDevActivity in an Intent.
     */
    public class Data implements Serializable {
        /**
         * A string, so compare it as text ("0", "1", "2") rather than as a number.
         */
        private String flag;
        /**
         * Seconds as text; parse it before use. For example, "60" means the code lives one minute.
         */
        private String liveTime;
        private String tel;
        private String email;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getLiveTime() {
            return liveTime;
        }

        public void setLiveTime(String liveTime) {
            this.liveTime = liveTime;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
