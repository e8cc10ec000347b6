/*
 * Binds the activity_phone_login layout, whose root is a NightConstraintLayout. It keeps typed
 * references to sixteen descendant views, among them two EditTexts, a CheckBox and a ProgressBar,
 * as well as the root itself. Both inflate overloads inflate the layout and then call bind. bind
 * finds every child by id and constructs the binding only when all of them are present; otherwise
 * it throws a NullPointerException naming the first absent id. The public viewRoot field refers to
 * the same object that getRoot returns.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.nightview.NightConstraintLayout;

public final class PhoneLoginBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot with its NightConstraintLayout type, which callers
     * need when they use members of that class.
     */
    @NonNull
    private final NightConstraintLayout rootView;

    @NonNull
    public final CheckBox cbCheck;

    @NonNull
    public final EditText edCode;

    @NonNull
    public final EditText edPhone;

    @NonNull
    public final ImageView imageBack;

    @NonNull
    public final ImageView imageBackground;

    @NonNull
    public final ImageView imageClear;

    @NonNull
    public final ImageView imageText;

    /**
     * Declared as plain View, so line1 and line2 may be views of any class in the layout.
     */
    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final AppCompatTextView textTitle;

    @NonNull
    public final AppCompatTextView tvCode;

    @NonNull
    public final AppCompatTextView tvLogin;

    @NonNull
    public final AppCompatTextView tvTip1;

    /**
     * Refers to the same object as rootView; bind fills it by casting the root rather than by a
     * lookup.
     */
    @NonNull
    public final NightConstraintLayout viewRoot;

    @NonNull
    public final View viewTitleBack;

    /**
     * Private, so only bind builds instances, and only after every lookup has succeeded; the
     * arguments are positional and must follow the order used in bind.
     */
    private PhoneLoginBinding(@NonNull NightConstraintLayout rootView, @NonNull CheckBox cbCheck,
            @NonNull EditText edCode, @NonNull EditText edPhone, @NonNull ImageView imageBack,
            @NonNull ImageView imageBackground, @NonNull ImageView imageClear,
            @NonNull ImageView imageText, @NonNull View line1, @NonNull View line2,
            @NonNull ProgressBar pbLoading, @NonNull AppCompatTextView textTitle,
            @NonNull AppCompatTextView tvCode, @NonNull AppCompatTextView tvLogin,
            @NonNull AppCompatTextView tvTip1, @NonNull NightConstraintLayout viewRoot,
            @NonNull View viewTitleBack) {
        this.rootView = rootView;
        this.cbCheck = cbCheck;
        this.edCode = edCode;
        this.edPhone = edPhone;
        this.imageBack = imageBack;
        this.imageBackground = imageBackground;
        this.imageClear = imageClear;
        this.imageText = imageText;
        this.line1 = line1;
        this.line2 = line2;
        this.pbLoading = pbLoading;
        this.textTitle = textTitle;
        this.tvCode = tvCode;
        this.tvLogin = tvLogin;
        this.tvTip1 = tvTip1;
        this.viewRoot = viewRoot;
        this.viewTitleBack = viewTitleBack;
    }

    @Override
    @NonNull
    public NightConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root unattached, so the caller adds it to a
        // container or passes it to the window itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so that inflate returns the layout root; attaching, when asked
        // for, happens through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_phone_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhoneLoginBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so that after a break it still holds the id that failed.
        int id;
        missingId: {
            // The lookups follow alphabetical order of id name; if both cb_check and ed_phone are
            // missing, only cb_check is reported.
            id = R.id.cb_check;
            // The result is cast to the declared type, so a cb_check view that is not a CheckBox
            // throws ClassCastException instead of being treated as absent.
            CheckBox cbCheck = rootView.findViewById(id);
            if (cbCheck == null) {
                break missingId;
            }

            id = R.id.ed_code;
            // Both edit fields must be EditText or a subclass of it for this assignment and the
            // next one to succeed.
            EditText edCode = rootView.findViewById(id);
            if (edCode == null) {
                break missingId;
            }

            id = R.id.ed_phone;
            EditText edPhone = rootView.findViewById(id);
            if (edPhone == null) {
                break missingId;
            }

            id = R.id.image_back;
            ImageView imageBack = rootView.findViewById(id);
            if (imageBack == null) {
                break missingId;
            }

            id = R.id.image_background;
            ImageView imageBackground = rootView.findViewById(id);
            if (imageBackground == null) {
                break missingId;
            }

            id = R.id.image_clear;
            ImageView imageClear = rootView.findViewById(id);
            if (imageClear == null) {
                break missingId;
            }

            id = R.id.image_text;
            ImageView imageText = rootView.findViewById(id);
            if (imageText == null) {
                break missingId;
            }

            id = R.id.line1;
            View line1 = rootView.findViewById(id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.line2;
            View line2 = rootView.findViewById(id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.pb_loading;
            // The view with the id pb_loading must be a ProgressBar or a subclass of it.
            ProgressBar pbLoading = rootView.findViewById(id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.text_title;
            AppCompatTextView textTitle = rootView.findViewById(id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.tv_code;
            AppCompatTextView tvCode = rootView.findViewById(id);
            if (tvCode == null) {
                break missingId;
            }

            id = R.id.tv_login;
            AppCompatTextView tvLogin = rootView.findViewById(id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tv_tip1;
            AppCompatTextView tvTip1 = rootView.findViewById(id);
            if (tvTip1 == null) {
                break missingId;
            }

            // The root is cast before view_title_back is looked up, so a root of another type
            // throws ClassCastException even when that id is also missing.
            NightConstraintLayout viewRoot = (NightConstraintLayout) rootView;

            id = R.id.view_title_back;
            View viewTitleBack = rootView.findViewById(id);
            if (viewTitleBack == null) {
                break missingId;
            }

            // rootView is cast again and passed as both the private root and viewRoot, so both
            // fields end up holding the same object.
            return new PhoneLoginBinding((NightConstraintLayout) rootView, cbCheck, edCode, edPhone, imageBack,
                    imageBackground, imageClear, imageText, line1, line2, pbLoading, textTitle,
                    tvCode, tvLogin, tvTip1, viewRoot, viewTitleBack);
        }
        // getResourceName turns the failed id into its qualified name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
