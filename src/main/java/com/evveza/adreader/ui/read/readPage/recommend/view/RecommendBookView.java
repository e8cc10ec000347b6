/*
 * Renders a recommended-book card with a cover, name, intro, up to two tags, a change button and
 * an add-to-shelf button. bindBook fills the content and picks the add button's label from the
 * shelf state. applyTheme sets every color from the skin value and keeps the colors in fields, and
 * showAdded switches the label once the book is added. Because the add button's color depends on
 * its label, applyTheme and showAdded read or set that text to choose between the added color and
 * the normal button color. Button taps go to the RecommendBookListener set through
 * setBookRecommendListener.
 */
package com.evveza.adreader.ui.read.readPage.recommend.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.evveza.adreader.R;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.ui.read.readPage.recommend.bean.RecommendBook;
import com.evveza.adreader.util.DensityUtil;
import com.evveza.adreader.util.ImageLoader;
import com.evveza.adreader.view.RecommendBookListener;

public class RecommendBookView extends FrameLayout {

    ConstraintLayout container;
    ImageView coverView;
    /**
     * Covers the cover image; only the theme 6 branch of applyTheme makes it visible.
     */
    ImageView coverMaskView;
    TextView introView;
    TextView nameView;

    Group tagGroup;
    TextView tagView1;
    TextView tagView2;

    Group classifyGroup;
    TextView classifyView1;
    TextView classifyView2;
    View classifyLine;

    TextView changeView;
    TextView addView;
    View lineView;

    /**
     * Stays null until setBookRecommendListener runs, and taps made before then are ignored.
     */
    RecommendBookListener listener;

    int skinTheme;
    boolean isNight;
    int textColor;

    /**
     * Colors are kept in fields so showAdded can reuse addedColor after applyTheme has run. Before
     * any theming they are 0, which is transparent.
     */
    int containerBgColor = 0;
    int introColor = 0;
    int nameColor = 0;
    int tagTextColor = 0;
    int tagBgColor = 0;
    int classifyColor = 0;
    int buttonTextColor = 0;
    int strokeColor = 0;
    int dividerColor = 0;
    int addedColor = 0;

    /**
     * Only the constructor that takes attributes inflates the layout and looks up the child views;
     * with this one every view field stays null.
     */
    public RecommendBookView(Context context) {
        super(context);
    }

    public RecommendBookView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.read_recommend_book, this);
        container = findViewById(R.id.read_recommend_book_contianer);
        coverView = findViewById(R.id.read_recommend_book_cover);
        coverMaskView = findViewById(R.id.read_recommend_book_cover_mask);
        introView = findViewById(R.id.read_recommend_book_intro);
        nameView = findViewById(R.id.read_recommend_book_name);
        tagGroup = findViewById(R.id.read_recommend_book_label_root);
        tagView1 = findViewById(R.id.read_recommend_book_label1);
        tagView2 = findViewById(R.id.read_recommend_book_label2);
        classifyGroup = findViewById(R.id.read_recommend_book_classify_root);
        classifyView1 = findViewById(R.id.read_recommend_book_classify1);
        classifyView2 = findViewById(R.id.read_recommend_book_classify2);
        classifyLine = findViewById(R.id.read_recommend_book_classify_line);
        changeView = findViewById(R.id.read_recommend_book_change);
        addView = findViewById(R.id.read_recommend_book_add);
        lineView = findViewById(R.id.read_recommend_book_line);

        changeView.setOnClickListener(view -> onChangeClick(view));
        addView.setOnClickListener(view -> onAddClick(view));
    }


    /**
     * Does no state check, so every tap reaches onChange whenever a listener is set.
     */
    private void onChangeClick(View view) {
        if (null != listener)
            listener.onChange();
    }

    private void onAddClick(View view) {
        // Once the label shows the added text, further taps never reach onAdd; until then every
        // tap calls it, so repeated taps before showAdded can call onAdd more than once.
        if ("已加入书架".equals(addView.getText()))
            return;

        if (null != listener)
            listener.onAdd();
    }

    public void showAdded() {
        // Does nothing when the layout was never inflated.
        if (null == addView)
            return;
        // Uses addedColor here, the same color applyTheme uses for this state.
        addView.setText("已加入书架");
        addView.setTextColor(addedColor);
    }

    public void applyTheme(int skinTheme, int textColor, boolean isNight) {
        this.skinTheme = skinTheme;
        this.textColor = textColor;
        this.isNight = isNight;

        try {

            // Hidden first so that only the theme 6 branch leaves the cover mask visible.
            coverMaskView.setVisibility(View.GONE);

            // Each branch assigns all ten color fields; themes 2 and 7 share a palette, as do
            // themes 4 and 8. A theme with no branch keeps the values from the last applied theme,
            // or 0 if none was applied, so the colors are not reset.
            if (skinTheme == 2 || skinTheme == 7) {
                containerBgColor = 0xFFECDEBE;
                tagBgColor = 0xFFD5C6A8;
                strokeColor = 0xFFC9B999;
                introColor = 0xFF462E0C;
                tagTextColor = 0xFF462E0C;
                buttonTextColor = 0xFF462E0C;
                nameColor = 0xFF716145;
                classifyColor = 0xFF716145;
                dividerColor = 0xFFE1D2B2;
                addedColor = 0xFF9A855F;

            } else if (skinTheme == 3) {
                containerBgColor = 0xFFE5E5E5;
                tagBgColor = 0xFFDADADA;
                strokeColor = 0xFFCBCBCB;
                introColor = 0xFF222222;
                tagTextColor = 0xFF222222;
                buttonTextColor = 0xFF222222;
                nameColor = 0xFF666666;
                classifyColor = 0xFF666666;
                dividerColor = 0xFFD9D9D9;
                addedColor = 0xFF838383;

            } else if (skinTheme == 1) {
                containerBgColor = 0xFFCBDABD;
                tagBgColor = 0xFFB7C7A7;
                strokeColor = 0xFFB7C7A7;
                introColor = 0xFF262C1F;
                tagTextColor = 0xFF262C1F;
                buttonTextColor = 0xFF262C1F;
                nameColor = 0xFF4E5744;
                classifyColor = 0xFF4E5744;
                dividerColor = 0xFFBFD0AE;
                addedColor = 0xFF77826D;

            } else if (skinTheme == 4 || skinTheme == 8) {
                containerBgColor = 0xFFFBD9D5;
                tagBgColor = 0xFFF0CBC7;
                strokeColor = 0xFFEEC1BB;
                introColor = 0xFF4D1A23;
                tagTextColor = 0xFF4D1A23;
                buttonTextColor = 0xFF4D1A23;
                nameColor = 0xFF9F5F57;
                classifyColor = 0xFF9F5F57;
                dividerColor = 0xFFF5CFCA;
                addedColor = 0xFFA7777B;

            } else if (skinTheme == 5) {
                containerBgColor = 0xFF48413D;
                tagBgColor = 0xFF5C534B;
                strokeColor = 0xFF625C58;
                introColor = 0xFFB4A79F;
                tagTextColor = 0xFFB4A79F;
                buttonTextColor = 0xFFB4A79F;
                nameColor = 0xFF988D88;
                classifyColor = 0xFF988D88;
                dividerColor = 0xFF534B46;
                addedColor = 0xFF7E736D;

            } else if (skinTheme == 6) { //黑暗
                containerBgColor = 0xFF202020;
                tagBgColor = 0xFF2F2F2F;
                strokeColor = 0xFF444444;
                introColor = 0xFF707070;
                tagTextColor = 0xFF707070;
                buttonTextColor = 0xFF707070;
                nameColor = 0xFF565656;
                classifyColor = 0xFF565656;
                dividerColor = 0xFF303030;
                addedColor = 0xFF474747;
                coverMaskView.setVisibility(View.VISIBLE);

            }

            introView.setTextColor(introColor);

            tagView1.setTextColor(tagTextColor);
            tagView2.setTextColor(tagTextColor);

            // The change button uses buttonTextColor, and the add button uses it too while its
            // label is not the added text.
            changeView.setTextColor(buttonTextColor);

            nameView.setTextColor(nameColor);
            classifyView1.setTextColor(classifyColor);
            classifyView2.setTextColor(classifyColor);

            // The bottom line and the classify separator share dividerColor.
            lineView.setBackgroundColor(dividerColor);
            classifyLine.setBackgroundColor(dividerColor);

            // Picks the color from the current label, so calling applyTheme after bindBook or
            // showAdded keeps an added book's button in addedColor.
            if ("已加入书架".equals(addView.getText())) {
                addView.setTextColor(addedColor);
            } else {
                addView.setTextColor(buttonTextColor);
            }

            // The container, both tag views and both buttons must have GradientDrawable
            // backgrounds, and each button also gets a 0.5 dp stroke converted to pixels. A
            // mismatched background throws, the catch prints it, and the backgrounds after it keep
            // their old colors, while the text colors above are already applied.
            GradientDrawable drawable = (GradientDrawable)container.getBackground();
            drawable.setColor(containerBgColor);

            ((GradientDrawable) tagView1.getBackground()).setColor(tagBgColor);
            ((GradientDrawable) tagView2.getBackground()).setColor(tagBgColor);


            ((GradientDrawable)changeView.getBackground()).setStroke(DensityUtil.toPx(getContext(),0.5f), strokeColor);
            ((GradientDrawable)addView.getBackground()).setStroke(DensityUtil.toPx(getContext(),0.5f), strokeColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 绑定数据
     */
    public void bindBook(RecommendBook recommendBook) {
        // A null book or a missing context leaves the previous content in place.
        if (null == recommendBook || null == getContext())
            return;

        // Fills the cover, intro and name text without touching any colors, which stay as the last
        // applyTheme set them.
        ImageLoader.loadImage(coverView, recommendBook.coverUrl, 2);
        introView.setText(recommendBook.intro);
        // The name is wrapped in title brackets, so a name of X shows as 《X》.
        nameView.setText("《" + recommendBook.name + "》");
        // Hidden when tags are empty.
        tagGroup.setVisibility(TextUtils.isEmpty(recommendBook.tags) ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(recommendBook.tags)) {
            // Tags are comma-separated: exactly two items fill both views, and any other count
            // shows only the first, so "a,b,c" shows just "a" and "a" shows "a".
            String[] tagArr = recommendBook.tags.split(",");
            if (tagArr.length == 2) {
                tagView1.setText(tagArr[0]);
                tagView2.setText(tagArr[1]);
                tagView2.setVisibility(VISIBLE);
            } else {
                tagView1.setText(tagArr[0]);
                // The second tag view is hidden here and shown again for two-tag books.
                tagView2.setVisibility(GONE);
            }
        }

        // The label comes from the shelf state at bind time, but only its text is set here; its
        // color comes from applyTheme or showAdded, so call applyTheme after bindBook to get a
        // matching color.
        if (BookShelfManager.getInstance().isOnShelf(recommendBook.bookId)) {
            addView.setText("已加入书架");
        } else {
            addView.setText("加书架，等会看");
        }
        // The classify group is made visible while both classify texts and their separator are
        // hidden, and this method sets no classify text.
        classifyGroup.setVisibility(View.VISIBLE);
        classifyView1.setVisibility(View.GONE);
        classifyView2.setVisibility(View.GONE);
        classifyLine.setVisibility(View.GONE);
    }

    public void setBookRecommendListener(RecommendBookListener listener) {
        this.listener = listener;
    }
}
