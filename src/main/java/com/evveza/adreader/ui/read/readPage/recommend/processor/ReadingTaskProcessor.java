package com.evveza.adreader.ui.read.readPage.recommend.processor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.read.ReadTaskBean;
import com.evveza.adreader.service.api.ReadApi;
import com.evveza.adreader.ui.read.readPage.recommend.view.ReadTimeTaskView;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.YYHandler;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;

import java.util.List;

/**
 * The read-time task block of the chapter end: today's reading tasks (minutes to read and the
 * coins they give, from the read-task config, action 16), shown when the server configured the
 * reading task and the chapter end has room for it.
 */
public class ReadingTaskProcessor extends RecommendItemView {
    private final int viewHeight = (int) ScreenUtils.dpToPx(Util.getApp(), 110);
    private final int padding = (int) ScreenUtils.dpToPx(Util.getApp(), 10);
    private ReadTimeTaskView taskView;
    private List<ReadTaskBean.ReadAgeBean.ListBean> tasks;
    private boolean loading;

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup recommendRoot) {
        View root = layoutInflater.inflate(R.layout.read_chapter_end_time_task_view, recommendRoot, false);
        taskView = (ReadTimeTaskView) root;
        return root;
    }

    /** Loads the task list once; the block shows from the next pass on. */
    @Override
    public void prepare() {
        if (tasks != null || loading || config.readingTaskCfg == null) {
            return;
        }
        loading = true;
        ReadApi.instance().getUserReadTaskConfig(new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                ReadTaskBean.ReadAgeBean bean = response.getCode() == 0 ? AppUtils.convertObject(response.getData(), ReadTaskBean.ReadAgeBean.class) : null;
                YYHandler.getInstance().runOnUi(() -> {
                    loading = false;
                    if (bean != null) {
                        tasks = bean.getList();
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                YYHandler.getInstance().runOnUi(() -> loading = false);
            }
        });
    }

    @Override
    public int getTopPadding() {
        return padding;
    }

    @Override
    public int getViewHeight() {
        return viewHeight;
    }

    @Override
    public boolean canShow() {
        if (config.readingTaskCfg == null || config.flipMode == 4 || tasks == null || tasks.isEmpty()) {
            return false;
        }
        return config.remainHeight >= getTopPadding() + getViewHeight() + getBottomPadding();
    }

    @Override
    public void bindData() {
        taskView.setBookId(config.bookId);
        taskView.setTrace(config.trace);
        taskView.replaceItems(tasks);
    }

    @Override
    public void onSkinChanged(int skin, int bgColor, int textColor, boolean isNight) {
        if (taskView != null) {
            taskView.applyTheme(skin, textColor, isNight, tasks);
        }
    }
}
