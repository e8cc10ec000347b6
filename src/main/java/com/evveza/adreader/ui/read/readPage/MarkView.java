/*
 * Shows a book's bookmark list inside the reader, with a header for the book, a sort toggle, an
 * empty state and a push-notification switch. A host calls setCatalogListener to hand over the
 * listener and its MarkEngine, which fills MarkAdapter, and setTheme, which restyles everything on
 * the UI thread through applyTheme, refreshStyle and the color helpers. Changes to the list go
 * through scheduleRefresh, which posts refreshList onto the list view so the adapter gets the
 * engine's sorted marks again and rows bind with the current color fields. The push switch reads
 * and writes the shared ReadSettingManager state and saves the book's flag in the database on a
 * background thread.
 */
package com.evveza.adreader.ui.read.readPage;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.core.mark.MarkEngine;
import com.evveza.adreader.model.BookMarkItem;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.ImageLoaderUtils;
import com.evveza.adreader.util.SignUtils;
import com.evveza.adreader.view.DialogHelper;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.util.LanguageUtil;
import com.evveza.data.AppState;
import com.evveza.data.database.AppDatabase;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Row taps, long-press dialog actions and header taps all call catalogListener without a null
 * check, so setCatalogListener must have been given a non-null listener before the user can
 * interact with these views.
 */
public class MarkView extends ConstraintLayout implements View.OnClickListener {
    private Context context;

    private View headBgView;
    private View headLineView;
    private ImageFilterView bookCoverView;
    private AppCompatImageView arrowView;
    private AppCompatTextView bookNameView;
    private TextView bookStateView;
    private RecyclerView markListView;
    private Group emptyGroup;
    private AppCompatImageView emptyImage;
    private TextView emptyPromptView1;
    private TextView emptyPromptView2;
    private TextView sortView;
    private ImageView sortImage;
    private ImageView pushImage;
    private TextView pushText;
    private Group pushGroup;

    /**
     * Stored by setBookData and sent with the push statistics and the database push-state update;
     * it stays 0 until a book is set.
     */
    private int bookId;
    /**
     * Theme id chosen by setTheme. Ids 2 and 7 share one style and 4 and 8 share another; 0, the
     * starting value, and any id outside 1 to 8 match no case, so styles keep their previous
     * values and getCatalogIcon returns -1.
     */
    private int theme;

    /**
     * Alpha applied to the title, description and time of each row as it binds: 1.0 when setTheme
     * is told it is night, 0.8 otherwise.
     */
    private float contentAlpha;
    /**
     * Row colors read by MarkAdapter. These defaults equal the values getColor picks for themes 2
     * and 7, so rows bound before any theme arrives use that palette.
     */
    private int titleColor = R.color.color_462E0C;
    private int describeColor = R.color.color_716145;
    private int timeColor = R.color.color_B9A685;
    private int lineColor = R.color.color_F4E9CE;
    /**
     * Switch drawables and the switch label color, filled by applyBackgroundColors; 0 means no
     * known theme has been applied yet.
     */
    private int switchOffRes = 0;
    private int switchOnRes = 0;
    private int pushTextColor = 0;

    private ChapterManager.CatalogListener catalogListener;
    /**
     * Taken from catalogListener, either in setCatalogListener or lazily in refreshList; the list,
     * the empty state and the sort icon all depend on it being non-null.
     */
    private MarkEngine markEngine;
    /**
     * Created only once the engine has marks, so it stays null while the list is empty.
     */
    private MarkAdapter adapter;

    /**
     * Passed with bookId to buildParams for the push statistics events.
     */
    private String trace;

    public MarkView(Context context) {
        super(context);
        this.contentAlpha = 1.0f;
        this.context = context;
        // Inflates into this view itself, so the findViewById calls below resolve ids inside
        // mark_list.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.mark_list, this);

        headBgView = findViewById(R.id.head_bg_v);
        headLineView = findViewById(R.id.head_line_v);
        bookCoverView = findViewById(R.id.book_cover_iv);
        arrowView = findViewById(R.id.arrow_iv);
        bookNameView = findViewById(R.id.book_name_tv);
        bookStateView = findViewById(R.id.book_state_tv);
        markListView = findViewById(R.id.mark_list_rv);
        emptyGroup = findViewById(R.id.mark_empty_group);
        emptyImage = findViewById(R.id.mark_empty_iv);
        emptyPromptView1 = findViewById(R.id.tv_no_mark_prompt1);
        emptyPromptView2 = findViewById(R.id.tv_no_mark_prompt2);
        sortView = findViewById(R.id.sort_tv);
        sortImage = findViewById(R.id.sort_iv);
        pushImage=findViewById(R.id.chapter_view_push_img);
        pushText=findViewById(R.id.chapter_view_push_tv);
        pushGroup=findViewById(R.id.chapter_view_push_tv_group);

        // Both the switch icon and its label route to onClick, which handles only these two ids.
        pushImage.setOnClickListener(this);
        pushText.setOnClickListener(this);

        // The header and sort views get lambda listeners instead of this class's onClick.
        bindClickListeners();
    }
    /**
     * Maps the on or off state to the themed switch drawable; until applyBackgroundColors has run
     * for a known theme, both choices are 0.
     */
    private int switchResource(boolean open){
        return open ? switchOnRes : switchOffRes ;
    }
    /**
     * Fills the list only when the engine has at least one mark; otherwise it only shows the empty
     * group and leaves adapter null, so refreshList tries again on its next run. Each call resets
     * the layout manager and adapter on the RecyclerView and registers both item listeners again,
     * and the data comes from getSortedMarks rather than getMarks.
     */
    private void initAdapter() {
        if (markEngine != null && markEngine.getMarks().size() > 0) {
            if (adapter == null) {
                adapter = new MarkAdapter();
            }
            markListView.setLayoutManager(new LinearLayoutManager(markListView.getContext()));
            markListView.setAdapter(adapter);
            adapter.setList(markEngine.getSortedMarks());
            adapter.setOnItemClickListener((adapter, view, position) -> {
                onItemClick(adapter, view, position);
            });
            // The lambda returns true so the long press is consumed once the dialog opens.
            adapter.setOnItemLongClickListener((adapter, view, position) -> {
                onItemLongClick(adapter, view, position);
                return true;
            });
        } else {
            emptyGroup.setVisibility(VISIBLE);
        }
    }

    private void bindClickListeners() {
        bookCoverView.setOnClickListener(view -> {
            onCoverClick(view);
        });
        bookNameView.setOnClickListener(view -> {
            onTitleClick(view);
        });
        arrowView.setOnClickListener(view -> {
            onArrowClick(view);
        });
        sortView.setOnClickListener(view -> {
            onSortClick(view);
        });
        sortImage.setOnClickListener(view -> {
            onSortImageClick(view);
        });
    }

    /**
     * The row's tag is the BookMarkItem set in MarkAdapter.convert, so the clicked view itself
     * identifies the mark and position is not used. The statistics event carries an empty
     * parameter map.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BookMarkItem markItem = (BookMarkItem) view.getTag();
        catalogListener.gotoMark(markItem);

        Map<String, String> params = new HashMap<>();
        StatisticsManager.getInstance().onEvent("12-46-5", "click", params);

    }

    /**
     * Acts on the label chosen in the dialog, each accepted in two spellings. The first pair
     * deletes only the long-pressed row's mark, read from the view's tag, and the second clears
     * every mark. Both then post a refresh and let the listener re-check its top mark. Null, empty
     * or any other label does nothing.
     */
    private void onDialogAction(View view, String actionName) {
        if (actionName == null || actionName.isEmpty()) return;
        if ("删除书签".equals(actionName) || "刪除書簽".equals(actionName)) {
            BookMarkItem markItem = (BookMarkItem) view.getTag();
            markEngine.deleteMark(getContext(), markItem);
            scheduleRefresh();
            catalogListener.checkTopMark();
        } else if ("清空书签".equals(actionName) || "清空書簽".equals(actionName)) {
            markEngine.clearAll(getContext());
            scheduleRefresh();
            catalogListener.checkTopMark();
        }
    }

    /**
     * Opens a dialog with the two action labels joined by '&' and passes the choice, together with
     * the pressed row view, to onDialogAction. The cast requires getContext() to be an Activity.
     */
    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        DialogHelper.showDialog((Activity) getContext(), null, "删除书签&清空书签", "",
                actionName -> onDialogAction(view, actionName));
        return true;
    }

    /**
     * Cover, title and arrow taps all lead to the same book detail page through the listener.
     */
    private void onCoverClick(View view) {
        catalogListener.toBookDetailPage();
    }

    private void onTitleClick(View view) {
        catalogListener.toBookDetailPage();
    }

    private void onArrowClick(View view) {
        catalogListener.toBookDetailPage();
    }

    /**
     * The sort text and the sort icon both flip the order.
     */
    private void onSortClick(View view) {
        reverseOrder();
    }

    private void onSortImageClick(View view) {
        reverseOrder();
    }

    /**
     * Must run on the UI thread, which is why callers go through scheduleRefresh. The engine the
     * book's loading creates is taken from the listener once it exists.
     */
    private void refreshList() {
        if (markEngine == null && catalogListener != null) {
            markEngine = catalogListener.getMarkEngine();
        }
        if (markEngine != null && markEngine.getMarks() != null) {
            // refreshList sets the empty group on every run, while initAdapter only ever shows it,
            // so the empty state is hidden here once marks appear.
            emptyGroup.setVisibility(markEngine.getMarks().size() > 0 ? GONE : VISIBLE);
            if (adapter == null) {
                initAdapter();
            } else {
                // With an adapter in place, the row order comes from the engine's getSortedMarks,
                // not from the adapter's current list.
                adapter.setList(markEngine.getSortedMarks());
            }
        }
    }

    /**
     * Only delegates to refreshStyle; setTheme calls it on the UI thread.
     */
    private void applyTheme() {
        refreshStyle();
    }

    /**
     * Sets the empty-state image and prompt colors for each theme. Both prompts resolve their
     * colors through emptyPromptView1's context.
     */
    private void applyEmptyStyle() {
        switch (theme) {
            case 1:
                emptyImage.setImageResource(R.drawable.ic_green_mark_empty);
                emptyPromptView1.setTextColor(ContextCompat.getColor(emptyPromptView1.getContext(), R.color.color_282A27));
                emptyPromptView2.setTextColor(ContextCompat.getColor(emptyPromptView1.getContext(), R.color.color_80867A));
                break;
            case 7:
            case 2:
                emptyImage.setImageResource(R.drawable.ic_parchment_mark_empty);
                emptyPromptView1.setTextColor(ContextCompat.getColor(emptyPromptView1.getContext(), R.color.color_715E40));
                emptyPromptView2.setTextColor(ContextCompat.getColor(emptyPromptView1.getContext(), R.color.color_B9A685));
                break;
            case 3:
                emptyImage.setImageResource(R.drawable.ic_gray_mark_empty);
                emptyPromptView1.setTextColor(ContextCompat.getColor(emptyPromptView1.getContext(), R.color.color_666666));
                emptyPromptView2.setTextColor(ContextCompat.getColor(emptyPromptView1.getContext(), R.color.color_999999));
                break;
            case 8:
            case 4:
                emptyImage.setImageResource(R.drawable.ic_pink_mark_empty);
                emptyPromptView1.setTextColor(ContextCompat.getColor(emptyPromptView1.getContext(), R.color.color_9F5F57));
                emptyPromptView2.setTextColor(ContextCompat.getColor(emptyPromptView1.getContext(), R.color.color_BF948E));
                break;
            case 5:
                emptyImage.setImageResource(R.drawable.ic_brown_mark_empty);
                emptyPromptView1.setTextColor(ContextCompat.getColor(emptyPromptView1.getContext(), R.color.color_988D88));
                emptyPromptView2.setTextColor(ContextCompat.getColor(emptyPromptView1.getContext(), R.color.color_68605B));
                break;
            case 6:
                emptyImage.setImageResource(R.drawable.ic_night_mark_empty);
                emptyPromptView1.setTextColor(ContextCompat.getColor(emptyPromptView1.getContext(), R.color.color_565656));
                emptyPromptView2.setTextColor(ContextCompat.getColor(emptyPromptView1.getContext(), R.color.color_3A3A3A));
                break;
        }
    }

    /**
     * Despite its name it returns nothing. It sets the four row color fields for the theme, then
     * posts a refresh so the list is handed to the adapter again and rows bind with the new
     * colors. Unknown ids leave the fields unchanged but still post the refresh.
     */
    private void getColor() {
        switch (theme) {
            case 1:
                titleColor = R.color.color_282A27;
                describeColor = R.color.color_67715C;
                timeColor = R.color.color_80867A;
                lineColor = R.color.color_D8E6CA;
                break;
            case 7:
            case 2:
                titleColor = R.color.color_462E0C;
                describeColor = R.color.color_716145;
                timeColor = R.color.color_B9A685;
                lineColor = R.color.color_F4E9CE;
                break;
            case 3:
                titleColor = R.color.color_222222;
                describeColor = R.color.color_666666;
                timeColor = R.color.color_999999;
                lineColor = R.color.color_EEEEEE;
                break;
            case 8:
            case 4:
                titleColor = R.color.color_4D1A23;
                describeColor = R.color.color_9F5F57;
                timeColor = R.color.color_BF948E;
                lineColor = R.color.color_F8E0DD;
                break;
            case 5:
                titleColor = R.color.color_B4A79F;
                describeColor = R.color.color_988D88;
                timeColor = R.color.color_68605B;
                lineColor = R.color.color_413A37;
                break;
            case 6:
                titleColor = R.color.color_707070;
                describeColor = R.color.color_565656;
                timeColor = R.color.color_3A3A3A;
                lineColor = R.color.color_282828;
                break;
        }
        scheduleRefresh();
    }

    /**
     * Order matters: applyBackgroundColors fills the switch fields before anything reads them, and
     * the sort icon is set last from the engine's current order, only when an engine exists.
     */
    private void refreshStyle() {
        applyBackgroundColors();
        getColor();
        applyEmptyStyle();
        if (markEngine != null) {
            // A reversed engine shows the pos icon and otherwise the neg one, the same choice
            // reverseOrder makes.
            sortImage.setImageResource(getCatalogIcon(markEngine.isReverse() ? "pos" : "neg"));
        }
    }

    /**
     * Besides coloring, this fills in switchOnRes, switchOffRes and pushTextColor. Until a known
     * theme id arrives these stay 0. The push switch is still refreshed from them at the end, and
     * the push text color only once pushTextColor is set.
     */
    private void applyBackgroundColors() {
        switch (theme) {
            case 1:
                headBgView.setBackgroundColor(ContextCompat.getColor(headBgView.getContext(), R.color.color_D6E4C8));
                headLineView.setBackgroundColor(ContextCompat.getColor(headLineView.getContext(), R.color.color_C7DAB5));
                markListView.setBackgroundColor(ContextCompat.getColor(markListView.getContext(), R.color.color_E0EDD3));
                bookNameView.setTextColor(ContextCompat.getColor(bookNameView.getContext(), R.color.color_262C1F));
                bookStateView.setTextColor(ContextCompat.getColor(bookStateView.getContext(), R.color.color_929F85));
                sortView.setTextColor(ContextCompat.getColor(sortView.getContext(), R.color.color_262C1F));
                arrowView.setImageResource(R.drawable.vector_arrow_green);
                switchOffRes=R.drawable.vector_switch_off_green;
                switchOnRes=R.drawable.vector_switch_on_green;
                pushTextColor=R.color.color_262C1F;
                break;
            case 7:
            case 2:
                headBgView.setBackgroundColor(ContextCompat.getColor(headBgView.getContext(), R.color.color_F8EBCD));
                headLineView.setBackgroundColor(ContextCompat.getColor(headLineView.getContext(), R.color.color_EDDDB9));
                markListView.setBackgroundColor(ContextCompat.getColor(markListView.getContext(), R.color.color_FCF1D8));
                bookNameView.setTextColor(ContextCompat.getColor(bookNameView.getContext(), R.color.color_462E0C));
                bookStateView.setTextColor(ContextCompat.getColor(bookStateView.getContext(), R.color.color_B9A685));
                sortView.setTextColor(ContextCompat.getColor(sortView.getContext(), R.color.color_462E0C));
                arrowView.setImageResource(R.drawable.vector_arrow_parchment);
                switchOffRes=R.drawable.vector_switch_off_parchment;
                switchOnRes=R.drawable.vector_switch_on_parchment;
                pushTextColor=R.color.color_462E0C;
                break;
            case 3:
                headBgView.setBackgroundColor(ContextCompat.getColor(headBgView.getContext(), R.color.color_E9E9E9));
                headLineView.setBackgroundColor(ContextCompat.getColor(headLineView.getContext(), R.color.color_D9D9D9));
                markListView.setBackgroundColor(ContextCompat.getColor(markListView.getContext(), R.color.color_F6F6F6));
                bookNameView.setTextColor(ContextCompat.getColor(bookNameView.getContext(), R.color.color_462E0C));
                bookStateView.setTextColor(ContextCompat.getColor(bookStateView.getContext(), R.color.color_999999));
                sortView.setTextColor(ContextCompat.getColor(sortView.getContext(), R.color.color_444444));
                arrowView.setImageResource(R.drawable.vector_arrow_gray);
                switchOffRes=R.drawable.vector_switch_off_gray;
                switchOnRes=R.drawable.vector_switch_on_gray;
                pushTextColor=R.color.color_444444;
                break;
            case 8:
            case 4:
                headBgView.setBackgroundColor(ContextCompat.getColor(headBgView.getContext(), R.color.color_FDE4E1));
                headLineView.setBackgroundColor(ContextCompat.getColor(headLineView.getContext(), R.color.color_EDCBC7));
                markListView.setBackgroundColor(ContextCompat.getColor(markListView.getContext(), R.color.color_FFEFED));
                bookNameView.setTextColor(ContextCompat.getColor(bookNameView.getContext(), R.color.color_4D1A23));
                bookStateView.setTextColor(ContextCompat.getColor(bookStateView.getContext(), R.color.color_BF948E));
                sortView.setTextColor(ContextCompat.getColor(sortView.getContext(), R.color.color_4D1A23));
                arrowView.setImageResource(R.drawable.vector_arrow_pink);
                switchOffRes=R.drawable.vector_switch_off_pink;
                switchOnRes=R.drawable.vector_switch_on_pink;
                pushTextColor=R.color.color_4D1A23;
                break;
            case 5:
                headBgView.setBackgroundColor(ContextCompat.getColor(headBgView.getContext(), R.color.color_2E2926));
                headLineView.setBackgroundColor(ContextCompat.getColor(headLineView.getContext(), R.color.color_49423F));
                markListView.setBackgroundColor(ContextCompat.getColor(markListView.getContext(), R.color.color_2E2620));
                bookNameView.setTextColor(ContextCompat.getColor(bookNameView.getContext(), R.color.color_B4A79F));
                bookStateView.setTextColor(ContextCompat.getColor(bookStateView.getContext(), R.color.color_68605B));
                sortView.setTextColor(ContextCompat.getColor(sortView.getContext(), R.color.color_B4A79F));
                arrowView.setImageResource(R.drawable.vector_arrow_brown);
                switchOffRes=R.drawable.vector_switch_off_brown;
                switchOnRes=R.drawable.vector_switch_on_brown;
                pushTextColor=R.color.color_B4A79F;

                break;
            case 6:
                headBgView.setBackgroundColor(ContextCompat.getColor(headBgView.getContext(), R.color.color_2C2C2C));
                headLineView.setBackgroundColor(ContextCompat.getColor(headBgView.getContext(), R.color.color_363636));
                markListView.setBackgroundColor(ContextCompat.getColor(markListView.getContext(), R.color.color_222222));
                bookNameView.setTextColor(ContextCompat.getColor(bookNameView.getContext(), R.color.color_707070));
                bookStateView.setTextColor(ContextCompat.getColor(bookStateView.getContext(), R.color.color_4F4F4F));
                sortView.setTextColor(ContextCompat.getColor(sortView.getContext(), R.color.color_707070));
                arrowView.setImageResource(R.drawable.vector_arrow_night);
                switchOffRes=R.drawable.vector_switch_off_night;
                switchOnRes=R.drawable.vector_switch_on_night;
                pushTextColor=R.color.color_707070;
                break;
        }
        YYLog.logE("pushState","书签setColor == "+ReadSettingManager.getInstance().pushState);
        pushImage.setImageResource(switchResource( ReadSettingManager.getInstance().pushState == 1)); //展示推送开关
        if (pushTextColor != 0) {
            pushText.setTextColor(ContextCompat.getColor(pushText.getContext(), pushTextColor));
        }
    }

    /**
     * Reverses the adapter's own list in place and toggles the engine's flag together, so the
     * shown rows and isReverse stay in step without a reload. Nothing happens until both the
     * engine and the adapter exist, so with no marks the sort control does nothing. Example: rows
     * A, B, C with isReverse false become C, B, A, isReverse turns true, and the icon and label
     * switch to pos and book_detail_chapter_zheng.
     */
    private void reverseOrder() {
        if (markEngine != null && adapter != null) {
            Collections.reverse(adapter.getData());
            markEngine.toggleOrder();
            sortImage.setImageResource(getCatalogIcon(markEngine.isReverse() ? "pos" : "neg"));
            sortView.setText(sortView.getContext().getString(
                    markEngine.isReverse() ? R.string.book_detail_chapter_zheng : R.string.book_detail_chapter_dao));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the theme's catalog drawable for the given order. Exactly "pos" picks the pos
     * variant, and any other string, including null, picks the neg one. Theme ids outside 1 to 8
     * get -1.
     */
    public int getCatalogIcon(String order) {
        if (theme == 1) {
            return ("pos".equals(order)) ? R.drawable.vector_catalog_green_pos : R.drawable.vector_catalog_green_neg;
        } else if (theme == 2 || theme == 7) {
            return ("pos".equals(order)) ? R.drawable.vector_catalog_yellow_pos : R.drawable.vector_catalog_yellow_neg;
        } else if (theme == 3) {
            return ("pos".equals(order)) ? R.drawable.vector_catalog_gray_pos : R.drawable.vector_catalog_gray_neg;
        } else if (theme == 4 || theme == 8) {
            return ("pos".equals(order)) ? R.drawable.vector_catalog_pink_pos : R.drawable.vector_catalog_pink_neg;
        } else if (theme == 5) {
            return ("pos".equals(order)) ? R.drawable.vector_catalog_brown_pos : R.drawable.vector_catalog_brown_neg;
        } else if (theme == 6) {
            return ("pos".equals(order)) ? R.drawable.vector_catalog_night_pos : R.drawable.vector_catalog_night_neg;
        } else {
            return -1;
        }
    }

    /**
     * Posting onto markListView defers refreshList to the UI thread, after any work already queued
     * there. Callers use it after edits and color changes.
     */
    public void scheduleRefresh() {
        markListView.post(() -> refreshList());
    }

    /**
     * A fullFlag of 0 shows the latest chapter name after a fixed prefix, passed through
     * LanguageUtil.getRealStr, and shows the push group only when the app's running mode is 1. Any
     * other flag shows the end_count_chapter text with chapterCount and always hides the push
     * group.
     */
    public void setLatestChapter(String latestChapterName, int chapterCount, int fullFlag) {
        if (fullFlag == 0) {
            bookStateView.setText(LanguageUtil.getRealStr("连载至  " + latestChapterName));
            if(AppState.instance.getRunningMode() == 1) {
                pushGroup.setVisibility(VISIBLE);
            } else {
                pushGroup.setVisibility(GONE);
            }
        } else {
            bookStateView.setText(bookStateView.getContext().getString(
                    R.string.end_count_chapter, String.valueOf(chapterCount)));
            pushGroup.setVisibility(GONE);
        }
    }

    /**
     * The id is stored before the UI-thread styling is queued, so that styling reads the new
     * value. The alpha reaches rows only when they bind again, which getColor's posted refresh
     * triggers. Any exception thrown while scheduling is printed and not rethrown.
     */
    public void setTheme(int themeId,boolean isNight) {
        this.theme = themeId;
        try {
            if (isNight) {
                contentAlpha = 1.0f;
            } else {
                contentAlpha = 0.8f;
            }
            YYHandler.getInstance().runOnUi(() -> applyTheme());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //推送状态的点击
    @Override
    public void onClick(View v) {
        // Only the push icon and label ids are handled; any other view falls through without
        // effect.
        switch (v.getId()) {
            case R.id.chapter_view_push_img:
            case R.id.chapter_view_push_tv:
                // A rapid second tap is dropped before any state changes.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                YYLog.logE("pushState","书签点击通知开关 == ");
                // Turning on: the user's agreement and the book flag are recorded first. If system
                // notifications are off, the settings page is opened (only when the context is an
                // Activity), and pushState stays 0. The early return then skips the icon update
                // and changePushState.
                if (ReadSettingManager.getInstance().pushState == 0) {  //如果关闭的状态，点击设置为打开推送的状态

                    // Type "1" is sent on the turning-on path and "2" on the turning-off path,
                    // both with bookId and trace.
                    Map<String, String> map = new HashMap();
                    map.put("type", "1");
                    StatisticsManager.getInstance().onEvent("12-60-2", "click", StatisticsManager.getInstance().buildParams(bookId,trace, map));
                    // The agreement flag is saved even when notifications turn out to be disabled
                    // and the switch stays off.
                    DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_agree_push", true);

                    // bookPushState is read later on a background thread, so it must be set before
                    // either database task is submitted.
                    ReadSettingManager.getInstance().bookPushState=1;
                    //如果没有开启通知。则跳转通知设置页
                    boolean isChecked = AppUtils.isNotificationEnabled(EvveZaApplication.getContext());
                    YYLog.logE("pushState","书签开启通知 设置通知开关状态 == "+isChecked);

                    if (!isChecked) {
                        // When context is not an Activity, no settings page opens and pushToggled
                        // stays unset, but the book flag is still written and the method still
                        // returns.
                        if (context instanceof Activity){
                            YYLog.logE("pushState","书签开启通知 跳往设置页 == ");
                            ReadSettingManager.getInstance().pushToggled=true;
                            AppUtils.openNotificationSettings((Activity)context, Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        }
                        // Writes bookPushState, already 1, for this book. This separate write is
                        // needed because the return below skips the shared write further down.
                        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                                .submit(new PriorityRunnable(Priority.HIGH) {
                                    @Override
                                    public void run() {
                                        YYLog.logE("pushState","目录开启通知 跳往设置页 更新书籍开关 == "+ReadSettingManager.getInstance().bookPushState);
                                        AppDatabase.getDatabase().bookDao().updatePushState(bookId,ReadSettingManager.getInstance().bookPushState);
                                    }
                                });
                        return;
                    }
                    // The global switch turns on only after system notifications were found to be
                    // enabled.
                    ReadSettingManager.getInstance().pushState = 1;
                } else {

                    YYLog.logE("pushState","书签关闭通知  只需更新书籍push开关状态 == ");
                    // Turning off clears both the per-book flag and the global flag, with no
                    // notification check.
                    ReadSettingManager.getInstance().bookPushState=0;
                    ReadSettingManager.getInstance().pushState = 0;
                    Map<String, String> map = new HashMap();
                    map.put("type", "2");
                    StatisticsManager.getInstance().onEvent("12-60-2", "click", StatisticsManager.getInstance().buildParams(bookId,trace, map));

                }
                // The database write runs off the UI thread and reads bookPushState when it
                // executes, not when it was submitted.
                DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                        .submit(new PriorityRunnable(Priority.HIGH) {
                            @Override
                            public void run() {
                                YYLog.logE("pushState","目录开启通知 正常更新数据库 更新书籍开关 == "+ReadSettingManager.getInstance().bookPushState);
                                AppDatabase.getDatabase().bookDao().updatePushState(bookId,ReadSettingManager.getInstance().bookPushState);
                            }
                        });
                // Reached only after pushState was set to its new value, so the icon and the
                // listener both see the switched state.
                pushImage.setImageResource( switchResource(ReadSettingManager.getInstance().pushState == 1) );
                if (catalogListener != null) {
                    catalogListener.changePushState();
                }

                break;

        }
    }

    //同步通知开关的显示状态
    public void syncPushState(){
        // Redraws only the icon from the global pushState, with no database write or statistics
        // event, so a host can bring the switch back in line with the shared state.
        YYLog.logE("pushState","阅读页同步书签通知状态 == " + ReadSettingManager.getInstance().pushState);
        pushImage.setImageResource(switchResource(ReadSettingManager.getInstance().pushState == 1));

    }


    /**
     * A null book is ignored. Name and cover are set only when non-empty, so an empty value keeps
     * what the views showed before. The name is passed through SignUtils.truncate with 8.
     */
    public void setBookData(BookShelfItem book) {
        if (book==null) return;

        bookId=book.getBookId();

        if (!TextUtils.isEmpty(book.getBookName())) {
            bookNameView.setText(SignUtils.truncate(book.getBookName(), 8));
        }
        if (!TextUtils.isEmpty(book.getBookCover())) {
            ImageLoaderUtils.ImageLoader.load(bookCoverView.getContext(), book.getBookCover(), bookCoverView);
        }
    }

    /**
     * Takes the engine from the listener and fills the list at once. A null listener is stored but
     * leaves the engine and the list untouched.
     */
    public void setCatalogListener(ChapterManager.CatalogListener listener) {
        this.catalogListener = listener;
        if (listener != null) {
            markEngine = listener.getMarkEngine();
            initAdapter();
        }
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    /**
     * Binds BookMarkItem rows into mark_list_item using the enclosing view's color and alpha
     * fields, so each row reflects the theme current when it was last bound. Marks that share a
     * chapter are drawn as one group.
     */
    private class MarkAdapter extends BaseQuickAdapter<BookMarkItem, MarkAdapter.ItemHolder> {

        public MarkAdapter() {
            super(R.layout.mark_list_item);
        }

        @Override
        protected void convert(@NonNull MarkAdapter.ItemHolder helper, BookMarkItem item) {
            helper.setText(R.id.title, item.getChapterName())
                    .setTextColor(R.id.title, ContextCompat.getColor(EvveZaApplication.getContext(), titleColor))
                    .setText(R.id.describe, item.getMarkName())
                    .setTextColor(R.id.describe, ContextCompat.getColor(EvveZaApplication.getContext(), describeColor))
                    .setBackgroundColor(R.id.line_v, ContextCompat.getColor(EvveZaApplication.getContext(), lineColor));
            helper.getView(R.id.title).setAlpha(contentAlpha);
            helper.getView(R.id.describe).setAlpha(contentAlpha);
            // The tag is how onItemClick and onDialogAction find the mark for a tapped row.
            helper.rowView.setTag(item);

            // The time shows only when present, formatted with a fixed year-to-seconds pattern and
            // Locale.CHINA; otherwise its view is hidden so a recycled row shows no old time.
            Date createTime = item.getCreateTime();
            if (createTime != null) {
                helper.setVisible(R.id.create_time, true);
                helper.setText(R.id.create_time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(createTime))
                        .setTextColor(R.id.create_time, ContextCompat.getColor(EvveZaApplication.getContext(), timeColor));
                helper.getView(R.id.create_time).setAlpha(contentAlpha);
            } else {
                helper.setVisible(R.id.create_time, false);
            }

            // Groups rows by chapterIndex: the chapter title shows only on the first row of a run
            // of equal indices, and the divider only on the last row of a run. Example with
            // indices 3, 3, 5: row 0 shows the title and hides the line, row 1 hides the title and
            // shows the line, and row 2 shows both, as the start of a new chapter and the last
            // row.
            List<BookMarkItem> marks = getData();
            int position = getItemPosition(item);

            // A row whose item is not found in the data returns here, so its title and divider
            // keep whatever visibility the recycled holder last had.
            if (position < 0) {
                return;
            } else if (position == 0) {
                helper.setGone(R.id.title, false);
            } else {
                BookMarkItem beforeMark = marks.get(position - 1);
                if (item.getChapterIndex() == beforeMark.getChapterIndex()) {
                    helper.setGone(R.id.title, true);
                } else {
                    helper.setGone(R.id.title, false);
                }
            }

            int after = position + 1;
            if (position == marks.size() - 1) {
                helper.setGone(R.id.line_v, false);
            } else if (after < marks.size()) {
                BookMarkItem afterMark = marks.get(after);
                if (item.getChapterIndex() == afterMark.getChapterIndex()) {
                    helper.setGone(R.id.line_v, true);
                } else {
                    helper.setGone(R.id.line_v, false);
                }
            } else {
                helper.setGone(R.id.line_v, false);
            }
        }

        /**
         * Counts only the data rows, and returns 0 when there is no list.
         */
        @Override
        public int getItemCount() {
            return getData() == null ? 0 : getData().size();
        }

        /**
         * Keeps the item view as rowView so convert can tag the whole row with its mark.
         */
        class ItemHolder extends BaseViewHolder {
            View rowView;

            public ItemHolder(View itemView) {
                super(itemView);
                rowView = itemView;
            }
        }
    }
}
