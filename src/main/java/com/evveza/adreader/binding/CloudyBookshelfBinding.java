/*
 * Gives typed access to the seventeen child views of the activity_cloudy_bookshelf layout: a list
 * inside a SmartRefreshLayout, panels named default and no-net, an edit menu with delete and
 * selection-count texts, and back, title and manage controls. The inflate overloads inflate the
 * layout and hand its root to bind, which finds each child by ID in a fixed order and passes them,
 * with the RelativeLayout root, to the private constructor. An instance exists only after every
 * lookup succeeds, so none of its view fields is null.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;
import com.evveza.common.ui.textview.YYButton;

public final class CloudyBookshelfBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final YYButton addBookshelfButton;
    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView defaultImage;

    @NonNull
    public final ImageView noNetImage;

    /**
     * Kept as a plain View, so bind accepts any view type under list_mask and never casts it.
     */
    @NonNull
    public final View listMask;

    @NonNull
    public final ListView bookshelfList;

    /**
     * Bound from the rank_list_refreshLayout ID, not an ID matching this field's name, so search
     * the layout for that ID when changing it.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RelativeLayout defaultLayout;

    @NonNull
    public final RelativeLayout editMenuLayout;

    @NonNull
    public final RelativeLayout noNetLayout;

    @NonNull
    public final AppCompatTextView deleteText;

    @NonNull
    public final AppCompatTextView manageText;

    @NonNull
    public final AppCompatTextView noNetText;

    @NonNull
    public final AppCompatTextView selectedCountText;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final View tempView;

    @NonNull
    public final AppCompatTextView yixuanText;

    /**
     * Argument order in bind must match this list; runs of same-typed parameters, such as the five
     * AppCompatTextView ones from tvDelete to tvTitle, would accept a swap without a compile
     * error.
     */
    private CloudyBookshelfBinding(@NonNull RelativeLayout rootView, @NonNull YYButton buttonAddBookshelf,
            @NonNull ImageView ivBack, @NonNull ImageView ivDefault, @NonNull ImageView ivNotNet,
            @NonNull View listMask, @NonNull ListView lvCloudyBookshelfList,
            @NonNull SmartRefreshLayout rankListRefreshLayout, @NonNull RelativeLayout rlDefault,
            @NonNull RelativeLayout rlEditMenu, @NonNull RelativeLayout rlNoNet,
            @NonNull AppCompatTextView tvDelete, @NonNull AppCompatTextView tvManage,
            @NonNull AppCompatTextView tvNoNet, @NonNull AppCompatTextView tvSelectedCount,
            @NonNull AppCompatTextView tvTitle, @NonNull View viewTemp,
            @NonNull AppCompatTextView yixuan) {
        this.root = rootView;
        this.addBookshelfButton = buttonAddBookshelf;
        this.backButton = ivBack;
        this.defaultImage = ivDefault;
        this.noNetImage = ivNotNet;
        this.listMask = listMask;
        this.bookshelfList = lvCloudyBookshelfList;
        this.refreshLayout = rankListRefreshLayout;
        this.defaultLayout = rlDefault;
        this.editMenuLayout = rlEditMenu;
        this.noNetLayout = rlNoNet;
        this.deleteText = tvDelete;
        this.manageText = tvManage;
        this.noNetText = tvNoNet;
        this.selectedCountText = tvSelectedCount;
        this.titleText = tvTitle;
        this.tempView = viewTemp;
        this.yixuanText = yixuan;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static CloudyBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the returned root stays unattached until the caller places
        // getRoot() in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CloudyBookshelfBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false a non-null parent only supplies the root's layout parameters;
        // the add happens below when requested, and attachToParent true with a null parent fails
        // at addView.
        View root = inflater.inflate(R.layout.activity_cloudy_bookshelf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CloudyBookshelfBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, for the error message when it is missing
        int id;
        // Each step stores its ID before searching and breaks out on the first null, so the
        // message below names exactly the missing view; for example, if only yixuan is absent, the
        // sixteen earlier lookups succeed and id ends as yixuan's ID.
        missingId: {
            id = R.id.button_add_bookshelf;
            // YYButton comes from com.evveza.common.ui.textview; the cast throws
            // ClassCastException if the layout declares another type under this ID.
            YYButton buttonAddBookshelf = (YYButton) rootView
                    .findViewById(R.id.button_add_bookshelf);
            if (buttonAddBookshelf == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = (ImageView) rootView
                    .findViewById(R.id.iv_back);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_default;
            ImageView ivDefault = (ImageView) rootView
                    .findViewById(R.id.iv_default);
            if (ivDefault == null) {
                break missingId;
            }

            // The ID is iv_not_net while the field is noNetImage; the lookup goes by the ID.
            id = R.id.iv_not_net;
            ImageView ivNotNet = (ImageView) rootView
                    .findViewById(R.id.iv_not_net);
            if (ivNotNet == null) {
                break missingId;
            }

            id = R.id.list_mask;
            View listMask = rootView.findViewById(R.id.list_mask);
            if (listMask == null) {
                break missingId;
            }

            id = R.id.lv_cloudy_bookshelf_list;
            ListView lvCloudyBookshelfList = (ListView) rootView
                    .findViewById(R.id.lv_cloudy_bookshelf_list);
            if (lvCloudyBookshelfList == null) {
                break missingId;
            }

            id = R.id.rank_list_refreshLayout;
            // Needs the SmartRefreshLayout class at this ID; a different view type fails on the
            // cast rather than with the missing-view message.
            SmartRefreshLayout rankListRefreshLayout = (SmartRefreshLayout) rootView
                    .findViewById(R.id.rank_list_refreshLayout);
            if (rankListRefreshLayout == null) {
                break missingId;
            }

            id = R.id.rl_default;
            RelativeLayout rlDefault = (RelativeLayout) rootView
                    .findViewById(R.id.rl_default);
            if (rlDefault == null) {
                break missingId;
            }

            id = R.id.rl_edit_menu;
            RelativeLayout rlEditMenu = (RelativeLayout) rootView
                    .findViewById(R.id.rl_edit_menu);
            if (rlEditMenu == null) {
                break missingId;
            }

            id = R.id.rl_no_net;
            RelativeLayout rlNoNet = (RelativeLayout) rootView
                    .findViewById(R.id.rl_no_net);
            if (rlNoNet == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            AppCompatTextView tvDelete = (AppCompatTextView) rootView
                    .findViewById(R.id.tv_delete);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_manage;
            AppCompatTextView tvManage = (AppCompatTextView) rootView
                    .findViewById(R.id.tv_manage);
            if (tvManage == null) {
                break missingId;
            }

            id = R.id.tv_no_net;
            AppCompatTextView tvNoNet = (AppCompatTextView) rootView
                    .findViewById(R.id.tv_no_net);
            if (tvNoNet == null) {
                break missingId;
            }

            id = R.id.tv_selected_count;
            AppCompatTextView tvSelectedCount = (AppCompatTextView) rootView
                    .findViewById(R.id.tv_selected_count);
            if (tvSelectedCount == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) rootView
                    .findViewById(R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_temp;
            // Like list_mask this is untyped, so only its absence, not its type, can stop the
            // binding.
            View viewTemp = rootView.findViewById(R.id.view_temp);
            if (viewTemp == null) {
                break missingId;
            }

            id = R.id.yixuan;
            AppCompatTextView yixuan = (AppCompatTextView) rootView
                    .findViewById(R.id.yixuan);
            if (yixuan == null) {
                break missingId;
            }

            // The root cast runs only after all seventeen children are found, so a
            // non-RelativeLayout root fails here with ClassCastException.
            return new CloudyBookshelfBinding((RelativeLayout) rootView, buttonAddBookshelf, ivBack,
                    ivDefault, ivNotNet, listMask, lvCloudyBookshelfList, rankListRefreshLayout, rlDefault,
                    rlEditMenu, rlNoNet, tvDelete, tvManage, tvNoNet, tvSelectedCount, tvTitle, viewTemp,
                    yixuan);
        }
        // Only a break reaches this line, so id is assigned; getResourceName yields the full
        // resource name shown in the exception.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
