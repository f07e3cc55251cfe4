package com.dream.wedding;

import org.junit.rules.ExternalResource;

import server.BackendServer;
import unnamed.Prefs;

/**
 * Starts the backend stand-in on a free loopback port for one test and points the app's
 * "severHost" setting at it, as a person does on the server setting screen.
 */
public class Backend extends ExternalResource {

    public int port;

    @Override
    protected void before() throws Throwable {
        port = BackendServer.start(0);
        Prefs.putString("severHost", "http://127.0.0.1:" + port);
        Prefs.commit();
    }

    @Override
    protected void after() {
        BackendServer.stop();
    }
}
