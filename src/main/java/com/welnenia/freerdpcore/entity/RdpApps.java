/*
 * Models a paged list of remote applications as three nested levels: RdpApps holds one Data, Data
 * holds one Rdp_res, and Rdp_res holds a page_count and a List of Res entries. Reaching an entry
 * takes getData().getRdp_res().getRes(), and any level left unset is null, so each step needs a
 * null check. Every class is a plain holder of getter/setter pairs with no validation or derived
 * values. The nested classes are non-static inner classes, so each one is created from an RdpApps
 * instance; RecommendApps reuses Res as its element type.
 */
package com.welnenia.freerdpcore.entity;

import java.io.Serializable;
import java.util.List;

public class RdpApps extends BaseResult {

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    private Data data;

    /**
     * Wraps only rdp_res, adding one more level of nesting and no logic.
     */
    public class Data {
        public void setRdp_res(Rdp_res rdp_res) {
            this.rdp_res = rdp_res;
        }

        public Rdp_res getRdp_res() {
            return rdp_res;
        }

        private Rdp_res rdp_res;

    }

    /**
     * page_count is stored separately from res and is never compared with res.size(), so the two
     * can disagree.
     */
    public class Rdp_res {
        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public int getPage_count() {
            return page_count;
        }

        private int page_count;

        /**
         * Keeps the given list object rather than a copy, so later changes to it are visible
         * through getRes.
         */
        public void setRes(List<Res> res) {
            this.res = res;
        }

        public List<Res> getRes() {
            return res;
        }

        private List<Res> res;

    }

    /**
     * Implements Serializable, but as a non-static inner class each instance also holds a
     * reference to its enclosing RdpApps, which Java serialization writes as well. That enclosing
     * object must itself be serializable for writeObject to succeed.
     */
    public class Res implements Serializable {
        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getDomain() {
            return domain;
        }

        private String domain;

        /**
         * width, height and port are ints that default to 0 with no range check; a zero or
         * negative size is stored as given.
         */
        public void setWidth(int width) {
            this.width = width;
        }

        public int getWidth() {
            return width;
        }

        private int width;

        public void setHost_or_ip(String host_or_ip) {
            this.host_or_ip = host_or_ip;
        }

        public String getHost_or_ip() {
            return host_or_ip;
        }

        private String host_or_ip;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        private String id;

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPassword() {
            return password;
        }

        private String password;

        public void setProgram_path(String program_path) {
            this.program_path = program_path;
        }

        public String getProgram_path() {
            return program_path;
        }

        private String program_path;

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getApp_name() {
            return app_name;
        }

        private String app_name;

        /**
         * The operator fields in this class (delete, update and create) are Strings, not ints.
         */
        public void setDelete_operator(String delete_operator) {
            this.delete_operator = delete_operator;
        }

        public String getDelete_operator() {
            return delete_operator;
        }

        private String delete_operator;

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_name() {
            return user_name;
        }

        private String user_name;

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        private String create_time;

        public void setUpdate_operator(String update_operator) {
            this.update_operator = update_operator;
        }

        public String getUpdate_operator() {
            return update_operator;
        }

        private String update_operator;

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRemark() {
            return remark;
        }

        private String remark;

        public void setProgram_name(String program_name) {
            this.program_name = program_name;
        }

        public String getProgram_name() {
            return program_name;
        }

        private String program_name;

        public void setIcon_path(String icon_path) {
            this.icon_path = icon_path;
        }

        public String getIcon_path() {
            return icon_path;
        }

        private String icon_path;

        public void setDelete_time(String delete_time) {
            this.delete_time = delete_time;
        }

        public String getDelete_time() {
            return delete_time;
        }

        private String delete_time;

        public void setPort(int port) {
            this.port = port;
        }

        public int getPort() {
            return port;
        }

        private int port;

        public void setCreate_operator(String create_operator) {
            this.create_operator = create_operator;
        }

        public String getCreate_operator() {
            return create_operator;
        }

        private String create_operator;

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        private String update_time;

        public void setHeight(int height) {
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        private int height;

        public void setDelete_flag(int delete_flag) {
            this.delete_flag = delete_flag;
        }

        public int getDelete_flag() {
            return delete_flag;
        }

        /**
         * An int flag that defaults to 0; no other field is changed when it is set.
         */
        private int delete_flag;

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        /**
         * An int, so values other than 0 and 1 pass through unchanged.
         */
        private int is_collect;

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        /**
         * Explicitly set to 0, which is also Java's default for an int field, so a new Res reports
         * 0 until setTime is called.
         */
        private int time=0;
    }

}
