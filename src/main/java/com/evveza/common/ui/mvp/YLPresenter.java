package com.evveza.common.ui.mvp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Connects a screen (ui, of type V) with its model (of type M). The model is created from the
 * subclass's second type argument, which needs a no-argument constructor.
 */
public abstract class YLPresenter<V, M extends YLModel> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected V ui;
    protected M model;
    private volatile boolean destroyed;

    @SuppressWarnings("unchecked")
    void attach(V ui) {
        this.ui = ui;
        this.model = (M) MvpFactory.create(getClass(), YLPresenter.class, 1);
        if (model != null) {
            model.attach(this);
        }
    }

    /**
     * Reads what the screen was opened with; runs before the screen builds its views.
     */
    protected void initIntentData() {
    }

    /**
     * Starts loading; runs after the screen has built its views.
     */
    protected void initData() {
    }

    /**
     * Runs r on the main thread (at once when already on it) unless the screen is gone.
     */
    protected void doUI(final Runnable r) {
        if (r == null || !isUiAlive()) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(() -> {
                if (isUiAlive()) {
                    r.run();
                }
            });
        }
    }

    private boolean isUiAlive() {
        if (destroyed || ui == null) {
            return false;
        }
        if (ui instanceof Activity) {
            Activity activity = (Activity) ui;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    public void onDestroy() {
        destroyed = true;
        if (model != null) {
            model.onDestroy();
        }
    }

    /**
     * Creates the instance named by a type argument of a generic base class.
     */
    static final class MvpFactory {
        private MvpFactory() {
        }

        static Object create(Class<?> cls, Class<?> base, int index) {
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                Type sup = c.getGenericSuperclass();
                if (sup instanceof ParameterizedType && ((ParameterizedType) sup).getRawType() == base) {
                    Type arg = ((ParameterizedType) sup).getActualTypeArguments()[index];
                    if (arg instanceof ParameterizedType) {
                        arg = ((ParameterizedType) arg).getRawType();
                    }
                    if (!(arg instanceof Class)) {
                        return null;
                    }
                    try {
                        java.lang.reflect.Constructor<?> ctor = ((Class<?>) arg).getDeclaredConstructor();
                        ctor.setAccessible(true);
                        return ctor.newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("cannot create " + arg, e);
                    }
                }
            }
            return null;
        }
    }

    /**
     * The screen's context, or null when the screen is not a YLSupporter.
     */
    protected android.content.Context getContext() {
        return ui instanceof YLSupporter ? ((YLSupporter) ui).getContext() : null;
    }
}
