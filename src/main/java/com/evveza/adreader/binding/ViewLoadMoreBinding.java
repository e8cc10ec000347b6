/*
 * Binds R.layout.view_load_more, whose FrameLayout root holds seven required children: three
 * FrameLayouts, a LinearLayout, a ProgressBar and two AppCompatTextViews. inflate creates the tree
 * and calls bind. bind looks up the seven children in alphabetical ID order and either returns an
 * instance holding them or throws NullPointerException naming the first missing ID. Nothing here
 * switches between these children; the fields only expose them to callers.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

/**
 * The constructor is private, so instances come only from bind. bind calls it only after all seven
 * lookups returned non-null views.
 */
public final class ViewLoadMoreBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final FrameLayout loadMoreLoadCompleteView;
    @NonNull public final FrameLayout loadMoreLoadEndView;
    @NonNull public final FrameLayout loadMoreLoadFailView;
    @NonNull public final LinearLayout loadMoreLoadingView;
    @NonNull public final ProgressBar loadingProgress;
    @NonNull public final AppCompatTextView loadingText;
    @NonNull public final AppCompatTextView tvPrompt;
    private ViewLoadMoreBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout loadMoreLoadCompleteView, @NonNull FrameLayout loadMoreLoadEndView, @NonNull FrameLayout loadMoreLoadFailView, @NonNull LinearLayout loadMoreLoadingView, @NonNull ProgressBar loadingProgress, @NonNull AppCompatTextView loadingText, @NonNull AppCompatTextView tvPrompt) {
        this.rootView = rootView;
        this.loadMoreLoadCompleteView = loadMoreLoadCompleteView;
        this.loadMoreLoadEndView = loadMoreLoadEndView;
        this.loadMoreLoadFailView = loadMoreLoadFailView;
        this.loadMoreLoadingView = loadMoreLoadingView;
        this.loadingProgress = loadingProgress;
        this.loadingText = loadingText;
        this.tvPrompt = tvPrompt;
    }
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static ViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means LayoutInflater drops the layout_* attributes on the layout's root.
        // Use the three-argument form when the parent is known.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static ViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the return value is the layout's own root, not parent; bind
        // then casts that root to FrameLayout. With attachToParent true, a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.view_load_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static ViewLoadMoreBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in alphabetical ID order, and the first one that returns null stops the
            // chain with id pointing at it. For example, a layout lacking only tv_prompt reports
            // tv_prompt; lacking both load_more_load_end_view and loading_text, it reports
            // load_more_load_end_view.
            id = R.id.load_more_load_complete_view;
            FrameLayout loadMoreLoadCompleteView = rootView.findViewById(id);
            if (loadMoreLoadCompleteView != null) {
                id = R.id.load_more_load_end_view;
                FrameLayout loadMoreLoadEndView = rootView.findViewById(id);
                if (loadMoreLoadEndView != null) {
                    id = R.id.load_more_load_fail_view;
                    FrameLayout loadMoreLoadFailView = rootView.findViewById(id);
                    if (loadMoreLoadFailView != null) {
                        id = R.id.load_more_loading_view;
                        LinearLayout loadMoreLoadingView = rootView.findViewById(id);
                        if (loadMoreLoadingView != null) {
                            id = R.id.loading_progress;
                            // A view under loading_progress that is not a ProgressBar or subclass
                            // fails here with ClassCastException, not the missing-ID exception.
                            ProgressBar loadingProgress = rootView.findViewById(id);
                            if (loadingProgress != null) {
                                id = R.id.loading_text;
                                AppCompatTextView loadingText = rootView.findViewById(id);
                                if (loadingText != null) {
                                    id = R.id.tv_prompt;
                                    AppCompatTextView tvPrompt = rootView.findViewById(id);
                                    if (tvPrompt != null) {
                                        return new ViewLoadMoreBinding((FrameLayout) rootView, loadMoreLoadCompleteView, loadMoreLoadEndView, loadMoreLoadFailView, loadMoreLoadingView, loadingProgress, loadingText, tvPrompt);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the int ID into its package:type/entry name for the message. The
        // local shares the label's name, which Java allows because labels and variables are
        // separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
