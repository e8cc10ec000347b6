/*
 * Inflates the view_book_sign_style3 layout and holds typed references to its root FrameLayout and
 * sixteen child views, each found by ID once. Both inflate overloads end in bind, which looks up
 * each child in a fixed order and builds the instance through the private constructor. bind can
 * also be called directly on a view tree inflated elsewhere. Every reference is final, so a
 * binding stays tied to the views it was built from, and inflating again yields a new tree and a
 * new binding. A missing child stops construction with a NullPointerException naming the first
 * absent ID.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.SignStyle3ItemView;
import com.evveza.common.ui.textview.YYButton;

public final class BookSignStyle3Binding implements ViewBinding {
    /**
     * Root of the inflated tree. It is private and reached through getRoot, which narrows the
     * ViewBinding return type to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final YYButton buttonGet;

    @NonNull
    public final ImageView imageSignSwitch;

    @NonNull
    public final ImageView ivAlreadyReceivedBig;

    @NonNull
    public final ImageView ivAwardBig;

    @NonNull
    public final ImageView ivCurDayBig;

    @NonNull
    public final ImageView ivNextTips7;

    @NonNull
    public final ImageView ivTopText;

    @NonNull
    public final RelativeLayout rlAwardBigContainer;

    @NonNull
    public final AppCompatTextView tvAwardBig;

    @NonNull
    public final AppCompatTextView tvSignTip;

    /**
     * The six SignStyle3ItemView fields come from the IDs view_style3_item1 through
     * view_style3_item6, looked up in that numeric order. They are separate fields rather than an
     * array, so code that handles all six must name each one.
     */
    @NonNull
    public final SignStyle3ItemView viewStyle3Item1;

    @NonNull
    public final SignStyle3ItemView viewStyle3Item2;

    @NonNull
    public final SignStyle3ItemView viewStyle3Item3;

    @NonNull
    public final SignStyle3ItemView viewStyle3Item4;

    @NonNull
    public final SignStyle3ItemView viewStyle3Item5;

    @NonNull
    public final SignStyle3ItemView viewStyle3Item6;

    private BookSignStyle3Binding(@NonNull FrameLayout rootView, @NonNull YYButton buttonGet,
            @NonNull ImageView imageSignSwitch, @NonNull ImageView ivAlreadyReceivedBig,
            @NonNull ImageView ivAwardBig, @NonNull ImageView ivCurDayBig, @NonNull ImageView ivNextTips7,
            @NonNull ImageView ivTopText, @NonNull RelativeLayout rlAwardBigContainer,
            @NonNull AppCompatTextView tvAwardBig, @NonNull AppCompatTextView tvSignTip,
            @NonNull SignStyle3ItemView viewStyle3Item1, @NonNull SignStyle3ItemView viewStyle3Item2,
            @NonNull SignStyle3ItemView viewStyle3Item3, @NonNull SignStyle3ItemView viewStyle3Item4,
            @NonNull SignStyle3ItemView viewStyle3Item5, @NonNull SignStyle3ItemView viewStyle3Item6) {
        this.rootView = rootView;
        this.buttonGet = buttonGet;
        this.imageSignSwitch = imageSignSwitch;
        this.ivAlreadyReceivedBig = ivAlreadyReceivedBig;
        this.ivAwardBig = ivAwardBig;
        this.ivCurDayBig = ivCurDayBig;
        this.ivNextTips7 = ivNextTips7;
        this.ivTopText = ivTopText;
        this.rlAwardBigContainer = rlAwardBigContainer;
        this.tvAwardBig = tvAwardBig;
        this.tvSignTip = tvSignTip;
        this.viewStyle3Item1 = viewStyle3Item1;
        this.viewStyle3Item2 = viewStyle3Item2;
        this.viewStyle3Item3 = viewStyle3Item3;
        this.viewStyle3Item4 = viewStyle3Item4;
        this.viewStyle3Item5 = viewStyle3Item5;
        this.viewStyle3Item6 = viewStyle3Item6;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams.
     * A caller that adds the root to a container later gets that container's default LayoutParams
     * unless it supplies its own.
     */
    @NonNull
    public static BookSignStyle3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater, but attach is always false. The parent therefore only
     * supplies LayoutParams for the root, and the call returns the root itself rather than the
     * parent. Attaching is done by hand with addView, so when attachToParent is true, parent must
     * be non-null or addView throws a NullPointerException.
     */
    @NonNull
    public static BookSignStyle3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_book_sign_style3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child is reported after the root has already
        // been added to parent.
        return bind(root);
    }

    /**
     * Works on any view whose tree contains the sixteen IDs. findViewById checks rootView's own
     * ID, then its descendants. Each result is cast to the field's type, so a view with a matching
     * ID but a different class throws ClassCastException rather than being reported as missing.
     */
    @NonNull
    public static BookSignStyle3Binding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        // Labeled block: the first null result breaks out past the return, and the code below
        // turns id into an exception. For example, if iv_cur_day_big is absent, lookups stop right
        // after ivAwardBig succeeds, id equals R.id.iv_cur_day_big, and later IDs are never
        // checked even if they are also missing.
        missingId: {
            id = R.id.button_get;
            YYButton buttonGet = (YYButton) rootView.findViewById(id);
            if (buttonGet == null) {
                break missingId;
            }

            id = R.id.image_sign_switch;
            ImageView imageSignSwitch = (ImageView) rootView.findViewById(id);
            if (imageSignSwitch == null) {
                break missingId;
            }

            id = R.id.iv_already_received_big;
            ImageView ivAlreadyReceivedBig = (ImageView) rootView.findViewById(id);
            if (ivAlreadyReceivedBig == null) {
                break missingId;
            }

            id = R.id.iv_award_big;
            ImageView ivAwardBig = (ImageView) rootView.findViewById(id);
            if (ivAwardBig == null) {
                break missingId;
            }

            id = R.id.iv_cur_day_big;
            ImageView ivCurDayBig = (ImageView) rootView.findViewById(id);
            if (ivCurDayBig == null) {
                break missingId;
            }

            id = R.id.iv_next_tips7;
            ImageView ivNextTips7 = (ImageView) rootView.findViewById(id);
            if (ivNextTips7 == null) {
                break missingId;
            }

            id = R.id.iv_top_text;
            ImageView ivTopText = (ImageView) rootView.findViewById(id);
            if (ivTopText == null) {
                break missingId;
            }

            id = R.id.rl_award_big_container;
            RelativeLayout rlAwardBigContainer = (RelativeLayout) rootView.findViewById(id);
            if (rlAwardBigContainer == null) {
                break missingId;
            }

            id = R.id.tv_award_big;
            AppCompatTextView tvAwardBig = (AppCompatTextView) rootView.findViewById(id);
            if (tvAwardBig == null) {
                break missingId;
            }

            id = R.id.tv_sign_tip;
            AppCompatTextView tvSignTip = (AppCompatTextView) rootView.findViewById(id);
            if (tvSignTip == null) {
                break missingId;
            }

            id = R.id.view_style3_item1;
            SignStyle3ItemView viewStyle3Item1 = (SignStyle3ItemView) rootView.findViewById(id);
            if (viewStyle3Item1 == null) {
                break missingId;
            }

            id = R.id.view_style3_item2;
            SignStyle3ItemView viewStyle3Item2 = (SignStyle3ItemView) rootView.findViewById(id);
            if (viewStyle3Item2 == null) {
                break missingId;
            }

            id = R.id.view_style3_item3;
            SignStyle3ItemView viewStyle3Item3 = (SignStyle3ItemView) rootView.findViewById(id);
            if (viewStyle3Item3 == null) {
                break missingId;
            }

            id = R.id.view_style3_item4;
            SignStyle3ItemView viewStyle3Item4 = (SignStyle3ItemView) rootView.findViewById(id);
            if (viewStyle3Item4 == null) {
                break missingId;
            }

            id = R.id.view_style3_item5;
            SignStyle3ItemView viewStyle3Item5 = (SignStyle3ItemView) rootView.findViewById(id);
            if (viewStyle3Item5 == null) {
                break missingId;
            }

            id = R.id.view_style3_item6;
            SignStyle3ItemView viewStyle3Item6 = (SignStyle3ItemView) rootView.findViewById(id);
            if (viewStyle3Item6 == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeed. The root cast requires the layout
            // root to be a FrameLayout; any other root class throws ClassCastException here.
            return new BookSignStyle3Binding((FrameLayout) rootView, buttonGet, imageSignSwitch, ivAlreadyReceivedBig,
                    ivAwardBig, ivCurDayBig, ivNextTips7, ivTopText, rlAwardBigContainer, tvAwardBig, tvSignTip,
                    viewStyle3Item1, viewStyle3Item2, viewStyle3Item3, viewStyle3Item4, viewStyle3Item5,
                    viewStyle3Item6);
        }
        // getResourceName returns the qualified package:type/entry name, which is appended to the
        // message. This local String reuses the label's name without a clash because Java keeps
        // labels in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
