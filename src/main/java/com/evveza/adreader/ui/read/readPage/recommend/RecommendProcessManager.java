/*
 * Lays out the blocks shown under a chapter's end and forwards theme, visibility and lifecycle
 * calls to them. processors is an ordered list that ends with the ChapterEndProcessor added in the
 * constructor; addProcessorByType inserts the reading-task, recommend-book or banner processor
 * just before the last element and also files it in processorsByType for targeted refreshes.
 * bindProcessors needs setChapterEndConfig first: it walks the list, lets each processor decide
 * from the shared ChapterEndConfig whether to show, inserts shown views by list index and charges
 * their height to remainHeight. The lifecycle annotations pass pause, resume and destroy on to
 * every processor when the manager is registered as an observer.
 */
package com.evveza.adreader.ui.read.readPage.recommend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.read.readPage.recommend.processor.BannerProcessor;
import com.evveza.adreader.ui.read.readPage.recommend.processor.ChapterEndProcessor;
import com.evveza.adreader.ui.read.readPage.recommend.processor.ReadingTaskProcessor;
import com.evveza.adreader.ui.read.readPage.recommend.processor.RecommendBookProcessor;
import com.evveza.adreader.ui.read.readPage.recommend.processor.RecommendItemView;
import com.evveza.adreader.util.AppConstants;

import java.util.HashMap;
import java.util.LinkedList;

public class RecommendProcessManager implements LifecycleObserver {

    /**
     * Order here is display order: bindProcessors uses each processor's list index as its view's
     * order tag.
     */
    LinkedList<RecommendItemView> processors = new LinkedList<>();
    public HashMap<Integer, RecommendItemView> processorsByType = new HashMap<>();

    ChapterEndConfig chapterEndConfig;

    ReadingTaskProcessor readingTaskProcessor = new ReadingTaskProcessor();

    RecommendBookProcessor recommendBookProcessor = new RecommendBookProcessor();

    BannerProcessor bannerProcessor = new BannerProcessor();


    public RecommendProcessManager() {
        processors.add(new ChapterEndProcessor());
    }

    /**
     * Creates and inserts the processor's view at most once; a processor whose view already exists
     * is left where it is. A null view is still stored on the processor, but nothing is added to
     * the container.
     */
    private void addProcessorView(RecommendItemView processor, ViewGroup container, int orderId) {
        if (processor.isViewCreated()) {
            return;
        }
        View view;
        view = processor.createView(LayoutInflater.from(container.getContext()), container);
        processor.view = view;
        if (view == null) {
            return;
        }
        view.setTag(R.id.processor_index, orderId);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = processor.getTopMargin();
        int insertIndex = findInsertIndex(container, orderId);
        container.addView(processor.view, insertIndex, layoutParams);
        processor.onViewAdded();
    }

    // children are kept ordered by the index tagged on each processor view
    private int findInsertIndex(ViewGroup container, int orderId) {
        if (container.getChildCount() <= 0) {
            return 0;
        }
        int currentOrderId;
        for (int i = 0, count = container.getChildCount(); i < count; i++) {
            // Every child must carry the processor_index tag, or this unboxing throws. Ties go
            // after existing children: with tags 0 and 2 present, orderId 1 returns 1 and orderId
            // 2 returns 2.
            currentOrderId = (int) container.getChildAt(i).getTag(R.id.processor_index);
            if (currentOrderId > orderId) {
                return i;
            }
        }
        return container.getChildCount();
    }

    /**
     * chapterEndConfig must be set first. Order matters: each processor's shouldShow sees
     * remainHeight already reduced by every shown processor before it, e.g. 800 left and a shown
     * block 300 high with margins 20 and 10 leaves 470 for the next.
     */
    public void bindProcessors(ViewGroup container) {
        for (int i = 0, size = processors.size(); i < size; i++) {
            RecommendItemView processor = processors.get(i);
            processor.setConfig(chapterEndConfig);
            processor.prepare();
            boolean show = processor.shouldShow();
            if (show) {
                addProcessorView(processor, container, i);
                // updateView and applyTheme also run for a processor whose view already existed,
                // so a rebind refreshes content and theme without adding the view again.
                processor.updateView();
                processor.applyTheme(chapterEndConfig.skin, chapterEndConfig.bgColor, chapterEndConfig.textColor, chapterEndConfig.night);
                processor.setShown(true);
                chapterEndConfig.remainHeight -= processor.getViewHeight() +  processor.getTopMargin() + processor.getBottomMargin();
                chapterEndConfig.dirty = true;
            } else {
                processor.hide();
                processor.setShown(false);
            }
        }
        chapterEndConfig.dirty = false;
    }

    public void hideProcessors() {
        for (RecommendItemView processor : processors) {
            if (processor.isShown()) {
                processor.hide();
            }
        }
    }

    public void showProcessors() {
        for (RecommendItemView processor : processors) {
            if (processor.isShown()) {
                processor.show();
            }
        }
    }

    /**
     * Unlike the show, hide and reload calls, update goes to every processor, shown or not.
     */
    public void updateProcessors() {
        for (RecommendItemView processor : processors) {
            processor.update();
        }
    }

    public void reloadProcessors() {
        for (RecommendItemView processor : processors) {
            if (processor.isShown()) {
                processor.reload();
            }
        }
    }

    /**
     * Only processors added through addProcessorByType are found here; an unknown type does
     * nothing.
     */
    public void updateProcessorByType(int processType) {
        RecommendItemView recommendItemView = processorsByType.get(processType);
        if (recommendItemView != null) {
            recommendItemView.refresh();
        }
    }

    /*
     * code 和 processer的 添加
     * */
    public void addProcessorByType(int processType) {
        if (processType == AppConstants.retryCountZ) {
            // Inserting at size - 1 keeps the last element, the ChapterEndProcessor from the
            // constructor, at the end, so the new processor takes the place just before it.
            processors.add(processors.size() - 1, readingTaskProcessor);
            processorsByType.put(processType, readingTaskProcessor);
            readingTaskProcessor.setManager(this);
            readingTaskProcessor.setConfig(chapterEndConfig);
        } else if (processType == AppConstants.sampleRateA) {
            processors.add(processors.size() - 1, recommendBookProcessor);
            processorsByType.put(processType, recommendBookProcessor);
            recommendBookProcessor.setManager(this);
            recommendBookProcessor.setConfig(chapterEndConfig);
        } else if (processType == AppConstants.maxRetryB) {
            processors.add(processors.size() - 1, bannerProcessor);
            processorsByType.put(processType, bannerProcessor);
            bannerProcessor.setManager(this);
            bannerProcessor.setConfig(chapterEndConfig);
        }
    }

    /**
     * Skips processors whose view was never created; bindProcessors themes new views itself.
     */
    public void applyTheme(int themeId, int backgroundColor, int textColor, boolean isNight) {
        for (RecommendItemView processor : processors) {
            if (processor.view != null) {
                processor.applyTheme(themeId, backgroundColor, textColor, isNight);
            }
        }
    }

    public void setChapterEndConfig(ChapterEndConfig chapterEndConfig) {
        this.chapterEndConfig = chapterEndConfig;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onReadActivityPause() {
        for (RecommendItemView processor : processors) {
            processor.onPause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onReadActivityDestroy() {
        for (RecommendItemView processor : processors) {
            processor.onDestroy();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onReadActivityResume() {
        for (RecommendItemView processor : processors) {
            processor.onResume();
        }
    }
}
