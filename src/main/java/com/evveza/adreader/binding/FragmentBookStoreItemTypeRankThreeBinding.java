/*
 * Binds a three-slot ranking row to typed final fields under a LinearLayout root. The slots are
 * left, center and right, and each has a container, a cover image, a rank tag image and a
 * book-name text. inflate delegates to bind, which resolves the twelve id-based children once and
 * throws on the first one absent. rootView1 is not looked up: bind uses the root itself for it, so
 * rootView1 and getRoot return the same object.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class FragmentBookStoreItemTypeRankThreeBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same object as the public rootView1 field.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final LinearLayout bookCenterContainer;

  @NonNull public final ImageView bookCenterCover;

  @NonNull public final LinearLayout bookLeftContainer;

  @NonNull public final ImageView bookLeftCover;

  @NonNull public final LinearLayout bookRightContainer;

  @NonNull public final ImageView bookRightCover;

  @NonNull public final ImageView rankCenterTag;

  @NonNull public final ImageView rankLeftTag;

  @NonNull public final ImageView rankRightTag;

  /**
   * Same reference as the private rootView; the suffix keeps its name apart from that field.
   */
  @NonNull public final LinearLayout rootView1;

  @NonNull public final AppCompatTextView tvCenterBookName;

  @NonNull public final AppCompatTextView tvLeftBookName;

  @NonNull public final AppCompatTextView tvRightBookName;

  /**
   * The parameter rootView_ fills the private rootView field, while the parameter named rootView
   * fills rootView1. bind passes the same object for both, so mind the crossed names when changing
   * this signature.
   */
  private FragmentBookStoreItemTypeRankThreeBinding(@NonNull LinearLayout rootView_,
      @NonNull LinearLayout bookCenterContainer, @NonNull ImageView bookCenterCover,
      @NonNull LinearLayout bookLeftContainer, @NonNull ImageView bookLeftCover,
      @NonNull LinearLayout bookRightContainer, @NonNull ImageView bookRightCover,
      @NonNull ImageView rankCenterTag, @NonNull ImageView rankLeftTag,
      @NonNull ImageView rankRightTag, @NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvCenterBookName, @NonNull AppCompatTextView tvLeftBookName,
      @NonNull AppCompatTextView tvRightBookName) {
    // Assigned from rootView_, not from the parameter named rootView.
    this.rootView = rootView_;
    this.bookCenterContainer = bookCenterContainer;
    this.bookCenterCover = bookCenterCover;
    this.bookLeftContainer = bookLeftContainer;
    this.bookLeftCover = bookLeftCover;
    this.bookRightContainer = bookRightContainer;
    this.bookRightCover = bookRightCover;
    this.rankCenterTag = rankCenterTag;
    this.rankLeftTag = rankLeftTag;
    this.rankRightTag = rankRightTag;
    // Assigned from the parameter named rootView, which bind supplies as the cast root.
    this.rootView1 = rootView;
    this.tvCenterBookName = tvCenterBookName;
    this.tvLeftBookName = tvLeftBookName;
    this.tvRightBookName = tvRightBookName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookStoreItemTypeRankThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookStoreItemTypeRankThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the flag below.
    View root = inflater.inflate(R.layout.fragment_book_store_item_type_rank_three, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookStoreItemTypeRankThreeBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups run alphabetically by id, center, left and right for containers and covers, then
      // tags, then names, so with several views missing the earliest in this order is reported.
      id = R.id.book_center_container;
      LinearLayout bookCenterContainer = rootView.findViewById(id);
      if (bookCenterContainer == null) {
        break missingId;
      }

      id = R.id.book_center_cover;
      ImageView bookCenterCover = rootView.findViewById(id);
      if (bookCenterCover == null) {
        break missingId;
      }

      id = R.id.book_left_container;
      LinearLayout bookLeftContainer = rootView.findViewById(id);
      if (bookLeftContainer == null) {
        break missingId;
      }

      id = R.id.book_left_cover;
      ImageView bookLeftCover = rootView.findViewById(id);
      if (bookLeftCover == null) {
        break missingId;
      }

      id = R.id.book_right_container;
      LinearLayout bookRightContainer = rootView.findViewById(id);
      if (bookRightContainer == null) {
        break missingId;
      }

      id = R.id.book_right_cover;
      ImageView bookRightCover = rootView.findViewById(id);
      if (bookRightCover == null) {
        break missingId;
      }

      id = R.id.rank_center_tag;
      ImageView rankCenterTag = rootView.findViewById(id);
      if (rankCenterTag == null) {
        break missingId;
      }

      id = R.id.rank_left_tag;
      ImageView rankLeftTag = rootView.findViewById(id);
      if (rankLeftTag == null) {
        break missingId;
      }

      id = R.id.rank_right_tag;
      ImageView rankRightTag = rootView.findViewById(id);
      if (rankRightTag == null) {
        break missingId;
      }

      // The root itself serves as rootView1 with no lookup; the cast throws ClassCastException
      // early if the layout root is not a LinearLayout.
      LinearLayout rootView1 = (LinearLayout) rootView;

      id = R.id.tv_center_book_name;
      AppCompatTextView tvCenterBookName = rootView.findViewById(id);
      if (tvCenterBookName == null) {
        break missingId;
      }

      id = R.id.tv_left_book_name;
      AppCompatTextView tvLeftBookName = rootView.findViewById(id);
      if (tvLeftBookName == null) {
        break missingId;
      }

      id = R.id.tv_right_book_name;
      AppCompatTextView tvRightBookName = rootView.findViewById(id);
      if (tvRightBookName == null) {
        break missingId;
      }

      // The same root object is cast again for the private field, so both root fields hold one
      // view.
      return new FragmentBookStoreItemTypeRankThreeBinding((LinearLayout) rootView,
          bookCenterContainer, bookCenterCover, bookLeftContainer, bookLeftCover,
          bookRightContainer, bookRightCover, rankCenterTag, rankLeftTag, rankRightTag, rootView1,
          tvCenterBookName, tvLeftBookName, tvRightBookName);
    }
    // id holds the lookup that failed; for example, a layout without tv_right_book_name yields
    // that resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
