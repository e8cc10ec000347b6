/*
 * Builds a FrameLayout around a presenter resolved from the subclass's first type argument; all
 * three constructors chain to the last one, so setup runs once per instance. Because that setup
 * runs inside the constructor, a subclass's own field initializers have not yet run when
 * onCreateContentView and initView are called.
 */
package com.evveza.common.ui.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A view driven by a presenter of type P, created from the subclass's type argument. The
 * constructor builds the content (onCreateContentView, initView) and then calls
 * presenter.initData.
 */
public abstract class YLBaseView<P extends YLPresenter> extends FrameLayout implements YLSupporter {

    protected P presenter;

    public YLBaseView(Context context) {
        this(context, null);
    }

    public YLBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("unchecked")
    public YLBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        presenter = (P) YLPresenter.MvpFactory.create(getClass(), YLBaseView.class, 0);
        if (presenter != null) {
            presenter.attach(this);
            presenter.initIntentData();
        }
        View content = onCreateContentView(LayoutInflater.from(context));
        // A view that already has a parent is not added again, since addView would throw for it;
        // initView still runs, even when content is null.
        if (content != null && content.getParent() == null) {
            addView(content);
        }
        initView(content);
        if (presenter != null) {
            presenter.initData();
        }
    }

    public abstract View onCreateContentView(LayoutInflater inflater);

    public abstract void initView(View contentView);
}
