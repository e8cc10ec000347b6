package com.evveza.adreader.module.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.binding.DialogPushCloseTipsBinding;
import com.evveza.adreader.view.dlg.m3.BaseDialogFragment2;

/**
 * Told when the user taps the push switch while push is on: push is turned off in the system's
 * notification settings, not here. "我知道了" closes it.
 */
public class PushCloseTipsDialog extends BaseDialogFragment2 {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogPushCloseTipsBinding binding = DialogPushCloseTipsBinding.inflate(inflater, container, false);
        binding.pushCloseTips.setText("消息推送需在系统的通知设置中关闭，关闭后将无法及时收到更新和福利提醒");
        binding.okText.setText("我知道了");
        binding.okText.setOnClickListener(v -> dismissDialog());
        return binding.getRoot();
    }
}
