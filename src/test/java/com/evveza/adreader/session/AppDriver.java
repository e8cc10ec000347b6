package com.evveza.adreader.session;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.evveza.adreader.R;
import com.evveza.adreader.widget.desktop.AppBenefitWidget;
import com.evveza.common.net.ServerRedirect;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import okhttp3.OkHttpClient;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives the app as a person would, for the start command and the tests: launches the manifest's launcher, follows
 * every activity the app starts (and returns to the one below when the top one finishes, handing back its result),
 * runs the app's services as the system does, taps views by id name or text, types, presses back, lists the screen
 * and saves screenshots.
 */
public class AppDriver {
  private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
  /** The request code of each activity started for a result. */
  private final Map<Activity, Integer> requestCodes = new HashMap<>();
  /** The started services that run, by component. */
  private final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
  private int bindsSeen;
  private int startId;

  /** Starts the launcher activity from the manifest, after its content providers (Robolectric installs none). */
  public static AppDriver launch() {
    Application app = RuntimeEnvironment.getApplication();
    // bindService creates the service, hands its onBind binder to the connection and unbindService destroys it
    System.setProperty("robolectric.bindRealServices", "true");
    // a window takes the size its content asks for and its gravity's place (0 centres it), as a device's window manager gives
    System.setProperty("robolectric.windowManager.useRequestedSize", "true");
    // the device's shared storage volume, where Environment's external storage is
    ShadowEnvironment.setExternalStorageDirectory(ShadowEnvironment.addExternalDir("sdcard").toPath());
    installProviders(app);
    // images (covers) load through OkHttp, as the app's requests do, so the evveza.server setting takes them to the stand-in
    Glide.get(app).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(
        new OkHttpClient.Builder().addInterceptor(ServerRedirect.interceptor()).build()));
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
        Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(android.content.ContentProvider.class)).create(p);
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
    ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
    framesHeld(() -> {
      if (!stack.isEmpty()) top().pause();
      stack.add(c);
      c.create();
      runServices(); // a service the new screen started is created before its first frames move the clock on, as on a device
      c.start().postCreate(null).resume().visible().topActivityResumed(true);
      if (stack.size() > 1) stack.get(stack.size() - 2).stop();
    });
    return this;
  }

  /**
   * Runs lifecycle calls of Robolectric's controllers, which idle the main looper, with the frames held back until
   * they return: a view that asks for a frame on every frame (a spinning refresh header) would keep that idling going
   * for good. The frame asked for meanwhile falls due at once, and runFrames runs it and those after, bounded: the
   * screen is laid out when they return, as before.
   */
  private static void framesHeld(Runnable calls) {
    ShadowChoreographer.setPaused(true);
    try {
      calls.run();
    } finally {
      ShadowChoreographer.setPaused(false);
      long due = ShadowChoreographer.getNextVsyncTimeNanos();
      if (due != 0) ShadowSystemClock.advanceBy(java.time.Duration.ofNanos(Math.max(1, due - SystemClock.uptimeNanos())));
      runFrames(0);
    }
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
      runServices();
      runFrames(0);
      follow();
      if (ms > 0) sleep(20);
    } while (System.currentTimeMillis() < end);
    runFrames(0);
    follow();
    drawFrame();
    runFrames(0);
    follow();
    return this;
  }

  /**
   * Runs the main looper's work that falls due within ms on the app's clock, as the looper's idleFor does, but stops
   * once a second of frames past that has run: a view that asks for a frame on every frame (a spinning loading mark)
   * keeps drawing on a device, and each command returns all the same.
   */
  public static void runFrames(long ms) {
    runFrames(ms, false);
  }

  /** held: a finger held down lifts on time whatever is being drawn, so no task due after ms runs. */
  private static void runFrames(long ms, boolean held) {
    ShadowLooper looper = shadowOf(Looper.getMainLooper());
    long end = SystemClock.uptimeMillis() + ms, bound = end + 1000;
    while (SystemClock.uptimeMillis() < bound) {
      long next = looper.getNextScheduledTaskTime().toMillis();
      if (!looper.isIdle() && !(held && next > end) || next > 0 && next <= end) looper.runOneTask();
      else break;
    }
    if (SystemClock.uptimeMillis() < end) ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(end - SystemClock.uptimeMillis()));
  }

  /** Idles (letting background work run) until the condition holds, for at most 20 s; the caller then checks it. */
  public AppDriver waitFor(BooleanSupplier done) {
    long end = System.currentTimeMillis() + 20_000;
    while (!done.getAsBoolean() && System.currentTimeMillis() < end) idle(50);
    return this;
  }

  private Bitmap frame;

  /** Draws the shown windows once, as a device's next frame does: views that act when drawn (the reader's page) need it. */
  private void drawFrame() {
    if (stack.isEmpty()) return;
    for (View v : windows()) {
      if (v.getWidth() <= 0 || v.getHeight() <= 0) continue;
      if (frame == null || frame.getWidth() < v.getWidth() || frame.getHeight() < v.getHeight())
        frame = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
      v.draw(new Canvas(frame));
    }
  }

  private void follow() {
    for (int guard = 0; guard < 20; guard++) {
      runServices();
      Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      if (next != null) {
        Integer code = null;
        ShadowActivity.IntentForResult r = stack.isEmpty() ? null : shadowOf(activity()).peekNextStartedActivityForResult();
        if (r != null && r.intent == next) code = shadowOf(activity()).getNextStartedActivityForResult().requestCode;
        if (next.getComponent() != null && SIGN_IN_HUB.equals(next.getComponent().getClassName())) {
          answerSignIn(code == null ? -1 : code);
          continue;
        }
        if (next.getComponent() == null && RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0) == null) {
          // another app's screen (system settings, installer, browser): the device opens it, the app stays below
          outside = next;
          continue;
        }
        start(next);
        if (code != null) requestCodes.put(activity(), code);
        continue;
      }
      if (stack.size() > 0 && activity().isFinishing()) {
        ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
        framesHeld(() -> {
          done.pause().stop().destroy();
          Integer code = requestCodes.remove(done.get());
          if (!stack.isEmpty()) {
            top().restart();
            if (code != null) shadowOf(activity()).callOnActivityResult(code, shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
            top().resume();
          }
        });
        continue;
      }
      return;
    }
  }

  /**
   * Runs the app's started services as the system does: the first startService creates the service, each one
   * reaches onStartCommand, stopService or stopSelf destroys it. (bindService: Robolectric's real bound services.)
   */
  private void runServices() {
    ShadowApplication sa = shadowOf(RuntimeEnvironment.getApplication());
    // a bindService call is listed among the started services as well: those of the new binds are passed over
    int binds = sa.getBoundServiceConnections().size() + sa.getUnboundServiceConnections().size();
    int skip = binds - bindsSeen;
    bindsSeen = binds;
    for (Intent i; (i = sa.getNextStartedService()) != null; ) {
      if (skip-- > 0) continue;
      ComponentName cn = component(i);
      if (cn == null) continue;
      ServiceController<? extends Service> c = services.get(cn);
      if (c == null) {
        try {
          c = Robolectric.buildService(Class.forName(cn.getClassName()).asSubclass(Service.class), i).create();
        } catch (ClassNotFoundException e) {
          throw new IllegalStateException(e);
        }
        services.put(cn, c);
      }
      c.withIntent(i).startCommand(0, ++startId);
    }
    for (Intent i; (i = sa.getNextStoppedService()) != null; ) {
      ServiceController<? extends Service> c = services.remove(component(i));
      if (c != null) c.destroy();
    }
    for (ComponentName cn : new ArrayList<>(services.keySet()))
      if (shadowOf(services.get(cn).get()).isStoppedBySelf()) services.remove(cn).destroy();
  }

  private static ComponentName component(Intent i) {
    if (i.getComponent() != null) return i.getComponent();
    ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveService(i, 0);
    return ri == null ? null : new ComponentName(ri.serviceInfo.packageName, ri.serviceInfo.name);
  }

  /** The running started service of that class, or null. */
  public Service service(Class<? extends Service> cls) {
    ServiceController<? extends Service> c = services.get(new ComponentName(RuntimeEnvironment.getApplication(), cls));
    return c == null ? null : c.get();
  }

  /** The windows on screen, bottom first: the top activity's and those above it (dialogs, popups). */
  public List<View> windows() {
    List<View> out = new ArrayList<>();
    View decor = activity().getWindow().getDecorView();
    out.add(decor);
    WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
    for (String name : wm.getViewRootNames()) {
      View v = wm.getRootView(name);
      if (v != null && v != decor && v.isShown() && v.getContext() != null && belongsToTop(v)) out.add(keepPlace(v));
    }
    return out;
  }

  /**
   * Robolectric gives every window the whole screen when the system bars change (the reader hides them); a window that
   * asked for less is laid out again, taking its size and its gravity's place as a device's window manager keeps them.
   */
  private static View keepPlace(View window) {
    Object root = window.getViewRootImpl();
    android.graphics.Rect frame = root == null ? null : ReflectionHelpers.getField(root, "mWinFrame");
    if (frame != null && window.isLaidOut() && (frame.width() > window.getWidth() || frame.height() > window.getHeight())) {
      ReflectionHelpers.setField(root, "mForceNextWindowRelayout", true);
      window.requestLayout();
      runFrames(0);
    }
    return window;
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
    if (stack.isEmpty()) return null;
    List<View> w = windows();
    int id = activity().getResources().getIdentifier(idOrText, "id", activity().getPackageName());
    for (int i = w.size() - 1; i >= 0; i--) {
      View v = id != 0 ? byId(w.get(i), id) : null;
      if (v != null) return v;
      v = byText(w.get(i), idOrText);
      if (v != null) return v;
    }
    return null;
  }

  /** The shown view with that id (a hidden page may hold one with the same id before it). */
  private static View byId(View v, int id) {
    if (!v.isShown()) return null;
    if (v.getId() == id) return v;
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View r = byId(((ViewGroup) v).getChildAt(i), id);
        if (r != null) return r;
      }
    return null;
  }

  /** The view showing that text: a shown one, or one in a tree outside the app's windows (the launcher's widget). */
  private static View byText(View v, String text) {
    if (!v.isShown() && v.isAttachedToWindow()) return null;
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
    while (!clickable.hasOnClickListeners() && clickable.getParent() instanceof View) {
      if (clickable.getParent() instanceof AdapterView) {
        // a row of a list: the list's item click, as a finger on the row makes it
        AdapterView<?> list = (AdapterView<?>) clickable.getParent();
        int position = list.getPositionForView(clickable);
        list.performItemClick(clickable, position, list.getItemIdAtPosition(position));
        return idle(0);
      }
      clickable = (View) clickable.getParent();
    }
    if (!clickable.hasOnClickListeners() && !v.isClickable() && v.getWidth() > 0) {
      // a word laid over its button (a view beside it, below in z-order): a finger on the word presses the button
      int[] at = new int[2];
      v.getLocationOnScreen(at);
      return touch(at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
    }
    (clickable.hasOnClickListeners() ? clickable : v).performClick();
    return idle(0);
  }

  /** A finger down and up at a point of the top window (pixels, as in the screenshot). */
  public AppDriver touch(float x, float y) {
    return finger(x, y, 0);
  }

  /** A long press at a point of the top window: down, held past the long-press timeout on the app's clock, up. */
  public AppDriver press(float x, float y) {
    return finger(x, y, ViewConfiguration.getLongPressTimeout() + 100);
  }

  private AppDriver finger(float x, float y, long holdMs) {
    return drag(x, y, x, y, 1, Math.max(holdMs, 50));
  }

  /** A finger drawn from one point of the top window to another in ten moves over 300 ms: lists and pages scroll so. */
  public AppDriver swipe(float x1, float y1, float x2, float y2) {
    return drag(x1, y1, x2, y2, 10, 300);
  }

  private AppDriver drag(float x1, float y1, float x2, float y2, int moves, long ms) {
    List<View> w = windows();
    View window = w.get(w.size() - 1);
    int[] at = new int[2];
    window.getLocationOnScreen(at);
    long down = SystemClock.uptimeMillis();
    dispatch(window, down, down, MotionEvent.ACTION_DOWN, x1 - at[0], y1 - at[1]);
    for (int i = 1; i <= moves; i++) {
      runFrames(ms / moves, moves == 1);
      if (moves > 1) dispatch(window, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / moves - at[0], y1 + (y2 - y1) * i / moves - at[1]);
    }
    dispatch(window, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2 - at[0], y2 - at[1]);
    // a drawn finger lets go of a moving list or page: its next frames settle it, as a device's do
    if (moves > 1) runFrames(ms);
    return idle(0);
  }

  private static void dispatch(View window, long down, long time, int action, float x, float y) {
    MotionEvent e = MotionEvent.obtain(down, time, action, x, y, 0);
    e.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
    window.dispatchTouchEvent(e);
    e.recycle();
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

  /** The back key pressed and released on the top window, as a device sends it: an open dialog, popup or panel takes it first. */
  public AppDriver pressBack() {
    List<View> w = windows();
    View top = w.get(w.size() - 1);
    long t = SystemClock.uptimeMillis();
    top.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
    top.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    return idle(0);
  }

  /** The last intent that another app's screen would have answered since the last screen(), or null. */
  public Intent outside;

  /** Current activity and what each window shows: id names and texts of the visible views. */
  public String screen() {
    StringBuilder sb = new StringBuilder("activity " + describe() + "\n");
    if (outside != null) sb.append("opened outside the app: ").append(outside).append('\n');
    outside = null;
    if (stack.isEmpty()) return sb.toString();
    List<View> w = windows();
    for (int i = 0; i < w.size(); i++) {
      sb.append(i == 0 ? "window" : "dialog/popup").append('\n');
      dump(w.get(i), "  ", sb);
    }
    return sb.toString();
  }

  private int widgetId;

  public String widget() {
    return widget("");
  }

  /**
   * The app's home-screen widget: added to the launcher the first time, as a user adds it; with a text, a finger on the
   * area that shows it; then the texts it shows.
   */
  public String widget(String press) {
    ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    if (widgetId == 0) {
      widgetId = launcher.createWidget(AppBenefitWidget.class, R.layout.app_widget_benefit);
      idle(1500);
    }
    if (!press.isEmpty()) {
      View v = byText(launcher.getViewFor(widgetId), press);
      while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
      if (v == null || !v.hasOnClickListeners()) throw new AssertionError("the widget shows nothing to press as " + press);
      v.performClick();
      idle(0);
    }
    StringBuilder sb = new StringBuilder("widget\n");
    texts(launcher.getViewFor(widgetId), sb);
    return sb.toString();
  }

  private static void texts(View v, StringBuilder sb) {
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append("  \"").append(((TextView) v).getText()).append("\"\n");
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
  }

  private static void dump(View v, String indent, StringBuilder sb) {
    // hidden, or laid out with no room to show in and none coming (no renderer gives a web view its room here)
    if (!v.isShown() || v.isLaidOut() && !v.isLayoutRequested() && !(v instanceof android.webkit.WebView) && (v.getWidth() == 0 || v.getHeight() == 0)) return;
    String id = "";
    if (v.getId() > 0) {
      try { id = "#" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception ignored) { }
    }
    String text = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
    if (v instanceof android.webkit.WebView && ((android.webkit.WebView) v).getUrl() != null) text = ((android.webkit.WebView) v).getUrl();   // the page a web view shows
    if (!id.isEmpty() || !text.isEmpty())
      sb.append(indent).append(v.getClass().getSimpleName()).append(' ').append(id)
          .append(text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\"").append('\n');
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent, sb);
  }

  /** Text of the latest toast, plain or drawn in a custom view (the app's toasts carry their text in a view). */
  public static String lastToast() {
    Toast t = ShadowToast.getLatestToast();
    if (t == null) return null;
    String s = ShadowToast.getTextOfLatestToast();
    if (s != null && !s.isEmpty()) return s;
    return t.getView() == null ? null : firstText(t.getView());
  }

  /** The first non-empty text in the view or its children, depth first. */
  public static String firstText(View v) {
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) return ((TextView) v).getText().toString();
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        String s = firstText(((ViewGroup) v).getChildAt(i));
        if (s != null) return s;
      }
    return null;
  }

  /** Copies a file of this machine into the device's Download folder (shared storage). */
  public File push(File file) throws IOException {
    File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
    dir.mkdirs();
    File to = new File(dir, file.getName());
    java.nio.file.Files.copy(file.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    return to;
  }

  // ---------------------------------------------------------------- sign-in stand-in

  private static final String SIGN_IN_HUB = "com.google.android.gms.auth.api.signin.internal.SignInHubActivity";
  private String account;

  /** The account the sign-in stand-in answers with (a name or an e-mail); null answers "cancelled". */
  public AppDriver account(String nameOrEmail) {
    account = nameOrEmail;
    return this;
  }

  /**
   * Play services' sign-in screen stand-in: answers the asking activity as Play services does, with the result intent
   * GoogleSignIn.getSignedInAccountFromIntent reads (extras googleSignInAccount and googleSignInStatus).
   */
  private void answerSignIn(int requestCode) {
    Intent data = new Intent();
    int result = Activity.RESULT_CANCELED;
    if (account == null) {
      data.putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
    } else {
      boolean email = account.contains("@");
      String name = email ? account.substring(0, account.indexOf('@')) : account;
      // a stable id per account, so that signing in again finds the same user
      String id = Long.toString(account.toLowerCase().hashCode() & 0xffffffffL);
      data.putExtra("googleSignInAccount", GoogleSignInAccount.zaa(id, "stand-in-token-" + id, email ? account : null, name,
          null, null, Uri.parse("https://photos.example/" + id + ".png"), Long.MAX_VALUE / 1000, id, new java.util.HashSet<>()));
      data.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
      result = Activity.RESULT_OK;
    }
    top().pause();
    shadowOf(activity()).callOnActivityResult(requestCode, result, data);
    top().resume();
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
      // each control as its state is (a check box's mark animates to it on a device within a few frames)
      v.jumpDrawablesToCurrentState();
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
