/*
 * Binds the fragment_book_store_feed_small_banner layout: a LinearLayout root holding one Banner
 * view, exposed as smallBannerGroup. inflate builds the tree and optionally attaches it. bind then
 * looks up the banner by id and either returns the holder or throws a NullPointerException naming
 * the missing id.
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

public final class FragmentBookStoreFeedSmallBannerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A project Banner view. This class only stores the reference and does not configure it.
     */
    @NonNull
    public final Banner smallBannerGroup;

    private FragmentBookStoreFeedSmallBannerBinding(@NonNull LinearLayout rootView,
                                                    @NonNull Banner bookStoreFeedSmallBannerGroup) {
        this.rootView = rootView;
        this.smallBannerGroup = bookStoreFeedSmallBannerGroup;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookStoreFeedSmallBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The one-argument overload calls this with a null parent and false. With a non-null parent,
     * the root takes its layout params from that parent, and when attachToParent is true, parent
     * must not be null because addView is called on it.
     */
    @NonNull
    public static FragmentBookStoreFeedSmallBannerBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_book_store_feed_small_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookStoreFeedSmallBannerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.book_store_feed_small_banner_group;
            Banner bookStoreFeedSmallBannerGroup = rootView.findViewById(id);
            if (bookStoreFeedSmallBannerGroup == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new FragmentBookStoreFeedSmallBannerBinding((LinearLayout) rootView,
                    bookStoreFeedSmallBannerGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
