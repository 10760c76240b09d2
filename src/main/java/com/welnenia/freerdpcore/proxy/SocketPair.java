/*
 * Pairs a local client socket with its remote socket and keeps one flag for each copy direction,
 * so a caller can tell when both directions have ended.
 */
package com.welnenia.freerdpcore.proxy;

import java.net.Socket;

/**
 * The local client socket and its remote (gateway) socket, with one completion flag per relay
 * direction.
 */
public class SocketPair {
    private Socket clientSocket;
    private Socket remoteSocket;
    /**
     * volatile, so a flag set by the thread copying one way is seen by a thread that reads it
     * without locking.
     */
    private volatile boolean clientToRemoteComplete = false;
    private volatile boolean remoteToClientComplete = false;

    public SocketPair(Socket clientSocket, Socket remoteSocket) {
        this.clientSocket = clientSocket;
        this.remoteSocket = remoteSocket;
    }

    public Socket getClientSocket() {
        return clientSocket;
    }

    public Socket getRemoteSocket() {
        return remoteSocket;
    }

    public boolean isClientToRemoteComplete() {
        return clientToRemoteComplete;
    }

    public void setClientToRemoteComplete(boolean clientToRemoteComplete) {
        this.clientToRemoteComplete = clientToRemoteComplete;
    }

    public boolean isRemoteToClientComplete() {
        return remoteToClientComplete;
    }

    public void setRemoteToClientComplete(boolean remoteToClientComplete) {
        this.remoteToClientComplete = remoteToClientComplete;
    }
}
