/*
 * Exposes the single Banner of the fragment_book_store_feed_big_banner layout, found under the id
 * book_store_feed_big_banner_group inside a LinearLayout root. bind performs that one lookup and
 * either returns a holder whose banner field is the found view or throws a NullPointerException
 * naming the id. The inflate overloads only build the tree and pass it to bind.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.banner2.Banner;

public final class FragmentBookStoreFeedBigBannerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Banner banner;

    /**
     * The second parameter is stored as banner, so the field name differs from both the parameter
     * name and the layout id.
     */
    private FragmentBookStoreFeedBigBannerBinding(@NonNull LinearLayout rootView,
            @NonNull Banner bookStoreFeedBigBannerGroup) {
        this.rootView = rootView;
        this.banner = bookStoreFeedBigBannerGroup;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookStoreFeedBigBannerBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBookStoreFeedBigBannerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_book_store_feed_big_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookStoreFeedBigBannerBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id for the error message.

        Banner banner;
        int id;
        missingId: {
            id = R.id.book_store_feed_big_banner_group;
            banner = rootView.findViewById(id);
            // With only one lookup, reaching the throw below always means this id was missing.
            if (banner == null) {
                break missingId;
            }
            return new FragmentBookStoreFeedBigBannerBinding((LinearLayout) rootView, banner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
