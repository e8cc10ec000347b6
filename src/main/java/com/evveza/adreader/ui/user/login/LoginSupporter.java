/*
 * Supporter contract adding dismissLoading, which LoginResultHandler calls to hide the progress
 * view.
 */
package com.evveza.adreader.ui.user.login;

import com.evveza.common.ui.mvp.YLSupporter;

/**
 * 登录支持器接口
 */
public interface LoginSupporter extends YLSupporter {

     void dismissLoading();

}
