/*
 * Holds typed references to the ten named child views of the activity_record_list layout,
 * including a RecyclerView, a SmartRefreshLayout and a ConstraintLayout Group. inflate creates the
 * tree and hands its root to bind. bind checks each id in field order and throws with the first
 * missing resource name, so a binding exists only when every view was found. Fields are final and
 * set once by the private constructor.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;

public final class RecordListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group; it is looked up here like any other view.
     */
    @NonNull
    public final Group gBookname;

    @NonNull
    public final AppCompatImageView ivBack;

    /**
     * Plain View, like vBookNameLine and viewTemp; bind checks only that the id exists.
     */
    @NonNull
    public final View mainMask;

    @NonNull
    public final SmartRefreshLayout rankListRefreshLayout;

    @NonNull
    public final RecyclerView rcRecord;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final AppCompatTextView tvBookName;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final View vBookNameLine;

    @NonNull
    public final View viewTemp;

    private RecordListBinding(@NonNull ConstraintLayout rootView, @NonNull Group gBookname,
            @NonNull AppCompatImageView ivBack, @NonNull View mainMask,
            @NonNull SmartRefreshLayout rankListRefreshLayout, @NonNull RecyclerView rcRecord,
            @NonNull RelativeLayout rlTitle, @NonNull AppCompatTextView tvBookName,
            @NonNull AppCompatTextView tvTitle, @NonNull View vBookNameLine,
            @NonNull View viewTemp) {
        this.rootView = rootView;
        this.gBookname = gBookname;
        this.ivBack = ivBack;
        this.mainMask = mainMask;
        this.rankListRefreshLayout = rankListRefreshLayout;
        this.rcRecord = rcRecord;
        this.rlTitle = rlTitle;
        this.tvBookName = tvBookName;
        this.tvTitle = tvTitle;
        this.vBookNameLine = vBookNameLine;
        this.viewTemp = viewTemp;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecordListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecordListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the layout root; given a parent, it still
        // builds matching layout params.
        View root = inflater.inflate(R.layout.activity_record_list, parent, false);
        // parent must be non-null here, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecordListBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // Ten lookups follow in fixed order. If g_bookname and rc_record are both missing, the
            // exception names g_bookname, since the first null ends the block.
            id = R.id.g_bookname;
            Group gBookname = rootView.findViewById(id);
            if (gBookname == null) {
                break missingId;
            }

            id = R.id.iv_back;
            AppCompatImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.main_mask;
            View mainMask = rootView.findViewById(id);
            if (mainMask == null) {
                break missingId;
            }

            // Mixed-case ids such as rank_list_refreshLayout and tv_bookName come from the layout
            // as written; renaming one there changes this R.id constant.
            id = R.id.rank_list_refreshLayout;
            SmartRefreshLayout rankListRefreshLayout = rootView.findViewById(id);
            if (rankListRefreshLayout == null) {
                break missingId;
            }

            id = R.id.rc_record;
            // The generic findViewById result is cast on assignment, so a view with this id of
            // another type throws ClassCastException.
            RecyclerView rcRecord = rootView.findViewById(id);
            if (rcRecord == null) {
                break missingId;
            }

            id = R.id.rl_title;
            RelativeLayout rlTitle = rootView.findViewById(id);
            if (rlTitle == null) {
                break missingId;
            }

            id = R.id.tv_bookName;
            AppCompatTextView tvBookName = rootView.findViewById(id);
            if (tvBookName == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_book_name_line;
            View vBookNameLine = rootView.findViewById(id);
            if (vBookNameLine == null) {
                break missingId;
            }

            id = R.id.view_temp;
            View viewTemp = rootView.findViewById(id);
            if (viewTemp == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout; any other root type throws ClassCastException.
            return new RecordListBinding((ConstraintLayout) rootView, gBookname, ivBack, mainMask,
                    rankListRefreshLayout, rcRecord, rlTitle, tvBookName, tvTitle, vBookNameLine,
                    viewTemp);
        }
        // Reached only via break, with id set to the first view that was null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
