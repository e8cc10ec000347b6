/*
 * Hosts a pager holding a reading-history tab and a cloud-shelf tab, or only the history tab when
 * the tabIsHide extra is set, and serves as the view that both tabs report edit state to. The
 * title bar right button steps through entering batch edit, select all and deselect all, and
 * passes each step to the fragment that currentPage selects. The back icon and the back key leave
 * edit mode first and finish only when not editing. checkedStates keeps one flag per page, and
 * that page's flag decides whether the right button is enabled while it is shown.
 */
package com.evveza.adreader.ui.readhistory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evveza.adreader.R;
import com.evveza.adreader.bi.BiReporter;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.base.YYBaseActivity;
import com.evveza.adreader.ui.main.rankList.contract.widget.SelectableTitleView;
import com.evveza.adreader.ui.readhistory.cloudy.CloudyBookShelfFragment;
import com.evveza.adreader.ui.readhistory.cloudy.ReadHistoryFragment;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.view.AutoViewPager;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import com.evveza.common.ClickUtil;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.eventbus.BusBooleanEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadHistoryActivity extends YYBaseActivity implements ReadHistoryContract.ReadHistoryView, View.OnClickListener {
    
    
    private AutoViewPager viewPager;
    private MagicIndicator magicIndicator;
    /**
     * Filled by getTitleView as the navigator builds each tab, indexed by tab position;
     * highlightTab reads from it.
     */
    private SimplePagerTitleView[] titleViews;
    /**
     * Per-page flag keyed by page index. getItem seeds it with false and onItemCheckedChanged
     * overwrites it; while the shown page's flag is true the right button is disabled.
     */
    private Map<Integer, Boolean> checkedStates;
    private List<YYBasePageFragment> fragments;
    /**
     * Read from the intent in init before setupPages, which builds one page or two depending on
     * it.
     */
    public boolean tabIsHide; //是否只支持本地看
    /**
     * Default trace, replaced in init by one built from the intent's trace extra when that extra
     * is non-empty.
     */
    private String traceId = "51";
    private ReadHistoryFragment historyFragment;
    private CloudyBookShelfFragment shelfFragment;

    private final String[] tabTitles = new String[]{"浏览历史", "云书架"};
    private CommonNavigatorAdapter navigatorAdapter = null;
    /**
     * Stays -1 until the pager reports a selection; every edit routing treats -1 the same as 0,
     * the history tab.
     */
    int currentPage = -1;

    private boolean isEditing = false;



    /**
     * Called from onDestroy so the indicator and pager let go of the navigator and adapter built
     * in setupPages.
     */
    private void releaseIndicator() {
        if (magicIndicator != null) {
            magicIndicator.setNavigator(null);
        }
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
    }

    /**
     * Does nothing until setupPages has built the adapter, and it expects getTitleView to have
     * already stored a title view at this position.
     */
    private void highlightTab(int position) {
        if (navigatorAdapter != null) {
            SimplePagerTitleView selected = titleViews[position];
            selected.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }


    /**
     * Resets the label and flag, then tells the current page's fragment to leave edit state.
     * Callers restore scrolling and the title themselves.
     */
    private void exitEditMode() {
        setRightText("管理");
        isEditing = false;
        if(currentPage==-1||currentPage==0)historyFragment.exitEditState(false);
        else shelfFragment.exitEditState(false);
    }

    /**
     * Called back by a fragment. Only leaving edit mode changes the bar: paging is unlocked, the
     * button reads 管理 again, and the title goes back to the single-tab or two-tab name.
     */
    @Override
    public void onEditStateChanged(boolean isEditing) {
        this.isEditing = isEditing;
        if (!isEditing) {
            viewPager.setScrollable(true);
            setRightText("管理");
            if(tabIsHide)setTitleText("浏览历史");
            else setTitleText("阅读历史");
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void setPagerScrollable(boolean scrollable) {
        viewPager.setScrollable(scrollable);
    }

    @Override
    public void onTitleBarRightClick() {
        // Paging is locked and the title set to 批量管理 on every press, including the select-all
        // toggles, so the user can't swipe away mid-edit.
        viewPager.setScrollable(false);
        setTitleText("批量管理");
        // edit action: 1 enters edit mode, 2 selects all, 3 clears the selection
        if (!isEditing) {
            isEditing = true;
            setRightText("全选");
            BiReporter.report(this, "manager", "click", 0, "");
            if(currentPage==-1||currentPage==0)historyFragment.handleEditAction(isEditing, 1);
            else shelfFragment.onEditStateChanged(isEditing, 1);
        } else if ("全选".equals(getTitleBarRightText()) || "全選".equals(getTitleBarRightText())) {
            setRightText("取消全选");
            BiReporter.report(this, "selected", "click", 0, "");
            if(currentPage==-1||currentPage==0)historyFragment.handleEditAction(isEditing, 2);
            else shelfFragment.onEditStateChanged(isEditing, 2);
        } else if ("取消全选".equals(getTitleBarRightText()) || "取消全選".equals(getTitleBarRightText())) {
            setRightText("全选");
            BiReporter.report(this, "reSelected", "click", 0, "");
            if(currentPage==-1||currentPage==0)historyFragment.handleEditAction(isEditing, 3);
            else shelfFragment.onEditStateChanged(isEditing, 3);
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_read_history_avtivity;
    }

    @Override
    public void init() {
        // Order matters: tabIsHide, traceId, titleViews, checkedStates and fragments must all be
        // set before setupPages, which reads every one of them.
        initTitleBar();
        setRightText("管理");
        tabIsHide = getIntent().getBooleanExtra("tabIsHide", false);
        String tmpTraceId = getIntent().getStringExtra("trace");
        if (!TextUtils.isEmpty(tmpTraceId)) {
            // Combines the incoming trace with the default value; an empty or missing extra keeps
            // "51".
            traceId = StatisticsManager.getInstance().buildTrace(tmpTraceId, traceId, "");
        }

        magicIndicator = findViewById(R.id.mc_top);
        viewPager = findViewById(R.id.vp_page);
        titleViews = new SimplePagerTitleView[tabTitles.length];
        checkedStates = new HashMap<>();
        fragments = new ArrayList<>();

        findViewById(R.id.iv_back).setOnClickListener(this);
        setupPages();
    }

    @Override
    public String getTitleName() {
        return "阅读历史";
    }

    @Override
    public void setRightText(String text) {
        setTitleBarRightText(text);
    }

    @Override
    public boolean isEditing() {
        return isEditing;
    }

    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        // Only the back icon is handled. In edit mode it leaves edit mode instead of closing, just
        // as onKeyDown does for the back key.
        switch (v.getId()) {
            case R.id.iv_back:
                if (isEditing) {
                    viewPager.setScrollable(true);
                    exitEditMode();
                    if(tabIsHide)setTitleText("浏览历史");
                    else setTitleText("阅读历史");
                } else {
                    finish();
                }
        }

    }

    @Override
    public void setTitleText(String title) {
        setTitleBarText(title);
    }

    @Override
    public void onItemCheckedChanged(int position, boolean checked) {
        // Stores the flag for the given page, then updates the right button from the current
        // page's flag, reading page 0 while currentPage is still -1; a true flag disables the
        // button.
        checkedStates.put(position, checked);
        if(currentPage==-1){
            if (checkedStates != null && checkedStates.containsKey(0)) {
                boolean isInverseChecked = checkedStates.get(0);
                setTitleBarRightEnabled(!isInverseChecked);
            }
        }else{
            if (checkedStates != null && checkedStates.containsKey(currentPage)) {
                boolean isInverseChecked = checkedStates.get(currentPage);
                setTitleBarRightEnabled(!isInverseChecked);
            }
        }

    }


    @Override
    protected void onDestroy() {
        // Releases the indicator and adapter before the base class tears down.
        releaseIndicator();
        super.onDestroy();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventResult(BusBooleanEvent event) {
        // Code 1001 goes to onPermissionEvent and codes 1101 and 1102 go to the base class. Of the
        // rest, only a successful event with code 100, 102, 104 or 105 acts, forcing the cloud
        // shelf to reload.
        if (event.code == 1001)
            onPermissionEvent();
        else
        if(event.code != 1101 && event.code != 1102) {
            if(event.success&&(event.code==102||event.code==100||event.code==104||event.code==105)){
            
                if(shelfFragment!=null)
                    shelfFragment.forceRefresh();
            }

        }else{
            super.onEventResult(event);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here; other keys are passed to the base class's onKeyDown.
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            if (isEditing) {
                viewPager.setScrollable(true);
                exitEditMode();
                if(tabIsHide)setTitleText("浏览历史");
                else setTitleText("阅读历史");
            } else {
                finish();
            }
            return true;
        }else{
            return super.onKeyDown(keyCode,event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // On every resume the cloud shelf reloads only if it is empty, while history always
        // reloads. shelfFragment is null in single-tab mode.
        if(shelfFragment!=null){
            shelfFragment.refreshIfEmpty();
        }
        if(historyFragment!=null) {
            historyFragment.refreshData();
        }
    }

    /**
     * Builds the pages and the tab strip. History always comes first and the cloud shelf second
     * only when tabs are shown, so a fragment's list index equals its page index for both
     * adapters.
     */
    public void setupPages() {
        historyFragment = ReadHistoryFragment.newInstance(traceId);
        fragments.add(historyFragment);
        if(tabIsHide){
            magicIndicator.setVisibility(View.GONE);
            setTitleText("浏览历史");
            StatisticsManager.getInstance().reportEvent("51-2-2", "show", new HashMap<>());
        }else {
            magicIndicator.setVisibility(View.VISIBLE);
            shelfFragment = CloudyBookShelfFragment.newInstance(traceId);
            fragments.add(shelfFragment);
            setTitleText("阅读历史");
        }
        
        //init indicator
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One tab when tabs are hidden, otherwise one per title; this must match the pager
                // adapter's count.
                return tabIsHide?1:tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // This subclass reads the base indicator's private line rect and paint by
                // reflection so it can fill the line with a shader and round its corners.
                LinePagerIndicator sr = new LinePagerIndicator(context) {
                    @Override
                    @SuppressLint("DrawAllocation")
                    protected void onDraw(Canvas canvas) {
                        try {
                            // 获取源码中的Rect与Paint对象用于更改样式
                            Field o = LinePagerIndicator.class.getDeclaredField("mLineRect");
                            o.setAccessible(true);
                            Field l = LinePagerIndicator.class.getDeclaredField("mPaint");
                            l.setAccessible(true);
                            RectF rect = (RectF) o.get(this);
                            Paint paint = (Paint) l.get(this);

                            if (rect != null && paint != null) {
                                // 线性渐变绘制样式
                                paint.setShader(new LinearGradient(rect.left, rect.top,
                                        rect.right, rect.bottom,
                                        new int[]{getResources().getColor(R.color.color_theme_dark),
                                                getResources().getColor(R.color.color_theme_dark)},
                                        null, Shader.TileMode.CLAMP));

                                // 绘制该指示器
                                canvas.drawRoundRect(rect, getRoundRadius(), getRoundRadius(), paint);

                            } else {
                                // 如果无法获取就使用基类实现
                                super.onDraw(canvas);
                            }
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        super.onDraw(canvas);
                    }

                };
                sr.setMode(2);
                sr.setLineWidth(AppUtils.dpToPx(20.0f));
                sr.setLineHeight(AppUtils.dpToPx(3.0f));
                sr.setRoundRadius(AppUtils.dpToPx(2.0f));
                sr.setStartInterpolator(new AccelerateInterpolator());
                sr.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return sr;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SelectableTitleView titleView = new SelectableTitleView(context, 0.9f);
                titleView.setNormalColor(getResources().getColor(R.color.color_222222));
                titleView.setSelectedColor(getResources().getColor(R.color.color_theme_dark));
                titleView.setTextSize(14);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setText(tabTitles[index]);
                titleView.setGravity(Gravity.CENTER);

                // click
                titleView.setOnClickListener(v -> {
                    // Taps are ignored when repeated too fast, on the tab already shown, or while
                    // editing, so an edit session stays on one page.
                    if (ClickUtil.isFastDoubleClick()) return;
                    if (index == currentPage || isEditing) return;
                    viewPager.setCurrentItem(index);
                });
                // Stored here so highlightTab can reach the tab later by its index.
                titleViews[index] = titleView;
                return titleView;
            }
        };

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);


        
        
        // Serves the fragments built above; its getItem also seeds checkedStates.
        ReadHistoryPagerAdapter viewPagerAdapter = new ReadHistoryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);



        
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Set first, because edit routing and onItemCheckedChanged both read currentPage.
                currentPage = position;

                // Restores the button state recorded for the newly shown page; a page with no
                // entry leaves the button unchanged.
                if (checkedStates != null && checkedStates.containsKey(position)) {
                    boolean isInverseChecked = !checkedStates.get(position);
                    setTitleBarRightEnabled(isInverseChecked);
                }

                highlightTab(position);

                Map<String, String> mapConfig = new HashMap<>();
                // The reported type is one-based: page 0 reports "1" and page 1 reports "2".
                mapConfig.put("type", position + 1 + "");

                StatisticsManager.getInstance().reportEvent("51-1-2", "click",
                        StatisticsManager.getInstance().buildParams(0, "", mapConfig));
                StatisticsManager.getInstance().reportEvent("51-1-3", "show",
                        StatisticsManager.getInstance().buildParams(0, "", mapConfig));
                // Showing the cloud shelf page starts its lazy refresh.
                if(currentPage==1 && shelfFragment!=null){
                    
                    shelfFragment.refreshOnLazyLoad();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Binds the indicator to the pager so the line and titles follow swipes and page changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // Marks and shows the first page; the -1 checks elsewhere cover the case where no
        // selection has been reported yet.
        highlightTab(0);
        viewPager.setCurrentItem(0);
    }


    /**
     * Uses the same page count as the navigator adapter and hands out fragments from the shared
     * list.
     */
    class ReadHistoryPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public ReadHistoryPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabIsHide?1:tabTitles.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment for the position, and
            // at that point the page's flag is reset to false.
            checkedStates.put(position, false);
            return fragments.get(position);
        }
    }
}
