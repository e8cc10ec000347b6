/*
 * Creates the presenter from the subclass's first type argument, attaches it to this activity and
 * runs the start order above. When no type argument can be resolved the presenter stays null and
 * every presenter call is skipped.
 */
package com.evveza.common.ui.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity driven by a presenter of type P, created from the subclass's type argument. Start
 * order: presenter.initIntentData, onCreateContentView and initView, then presenter.initData.
 */
public abstract class YLBaseActivity<P extends YLPresenter> extends AppCompatActivity implements YLSupporter {

    protected P presenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = (P) YLPresenter.MvpFactory.create(getClass(), YLBaseActivity.class, 0);
        if (presenter != null) {
            // Attached before initIntentData so the presenter can already reach this activity as
            // its ui.
            presenter.attach(this);
            presenter.initIntentData();
        }
        View content = onCreateContentView(getLayoutInflater());
        // Set before initView, so views looked up from the activity's window are already there.
        setContentView(content);
        initView(content);
        if (presenter != null) {
            presenter.initData();
        }
    }

    public abstract View onCreateContentView(LayoutInflater inflater);

    public abstract void initView(View parentView);

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
