/*
 * Feeds bookshelf recommendation banners to BannerPager. setNewData fills an internal list, and
 * onBindViewHolder shows each book's cover, intro, title, score and optional tags. A click on a
 * page reports the click and opens the book's jump URL. The context passed to the constructor
 * inflates the pages and starts navigation. For non-detail links it is cast to Activity, so it
 * must be one.
 */
package com.evveza.adreader.view.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.shelf.BookShelfRecommend;
import com.evveza.adreader.bi.BiReporter;
import com.evveza.adreader.listener.ClickListener;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.ImageLoaderUtils;
import com.evveza.adreader.view.YYRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class BookShelfBannerAdapter extends BannerPager.BannerAdapter<BannerPager.BannerViewHolder> {

    /**
     * Owned by the adapter: setNewData copies entries into this list rather than keeping the
     * caller's list.
     */
    List<BookShelfRecommend._$1Bean.ListBean> items = new ArrayList<>();
    Context context;

    private ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public BookShelfBannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(BannerPager.BannerViewHolder holder, final int position) {

        BookShelfRecommend._$1Bean.ListBean item = items.get(position);
        YYRelativeLayout root = (YYRelativeLayout) holder.getView(R.id.book_shelf_top_banner_root);
        ImageView cover = (ImageView) holder.getView(R.id.iv_book_pic);
        TextView des = (TextView) holder.getView(R.id.tv_intro);
        TextView title = (TextView) holder.getView(R.id.tv_book_name);
        ImageView tag = (ImageView) holder.getView(R.id.iv_tag);
        TextView scoreReaders = (TextView) holder.getView(R.id.book_shelf_banner_top_score);
        scoreReaders.setText(item.getScoreReaders() + item.getUnit());

        FrameLayout bookCoverBottomTag = (FrameLayout) holder.getView(R.id.book_cover_bottom_tag);
        TextView bookCoverBottomTagText = (TextView) holder.getView(R.id.book_cover_bottom_tag_text);
        // Colour 0 hides the bottom tag, and 1, 2 and 3 select purple, blue and red backgrounds.
        // Any other value shows the tag and text but leaves the background as the layout or a
        // previous binding set it.
        if (item.getBottomColour() == 0) {
            bookCoverBottomTag.setVisibility(View.GONE);
        } else {
            bookCoverBottomTag.setVisibility(View.VISIBLE);
            if (item.getBottomColour() == 1) {
                bookCoverBottomTag.setBackgroundResource(R.drawable.book_tag_purple);
            } else if (item.getBottomColour() == 2) {
                bookCoverBottomTag.setBackgroundResource(R.drawable.book_tag_blue);
            } else if (item.getBottomColour() == 3) {
                bookCoverBottomTag.setBackgroundResource(R.drawable.book_tag_red);
            }
            bookCoverBottomTagText.setText(item.getBottomText());
        }

        des.setText(item.getBookIntro());
        title.setText(item.getBookName());
        ImageLoaderUtils.ImageLoader.loadCover(cover, item.getBookCover(), 5);
        // Visibility is set in both branches so a recycled page does not keep the previous book's
        // tag.
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            tag.setVisibility(View.VISIBLE);
            ImageLoaderUtils.ImageLoader.loadIcon(tag, item.getIconUrl());
        } else {
            tag.setVisibility(View.GONE);
        }
    }

    @Override
    public BannerPager.BannerViewHolder onCreateView(ViewGroup parent, int viewType) {
        YYRelativeLayout root = (YYRelativeLayout) LayoutInflater.from(context).inflate(R.layout.banner_item2, parent, false);
        BannerPager.BannerViewHolder bannerViewHolder = new BannerPager.BannerViewHolder(root);
        // The holder is captured so its adapter position is read at click time, not at creation
        // time. The content string from the layout's listener is passed on to navigation.
        root.setOnClickListener((view, content) -> jumpToBook(bannerViewHolder, view, content));
        return bannerViewHolder;
    }

    /**
     * Clears first, so a null or empty list leaves the banner empty. No change notification is
     * sent here.
     */
    public void setNewData(List<BookShelfRecommend._$1Bean.ListBean> list) {
        this.items.clear();
        if (list != null && !list.isEmpty()) {
            this.items.addAll(list);
        }
    }

    private void jumpToBook(BannerPager.BannerViewHolder holder, View view, String content) {

        // The adapter position goes through getBannerPosition before it is used to index items.
        int position = getBannerPosition(holder.getAdapterPosition());
        // While the edit menu flag is set, clicks neither report nor navigate.
        if (EvveZaApplication.isEditMenuShow) {
            return;
        }
        int bookId = items.get(position).getBookId();
        String positionStr = position + "";
        BiReporter.reportShelfTop(context, "100", "click", bookId, positionStr);

        String jumpUrl = items.get(position).getJumpUrl();
        String pathStr = Uri.parse(jumpUrl).getPath();
        // Only the URL path is compared, so any host or query with this path opens the detail
        // screen directly. Every other path goes to the generic jump handler.
        if ("/bookStore/bookDetail".equals(pathStr)) {
            BookDetailActivity.startFromUrl(context, jumpUrl, content);
        } else {
            AppUtils.openJumpUrl((Activity)context, jumpUrl, "", content);
        }
    }

}
