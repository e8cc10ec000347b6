/*
 * Holds typed references to the views of the app_widget layout, whose root is a RelativeLayout
 * holding a cover image, a YYImageView and four AppCompatTextViews. bind checks the ids in a fixed
 * order and stops at the first one absent from the tree, turning its id into a resource name for a
 * NullPointerException. When every id is found, it returns a holder whose final fields share the
 * view objects of the tree. The two inflate methods only build that tree from the layout resource
 * and pass it to bind, optionally adding it to a parent first.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.common.ui.YYImageView;

public final class AppWidgetBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView bookCoverIv;

    @NonNull
    public final YYImageView logoIv;

    @NonNull
    public final AppCompatTextView readContentTv;

    @NonNull
    public final AppCompatTextView readPositionTv;

    @NonNull
    public final AppCompatTextView readTv;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final AppCompatTextView toNewContentTv;

    private AppWidgetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bookCoverIv,
            @NonNull YYImageView logoIv, @NonNull AppCompatTextView readContentTv,
            @NonNull AppCompatTextView readPositionTv, @NonNull AppCompatTextView readTv,
            @NonNull RelativeLayout root, @NonNull AppCompatTextView toNewContentTv) {
        this.rootView = rootView;
        this.bookCoverIv = bookCoverIv;
        this.logoIv = logoIv;
        this.readContentTv = readContentTv;
        this.readPositionTv = readPositionTv;
        this.readTv = readTv;
        this.rootLayout = root;
        this.toNewContentTv = toNewContentTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.app_widget, parent, false);
        if (attachToParent) {
            // Attaching after inflation puts the root into parent while still giving bind the
            // layout root itself; a null parent with attachToParent set throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppWidgetBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id for the error message.
        int id;
        missingId: {
            // findViewById searches the root and all its descendants, so each id may sit at any
            // depth; the order of the checks decides which id is reported when several are absent.
            id = R.id.book_cover_iv;
            ImageView bookCoverIv = rootView.findViewById(id);
            if (bookCoverIv == null) {
                break missingId;
            }
            id = R.id.logo_iv;
            YYImageView logoIv = rootView.findViewById(id);
            if (logoIv == null) {
                break missingId;
            }
            id = R.id.read_content_tv;
            AppCompatTextView readContentTv = rootView.findViewById(id);
            if (readContentTv == null) {
                break missingId;
            }
            id = R.id.read_position_tv;
            AppCompatTextView readPositionTv = rootView.findViewById(id);
            if (readPositionTv == null) {
                break missingId;
            }
            id = R.id.read_tv;
            AppCompatTextView readTv = rootView.findViewById(id);
            if (readTv == null) {
                break missingId;
            }

            // rootLayout is the root view itself, not a child found by id, so rootLayout and
            // getRoot() return the same object; a root of another type fails this cast with a
            // ClassCastException.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.to_new_content_tv;
            AppCompatTextView toNewContentTv = rootView.findViewById(id);
            if (toNewContentTv == null) {
                break missingId;
            }
            return new AppWidgetBinding((RelativeLayout) rootView, bookCoverIv, logoIv,
                    readContentTv, readPositionTv, readTv, rootLayout, toNewContentTv);
        }
        // Only reached through a break, so id still holds the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
