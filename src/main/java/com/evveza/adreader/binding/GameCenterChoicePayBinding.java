/*
 * Binds a payment-choice layout with a LinearLayout root holding a title text view, a message text
 * view and three YYButton views: one for cancel and two pay buttons. Callers inflate it, or bind
 * an existing view, and then use the public fields. bind checks the five children in order and
 * throws naming the first missing ID.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.common.ui.textview.YYButton;

public final class GameCenterChoicePayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The button fields are typed YYButton, so bind needs the views at cancelBtn, payAliBtn and
     * payWxBtn to be that class; a view of another class throws ClassCastException during lookup.
     */
    @NonNull
    public final YYButton cancelBtn;

    @NonNull
    public final AppCompatTextView message;

    @NonNull
    public final YYButton payAliBtn;

    @NonNull
    public final YYButton payWxBtn;

    @NonNull
    public final AppCompatTextView title;

    private GameCenterChoicePayBinding(@NonNull LinearLayout rootView,
            @NonNull YYButton cancelBtn, @NonNull AppCompatTextView message,
            @NonNull YYButton payAliBtn, @NonNull YYButton payWxBtn,
            @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.message = message;
        this.payAliBtn = payAliBtn;
        this.payWxBtn = payWxBtn;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GameCenterChoicePayBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach; the caller is responsible for placing the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameCenterChoicePayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout root itself instead of the parent. A
        // true attachToParent then adds the root via addView and requires parent to be non-null.
        View root = inflater.inflate(R.layout.game_center_choice_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameCenterChoicePayBinding bind(@NonNull View rootView) {
        // Resolve each required child; on the first missing one, break out and report its ID.
        int id;
        missingId: {
            // These IDs are camel-case resource names, so on failure the reported resource name
            // ends in id/cancelBtn, in that same form.
            id = R.id.cancelBtn;
            YYButton cancelBtn = rootView.findViewById(id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.message;
            AppCompatTextView message = rootView.findViewById(id);
            if (message == null) {
                break missingId;
            }

            id = R.id.payAliBtn;
            YYButton payAliBtn = rootView.findViewById(id);
            if (payAliBtn == null) {
                break missingId;
            }

            id = R.id.payWxBtn;
            YYButton payWxBtn = rootView.findViewById(id);
            if (payWxBtn == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all five children exist; the LinearLayout cast of the root is the
            // last check.
            return new GameCenterChoicePayBinding((LinearLayout) rootView, cancelBtn, message,
                    payAliBtn, payWxBtn, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
