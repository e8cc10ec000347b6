/*
 * Gives typed access to the twenty child views of the activity_search_page layout under a
 * ConstraintLayout root. Inside the layout these views include a search box, three RecyclerViews,
 * a scroll view, a nested ConstraintLayout and card, and a constraint Group. inflate builds the
 * view tree and hands its root to bind, or callers call bind directly on a tree they already have.
 * bind checks each child in a fixed order and creates the binding only when all are present, so no
 * public field is ever null. The first absent child ends the lookup with a NullPointerException
 * that names its id.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ActivitySearchPageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView backIcon;

    @NonNull
    public final View head;

    @NonNull
    public final AppCompatImageView historyDeleteIcon;

    @NonNull
    public final View hotSearchLine;

    @NonNull
    public final RecyclerView hotSearchRankList;

    @NonNull
    public final RecyclerView hotSearchList;

    @NonNull
    public final AppCompatTextView hotSearchText;

    @NonNull
    public final ConstraintLayout rankLayout;

    @NonNull
    public final CardView rankCard;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final AppCompatImageView searchClearIcon;

    @NonNull
    public final FrameLayout searchContainer;

    @NonNull
    public final AppCompatEditText searchInput;

    @NonNull
    public final Group searchHistoryGroup;

    @NonNull
    public final View searchHistoryLine;

    @NonNull
    public final RecyclerView searchHistoryList;

    @NonNull
    public final AppCompatTextView searchHistoryText;

    @NonNull
    public final View searchMask;

    @NonNull
    public final AppCompatTextView searchText;

    @NonNull
    public final AppCompatTextView tipsText;

    /**
     * Only bind calls this constructor, and its argument order must match that call exactly.
     * Several parameters share a type: three RecyclerViews, four Views, four AppCompatTextViews
     * and three AppCompatImageViews. Swapping two of the same type would still compile but would
     * wire the wrong view to a field.
     */
    private ActivitySearchPageBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView backIcon, @NonNull View head,
            @NonNull AppCompatImageView historyDeleteIcon, @NonNull View hotSearchLine,
            @NonNull RecyclerView hotSearchRankList, @NonNull RecyclerView hotSearchList,
            @NonNull AppCompatTextView hotSearchText, @NonNull ConstraintLayout rankLayout,
            @NonNull CardView rankCard, @NonNull NestedScrollView scrollView,
            @NonNull AppCompatImageView searchClearIcon, @NonNull FrameLayout searchContainer,
            @NonNull AppCompatEditText searchInput, @NonNull Group searchHistoryGroup,
            @NonNull View searchHistoryLine, @NonNull RecyclerView searchHistoryList,
            @NonNull AppCompatTextView searchHistoryText, @NonNull View searchMask,
            @NonNull AppCompatTextView searchText, @NonNull AppCompatTextView tipsText) {
    this.rootView=rootView;
    this.backIcon=backIcon;
    this.head=head;
    this.historyDeleteIcon=historyDeleteIcon;
    this.hotSearchLine=hotSearchLine;
    this.hotSearchRankList=hotSearchRankList;
    this.hotSearchList=hotSearchList;
    this.hotSearchText=hotSearchText;
    this.rankLayout=rankLayout;
    this.rankCard=rankCard;
    this.scrollView=scrollView;
    this.searchClearIcon=searchClearIcon;
    this.searchContainer=searchContainer;
    this.searchInput=searchInput;
    this.searchHistoryGroup=searchHistoryGroup;
    this.searchHistoryLine=searchHistoryLine;
    this.searchHistoryList=searchHistoryList;
    this.searchHistoryText=searchHistoryText;
    this.searchMask=searchMask;
    this.searchText=searchText;
    this.tipsText=tipsText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
    return rootView;
    }

    @NonNull
    public static ActivitySearchPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and has no
    // parent-derived layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the layout params type; the root is attached separately because
    // inflating with true would return the parent instead of the layout root. attachToParent true
    // with a null parent throws a NullPointerException at addView.
    View root=inflater.inflate(R.layout.activity_search_page, parent, false);
    if (attachToParent) {
    parent.addView(root);
    }
    return bind(root);
    }

    @NonNull
    public static ActivitySearchPageBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // id is reassigned before each lookup, so when a lookup fails it already holds that view's id.
    // For example, if search_et is absent, the first twelve lookups succeed, id becomes
    // R.id.search_et, the break skips the rest, and the message names search_et. The remaining
    // seven views are never searched.
    missingId: {
      id = R.id.back_iv;
      AppCompatImageView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.head_v;
      // findViewById also matches the root view itself, so these ids are resolved anywhere in the
      // tree, the root included.
      View head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }

      id = R.id.history_delete_iv;
      AppCompatImageView historyDeleteIcon = rootView.findViewById(id);
      if (historyDeleteIcon == null) {
        break missingId;
      }

      id = R.id.hot_search_line;
      View hotSearchLine = rootView.findViewById(id);
      if (hotSearchLine == null) {
        break missingId;
      }

      id = R.id.hot_search_rank_rv;
      RecyclerView hotSearchRankList = rootView.findViewById(id);
      if (hotSearchRankList == null) {
        break missingId;
      }

      id = R.id.hot_search_rv;
      RecyclerView hotSearchList = rootView.findViewById(id);
      if (hotSearchList == null) {
        break missingId;
      }

      id = R.id.hot_search_tv;
      AppCompatTextView hotSearchText = rootView.findViewById(id);
      if (hotSearchText == null) {
        break missingId;
      }

      id = R.id.rank_cl;
      ConstraintLayout rankLayout = rootView.findViewById(id);
      if (rankLayout == null) {
        break missingId;
      }

      id = R.id.rank_cv;
      CardView rankCard = rootView.findViewById(id);
      if (rankCard == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.search_clear_iv;
      AppCompatImageView searchClearIcon = rootView.findViewById(id);
      if (searchClearIcon == null) {
        break missingId;
      }

      id = R.id.search_container;
      FrameLayout searchContainer = rootView.findViewById(id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_et;
      AppCompatEditText searchInput = rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_history_group;
      // A constraint Group is a View, so it is found by id like the others and is equally
      // required.
      Group searchHistoryGroup = rootView.findViewById(id);
      if (searchHistoryGroup == null) {
        break missingId;
      }

      id = R.id.search_history_line;
      View searchHistoryLine = rootView.findViewById(id);
      if (searchHistoryLine == null) {
        break missingId;
      }

      id = R.id.search_history_rv;
      RecyclerView searchHistoryList = rootView.findViewById(id);
      if (searchHistoryList == null) {
        break missingId;
      }

      id = R.id.search_history_tv;
      AppCompatTextView searchHistoryText = rootView.findViewById(id);
      if (searchHistoryText == null) {
        break missingId;
      }

      id = R.id.search_mask;
      View searchMask = rootView.findViewById(id);
      if (searchMask == null) {
        break missingId;
      }

      id = R.id.search_tv;
      AppCompatTextView searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.tips_tv;
      AppCompatTextView tipsText = rootView.findViewById(id);
      if (tipsText == null) {
        break missingId;
      }

      // Casting requires a ConstraintLayout root; a tree with a different root type throws a
      // ClassCastException even when all twenty children exist.
      return new ActivitySearchPageBinding((ConstraintLayout) rootView, backIcon, head,
          historyDeleteIcon, hotSearchLine, hotSearchRankList, hotSearchList, hotSearchText,
          rankLayout, rankCard, scrollView, searchClearIcon, searchContainer, searchInput,
          searchHistoryGroup, searchHistoryLine, searchHistoryList, searchHistoryText, searchMask,
          searchText, tipsText);
    }
    // Runs only after a break. getResourceName gives the readable package:type/entry name of the
    // missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
