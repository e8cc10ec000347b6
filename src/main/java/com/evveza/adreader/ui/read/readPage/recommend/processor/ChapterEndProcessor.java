/*
 * Decides whether a chapter-end text link can be shown and which kind, then shows, styles and
 * handles clicks for it. canShow runs the display checks, then picks a link type by weighted
 * random choice over the configured text-link list and caches that choice per chapter id. The
 * chosen type is kept in chainType, which bindData, updateTextChainStyle and onChainClick all
 * read, so canShow must run before them. Type 4 shows the reward tip view; the other types show a
 * text link with an icon chosen by skin, log show and click events, and on click open a dialog or
 * post an AutoSignEvent.
 */
package com.evveza.adreader.ui.read.readPage.recommend.processor;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.lrz.multi.MultiProcessStore;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.bean.read.CoinExcChangeBean;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.read.CoinExchangeWebDialog;
import com.evveza.adreader.ui.read.IgnoreAdDialog;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.service.event.AutoSignEvent;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.adreader.view.RewardTipView;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.common.YYLog;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;
import com.evveza.data.AppState;
import com.evveza.data.conf.SignConf;
import com.evveza.data.conf.SignManager;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 章末文字链
 */
public class ChapterEndProcessor extends RecommendItemView {

    /**
     * Log tag passed to every YYLog call in this class.
     */
    private static final String REWARD_CHAIN = "reward_chain";

    /**
     * These three sizes are converted from dp to pixels once, when the instance is created;
     * canShow adds them to get the height the link needs.
     */
    final int topPadding = (int) ScreenUtils.dpToPx(Util.getApp(), 10);
    final int bottomPadding = (int) ScreenUtils.dpToPx(Util.getApp(), 10);
    final int viewHeight = (int) ScreenUtils.dpToPx(Util.getApp(), 80);
    private RewardTipView rewardTipView;
    /**
     * Source of the weighted pick in canShow; nextInt(n) returns 0..n-1, so the code adds 1 to get
     * 1..n.
     */
    private Random random = new Random();
    /**
     * Time before which further link clicks are ignored; 0 lets the first click through.
     */
    private long lastClickTime = 0;
    /**
     * Link type chosen by canShow; 0 means nothing was chosen, and every later step returns early
     * on 0.
     */
    private int chainType = 0;
    /**
     * Last skin id from onSkinChanged; updateTextChainStyle treats 5 and 6 specially and any other
     * value as the normal style.
     */
    private int skin = 0;
    private TextView textView;
    /**
     * Chapter id to chosen link type, so repeated canShow calls for the same chapter give the same
     * link instead of a new random pick. Entries are added only after a non-zero type is chosen,
     * and this class never removes them.
     */
    HashMap<Integer, Integer> typeCache = new HashMap<>();


    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup recommendRoot) {
        // Inflated with no parent, which is why the lint warning is suppressed; the host places
        // the returned view.
        View view = layoutInflater.inflate(R.layout.yyad_reward_tips_view, null);
        rewardTipView = view.findViewById(R.id.yyad_reward_tips);
        // The reward tip's own click handling is outside this class; this listener only shows a
        // toast when the network is down.
        rewardTipView.setOnClickListener(v -> checkNetwork(v));
        textView = view.findViewById(R.id.tv_content);
        return view;
    }

    private boolean isVisible(View view) {
        if (view == null) return false;
        return view.getVisibility() == View.VISIBLE;
    }

    @Override
    public int getTopPadding() {
        return topPadding;
    }

    @Override
    public int getBottomPadding() {
        return bottomPadding;
    }


    @Override
    public int getViewHeight() {
        return viewHeight;
    }


    /**
     * 显示条件需满足：
     * 1、全局广告屏蔽未打开
     * 2、非VIP用户
     * 3、非付费章节
     * 4、非上下翻页模式
     * 5、章节末剩余高度足够展示
     * 6、已到下次展示时间
     * 7、文字链权重配置不为空
     */
    @Override
    public boolean canShow() {

        if (AppConfigManager.getInstance().isAdBlocked()) {
            YYLog.logD(REWARD_CHAIN, "全局广告屏蔽打开,不满足展示条件，不展示");
            return false;
        }
        // Running mode 4 blocks the link with no log line, unlike the other checks.
        if (AppState.instance.getRunningMode() == 4) {
            return false;
        }
        if (this.config.adVip) {
            YYLog.logD(REWARD_CHAIN, "用户是VIP，不展示");
            return false;
        }
        if (this.config.vipChapter) {
            YYLog.logD(REWARD_CHAIN, "当前章节为付费章节，不展示");
            return false;
        }
        if (this.config.flipMode == 4) {
            YYLog.logD(REWARD_CHAIN, "上下翻页模式，不展示");
            return false;
        }
        // Example: at a density of 3, the needed height is 30 + 240 + 30 = 900 px, so a
        // remainHeight of 899 hides the link.
        if (this.config.remainHeight < (getTopPadding() + getViewHeight() + getBottomPadding())) {
            YYLog.logD(REWARD_CHAIN, "剩余高度不满足展示，剩余高度：" + this.config.remainHeight + "  需要高度：" + (getTopPadding() + getViewHeight() + getBottomPadding()));
            return false;
        }

        if (this.config.nextShowTime > System.currentTimeMillis()) {
            YYLog.logD(REWARD_CHAIN, "未达到下次展示章末商业化的时间，不展示");
            return false;
        }
        if (ReadSettingManager.getInstance().getCoinExcChangeBean() == null || ReadSettingManager.getInstance().getCoinExcChangeBean().getTextLinkList() == null || ReadSettingManager.getInstance().getCoinExcChangeBean().getTextLinkList().size() <= 0) {
            YYLog.logD(REWARD_CHAIN, "没有权重配置，不展示");
            return false;
        }
        // Reached only when the list is non-null and non-empty, so the loops below need no null or
        // size checks on it.
        List<CoinExcChangeBean.TextLinkBean> list = ReadSettingManager.getInstance().getCoinExcChangeBean().getTextLinkList();

        // Runs before the total is computed, so once the user has signed today, a type-5 item's
        // weight is 0 and it can no longer be picked at random.
        if (SignManager.isSignedToday(AppPrefs.getUserId())) {
            //  今天已签到时，把签到项的权重移到类型1的项上
            adjustExposeRatio(list);
        }


        // Must be positive before the pick, since Random.nextInt throws on a bound of 0 or less.
        int totalExposeRatio = totalExposeRatio(list);
        if (totalExposeRatio <= 0) {
            YYLog.logD(REWARD_CHAIN, "总权重小于0，不展示");
            return false;
        }

        // A cached chapter skips the random pick, and the weights are not consulted.
        if (typeCache.containsKey(config.chapterId)) {
            chainType = typeCache.get(config.chapterId);
        } else {
            // Worked example: types [1, 2, 3] with weights [3, 0, 5] give a total of 8. A draw of
            // 4 fails at index 0 (0 + 3 < 4), fails at index 1 (3 + 0 < 4), and matches index 2 (3
            // < 4 and 3 + 5 >= 4), so type 3 is chosen. An item with weight 0 can never match,
            // because it would need a running sum below the draw and the same sum at or above it.
            int randomExposeRatio = random.nextInt(totalExposeRatio) + 1;
            YYLog.logD(REWARD_CHAIN, "当前随机值 --- " + randomExposeRatio);
            int nowExposeRatio = 0;
            for (int index = 0; index < list.size(); index++) {
                CoinExcChangeBean.TextLinkBean linkBean = list.get(index);
                if (linkBean == null) continue;
                if (nowExposeRatio < randomExposeRatio && (nowExposeRatio + linkBean.getExposeRatio()) >= randomExposeRatio) {
                    chainType = linkBean.getType();
                    break;
                }
                nowExposeRatio += linkBean.getExposeRatio();
            }

        }

        // Rejects a matched entry whose type is 0. If no entry matches, chainType keeps the value
        // left by an earlier call.
        if (chainType == 0) {
            YYLog.logD(REWARD_CHAIN, "没有找到相应权重的数据，不展示");
            return false;
        }

        // Cached only after the zero check, so the cache never holds 0; the type-4 check below
        // runs after caching, so a chapter that drew type 4 keeps it.
        typeCache.put(config.chapterId, chainType);

        YYLog.logD(REWARD_CHAIN, "当前类型 -- " + chainType);
        // Type 4 uses the ad-based reward tip view, so it needs an ad config.
        if (chainType == 4 && this.config.adConfigEmpty) {
            YYLog.logD(REWARD_CHAIN, "没有广告配置，不展示");
            return false;
        }
        YYLog.logD(REWARD_CHAIN, "章末文字链满足展示条件。。。");
        return true;
    }

    /**
     * 计算总权重
     */
    private int totalExposeRatio(List<CoinExcChangeBean.TextLinkBean> list) {
        // Null items add nothing; a list with only null items totals 0, and canShow then rejects
        // it.
        int totalWeight = 0;
        for (CoinExcChangeBean.TextLinkBean linkBean : list) {
            if (linkBean == null) continue;
            totalWeight += linkBean.getExposeRatio();
        }
        return totalWeight;
    }

    @Override
    public void onHide() {

    }

    @Override
    public void refresh() {
        // Skipped while detached, so no views are touched.
        if (isAttached())
            update();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when createView never ran, hence the check.
        if (rewardTipView != null)
            rewardTipView.release();
    }

    @Override
    public void bindData() {

        // chainType is set only by canShow, so nothing is bound before it has chosen a type.
        if (chainType == 0) {
            return;
        }

        // Reads the current config again; if no item of the chosen type is found, the method
        // returns and visibility stays as it was.
        CoinExcChangeBean.TextLinkBean textLinkBean = findTextLink(chainType);
        if (textLinkBean == null) return;

        if (chainType == 4) {
            rewardTipView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        } else {

            // A chapter cached as type 5 before the user signed keeps that type, so this hides
            // both views after signing instead of offering a sign-in already done.
            if (chainType == 5 && SignManager.isSignedToday(AppPrefs.getUserId())) {
                rewardTipView.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                return;
            }

            rewardTipView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            rewardTipView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(textLinkBean.getDescription());

            // Captures this item so the click handler logs the same description that is displayed.
            textView.setOnClickListener(v -> onChainClick(textLinkBean, v));

            // Applies the icon and colour for the current skin, which may have been set by
            // onSkinChanged before binding.
            updateTextChainStyle();
            if (chainType == 1) {
                StatisticsManager.getInstance().onEvent("12-51-1", "show", new HashMap<>());
            } else if (chainType == 2) {
                StatisticsManager.getInstance().onEvent("12-51-2", "show", new HashMap<>());
            } else if (chainType == 3) {
                StatisticsManager.getInstance().onEvent("12-51-3", "show", new HashMap<>());
            } else if (chainType == 5) {
                // The award parameter comes from the description text: lower-casing lets "VIP"
                // match "vip", the vip test wins over the ad-free text, and an empty description
                // adds no award key.
                HashMap<String, String> hashMap = new HashMap<>();
                String description = textLinkBean.getDescription();
                if (!TextUtils.isEmpty(description)) {
                    description = description.toLowerCase();
                    if (description.contains("vip")) {
                        hashMap.put("award", "1");
                    } else if (description.contains("免广告")) {
                        hashMap.put("award", "2");
                    } else {
                        hashMap.put("award", "0");
                    }
                }
                // The sign config id comes from the multi-process store, so the event carries the
                // sign config currently stored.
                hashMap.put("id", MultiProcessStore.instance.get(SignConf.class).getCofId());
                StatisticsManager.getInstance().onEvent("12-51-4", "show", StatisticsManager.getInstance().buildParams(0, "", hashMap));
            }
        }

    }

    private CoinExcChangeBean.TextLinkBean findTextLink(int chainType) {
        // Returns the first non-null item whose type matches, or null for an empty or missing
        // list.
        List<CoinExcChangeBean.TextLinkBean> list = ReadSettingManager.getInstance().getCoinExcChangeBean().getTextLinkList();
        if (list != null && list.size() > 0) {
            for (CoinExcChangeBean.TextLinkBean item : list) {
                if (item == null) continue;
                if (chainType == item.getType()) {
                    return item;
                }
            }
        }
        return null;
    }

    private void checkNetwork(View v) {
        // Shows a toast only; when connected it does nothing.
        if (!Util.Network.isConnected()) {
            ToastUtil.show(rewardTipView.getContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onSkinChanged(int skin, int bgColor, int textColor, boolean isNight) {
        // Stored even before any view exists, so a later bindData styles with the latest skin.
        this.skin = skin;
        if (rewardTipView != null) {
            // Colours are pushed to the reward tip only while it is shown.
            if (isVisible(rewardTipView)) {
                rewardTipView.setColor(bgColor);
                rewardTipView.setNightMode(isNight);
            }
            // Runs only once createView has set the views, because of the null check above.
            updateTextChainStyle();
        }
    }

    private void updateTextChainStyle() {
        if (chainType == 0) return;
        if (textView == null) return;

        Drawable mDrawable;
        Drawable rightDrawable;
        // Skin 5 uses the brown drawables, skin 6 the night ones, and any other skin the normal
        // ones; the text colour follows the same choice.
        if (skin == 5) {
            if (chainType == 1) {
                mDrawable = ResourcesCompat.getDrawable(textView.getResources(), R.drawable.icon_text_chain_mian_brown, null);
            } else if (chainType == 2) {
                mDrawable = ResourcesCompat.getDrawable(textView.getResources(), R.drawable.icon_text_chain_vip_brown, null);
            } else if (chainType == 3) {
                mDrawable = ResourcesCompat.getDrawable(textView.getResources(), R.drawable.icon_text_chain_charge_brown, null);
            } else if (chainType == 5) {
                mDrawable = ResourcesCompat.getDrawable(textView.getResources(), R.drawable.icon_text_chain_sign_brown, null);
            } else {
                // Type 4 has no icon, so the drawables on the text view are left unchanged.
                mDrawable = null;
            }
            rightDrawable = ResourcesCompat.getDrawable(textView.getResources(), R.drawable.icon_text_chain_arrow_brown, null);

            textView.setTextColor(textView.getResources().getColor(R.color.color_BC4040));
        } else if (skin == 6) {
            if (chainType == 1) {
                mDrawable = ResourcesCompat.getDrawable(textView.getResources(), R.drawable.icon_text_chain_mian_night, null);
            } else if (chainType == 2) {
                mDrawable = ResourcesCompat.getDrawable(textView.getResources(), R.drawable.icon_text_chain_vip_night, null);
            } else if (chainType == 3) {
                mDrawable = ResourcesCompat.getDrawable(textView.getResources(), R.drawable.icon_text_chain_charge_night, null);
            } else if (chainType == 5) {
                mDrawable = ResourcesCompat.getDrawable(textView.getResources(), R.drawable.icon_text_chain_sign_night, null);
            } else {
                mDrawable = null;
            }
            rightDrawable = ResourcesCompat.getDrawable(textView.getResources(), R.drawable.icon_text_chain_arrow_night, null);

            textView.setTextColor(textView.getResources().getColor(R.color.color_5E2020));
        } else {
            if (chainType == 1) {
                mDrawable = ResourcesCompat.getDrawable(textView.getResources(), R.drawable.icon_text_chain_mian_normal, null);
            } else if (chainType == 2) {
                mDrawable = ResourcesCompat.getDrawable(textView.getResources(), R.drawable.icon_text_chain_vip_normal, null);
            } else if (chainType == 3) {
                mDrawable = ResourcesCompat.getDrawable(textView.getResources(), R.drawable.icon_text_chain_charge_normal, null);
            } else if (chainType == 5) {
                mDrawable = ResourcesCompat.getDrawable(textView.getResources(), R.drawable.icon_text_chain_sign_normal, null);
            } else {
                mDrawable = null;
            }
            rightDrawable = ResourcesCompat.getDrawable(textView.getResources(), R.drawable.icon_text_chain_arrow_normal, null);

            textView.setTextColor(textView.getResources().getColor(R.color.color_text_chain));
        }
        // Compound drawables given through setCompoundDrawables need explicit bounds; here they
        // are sized to their intrinsic dimensions.
        if (mDrawable != null && rightDrawable != null) {
            // 这一步必须要做,否则不会显示.
            mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
            // Puts the type icon on the left and the arrow on the right, with no top or bottom
            // icon.
            textView.setCompoundDrawables(mDrawable, null, rightDrawable, null);
        }

    }

    private void onChainClick(CoinExcChangeBean.TextLinkBean textLinkBean, View view) {
        // Checked before the debounce, so a click while offline does not start the 2-second wait.
        if (!Util.Network.isConnected()) {
            ToastUtil.show(rewardTipView.getContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT);
            return;
        }

        long current = System.currentTimeMillis();
        // Example: a click at 10000 ms sets the limit to 12000; a click at 11500 is ignored, and
        // one at 12001 goes through.
        if (current > lastClickTime) {
            lastClickTime = current + 2000;
        } else {
            return;
        }

        // The host view's context is cast to ReadActivity to reach its fragment manager for the
        // dialogs.
        ReadActivity readActivity = (ReadActivity) hostView.getContext();

        // Each type logs a click event with the same id as its show event in bindData; type 4 has
        // no branch here because only the text link uses this handler.
        if (chainType == 1) {
            StatisticsManager.getInstance().onEvent("12-51-1", "click", new HashMap<>());
            CoinExchangeWebDialog.newInstanceByType(1, "12-51-1").show(readActivity.getSupportFragmentManager(), "dlg_coin_exc");
        } else if (chainType == 2) {
            StatisticsManager.getInstance().onEvent("12-51-2", "click", new HashMap<>());
            CoinExchangeWebDialog.newInstanceByType(2, "12-51-2").show(readActivity.getSupportFragmentManager(), "dlg_coin_exc");
        } else if (chainType == 3) {
            StatisticsManager.getInstance().onEvent("12-51-3", "click", new HashMap<>());
            IgnoreAdDialog.newInstance(3, 3).show(readActivity.getSupportFragmentManager(), "goldignoread");
        } else if (chainType == 5) {

            HashMap<String, String> hashMap = new HashMap<>();
            String description = textLinkBean.getDescription();
            if (!TextUtils.isEmpty(description)) {
                description = description.toLowerCase();
                if (description.contains("vip")) {
                    hashMap.put("award", "1");
                } else if (description.contains("免广告")) {
                    hashMap.put("award", "2");
                } else {
                    hashMap.put("award", "0");
                }
            }
            hashMap.put("id", MultiProcessStore.instance.get(SignConf.class).getCofId());
            StatisticsManager.getInstance().onEvent("12-51-4", "click", StatisticsManager.getInstance().buildParams(0, "", hashMap));
            // Type 5 opens no dialog; it posts an event, and any subscriber handles the sign-in.
            EventBus.getDefault().post(new AutoSignEvent(1));
        }
    }

    /**
     * 把签到项（类型5）的权重移到类型1的项上，签到项权重置为0
     */
    private void adjustExposeRatio(List<CoinExcChangeBean.TextLinkBean> list) {
        // 先找到这两个项在列表中的位置
        int goldIndex = -1;
        // If several items share a type, the last one found is used.
        int signIndex = -1;
        for (int index = 0; index < list.size(); index++) {
            CoinExcChangeBean.TextLinkBean linkBean = list.get(index);
            // Like the other loops, this one skips null items.
            if (linkBean == null) continue;
            if (linkBean.getType() == 5) {
                signIndex = index;
            } else if (linkBean.getType() == 1) {
                goldIndex = index;
            }
        }

        // Example: type 1 with weight 3 and type 5 with weight 2 become 5 and 0. Requiring a
        // positive sign weight means a list already adjusted is not added to twice.
        if (signIndex >= 0 && goldIndex >= 0 && list.get(signIndex).getExposeRatio() > 0) {

            // 把签到项的权重加到类型1的项上
            int goldExposeRatio = list.get(goldIndex).getExposeRatio();
            int signExposeRatio = list.get(signIndex).getExposeRatio();

            list.get(goldIndex).setExposeRatio(goldExposeRatio + signExposeRatio);

        }

        // Zeroed even when there is no type-1 item, so the sign weight is dropped rather than
        // moved.
        if (signIndex >= 0) {
            list.get(signIndex).setExposeRatio(0);
        }
    }
}
