/*
 * Gives typed access to seventeen child views of a mark-list layout whose root is a
 * ConstraintLayout. Among them are image and text views, two plain Views, a RecyclerView and two
 * ConstraintLayout Group helpers. inflate builds the tree and passes its root to bind. bind
 * resolves every child by ID in declaration order and constructs the binding only if all are
 * present; otherwise it throws with the first missing ID.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class MarkListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView arrowIv;

    /**
     * An ImageFilterView from the ConstraintLayout utils package rather than a plain image view,
     * so the view under book_cover_iv must be that class for bind to succeed.
     */
    @NonNull
    public final ImageFilterView bookCoverIv;

    @NonNull
    public final AppCompatTextView bookNameTv;

    @NonNull
    public final AppCompatTextView bookStateTv;

    @NonNull
    public final ImageView chapterViewPushImg;

    @NonNull
    public final AppCompatTextView chapterViewPushTv;

    /**
     * A ConstraintLayout Group is a helper that applies visibility and elevation to the views it
     * references, not a container with children. Changing this Group's visibility changes all of
     * its referenced views together.
     */
    @NonNull
    public final Group chapterViewPushTvGroup;

    /**
     * Plain View fields: any view class at head_bg_v or head_line_v satisfies bind, and only
     * generic View methods are available through them.
     */
    @NonNull
    public final View headBgV;

    @NonNull
    public final View headLineV;

    /**
     * Like chapterViewPushTvGroup, this is a Group helper; the views it references are set in the
     * layout, not here.
     */
    @NonNull
    public final Group markEmptyGroup;

    @NonNull
    public final AppCompatImageView markEmptyIv;

    /**
     * bind only finds this list; no adapter is set here, which is left to the code using the
     * binding.
     */
    @NonNull
    public final RecyclerView markListRv;

    @NonNull
    public final AppCompatImageView shadowIv;

    @NonNull
    public final AppCompatImageView sortIv;

    @NonNull
    public final AppCompatTextView sortTv;

    @NonNull
    public final AppCompatTextView tvNoMarkPrompt1;

    @NonNull
    public final AppCompatTextView tvNoMarkPrompt2;

    /**
     * Takes eighteen arguments, the root plus the seventeen children, in the same order bind
     * resolves them.
     */
    private MarkListBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView arrowIv, @NonNull ImageFilterView bookCoverIv,
            @NonNull AppCompatTextView bookNameTv, @NonNull AppCompatTextView bookStateTv,
            @NonNull ImageView chapterViewPushImg, @NonNull AppCompatTextView chapterViewPushTv,
            @NonNull Group chapterViewPushTvGroup, @NonNull View headBgV, @NonNull View headLineV,
            @NonNull Group markEmptyGroup, @NonNull AppCompatImageView markEmptyIv,
            @NonNull RecyclerView markListRv, @NonNull AppCompatImageView shadowIv,
            @NonNull AppCompatImageView sortIv, @NonNull AppCompatTextView sortTv,
            @NonNull AppCompatTextView tvNoMarkPrompt1,
            @NonNull AppCompatTextView tvNoMarkPrompt2) {
        this.rootView = rootView;
        this.arrowIv = arrowIv;
        this.bookCoverIv = bookCoverIv;
        this.bookNameTv = bookNameTv;
        this.bookStateTv = bookStateTv;
        this.chapterViewPushImg = chapterViewPushImg;
        this.chapterViewPushTv = chapterViewPushTv;
        this.chapterViewPushTvGroup = chapterViewPushTvGroup;
        this.headBgV = headBgV;
        this.headLineV = headLineV;
        this.markEmptyGroup = markEmptyGroup;
        this.markEmptyIv = markEmptyIv;
        this.markListRv = markListRv;
        this.shadowIv = shadowIv;
        this.sortIv = sortIv;
        this.sortTv = sortTv;
        this.tvNoMarkPrompt1 = tvNoMarkPrompt1;
        this.tvNoMarkPrompt2 = tvNoMarkPrompt2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MarkListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is created detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MarkListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the mark_list root, which bind
        // requires. Attaching is a separate step that needs parent to be non-null.
        View root = inflater.inflate(R.layout.mark_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MarkListBinding bind(@NonNull View rootView) {
        // Resolve each required child; on the first missing one, break out and report its ID.
        int id;
        // Seventeen lookups run in declaration order. For example, if sort_iv and
        // tv_no_mark_prompt2 are both absent, the block breaks at sort_iv after thirteen
        // successful lookups, and the message names sort_iv.
        missingId: {
            id = R.id.arrow_iv;
            AppCompatImageView arrowIv = rootView.findViewById(id);
            if (arrowIv == null) {
                break missingId;
            }

            id = R.id.book_cover_iv;
            ImageFilterView bookCoverIv = rootView.findViewById(id);
            if (bookCoverIv == null) {
                break missingId;
            }

            id = R.id.book_name_tv;
            AppCompatTextView bookNameTv = rootView.findViewById(id);
            if (bookNameTv == null) {
                break missingId;
            }

            id = R.id.book_state_tv;
            AppCompatTextView bookStateTv = rootView.findViewById(id);
            if (bookStateTv == null) {
                break missingId;
            }

            id = R.id.chapter_view_push_img;
            ImageView chapterViewPushImg = rootView.findViewById(id);
            if (chapterViewPushImg == null) {
                break missingId;
            }

            id = R.id.chapter_view_push_tv;
            AppCompatTextView chapterViewPushTv = rootView.findViewById(id);
            if (chapterViewPushTv == null) {
                break missingId;
            }

            id = R.id.chapter_view_push_tv_group;
            // Group extends View, so it is found by findViewById like any other child and must
            // carry this ID in the layout.
            Group chapterViewPushTvGroup = rootView.findViewById(id);
            if (chapterViewPushTvGroup == null) {
                break missingId;
            }

            id = R.id.head_bg_v;
            View headBgV = rootView.findViewById(id);
            if (headBgV == null) {
                break missingId;
            }

            id = R.id.head_line_v;
            View headLineV = rootView.findViewById(id);
            if (headLineV == null) {
                break missingId;
            }

            id = R.id.mark_empty_group;
            Group markEmptyGroup = rootView.findViewById(id);
            if (markEmptyGroup == null) {
                break missingId;
            }

            id = R.id.mark_empty_iv;
            AppCompatImageView markEmptyIv = rootView.findViewById(id);
            if (markEmptyIv == null) {
                break missingId;
            }

            id = R.id.mark_list_rv;
            RecyclerView markListRv = rootView.findViewById(id);
            if (markListRv == null) {
                break missingId;
            }

            id = R.id.shadow_iv;
            AppCompatImageView shadowIv = rootView.findViewById(id);
            if (shadowIv == null) {
                break missingId;
            }

            id = R.id.sort_iv;
            AppCompatImageView sortIv = rootView.findViewById(id);
            if (sortIv == null) {
                break missingId;
            }

            id = R.id.sort_tv;
            AppCompatTextView sortTv = rootView.findViewById(id);
            if (sortTv == null) {
                break missingId;
            }

            id = R.id.tv_no_mark_prompt1;
            AppCompatTextView tvNoMarkPrompt1 = rootView.findViewById(id);
            if (tvNoMarkPrompt1 == null) {
                break missingId;
            }

            id = R.id.tv_no_mark_prompt2;
            AppCompatTextView tvNoMarkPrompt2 = rootView.findViewById(id);
            if (tvNoMarkPrompt2 == null) {
                break missingId;
            }

            // Reached only with all seventeen children non-null. The ConstraintLayout cast of the
            // root comes last and can still throw ClassCastException.
            return new MarkListBinding((ConstraintLayout) rootView, arrowIv, bookCoverIv, bookNameTv,
                    bookStateTv, chapterViewPushImg, chapterViewPushTv, chapterViewPushTvGroup,
                    headBgV, headLineV, markEmptyGroup, markEmptyIv, markListRv, shadowIv, sortIv,
                    sortTv, tvNoMarkPrompt1, tvNoMarkPrompt2);
        }
        // id names the lookup that broke out, which is the first absent ID in the order above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
