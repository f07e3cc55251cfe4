// Stand-in for the NetEase NIM IM SDK (not served): no IM server; sent messages are kept in memory and can be read back.
package com.netease.nimlib.sdk.auth;

/** Login state of the IM account. */
public interface AuthService {

    /** Ends the IM session of the current account. */
    void logout();

    /** The stand-in's service: there is no IM connection to close. */
    class Local implements AuthService {

        @Override
        public void logout() {
        }
    }
}
