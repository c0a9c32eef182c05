/*
 * Describes the state of a network load: a status and a message. The running, success and empty
 * states are shared singletons with an empty message. Only failures get a new instance, which
 * carries its own message.
 */
package com.quarinex.socialeb.network.bean;

public class NetworkState {

    public enum Status {
        RUNNING,
        SUCCESS,
        DATA_EMPTY,
        FAILED
    }

    public final static NetworkState RUNNING_STATE = new NetworkState(Status.RUNNING, "");
    public final static NetworkState SUCCESS_STATE = new NetworkState(Status.SUCCESS, "");
    public final static NetworkState EMPTY_STATE = new NetworkState(Status.DATA_EMPTY, "");

    public final Status status;
    public final String message;

    private NetworkState(Status status, String message) {
        this.status = status;
        this.message = message;
    }

    /**
     * Each call allocates a new instance, so compare failures by their status, not by identity.
     */
    public static NetworkState failed(String msg) {
        return new NetworkState(Status.FAILED, msg);
    }
}
