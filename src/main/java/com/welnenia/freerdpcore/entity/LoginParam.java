package com.welnenia.freerdpcore.entity;

/**
 * Body of the login call. The first try sends name, password (MD5), t (the padded Base64
 * password) and device_code; the second-factor try also sends sec_type and all_sec_code.
 * Field names are the JSON keys.
 */
public class LoginParam {
    /**
     * Field names are the JSON keys. Fields never set stay null.
     */
    private String name;
    private String password;
    private String t;
    private String login_set_type;
    private String device_code;
    /**
     * Both stay null on the first try and are set only for the second-factor try.
     */
    private Sec_type sec_type;
    private All_sec_code all_sec_code;

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setT(String t) {
        this.t = t;
    }

    public void setLogin_set_type(String login_set_type) {
        this.login_set_type = login_set_type;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    public void setSec_type(Sec_type sec_type) {
        this.sec_type = sec_type;
    }

    public void setAll_sec_code(All_sec_code all_sec_code) {
        this.all_sec_code = all_sec_code;
    }

    /**
     * The second-factor flags echoed back from LoginResult.Sec_type. Inner, non-static: callers
     * build it with param.new Sec_type().
     */
    public class Sec_type {
        /**
         * Each flag is copied unchanged from LoginResult.Sec_type.
         */
        private int mail_type;
        private int dynamic_token_type;
        private int device_type;
        private int sms_type;
        private int dynamic_type;

        public void setMail_type(int mail_type) {
            this.mail_type = mail_type;
        }

        public void setDynamic_token_type(int dynamic_token_type) {
            this.dynamic_token_type = dynamic_token_type;
        }

        public void setDevice_type(int device_type) {
            this.device_type = device_type;
        }

        public void setSms_type(int sms_type) {
            this.sms_type = sms_type;
        }

        public void setDynamic_type(int dynamic_type) {
            this.dynamic_type = dynamic_type;
        }
    }

    /**
     * The codes the user typed for each second factor; an unused factor is sent as "".
     */
    public class All_sec_code {
        /**
         * This is separate from LoginParam.device_code. Both keys appear in the body, at different
         * levels.
         */
        private String device_code;
        private String dynamic_code;
        private String dynamic_token_code;
        private String mail_code;
        private String sms_code;

        public void setDevice_code(String device_code) {
            this.device_code = device_code;
        }

        public void setDynamic_code(String dynamic_code) {
            this.dynamic_code = dynamic_code;
        }

        public void setDynamic_token_code(String dynamic_token_code) {
            this.dynamic_token_code = dynamic_token_code;
        }

        public void setMail_code(String mail_code) {
            this.mail_code = mail_code;
        }

        public void setSms_code(String sms_code) {
            this.sms_code = sms_code;
        }
    }
}
