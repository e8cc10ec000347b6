/*
 * Wraps a layout whose root is itself a ReadTimeTaskView and which needs no child lookups. inflate
 * builds the read_chapter_end_time_task_view tree and passes it to bind. bind casts the root and
 * stores it twice, as the root and as readChapterEndTimeTask, so both fields refer to the same
 * object.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.read.readPage.recommend.view.ReadTimeTaskView;

public final class ReadChapterEndTimeTaskViewBinding implements ViewBinding {
    @NonNull
    private final ReadTimeTaskView rootView;

    @NonNull
    public final ReadTimeTaskView readChapterEndTimeTask;

    private ReadChapterEndTimeTaskViewBinding(@NonNull ReadTimeTaskView rootView,
            @NonNull ReadTimeTaskView readChapterEndTimeTask) {
        this.rootView = rootView;
        this.readChapterEndTimeTask = readChapterEndTimeTask;
    }

    @Override
    @NonNull
    public ReadTimeTaskView getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadChapterEndTimeTaskViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReadChapterEndTimeTaskViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added afterwards, so the view returned is the layout
        // root rather than the parent; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.read_chapter_end_time_task_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadChapterEndTimeTaskViewBinding bind(@NonNull View rootView) {
        // The explicit check gives a named NullPointerException before the cast; a root that is
        // not a ReadTimeTaskView fails the cast with ClassCastException instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        ReadTimeTaskView readChapterEndTimeTask = (ReadTimeTaskView) rootView;

        return new ReadChapterEndTimeTaskViewBinding((ReadTimeTaskView) rootView,
                readChapterEndTimeTask);
    }
}
