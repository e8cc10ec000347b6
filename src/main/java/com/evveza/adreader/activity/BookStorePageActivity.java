package com.evveza.adreader.activity;

import android.os.Bundle;

import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.ui.main.channel.BookStoreFragment;

/**
 * The book store on a screen of its own (shown after a login that asks for it). Extras are passed
 * to the store as its arguments (BookStoreFragment.CHANNEL_IDS_KEY and the other keys).
 */
public class BookStorePageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, BookStoreFragment.newInstance(args))
                    .commitNow();
        }
    }
}
