package com.evveza.adreader.session;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the app as a person would, for the start command and the tests: launches the manifest's launcher, follows
 * every activity the app starts (and returns to the one below when the top one finishes), taps views by id name or
 * text, types, presses back, lists the screen and saves screenshots.
 */
public class AppDriver {
  private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

  /** Starts the launcher activity from the manifest, after its content providers (Robolectric installs none). */
  public static AppDriver launch() {
    Application app = RuntimeEnvironment.getApplication();
    installProviders(app);
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    AppDriver d = new AppDriver();
    d.start(intent);
    d.idle(0);
    return d;
  }

  private static Application providersInstalledFor;

  /** Creates the manifest's content providers (android-startup's, Facebook's) as the system does at process start. */
  static void installProviders(Application app) {
    // once per application: Robolectric makes a new one (with new storage) for each test
    if (providersInstalledFor == app) return;
    providersInstalledFor = app;
    try {
      android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
          android.content.pm.PackageManager.GET_PROVIDERS | android.content.pm.PackageManager.GET_META_DATA);
      if (info.providers == null) return;
      for (android.content.pm.ProviderInfo p : info.providers)
        Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(android.content.ContentProvider.class), p.authority);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /** Starts an activity by intent, as the system would after a startActivity call. */
  public AppDriver start(Intent intent) {
    Application app = RuntimeEnvironment.getApplication();
    ComponentName cn = intent.getComponent();
    if (cn == null) {
      ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
      if (ri == null) throw new IllegalStateException("no activity for " + intent);
      cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
    }
    Class<? extends Activity> cls;
    try {
      cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
    if (!stack.isEmpty()) top().pause();
    ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
    stack.add(c);
    c.setup();
    if (stack.size() > 1) stack.get(stack.size() - 2).stop();
    return this;
  }

  private ActivityController<? extends Activity> top() {
    return stack.get(stack.size() - 1);
  }

  public Activity activity() {
    return top().get();
  }

  /** Runs the main looper, lets background work finish for up to ms, and follows started or finished activities. */
  public AppDriver idle(long ms) {
    long end = System.currentTimeMillis() + ms;
    do {
      shadowOf(Looper.getMainLooper()).idle();
      follow();
      if (ms > 0) sleep(20);
    } while (System.currentTimeMillis() < end);
    shadowOf(Looper.getMainLooper()).idle();
    follow();
    return this;
  }

  private void follow() {
    for (int guard = 0; guard < 20; guard++) {
      Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      if (next != null) {
        start(next);
        shadowOf(Looper.getMainLooper()).idle();
        continue;
      }
      if (stack.size() > 0 && activity().isFinishing()) {
        ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
        done.pause().stop().destroy();
        if (!stack.isEmpty()) top().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        continue;
      }
      return;
    }
  }

  /** The windows on screen, bottom first: the top activity's and those above it (dialogs, popups). */
  public List<View> windows() {
    List<View> out = new ArrayList<>();
    View decor = activity().getWindow().getDecorView();
    out.add(decor);
    WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
    for (String name : wm.getViewRootNames()) {
      View v = wm.getRootView(name);
      if (v != null && v != decor && v.isShown() && v.getContext() != null && belongsToTop(v)) out.add(v);
    }
    return out;
  }

  private boolean belongsToTop(View v) {
    android.content.Context c = v.getContext();
    while (c instanceof android.content.ContextWrapper) {
      if (c == activity()) return true;
      if (c instanceof Activity) return false;
      c = ((android.content.ContextWrapper) c).getBaseContext();
    }
    return false;
  }

  /** Finds a shown view by id name or by its text, topmost window first. */
  public View find(String idOrText) {
    List<View> w = windows();
    int id = activity().getResources().getIdentifier(idOrText, "id", activity().getPackageName());
    for (int i = w.size() - 1; i >= 0; i--) {
      View v = id != 0 ? w.get(i).findViewById(id) : null;
      if (v != null && v.isShown()) return v;
      v = byText(w.get(i), idOrText);
      if (v != null) return v;
    }
    return null;
  }

  private static View byText(View v, String text) {
    if (!v.isShown()) return null;
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View r = byText(((ViewGroup) v).getChildAt(i), text);
        if (r != null) return r;
      }
    return null;
  }

  public AppDriver tap(String idOrText) {
    View v = find(idOrText);
    if (v == null) throw new AssertionError("nothing shown as " + idOrText);
    View clickable = v;
    while (!clickable.hasOnClickListeners() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
    (clickable.hasOnClickListeners() ? clickable : v).performClick();
    return idle(0);
  }

  public AppDriver type(String id, String text) {
    View v = find(id);
    if (!(v instanceof EditText)) throw new AssertionError("no field " + id);
    ((EditText) v).setText(text);
    return idle(0);
  }

  public AppDriver back() {
    activity().onBackPressed();
    return idle(0);
  }

  /** Current activity and what each window shows: id names and texts of the visible views. */
  public String screen() {
    StringBuilder sb = new StringBuilder("activity " + describe() + "\n");
    List<View> w = windows();
    for (int i = 0; i < w.size(); i++) {
      sb.append(i == 0 ? "window" : "dialog/popup").append('\n');
      dump(w.get(i), "  ", sb);
    }
    return sb.toString();
  }

  private static void dump(View v, String indent, StringBuilder sb) {
    if (!v.isShown()) return;
    String id = "";
    if (v.getId() > 0) {
      try { id = "#" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception ignored) { }
    }
    String text = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
    if (!id.isEmpty() || !text.isEmpty())
      sb.append(indent).append(v.getClass().getSimpleName()).append(' ').append(id)
          .append(text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\"").append('\n');
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent, sb);
  }

  public String describe() {
    return stack.isEmpty() ? "(none)" : activity().getClass().getSimpleName();
  }

  /** Draws the top activity's window and the windows above it into one PNG. */
  public File screenshot(File file) throws IOException {
    List<View> w = windows();
    View decor = w.get(0);
    Bitmap bmp = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(bmp);
    for (View v : w) {
      int[] loc = new int[2];
      v.getLocationOnScreen(loc);
      c.save();
      c.translate(loc[0], loc[1]);
      v.draw(c);
      c.restore();
    }
    File dir = file.getAbsoluteFile().getParentFile();
    if (dir != null) dir.mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file.getAbsoluteFile();
  }

  private static void sleep(long ms) {
    try { Thread.sleep(ms); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
  }
}
