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
 * Told after push notifications were turned off: they can be turned on again in the settings.
 * "我知道了" closes it.
 */
public class PushCloseTipsDialog extends BaseDialogFragment2 {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogPushCloseTipsBinding binding = DialogPushCloseTipsBinding.inflate(inflater, container, false);
        binding.pushCloseTips.setText("推送已关闭，您将无法及时收到更新和福利提醒，可在「设置」中重新开启");
        binding.okText.setText("我知道了");
        binding.okText.setOnClickListener(v -> dismissDialog());
        return binding.getRoot();
    }
}
