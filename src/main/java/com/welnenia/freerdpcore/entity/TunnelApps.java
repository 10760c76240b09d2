/*
 * Holds a list of application records behind one wrapper level: TunnelApps has a Data, and Data
 * has a List of Apps_res. A caller walks getData().getApps_res() and must expect null at either
 * step if nothing was set. Apps_res is a flat holder of String fields plus one int, with no
 * validation, parsing or derived values. Both nested types are non-static inner classes, so they
 * are created through a TunnelApps instance.
 */
package com.welnenia.freerdpcore.entity;

import java.util.List;

public class TunnelApps extends BaseResult {

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    private Data data;

    public class Data {
        /**
         * Keeps the caller's list itself, so changes made to it later are visible through
         * getApps_res.
         */
        public void setApps_res(List<Apps_res> apps_res) {
            this.apps_res = apps_res;
        }

        public List<Apps_res> getApps_res() {
            return apps_res;
        }

        private List<Apps_res> apps_res;

    }

    /**
     * Unlike RdpApps.Res, this class does not implement Serializable and has no host, port or size
     * fields; app_type and app_params are kept as free strings.
     */
    public class Apps_res {
        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        private String update_time;

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        private String create_time;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        private String id;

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

        public void setApp_type(String app_type) {
            this.app_type = app_type;
        }

        public String getApp_type() {
            return app_type;
        }

        /**
         * A String rather than a numeric code, so comparisons against it need equals, not ==.
         */
        private String app_type;

        public void setDelete_time(String delete_time) {
            this.delete_time = delete_time;
        }

        public String getDelete_time() {
            return delete_time;
        }

        private String delete_time;

        public void setProgram_path(String program_path) {
            this.program_path = program_path;
        }

        public String getProgram_path() {
            return program_path;
        }

        private String program_path;

        public void setDelete_flag(int delete_flag) {
            this.delete_flag = delete_flag;
        }

        public int getDelete_flag() {
            return delete_flag;
        }

        /**
         * The only int field in this class, defaulting to 0; every other field is a String that
         * defaults to null.
         */
        private int delete_flag;

        public void setApp_params(String app_params) {
            this.app_params = app_params;
        }

        public String getApp_params() {
            return app_params;
        }

        /**
         * Stored as one unparsed string; this class does no splitting or parsing of it.
         */
        private String app_params;

        public void setCreate_operator(String create_operator) {
            this.create_operator = create_operator;
        }

        public String getCreate_operator() {
            return create_operator;
        }

        private String create_operator;

        public void setIcon_path(String icon_path) {
            this.icon_path = icon_path;
        }

        public String getIcon_path() {
            return icon_path;
        }

        private String icon_path;

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getApp_name() {
            return app_name;
        }

        private String app_name;

        public void setDelete_operator(String delete_operator) {
            this.delete_operator = delete_operator;
        }

        public String getDelete_operator() {
            return delete_operator;
        }

        private String delete_operator;

    }

}
