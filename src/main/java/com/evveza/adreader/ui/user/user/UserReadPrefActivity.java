/*
 * Lets the user pick a boy or girl reading preference and saves it. start() passes the current sex
 * name in, and onCreate shows it as the initial choice. Each tap goes through choose(), which
 * keeps only a valid name in chosen and updates both check marks. save() posts the choice and,
 * once the server accepts, updates AppPrefs and the cached UserInfo, then closes. On rejection or
 * failure it shows a toast and stays open.
 */
package com.evveza.adreader.ui.user.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.util.Gender;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.data.UserInfoCache;
import com.evveza.data.user.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The reading preference: boy's or girl's books. The choice is sent to the server (action 33,
 * sex 1 girl, 2 boy) and kept as the user's sex, which picks the books recommended.
 */
public class UserReadPrefActivity extends BaseActivity {
    private static final String KEY_SEX = "sex";

    private String chosen;
    private View boyOn;
    private View girlOn;
    private View loading;

    /**
     * sexName is expected to be a Gender name; any other value opens the screen with nothing
     * chosen.
     */
    public static void start(Activity activity, String sexName) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, UserReadPrefActivity.class);
        intent.putExtra(KEY_SEX, sexName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_read_pref);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        boyOn = findViewById(R.id.iv_sex_boy_on);
        girlOn = findViewById(R.id.iv_sex_girl_on);
        loading = findViewById(R.id.pb_loading);
        // The progress bar stays hidden until a save request is running.
        loading.setVisibility(View.GONE);
        findViewById(R.id.chose_sex_boy_img).setOnClickListener(v -> choose(Gender.BOY.getName()));
        findViewById(R.id.chose_sex_girl_img).setOnClickListener(v -> choose(Gender.GIRL.getName()));
        findViewById(R.id.tv_ok).setOnClickListener(v -> save());
        // This runs after the views are looked up, because choose() sets their visibility.
        choose(getIntent().getStringExtra(KEY_SEX));
    }

    private void choose(String sexName) {
        // Anything but an exact Gender name becomes null. For example, a null or "" extra leaves
        // chosen null and both marks hidden.
        chosen = Gender.GIRL.getName().equals(sexName) || Gender.BOY.getName().equals(sexName) ? sexName : null;
        boyOn.setVisibility(Gender.BOY.getName().equals(chosen) ? View.VISIBLE : View.GONE);
        girlOn.setVisibility(Gender.GIRL.getName().equals(chosen) ? View.VISIBLE : View.GONE);
    }

    private void save() {
        // Saving needs a choice; otherwise a toast asks for one and no request is sent.
        if (chosen == null) {
            ToastUtil.show(this, "请选择阅读偏好", 0);
            return;
        }
        // The choice is copied into a final local, so a tap during the request cannot change what
        // the callback stores.
        final String sexName = chosen;
        // Only the two valid names can reach this line, so any name that is not girl maps to 2.
        final int sex = Gender.GIRL.getName().equals(sexName) ? 1 : 2;
        loading.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("sex", String.valueOf(sex));
        String url = ActionUrl.getUrl(this, 33, params);
        ApiEngine.postFormASync(this, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                YYHandler.getInstance().runOnUi(() -> {
                    loading.setVisibility(View.GONE);
                    // A rejection shows the server message and keeps the screen open, with prefs
                    // and cache unchanged.
                    if (response.getCode() != 0) {
                        ToastUtil.show(UserReadPrefActivity.this, response.getMsg(), 0);
                        return;
                    }
                    // Local state changes only after the server accepts, so it matches what was
                    // sent.
                    AppPrefs.setSex(sexName);
                    UserInfo user = UserInfoCache.instance.getUserInfo();
                    if (user != null) {
                        // All three sex fields get the same code, and the user is written back
                        // into the cache. With no cached user, only the pref is updated.
                        user.sex = sex;
                        user.gender = sex;
                        user.sexType = sex;
                        UserInfoCache.instance.setUserInfo(user);
                    }
                    setResult(RESULT_OK);
                    finish();
                });
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                YYHandler.getInstance().runOnUi(() -> {
                    loading.setVisibility(View.GONE);
                    // Any transport failure shows the generic no-network text, and the choice
                    // stays on screen so the user can retry.
                    ToastUtil.show(UserReadPrefActivity.this, getString(R.string.app_no_network), 0);
                });
            }
        }, null, false);
    }
}
