/*
 * Shows up to three book covers as a fan: a 30×40 dp center cover with a smaller cover tilted to
 * each side. initViews builds the views, a posted task sizes and rotates the side covers, and
 * setImageUrl fills them from an array in center, left, right order.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.util.DensityUtil;
import com.evveza.adreader.util.ImageLoaderUtils.ImageLoader;

/**
 * 三本书封面图片展示控件
 */
public class AssembleBooksView extends FrameLayout {
    ImageView leftBook;
    ImageView centerBook;
    ImageView rightBook;

    public AssembleBooksView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public AssembleBooksView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AssembleBooksView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 设置左右图书的倾斜角度，和视图中间的图书一起组成一个扇形布局
     * @param left 左边图书
     * @param right 右边图书
     */
    private void tiltBooks(LayoutParams left, LayoutParams right) {
        // The side covers become 27×36 dp and pivot at their bottom center. The −12° and 12°
        // rotations therefore lean their tops outward while their bases stay in place.
        left.height = DensityUtil.dpToPx(36);
        left.width = DensityUtil.dpToPx(27);
        leftBook.setPivotX(left.width / 2F);
        leftBook.setPivotY(left.height);
        leftBook.setLayoutParams(left);
        leftBook.setRotation(-12);

        right.height = DensityUtil.dpToPx(36);
        right.width = DensityUtil.dpToPx(27);
        rightBook.setPivotX(right.width / 2F);
        rightBook.setPivotY(right.height);
        rightBook.setLayoutParams(right);
        rightBook.setRotation(12);
    }

    void initViews(Context context) {
        leftBook = new ImageView(context);
        leftBook.setScaleType(ImageView.ScaleType.FIT_XY);
        leftBook.setBackgroundColor(0xFFE0E0E0);
        // The side covers start as WRAP_CONTENT by MATCH_PARENT and get fixed sizes only once
        // tiltBooks runs.
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        left.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(leftBook, left);

        rightBook = new ImageView(context);
        rightBook.setScaleType(ImageView.ScaleType.FIT_XY);
        rightBook.setBackgroundColor(0xFFE0E0E0);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        right.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        addView(rightBook, right);

        // Added last, the center cover draws on top where it overlaps the tilted side covers.
        centerBook = new ImageView(context);
        LayoutParams center = new LayoutParams(DensityUtil.dpToPx(30), DensityUtil.dpToPx(40));
        center.gravity = Gravity.CENTER;
        addView(centerBook, center);
        centerBook.setScaleType(ImageView.ScaleType.FIT_XY);
        centerBook.setBackgroundColor(0xFFE0E0E0);

        // Deferred through post, so the resizing and rotation run after the current message
        // instead of during construction.
        centerBook.post(() -> tiltBooks(left, right));
    }

    /**
     * Index 0 goes to the center, 1 to the left and 2 to the right. Slots beyond the array's
     * length are left untouched.
     */
    public void setImageUrl(String[] bookUrls) {
        if (centerBook == null) {
            return;
        }
        if (bookUrls.length > 0) {
            ImageLoader.load(centerBook, bookUrls[0], 2);
        }
        if (bookUrls.length > 1) {
            ImageLoader.load(leftBook, bookUrls[1], 2);
        }
        if (bookUrls.length > 2) {
            ImageLoader.load(rightBook, bookUrls[2], 2);
        }
    }
}
