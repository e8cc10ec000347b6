/*
 * Declares a lazily loaded store table of reward display counters for the reading page, grouped
 * into the read screen reward, the text reward, the banner reward and the free floating dialog. An
 * @Set and an @Get that name the same key read and write one stored value, so both must keep
 * identical names or writes will not be seen by reads. Counts and times are held as strings, so
 * callers parse and format them; only the two flag keys are typed as boolean.
 */
package com.evveza.data.conf;

import com.lrz.multi.annotation.Get;
import com.lrz.multi.annotation.Set;
import com.lrz.multi.annotation.Table;

/**
 * <pre>
 *     desc    : 阅读页面 专属 - 广告奖励展示参数
 * </pre>
 */
@Table(lazy = true, name = "ad_reward_cache")
public interface AdRewardCache {

    @Get(name = "float_dialog_free_finish_count")
    String getFloatDialogFreeFinishCount();

    @Set(name = "read_screen_reward_exposed_count")
    void setReadScreenRewardExposedCount(String count);

    @Get(name = "read_screen_text_reward_last_exposed_time")
    String getReadScreenTextRewardLastExposedTime();


    @Set(name = "banner_reward_last_exposed_time")
    void setBannerRewardLastExposedTime(String date);

    @Set(name = "float_free_dialog_last_exposed_time")
    void setFloatFreeDialogLastExposedTime(String date);

    @Get(name = "read_screen_reward_finish_count")
    String getReadScreenRewardFinishCount();

    @Set(name = "float_free_dialog_exposed_count")
    void setFloatFreeDialogExposedCount(String date);

    @Set(name = "banner_reward_exposed_count")
    void setBannerRewardExposedCount(String count);

    @Set(name = "banner_reward_finish_count")
    void setBannerRewardFinishCount(String count);

    @Set(name = "read_screen_text_reward_first_show_flag")
    void setReadScreenTextRewardFirstShowFlag(boolean flag);

    @Set(name = "read_screen_text_reward_last_exposed_time")
    void setReadScreenTextRewardLastExposedTime(String time);

    @Set(name = "read_screen_reward_finish_count")
    void setReadScreenRewardFinishCount(String count);

    @Set(name = "float_dialog_free_finish_count")
    void setFloatDialogFreeFinishCount(String count);

    @Set(name = "read_screen_reward_first_ad_count")
    void setReadScreenRewardFirstAdCount(String count);

    /**
     * Unlike the counters around it, this key holds a boolean, so its stored type must match what
     * setReadScreenRewardReachFirstCount writes.
     */
    @Get(name = "read_screen_reward_reach_first_count")
    boolean isReadScreenRewardReachFirstCount();

    @Set(name = "read_screen_reward_reach_first_count")
    void setReadScreenRewardReachFirstCount(boolean value);

    @Get(name = "read_screen_reward_last_ad_count")
    String getReadScreenRewardLastAdCount();

    @Set(name = "read_screen_reward_last_ad_count")
    void setReadScreenRewardLastAdCount(String count);

    /**
     * This key differs from read_screen_reward_real_exposed_ad_count below by one word; the two
     * are separate stored values, not aliases.
     */
    @Get(name = "read_screen_reward_real_exposed_count")
    String getReadScreenRewardRealExposedCount();

    @Set(name = "read_screen_reward_real_exposed_count")
    void setReadScreenRewardRealExposedCount(String count);

    @Set(name = "read_screen_reward_first_real_ad_count")
    void setReadScreenRewardFirstRealAdCount(String count);

    @Get(name = "read_screen_reward_first_real_ad_count")
    String getReadScreenRewardFirstRealAdCount();

    @Get(name = "read_screen_reward_first_ad_count")
    String getReadScreenRewardFirstAdCount();

    @Get(name = "read_screen_reward_real_exposed_ad_count")
    String getReadScreenRewardRealExposedAdCount();

    @Set(name = "read_screen_reward_real_exposed_ad_count")
    void setReadScreenRewardRealExposedAdCount(String count);

    /**
     * Reads the key written by setReadScreenRewardExposedCount; pairs in this table are not
     * declared side by side, so search by key name when changing one.
     */
    @Get(name = "read_screen_reward_exposed_count")
    String getReadScreenRewardExposedCount();

    // banner计数
    @Get(name = "banner_reward_exposed_count")
    String getBannerRewardExposedCount();

    @Get(name = "banner_reward_finish_count")
    String getBannerRewardFinishCount();

    @Get(name = "banner_reward_last_exposed_time")
    String getBannerRewardLastExposedTime();

    // float free dialog
    @Get(name = "float_free_dialog_exposed_count")
    String getFloatFreeDialogExposedCount();

    @Get(name = "float_free_dialog_last_exposed_time")
    String getFloatFreeDialogLastExposedTime();

    /**
     * Read side of setReadScreenTextRewardFirstShowFlag, the second boolean key in this table.
     */
    @Get(name = "read_screen_text_reward_first_show_flag")
    boolean isReadScreenTextRewardFirstShowFlag();

}
