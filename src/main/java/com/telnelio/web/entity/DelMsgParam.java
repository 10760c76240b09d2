package com.telnelio.web.entity;

import java.util.List;

/**
 * Body of delChooseMsg: the ids of the messages to delete.
 */
public class DelMsgParam {
    /**
     * Ids as text, one per checked message.
     */
    private List<String> msg_id;

    public void setMsg_id(List<String> msg_id) {
        this.msg_id = msg_id;
    }
}
