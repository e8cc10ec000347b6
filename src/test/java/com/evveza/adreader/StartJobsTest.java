/*
 * Checks that the application Robolectric builds from the manifest has already set up MMKV
 * storage, stored the user agreement as accepted and made a session token. It also checks that
 * launching reaches MainActivity with a user cached by the automatic login.
 */
package com.evveza.adreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.session.AppDriver;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.util.AppUtils;
import com.evveza.data.UserInfoCache;
import com.tencent.mmkv.MMKV;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J1 bootstrap and J2 splash: the app starts from its manifest and reaches the main screen. */
public class StartJobsTest extends JobTestBase {
  /**
   * No launch is needed here: the checks read what application startup already did.
   */
  @Test
  public void j1_bootstrapStartsStorageConsentAndSession() {
    EvveZaApplication app = (EvveZaApplication) RuntimeEnvironment.getApplication();
    assertNotNull("MMKV initialised", MMKV.getRootDir());
    assertTrue("consent is set without asking", AppUtils.getBoolean("user_agreement", false));
    assertFalse("a session token is made", app.getSessionToken().isEmpty());
  }

  @Test
  public void j2_splashLogsInAndOpensMain() {
    AppDriver app = launch();
    app.waitFor(() -> app.activity() instanceof MainActivity);
    assertEquals(MainActivity.class, app.activity().getClass());
    assertNotNull("auto login stored a user", UserInfoCache.INSTANCE.getUserInfo());
  }
}
