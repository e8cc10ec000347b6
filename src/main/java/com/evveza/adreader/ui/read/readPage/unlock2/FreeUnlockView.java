/*
 * Runs the watch-video unlock panel shown at a locked chapter. bindData needs params to be set. It
 * reports a show event once per chapter and decides through ChapterUnlockManager whether to
 * request a rewarded-video preload. It then labels the button with the number of locked chapters
 * one video unlocks. Recharge, unlock-click and buy callbacks come back through UnlockListener.
 * getContext is cast to ReadActivity, so the panel has to be inflated with that activity.
 */
package com.evveza.adreader.ui.read.readPage.unlock2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.bean.app.RechargeItemBean;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.ui.read.readPage.paging.ChapterItem;
import com.evveza.adreader.ui.read.readPage.paying.view.ChapterUnlockFreeView;
import com.evveza.adreader.ui.read.readPage.unlock.ChapterUnlockManager;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.common.YYLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class FreeUnlockView extends BaseUnlockView implements UnlockListener {
    /**
     * Chapter ids whose show event this instance has already sent, so binding the same chapter
     * again does not repeat the report.
     */
    HashSet<Integer> reportedChapterIds = new HashSet<>();
    int unlockCount;
    ChapterUnlockFreeView freeView;

    @Override
    public void bindData() {
        // Without the current chapter or the chapter list, nothing is reported and the label is
        // left unchanged.
        if (params == null || params.chapter == null || params.chapters == null) return;
        if (!reportedChapterIds.contains((params.chapter.getChapterId()))) {
            HashMap<String, String> map = new HashMap<>();
            map.put("template", params.chapter.unlockConfig.getUnlockTemplate() + "");
            StatisticsManager.getInstance().reportEvent("12-11-11", "show", StatisticsManager.getInstance().buildParams(0,"",map));
            StatisticsManager.getInstance().reportEvent("12-11-12", "show", new HashMap<>());
            reportedChapterIds.add(params.chapter.getChapterId());
        }
        preloadUnlock(params.chapter.getBookId(),params.chapter.getChapterId());

        // The label embeds this count, which may be smaller than the configured count near the end
        // of the list.
        int unlockCount = countLockedChapters(params.chapter, params.chapters);
        freeView.setUnlockText("观看完整视频解锁" + unlockCount + "章节");
        freeView.setUnlockListener(this);
    }

    @Override
    public boolean isShown() {
        return false;
    }

    @Override
    public void onRecharge() {
        // If ReadActivity shows its base-mode dialog, the recharge page is not opened.
        if (((ReadActivity) getContext()).checkAndShowBaseModeDilog()) {
            return;
        }
        String url = AppConfigManager.getInstance().getVipUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Ensures there is a query part and the recharge_and_buy flag: a URL with no "?" becomes
        // url + "?&recharge_and_buy=1", and one that already has the flag is left as is.
        if (!url.contains("?")) {
            url += "?";
        }
        if (!url.contains("recharge_and_buy=1")) {
            url += "&recharge_and_buy=1";
        }
        String statCode;
        // Template 2 reports and tags the web view with 12-11-17, and every other template uses
        // 12-11-12. The same code is passed to startRechargeWebView.
        if (params.chapter.unlockConfig.getUnlockTemplate() == 2) {
            statCode = "12-11-17";
        } else {
            statCode = "12-11-12";
        }
        StatisticsManager.getInstance().reportEvent(statCode, "click", new HashMap<String, String>());
        ChapterApi.instance().startRechargeWebView(context,3,"购买会员",url,statCode);
    }

    @Override
    public void applyTheme(int theme) {
        if (freeView != null) {
            freeView.applyTheme(theme);
        }
    }

    @Override
    public void onUnlockClicked() {
        if (params == null || params.chapter == null) return;
        if (((ReadActivity) getContext()).checkAndShowBaseModeDilog()) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("template", params.chapter.unlockConfig.getUnlockTemplate() + "");
        StatisticsManager.getInstance().reportEvent("12-11-11", "click", StatisticsManager.getInstance().buildParams(0,"",map));
    }

    @Override
    public void onBuy(boolean isBuy) {
        UnlockActions.applyAutoBuy(this, isBuy);
    }

    @Override
    protected View createView(Context context, ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.chapter_unlock_free_layout);
        freeView = (ChapterUnlockFreeView) viewStub.inflate();
        viewStub.setVisibility(View.VISIBLE);
        return freeView;
    }

    /**
     * 计算本次可解锁的章节数量，已解锁的章节不计入
     */
    public int countLockedChapters(ChapterItem chapterItem, List<ChapterInfo> chapters) {
        int unlockCount = chapterItem.unlockConfig.getUnlockCount();

        // 章节排序（ID 升序）
        List<ChapterInfo> sortedChapters = new ArrayList<>(chapters);
        // Sorts a copy, so the caller's list order is not changed.
        Collections.sort(sortedChapters, (o1, o2) -> Long.compare(o1.getChapterID(), o2.getChapterID()));

        // An empty list gives the full configured count.
        if (sortedChapters.isEmpty()) {
            return unlockCount;
        }

        // The offset from the smallest id is used as a list index, which matches the chapter's
        // position only when the ids run consecutively.
        int startIndex = chapterItem.getChapterId() - sortedChapters.get(0).getChapterID();

        // If the current chapter falls outside the list, the full configured count is returned.
        if (startIndex < 0 || startIndex >= sortedChapters.size()) {
            return unlockCount;
        }

        // Walks forward from the current chapter, which itself counts if locked. Example: count 3,
        // ids 10 to 15, current 12 and chapter 13 already unlocked gives 12, 14 and 15, so the
        // method returns 3. With ids 10 to 13 and nothing unlocked, the list ends after 12 and 13
        // and the result is 3 - 1 = 2.
        for (int i = startIndex; i < sortedChapters.size(); i++) {
            ChapterInfo chapterInfo = sortedChapters.get(i);
            int chapterId = chapterInfo.getChapterID();

            // 已解锁的章节不计入
            if (ChapterUnlockManager.getInstance().isChapterUnlocked(chapterItem.getBookId(),chapterId)) {
                continue;
            }

            // 扣减剩余可解锁数
            unlockCount--;
            // Stops as soon as the configured number of locked chapters has been found.
            if (unlockCount <= 0) {
                break;
            }
        }

        // 返回可解锁章节数
        return chapterItem.unlockConfig.getUnlockCount() - unlockCount;
    }

    /**
     * Reports type 1 for a granted reward and 2 otherwise, with the template. It then records the
     * chapter, enables preloading again and saves an unlock range starting at this chapter for the
     * configured count. It finishes by calling buySucceed(2), and none of these steps depends on
     * reward.
     */
    private void handleRewardResult(boolean reward) {
        if (params == null || params.chapter == null || params.chapter.unlockConfig == null) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("type", reward?"1":"2" );
        map.put("template", params.chapter.unlockConfig.getUnlockTemplate() + "");
        StatisticsManager.getInstance().reportEvent("12-11-16", "show", StatisticsManager.getInstance().buildParams(0,"",map));
        ChapterUnlockManager.getInstance().recordChapter(params.chapter.getBookId(),params.chapter.getChapterId());
        ChapterUnlockManager.getInstance().setNeedPreload(true);
        ( (ReadActivity)getContext()).saveSuperUnlockRange(params.chapter.getChapterId(),params.chapter.unlockConfig.getUnlockCount(),false,params.chapter.unlockConfig.isShowAd() );
        ((ReadActivity) getContext()).buySucceed(2);
    }

    /**
     * 章节曝光时按解锁模板决定是否再次发起激励视频预请求
     */
    private void preloadUnlock(int bookId,int chapterId) {
        // For template 2, the first exposure of a chapter records it and clears the preload flag
        // without reporting a request, and later exposures are skipped because the chapter is
        // already recorded.
        if (params.chapter.unlockConfig.getUnlockTemplate() == 2
                && !ChapterUnlockManager.getInstance().isChapterRecorded(bookId, chapterId)) {
            YYLog.logD("chapter_unlock", "低价值用户，曝光的时候不再次发起预请求");
            ChapterUnlockManager.getInstance().setNeedPreload(false);
            ChapterUnlockManager.getInstance().recordChapter(bookId,chapterId);
            return;
        }

        // For other templates a request is reported only when the flag is set and the chapter is
        // new. The flag is then cleared, so one chapter consumes each setting of the flag.
        if (ChapterUnlockManager.getInstance().isNeedPreload() && !ChapterUnlockManager.getInstance().isChapterRecorded(bookId, chapterId)) {
            ChapterUnlockManager.getInstance().setNeedPreload(false);
            ChapterUnlockManager.getInstance().recordChapter(bookId,chapterId);
            YYLog.logD("chapter_unlock", "章节曝光，再次发起激励视频预请求");
            StatisticsManager.getInstance().reportEvent("12-11-14", "show", new HashMap<String, String>());
        }
    }

    @Override
    public void setRechargeItems(List<RechargeItemBean.ItemBean> items) {

    }
}
