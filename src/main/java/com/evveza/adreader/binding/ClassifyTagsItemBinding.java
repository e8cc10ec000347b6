/*
 * Binds the classify tag item layout item_classify_tags to typed fields. inflate loads the layout,
 * optionally attaches it, and passes it to bind. bind looks up five child views in order and
 * reuses the root for the head layout. The first absent id ends the lookups with a
 * NullPointerException naming that id, so a built binding holds no null view.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.classify.view.AutoLineLayout;

public final class ClassifyTagsItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Read from al_layout. It is a custom AutoLineLayout, so children are laid out by that class,
     * not by anything here.
     */
    @NonNull
    public final AutoLineLayout tagFlowLayout;

    @NonNull
    public final CheckBox foldTagCheckBox;

    /**
     * This field is not looked up by id. bind fills it with the root itself, so it is the same
     * object as root.
     */
    @NonNull
    public final ConstraintLayout headLayout;

    @NonNull
    public final ConstraintLayout tagLayout;

    @NonNull
    public final AppCompatTextView tagTipsText;

    @NonNull
    public final View tagLineView;

    /**
     * Parameters keep the id-style names and are stored under the longer field names. bind must
     * pass them in this order.
     */
    private ClassifyTagsItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AutoLineLayout alLayout, @NonNull CheckBox cbFoldTag,
            @NonNull ConstraintLayout clHeadLayout, @NonNull ConstraintLayout clTagLayout,
            @NonNull AppCompatTextView tvTagTips, @NonNull View vTagLine) {
        this.root = rootView;
        this.tagFlowLayout = alLayout;
        this.foldTagCheckBox = cbFoldTag;
        this.headLayout = clHeadLayout;
        this.tagLayout = clTagLayout;
        this.tagTipsText = tvTagTips;
        this.tagLineView = vTagLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ClassifyTagsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClassifyTagsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so bind receives the item view itself. Attaching
        // happens below only on request, and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_classify_tags, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClassifyTagsItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id set for the error below.
        int id;
        // id is set before each lookup, so a break reports the first missing view in this order.
        missingId: {
            id = R.id.al_layout;
            AutoLineLayout alLayout = rootView.findViewById(R.id.al_layout);
            if (alLayout == null) {
                break missingId;
            }

            id = R.id.cb_fold_tag;
            CheckBox cbFoldTag = rootView.findViewById(R.id.cb_fold_tag);
            if (cbFoldTag == null) {
                break missingId;
            }

            // The root is cast instead of looked up, so id keeps R.id.cb_fold_tag. A
            // non-ConstraintLayout root throws ClassCastException at this point.
            ConstraintLayout clHeadLayout = (ConstraintLayout) rootView;

            id = R.id.cl_tag_layout;
            ConstraintLayout clTagLayout = rootView.findViewById(R.id.cl_tag_layout);
            if (clTagLayout == null) {
                break missingId;
            }

            id = R.id.tv_tag_tips;
            AppCompatTextView tvTagTips = rootView.findViewById(R.id.tv_tag_tips);
            if (tvTagTips == null) {
                break missingId;
            }

            id = R.id.v_tag_line;
            View vTagLine = rootView.findViewById(R.id.v_tag_line);
            if (vTagLine == null) {
                break missingId;
            }

            return new ClassifyTagsItemBinding((ConstraintLayout) rootView, alLayout, cbFoldTag, clHeadLayout,
                    clTagLayout, tvTagTips, vTagLine);
        }
        // Reached only through a break. For example, a layout lacking tv_tag_tips passes the first
        // three lookups and is then reported under tv_tag_tips's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
