/*
 * Binds the views of the R.layout.listen_permission_expire_dlg layout, which include three
 * YYButton views, a mask view, a close image, two RelativeLayout containers and two text views, to
 * typed final fields. inflate and inflateInto inflate the layout and call bind on its root. bind
 * checks the nine children by id in alphabetical field order and builds the instance only if all
 * nine are present. The root itself is typed as RelativeLayout and returned by getRoot.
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
import com.evveza.common.ui.textview.YYButton;

public final class ListenPermissionExpireDialogBinding implements ViewBinding {

    @NonNull
    public final YYButton bigButton;

    @NonNull
    public final YYButton btRewardVideo;

    @NonNull
    public final YYButton button;

    /**
     * Typed as plain View, so bind accepts any view class under R.id.dialog_mask.
     */
    @NonNull
    public final View dialogMask;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RelativeLayout rlLine;

    @NonNull
    public final RelativeLayout rlTop;

    /**
     * RelativeLayout root that bind received, handed out by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatTextView tvNotice;

    @NonNull
    public final AppCompatTextView tvTitle;

    private ListenPermissionExpireDialogBinding(@NonNull RelativeLayout rootView, @NonNull YYButton bigButton, @NonNull YYButton btRewardVideo, @NonNull YYButton button, @NonNull View dialogMask, @NonNull ImageView ivClose, @NonNull RelativeLayout rlLine, @NonNull RelativeLayout rlTop, @NonNull AppCompatTextView tvNotice, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.bigButton = bigButton;
        this.btRewardVideo = btRewardVideo;
        this.button = button;
        this.dialogMask = dialogMask;
        this.ivClose = ivClose;
        this.rlLine = rlLine;
        this.rlTop = rlTop;
        this.tvNotice = tvNotice;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ListenPermissionExpireDialogBinding bind(@NonNull View view) {
        // id is updated before each lookup, so the exception message names the first missing view.
        // If only tv_notice is absent, the earlier eight lookups succeed, id ends as
        // R.id.tv_notice, and tv_title is never looked up.
        int id = R.id.big_button;
        YYButton bigButton = (YYButton) view.findViewById(R.id.big_button);
        if (bigButton != null) {
            id = R.id.bt_reward_video;
            YYButton btRewardVideo = (YYButton) view.findViewById(R.id.bt_reward_video);
            if (btRewardVideo != null) {
                id = R.id.button;
                YYButton button = (YYButton) view.findViewById(R.id.button);
                if (button != null) {
                    id = R.id.dialog_mask;
                    // No cast is applied here, unlike the other lookups, so this lookup cannot
                    // fail with ClassCastException.
                    View dialogMask = view.findViewById(R.id.dialog_mask);
                    if (dialogMask != null) {
                        id = R.id.iv_close;
                        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
                        if (ivClose != null) {
                            id = R.id.rl_line;
                            RelativeLayout rlLine = (RelativeLayout) view.findViewById(R.id.rl_line);
                            if (rlLine != null) {
                                id = R.id.rl_top;
                                RelativeLayout rlTop = (RelativeLayout) view.findViewById(R.id.rl_top);
                                if (rlTop != null) {
                                    id = R.id.tv_notice;
                                    AppCompatTextView tvNotice = (AppCompatTextView) view.findViewById(R.id.tv_notice);
                                    if (tvNotice != null) {
                                        id = R.id.tv_title;
                                        AppCompatTextView tvTitle = (AppCompatTextView) view.findViewById(R.id.tv_title);
                                        if (tvTitle != null) {
                                            // The root must be a RelativeLayout, or this cast
                                            // throws ClassCastException.
                                            return new ListenPermissionExpireDialogBinding((RelativeLayout) view, bigButton, btRewardVideo, button, dialogMask, ivClose, rlLine, rlTop, tvNotice, tvTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ListenPermissionExpireDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so the root is returned detached.
        return inflateInto(layoutInflater, null, false);
    }

    @NonNull
    public static ListenPermissionExpireDialogBinding inflateInto(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params for the root, while the false flag keeps
        // LayoutInflater returning the root itself.
        View root = layoutInflater.inflate(R.layout.listen_permission_expire_dlg, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null whenever attachToParent is true.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Same object as the view passed to bind, typed as RelativeLayout.
        return this.rootView;
    }
}
