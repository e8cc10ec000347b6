/*
 * Gives typed access to the views of the module_fragment_main_webview layout under a
 * RelativeLayout root: a reload text, an error LinearLayout, a SwipeRefreshLayout and a
 * YYWebViewGroup. inflate creates the tree and forwards its root to bind, and bind can also wrap a
 * tree built by other means. bind finds the four children in a fixed order and builds the binding
 * only when all are present, so no public field is null. The first missing child aborts the lookup
 * with a NullPointerException naming its resource id.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.webview.YYWebViewGroup;

public final class FragmentMainWebviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatTextView reloadText;

    @NonNull
    public final LinearLayout errorLayout;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final YYWebViewGroup webViewGroup;

    /**
     * Only bind calls this constructor. Each parameter has a distinct type, so a misordered call
     * would fail to compile rather than wire the wrong view.
     */
    private FragmentMainWebviewBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatTextView reloadText, @NonNull LinearLayout errorLayout,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull YYWebViewGroup webViewGroup) {
    this.rootView=rootView;
    this.reloadText=reloadText;
    this.errorLayout=errorLayout;
    this.refreshLayout=refreshLayout;
    this.webViewGroup=webViewGroup;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
    return rootView;
    }

    @NonNull
    public static FragmentMainWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that is not attached; with no parent, no parent-specific layout params are
    // built.
    return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false makes inflate return the layout root and still size it with
    // the parent's layout params type; addView attaches it afterwards. A null parent with
    // attachToParent true throws a NullPointerException there.
    View root=inflater.inflate(R.layout.module_fragment_main_webview, parent, false);
    if (attachToParent) {
    parent.addView(root);
    }
    return bind(root);
    }

    @NonNull
    public static FragmentMainWebviewBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Each id is assigned before its lookup so it can be reported on failure. For example, if
    // wf_webview is missing, the first three lookups succeed, id is R.id.wf_webview at the break,
    // and the error names it.
    missingId: {
      id = R.id.tv_reload_fram;
      AppCompatTextView reloadText = rootView.findViewById(id);
      if (reloadText == null) {
        break missingId;
      }

      id = R.id.wf_ll_error;
      LinearLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.wf_rll_sj;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.wf_webview;
      YYWebViewGroup webViewGroup = rootView.findViewById(id);
      if (webViewGroup == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type raises a
      // ClassCastException here.
      return new FragmentMainWebviewBinding((RelativeLayout) rootView, reloadText, errorLayout,
          refreshLayout, webViewGroup);
    }
    // Reached only through a break. getResourceName turns the id into its package:type/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
