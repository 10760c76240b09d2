/*
 * Holds one login response as a plain mutable object: a gatedPort port pair, a Sec_type group of
 * int values, an int timer_sec, a token string and a list of Data records. Each value is reached
 * through a getter/setter pair with no checks or conversion. Nothing is computed: every getter
 * returns exactly what was last set, or the Java default (null for objects, 0 for ints) if nothing
 * was set. The three nested types are non-static inner classes, so each instance can only be
 * created through an existing LoginResult, as in result.new Data(), and keeps a hidden reference
 * to it.
 */
package com.welnenia.freerdpcore.entity;

import java.util.List;

public class LoginResult extends BaseResult {
    /**
     * Null until setGated_port is called, so a chained read such as
     * getGated_port().getService_port() throws NullPointerException on an unset result.
     */
    private gatedPort gated_port;
    private Sec_type sec_type;
    /**
     * A plain int that defaults to 0, so an unset value and an explicit 0 look the same to
     * callers.
     */
    private int timer_sec;
    /**
     * Stored and returned as given with no trimming or validation; null or an empty string passes
     * through unchanged.
     */
    private String token;

    public gatedPort getGated_port() {
        return gated_port;
    }

    public void setGated_port(gatedPort gated_port) {
        this.gated_port = gated_port;
    }

    public Sec_type getSec_type() {
        return sec_type;
    }

    public void setSec_type(Sec_type sec_type) {
        this.sec_type = sec_type;
    }

    public int getTimer_sec() {
        return timer_sec;
    }

    public void setTimer_sec(int timer_sec) {
        this.timer_sec = timer_sec;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes to that list show
     * up through getData.
     */
    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Returns the stored list directly, so adding or removing elements through it changes this
     * result; it is null if never set.
     */
    public List<Data> getData() {
        return data;
    }

    /**
     * Declared after its accessors; field order has no effect on access in Java, so it behaves
     * like the other fields.
     */
    private List<Data> data;

    /**
     * Groups five independent int fields, each 0 until set; no relation between them is enforced.
     * As a non-static inner class it is created through an enclosing LoginResult, e.g. result.new
     * Sec_type().
     */
    public class Sec_type {
        private int mail_type;
        private int dynamic_token_type;
        private int device_type;
        private int sms_type;
        private int dynamic_type;

        public void setMail_type(int mail_type) {
            this.mail_type = mail_type;
        }

        public int getMail_type() {
            return mail_type;
        }

        public void setDynamic_token_type(int dynamic_token_type) {
            this.dynamic_token_type = dynamic_token_type;
        }

        public int getDynamic_token_type() {
            return dynamic_token_type;
        }

        public void setDevice_type(int device_type) {
            this.device_type = device_type;
        }

        public int getDevice_type() {
            return device_type;
        }

        public void setSms_type(int sms_type) {
            this.sms_type = sms_type;
        }

        public int getSms_type() {
            return sms_type;
        }

        public void setDynamic_type(int dynamic_type) {
            this.dynamic_type = dynamic_type;
        }

        public int getDynamic_type() {
            return dynamic_type;
        }

    }

    /**
     * Holds two ints with no range check, so a negative number or a value above 65535 is stored as
     * given. Its int field gated_port has the same name as the outer LoginResult field of type
     * gatedPort, so inside this class the name refers to the int.
     */
    public class gatedPort {
        private int gated_port;
        private int service_port;

        public int getGated_port() {
            return gated_port;
        }

        public void setGated_port(int gated_port) {
            this.gated_port = gated_port;
        }

        public int getService_port() {
            return service_port;
        }

        public void setService_port(int service_port) {
            this.service_port = service_port;
        }
    }

    /**
     * One record of the data list, made of 22 String fields that default to null and 7 int fields
     * that default to 0. No field is derived from another. Fields sit next to or after their
     * accessors in no fixed order, which does not change behaviour.
     */
    public class Data {
        /**
         * Declared here, but its accessors are much further down; it is null until
         * setUser_local_ip is called.
         */
        private String user_local_ip;

        public String getDynamic_code() {
            return dynamic_code;
        }

        public void setDynamic_code(String dynamic_code) {
            this.dynamic_code = dynamic_code;
        }


        private String dynamic_code;

        /**
         * An int here, whereas the field with the same name in RdpApps.Res and TunnelApps.Apps_res
         * is a String, so values cannot be copied between those types without conversion.
         */
        private int update_operator;

        public void setUpdate_operator(int update_operator) {
            this.update_operator = update_operator;
        }

        public int getUpdate_operator() {
            return update_operator;
        }

        private String hard_ware_id;

        public void setHard_ware_id(String hard_ware_id) {
            this.hard_ware_id = hard_ware_id;
        }

        public String getHard_ware_id() {
            return hard_ware_id;
        }

        private String id;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * This field and create_time, update_time and delete_time are raw strings; no parsing or
         * format check is done, so callers must parse them before comparing times.
         */
        private String pwd_modify_time;

        public void setPwd_modify_time(String pwd_modify_time) {
            this.pwd_modify_time = pwd_modify_time;
        }

        public String getPwd_modify_time() {
            return pwd_modify_time;
        }

        private String rule_id;

        public void setRule_id(String rule_id) {
            this.rule_id = rule_id;
        }

        public String getRule_id() {
            return rule_id;
        }

        private String status;

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

        private String email;

        public void setEmail(String email) {
            this.email = email;
        }

        public String getEmail() {
            return email;
        }

        /**
         * An int rather than a boolean, so any value, not only 0 or 1, is accepted and returned
         * unchanged.
         */
        private int is_sync_group_rule;

        public void setIs_sync_group_rule(int is_sync_group_rule) {
            this.is_sync_group_rule = is_sync_group_rule;
        }

        public int getIs_sync_group_rule() {
            return is_sync_group_rule;
        }

        private String create_time;

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        private String tel;

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getTel() {
            return tel;
        }

        private String host_ip;

        public void setHost_ip(String host_ip) {
            this.host_ip = host_ip;
        }

        public String getHost_ip() {
            return host_ip;
        }

        private String update_time;

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        private String user_name;

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_local_ip(String user_local_ip) {
            this.user_local_ip = user_local_ip;
        }

        public String getUser_local_ip() {
            return user_local_ip;
        }

        /**
         * Spelled domian, and its getter and setter follow that spelling, so any lookup of the
         * field or its accessors by name must use it as written.
         */
        private String domian;

        public void setDomian(String domian) {
            this.domian = domian;
        }

        public String getDomian() {
            return domian;
        }

        private int type;

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        private int operator_type;

        public void setOperator_type(int operator_type) {
            this.operator_type = operator_type;
        }

        public int getOperator_type() {
            return operator_type;
        }

        private String auth_id;

        public void setAuth_id(String auth_id) {
            this.auth_id = auth_id;
        }

        public String getAuth_id() {
            return auth_id;
        }

        private int delete_operator;

        public void setDelete_operator(int delete_operator) {
            this.delete_operator = delete_operator;
        }

        public int getDelete_operator() {
            return delete_operator;
        }

        private String delete_time;

        public void setDelete_time(String delete_time) {
            this.delete_time = delete_time;
        }

        public String getDelete_time() {
            return delete_time;
        }

        /**
         * Defaults to 0 and is stored separately from delete_time and delete_operator; setting one
         * of them leaves the others unchanged.
         */
        private int delete_flag;

        public void setDelete_flag(int delete_flag) {
            this.delete_flag = delete_flag;
        }

        public int getDelete_flag() {
            return delete_flag;
        }

        private String auth_type;

        public void setAuth_type(String auth_type) {
            this.auth_type = auth_type;
        }

        public String getAuth_type() {
            return auth_type;
        }

        private String full_name;

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }

        public String getFull_name() {
            return full_name;
        }

        private String group_name;

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getGroup_name() {
            return group_name;
        }

        private int create_operator;

        public void setCreate_operator(int create_operator) {
            this.create_operator = create_operator;
        }

        public int getCreate_operator() {
            return create_operator;
        }

        private String password;

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPassword() {
            return password;
        }

        private String group_id;

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getService_ip() {
            return service_ip;
        }

        public void setService_ip(String service_ip) {
            this.service_ip = service_ip;
        }

        /**
         * Declared after its accessors and null until set, like the other String fields of Data.
         */
        private String service_ip;


    }

}
