/*
 * Binds the book store feed recommendation layout, whose ConstraintLayout root has eleven required
 * children. These are the images for background, main image, shadow and lingImage, five text
 * views, a FrameLayout point container and a constraint Group. inflate builds the tree and passes
 * it to bind, which looks up the children one by one in a fixed order. bind either returns the
 * filled binding or throws, naming the first id it could not find. Fields are final and set once
 * in the private constructor, so code holding a binding can read them without null checks.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class FragmentBookStoreFeedRecommendBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView bgImage;

    /**
     * Group is a ConstraintLayout helper that references other views by id. Changing its
     * visibility applies to each view it references at once.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final ImageView image;

    @NonNull
    public final AppCompatTextView introduceText;

    @NonNull
    public final ImageView lingImage;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final FrameLayout pointLayout;

    @NonNull
    public final ImageView shadowImage;

    @NonNull
    public final AppCompatTextView tagText;

    @NonNull
    public final AppCompatTextView secondTagText;

    @NonNull
    public final AppCompatTextView wordsText;

    /**
     * Parameter names follow the layout ids, for example bookstoreFeedRecommendTagTv2 from
     * bookstore_feed_recommend_tag_tv2, and each is stored under a shorter field name such as
     * secondTagText. The argument order must match the call at the end of bind, so adding a view
     * means editing both places together.
     */
    private FragmentBookStoreFeedRecommendBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView bookstoreFeedRecommendBgImg, @NonNull Group bookstoreFeedRecommendGroup,
            @NonNull ImageView bookstoreFeedRecommendImg,
            @NonNull AppCompatTextView bookstoreFeedRecommendIntroduceTv,
            @NonNull ImageView bookstoreFeedRecommendLingImg,
            @NonNull AppCompatTextView bookstoreFeedRecommendNameTv, @NonNull FrameLayout bookstoreFeedRecommendPoint,
            @NonNull ImageView bookstoreFeedRecommendShadowImg,
            @NonNull AppCompatTextView bookstoreFeedRecommendTagTv,
            @NonNull AppCompatTextView bookstoreFeedRecommendTagTv2,
            @NonNull AppCompatTextView bookstoreFeedRecommendWordsTv) {
        this.rootView = rootView;
        this.bgImage = bookstoreFeedRecommendBgImg;
        this.group = bookstoreFeedRecommendGroup;
        this.image = bookstoreFeedRecommendImg;
        this.introduceText = bookstoreFeedRecommendIntroduceTv;
        this.lingImage = bookstoreFeedRecommendLingImg;
        this.nameText = bookstoreFeedRecommendNameTv;
        this.pointLayout = bookstoreFeedRecommendPoint;
        this.shadowImage = bookstoreFeedRecommendShadowImg;
        this.tagText = bookstoreFeedRecommendTagTv;
        this.secondTagText = bookstoreFeedRecommendTagTv2;
        this.wordsText = bookstoreFeedRecommendWordsTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookStoreFeedRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container. Use the
        // three-argument form when the view will live inside a known ViewGroup.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBookStoreFeedRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so it can shape the root's layout params, and attaching stays
        // manual. bind therefore runs on the same root whether or not the root was added.
        View root = inflater.inflate(R.layout.fragment_book_store_feed_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookStoreFeedRecommendBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Breaking out of this labelled block skips the return and lands on the throw below, with
        // id still holding the id whose lookup returned null. For example, if only the tag_tv2
        // view is missing, id is left as R.id.bookstore_feed_recommend_tag_tv2 after the first
        // nine lookups succeed.
        missingId: {
            id = R.id.bookstore_feed_recommend_bg_img;
            ImageView bookstoreFeedRecommendBgImg = rootView.findViewById(R.id.bookstore_feed_recommend_bg_img);
            if (bookstoreFeedRecommendBgImg == null) {
                break missingId;
            }

            id = R.id.bookstore_feed_recommend_group;
            Group bookstoreFeedRecommendGroup = rootView.findViewById(R.id.bookstore_feed_recommend_group);
            if (bookstoreFeedRecommendGroup == null) {
                break missingId;
            }

            id = R.id.bookstore_feed_recommend_img;
            ImageView bookstoreFeedRecommendImg = rootView.findViewById(R.id.bookstore_feed_recommend_img);
            if (bookstoreFeedRecommendImg == null) {
                break missingId;
            }

            id = R.id.bookstore_feed_recommend_introduce_tv;
            AppCompatTextView bookstoreFeedRecommendIntroduceTv = rootView.findViewById(R.id.bookstore_feed_recommend_introduce_tv);
            if (bookstoreFeedRecommendIntroduceTv == null) {
                break missingId;
            }

            id = R.id.bookstore_feed_recommend_ling_img;
            ImageView bookstoreFeedRecommendLingImg = rootView.findViewById(R.id.bookstore_feed_recommend_ling_img);
            if (bookstoreFeedRecommendLingImg == null) {
                break missingId;
            }

            id = R.id.bookstore_feed_recommend_name_tv;
            AppCompatTextView bookstoreFeedRecommendNameTv = rootView.findViewById(R.id.bookstore_feed_recommend_name_tv);
            if (bookstoreFeedRecommendNameTv == null) {
                break missingId;
            }

            id = R.id.bookstore_feed_recommend_point;
            FrameLayout bookstoreFeedRecommendPoint = rootView.findViewById(R.id.bookstore_feed_recommend_point);
            if (bookstoreFeedRecommendPoint == null) {
                break missingId;
            }

            id = R.id.bookstore_feed_recommend_shadow_img;
            ImageView bookstoreFeedRecommendShadowImg = rootView.findViewById(R.id.bookstore_feed_recommend_shadow_img);
            if (bookstoreFeedRecommendShadowImg == null) {
                break missingId;
            }

            id = R.id.bookstore_feed_recommend_tag_tv;
            AppCompatTextView bookstoreFeedRecommendTagTv = rootView.findViewById(R.id.bookstore_feed_recommend_tag_tv);
            if (bookstoreFeedRecommendTagTv == null) {
                break missingId;
            }

            id = R.id.bookstore_feed_recommend_tag_tv2;
            AppCompatTextView bookstoreFeedRecommendTagTv2 = rootView.findViewById(R.id.bookstore_feed_recommend_tag_tv2);
            if (bookstoreFeedRecommendTagTv2 == null) {
                break missingId;
            }

            id = R.id.bookstore_feed_recommend_words_tv;
            AppCompatTextView bookstoreFeedRecommendWordsTv = rootView.findViewById(R.id.bookstore_feed_recommend_words_tv);
            if (bookstoreFeedRecommendWordsTv == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a root of another type throws
            // ClassCastException here, after all eleven lookups have passed.
            return new FragmentBookStoreFeedRecommendBinding((ConstraintLayout) rootView, bookstoreFeedRecommendBgImg,
                    bookstoreFeedRecommendGroup, bookstoreFeedRecommendImg, bookstoreFeedRecommendIntroduceTv,
                    bookstoreFeedRecommendLingImg, bookstoreFeedRecommendNameTv, bookstoreFeedRecommendPoint,
                    bookstoreFeedRecommendShadowImg, bookstoreFeedRecommendTagTv, bookstoreFeedRecommendTagTv2,
                    bookstoreFeedRecommendWordsTv);
        }
        // getResourceName returns the full package:type/entry form. The message then reads like
        // "Missing required view with ID: <package>:id/bookstore_feed_recommend_point".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
