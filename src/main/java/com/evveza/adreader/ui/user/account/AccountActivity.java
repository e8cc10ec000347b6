/*
 * Builds the wallet page in code as a scrolling column of text rows, using the values passed to
 * start. The seven strings travel as one array extra, which onCreate reads back by index. The
 * balances and the VIP text label the rows, the links open web pages through openUrl, and the
 * record rows open RecordListActivity with types 0, 1, 2 and 4. A row whose link is empty does
 * nothing when tapped, except recharge, which falls back to RechargeActivity.
 */
package com.evveza.adreader.ui.user.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.ui.recharge.RechargeActivity;
import com.evveza.adreader.ui.record.RecordListActivity;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.util.Util;

/**
 * The wallet ("my account"): the coin balances and VIP state, recharge, and the VIP, recharge,
 * spending and withdrawal records (RecordListActivity types 0, 1, 2 and 4). The links the
 * personal page passes (coin, recharged-coin and VIP pages) open as H5 pages.
 */
public class AccountActivity extends BaseActivity {
    private static final String KEY_VALUES = "values";
    private static final String KEY_VIP_STATE = "vipState";

    /**
     * Values in order: recharged coins, reading coins, VIP text, coin page, recharged-coin page,
     * VIP page, recharge page; vipState 2 is a VIP.
     */
    public static void start(Context context, String yyGold, String gold, String vipTitle, String coinUrl,
                             String yyCoinUrl, String vipUrl, String rechargeUrl, int vipState) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AccountActivity.class);
        // The array order fixes the indexes that onCreate reads: 0 recharged coins, 1 reading
        // coins, 2 VIP text, 3 coin page, 4 recharged-coin page, 5 VIP page, 6 recharge page.
        intent.putExtra(KEY_VALUES, new String[]{yyGold, gold, vipTitle, coinUrl, yyCoinUrl, vipUrl, rechargeUrl});
        intent.putExtra(KEY_VIP_STATE, vipState);
        context.startActivity(intent);
    }

    /**
     * The older personal page's entry: the coin text and count, then its account values; they are
     * shown as they come.
     */
    public static void start(Context context, String coinText, String coinNum, String token, String nick,
                             String icon, String phone, String level, String extra) {
        // coinText and coinNum fill the two balances and level fills the VIP text. No links are
        // passed and vipState is 0, so the page shows the open-VIP row and only recharge leads
        // anywhere.
        start(context, coinText, coinNum, level, null, null, null, null, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] values = getIntent().getStringArrayExtra(KEY_VALUES);
        // A missing or short array becomes seven nulls, so every index below is in range and shows
        // as empty text or an inert row.
        if (values == null || values.length < 7) {
            values = new String[7];
        }
        final String[] v = values;
        int vipState = getIntent().getIntExtra(KEY_VIP_STATE, 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        addRow(root, "账户", null, 20);
        addRow(root, "充值币：" + text(v[0]), () -> openUrl(v[4], "充值币"), 16);
        addRow(root, "阅读币：" + text(v[1]), () -> openUrl(v[3], "阅读币"), 16);
        // Only vipState 2 shows the VIP text; any other value shows the open-VIP label, and both
        // link to the VIP page.
        addRow(root, vipState == 2 ? "会员：" + text(v[2]) : "开通会员", () -> openUrl(v[5], "会员"), 16);
        addRow(root, "充值", () -> {
            if (!TextUtils.isEmpty(v[6])) {
                openUrl(v[6], "充值");
            } else {
                RechargeActivity.start(this);
            }
        }, 16);
        addRow(root, "会员记录", () -> RecordListActivity.start(this, 0), 16);
        addRow(root, "充值记录", () -> RecordListActivity.start(this, 1), 16);
        addRow(root, "消费记录", () -> RecordListActivity.start(this, 2), 16);
        addRow(root, "提现记录", () -> RecordListActivity.start(this, 4), 16);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(root);
        setContentView(scrollView);
    }

    /**
     * Turns null into an empty string so the labels never show the word null.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    private void openUrl(String url, String title) {
        // A null or empty link is ignored.
        if (!TextUtils.isEmpty(url)) {
            AppUtils.openWebPage(this, url, title, "", "");
        }
    }

    private void addRow(LinearLayout root, String label, Runnable onClick, int textSizeSp) {
        TextView row = new TextView(this);
        row.setText(label);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = Util.Size.dp2px(16.0F);
        row.setPadding(padding, padding, padding, padding);
        // The title row passes null and so takes no clicks.
        if (onClick != null) {
            row.setOnClickListener(view -> onClick.run());
        }
        root.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
