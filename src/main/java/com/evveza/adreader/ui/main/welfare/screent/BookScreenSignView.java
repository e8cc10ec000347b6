/*
 * A themed sign-in card for the reading screen that inflates its layout into itself and forwards
 * sign clicks and settings to its presenter. initView binds the child views and wires the button
 * to presenter.onSignClick. applyTheme turns a theme number into colour and drawable resource ids,
 * stores them in fields, and restyles the bound views. applyTheme dereferences the views set in
 * initView, so it needs initView to have run first. getStyle and setFromPage only delegate to the
 * presenter, so they need one attached.
 */
package com.evveza.adreader.ui.main.welfare.screent;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.R;
import com.evveza.common.ui.mvp.YLBaseView;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;

public class BookScreenSignView extends YLBaseView<BookScreenSignPresenter> {
    ConstraintLayout signContainer;
    ImageView headBgImage;
    ImageView headImage;
    TextView contentText1;
    TextView contentText2;
    ImageView contentImage;
    Button signButton;
    SignCompleteListener signCompleteListener;

    /**
     * These resource ids start at 0 and are only set by applyTheme. A theme number with no
     * matching branch keeps whatever ids the previous call chose, which is 0 if no call has
     * matched yet.
     */
    int backgroundColorRes = 0;
    int textColorRes = 0;
    int buttonTextColorRes = 0;
    int contentImageRes = 0;
    int buttonBackgroundRes = 0;
    int titleBackgroundRes = 0;

    public BookScreenSignView(Context context) {
        super(context);
    }

    public BookScreenSignView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BookScreenSignView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Themes 2 and 7 share the yellow palette, and 4 and 8 share the pink one. Only 5 (brown) and
     * 6 (night) switch to their own content image, button and title drawables. Themes 1, 2, 3, 4,
     * 7 and 8 all use the default drawables and differ only in colours, apart from 5 and 6 also
     * using grey or muted button text.
     */
    private void applyTheme(int theme) {
        if (theme == 2 || theme == 7) {
            // 黄色主题
            backgroundColorRes = R.color.color_FCF1D8;
            textColorRes = R.color.color_462E0C;
            buttonTextColorRes = R.color.color_white;
            contentImageRes = R.drawable.sign_read_content_img;
            buttonBackgroundRes = R.drawable.sign_read_btn;
            titleBackgroundRes = R.drawable.sign_read_title_bg;
        } else if (theme == 3) {
            // 白色主题
            backgroundColorRes = R.color.color_F6F6F6;
            textColorRes = R.color.color_222222;
            buttonTextColorRes = R.color.color_white;
            contentImageRes = R.drawable.sign_read_content_img;
            buttonBackgroundRes = R.drawable.sign_read_btn;
            titleBackgroundRes = R.drawable.sign_read_title_bg;
        } else if (theme == 1) {
            // 护眼绿
            backgroundColorRes = R.color.color_E0EDD3;
            textColorRes = R.color.color_262C1F;
            buttonTextColorRes = R.color.color_white;
            contentImageRes = R.drawable.sign_read_content_img;
            buttonBackgroundRes = R.drawable.sign_read_btn;
            titleBackgroundRes = R.drawable.sign_read_title_bg;
        } else if (theme == 5) {
            // 棕色主题
            backgroundColorRes = R.color.color_2E2620;
            textColorRes = R.color.color_B4A79F;
            buttonTextColorRes = R.color.color_ccc;
            contentImageRes = R.drawable.sign_read_content_img_brown;
            buttonBackgroundRes = R.drawable.sign_read_btn_brown;
            titleBackgroundRes = R.drawable.sign_read_title_bg_brown;
        } else if (theme == 6) {
            // 夜间主题
            backgroundColorRes = R.color.color_222222;
            textColorRes = R.color.color_707070;
            buttonTextColorRes = R.color.color_666666;
            contentImageRes = R.drawable.sign_read_content_img_night;
            buttonBackgroundRes = R.drawable.sign_read_btn_night;
            titleBackgroundRes = R.drawable.sign_read_title_bg_night;
        } else if (theme == 4 || theme == 8) {
            // 粉色主题
            backgroundColorRes = R.color.color_FFEFED;
            textColorRes = R.color.color_4D1A23;
            buttonTextColorRes = R.color.color_white;
            contentImageRes = R.drawable.sign_read_content_img;
            buttonBackgroundRes = R.drawable.sign_read_btn;
            titleBackgroundRes = R.drawable.sign_read_title_bg;
        }

        // 容器背景设置动态颜色
        GradientDrawable signContainerDrawable = (GradientDrawable) signContainer.getBackground();
        signContainerDrawable.setColor(getResources().getColor(backgroundColorRes));

        // 文字颜色设置
        contentText1.setTextColor(getResources().getColor(textColorRes));
        contentText2.setTextColor(getResources().getColor(textColorRes));

        // 配图资源设置
        contentImage.setImageResource(contentImageRes);

        // 按钮样式设置
        signButton.setTextColor(getResources().getColor(buttonTextColorRes));
        signButton.setBackgroundResource(buttonBackgroundRes);

        // 头部标题资源设置
        headBgImage.setImageResource(titleBackgroundRes);

        // The presenter is told only after every view has been restyled. The null check lets the
        // theme be applied before a presenter is attached.
        if (presenter != null) {
            presenter.onThemeApplied();
        }
    }

    @Override
    public void initView(View contentView) {

        signContainer = contentView.findViewById(R.id.sign_container);
        headBgImage = contentView.findViewById(R.id.image_head_bg);
        headImage = contentView.findViewById(R.id.image_head_img);
        contentText1 = contentView.findViewById(R.id.tv_content1);
        contentText2 = contentView.findViewById(R.id.tv_content2);
        contentImage = contentView.findViewById(R.id.img_content);
        signButton = contentView.findViewById(R.id.img_btn);

        // OnTimeClickListener receives 2*1000, which is 2000. Clicks reach onTimeClick, which is
        // the only path from this button to the presenter.
        signButton.setOnClickListener(new OnTimeClickListener(2*1000) {
            @Override
            public void onTimeClick(View v) {
                // There is no null check here, so a presenter must be attached before the button
                // can be clicked.
                presenter.onSignClick();
            }
        });
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
      // Inflating with this as the root attaches the layout's children to this view. The returned
      // value is therefore this view itself, and its children are what initView looks up by id.
      return   inflater.inflate(R.layout.view_book_screen_sign, this);
    }

    /**
     * This reads straight from the presenter, so it throws if no presenter is attached yet.
     */
    public int getStyle() {
        return presenter.getStyle();
    }


    // 签到完成回调注册
    public void setOnSignCompleteListener(SignCompleteListener listener) {
        this.signCompleteListener = listener;
    }

    /**
     * The flag is stored only in the presenter and not in this view.
     */
    public void setFromPage(boolean fromPage) {
        presenter.setFromPage(fromPage);
    }

    /**
     * 签到完成回调接口
     */
    public interface SignCompleteListener {
        /**
         * 签到完成时的回调
         */
        void onSignComplete();
    }
}
