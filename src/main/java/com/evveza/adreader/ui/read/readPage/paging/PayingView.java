/*
 * Hosts the chapter unlock panel: the constructor inflates a layout holding a ViewStub. The first
 * bindChapter picks an UnlockComponent, inflates it into that stub and requests recharge items
 * once. The component is kept for later chapters; each bindChapter updates the shared
 * UnlockParams, rebinds the data and reapplies a stored theme. Theme, top margin and showing state
 * are forwarded to the component and ignored before it exists.
 */
package com.evveza.adreader.ui.read.readPage.paging;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.RechargeItemBean;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.chapter.DLChapterPayInfo;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.ui.read.readPage.unlock2.FreeUnlockView;
import com.evveza.adreader.ui.read.readPage.unlock2.NormalPayingUnlockView;
import com.evveza.adreader.ui.read.readPage.unlock2.SuperPayingUnlockView;
import com.evveza.adreader.ui.read.readPage.unlock2.UnlockComponent;
import com.evveza.adreader.ui.read.readPage.unlock2.UnlockParams;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;
import java.util.List;

public class PayingView extends RelativeLayout {
    /**
     * One instance, filled by the with methods and handed to the component on each bindChapter.
     */
    UnlockParams params = new UnlockParams();
    UnlockComponent component;
    View payView;
    /**
     * -1 means no theme has been set yet, so bindChapter applies none.
     */
    int skinTheme = -1;
    ViewStub payViewStub;
    boolean isCloseVideoUnlocking;

    public PayingView(Context context) {
        this(context, null);
    }

    public PayingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.chapter_paying, this);
        payViewStub = (ViewStub) findViewById(R.id.pay_group);
    }

    /**
     * An unlock config selects the free view. A pay info with getIsSuperUnlock() equal to 1
     * selects the super view. Any other chapter, including one without pay info, gets the normal
     * view.
     */
    private UnlockComponent createStrategy(ChapterItem chapter, List<ChapterInfo> list) {
        if (chapter.unlockConfig != null) {
            return new FreeUnlockView();
        }

        DLChapterPayInfo payInfo = chapter.getPayInfo();
        if (payInfo != null && payInfo.getIsSuperUnlock() == 1) {
            return new SuperPayingUnlockView();
        }
        return new NormalPayingUnlockView();
    }

    /**
     * Posts type 1 and productType 1 to action 119 asynchronously. Only a code 0 response with a
     * non-empty googleList reaches the component, and failures are ignored.
     */
    private void getRechargeList() {
        HashMap<String, String> map = new HashMap();
        map.put("type", "1");
        map.put("productType", "1");
        String url = ActionUrl.getUrl(getContext(), 119, map);
        ApiEngine.postFormASync(getContext(), url, map, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    RechargeItemBean bean = AppUtils.convertObject(response.getData(), RechargeItemBean.class);
                    if (bean != null) {
                        List<RechargeItemBean.ItemBean> main = bean.googleList;

                        // The component is checked again because the answer arrives after the
                        // request returns.
                        if (main != null && main.size() > 0 && component != null)
                            component.setRechargeItems(bean.googleList);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        }, null, true);
    }

    public void setSkinTheme(int theme) {
        // An unchanged theme is skipped; a theme set before any bind is stored and applied in
        // bindChapter.
        if (theme != skinTheme) {
            skinTheme = theme;
            if (component != null) {
                component.applyTheme(theme);
            }
        }
    }

    /**
     * Returns false until a chapter has been bound.
     */
    public boolean isPayingShowing() {
        if (component == null) {
            return false;
        }

        return component.isShown();
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void setTopMargin(int topMargin) {
        if (component != null) {
            component.setTopMargin(topMargin);
        }
    }

    public void bindChapter(ChapterItem chapter, List<ChapterInfo> list) {
        // The strategy is chosen only for the first chapter, so later chapters keep that component
        // even if their unlock kind differs.
        if (component == null) {
            component = createStrategy(chapter, list);
        }
        params.withChapter(chapter).withChapters(list);
        component.setParams(params);
        // payView guards the inflate, so the stub is inflated and recharge items are requested
        // only once per view.
        if (payView == null) {
            payView = component.inflate(getContext(), payViewStub);
            getRechargeList();
        }
        component.bindData();
        if (skinTheme != -1) {
            component.applyTheme(skinTheme);
        }
    }

    public void setIsCloseVideoUnlocking(boolean isCloseVideoUnlocking) {
        this.isCloseVideoUnlocking = isCloseVideoUnlocking;
        // The flag is written into the shared params object that bindChapter hands to the
        // component.
        params.withAutoBuy(isCloseVideoUnlocking);
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
