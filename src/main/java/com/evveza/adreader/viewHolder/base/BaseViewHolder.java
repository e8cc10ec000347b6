package com.evveza.adreader.viewHolder.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.util.ImageLoader;
import com.evveza.adreader.util.SignUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the list rows. A row built from a view and its activity finds its views in
 * instantiateUI and binds in renderView, keeping the bound object in viewRenderObject and the row
 * listener in viewHolderListener. A row built from a layout id finds its views in initView and
 * binds in onBindViewHolder.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Click callbacks of a row: obj is the bound object, prefixId the trace prefix of the click.
     */
    public interface ViewHolderListener {
        void onClickListener(Object obj, String prefixId, Object... args);

        void onLongClick(Object obj, String prefixId, Object... args);

        void onReadBtnClickListener(Object obj, String prefixId, Object... args);
    }

    public Object viewRenderObject;
    public ViewHolderListener viewHolderListener;
    protected Activity activity;
    protected View rootView;
    /**
     * Level of the page holding the row, sent as "plv" with the row's events.
     */
    protected int pageLevel;
    /**
     * Book ids shown by the row, each mapped to whether the book is finished.
     */
    public final Map<Integer, Boolean> idList = new HashMap<>();

    public BaseViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        this.rootView = itemView;
        instantiateUI(itemView, activity);
    }

    public BaseViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        this.rootView = itemView;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        initView();
    }

    public void instantiateUI(View view, Activity activity) {
    }

    protected void initView() {
    }

    public void onBindViewHolder(T data) {
    }

    public void renderView(Object renderObject, ViewHolderListener listener) {
        this.viewRenderObject = renderObject;
        this.viewHolderListener = listener;
    }

    public void renderView(Object renderObject, boolean isEditState, boolean checked, ViewHolderListener listener) {
        renderView(renderObject, listener);
    }

    /**
     * The cover of the book shown by the row, or null for rows without one.
     */
    public ImageView getBookCover() {
        return null;
    }

    /**
     * Gives the row the plain white card background; rows drawn at the end of a section set their
     * own rounded background afterwards.
     */
    protected void changeViewHolderBackground() {
        if (rootView != null) {
            rootView.setBackgroundColor(rootView.getResources().getColor(R.color.color_white));
        }
    }

    public void viewRecycled() {
        viewRenderObject = null;
        viewHolderListener = null;
    }

    /**
     * Shows the corner tag of a book cover: hidden for tag type 0 or less; an http value is the
     * tag's picture, otherwise the type picks the colored tag of SignUtils.ThemeResolver.
     */
    protected void setTagViewRes(ImageView tagView, int tagType, String tagValue) {
        if (tagView == null) {
            return;
        }
        if (tagType <= 0) {
            tagView.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(tagValue) && tagValue.startsWith("http")) {
            tagView.setVisibility(View.VISIBLE);
            ImageLoader.loadIcon(tagView, tagValue);
            return;
        }
        int res = SignUtils.ThemeResolver.getTagRes(String.valueOf(tagType), 0);
        if (res > 0) {
            tagView.setImageResource(res);
            tagView.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.GONE);
        }
    }

    protected void setTagViewRes(ImageView tagView, String tagText, int tagType) {
        setTagViewRes(tagView, tagType, tagText);
    }
}
