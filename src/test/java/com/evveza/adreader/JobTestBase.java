package com.evveza.adreader;

import com.evveza.adreader.session.AppDriver;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubs.server.Server;

/**
 * Base of the job tests: the server stand-in runs on a free loopback port for each test class and the app's hosts
 * point at it through the evveza.server setting, as the start command does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class JobTestBase {
  protected static Server server;

  @BeforeClass
  public static void startServer() throws Exception {
    server = Server.start(0);
    System.setProperty("evveza.server", server.baseUrl());
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
    System.clearProperty("evveza.server");
  }

  /** Starts the app from its launcher and lets the start-up requests finish. */
  protected AppDriver launch() {
    return AppDriver.launch().idle(1500);
  }
}
