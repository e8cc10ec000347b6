package com.evveza.data.conf;

import com.lrz.multi.f.a_2;
import com.lrz.multi.f.c_2;
import com.lrz.multi.f.d_2;

/**
 * <pre>
 *     desc    : 阅读页面 专属 - 广告奖励展示参数
 * </pre>
 */
@d_2(lazy = true, name = "ad_reward_cache")
public interface AdRewardCache {

    @a_2(name = "float_dialog_free_finish_count")
    String getFloatDialogFreeFinishCount();

    @c_2(name = "read_screen_reward_exposed_count")
    void setReadScreenRewardExposedCount(String count);

    /**
     * The key names the text reward, while read_screen_reward_* keys are separate counters.
     */
    @a_2(name = "read_screen_text_reward_last_exposed_time")
    String getReadScreenTextRewardLastExposedTime();


    @c_2(name = "banner_reward_last_exposed_time")
    void setBannerRewardLastExposedTime(String date);

    @c_2(name = "float_free_dialog_last_exposed_time")
    void setFloatFreeDialogLastExposedTime(String date);

    @a_2(name = "read_screen_reward_finish_count")
    String getReadScreenRewardFinishCount();

    @c_2(name = "float_free_dialog_exposed_count")
    void setFloatFreeDialogExposedCount(String date);

    @c_2(name = "banner_reward_exposed_count")
    void setBannerRewardExposedCount(String count);

    @c_2(name = "banner_reward_finish_count")
    void setBannerRewardFinishCount(String count);

    @c_2(name = "read_screen_text_reward_first_show_flag")
    void setReadScreenTextRewardFirstShowFlag(boolean flag);

    @c_2(name = "read_screen_text_reward_last_exposed_time")
    void setReadScreenTextRewardLastExposedTime(String time);

    @c_2(name = "read_screen_reward_finish_count")
    void setReadScreenRewardFinishCount(String count);

    @c_2(name = "float_dialog_free_finish_count")
    void setFloatDialogFreeFinishCount(String count);

    /**
     * "first_ad_count" and "first_real_ad_count" are different keys; keep each setter paired with
     * its matching getter.
     */
    @c_2(name = "read_screen_reward_first_ad_count")
    void setReadScreenRewardFirstAdCount(String count);

    /**
     * A boolean flag beside the string counts; the getter and setter share key
     * "read_screen_reward_reach_first_count".
     */
    @a_2(name = "read_screen_reward_reach_first_count")
    boolean isReadScreenRewardReachFirstCount();

    @c_2(name = "read_screen_reward_reach_first_count")
    void setReadScreenRewardReachFirstCount(boolean value);

    @a_2(name = "read_screen_reward_last_ad_count")
    String getReadScreenRewardLastAdCount();

    @c_2(name = "read_screen_reward_last_ad_count")
    void setReadScreenRewardLastAdCount(String count);

    @a_2(name = "read_screen_reward_real_exposed_count")
    String getReadScreenRewardRealExposedCount();

    @c_2(name = "read_screen_reward_real_exposed_count")
    void setReadScreenRewardRealExposedCount(String count);

    @c_2(name = "read_screen_reward_first_real_ad_count")
    void setReadScreenRewardFirstRealAdCount(String count);

    @a_2(name = "read_screen_reward_first_real_ad_count")
    String getReadScreenRewardFirstRealAdCount();

    @a_2(name = "read_screen_reward_first_ad_count")
    String getReadScreenRewardFirstAdCount();

    /**
     * The key "real_exposed_ad_count" is distinct from "real_exposed_count" at the pair above.
     */
    @a_2(name = "read_screen_reward_real_exposed_ad_count")
    String getReadScreenRewardRealExposedAdCount();

    @c_2(name = "read_screen_reward_real_exposed_ad_count")
    void setReadScreenRewardRealExposedAdCount(String count);

    @a_2(name = "read_screen_reward_exposed_count")
    String getReadScreenRewardExposedCount();

    // banner计数
    @a_2(name = "banner_reward_exposed_count")
    String getBannerRewardExposedCount();

    @a_2(name = "banner_reward_finish_count")
    String getBannerRewardFinishCount();

    @a_2(name = "banner_reward_last_exposed_time")
    String getBannerRewardLastExposedTime();

    // float free dialog
    @a_2(name = "float_free_dialog_exposed_count")
    String getFloatFreeDialogExposedCount();

    @a_2(name = "float_free_dialog_last_exposed_time")
    String getFloatFreeDialogLastExposedTime();

    @a_2(name = "read_screen_text_reward_first_show_flag")
    boolean isReadScreenTextRewardFirstShowFlag();

}
