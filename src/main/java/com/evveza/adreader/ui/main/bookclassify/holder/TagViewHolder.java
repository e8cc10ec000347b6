package com.evveza.adreader.ui.main.bookclassify.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.Map;

/**
 * A module tag cell: the group name as its small tag and the tag's name. A tap reports the tag to
 * the row listener; reportExposure sends the tag's show event once per record map.
 */
public class TagViewHolder extends BaseViewHolder {
    private TextView groupView;
    private TextView nameView;

    public TagViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        groupView = view.findViewById(R.id.classify_content_tag_left_tag);
        nameView = view.findViewById(R.id.classify_content_tag_left_title);
    }

    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);
        ContentItem item = (ContentItem) renderObject;
        groupView.setText(item.title);
        groupView.setVisibility(TextUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE);
        nameView.setText(item.moduleTag == null ? item.name : item.moduleTag.name);
        itemView.setSelected(item.selected);
        itemView.setOnClickListener(v -> {
            if (viewHolderListener != null) {
                viewHolderListener.onClickListener(item.moduleTag, "");
            }
        });
    }

    /** Sends the show event of the tag unless records already holds it. */
    @SuppressWarnings("unchecked")
    public void reportExposure(Map records) {
        if (!(viewRenderObject instanceof ContentItem)) {
            return;
        }
        ContentItem item = (ContentItem) viewRenderObject;
        if (TextUtils.isEmpty(item.biKey)) {
            return;
        }
        String key = item.biKey + "_" + item.biId;
        if (records.containsKey(key)) {
            return;
        }
        records.put(key, Boolean.TRUE);
        StatisticsManager.getInstance().reportEvent(item.biKey, "show",
                StatisticsManager.getInstance().buildMapParams(item.biId, item.biTrace, item.biParams));
    }
}
