/*
 * Models a paged list of web applications plus two top-level strings, http and https. The list
 * sits three levels down: WebApps holds Data, which holds a count and an Items, and Items holds a
 * page_count and a List of Res. An entry is reached through getData().getItems().getRes(), and any
 * level may be null. Res is a flat holder of strings plus two ints, and RecommendApps reuses it as
 * the element type of its web_res list. All nested types are non-static inner classes created
 * through a WebApps instance, and no value is checked or derived.
 */
package com.welnenia.freerdpcore.entity;

import java.io.Serializable;
import java.util.List;

public class WebApps extends BaseResult {
    /**
     * http and https are independent strings; setting one never fills in the other.
     */
    private String http;

    public void setHttp(String http) {
        this.http = http;
    }

    public String getHttp() {
        return http;
    }

    public void setHttps(String https) {
        this.https = https;
    }

    public String getHttps() {
        return https;
    }

    private String https;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    private Data data;

    public class Data {
        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        /**
         * count is kept in Data while page_count is kept in Items, and neither is checked against
         * the size of the res list.
         */
        private int count;

        public void setItems(Items items) {
            this.items = items;
        }

        public Items getItems() {
            return items;
        }

        private Items items;

    }

    public class Items {
        public void setRes(List<Res> res) {
            this.res = res;
        }

        public List<Res> getRes() {
            return res;
        }

        /**
         * The stored list object itself, not a copy; it is null until setRes is called.
         */
        private List<Res> res;

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public int getPage_count() {
            return page_count;
        }

        private int page_count;

    }

    /**
     * Serializable, yet as a non-static inner class it carries a reference to its enclosing
     * WebApps, which Java serialization also writes, so that object must be serializable as well.
     */
    public class Res implements Serializable {
        /**
         * Unlike the other classes in these files, Res mostly uses camelCase names such as nameId
         * and iconPath, alongside the underscore name is_collect; any name-based mapping must
         * match each spelling as written.
         */
        public void setNameId(String nameId) {
            this.nameId = nameId;
        }

        public String getNameId() {
            return nameId;
        }

        private String nameId;

        public void setLoginControl(String loginControl) {
            this.loginControl = loginControl;
        }

        public String getLoginControl() {
            return loginControl;
        }

        private String loginControl;

        public void setNameControl(String nameControl) {
            this.nameControl = nameControl;
        }

        public String getNameControl() {
            return nameControl;
        }

        private String nameControl;

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        public String getProtocol() {
            return protocol;
        }

        private String protocol;

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        private String name;

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public int getIs_collect() {
            return is_collect;
        }

        /**
         * An int, so any value is stored and returned unchanged, not only 0 or 1.
         */
        private int is_collect;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        private String id;

        public void setLoginId(String loginId) {
            this.loginId = loginId;
        }

        public String getLoginId() {
            return loginId;
        }

        private String loginId;

        public void setPasswordId(String passwordId) {
            this.passwordId = passwordId;
        }

        public String getPasswordId() {
            return passwordId;
        }

        private String passwordId;

        public void setDefaultPassword(String defaultPassword) {
            this.defaultPassword = defaultPassword;
        }

        public String getDefaultPassword() {
            return defaultPassword;
        }

        private String defaultPassword;

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        private String url;

        public void setDescrib(String describ) {
            this.describ = describ;
        }

        public String getDescrib() {
            return describ;
        }

        /**
         * Spelled describ, and its accessors use the same spelling.
         */
        private String describ;

        public void setDefaultName(String defaultName) {
            this.defaultName = defaultName;
        }

        public String getDefaultName() {
            return defaultName;
        }

        private String defaultName;

        public void setPasswordControl(String passwordControl) {
            this.passwordControl = passwordControl;
        }

        public String getPasswordControl() {
            return passwordControl;
        }

        private String passwordControl;

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public String getIconPath() {
            return iconPath;
        }

        private String iconPath;

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        /**
         * Explicitly 0, the same as the int default, so a new Res reports 0 until setTime is
         * called.
         */
        private int time=0;
    }
}
