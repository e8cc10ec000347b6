/*
 * Gives typed access to the views of the module_dialog_benefit_login_tip layout: a close ImageView
 * and three YYImageViews under a ConstraintLayout root. inflate creates the tree and passes its
 * root to bind, while bind can also be used on a view inflated elsewhere. bind requires every one
 * of the four children and only then calls the private constructor, so the fields are never null.
 * If any child is missing, the lookup stops at the first one and a NullPointerException reports
 * its id.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.common.ui.YYImageView;

public final class DialogBenefitLoginTipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final YYImageView content;

    @NonNull
    public final YYImageView login;

    @NonNull
    public final YYImageView tips;

    /**
     * content, login and tips share one type, so the order of these arguments in bind is the only
     * thing that wires each view to the right field.
     */
    private DialogBenefitLoginTipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
            @NonNull YYImageView content, @NonNull YYImageView login, @NonNull YYImageView tips) {
    this.rootView=rootView;
    this.close=close;
    this.content=content;
    this.login=login;
    this.tips=tips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
    return rootView;
    }

    @NonNull
    public static DialogBenefitLoginTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller adds the returned root to a
    // container itself.
    return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBenefitLoginTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout root itself, which bind needs, while
    // the parent still decides the layout params type. A true flag with a null parent fails with a
    // NullPointerException at addView.
    View root=inflater.inflate(R.layout.module_dialog_benefit_login_tip, parent, false);
    if (attachToParent) {
    parent.addView(root);
    }
    return bind(root);
    }

    @NonNull
    public static DialogBenefitLoginTipBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Lookups run in the order close, content, login, tips. If login is absent, id has just been
    // set to R.id.dialog_benefit_login, the break skips tips, and that id is named in the error.
    missingId: {
      id = R.id.dialog_benefit_close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialog_benefit_content;
      YYImageView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_benefit_login;
      YYImageView login = rootView.findViewById(id);
      if (login == null) {
        break missingId;
      }

      id = R.id.dialog_benefit_tips;
      YYImageView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, or a ClassCastException is thrown after all
      // four lookups pass.
      return new DialogBenefitLoginTipBinding((ConstraintLayout) rootView, close, content, login,
          tips);
    }
    // Only reached by breaking out of the block, so id always names the first view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
