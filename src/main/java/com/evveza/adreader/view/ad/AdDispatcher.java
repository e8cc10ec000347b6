package com.evveza.adreader.view.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.evveza.common.YYHandler;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Passes requests from web pages and the API layer to the screens on show. Screens register
 * themselves while visible; a request calls the screen method of the same purpose on every
 * registered screen that has it (closeView, goBack, refreshByAction, disableRefresh,
 * onWithdrawSuccess). The account notice of the API layer is shown over the last registered
 * screen, else over the screen in front.
 */
public final class AdDispatcher {

    private static volatile AdDispatcher instance;

    private final List<WeakReference<Object>> targets = new ArrayList<>();

    /** The notice on show; one shows over a screen at a time. */
    private AlertDialog shownDialog;

    private AdDispatcher() {
    }

    public static AdDispatcher getInstance() {
        if (instance == null) {
            synchronized (AdDispatcher.class) {
                if (instance == null) {
                    instance = new AdDispatcher();
                }
            }
        }
        return instance;
    }

    public synchronized void register(Object target) {
        unregister(target);
        targets.add(new WeakReference<>(target));
    }

    public synchronized void unregister(Object target) {
        for (int i = targets.size() - 1; i >= 0; i--) {
            Object o = targets.get(i).get();
            if (o == null || o == target) {
                targets.remove(i);
            }
        }
    }

    public void addListener(Object target) {
        register(target);
    }

    public void removeListener(Object target) {
        unregister(target);
    }

    public void disableRefresh() {
        dispatch("disableRefresh");
    }

    public void pageGoBack() {
        dispatch("goBack");
    }

    public void closeView() {
        dispatch("closeView");
    }

    public void onWithdrawSuccess() {
        dispatch("onWithdrawSuccess");
    }

    public void refreshByAction(String action) {
        dispatch("refreshByAction", action);
    }

    /**
     * Shows a notice with a title and content over the last registered screen; with a link, its
     * positive button opens the link. While one is on show, another is not stacked over it.
     */
    public void showDialog(String title, String content, String url) {
        YYHandler.getInstance().runOnUi(() -> {
            Activity activity = topActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (shownDialog != null && shownDialog.isShowing() && shownDialog.getOwnerActivity() == activity) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(content)
                    .setNegativeButton(android.R.string.cancel, null);
            if (!TextUtils.isEmpty(url)) {
                builder.setPositiveButton(android.R.string.ok, (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
            }
            shownDialog = builder.show();
            shownDialog.setOwnerActivity(activity);
        });
    }

    private synchronized List<Object> liveTargets() {
        List<Object> list = new ArrayList<>();
        for (WeakReference<Object> ref : targets) {
            Object o = ref.get();
            if (o != null) {
                list.add(o);
            }
        }
        return list;
    }

    private Activity topActivity() {
        List<Object> list = liveTargets();
        for (int i = list.size() - 1; i >= 0; i--) {
            Object o = list.get(i);
            if (o instanceof Activity) {
                return (Activity) o;
            }
            if (o instanceof Fragment && ((Fragment) o).getActivity() != null) {
                return ((Fragment) o).getActivity();
            }
        }
        // No registered screen (e.g. the bookshelf tab): the screen in front.
        return com.evveza.adreader.activity.base.YYActivityManager.getInstance().getCurrentActivity();
    }

    private void dispatch(String methodName, String... args) {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = String.class;
        }
        for (Object target : liveTargets()) {
            try {
                Method method = target.getClass().getMethod(methodName, types);
                method.invoke(target, (Object[]) args);
            } catch (NoSuchMethodException ignored) {
                // The screen does not take this request.
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
