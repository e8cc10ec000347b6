/*
 * Binds the dialog_read_packet_tip layout: a RelativeLayout root holding a button container, two
 * images, a top RelativeLayout, a coin description text and a View with id view_night_cover. bind
 * resolves the six children by id in declaration order. If every lookup succeeds, it builds a
 * holder with the root cast to RelativeLayout; otherwise it reports the first missing id in a
 * NullPointerException. The inflate overloads build the tree from the layout resource and pass it
 * to bind, so a holder from either path is built the same way.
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

public final class DialogReadPacketTipBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout btnContainer;

    @NonNull
    public final ImageView goldImg;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final AppCompatTextView tvCoinDesc;

    @NonNull
    public final View viewNightCover;

    private DialogReadPacketTipBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout btnContainer, @NonNull ImageView goldImg,
            @NonNull ImageView ivClose, @NonNull RelativeLayout rlTop,
            @NonNull AppCompatTextView tvCoinDesc, @NonNull View viewNightCover) {
        this.rootView = rootView;
        this.btnContainer = btnContainer;
        this.goldImg = goldImg;
        this.ivClose = ivClose;
        this.rlTop = rlTop;
        this.tvCoinDesc = tvCoinDesc;
        this.viewNightCover = viewNightCover;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogReadPacketTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReadPacketTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout root rather than parent, which is
        // what bind expects; parent still supplies layout params, and attachment is done by hand.
        View root = inflater.inflate(R.layout.dialog_read_packet_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReadPacketTipBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id for the error message.
        int id;
        missingId: {
            id = R.id.btn_container;
            FrameLayout btnContainer = rootView.findViewById(id);
            if (btnContainer == null) {
                break missingId;
            }
            id = R.id.gold_img;
            ImageView goldImg = rootView.findViewById(id);
            if (goldImg == null) {
                break missingId;
            }
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.rl_top;
            RelativeLayout rlTop = rootView.findViewById(id);
            if (rlTop == null) {
                break missingId;
            }
            id = R.id.tv_coin_desc;
            AppCompatTextView tvCoinDesc = rootView.findViewById(id);
            if (tvCoinDesc == null) {
                break missingId;
            }
            id = R.id.view_night_cover;
            // Typed as plain View, so any view class under this id satisfies the lookup.
            View viewNightCover = rootView.findViewById(id);
            if (viewNightCover == null) {
                break missingId;
            }
            // The root is cast only after every child lookup has passed; a root that is not a
            // RelativeLayout fails here with ClassCastException instead of the missing-view error.
            return new DialogReadPacketTipBinding((RelativeLayout) rootView, btnContainer, goldImg,
                    ivClose, rlTop, tvCoinDesc, viewNightCover);
        }
        // id keeps the value set just before the failed lookup, so the message names that view;
        // for example, it ends in iv_close if only the close image is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
