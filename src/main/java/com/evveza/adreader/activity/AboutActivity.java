/*
 * Fills the about screen's two text views with the app name and the version name prefixed with
 * "V".
 */
package com.evveza.adreader.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.util.AppUtils;

/**
 * The about page: the app name and its version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView title = findViewById(R.id.title);
        title.setText(R.string.app_name);
        TextView version = findViewById(R.id.version);
        // Example: a version name of 2.3.1 shows as V2.3.1.
        version.setText("V" + AppUtils.getVersionName());
    }
}
