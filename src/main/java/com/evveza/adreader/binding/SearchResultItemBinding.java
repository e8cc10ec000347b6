/*
 * Binds the module_view_holder_search_result layout to twelve typed child views under a root of
 * type YYRelativeLayout. inflate builds the tree from that resource and passes its root to bind.
 * bind looks up each child by ID in a fixed order and builds the binding only when all are found.
 * A failed lookup ends the labeled block, and bind throws a NullPointerException naming the
 * missing ID, so callers see either a full binding or an exception.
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
import com.evveza.adreader.view.YYRelativeLayout;

public final class SearchResultItemBinding implements ViewBinding {
    /**
     * Typed as YYRelativeLayout because bind casts the passed root to it; reachable only through
     * getRoot.
     */
    @NonNull
    private final YYRelativeLayout rootView;

    /**
     * Each public field is assigned once from bind and points into the tree under rootView: nine
     * are text views, one is an ImageView and two are LinearLayouts.
     */
    @NonNull
    public final AppCompatTextView tvBookAuthorName;

    @NonNull
    public final AppCompatTextView vhSearchBookOriName;

    @NonNull
    public final AppCompatTextView vhSearchBottomBtnAddBookShelf;

    @NonNull
    public final AppCompatTextView vhSearchBottomBtnGotoRead;

    @NonNull
    public final LinearLayout vhSearchBottomBtnRoot;

    @NonNull
    public final LinearLayout vhSearchBottomContainer;

    @NonNull
    public final AppCompatTextView vhSearchResultAuthName;

    @NonNull
    public final ImageView vhSearchResultCover;

    @NonNull
    public final AppCompatTextView vhSearchResultDes;

    @NonNull
    public final AppCompatTextView vhSearchResultNum;

    @NonNull
    public final AppCompatTextView vhSearchResultTag;

    @NonNull
    public final AppCompatTextView vhSearchResultTitle;

    /**
     * Private; bind calls it only after checking every argument for null, and the constructor
     * stores them as given.
     */
    private SearchResultItemBinding(@NonNull YYRelativeLayout rootView,
                                    @NonNull AppCompatTextView tvBookAuthorName,
                                    @NonNull AppCompatTextView vhSearchBookOriName,
                                    @NonNull AppCompatTextView vhSearchBottomBtnAddBookShelf,
                                    @NonNull AppCompatTextView vhSearchBottomBtnGotoRead,
                                    @NonNull LinearLayout vhSearchBottomBtnRoot,
                                    @NonNull LinearLayout vhSearchBottomContainer,
                                    @NonNull AppCompatTextView vhSearchResultAuthName,
                                    @NonNull ImageView vhSearchResultCover,
                                    @NonNull AppCompatTextView vhSearchResultDes,
                                    @NonNull AppCompatTextView vhSearchResultNum,
                                    @NonNull AppCompatTextView vhSearchResultTag,
                                    @NonNull AppCompatTextView vhSearchResultTitle) {
        this.rootView = rootView;
        this.tvBookAuthorName = tvBookAuthorName;
        this.vhSearchBookOriName = vhSearchBookOriName;
        this.vhSearchBottomBtnAddBookShelf = vhSearchBottomBtnAddBookShelf;
        this.vhSearchBottomBtnGotoRead = vhSearchBottomBtnGotoRead;
        this.vhSearchBottomBtnRoot = vhSearchBottomBtnRoot;
        this.vhSearchBottomContainer = vhSearchBottomContainer;
        this.vhSearchResultAuthName = vhSearchResultAuthName;
        this.vhSearchResultCover = vhSearchResultCover;
        this.vhSearchResultDes = vhSearchResultDes;
        this.vhSearchResultNum = vhSearchResultNum;
        this.vhSearchResultTag = vhSearchResultTag;
        this.vhSearchResultTitle = vhSearchResultTitle;
    }

    @Override
    @NonNull
    public YYRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and attach off, so the addView branch below is skipped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // false keeps the inflater from attaching and makes it return the inflated root, which
        // bind must receive instead of parent.
        View root = inflater.inflate(R.layout.module_view_holder_search_result, parent, false);
        // A non-null parent is required when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchResultItemBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup; after a break it identifies the missing view.
        int id;
        // Leaving this block by break skips the return and falls through to the throw.
        missingId: {
            id = R.id.tv_book_author_name;
            AppCompatTextView tvBookAuthorName = rootView.findViewById(id);
            if (tvBookAuthorName == null) {
                break missingId;
            }

            id = R.id.vh_search__book_ori_name;
            AppCompatTextView vhSearchBookOriName = rootView.findViewById(id);
            if (vhSearchBookOriName == null) {
                break missingId;
            }

            id = R.id.vh_search_bottom_btn_addBookShelf;
            AppCompatTextView vhSearchBottomBtnAddBookShelf = rootView.findViewById(id);
            if (vhSearchBottomBtnAddBookShelf == null) {
                break missingId;
            }

            id = R.id.vh_search_bottom_btn_gotoRead;
            AppCompatTextView vhSearchBottomBtnGotoRead = rootView.findViewById(id);
            if (vhSearchBottomBtnGotoRead == null) {
                break missingId;
            }

            id = R.id.vh_search_bottom_btn_root;
            LinearLayout vhSearchBottomBtnRoot = rootView.findViewById(id);
            if (vhSearchBottomBtnRoot == null) {
                break missingId;
            }

            id = R.id.vh_search_bottom_container;
            LinearLayout vhSearchBottomContainer = rootView.findViewById(id);
            if (vhSearchBottomContainer == null) {
                break missingId;
            }

            id = R.id.vh_search_result_auth_name;
            AppCompatTextView vhSearchResultAuthName = rootView.findViewById(id);
            if (vhSearchResultAuthName == null) {
                break missingId;
            }

            id = R.id.vh_search_result_cover;
            // The result is cast to ImageView on assignment, so a view of a different class under
            // vh_search_result_cover throws ClassCastException rather than the missing-view error.
            ImageView vhSearchResultCover = rootView.findViewById(id);
            if (vhSearchResultCover == null) {
                break missingId;
            }

            id = R.id.vh_search_result_des;
            AppCompatTextView vhSearchResultDes = rootView.findViewById(id);
            if (vhSearchResultDes == null) {
                break missingId;
            }

            id = R.id.vh_search_result_num;
            AppCompatTextView vhSearchResultNum = rootView.findViewById(id);
            if (vhSearchResultNum == null) {
                break missingId;
            }

            id = R.id.vh_search_result_tag;
            AppCompatTextView vhSearchResultTag = rootView.findViewById(id);
            if (vhSearchResultTag == null) {
                break missingId;
            }

            id = R.id.vh_search_result_title;
            AppCompatTextView vhSearchResultTitle = rootView.findViewById(id);
            if (vhSearchResultTitle == null) {
                break missingId;
            }

            // rootView is cast to YYRelativeLayout only here, after all twelve lookups succeed; a
            // root of a different type throws ClassCastException.
            return new SearchResultItemBinding((YYRelativeLayout) rootView, tvBookAuthorName,
                    vhSearchBookOriName, vhSearchBottomBtnAddBookShelf, vhSearchBottomBtnGotoRead,
                    vhSearchBottomBtnRoot, vhSearchBottomContainer, vhSearchResultAuthName,
                    vhSearchResultCover, vhSearchResultDes, vhSearchResultNum, vhSearchResultTag,
                    vhSearchResultTitle);
        }
        // Example: if every lookup before vh_search_result_cover succeeds and that one fails, id
        // holds R.id.vh_search_result_cover, and getResourceName yields
        // package:id/vh_search_result_cover for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // When several IDs are absent, only the first in lookup order appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
