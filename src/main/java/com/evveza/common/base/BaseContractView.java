package com.evveza.common.base;

/**
 * The view side of a contract: it is handed its presenter.
 */
public interface BaseContractView<T> {

    void setPresenter(T presenter);
}
