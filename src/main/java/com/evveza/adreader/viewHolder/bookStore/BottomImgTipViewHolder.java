/*
 * Turns the book store's image-tip footer into a text tip. instantiateUI hides the layout's
 * bookStoreItemBottomImg and adds a centered "没有更多了" label to the binding's root.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evveza.adreader.binding.FragmentBookStoreItemImgTipsBinding;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/**
 * The end of a book store list: "没有更多了" in place of the layout's (empty) picture.
 */
public class BottomImgTipViewHolder extends BaseViewHolder {

    public BottomImgTipViewHolder(View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        FragmentBookStoreItemImgTipsBinding binding = FragmentBookStoreItemImgTipsBinding.bind(view);
        binding.bookStoreItemBottomImg.setVisibility(View.GONE);
        TextView text = new TextView(view.getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setTextColor(0xff999999);
        text.setText("没有更多了");
        // 16 dp of top and bottom padding, converted to pixels with the display density, for
        // example 32 px at density 2.
        int padding = (int) (16 * view.getResources().getDisplayMetrics().density);
        text.setPadding(0, padding, 0, padding);
        // The params set no RelativeLayout rules, so the label lies at the top of the root and
        // spans its full width.
        binding.getRoot().addView(text, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
