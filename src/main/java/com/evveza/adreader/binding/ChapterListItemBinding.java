/*
 * Binds one row of the chapter_list_item layout, a ConstraintLayout root with five required
 * children, to final fields. Callers either go through inflate or inflateAttach, both of which end
 * in bind, or call bind directly on a view they inflated themselves. Both paths run the same
 * ordered lookups. Both fail with a NullPointerException that names the first absent id, so a
 * returned binding never carries a null view.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.WaveLineView;

public final class ChapterListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView describe;
    @NonNull
    public final View lineV;
    @NonNull
    public final AppCompatImageView lockIv;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final WaveLineView viewWaveline;


    private ChapterListItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView describe, @NonNull View lineV, @NonNull AppCompatImageView lockIv, @NonNull AppCompatTextView title, @NonNull WaveLineView viewWaveline) {
        this.rootView = rootView;
        this.describe = describe;
        this.lineV = lineV;
        this.lockIv = lockIv;
        this.title = title;
        this.viewWaveline = viewWaveline;
    }

    /**
     * The lookup order is describe, line_v, lock_iv, title, view_waveline. Each failed check sets
     * missingId for its own level and skips the rest, so only one id is reported even when several
     * are absent. For example, a row lacking both lock_iv and title reports lock_iv.
     */
    @NonNull
    public static ChapterListItemBinding bind(@NonNull View rootView) {
        int missingId;
        AppCompatTextView appCompatTextView = (AppCompatTextView) rootView.findViewById(R.id.describe);
        if (appCompatTextView != null) {
            View lineV = rootView.findViewById(R.id.line_v);
            if (lineV != null) {
                AppCompatImageView appCompatImageView = (AppCompatImageView) rootView.findViewById(R.id.lock_iv);
                if (appCompatImageView != null) {
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) rootView.findViewById(R.id.title);
                    if (appCompatTextView2 != null) {
                        // If the view with id view_waveline is not a WaveLineView, the cast fails
                        // with ClassCastException, not the missing-view message.
                        WaveLineView waveLineView = (WaveLineView) rootView.findViewById(R.id.view_waveline);
                        if (waveLineView != null) {
                            return new ChapterListItemBinding((ConstraintLayout) rootView, appCompatTextView, lineV, appCompatImageView, appCompatTextView2, waveLineView);
                        }
                        missingId = R.id.view_waveline;
                    } else {
                        missingId = R.id.title;
                    }
                } else {
                    missingId = R.id.lock_iv;
                }
            } else {
                missingId = R.id.line_v;
            }
        } else {
            missingId = R.id.describe;
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ChapterListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static ChapterListItemBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attachToParent false still resolves the root's layout
        // params against that parent. The optional addView below then attaches the root.
        View root = inflater.inflate(R.layout.chapter_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same view object passed to bind, cast there to ConstraintLayout.
        return this.rootView;
    }
}
