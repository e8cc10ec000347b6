/*
 * Shows a tappable banner at the end of a chapter, with a title, a description and an image taken
 * from a ChapterEndTaskCfg.DataBean. Callers supply the book id and trace through the setters and
 * the content through bindBanner, and applyTheme recolors the text for the reader's skin. Tapping
 * the image records a statistics event and, when the view sits in a ReadActivity, opens the
 * banner's jump URL.
 */
package com.evveza.adreader.ui.read.readPage.recommend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.bean.read.ChapterEndTaskCfg;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.ImageLoader;

import java.util.HashMap;

public class ChapterEndBannerView extends FrameLayout {

    /**
     * Holds the last bound banner; it stays null until bindBanner gets a non-null bean, and click
     * handling does nothing while it is null.
     */
    public ChapterEndTaskCfg.DataBean banner;

    ConstraintLayout container;
    TextView titleView;
    TextView describeView;
    ImageView imageView;
    ImageView maskView;

    int bookId;
    String trace;
    int skinTheme;
    boolean isNight;
    int textColor;

    /**
     * Only the constructor that takes attributes inflates the layout and looks up the child views;
     * with this one the view fields stay null.
     */
    public ChapterEndBannerView(Context context) {
        super(context);
    }

    public ChapterEndBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.read_chapter_end_banner, this);
        container = findViewById(R.id.read_chapter_end_banner_contianer);
        titleView = findViewById(R.id.read_chapter_end_banner_title);
        describeView = findViewById(R.id.read_chapter_end_banner_describe);
        imageView = findViewById(R.id.read_chapter_end_banner_img);
        maskView = findViewById(R.id.read_chapter_end_banner_mask);
        // Only the image reacts to taps; the title and description have no click handling.
        imageView.setOnClickListener(view -> onBannerClick(view));
    }


    private void onBannerClick(View v) {
        if (null == this.banner)
            return;
        // The tracked event uses the bookId and trace fields as they are at click time, so
        // setBookId and setTrace should run before the user can tap.
        StatisticsManager.getInstance().trackEvent("12-50-1", "click",
                StatisticsManager.getInstance().buildParams(bookId, trace, new HashMap<>()));

        if (getContext() instanceof ReadActivity) {
            ReadActivity readActivity = (ReadActivity)getContext();
            String cuid = "";
            // Builds a separate jump trace with the same event id and the book id as text; this
            // local shadows the trace field, so the field is used only by the tracking call above.
            String trace = StatisticsManager.getInstance().buildJumpParams("", "12-50-1", + bookId+"", new HashMap<>());
            AppUtils.openJumpUrl(readActivity, this.banner.bannerJumpUrl, cuid, trace);
        }
    }


    public void applyTheme(int skinTheme, int textColor, boolean isNight) {
        this.skinTheme = skinTheme;
        this.textColor = textColor;
        this.isNight = isNight;

        try {
            int titleColor = 0;
            int describetColor = 0;

            // The mask is hidden first so that only the theme 6 branch shows it, and switching to
            // any other theme hides it again.
            maskView.setVisibility(View.GONE);

            // Themes 2 and 7 share one palette and themes 4 and 8 share another; a theme value
            // with no branch leaves both colors at 0, which makes the text fully transparent.
            if (skinTheme == 2 || skinTheme == 7) {
                titleColor = 0xFF462E0C;
                describetColor = 0xFF716145;
            } else if (skinTheme == 3) {
                titleColor = 0xFF222222;
                describetColor = 0xFF666666;

            } else if (skinTheme == 1) {
                titleColor = 0xFF262C1F;
                describetColor = 0xFF4E5744;

            } else if (skinTheme == 4 || skinTheme == 8) {
                titleColor = 0xFF4D1A23;
                describetColor = 0xFF9F5F57;

            } else if (skinTheme == 5) {
                titleColor = 0xFFB4A79F;
                describetColor = 0xFF988D88;

            } else if (skinTheme == 6) {/*黑暗*/
                maskView.setVisibility(View.VISIBLE);

                titleColor = 0xFF707070;
                describetColor = 0xFF565656;

            }

            titleView.setTextColor(titleColor);
            describeView.setTextColor(describetColor);

        } catch (Exception e) {
            // Any exception during recoloring is printed and swallowed, so the views can be left
            // partly themed.
            e.printStackTrace();
        }
    }

    /**
     * 绑定数据
     */
    public void bindBanner(ChapterEndTaskCfg.DataBean banner) {
        // A null banner is ignored and the previously bound content stays on screen.
        if (null == banner)
            return;
        this.banner = banner;

        titleView.setText(banner.bannerTitle);
        describeView.setText(banner.bannerDesc);
        // The image loads into imageView from the banner's URL, while the title and description
        // are set as plain text.
        ImageLoader.loadImage(imageView, banner.bannerImageUrl, 4);
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }
}
