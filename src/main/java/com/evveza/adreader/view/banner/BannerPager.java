package com.evveza.adreader.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A banner: a RecyclerView that shows one page at a time (snapping), goes round endlessly when
 * there is more than one page and, after startAutoPlay, moves on every delay time. The pages come
 * from a BannerPager.Adapter, which counts and binds real positions; getBannerPosition maps a
 * list position back to one. The page listener is told the real position of each page settled on.
 */
public class BannerPager extends RecyclerView {
    /** How many times the pages are repeated each way when there are several. */
    private static final int LOOP = 1000;

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    /** A banner page; getView finds (and keeps) its child views, setData / getData carry its bean. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private Object data;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public Object getData() {
            return data;
        }
    }

    public static class BannerViewHolder extends ViewHolder {
        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * The pages of a banner: getItemCount is the real number of pages, onBindViewHolder gets the
     * real position.
     */
    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView.Adapter<?> host;

        public abstract int getItemCount();

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract VH onCreateView(ViewGroup parent, int viewType);

        public int getItemViewType(int position) {
            return 0;
        }

        /** The real page of a position of the list. */
        public int getBannerPosition(int adapterPosition) {
            int count = getItemCount();
            if (count <= 0 || adapterPosition < 0) {
                return 0;
            }
            return adapterPosition % count;
        }

        public void notifyDataSetChanged() {
            if (host != null) {
                host.notifyDataSetChanged();
            }
        }
    }

    public abstract static class BannerAdapter<VH extends ViewHolder> extends Adapter<VH> {
    }

    private Adapter<ViewHolder> bannerAdapter;
    private OnPageChangeListener onPageChangeListener;
    private long delayTime = 3000L;
    private boolean autoPlay;
    private int lastPage = -1;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private boolean snapAttached;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (!autoPlay || bannerAdapter == null || bannerAdapter.getItemCount() <= 1) {
                return;
            }
            int current = currentPosition();
            if (current != NO_POSITION) {
                smoothScrollToPosition(current + 1);
            }
            postDelayed(this, delayTime);
        }
    };

    public BannerPager(@NonNull Context context) {
        this(context, null);
    }

    public BannerPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    notifyPage();
                }
            }
        });
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    /** Sets (or sets again after a data change) the pages, starting at the first one. */
    @SuppressWarnings("unchecked")
    public void setBannerAdapter(Adapter<? extends ViewHolder> adapter) {
        bannerAdapter = (Adapter<ViewHolder>) adapter;
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        RecyclerView.Adapter<ViewHolder> host = new RecyclerView.Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return bannerAdapter.onCreateView(parent, viewType);
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                bannerAdapter.onBindViewHolder(holder, bannerAdapter.getBannerPosition(position));
            }

            @Override
            public int getItemViewType(int position) {
                return bannerAdapter.getItemViewType(bannerAdapter.getBannerPosition(position));
            }

            @Override
            public int getItemCount() {
                int count = bannerAdapter.getItemCount();
                return count > 1 ? count * LOOP * 2 : count;
            }
        };
        bannerAdapter.host = host;
        // Pages snap one at a time, unless the user of the list set its own fling handling.
        if (!snapAttached && getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(this);
            snapAttached = true;
        }
        setAdapter(host);
        int count = bannerAdapter.getItemCount();
        lastPage = -1;
        if (count > 1) {
            // Starts in the middle so the user can go back as far as forward.
            scrollToPosition(count * LOOP);
        }
        post(this::notifyPage);
    }

    public void startAutoPlay() {
        autoPlay = true;
        removeCallbacks(autoPlayTask);
        postDelayed(autoPlayTask, delayTime);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        removeCallbacks(autoPlayTask);
    }

    /** The real page shown, or -1 before any. */
    public int getCurrentItem() {
        int position = currentPosition();
        return position == NO_POSITION || bannerAdapter == null ? -1 : bannerAdapter.getBannerPosition(position);
    }

    private int currentPosition() {
        LayoutManager lm = getLayoutManager();
        if (lm == null) {
            return NO_POSITION;
        }
        View snap = snapAttached ? snapHelper.findSnapView(lm) : null;
        if (snap != null) {
            return lm.getPosition(snap);
        }
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        }
        return NO_POSITION;
    }

    private void notifyPage() {
        int page = getCurrentItem();
        if (page >= 0 && page != lastPage) {
            lastPage = page;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(page);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The user's finger holds the banner; auto play goes on once it is lifted.
        if (autoPlay) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(autoPlayTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(autoPlayTask);
                postDelayed(autoPlayTask, delayTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) {
            startAutoPlay();
        }
    }
}
