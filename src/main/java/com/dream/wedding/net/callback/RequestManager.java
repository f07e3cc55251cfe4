/*
 * Lets a callback ask whether its requester still wants results.
 */
package com.dream.wedding.net.callback;

public interface RequestManager {

    public boolean isAvailable();
}
