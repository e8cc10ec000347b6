package com.evveza.adreader.session;

import android.webkit.WebView;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * The web view's engine: getUrl gives the page loaded, as a device's does, and not a script the app runs in the page
 * with loadUrl("javascript:...") (Robolectric's own gives the last address asked for, scripts included).
 */
@Implements(WebView.class)
public class WebPages extends ShadowWebView {
  private String page;

  @Implementation
  protected void loadUrl(String url, Map<String, String> headers) {
    if (url != null && !url.startsWith("javascript:")) page = url;
    super.loadUrl(url, headers);
  }

  @Implementation
  protected String getUrl() {
    return page == null ? super.getUrl() : page;
  }
}
