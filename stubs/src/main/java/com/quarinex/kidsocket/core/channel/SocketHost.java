// Stand-in for the maker's socket library: a socket server address.
package com.quarinex.kidsocket.core.channel;

public class SocketHost {
    private String host;
    private int port;

    public SocketHost() {
    }

    public SocketHost(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
