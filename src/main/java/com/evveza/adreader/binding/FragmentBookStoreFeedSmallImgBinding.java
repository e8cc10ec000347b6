/*
 * Binds the small-image feed item layout fragment_book_store_feed_small_img, rooted in a
 * ConstraintLayout, to eight typed children. These are a Group, a cover ImageView, a CardView, a
 * FrameLayout and four text views. inflate creates the tree and hands its root to bind. bind
 * resolves each book_store_feed_small id in order, then either builds the binding or throws a
 * NullPointerException naming the first id that was not found. Field names are the camel-case
 * forms of the ids, so bookStoreFeedSmallTag2 comes from book_store_feed_small_tag2.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class FragmentBookStoreFeedSmallImgBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group is a helper, not a drawn view. Setting its visibility applies to
     * every view it references, and those references are declared in the layout, not in this
     * class.
     */
    @NonNull
    public final Group bookStoreFeedSmallGroup;

    @NonNull
    public final ImageView bookStoreFeedSmallImgCover;

    @NonNull
    public final AppCompatTextView bookStoreFeedSmallImgDes;

    /**
     * This CardView child is distinct from rootView. Despite the root suffix in its name, getRoot
     * returns the outer ConstraintLayout, not this card.
     */
    @NonNull
    public final CardView bookStoreFeedSmallImgRoot;

    @NonNull
    public final FrameLayout bookStoreFeedSmallPoint;

    @NonNull
    public final AppCompatTextView bookStoreFeedSmallTag;

    @NonNull
    public final AppCompatTextView bookStoreFeedSmallTag2;

    @NonNull
    public final AppCompatTextView bookStoreFeedSmallWords;

    /**
     * The constructor is private, so a binding exists only after bind has found all eight children
     * non-null.
     */
    private FragmentBookStoreFeedSmallImgBinding(@NonNull ConstraintLayout rootView,
            @NonNull Group bookStoreFeedSmallGroup, @NonNull ImageView bookStoreFeedSmallImgCover,
            @NonNull AppCompatTextView bookStoreFeedSmallImgDes,
            @NonNull CardView bookStoreFeedSmallImgRoot, @NonNull FrameLayout bookStoreFeedSmallPoint,
            @NonNull AppCompatTextView bookStoreFeedSmallTag,
            @NonNull AppCompatTextView bookStoreFeedSmallTag2,
            @NonNull AppCompatTextView bookStoreFeedSmallWords) {
        this.rootView = rootView;
        this.bookStoreFeedSmallGroup = bookStoreFeedSmallGroup;
        this.bookStoreFeedSmallImgCover = bookStoreFeedSmallImgCover;
        this.bookStoreFeedSmallImgDes = bookStoreFeedSmallImgDes;
        this.bookStoreFeedSmallImgRoot = bookStoreFeedSmallImgRoot;
        this.bookStoreFeedSmallPoint = bookStoreFeedSmallPoint;
        this.bookStoreFeedSmallTag = bookStoreFeedSmallTag;
        this.bookStoreFeedSmallTag2 = bookStoreFeedSmallTag2;
        this.bookStoreFeedSmallWords = bookStoreFeedSmallWords;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookStoreFeedSmallImgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBookStoreFeedSmallImgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout parameters. Attaching is done afterwards, so
        // the inflated item root, not the parent, is what bind searches and casts.
        View root = inflater.inflate(R.layout.fragment_book_store_feed_small_img, parent, false);
        if (attachToParent) {
            // Calling this overload with attachToParent true requires a non-null parent, because
            // the root is added to it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookStoreFeedSmallImgBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id so the error can name it.
        int id;
        missingId: {
            id = R.id.book_store_feed_small_group;
            // The Group is resolved first, so a layout missing both it and the cover reports
            // book_store_feed_small_group.
            Group bookStoreFeedSmallGroup = rootView.findViewById(id);
            if (bookStoreFeedSmallGroup == null) {
                break missingId;
            }

            id = R.id.book_store_feed_small_img_cover;
            ImageView bookStoreFeedSmallImgCover = rootView.findViewById(id);
            if (bookStoreFeedSmallImgCover == null) {
                break missingId;
            }

            id = R.id.book_store_feed_small_img_des;
            AppCompatTextView bookStoreFeedSmallImgDes = rootView.findViewById(id);
            if (bookStoreFeedSmallImgDes == null) {
                break missingId;
            }

            id = R.id.book_store_feed_small_img_root;
            CardView bookStoreFeedSmallImgRoot = rootView.findViewById(id);
            if (bookStoreFeedSmallImgRoot == null) {
                break missingId;
            }

            id = R.id.book_store_feed_small_point;
            FrameLayout bookStoreFeedSmallPoint = rootView.findViewById(id);
            if (bookStoreFeedSmallPoint == null) {
                break missingId;
            }

            id = R.id.book_store_feed_small_tag;
            AppCompatTextView bookStoreFeedSmallTag = rootView.findViewById(id);
            if (bookStoreFeedSmallTag == null) {
                break missingId;
            }

            id = R.id.book_store_feed_small_tag2;
            // tag2 is bound separately from tag and needs its own id in the layout. A missing tag2
            // fails even when tag is present.
            AppCompatTextView bookStoreFeedSmallTag2 = rootView.findViewById(id);
            if (bookStoreFeedSmallTag2 == null) {
                break missingId;
            }

            id = R.id.book_store_feed_small_words;
            AppCompatTextView bookStoreFeedSmallWords = rootView.findViewById(id);
            if (bookStoreFeedSmallWords == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. Any other type throws a ClassCastException
            // here, after all eight lookups have passed.
            return new FragmentBookStoreFeedSmallImgBinding((ConstraintLayout) rootView,
                    bookStoreFeedSmallGroup, bookStoreFeedSmallImgCover, bookStoreFeedSmallImgDes,
                    bookStoreFeedSmallImgRoot, bookStoreFeedSmallPoint, bookStoreFeedSmallTag,
                    bookStoreFeedSmallTag2, bookStoreFeedSmallWords);
        }
        // This runs only after a break, when id holds the failing R.id. getResourceName turns it
        // into a readable package:id/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
