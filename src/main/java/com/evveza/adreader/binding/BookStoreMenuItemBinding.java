/*
 * Wraps the view tree of the book store menu layout and exposes its children as typed final
 * fields, so callers reach them without repeated lookups. Either inflate overload builds the tree
 * and hands it to bind. bind finds each of the 23 child views by id in a fixed order and passes
 * them all to the private constructor. Binding fails fast: the first child that is not found stops
 * construction with an exception naming that id. A returned instance therefore holds every field
 * non-null. The slots are numbered 0 to 3 and 5 to 7, with no 4.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class BookStoreMenuItemBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and reached through getRoot; it is the same View passed
   * to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Image, card and text fields share a slot number, e.g. menuItem0, menuItemCard0 and
   * menuItemText0 come from the ids ending in _0 in bind.
   */
  @NonNull
  public final ImageView menuItem0;

  @NonNull
  public final ImageView menuItem1;

  @NonNull
  public final ImageView menuItem2;

  @NonNull
  public final ImageView menuItem3;

  @NonNull
  public final ImageView menuItem5;

  @NonNull
  public final ImageView menuItem6;

  @NonNull
  public final ImageView menuItem7;

  @NonNull
  public final LinearLayout menuItemCard0;

  @NonNull
  public final LinearLayout menuItemCard1;

  @NonNull
  public final LinearLayout menuItemCard2;

  @NonNull
  public final LinearLayout menuItemCard3;

  @NonNull
  public final LinearLayout menuItemCard5;

  @NonNull
  public final LinearLayout menuItemCard6;

  @NonNull
  public final LinearLayout menuItemCard7;

  @NonNull
  public final AppCompatTextView menuItemText0;

  @NonNull
  public final AppCompatTextView menuItemText1;

  @NonNull
  public final AppCompatTextView menuItemText2;

  @NonNull
  public final AppCompatTextView menuItemText3;

  @NonNull
  public final AppCompatTextView menuItemText5;

  @NonNull
  public final AppCompatTextView menuItemText6;

  @NonNull
  public final AppCompatTextView menuItemText7;

  /**
   * The two Group fields come from menu_item_group1 and menu_item_group2; unlike the slot fields,
   * their ids carry no book_store_ prefix.
   */
  @NonNull
  public final Group menuItemGroup1;

  @NonNull
  public final Group menuItemGroup2;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null.
   * Parameters named bookStoreMenuItem... go into fields without that prefix. The argument order
   * in bind must match this list exactly, since many parameters share a type and a swap would
   * still compile.
   */
  private BookStoreMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bookStoreMenuItem0, @NonNull ImageView bookStoreMenuItem1,
      @NonNull ImageView bookStoreMenuItem2, @NonNull ImageView bookStoreMenuItem3,
      @NonNull ImageView bookStoreMenuItem5, @NonNull ImageView bookStoreMenuItem6,
      @NonNull ImageView bookStoreMenuItem7, @NonNull LinearLayout bookStoreMenuItemCard0,
      @NonNull LinearLayout bookStoreMenuItemCard1, @NonNull LinearLayout bookStoreMenuItemCard2,
      @NonNull LinearLayout bookStoreMenuItemCard3, @NonNull LinearLayout bookStoreMenuItemCard5,
      @NonNull LinearLayout bookStoreMenuItemCard6, @NonNull LinearLayout bookStoreMenuItemCard7,
      @NonNull AppCompatTextView bookStoreMenuItemText0,
      @NonNull AppCompatTextView bookStoreMenuItemText1,
      @NonNull AppCompatTextView bookStoreMenuItemText2,
      @NonNull AppCompatTextView bookStoreMenuItemText3,
      @NonNull AppCompatTextView bookStoreMenuItemText5,
      @NonNull AppCompatTextView bookStoreMenuItemText6,
      @NonNull AppCompatTextView bookStoreMenuItemText7, @NonNull Group menuItemGroup1,
      @NonNull Group menuItemGroup2) {
    this.rootView = rootView;
    this.menuItem0 = bookStoreMenuItem0;
    this.menuItem1 = bookStoreMenuItem1;
    this.menuItem2 = bookStoreMenuItem2;
    this.menuItem3 = bookStoreMenuItem3;
    this.menuItem5 = bookStoreMenuItem5;
    this.menuItem6 = bookStoreMenuItem6;
    this.menuItem7 = bookStoreMenuItem7;
    this.menuItemCard0 = bookStoreMenuItemCard0;
    this.menuItemCard1 = bookStoreMenuItemCard1;
    this.menuItemCard2 = bookStoreMenuItemCard2;
    this.menuItemCard3 = bookStoreMenuItemCard3;
    this.menuItemCard5 = bookStoreMenuItemCard5;
    this.menuItemCard6 = bookStoreMenuItemCard6;
    this.menuItemCard7 = bookStoreMenuItemCard7;
    this.menuItemText0 = bookStoreMenuItemText0;
    this.menuItemText1 = bookStoreMenuItemText1;
    this.menuItemText2 = bookStoreMenuItemText2;
    this.menuItemText3 = bookStoreMenuItemText3;
    this.menuItemText5 = bookStoreMenuItemText5;
    this.menuItemText6 = bookStoreMenuItemText6;
    this.menuItemText7 = bookStoreMenuItemText7;
    this.menuItemGroup1 = menuItemGroup1;
    this.menuItemGroup2 = menuItemGroup2;
  }

  /**
   * Satisfies ViewBinding by returning the stored root, typed as ConstraintLayout so callers need
   * no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookStoreMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means nothing is attached and the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookStoreMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout params and inflate
    // returns the layout's own root rather than the parent; the root is added by hand below.
    View root = inflater.inflate(R.layout.fragment_book_store_item_type_menu, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing child throws with the root already added to the
    // parent.
    return bind(root);
  }

  /**
   * Wraps an already inflated tree; findViewById searches rootView and its whole subtree, and
   * rootView itself must be a ConstraintLayout for the cast on return to succeed.
   */
  @NonNull
  public static BookStoreMenuItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // Each successful lookup falls through to the next; break skips the return and jumps to the
    // exception, with id still holding the id that failed. The label and the String below share a
    // name, which Java allows because labels have their own namespace.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first is
      // reported; e.g. if both book_store_menu_item_2 and book_store_menu_item_text_0 are absent,
      // the message names item_2.
      id = R.id.book_store_menu_item_0;
      ImageView menuItem0 = rootView.findViewById(id);
      if (menuItem0 == null) {
        break missingId;
      }

      id = R.id.book_store_menu_item_1;
      ImageView menuItem1 = rootView.findViewById(id);
      if (menuItem1 == null) {
        break missingId;
      }

      id = R.id.book_store_menu_item_2;
      ImageView menuItem2 = rootView.findViewById(id);
      if (menuItem2 == null) {
        break missingId;
      }

      id = R.id.book_store_menu_item_3;
      ImageView menuItem3 = rootView.findViewById(id);
      if (menuItem3 == null) {
        break missingId;
      }

      id = R.id.book_store_menu_item_5;
      ImageView menuItem5 = rootView.findViewById(id);
      if (menuItem5 == null) {
        break missingId;
      }

      id = R.id.book_store_menu_item_6;
      ImageView menuItem6 = rootView.findViewById(id);
      if (menuItem6 == null) {
        break missingId;
      }

      id = R.id.book_store_menu_item_7;
      ImageView menuItem7 = rootView.findViewById(id);
      if (menuItem7 == null) {
        break missingId;
      }

      id = R.id.book_store_menu_item_card_0;
      LinearLayout menuItemCard0 = rootView.findViewById(id);
      if (menuItemCard0 == null) {
        break missingId;
      }

      id = R.id.book_store_menu_item_card_1;
      LinearLayout menuItemCard1 = rootView.findViewById(id);
      if (menuItemCard1 == null) {
        break missingId;
      }

      id = R.id.book_store_menu_item_card_2;
      LinearLayout menuItemCard2 = rootView.findViewById(id);
      if (menuItemCard2 == null) {
        break missingId;
      }

      id = R.id.book_store_menu_item_card_3;
      LinearLayout menuItemCard3 = rootView.findViewById(id);
      if (menuItemCard3 == null) {
        break missingId;
      }

      id = R.id.book_store_menu_item_card_5;
      LinearLayout menuItemCard5 = rootView.findViewById(id);
      if (menuItemCard5 == null) {
        break missingId;
      }

      id = R.id.book_store_menu_item_card_6;
      LinearLayout menuItemCard6 = rootView.findViewById(id);
      if (menuItemCard6 == null) {
        break missingId;
      }

      id = R.id.book_store_menu_item_card_7;
      LinearLayout menuItemCard7 = rootView.findViewById(id);
      if (menuItemCard7 == null) {
        break missingId;
      }

      id = R.id.book_store_menu_item_text_0;
      AppCompatTextView menuItemText0 = rootView.findViewById(id);
      if (menuItemText0 == null) {
        break missingId;
      }

      id = R.id.book_store_menu_item_text_1;
      AppCompatTextView menuItemText1 = rootView.findViewById(id);
      if (menuItemText1 == null) {
        break missingId;
      }

      id = R.id.book_store_menu_item_text_2;
      AppCompatTextView menuItemText2 = rootView.findViewById(id);
      if (menuItemText2 == null) {
        break missingId;
      }

      id = R.id.book_store_menu_item_text_3;
      AppCompatTextView menuItemText3 = rootView.findViewById(id);
      if (menuItemText3 == null) {
        break missingId;
      }

      id = R.id.book_store_menu_item_text_5;
      AppCompatTextView menuItemText5 = rootView.findViewById(id);
      if (menuItemText5 == null) {
        break missingId;
      }

      id = R.id.book_store_menu_item_text_6;
      AppCompatTextView menuItemText6 = rootView.findViewById(id);
      if (menuItemText6 == null) {
        break missingId;
      }

      id = R.id.book_store_menu_item_text_7;
      AppCompatTextView menuItemText7 = rootView.findViewById(id);
      if (menuItemText7 == null) {
        break missingId;
      }

      // The groups are checked only after all 21 slot views have been found.
      id = R.id.menu_item_group1;
      Group menuItemGroup1 = rootView.findViewById(id);
      if (menuItemGroup1 == null) {
        break missingId;
      }

      id = R.id.menu_item_group2;
      Group menuItemGroup2 = rootView.findViewById(id);
      if (menuItemGroup2 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, even though every child was found.
      return new BookStoreMenuItemBinding((ConstraintLayout) rootView, menuItem0, menuItem1,
          menuItem2, menuItem3, menuItem5, menuItem6, menuItem7, menuItemCard0, menuItemCard1,
          menuItemCard2, menuItemCard3, menuItemCard5, menuItemCard6, menuItemCard7, menuItemText0,
          menuItemText1, menuItemText2, menuItemText3, menuItemText5, menuItemText6, menuItemText7,
          menuItemGroup1, menuItemGroup2);
    }
    // getResourceName gives the package:type/entry form, so the message ends with
    // id/book_store_menu_item_3 when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
