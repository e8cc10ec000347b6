package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.binding.GetListenBookPermissionDialogBinding;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.ClickUtil;

/**
 * Asks for listening permission when the user has neither VIP nor reward minutes left: open VIP
 * (the VIP page opens), or watch a reward video for unlockMinute minutes of listening (shown only
 * when the listen config allows it and ads can be shown; the host plays the video). Nothing here
 * grants listening time. time is when listening stopped for want of permission (epoch ms).
 */
public class GetListenBookPermissionDlg extends Dialog {
    private final BookShelfItem bookItem;

    public interface PermissionListener {
        void clickOpenVipButton();

        void clickRewardVideo(GetListenBookPermissionDlg getListenBookPermissionDlg);

        void onClose();
    }

    public GetListenBookPermissionDlg(Activity activity, BookShelfItem bookItem, int unlockMinute, long time,
                                      PermissionListener listener) {
        super(activity, R.style.dialog);
        this.bookItem = bookItem;
        GetListenBookPermissionDialogBinding binding = GetListenBookPermissionDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(false);

        binding.titleText.setText("\u83b7\u53d6\u542c\u4e66\u6743\u9650");
        binding.noticeText.setText("\u5f00\u901a\u4f1a\u5458\u53ef\u7545\u542c\u5168\u7ad9\u4e66\u7c4d");
        binding.button.setText("\u5f00\u901a\u4f1a\u5458");
        binding.button.setOnClickListener(v -> {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            listener.clickOpenVipButton();
            openVipPage(activity);
        });
        TtsConfigBean config = AppPrefs.getTtsConfig();
        boolean rewardOpen = config != null && config.transformTtsConfig().ttsRewardVideoBtnOpen()
                && AppUtils.isAdAvailable();
        binding.rewardVideoText.setText("\u770b\u89c6\u9891\u514d\u8d39\u542c\u4e66" + unlockMinute + "\u5206\u949f");
        binding.rewardVideoText.setVisibility(rewardOpen ? View.VISIBLE : View.GONE);
        binding.rewardVideoText.setOnClickListener(v -> {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            listener.clickRewardVideo(this);
        });
        binding.coinExchangeText.setVisibility(View.GONE);
        binding.closeIcon.setOnClickListener(v -> {
            listener.onClose();
            dismiss();
        });
        ReadSettingInfo set = ReadSettingManager.getInstance().getReadSettingInfo();
        binding.dialogMask.setVisibility(set != null && set.isNight() ? View.VISIBLE : View.GONE);
    }

    /** The VIP page of the config, marked as coming from listening to this book. */
    private void openVipPage(Activity activity) {
        String url = AppConfigManager.getInstance().getVipUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        url += (url.contains("?") ? "&" : "?") + "trace=tts&book_id=" + (bookItem == null ? 0 : bookItem.getBookId());
        ChapterApi.instance().startRechargeWebView(activity, 1, "\u8d2d\u4e70\u4f1a\u5458", url, "tts");
    }

    /**
     * Shows the dialog; null (nothing shown) for a finishing activity or a missing listener.
     */
    public static GetListenBookPermissionDlg showDialog(Activity activity, BookShelfItem bookItem, int unlockMinute,
                                                       long time, PermissionListener listener) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || listener == null) {
            return null;
        }
        GetListenBookPermissionDlg dialog = new GetListenBookPermissionDlg(activity, bookItem, unlockMinute, time, listener);
        dialog.show();
        return dialog;
    }
}
