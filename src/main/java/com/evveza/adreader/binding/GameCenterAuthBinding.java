/*
 * Binds the views of the R.layout.game_center_auth_realname layout, which are two YYButton views,
 * two text views and two EditText fields, to typed final fields. inflate and inflateInto inflate
 * the layout and pass its root to bind. bind looks up the six children by id in order and throws
 * on the first one that is missing. getRoot returns the LinearLayout root.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.common.ui.textview.YYButton;

public final class GameCenterAuthBinding implements ViewBinding {

    @NonNull
    public final YYButton cancelBtn;

    @NonNull
    public final AppCompatTextView message;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final YYButton sureBtn;

    @NonNull
    public final AppCompatTextView title;

    /**
     * Holds the EditText view itself, so any text read from it is whatever the field contains at
     * the time of reading, not at bind time.
     */
    @NonNull
    public final EditText userID;

    @NonNull
    public final EditText userName;

    private GameCenterAuthBinding(@NonNull LinearLayout rootView, @NonNull YYButton cancelBtn, @NonNull AppCompatTextView message, @NonNull YYButton sureBtn, @NonNull AppCompatTextView title, @NonNull EditText userID, @NonNull EditText userName) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.message = message;
        this.sureBtn = sureBtn;
        this.title = title;
        this.userID = userID;
        this.userName = userName;
    }

    @NonNull
    public static GameCenterAuthBinding bind(@NonNull View view) {
        // id tracks the lookup in progress. If message is missing, for instance, id holds
        // R.id.message when the throw below runs.
        int id = R.id.cancelBtn;
        YYButton cancelBtn = (YYButton) view.findViewById(R.id.cancelBtn);
        if (cancelBtn != null) {
            id = R.id.message;
            AppCompatTextView message = (AppCompatTextView) view.findViewById(R.id.message);
            if (message != null) {
                id = R.id.sureBtn;
                YYButton sureBtn = (YYButton) view.findViewById(R.id.sureBtn);
                if (sureBtn != null) {
                    id = R.id.title;
                    AppCompatTextView title = (AppCompatTextView) view.findViewById(R.id.title);
                    if (title != null) {
                        id = R.id.userID;
                        EditText userID = (EditText) view.findViewById(R.id.userID);
                        if (userID != null) {
                            id = R.id.userName;
                            EditText userName = (EditText) view.findViewById(R.id.userName);
                            if (userName != null) {
                                // The root passed to bind must be a LinearLayout for this cast to
                                // succeed.
                                return new GameCenterAuthBinding((LinearLayout) view, cancelBtn, message, sureBtn, title, userID, userName);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static GameCenterAuthBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent leaves the root detached and without layout params derived from a parent.
        return inflateInto(layoutInflater, null, false);
    }

    @NonNull
    public static GameCenterAuthBinding inflateInto(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup is given only so the root's layout params can be generated from it; attaching
        // is handled separately below.
        View root = layoutInflater.inflate(R.layout.game_center_auth_realname, viewGroup, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while viewGroup is null.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout root that bind received.
        return this.rootView;
    }
}
