/*
 * Wraps the inflated R.layout.item_rank_banner root and its single YYImageView child. inflate
 * builds the tree and passes its root to bind. bind finds the child by id and throws a
 * NullPointerException naming that id when the child is absent.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.common.ui.YYImageView;

public final class RankBannerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final YYImageView itemBannerImg;

  private RankBannerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull YYImageView itemBannerImg) {
    this.root = rootView;
    this.itemBannerImg = itemBannerImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static RankBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so bind receives the layout root
    // and not parent. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_rank_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankBannerItemBinding bind(@NonNull View rootView) {
    // Leaves the block if the view is missing; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.item_banner_img;
      YYImageView itemBannerImg = rootView.findViewById(id);
      if (itemBannerImg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new RankBannerItemBinding((RelativeLayout) rootView, itemBannerImg);
    }
    // getResourceName gives the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
