/*
 * Gives typed references to the views of the module_fragment_main_book_shelf layout, so callers
 * need no findViewById calls of their own. Either inflate overload builds the view tree from that
 * layout and hands its root to bind. bind looks up twenty-eight required child ids one after
 * another, casts the root to RelativeLayout and passes everything to the private constructor. If
 * any id is not found, bind throws a NullPointerException naming that id and returns no partly
 * filled binding, so every field of an instance is non-null. An instance holds only these final
 * references and never changes them.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;
import com.evveza.adreader.view.YYBiTextView;
import com.evveza.common.ui.YYImageView;

/**
 * Final, with a private constructor, so bind is the only way to get an instance, and an instance
 * exists only for a view tree that passed every lookup.
 */
public final class BookShelfFragmentBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot. bind casts the root to RelativeLayout only after
     * all child lookups succeed, so a layout whose top element is another class fails with a
     * ClassCastException at that late point.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * floatingClose, floatingIcon and floatingIconGroup come from the book_shelf_floating_close,
     * book_shelf_floating_icon and book_shelf_floating_icon_group ids.
     */
    @NonNull
    public final YYImageView floatingClose;

    @NonNull
    public final YYImageView floatingIcon;

    @NonNull
    public final FrameLayout floatingIconGroup;

    /**
     * recyclerView and refreshLayout come from book_shelf_recyclerview and
     * book_shelf_refreshLayout, and slideToTop comes from book_shelf_slide_to_top.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final ImageView slideToTop;

    /**
     * The edit_menu fields come from ids with that prefix. The text view editMenuDeleteText,
     * declared further down, comes from tv_edit_menu_delete instead.
     */
    @NonNull
    public final RelativeLayout editMenu;

    @NonNull
    public final YYBiTextView editMenuCancel;

    @NonNull
    public final YYBiTextView editMenuChose;

    @NonNull
    public final YYImageView editMenuDelete;

    /**
     * loadingIcon is bound to iv_loading, noBooksImage to iv_no_books_img, and topYunBookshelfIcon
     * to iv_top_yun_bookshelf.
     */
    @NonNull
    public final ImageView loadingIcon;

    @NonNull
    public final ImageView noBooksImage;

    @NonNull
    public final YYImageView topYunBookshelfIcon;

    /**
     * noBooksLayout, noBooksContent and noBooksTipsButton come from rl_no_books,
     * rl_no_books_content and rl_no_books_tips_btn.
     */
    @NonNull
    public final RelativeLayout noBooksLayout;

    @NonNull
    public final AppCompatTextView noBooksContent;

    @NonNull
    public final AppCompatTextView noBooksTipsButton;

    /**
     * topMainLayout comes from rl_top_main. The top bar fields that follow map to the top_bar_*
     * ids in the same order as bind looks them up.
     */
    @NonNull
    public final RelativeLayout topMainLayout;

    @NonNull
    public final AppCompatTextView topBarBookShelfLeft;

    @NonNull
    public final AppCompatTextView topBarBookShelfReadTime;

    @NonNull
    public final AppCompatTextView topBarBookShelfRight;

    @NonNull
    public final YYImageView topBarRButton;

    @NonNull
    public final YYImageView topBarRMore;

    @NonNull
    public final AppCompatTextView topBarRightEditText;

    @NonNull
    public final RelativeLayout topBarRightLayout;

    @NonNull
    public final YYBiTextView editMenuDeleteText;

    /**
     * shelfEdit and shelfStyle come from tv_shelf_edit and tv_shelf_style.
     */
    @NonNull
    public final AppCompatTextView shelfEdit;

    @NonNull
    public final AppCompatTextView shelfStyle;

    /**
     * Typed as plain View, so only View methods are available on it without a cast. Its id,
     * view_shelf_line, is the last one bind checks.
     */
    @NonNull
    public final View shelfLine;

    /**
     * Takes the arguments strictly by position, and many share a type. Swapping two
     * AppCompatTextView or YYImageView arguments here or in the call in bind would still compile
     * but would bind the wrong views, so both lists have to change together.
     */
    private BookShelfFragmentBinding(@NonNull RelativeLayout rootView, @NonNull YYImageView floatingClose,
            @NonNull YYImageView floatingIcon, @NonNull FrameLayout floatingIconGroup,
            @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull ImageView slideToTop, @NonNull RelativeLayout editMenu, @NonNull YYBiTextView editMenuCancel,
            @NonNull YYBiTextView editMenuChose, @NonNull YYImageView editMenuDelete, @NonNull ImageView loadingIcon,
            @NonNull ImageView noBooksImage, @NonNull YYImageView topYunBookshelfIcon,
            @NonNull RelativeLayout noBooksLayout, @NonNull AppCompatTextView noBooksContent,
            @NonNull AppCompatTextView noBooksTipsButton, @NonNull RelativeLayout topMainLayout,
            @NonNull AppCompatTextView topBarBookShelfLeft, @NonNull AppCompatTextView topBarBookShelfReadTime,
            @NonNull AppCompatTextView topBarBookShelfRight, @NonNull YYImageView topBarRButton,
            @NonNull YYImageView topBarRMore, @NonNull AppCompatTextView topBarRightEditText,
            @NonNull RelativeLayout topBarRightLayout, @NonNull YYBiTextView editMenuDeleteText,
            @NonNull AppCompatTextView shelfEdit, @NonNull AppCompatTextView shelfStyle, @NonNull View shelfLine) {
        this.rootView = rootView;
        this.floatingClose = floatingClose;
        this.floatingIcon = floatingIcon;
        this.floatingIconGroup = floatingIconGroup;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.slideToTop = slideToTop;
        this.editMenu = editMenu;
        this.editMenuCancel = editMenuCancel;
        this.editMenuChose = editMenuChose;
        this.editMenuDelete = editMenuDelete;
        this.loadingIcon = loadingIcon;
        this.noBooksImage = noBooksImage;
        this.topYunBookshelfIcon = topYunBookshelfIcon;
        this.noBooksLayout = noBooksLayout;
        this.noBooksContent = noBooksContent;
        this.noBooksTipsButton = noBooksTipsButton;
        this.topMainLayout = topMainLayout;
        this.topBarBookShelfLeft = topBarBookShelfLeft;
        this.topBarBookShelfReadTime = topBarBookShelfReadTime;
        this.topBarBookShelfRight = topBarBookShelfRight;
        this.topBarRButton = topBarRButton;
        this.topBarRMore = topBarRMore;
        this.topBarRightEditText = topBarRightEditText;
        this.topBarRightLayout = topBarRightLayout;
        this.editMenuDeleteText = editMenuDeleteText;
        this.shelfEdit = shelfEdit;
        this.shelfStyle = shelfStyle;
        this.shelfLine = shelfLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the layout's root has no parent to build LayoutParams from. The
     * container it is later added to then decides its layout.
     */
    @NonNull
    public static BookShelfFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A parent that is given lets the inflater build LayoutParams for the root. Because the attach
     * flag is false, inflate returns the layout's own root and not the parent, which is the view
     * bind needs. When attachToParent is true, parent must be non-null because addView is called
     * on it.
     */
    @NonNull
    public static BookShelfFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.module_fragment_main_book_shelf, parent, false);
        if (attachToParent) {
            // The view is added by hand only after it has been inflated unattached, so root still
            // refers to the layout's root.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree contains all twenty-eight ids and which is itself a
     * RelativeLayout, such as a tree that has already been inflated. Each assignment from
     * findViewById casts to the declared type, so an id that belongs to a view of another class
     * throws a ClassCastException.
     */
    @NonNull
    public static BookShelfFragmentBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup last tried, so after a break it names the view that
        // was missing.
        int id;
        // Any missing view leaves this block and reports its id below.
        missingId: {
            // The lookup order decides which id is reported. When several views are missing, the
            // first one in this sequence is the one named.
            id = R.id.book_shelf_floating_close;
            YYImageView floatingClose = rootView.findViewById(id);
            if (floatingClose == null) {
                break missingId;
            }

            id = R.id.book_shelf_floating_icon;
            YYImageView floatingIcon = rootView.findViewById(id);
            if (floatingIcon == null) {
                break missingId;
            }

            id = R.id.book_shelf_floating_icon_group;
            FrameLayout floatingIconGroup = rootView.findViewById(id);
            if (floatingIconGroup == null) {
                break missingId;
            }

            id = R.id.book_shelf_recyclerview;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.book_shelf_refreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.book_shelf_slide_to_top;
            ImageView slideToTop = rootView.findViewById(id);
            if (slideToTop == null) {
                break missingId;
            }

            id = R.id.edit_menu;
            RelativeLayout editMenu = rootView.findViewById(id);
            if (editMenu == null) {
                break missingId;
            }

            id = R.id.edit_menu_cancel;
            YYBiTextView editMenuCancel = rootView.findViewById(id);
            if (editMenuCancel == null) {
                break missingId;
            }

            id = R.id.edit_menu_chose;
            YYBiTextView editMenuChose = rootView.findViewById(id);
            if (editMenuChose == null) {
                break missingId;
            }

            id = R.id.edit_menu_delete;
            YYImageView editMenuDelete = rootView.findViewById(id);
            if (editMenuDelete == null) {
                break missingId;
            }

            id = R.id.iv_loading;
            ImageView loadingIcon = rootView.findViewById(id);
            if (loadingIcon == null) {
                break missingId;
            }

            id = R.id.iv_no_books_img;
            ImageView noBooksImage = rootView.findViewById(id);
            if (noBooksImage == null) {
                break missingId;
            }

            id = R.id.iv_top_yun_bookshelf;
            YYImageView topYunBookshelfIcon = rootView.findViewById(id);
            if (topYunBookshelfIcon == null) {
                break missingId;
            }

            id = R.id.rl_no_books;
            RelativeLayout noBooksLayout = rootView.findViewById(id);
            if (noBooksLayout == null) {
                break missingId;
            }

            id = R.id.rl_no_books_content;
            AppCompatTextView noBooksContent = rootView.findViewById(id);
            if (noBooksContent == null) {
                break missingId;
            }

            id = R.id.rl_no_books_tips_btn;
            AppCompatTextView noBooksTipsButton = rootView.findViewById(id);
            if (noBooksTipsButton == null) {
                break missingId;
            }

            id = R.id.rl_top_main;
            RelativeLayout topMainLayout = rootView.findViewById(id);
            if (topMainLayout == null) {
                break missingId;
            }

            id = R.id.top_bar_book_shelf_left;
            AppCompatTextView topBarBookShelfLeft = rootView.findViewById(id);
            if (topBarBookShelfLeft == null) {
                break missingId;
            }

            id = R.id.top_bar_book_shelf_read_time;
            AppCompatTextView topBarBookShelfReadTime = rootView.findViewById(id);
            if (topBarBookShelfReadTime == null) {
                break missingId;
            }

            id = R.id.top_bar_book_shelf_right;
            AppCompatTextView topBarBookShelfRight = rootView.findViewById(id);
            if (topBarBookShelfRight == null) {
                break missingId;
            }

            id = R.id.top_bar_r_button;
            YYImageView topBarRButton = rootView.findViewById(id);
            if (topBarRButton == null) {
                break missingId;
            }

            id = R.id.top_bar_r_more;
            YYImageView topBarRMore = rootView.findViewById(id);
            if (topBarRMore == null) {
                break missingId;
            }

            id = R.id.top_bar_right_edittext;
            AppCompatTextView topBarRightEditText = rootView.findViewById(id);
            if (topBarRightEditText == null) {
                break missingId;
            }

            id = R.id.top_bar_right_layout;
            RelativeLayout topBarRightLayout = rootView.findViewById(id);
            if (topBarRightLayout == null) {
                break missingId;
            }

            id = R.id.tv_edit_menu_delete;
            YYBiTextView editMenuDeleteText = rootView.findViewById(id);
            if (editMenuDeleteText == null) {
                break missingId;
            }

            id = R.id.tv_shelf_edit;
            AppCompatTextView shelfEdit = rootView.findViewById(id);
            if (shelfEdit == null) {
                break missingId;
            }

            id = R.id.tv_shelf_style;
            AppCompatTextView shelfStyle = rootView.findViewById(id);
            if (shelfStyle == null) {
                break missingId;
            }

            id = R.id.view_shelf_line;
            View shelfLine = rootView.findViewById(id);
            if (shelfLine == null) {
                break missingId;
            }

            // Reached only when all twenty-eight lookups returned non-null. The argument order
            // must match the constructor's parameter list exactly.
            return new BookShelfFragmentBinding((RelativeLayout) rootView, floatingClose, floatingIcon, floatingIconGroup,
                    recyclerView, refreshLayout, slideToTop, editMenu, editMenuCancel, editMenuChose, editMenuDelete,
                    loadingIcon, noBooksImage, topYunBookshelfIcon, noBooksLayout, noBooksContent, noBooksTipsButton,
                    topMainLayout, topBarBookShelfLeft, topBarBookShelfReadTime, topBarBookShelfRight, topBarRButton,
                    topBarRMore, topBarRightEditText, topBarRightLayout, editMenuDeleteText, shelfEdit, shelfStyle,
                    shelfLine);
        }
        // For example, if every view through book_shelf_slide_to_top is found but edit_menu is
        // not, id still holds R.id.edit_menu. getResourceName then turns it into a name of the
        // form package:id/edit_menu for the exception message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
