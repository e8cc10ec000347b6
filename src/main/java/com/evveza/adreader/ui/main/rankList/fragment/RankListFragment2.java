/*
 * Shows a column of radio buttons, one per rank list item passed in through setRankListData,
 * beside a container that holds one child rank list fragment at a time, with a thin marker view
 * placed next to the chosen button. The buttons are built in onCreateView from the stored list, so
 * data set after the view exists gets no buttons. The child fragments are built once, on the first
 * lazy load, and the item flagged as selected is shown. A click swaps the child through the child
 * fragment manager, restyles the buttons, moves the marker and reports a click event, and
 * scrolling the column shifts the marker by the scroll offset. A loading dialog and a no-network
 * panel are shown or hidden depending on whether data is present and the network is connected.
 */
package com.evveza.adreader.ui.main.rankList.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.fragment.bookVault.BookVaultPageClassifyFragment;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.main.rankList.bean.RankListCallback;
import com.evveza.adreader.ui.main.rankList.bean.RankListConfig;
import com.evveza.adreader.util.SignUtils;
import com.evveza.adreader.view.dlg.LoadingDialog;
import com.evveza.common.base.BasePageFragment;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Listens to its own button column's scroll so the marker can be kept next to the selected button.
 */
public class RankListFragment2 extends BasePageFragment implements NestedScrollView.OnScrollChangeListener {
    private View rootView;

    private BaseActivity activity;

    /**
     * Stays -1 until onCreate reads the "classifyID" argument; a restore from saved state without
     * the key sets 0 instead.
     */
    private int channelId = -1;
    private boolean isClassifyTab = false;
    /**
     * Kept in the same order as rankListBeans and radioButtons, so one index picks out an item,
     * its button and its child fragment.
     */
    private List<BasePageFragment> fragments = new ArrayList<>();
    private List<RadioButton> radioButtons = new ArrayList<>();
    private FrameLayout fragmentContainer;
    private int classifyId;

    private RelativeLayout noNetLayout;
    private TextView noNetErrorText;
    private TextView actionIntroText;
    /**
     * Position of the child last put in the container; onScrollChange uses it to place the marker
     * and refreshPageItemFragment uses it to pick the child to refresh.
     */
    private int selectedIndex = 0;
    /**
     * Set once a non-empty list has produced the child fragments, so later lazy loads do not
     * create them again.
     */
    private boolean fragmentsAdded;
    private String statParam;
    private List<RankListConfig.NavTab.RankListItem> rankListBeans;
    private RankListCallback rankListObject;
    RadioGroup leftRadioGroup;
    private View redLine;
    private NestedScrollView scrollView;
    /**
     * Last vertical scroll offset of the button column in pixels, subtracted from the marker's top
     * margin.
     */
    private int scrollY = 0;
    /**
     * The keys written here are read back in onCreate: classifyId becomes channelId, statParams is
     * the trace source, and tabType becomes the "type" trace parameter.
     */
    public static RankListFragment2 newInstance(int classifyId, String statParams, int tabType) {
        RankListFragment2 fragment = new RankListFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("classifyID", classifyId);
        bundle.putInt("tap_type", tabType);
        bundle.putString("sourceId", statParams);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows the child at index in the container and returns its id: the rank id for a
     * RankListFragment, otherwise the classify id of a BookVaultPageClassifyFragment. An index
     * past the end returns 0 and leaves selectedIndex unchanged.
     */
    private int changeSelectedFragment(int index) {
        if (fragments != null && fragments.size() > index) {
            BasePageFragment fragment = fragments.get(index);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

            // replace removes whatever child is in the container, and the tag is "TAG" plus the
            // index, for example "TAG3".
            transaction.replace(R.id.fl_container, fragment, "TAG" + index);

            // Allowing state loss keeps a switch made after the state was saved from throwing, at
            // the cost that the switch may not survive a restore.
            transaction.commitAllowingStateLoss();
            selectedIndex = index;
            if (fragment instanceof RankListFragment) {
                int rankId = ((RankListFragment)fragment).getRankId();
                return rankId;
            } else {
                int tabId = ((BookVaultPageClassifyFragment)fragment).getClassifyId();
                return tabId;
            }
        }
        return 0;
    }

    private LoadingDialog progressDialog = null;
    /**
     * Set by showProgressDialog and cleared only by closeProgressDlg, so a second dialog is not
     * opened while one load is running.
     */
    private boolean loading = false;
    private boolean pending = false;

    /**
     * Besides dismissing the dialog, shows the no-network panel when the network is down and the
     * list has been set but is empty. A null list shows no panel.
     */
    public void closeProgressDlg() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            if (!Util.Network.isConnected()) {
                if (rankListBeans != null) {
                    if (rankListBeans.size() == 0) {
                        noNetErrorText.setText(R.string.error_no_network);
                        noNetLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loading = false;
    }

    public void refreshPageItemFragment() {
        if (fragments == null || fragments.size() <= selectedIndex) return;
        fragments.get(selectedIndex).refreshPage();
    }

    public void selectedPageFragment() {
        getChannelInfo();
    }

    public void getBookVaultData() {
        // With data already present, or with no data and a live network, only the dialog is
        // closed.
        if ((rankListBeans != null && rankListBeans.size() > 0) || Util.Network.isConnected()) {
            requestFinish();
        } else {
            // The Handler runs on the calling thread's looper, so the panel appears about 200 ms
            // later on that thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    noNetLayout.setVisibility(View.VISIBLE);
                    requestFinish();
                }
            }, 200);
        }
    }

    public void getChannelInfo() {
        getBookVaultData();
    }

    /**
     * Only dismisses the dialog; unlike closeProgressDlg it leaves the loading flag as it was.
     */
    private void requestFinish() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Styles a single button and wires its click. Only index 0 starts bold, and the bold or normal
     * text style is applied only on API 23 and above, so older devices keep the default text
     * style.
     */
    private void setRadioBtnAttribute(final RadioButton btn, String btnContent, final int index){
        if (btn == null) {
            return;
        }
        if (index == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                btn.setTextAppearance(R.style.txt_bold);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                btn.setTextAppearance(R.style.txt_normal);
            }
        }
        btn.setBackgroundResource(R.drawable.radio_group_selector);
        btn.setTextColor(this.activity.getResources().getColorStateList(R.color.color_radiobutton));

        // A transparent drawable hides the radio circle, so only the selector background marks the
        // checked state.
        btn.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));// 设置按钮样式
        // Ids run 0 to n-1 in list order, matching the indexes of fragments and radioButtons.
        btn.setId(index);
        btn.setText(btnContent);
        btn.setGravity(Gravity.CENTER);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is true when the label lacks the text "分类".
                isClassifyTab = !btn.getText().toString().contains("分类");
                String tabName = btn.getText().toString();

                // The button's position is found by comparing labels, so the first matching label
                // wins: for items "ABCDE1" and "ABCDE2", both cut to "ABCDE", either button
                // selects position 0.
                List<String> strings = getRadioGroupList();
                int classifyId = index;
                if ((strings != null && strings.size() > 0)) {
                    for (int i = 0; i < strings.size(); i++) {
                        if (strings.get(i).equals(tabName)) {
                            int id = changeSelectedFragment(i);
                            // The item's own id is preferred, and the child's id is used when the
                            // list is shorter than the position. If no label matches, the button
                            // index is kept.
                            if (rankListBeans != null && rankListBeans.size() > i) {
                                classifyId = rankListBeans.get(i).id;
                            } else {
                                classifyId = id;
                            }
                            setRadioButtonStyle(i);
                            break;
                        }
                    }
                }
                // A -1 id is reported as 0.
                if (classifyId == -1) {
                    classifyId = 0;
                }
                StatisticsManager.getInstance().reportEvent("44-1-4", "click", StatisticsManager.getInstance().buildParams(classifyId, statParam, ""));
            }
        });

        // 80 by 59 dp; the 59 dp height is the step used when placing the marker.
        btn.setLayoutParams(new LinearLayout.LayoutParams(SignUtils.dp2px(activity, 80f), SignUtils.dp2px(activity, 59f)));
    }

    public int getChannelIdValue() {
        return  channelId;
    }

    /**
     * Reports one "show" event per item each time it is called with true and a trace parameter
     * exists; passing false reports nothing.
     */
    public void setExposureEnabled(boolean isSelect) {
        exposureEnabled = isSelect;
        if (rankListBeans != null) {
            for (RankListConfig.NavTab.RankListItem item : rankListBeans) {
                //#### 分类导航栏Tab曝光埋点 ####
                if (exposureEnabled && !TextUtils.isEmpty(statParam)) {
                    StatisticsManager.getInstance().reportEvent("44-1-4", "show", StatisticsManager.getInstance().buildParams(item.id, statParam, ""));
                }
            }
        }
    }

    /**
     * Stores the list reference without copying it. It has to be called before onCreateView for
     * buttons to be built, and before the lazy load for children to be built.
     */
    public void setRankListData(List<RankListConfig.NavTab.RankListItem> beans, int classifyId, RankListCallback callback) {
        this.rankListBeans = beans;
        this.classifyId = classifyId;
        this.rankListObject = callback;
    }

    /**
     * Adds one button per label and checks the first. It clears the check and the radioButtons
     * list but does not remove views already in the group.
     */
    public void addRadioButton(RadioGroup radioGroup) {
        List<String> strings = getRadioGroupList();
        if (activity == null || strings == null) return;
        radioGroup.clearCheck();
        radioButtons.clear();
        for (int i = 0; i < strings.size(); i++){
            RadioButton rbBtn = new RadioButton(activity);
            setRadioBtnAttribute(rbBtn, strings.get(i), i);
            radioGroup.addView(rbBtn);
            rbBtn.setLayoutParams(new LinearLayout.LayoutParams(SignUtils.dp2px(activity, 80f), SignUtils.dp2px(activity, 59f)));
            if (i == 0) {
                rbBtn.setChecked(true);
            }
            radioButtons.add(rbBtn);
        }
    }

    private void setFragmentListInfo() {
        // A null panel means the view has not been created yet, so nothing is built.
        if (noNetLayout == null) return;
        if (rankListBeans != null) {
            scrollView.setVisibility(View.VISIBLE);
            if (rankListBeans != null && rankListBeans.size() > 0) {
                redLine.setVisibility(View.VISIBLE);
                int selectIndex = 0;
                for (int i = 0; i < rankListBeans.size(); i++) {
                    //#### 分类导航栏Tab曝光埋点 ####
                    if (exposureEnabled && !TextUtils.isEmpty(statParam)) {
                        StatisticsManager.getInstance().reportEvent("44-1-4", "show", StatisticsManager.getInstance().buildParams(rankListBeans.get(i).id, statParam, ""));
                    }
                    // Children are created only on the first pass that has data, one
                    // RankListFragment per item, each given the stored callback.
                    if (!fragmentsAdded) {
                        RankListFragment fragment = RankListFragment.newInstance(statParam, rankListBeans.get(i).id);
                        fragment.setRankParams(rankListObject);
                        fragments.add(fragment);

                        // A flagged item is shown, styled and checked at once. If several items
                        // are flagged, the last one becomes selectIndex, and it is shown again
                        // below.
                        if (rankListBeans.get(i).selected == 1) {
                            changeSelectedFragment(i);
                            selectIndex = i;
                            setRadioButtonStyle(i);
                            try {
                                // radioButtons can be shorter than the list when the data arrived
                                // after the buttons were built; the resulting exception is caught
                                // and printed.
                                radioButtons.get(i).setChecked(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
                if (!fragmentsAdded) {
                    fragmentContainer = rootView.findViewById(R.id.fl_container);
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

                    // The chosen child is added under the tag "TAG0" whatever its index.
                    transaction.replace(R.id.fl_container, fragments.get(selectIndex), "TAG0");

                    transaction.commitAllowingStateLoss();
                }
                // Reached only with a non-empty list, so an empty list leaves the flag false and a
                // later pass with data can still build the children.
                fragmentsAdded = true;
            }
        }
    }

    /**
     * Bolds the button at index and normalises the rest (API 23 and above only), then moves the 2
     * by 24 dp marker. An index past the end returns before anything changes.
     */
    private void setRadioButtonStyle(int index) {
        if (radioButtons == null || radioButtons.size() <= index) return;
        for (int i = 0; i < radioButtons.size(); i++) {
            if (i == index) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    radioButtons.get(i).setTextAppearance(R.style.txt_bold);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    radioButtons.get(i).setTextAppearance(R.style.txt_normal);
                }
            }
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SignUtils.dp2px(activity, 2f), SignUtils.dp2px(activity, 24f));
        // Top margin is 10 + 9 + index × 59 dp converted to pixels, minus the scroll in pixels;
        // for index 2 that is 137 dp, one 59 dp button height per step.
        params.setMargins(0, SignUtils.dp2px(activity, (10 + 9 + index * 59)) - scrollY, 0, 0);
        redLine.setLayoutParams(params);

    }

    /**
     * Returns labels in list order, cut to their first five characters, so "ABCDEFG" becomes
     * "ABCDE". It returns an empty list, never null, when the data is missing or empty.
     */
    public List<String> getRadioGroupList() {
        List<String> strings = new ArrayList<>();
        if (rankListBeans != null && rankListBeans.size() > 0) {
            for (int i = 0; i < rankListBeans.size(); i++) {
                String name = rankListBeans.get(i).name;
                if (rankListBeans.get(i).name.length() > 5) {
                    name = rankListBeans.get(i).name.substring(0, 5);
                }
                strings.add(name);
            }
            return strings;
        } else {
            return strings;
        }
    }

    public void showProgressDialog() {
        if (getActivity() == null) {
            return;
        }
        try {
            // The dialog is shown only while no data has been set and no load is marked as
            // running.
            if (rankListBeans == null && !loading) {
                loading = true;
                progressDialog = new LoadingDialog(getActivity(), 0);
                progressDialog.showDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // activity is used for the dp conversions, the button colours and the retry dialog, and
        // stays null when the context is not an Activity.
        if (context instanceof Activity) {
            activity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            channelId = args.getInt("classifyID");
            String sourceId = args.getString("sourceId");
            int tabType = args.getInt("tap_type");
            // A one-entry map whose "type" value is tabType as text.
            HashMap<String, String> params = new HashMap<String, String>(){{
                put("type", "" + tabType);
            }};
            // statParam is reused by the exposure and click events and passed to every child
            // fragment.
            statParam = StatisticsManager.getInstance().buildTrace(sourceId, "44-1-3", "" + channelId, params);
        }
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A view kept from an earlier creation is detached from its old parent so it can be
        // returned and attached again, keeping its buttons and state.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        // Inflating with a null parent means the layout's root layout parameters are not applied.
        rootView = inflater.inflate(R.layout.rank_list_fragment_item, null);
        scrollView = rootView.findViewById(R.id.scroll_left);
        scrollView.setOnScrollChangeListener(this);
        leftRadioGroup = rootView.findViewById(R.id.rg_left);
        addRadioButton(leftRadioGroup);
        noNetLayout = rootView.findViewById(R.id.view_no_net_layout);
        noNetErrorText = rootView.findViewById(R.id.view_no_net_error);
        actionIntroText = rootView.findViewById(R.id.tv_action_intro);
        redLine = rootView.findViewById(R.id.red_line);
        // Tapping the panel hides it, opens a new loading dialog and runs the same check again
        // through getChannelInfo.
        noNetLayout.setOnClickListener(v -> {
            noNetLayout.setVisibility(View.GONE);
            progressDialog = new LoadingDialog(activity, 0);
            progressDialog.showDialog();
            getChannelInfo();
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private boolean exposureEnabled = false;

    @Override
    protected void onLazyLoad() {
        try {
            setFragmentListInfo();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only channelId is saved; the list, children and selection are not.
        outState.putInt("channelId", channelId);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        this.scrollY = scrollY;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SignUtils.dp2px(activity, 2f), SignUtils.dp2px(activity, 24f));
        // Same placement as setRadioButtonStyle, from a base of 10 dp. With selectedIndex 1
        // that is 10 + 9 + 59 = 78 dp, minus the new scrollY, so the line follows the list while
        // it scrolls.
        params.setMargins(0, SignUtils.dp2px(activity, (10 + 9 + selectedIndex * 59)) - this.scrollY, 0, 0);
        redLine.setLayoutParams(params);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState!=null)
        {
            // Falls back to 0 when the key is missing, rather than the -1 used before onCreate.
            channelId=savedInstanceState.getInt("channelId", 0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Returns the same value as getChannelIdValue.
     */
    public int getChannelId() {
        return channelId;
    }
}
