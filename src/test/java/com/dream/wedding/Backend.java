package com.dream.wedding;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

import server.BackendServer;
import unnamed.DatabaseInitializer;
import unnamed.LocationUtil;
import unnamed.Prefs;
import unnamed.UserSession;

/**
 * Starts the backend stand-in on a free loopback port for one test and points the app's
 * "severHost" setting at it before the app starts (the start command does the same); opens the user's
 * database as the app's start does.
 */
public class Backend extends ExternalResource {

    public int port;

    @Override
    protected void before() throws Throwable {
        // The chosen city is static app state: each test starts nationwide.
        LocationUtil.selectedLocations.clear();
        LocationUtil.currentCity = null;
        // Screens of earlier tests stay subscribed to the app-wide event bus: each test gets a new one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        port = BackendServer.start(0);
        Prefs.putString("severHost", "http://127.0.0.1:" + port);
        Prefs.commit();
        DatabaseInitializer.init(UserSession.getCurrentUserId() + "mhl_db");
    }

    @Override
    protected void after() {
        BackendServer.stop();
    }
}
