/*
 * Gives typed access to the twelve required children of the recommend_book_dlg layout, whose root
 * must be a RelativeLayout. inflate builds the tree and passes its root to bind. bind runs the
 * lookups in a fixed order, from dialog_mask through tv_intro, and hands the results to the
 * private constructor. The first id not found makes bind throw a NullPointerException with that
 * id's resource name, so a returned binding never has a null field. Four of the children are
 * AppCompatTextViews and three are RelativeLayouts (counting the root), so the constructor's
 * positional order is what keeps each field matched to its view.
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
import com.evveza.adreader.view.YYLinearLayout;
import com.evveza.common.ui.YYImageView;

public final class RecommendBookDialogBinding2 implements ViewBinding {
    /**
     * Exposed through getRoot with the narrower RelativeLayout type. The cast that produces it in
     * bind runs only after all twelve lookups pass.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * dialogMask and dialogTopMask are typed as plain View, so any view class at dialog_mask or
     * dialog_top_mask is accepted.
     */
    @NonNull
    public final View dialogMask;

    @NonNull
    public final View dialogTopMask;

    @NonNull
    public final YYImageView activeIcon;

    @NonNull
    public final ImageView bookPicIcon;

    @NonNull
    public final ImageView closeDialogIcon;

    /**
     * Found at ll_main. Because the local it is assigned to has this declared type, a view of
     * another class at that id fails with a ClassCastException inside bind.
     */
    @NonNull
    public final YYLinearLayout mainLayout;

    @NonNull
    public final RelativeLayout titleLayout;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final AppCompatTextView bookAuthorText;

    @NonNull
    public final AppCompatTextView bookNameText;

    @NonNull
    public final AppCompatTextView countText;

    @NonNull
    public final AppCompatTextView introText;

    /**
     * Many parameters share a type: four AppCompatTextView, two RelativeLayout, two View and two
     * ImageView. Swapping any pair here or in the call from bind would compile and silently bind
     * the wrong views.
     */
    private RecommendBookDialogBinding2(@NonNull RelativeLayout rootView, @NonNull View dialogMask,
            @NonNull View dialogTopMask, @NonNull YYImageView activeIcon, @NonNull ImageView bookPicIcon,
            @NonNull ImageView closeDialogIcon, @NonNull YYLinearLayout mainLayout,
            @NonNull RelativeLayout titleLayout, @NonNull RelativeLayout topLayout,
            @NonNull AppCompatTextView bookAuthorText, @NonNull AppCompatTextView bookNameText,
            @NonNull AppCompatTextView countText, @NonNull AppCompatTextView introText) {
        this.rootView = rootView;
        this.dialogMask = dialogMask;
        this.dialogTopMask = dialogTopMask;
        this.activeIcon = activeIcon;
        this.bookPicIcon = bookPicIcon;
        this.closeDialogIcon = closeDialogIcon;
        this.mainLayout = mainLayout;
        this.titleLayout = titleLayout;
        this.topLayout = topLayout;
        this.bookAuthorText = bookAuthorText;
        this.bookNameText = bookNameText;
        this.countText = countText;
        this.introText = introText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecommendBookDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed only so that LayoutParams can be built, and inflate returns the
     * dialog's own root because the attach flag is false. With attachToParent true, addView runs
     * on parent, which must then be non-null.
     */
    @NonNull
    public static RecommendBookDialogBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.recommend_book_dlg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendBookDialogBinding2 bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. The first one that returns null leaves this
        // value for the message after the block.
        int id;
        // Any missing view leaves this block and reports its id below.
        missingId: {
            // The lookup order fixes which id is reported. If both dialog_mask and tv_intro are
            // missing, only dialog_mask is named, because the block is left at the first null.
            id = R.id.dialog_mask;
            View dialogMask = rootView.findViewById(id);
            if (dialogMask == null) {
                break missingId;
            }

            id = R.id.dialog_top_mask;
            View dialogTopMask = rootView.findViewById(id);
            if (dialogTopMask == null) {
                break missingId;
            }

            id = R.id.iv_active;
            YYImageView activeIcon = rootView.findViewById(id);
            if (activeIcon == null) {
                break missingId;
            }

            id = R.id.iv_book_pic;
            ImageView bookPicIcon = rootView.findViewById(id);
            if (bookPicIcon == null) {
                break missingId;
            }

            id = R.id.iv_close_dialog;
            ImageView closeDialogIcon = rootView.findViewById(id);
            if (closeDialogIcon == null) {
                break missingId;
            }

            id = R.id.ll_main;
            YYLinearLayout mainLayout = rootView.findViewById(id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.rl_title;
            RelativeLayout titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.rl_top;
            RelativeLayout topLayout = rootView.findViewById(id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.tv_book_author;
            AppCompatTextView bookAuthorText = rootView.findViewById(id);
            if (bookAuthorText == null) {
                break missingId;
            }

            id = R.id.tv_book_name;
            AppCompatTextView bookNameText = rootView.findViewById(id);
            if (bookNameText == null) {
                break missingId;
            }

            id = R.id.tv_count;
            AppCompatTextView countText = rootView.findViewById(id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.tv_intro;
            AppCompatTextView introText = rootView.findViewById(id);
            if (introText == null) {
                break missingId;
            }

            return new RecommendBookDialogBinding2((RelativeLayout) rootView, dialogMask, dialogTopMask, activeIcon,
                    bookPicIcon, closeDialogIcon, mainLayout, titleLayout, topLayout, bookAuthorText, bookNameText,
                    countText, introText);
        }
        // For example, if the first eleven lookups succeed and tv_intro is missing, id still holds
        // R.id.tv_intro, and getResourceName turns it into a name of the form package:id/tv_intro.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
