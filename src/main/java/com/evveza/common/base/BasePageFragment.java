package com.evveza.common.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * A page fragment that calls onLazyLoad each time it becomes visible to the user: when it resumes
 * while visible, when a pager marks it visible while resumed, and when it is shown again after
 * being hidden.
 */
public abstract class BasePageFragment extends Fragment {

    /**
     * True between onAttach and onDetach.
     */
    protected boolean isAttached;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        isAttached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttached = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            onLazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed() && !isHidden()) {
            onLazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed() && getUserVisibleHint()) {
            onLazyLoad();
        }
    }

    /**
     * Runs on the main thread each time the page becomes visible; the view exists by then.
     */
    protected abstract void onLazyLoad();

    /**
     * Asks the page to reload its content; pages with reloadable content override it.
     */
    public void refreshPage() {
    }
}
