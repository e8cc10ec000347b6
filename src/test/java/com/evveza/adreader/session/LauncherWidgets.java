package com.evveza.adreader.session;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The launcher's widget host: it also takes the views an app pushes under its provider's name, as a device's launcher
 * does (Robolectric's own host takes only those pushed by widget id).
 */
@Implements(AppWidgetManager.class)
public class LauncherWidgets extends ShadowAppWidgetManager {
  @Implementation
  protected void updateAppWidget(ComponentName provider, RemoteViews views) {
    updateAppWidget(getAppWidgetIds(provider), views);
  }
}
