/*
 * Runs an interactive, line-driven session against the launched app: AppDriver starts it, then
 * each line from standard input is parsed into a command and handed to the matching AppDriver
 * method. Before and after each command the driver's describe() string is taken, so the reply is
 * "OK" with the state, or "OK now ... (was ...)" when it changed. Failures print "ERR" and the
 * loop goes on; end of input or "quit" ends the test method.
 */
package com.evveza.adreader.session;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test (its name is outside surefire's patterns): {@link Session} runs it through JUnitCore so that Robolectric
 * sets up the app; it launches the manifest's launcher activity and then reads commands from standard input.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {LauncherWidgets.class, WebPages.class})
public class InteractiveSession {
  static final String HELP = "commands: tap ID_NAME|TEXT | type ID_NAME TEXT | touch X Y | press X Y | swipe X1 Y1 X2 Y2 | back | screen"
      + " | screenshot FILE | push FILE | account NAME_OR_EMAIL | link URL | widget [TEXT] | idle [MS] | quit";

  @Test
  public void session() throws Exception {
    // an exception on a background thread (OkHttp, the app's pools) is shown, also under mvn -q
    Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
      System.out.println("EXCEPTION in thread " + t.getName() + ":");
      e.printStackTrace(System.out);
    });
    AppDriver app = AppDriver.launch();
    System.out.println("READY " + app.describe() + "\n" + HELP);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    int toastsBefore = 0;
    for (String line; (line = in.readLine()) != null; ) {
      // The limit of 3 keeps the text of "type" whole: "type query hello world" gives ["type",
      // "query", "hello world"]. Commands taking free text (tap, widget, push, account) cut their
      // word off the trimmed line instead, so "tap Sign in" passes "Sign in".
      String[] w = line.trim().split("\\s+", 3);
      String before = app.describe();
      // toastsSince is the count when the previous command began, so a toast that command raised
      // is still reported by a following "screen".
      int toastsSince = toastsBefore;
      toastsBefore = ShadowToast.shownToastCount();
      try {
        switch (w[0]) {
          // A blank line prints nothing, not even OK, and skips the flush.
          case "": continue;
          case "quit": System.out.println("BYE"); return;
          case "tap": app.tap(line.trim().substring(4).trim()); break;
          case "type": app.type(w[1], w.length > 2 ? w[2] : ""); break;
          case "back": app.pressBack(); break;
          case "screen":
            System.out.print(app.screen());
            // the last toast shown since the previous command
            if (ShadowToast.shownToastCount() > toastsSince) System.out.println("toast \"" + AppDriver.lastToast() + "\"");
            break;
          case "touch": app.touch(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
          case "press": app.press(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
          case "swipe": {
            // swipe needs four numbers, so the line is split again without the 3-part limit.
            String[] p = line.trim().split("\\s+");
            app.swipe(Float.parseFloat(p[1]), Float.parseFloat(p[2]), Float.parseFloat(p[3]), Float.parseFloat(p[4]));
            break;
          }
          case "link": app.start(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(w[1]))); break;
          case "widget": System.out.print(app.widget(line.trim().substring(6).trim())); break;
          case "push": System.out.println("pushed to " + app.push(new File(line.trim().substring(4).trim()))); break;
          case "account": app.account(line.trim().substring(7).trim()); break;
          case "screenshot":
            System.out.println("saved " + app.screenshot(new File(w.length > 1 ? w[1] : "screenshot.png")));
            break;
          case "idle":
            // A non-numeric MS throws NumberFormatException, which is reported as ERR.
            long ms = w.length > 1 ? Long.parseLong(w[1]) : 0;
            // the app's clock moves on as well, so that delayed work (popups, timers) runs
            app.idle(ms);
            AppDriver.runFrames(ms);
            app.idle(0);
            break;
          // Unknown words skip the OK line and the state comparison.
          default: System.out.println("unknown command; " + HELP); continue;
        }
        String after = app.describe();
        System.out.println(before.equals(after) ? "OK " + after : "OK now " + after + " (was " + before + ")");
      } catch (Exception | AssertionError e) {
        System.out.println("ERR " + e);
      }
      System.out.flush();
    }
  }
}
