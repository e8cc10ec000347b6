// Stand-in for the android-startup library (com.rousetime.android_startup), not served by any registry: the app's config, named in the provider's meta-data with value "android.startup.provider.config".
package com.rousetime.android_startup.provider;

import com.rousetime.android_startup.model.StartupConfig;

public interface StartupProviderConfig {
    StartupConfig getConfig();
}
