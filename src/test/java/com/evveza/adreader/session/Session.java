package com.evveza.adreader.session;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command (README): `mvn -q test-compile exec:java` starts the server stand-in on this machine, points the
 * app's hosts at it (system property evveza.server) and runs {@link InteractiveSession} under Robolectric. With the
 * system property evveza.data set to a folder, the stand-in keeps its data (users, shelves, cloud shelves) there between
 * runs; the device is new each run.
 */
public class Session {
  public static void main(String[] args) throws Exception {
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    stubs.server.Server server = stubs.server.Server.start(0,
        System.getProperty("evveza.data") == null ? null : java.nio.file.Path.of(System.getProperty("evveza.data")));
    System.setProperty("evveza.server", server.baseUrl());
    System.out.println("server stand-in at " + server.baseUrl());
    Result r = new JUnitCore().run(InteractiveSession.class);
    for (Failure f : r.getFailures()) System.err.println(f.getTrace());
    System.out.println("session ended, ok=" + r.wasSuccessful());
    System.out.flush();
    server.stop();
    // Robolectric's main thread is not a daemon: exec:java would wait for it forever
    System.exit(r.wasSuccessful() ? 0 : 1);
  }
}
