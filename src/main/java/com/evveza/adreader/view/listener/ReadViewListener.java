package com.evveza.adreader.view.listener;

import android.content.Context;
import android.util.SparseArray;

import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.common.YYHandler;

import java.lang.ref.WeakReference;

/**
 * Routes the outcome of a purchase back to the screen that started it. A screen registers itself
 * for a business type before buying; when the purchase goes through, the registered screen's
 * buySucceed is called with that type. A web page paying through Google Play sets a pay status
 * checker first, which runs once the payment succeeds.
 */
public final class ReadViewListener {

    /**
     * Implemented by screens that start a purchase.
     */
    public interface BottomDialogListener {
        void buySucceed(int bizType);
    }

    private static final SparseArray<WeakReference<BottomDialogListener>> listeners = new SparseArray<>();
    private static int pendingBizType = -1;
    private static Runnable payStatusChecker;

    private ReadViewListener() {
    }

    public static synchronized void registerListener(int bizType, BottomDialogListener listener) {
        listeners.put(bizType, new WeakReference<>(listener));
        pendingBizType = bizType;
    }

    /**
     * Registers the listener for the type and buys at once.
     */
    public static void buyChapter(int bizType, BottomDialogListener listener) {
        registerListener(bizType, listener);
        notifyBought(bizType);
    }

    /**
     * Keeps the reader's auto-buy choice for the following paid chapters.
     */
    public static void saveAutoBuy(Context context, boolean autoBuy) {
        ChapterApi.instance().setAutoBuy(autoBuy);
    }

    /**
     * Buys for the type registered last, keeping the auto-buy choice.
     */
    public static void startBuy(Context context, boolean autoBuy) {
        saveAutoBuy(context, autoBuy);
        notifyBought(pendingBizType);
    }

    /**
     * Buy requested by a web page: the host context is told directly when it starts purchases,
     * otherwise the type registered last is.
     */
    public static void buy(Context context, boolean autoBuy) {
        saveAutoBuy(context, autoBuy);
        if (context instanceof BottomDialogListener) {
            BottomDialogListener listener = (BottomDialogListener) context;
            YYHandler.getInstance().runOnUi(() -> listener.buySucceed(pendingBizType));
        } else {
            notifyBought(pendingBizType);
        }
    }

    public static synchronized void setPayStatusChecker(Runnable checker) {
        payStatusChecker = checker;
    }

    /**
     * Runs the pay status checker set for the payment, once, then tells the registered screen.
     */
    public static void onPaySuccess() {
        Runnable checker;
        synchronized (ReadViewListener.class) {
            checker = payStatusChecker;
            payStatusChecker = null;
        }
        if (checker != null) {
            checker.run();
        }
        notifyBought(pendingBizType);
    }

    private static void notifyBought(int bizType) {
        BottomDialogListener listener;
        synchronized (ReadViewListener.class) {
            WeakReference<BottomDialogListener> ref = listeners.get(bizType);
            listener = ref != null ? ref.get() : null;
        }
        if (listener != null) {
            YYHandler.getInstance().runOnUi(() -> listener.buySucceed(bizType));
        }
    }
}
