package com.welnenia.freerdpcore.entity;

/**
 * Body of modifyFavorites. app_type is 0 for a web app and 1 for an RDP app; is_collect is the
 * new state (1 collect, 0 remove).
 */
public class CollectAppParam {
    /**
     * Field names are the JSON keys, hence the underscores. Only is_collect can be read back; the
     * other fields are write-only.
     */
    private int user_id;
    private int app_type;
    private int resource_id;
    /**
     * Sent as an int, not a boolean: 1 collect, 0 remove.
     */
    private int is_collect;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setApp_type(int app_type) {
        this.app_type = app_type;
    }

    public void setResource_id(int resource_id) {
        this.resource_id = resource_id;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }
}
