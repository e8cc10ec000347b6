/*
 * Binds the views of the R.layout.new_user_raffle_dlg layout, which are a RaffleButtonView, a
 * NewUserRaffleView, a mask view, a close image and a LinearLayout, to typed final fields. inflate
 * and inflateInto inflate the layout and hand its root to bind. bind looks up the five children in
 * order and throws, naming the first one missing, if any lookup fails. getRoot returns the
 * RelativeLayout root.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.NewUserReffle.NewUserRaffleView;
import com.evveza.adreader.view.NewUserReffle.RaffleButtonView;

public final class NewUserRaffleDialogBinding implements ViewBinding {

    @NonNull
    public final RaffleButtonView btnAction;

    @NonNull
    public final View dialogMask;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llMain;

    @NonNull
    public final NewUserRaffleView raffleView;

    /**
     * Root received by bind; getRoot exposes it typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    private NewUserRaffleDialogBinding(@NonNull RelativeLayout rootView, @NonNull RaffleButtonView btnAction, @NonNull View dialogMask, @NonNull ImageView ivClose, @NonNull LinearLayout llMain, @NonNull NewUserRaffleView raffleView) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.dialogMask = dialogMask;
        this.ivClose = ivClose;
        this.llMain = llMain;
        this.raffleView = raffleView;
    }

    @NonNull
    public static NewUserRaffleDialogBinding bind(@NonNull View view) {
        // id always holds the id being looked up, so if ll_main is missing, the message names
        // R.id.ll_main.
        int id = R.id.btn_action;
        RaffleButtonView btnAction = (RaffleButtonView) view.findViewById(R.id.btn_action);
        if (btnAction != null) {
            id = R.id.dialog_mask;
            // Left as a plain View, so bind accepts any view class under R.id.dialog_mask.
            View dialogMask = view.findViewById(R.id.dialog_mask);
            if (dialogMask != null) {
                id = R.id.iv_close;
                ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
                if (ivClose != null) {
                    id = R.id.ll_main;
                    LinearLayout llMain = (LinearLayout) view.findViewById(R.id.ll_main);
                    if (llMain != null) {
                        id = R.id.raffle_view;
                        NewUserRaffleView raffleView = (NewUserRaffleView) view.findViewById(R.id.raffle_view);
                        if (raffleView != null) {
                            // Casting view to RelativeLayout requires the layout's root to be that
                            // type.
                            return new NewUserRaffleDialogBinding((RelativeLayout) view, btnAction, dialogMask, ivClose, llMain, raffleView);
                        }
                    }
                }
            }
        }
        // Runs only after a null lookup; the message carries the resource name of id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static NewUserRaffleDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateInto(layoutInflater, null, false);
    }

    @NonNull
    public static NewUserRaffleDialogBinding inflateInto(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup only supplies layout params here; attaching happens below if requested.
        View root = layoutInflater.inflate(R.layout.new_user_raffle_dlg, viewGroup, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and viewGroup is null.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the view that bind received.
        return this.rootView;
    }
}
