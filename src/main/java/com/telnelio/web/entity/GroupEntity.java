package com.telnelio.web.entity;

import com.welnenia.freerdpcore.entity.BaseResult;

import java.util.List;

/**
 * The user groups a new account can register into.
 */
public class GroupEntity extends BaseResult {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One group. Inner, non-static class, like the other reply entries.
     */
    public class Data {
        /**
         * The value sent as RegisterParam's groupId.
         */
        private String groupId;
        private String groupName;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }
    }
}
