package com.quarinex.socialeb.ui.mine.model;

/**
 * Request body (as JSON) asking for the user's message-switch state.
 */
public class QueryMsgSwitchStatModel {
    private String uid;
    private String appId;

    /**
     * Both values are fixed here; the fields have no getters or setters, so they are read only by
     * reflection, as a JSON serializer does.
     */
    public QueryMsgSwitchStatModel(String uid, String appId) {
        this.uid = uid;
        this.appId = appId;
    }
}
