/*
 * Opens the rank list screen on its own: start packs the classify id, rank id and trace into the
 * intent, and onCreate reads them back to place one RankListFragment in the layout's rlRankList
 * container.
 */
package com.evveza.adreader.ui.main.rankList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.binding.ActivityBookRankListBinding;
import com.evveza.adreader.ui.main.rankList.contract.RankListFragment;

/**
 * The rank lists on their own screen (activity_book_rank_list): the rank tabs of a classify channel, with a back button.
 */
public class BookRankListActivity extends BaseActivity {
    private static final String KEY_CLASSIFY_ID = "classifyId";
    private static final String KEY_RANK_ID = "rankId";
    private static final String KEY_TRACE = "trace";

    /**
     * Each extra is read back in onCreate under the same key, so a changed key must be changed in
     * both places.
     */
    public static void start(Context context, int classifyId, int rankId, String trace) {
        Intent intent = new Intent(context, BookRankListActivity.class);
        intent.putExtra(KEY_CLASSIFY_ID, classifyId);
        intent.putExtra(KEY_RANK_ID, rankId);
        intent.putExtra(KEY_TRACE, trace);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBookRankListBinding binding = ActivityBookRankListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // After a recreation the fragment manager restores the fragment it already holds, so the
        // fragment is added only on a first creation; a missing id extra reads as 0, and the
        // classify id is passed to newInstance twice.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.rlRankList.getId(), RankListFragment.newInstance(true, intent.getIntExtra(KEY_CLASSIFY_ID, 0),
                            intent.getIntExtra(KEY_RANK_ID, 0), 0, intent.getIntExtra(KEY_CLASSIFY_ID, 0), intent.getStringExtra(KEY_TRACE)))
                    .commitAllowingStateLoss();
        }
    }
}
