/*
 * Gives typed access to the views of the activity_appeal layout, which has a RelativeLayout root
 * holding a back image and three text views. Callers either inflate the layout, which then calls
 * bind, or pass an already inflated view straight to bind. bind looks up each child by resource id
 * in a fixed order. Only when all four are found does it build the instance through the private
 * constructor, so every public field is non-null and set once. The first view that is not found
 * stops the lookup and is reported as a NullPointerException naming that view's id.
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

public final class ActivityAppealBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final AppCompatTextView contentText;

    @NonNull
    public final AppCompatTextView idText;

    @NonNull
    public final AppCompatTextView titleText;

    private ActivityAppealBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backImage,
            @NonNull AppCompatTextView contentText, @NonNull AppCompatTextView idText,
            @NonNull AppCompatTextView titleText) {
    this.rootView=rootView;
    this.backImage=backImage;
    this.contentText=contentText;
    this.idText=idText;
    this.titleText=titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
    return rootView;
    }

    @NonNull
    public static ActivityAppealBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false returns a detached root. With no parent, the
    // inflater has nothing to build layout params from, so the caller must add the view to a
    // container itself.
    return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppealBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params of the parent's type. Attaching is
    // done by hand below because inflate with true would return the parent, not the layout root
    // that bind needs. When attachToParent is true the parent must be non-null, or addView throws
    // a NullPointerException.
    View root=inflater.inflate(R.layout.activity_appeal, parent, false);
    if (attachToParent) {
    parent.addView(root);
    }
    return bind(root);
    }

    @NonNull
    public static ActivityAppealBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.image_back;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.text_content;
      AppCompatTextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.text_id;
      AppCompatTextView idText = rootView.findViewById(id);
      if (idText == null) {
        break missingId;
      }

      id = R.id.text_title;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityAppealBinding((RelativeLayout) rootView, backImage, contentText, idText,
          titleText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
