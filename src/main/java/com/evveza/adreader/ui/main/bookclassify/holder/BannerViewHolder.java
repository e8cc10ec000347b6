/*
 * Shows a row's ad images as a horizontal pager that snaps to one image per page and keeps an
 * indicator in step with both swipes and its own timer. instantiateUI builds the list, snap helper
 * and scroll listener once. renderView reloads the ads, rewinds to the first image and restarts
 * the timer. scrollToNext moves on only while the fragment state listener reports the page shown,
 * but it keeps rescheduling itself until viewRecycled or the next render removes it.
 */
package com.evveza.adreader.ui.main.bookclassify.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.binding.BookClassifyBannerItemBinding;
import com.evveza.adreader.listener.FragmentStateListener;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.util.ImageLoader;
import com.evveza.adreader.view.banner.BannerIndicator;
import com.evveza.adreader.view.banner.BannerLayoutManager;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner row: pages through the ad images of the bound ContentItem, one per page, with an
 * indicator below. While the page holding it is shown, it moves to the next image every
 * AUTO_SCROLL_MS. A tap reports the ad item to the row listener.
 */
public class BannerViewHolder extends BaseViewHolder {

    /**
     * Delay between automatic page moves, in milliseconds.
     */
    private static final long AUTO_SCROLL_MS = 3000L;

    private RecyclerView bannerList;
    private BannerIndicator indicator;
    // Set in instantiateUI, which the base constructor calls before field initializers run.
    private List<BookClassifyBean.AdsBean.AdsItem> ads;
    private BannerAdapter adapter;
    private PagerSnapHelper snapHelper;
    private Runnable autoScroll;
    private FragmentStateListener fragmentStateListener;
    /**
     * Index of the image on screen, shared by the swipe listener and the timer so that automatic
     * moves continue from where the user stopped.
     */
    private int current;

    public BannerViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        ads = new ArrayList<>();
        adapter = new BannerAdapter();
        snapHelper = new PagerSnapHelper();
        // Kept as one Runnable instance so that removeCallbacks can find and remove the pending
        // post.
        autoScroll = this::scrollToNext;
        bannerList = view.findViewById(R.id.view_holder_banner_pg);
        indicator = view.findViewById(R.id.view_holder_banner_bi);
        bannerList.setLayoutManager(new BannerLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        // Attaching the snap helper makes each fling settle on a whole page, which findSnapView
        // below relies on.
        snapHelper.attachToRecyclerView(bannerList);
        bannerList.setAdapter(adapter);
        bannerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only a finished scroll updates the index, so a swipe from image 0 to image 1
                // sets current to 1 once it settles.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                View snapped = manager == null ? null : snapHelper.findSnapView(manager);
                if (snapped != null) {
                    current = manager.getPosition(snapped);
                    indicator.setCurrentIndicator(current);
                }
            }
        });
    }

    public void setFragmentStateListener(FragmentStateListener listener) {
        this.fragmentStateListener = listener;
    }

    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);
        // The list is cleared and refilled in place because the adapter reads this same list.
        ads.clear();
        ContentItem item = (ContentItem) renderObject;
        if (item.ads != null) {
            ads.addAll(item.ads);
        }
        adapter.notifyDataSetChanged();
        current = 0;
        bannerList.scrollToPosition(0);
        indicator.setIndicatorCount(ads.size());
        indicator.setCurrentIndicator(0);
        indicator.setVisibility(ads.size() > 1 ? View.VISIBLE : View.GONE);
        // Removing the pending post first keeps a rebound holder from running two timers at once.
        itemView.removeCallbacks(autoScroll);
        // With zero or one image there is nothing to page, so there is no timer and no indicator.
        if (ads.size() > 1) {
            itemView.postDelayed(autoScroll, AUTO_SCROLL_MS);
        }
    }

    private void scrollToNext() {
        if (ads.size() <= 1) {
            return;
        }
        // While the page is hidden, or no listener is set, the image stays put. The reschedule
        // below still runs, so paging resumes once the page shows again.
        if (fragmentStateListener != null && fragmentStateListener.isShow()) {
            // Wraps around, so with 3 images index 2 moves to 0.
            current = (current + 1) % ads.size();
            bannerList.smoothScrollToPosition(current);
            indicator.setCurrentIndicator(current);
        }
        itemView.postDelayed(autoScroll, AUTO_SCROLL_MS);
    }

    @Override
    public void viewRecycled() {
        // Stops the timer before the holder is reused.
        itemView.removeCallbacks(autoScroll);
        super.viewRecycled();
    }

    private class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BookClassifyBannerItemBinding binding = BookClassifyBannerItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new RecyclerView.ViewHolder(binding.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Binds to the layout already inflated for this recycled view rather than keeping a
            // binding per holder.
            BookClassifyBannerItemBinding binding = BookClassifyBannerItemBinding.bind(holder.itemView);
            BookClassifyBean.AdsBean.AdsItem adsItem = ads.get(position);
            ImageLoader.loadImage(binding.bannerItemImage, adsItem.imageUrl, 6);
            // Reports the ad bound at this position, with an empty second argument.
            holder.itemView.setOnClickListener(v -> {
                if (viewHolderListener != null) {
                    viewHolderListener.onClickListener(adsItem, "");
                }
            });
        }

        @Override
        public int getItemCount() {
            return ads.size();
        }
    }
}
