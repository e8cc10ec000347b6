/*
 * Started through start with a block id, title and trace, this activity places one
 * AssembleFragment in fl_content and links it to an AssemblePresenter. The fragment asks the
 * presenter for data through setListener. The presenter's view callbacks on this activity then
 * forward modules and failures back to the fragment. The presenter is cancelled in onDestroy.
 */
package com.evveza.adreader.ui.listlevelpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.binding.ActivityBaseBinding;
import com.evveza.adreader.ui.main.bookstore.page.assemble.AssembleConfig;
import com.evveza.adreader.ui.main.bookstore.page.assemble.AssembleContract;
import com.evveza.adreader.ui.main.bookstore.page.assemble.AssembleFragment;
import com.evveza.adreader.ui.main.bookstore.page.assemble.AssembleModule;
import com.evveza.adreader.ui.main.bookstore.page.assemble.AssemblePresenter;

import java.util.List;

/**
 * The second-level page of an assembled block ("more" of a section): the block's modules page by
 * page in one AssembleFragment at level 2.
 */
public class AssembleLevelPageActivity extends BaseActivity implements AssembleContract.AssembleView {
    private static final String KEY_BLOCK_ID = "blockId";
    private static final String KEY_TITLE = "title";
    private static final String KEY_TRACE = "trace";
    private static final String KEY_EXTRA = "extra";
    private static final String TAG_PAGE = "level_page";

    private AssemblePresenter presenter;
    private AssembleFragment page;

    public static void start(Activity activity, int blockId, String title, String trace, String extra) {
        // With no activity, nothing is started.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AssembleLevelPageActivity.class);
        intent.putExtra(KEY_BLOCK_ID, blockId);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_TRACE, trace);
        intent.putExtra(KEY_EXTRA, extra);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBaseBinding base = ActivityBaseBinding.inflate(getLayoutInflater());
        setContentView(base.getRoot());
        base.back.setOnClickListener(v -> finish());
        base.title.setText(getIntent().getStringExtra(KEY_TITLE));
        base.rightText.setVisibility(View.GONE);
        // A missing id reads as 0.
        int blockId = getIntent().getIntExtra(KEY_BLOCK_ID, 0);
        presenter = new AssemblePresenter(this);
        // After recreation the fragment manager restores the page under TAG_PAGE; reusing it
        // avoids stacking a second page.
        page = (AssembleFragment) getSupportFragmentManager().findFragmentByTag(TAG_PAGE);
        if (page == null) {
            String trace = getIntent().getStringExtra(KEY_TRACE);
            // A null trace is passed as "".
            page = AssembleFragment.Companion.newInstance(0, trace == null ? "" : trace, 2, blockId);
            // commitNow runs the transaction at once, so setListener and loadData below reach a
            // fragment that is already added.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, page, TAG_PAGE).commitNow();
        }
        // Set on a restored fragment too, because each onCreate makes a new presenter.
        page.setListener(presenter);
        // Loads on every create, whether the fragment is new or restored.
        page.loadData(false);
    }

    @Override
    public void showConfigs(@NonNull List<AssembleConfig> moduleList) {
    }

    @Override
    public void showModules(int blockId, @NonNull List<AssembleModule> assembleModules) {
        page.onDataLoaded(blockId, assembleModules);
    }

    @Override
    public void showLoadResult(boolean isFirstPage, int blockId, boolean isError) {
        // isFirstPage is not forwarded; the page gets only the block id and the error flag.
        page.onPageFailed(blockId, isError);
    }

    @Override
    protected void onDestroy() {
        // The presenter is cancelled before the activity goes, so it stops delivering to this
        // screen.
        presenter.cancel();
        super.onDestroy();
    }
}
