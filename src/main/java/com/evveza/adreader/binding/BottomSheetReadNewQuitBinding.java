/*
 * Binds the quit bottom-sheet layout fragment_bottom_sheet_read_new_quit to typed fields. inflate
 * loads the layout, optionally adds it to a parent, then calls bind. bind looks up seventeen child
 * views in order and reuses the root itself for one more field. The first absent id stops the
 * lookups and is reported by resource name in a NullPointerException, so a constructed binding
 * holds no null view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class BottomSheetReadNewQuitBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView mainQuitCancelTv;

    @NonNull
    public final AppCompatTextView mainQuitQuitTv;

    @NonNull
    public final AppCompatTextView newQuitAddBookTv;

    @NonNull
    public final AppCompatTextView newQuitBookName;

    @NonNull
    public final ImageView newQuitCloseImg;

    @NonNull
    public final ImageView newQuitLineBotImg;

    @NonNull
    public final FrameLayout newQuitLineLeft;

    @NonNull
    public final FrameLayout newQuitLineRight;

    @NonNull
    public final View newQuitMask;

    @NonNull
    public final FrameLayout newQuitQuitRoot;

    @NonNull
    public final AppCompatTextView newQuitQuitTv;

    @NonNull
    public final RecyclerView newQuitRecyc;

    @NonNull
    public final ConstraintLayout newQuitRoot;

    @NonNull
    public final ImageView newQuitTitleImgLeft;

    @NonNull
    public final ImageView newQuitTitleImgRight;

    @NonNull
    public final AppCompatTextView newQuitTitleTv;

    /**
     * Read from the id line rather than a frag_ id, and typed as a plain View.
     */
    @NonNull
    public final View dividerLine;

    /**
     * Parameter names keep the frag_ form of the ids while fields drop it. Since many arguments
     * share a type, bind's call must follow this order exactly, or views land in the wrong fields
     * with no compile error.
     */
    private BottomSheetReadNewQuitBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatTextView fragMainQuitCancelTv,
            @NonNull AppCompatTextView fragMainQuitQuitTv,
            @NonNull AppCompatTextView fragNewQuitAddBookTv,
            @NonNull AppCompatTextView fragNewQuitBookName,
            @NonNull ImageView fragNewQuitCloseImg,
            @NonNull ImageView fragNewQuitLineBotImg,
            @NonNull FrameLayout fragNewQuitLineLeft,
            @NonNull FrameLayout fragNewQuitLineRight,
            @NonNull View fragNewQuitMask,
            @NonNull FrameLayout fragNewQuitQuitRoot,
            @NonNull AppCompatTextView fragNewQuitQuitTv,
            @NonNull RecyclerView fragNewQuitRecyc,
            @NonNull ConstraintLayout fragNewQuitRoot,
            @NonNull ImageView fragNewQuitTitleImgLeft,
            @NonNull ImageView fragNewQuitTitleImgRight,
            @NonNull AppCompatTextView fragNewQuitTitleTv, @NonNull View dividerLine) {
        this.root = root;
        this.mainQuitCancelTv = fragMainQuitCancelTv;
        this.mainQuitQuitTv = fragMainQuitQuitTv;
        this.newQuitAddBookTv = fragNewQuitAddBookTv;
        this.newQuitBookName = fragNewQuitBookName;
        this.newQuitCloseImg = fragNewQuitCloseImg;
        this.newQuitLineBotImg = fragNewQuitLineBotImg;
        this.newQuitLineLeft = fragNewQuitLineLeft;
        this.newQuitLineRight = fragNewQuitLineRight;
        this.newQuitMask = fragNewQuitMask;
        this.newQuitQuitRoot = fragNewQuitQuitRoot;
        this.newQuitQuitTv = fragNewQuitQuitTv;
        this.newQuitRecyc = fragNewQuitRecyc;
        this.newQuitRoot = fragNewQuitRoot;
        this.newQuitTitleImgLeft = fragNewQuitTitleImgLeft;
        this.newQuitTitleImgRight = fragNewQuitTitleImgRight;
        this.newQuitTitleTv = fragNewQuitTitleTv;
        this.dividerLine = dividerLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Hands out the ConstraintLayout root required by ViewBinding.
        return root;
    }

    @NonNull
    public static BottomSheetReadNewQuitBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root stays detached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetReadNewQuitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps bind working on the new view rather than the
        // parent. Attaching is done by hand afterwards, which needs a non-null parent whenever the
        // flag is true.
        View root = inflater.inflate(R.layout.fragment_bottom_sheet_read_new_quit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetReadNewQuitBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id set for the error below.
        int id;
        // Before each lookup, id is set to the view about to be searched for, so a break carries
        // that id to the error below. Lookups stop at the first miss, and later views are not
        // checked.
        missingId: {
            id = R.id.frag_main_quit_cancel_tv;
            AppCompatTextView fragMainQuitCancelTv = rootView.findViewById(R.id.frag_main_quit_cancel_tv);
            if (fragMainQuitCancelTv == null) {
                break missingId;
            }

            id = R.id.frag_main_quit_quit_tv;
            AppCompatTextView fragMainQuitQuitTv = rootView.findViewById(R.id.frag_main_quit_quit_tv);
            if (fragMainQuitQuitTv == null) {
                break missingId;
            }

            id = R.id.frag_new_quit_add_book_tv;
            AppCompatTextView fragNewQuitAddBookTv = rootView.findViewById(R.id.frag_new_quit_add_book_tv);
            if (fragNewQuitAddBookTv == null) {
                break missingId;
            }

            id = R.id.frag_new_quit_book_name;
            AppCompatTextView fragNewQuitBookName = rootView.findViewById(R.id.frag_new_quit_book_name);
            if (fragNewQuitBookName == null) {
                break missingId;
            }

            id = R.id.frag_new_quit_close_img;
            ImageView fragNewQuitCloseImg = rootView.findViewById(R.id.frag_new_quit_close_img);
            if (fragNewQuitCloseImg == null) {
                break missingId;
            }

            id = R.id.frag_new_quit_line_bot_img;
            ImageView fragNewQuitLineBotImg = rootView.findViewById(R.id.frag_new_quit_line_bot_img);
            if (fragNewQuitLineBotImg == null) {
                break missingId;
            }

            id = R.id.frag_new_quit_line_left;
            FrameLayout fragNewQuitLineLeft = rootView.findViewById(R.id.frag_new_quit_line_left);
            if (fragNewQuitLineLeft == null) {
                break missingId;
            }

            id = R.id.frag_new_quit_line_right;
            FrameLayout fragNewQuitLineRight = rootView.findViewById(R.id.frag_new_quit_line_right);
            if (fragNewQuitLineRight == null) {
                break missingId;
            }

            id = R.id.frag_new_quit_mask;
            View fragNewQuitMask = rootView.findViewById(R.id.frag_new_quit_mask);
            if (fragNewQuitMask == null) {
                break missingId;
            }

            id = R.id.frag_new_quit_quit_root;
            FrameLayout fragNewQuitQuitRoot = rootView.findViewById(R.id.frag_new_quit_quit_root);
            if (fragNewQuitQuitRoot == null) {
                break missingId;
            }

            id = R.id.frag_new_quit_quit_tv;
            AppCompatTextView fragNewQuitQuitTv = rootView.findViewById(R.id.frag_new_quit_quit_tv);
            if (fragNewQuitQuitTv == null) {
                break missingId;
            }

            id = R.id.frag_new_quit_recyc;
            RecyclerView fragNewQuitRecyc = rootView.findViewById(R.id.frag_new_quit_recyc);
            if (fragNewQuitRecyc == null) {
                break missingId;
            }

            // The root is cast here instead of looked up, so id keeps frag_new_quit_recyc's value.
            // A root that is not a ConstraintLayout throws ClassCastException here, before the
            // title views are checked, rather than the missing-view error.
            ConstraintLayout fragNewQuitRoot = (ConstraintLayout) rootView;

            id = R.id.frag_new_quit_title_img_left;
            ImageView fragNewQuitTitleImgLeft = rootView.findViewById(R.id.frag_new_quit_title_img_left);
            if (fragNewQuitTitleImgLeft == null) {
                break missingId;
            }

            id = R.id.frag_new_quit_title_img_right;
            ImageView fragNewQuitTitleImgRight = rootView.findViewById(R.id.frag_new_quit_title_img_right);
            if (fragNewQuitTitleImgRight == null) {
                break missingId;
            }

            id = R.id.frag_new_quit_title_tv;
            AppCompatTextView fragNewQuitTitleTv = rootView.findViewById(R.id.frag_new_quit_title_tv);
            if (fragNewQuitTitleTv == null) {
                break missingId;
            }

            // This is the only lookup whose id lacks the frag_ prefix. A layout without it fails
            // here even when every frag_ view exists.
            id = R.id.line;
            View dividerLine = rootView.findViewById(R.id.line);
            if (dividerLine == null) {
                break missingId;
            }

            // The first argument and fragNewQuitRoot are the same cast root, so the root and
            // newQuitRoot fields alias one view.
            return new BottomSheetReadNewQuitBinding((ConstraintLayout) rootView, fragMainQuitCancelTv,
                    fragMainQuitQuitTv, fragNewQuitAddBookTv, fragNewQuitBookName, fragNewQuitCloseImg,
                    fragNewQuitLineBotImg, fragNewQuitLineLeft, fragNewQuitLineRight, fragNewQuitMask,
                    fragNewQuitQuitRoot, fragNewQuitQuitTv, fragNewQuitRecyc, fragNewQuitRoot,
                    fragNewQuitTitleImgLeft, fragNewQuitTitleImgRight, fragNewQuitTitleTv, dividerLine);
        }
        // Reached only through a break. getResourceName turns the recorded id into its
        // package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
