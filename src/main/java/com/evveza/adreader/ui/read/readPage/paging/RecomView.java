/*
 * A RelativeLayout that shows chapter-end recommendations by filling one shared ChapterEndConfig
 * and passing it, with its inner LinearLayout container, to a RecommendProcessManager.
 * loadChapterEndConfig builds a list of book ids to filter out and requests the task
 * configuration. It then hands each returned entry to the UI thread, where a per-type setter
 * stores it in the config and registers a processor for that type. updateChapterInfo places the
 * container below the page's last text line, writes page data into the same config and binds the
 * processors to the container. Pause, resume, stop, refresh and theme calls are forwarded to the
 * manager.
 */
package com.evveza.adreader.ui.read.readPage.paging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.read.ChapterEndTaskCfg;
import com.evveza.adreader.stat.BookShelfDao;
import com.evveza.adreader.model.ChapterEndCacheBook;
import com.evveza.adreader.service.api.ReadApi;
import com.evveza.adreader.ui.read.readPage.recommend.RecommendProcessManager;
import com.evveza.adreader.ui.read.readPage.recommend.ChapterEndConfig;
import com.evveza.adreader.util.AppConstants;
import com.evveza.adreader.util.SignUtils;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;
import com.evveza.data.AppState;

import java.util.ArrayList;
import java.util.List;

public class RecomView extends RelativeLayout {
    // 上偏移量（10dp 转像素）
    private final int topOffset = (int) ScreenUtils.dpToPx(Util.getApp(), 10);
    // 屏幕高度
    private final int screenHeight = ScreenUtils.getScreenHeight(Util.getApp());

    /**
     * Inner layout that holds the processors' views; updateChapterInfo moves it vertically and
     * binds it to the manager.
     */
    private final LinearLayout container;

    public RecomView(Context context) {
        this(context, null);
    }

    /**
     * The layout is inflated straight into this view, so the later findViewById only works if
     * chapter_recom contains ll_recommend_container. The manager follows the host's lifecycle only
     * when the context is a LifecycleOwner.
     */
    public RecomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.chapter_recom, this);
        // 绑定生命周期
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(processManager);
        }

        container = findViewById(R.id.ll_recommend_container);
    }

    // 进入下一章节的延迟时间
    private long chapterDelayTime = 0;
    /**
     * The one config object, changed in place and handed to the manager again after each change; a
     * currentType of -1 means no task type has been chosen yet.
     */
    ChapterEndConfig recomConfig = new ChapterEndConfig();
    /**
     * Field initializers run right after super() and before the rest of the constructor body, so
     * this manager already exists when the constructor registers it as a lifecycle observer.
     */
    RecommendProcessManager processManager = new RecommendProcessManager();
    /**
     * Before the request, drops expired cache rows and builds the exclusion list from shelf ids
     * plus cached books at the show limit. The response is then routed by type.
     */
    public void loadChapterEndConfig(Context context, int bookId) {
        // 获取书架书籍id集合
        String bookIds = SignUtils.getShelfBookIds();
        YYLog.logE("chapterEndTask", "书架书籍id集合 == " + bookIds);
        // Seconds, matching the cacheTime column; rows whose cacheTime is at or below now are
        // deleted first, so the limit query below only sees unexpired books.
        long currentTime = System.currentTimeMillis() / 1000;
        YYLog.logE("chapterEndTask", "当前时间戳 == " + currentTime);
        // 删除已过缓存时间的书籍
        BookShelfDao.getInstance().delete(ChapterEndCacheBook.class.getSimpleName(), "cacheTime<=?", new String[]{String.valueOf(currentTime)});
        // 从缓存表查询已达到最大展现次数的书籍
        int maxShowCount = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_chapter_end_recommend_book_cache_date", 2);
        List<ChapterEndCacheBook> chapterEndCacheBooks = new ArrayList<>();
        BookShelfDao.getInstance().query(chapterEndCacheBooks, ChapterEndCacheBook.class, "currentShowCount>=?", new String[]{String.valueOf(maxShowCount)}, "");
        YYLog.logE("chapterEndTask", "未过缓存时间并已达到最大曝光数的书籍个数 == " + chapterEndCacheBooks.size());
        if (chapterEndCacheBooks.size() > 0) {
            // Appends each capped book id, e.g. shelf ids "12,34" with cached books 56 and 78
            // become "12,34,56,78".
            for (int i = 0; i < chapterEndCacheBooks.size(); i++) {
                ChapterEndCacheBook cacheBook = chapterEndCacheBooks.get(i);
                bookIds += ("," + cacheBook.getBookId());
            }
        }
        YYLog.logE("chapterEndTask", "添加缓存表里待过滤后的集合 == " + bookIds);
        recomConfig.setBookId(bookId);
        // 请求章末任务配置
        ReadApi.instance().getChapterEndTaskConfig(context, bookId, bookIds, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // Any non-zero code ends the callback, so the config and processors keep their
                // earlier state.
                if (response.getCode() != 0) {
                    return;
                }
                YYLog.logE("chapterEndTask", "readActivity 接口返回 配置 == " + response.getData());
                // 配置为空，则不展示推荐
                List<ChapterEndTaskCfg.DataBean> chapterEndTaskCfg = (List<ChapterEndTaskCfg.DataBean>) AppUtils.convertObjectWithType(response.getData(), new TypeToken<List<ChapterEndTaskCfg.DataBean>>() {}.getType());
                // A null or empty list leaves the config untouched, so no new recommendation type
                // is added.
                if (chapterEndTaskCfg != null && chapterEndTaskCfg.size() > 0) {
                    List<Integer> wightList = new ArrayList<>();
                    for (int i = 0; i < chapterEndTaskCfg.size(); i++) {
                        ChapterEndTaskCfg.DataBean data = chapterEndTaskCfg.get(i);
                        // Null entries are skipped and are also left out of the saved type list.
                        if (data == null) {
                            YYLog.logE("chapterEndTask", "readActivity 接口返回 配置为null == ");
                            continue;
                        }
                        wightList.add(data.type);
                        // 设置当前任务的类型
                        setCurrentType(data.type);
                        // Setters are posted to the UI thread because they add and update
                        // processors that work with views.
                        YYHandler.getInstance().runOnUi(() -> dispatchConfig(data));
                    }
                    // 保存任务类型列表
                    setWeightList(wightList);
                }

            }

            // Types other than the three known constants are ignored, so they get no processor.
            private void dispatchConfig(ChapterEndTaskCfg.DataBean data) {
                if (data.type == AppConstants.CHAPTER_END_TYPE_RECOMMEND_BOOK) {
                    // 设置推书配置
                    setRecommendBookCfg(data);
                } else if (data.type == AppConstants.CHAPTER_END_TYPE_READING_TASK) {
                    // 设置阅读时长任务
                    setReadingTaskCfg(data);
                } else if (data.type == AppConstants.CHAPTER_END_TYPE_BANNER) {
                    // 设置banner推荐
                    setRecommendBannerCfg(data);
                }
            }

            // Failures are ignored; the config keeps whatever an earlier load stored.
            @Override
            public void onFailure(int errCode, String msg) {
            }
        });
    }


    private float downY;
    private float downX;


    public void pauseRecommend() {
        if (processManager != null) {
            processManager.onReadActivityPause();
        }
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both return false.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void resumeRecommend() {
        if (processManager != null) {
            processManager.onReadActivityResume();
        }
    }
    /**
     * Hides the processors through the manager.
     */
    public void stopRecommend() {
        if (processManager != null) {
            processManager.hideProcessors();
        }
    }
    public void refreshRecommend() {
        if (processManager != null) {
            processManager.updateProcessors();
        }
    }
    /**
     * 换肤
     */
    public void applyTheme(int skinPosition, int bgColor, int tabTextColor, int wordColor, boolean isNight) {
        // Colours go into the config, for processors that read it later, and into the manager for
        // views already shown; any exception is printed and swallowed.
        try {
            if (recomConfig != null) {
                recomConfig
                        .setSkin(skinPosition)
                        .setBgColor(bgColor)
                        .setTextColor(wordColor)
                        .setNight(isNight);
            }
            if (processManager != null) {
                processManager.applyTheme(skinPosition, bgColor, wordColor, isNight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"SetTextI18n", "CutPasteId"})
    public void updateChapterInfo(int bookId,
                                  int nextChId,
                                  int curPageLastLineBottomMargin,
                                  int showFlag, boolean adVip,
                                  boolean isVipPage,
                                  int flipMode,
                                  boolean isReloadAllRecommend) {
        try {
            // Does nothing unless the app's running mode is 1.
            if (AppState.instance.getRunningMode() != 1) {
                return;
            }
            //底部安全距离 dp
            int safeBottom = (int) ScreenUtils.dpToPx(Util.getApp(), 34);

            // 屏幕高度减去底部安全距离
            int bottomSafeHeight = screenHeight - safeBottom;
            // 单位像素
            int top = curPageLastLineBottomMargin + topOffset;
            // 设置推荐容器的纵向偏移
            container.setTranslationY(top);

            // 填充信息到配置类
            recomConfig.setBookId(bookId)
                    .setValidChapterNo(((ReadActivity) getContext()).getThisValidChapterNo())
                    .setChapterId(nextChId)
                    .setRemainHeight(bottomSafeHeight - top) // 展示高度
                    .setFlipMode(flipMode)
                    .setAdVip(adVip)
                    .setVipChapter(isVipPage)
                    .setDelayAdLoadTime(chapterDelayTime);


            // 传到管理器，由管理器处理
            processManager.setChapterEndConfig(recomConfig);
            // 绑定依赖view到管理器
            processManager.bindProcessors(container);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the delay in a field as well, because updateChapterInfo writes it into the config
     * again on each call.
     */
    public void setChapterDelayTime(long chapterEndDelay) {
        this.chapterDelayTime = chapterEndDelay;
        recomConfig.setDelayAdLoadTime(chapterEndDelay);
    }

    /**
     * 设置当前任务的类型（仅在尚未设置时生效）
     * @param type 配置类型
     */
    public void setCurrentType(int type) {
        // Only the first call after the type is reset to -1 wins; later calls are ignored.
        if (recomConfig != null && recomConfig.currentType == -1) {
            recomConfig.currentType = type;
            YYLog.logE("chapterEndTask", "设置当前任务类型 ："+recomConfig.currentType);
        }
    }

    public void setReadTime(int sec) {
        if (recomConfig != null) {
            recomConfig.setReadTime(sec);
        }
    }

    /**
     * Same steps as the other two setters: store the entry, push the config, register a processor
     * for its type, and refresh that processor only if its type is the current one.
     */
    public void setReadingTaskCfg(ChapterEndTaskCfg.DataBean readingTaskCfg) {
        if (recomConfig != null) {
            recomConfig.setReadingTaskCfg(readingTaskCfg);
            // 更新配置
            processManager.setChapterEndConfig(recomConfig);
            processManager.addProcessorByType(readingTaskCfg.type);
            if (readingTaskCfg.type == recomConfig.currentType) {
                processManager.updateProcessorByType(readingTaskCfg.type);
            }

            YYLog.logE("chapterEndTask", "后台配置的章末阅读时长任务配置：" + new Gson().toJson(readingTaskCfg));
        }
    }

    /**
     * Banner entries follow the same store, register and refresh-if-current steps.
     */
    public void setRecommendBannerCfg(ChapterEndTaskCfg.DataBean recommendBannerCfg) {
        if (recomConfig != null) {
            recomConfig.setBannerCfg(recommendBannerCfg);
            // 更新配置
            processManager.setChapterEndConfig(recomConfig);
            processManager.addProcessorByType(recommendBannerCfg.type);
            if (recommendBannerCfg.type == recomConfig.currentType) {
                processManager.updateProcessorByType(recommendBannerCfg.type);
            }
            YYLog.logE("chapterEndTask", "后台配置的章末banner推荐配置：" + new Gson().toJson(recommendBannerCfg));
        }
    }

    /**
     * Book recommendation entries follow the same steps; only the current type's processor is
     * refreshed at once.
     */
    public void setRecommendBookCfg(ChapterEndTaskCfg.DataBean recommendBookCfg) {
        if (recomConfig != null) {
            recomConfig.setRecommendBookCfg(recommendBookCfg);
            // 更新配置
            processManager.setChapterEndConfig(recomConfig);
            processManager.addProcessorByType(recommendBookCfg.type);
            if (recommendBookCfg.type == recomConfig.currentType) {
                processManager.updateProcessorByType(recommendBookCfg.type);
            }
            YYLog.logE("chapterEndTask", "后台配置的章末推书配置：" + new Gson().toJson(recommendBookCfg));
        }
    }

    /**
     * Only stored in the config; the manager is not told, so processors see it the next time they
     * read the config.
     */
    public void setRedPacket(AppBasicInfo.BookRedPacketBean bookRedPacketBean) {
        if (recomConfig != null) {
            recomConfig.setBookRedPacket(bookRedPacketBean);
        }
    }

    public void setTrace(String trace) {
        recomConfig.setTrace(trace);
    }

    /**
     * Saves the task types in response order, null entries excluded.
     */
    public void setWeightList(List<Integer> wightList) {
        if (recomConfig != null) {
            recomConfig.setTaskTypes(wightList);
        }
    }

    public interface ChapterEndListener {
        void onFinished();
    }
}
