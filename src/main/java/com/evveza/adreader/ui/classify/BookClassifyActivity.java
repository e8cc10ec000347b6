/*
 * Shows the classify page on its own screen: start packs a classify id and trace into the intent,
 * and onCreate hands both to a BookClassifyFragment put in the root container, with a back button
 * that finishes the activity.
 */
package com.evveza.adreader.ui.classify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.ui.main.bookclassify.BookClassifyFragment;

/**
 * The classify page on its own screen (with a back button), opened on a given classify channel.
 */
public class BookClassifyActivity extends BaseActivity {
    private static final String KEY_CLASSIFY_ID = "classifyId";
    private static final String KEY_TRACE = "trace";

    public static void start(Activity activity, String classifyId, String trace) {
        // With no activity to start from, nothing opens.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, BookClassifyActivity.class);
        intent.putExtra(KEY_CLASSIFY_ID, classifyId);
        intent.putExtra(KEY_TRACE, trace);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_book_classify);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the one it had, and replacing it here would throw away that fragment and its
        // state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.book_classify_root, BookClassifyFragment.newInstance(
                            getIntent().getStringExtra(KEY_CLASSIFY_ID), getIntent().getStringExtra(KEY_TRACE), true))
                    .commitAllowingStateLoss();
        }
    }
}
