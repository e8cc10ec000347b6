/*
 * Backs a list of ranked books. setData installs a list that the adapter shares with its caller.
 * appendItems and prependItems merge further pages into that list after dropping books whose id is
 * already present. getView binds each entry to a recycled row through a ViewHolder. Every change
 * to the list is followed by notifyDataSetChanged, and the merge methods return the list object
 * they changed, not a copy.
 */
package com.evveza.adreader.view.RankList;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.rankList.RankListBean;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.ImageLoaderUtils;
import com.evveza.adreader.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RankListAdapter extends BaseAdapter implements View.OnClickListener{
    private List<RankListBean> items;
    private Context context;
    public RankListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null and empty both count as empty, so callers can pass a raw response list without checking
     * it first.
     */
    public  static boolean isNonEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
    /**
     * Adds only unseen books at the end. If nothing survives the filter, the list is left alone
     * and a toast tells the user there is nothing more to load.
     */
    public List<RankListBean> appendItems(List<RankListBean> items) {
        List<RankListBean> newItems = filterNewItems(items);
        if (isNonEmpty(newItems)) {
            this.items.addAll(this.items.size() , newItems);
            notifyDataSetChanged();
        } else {
            ToastUtil.show(context, "没有更多了", 0);
        }

        return this.items;
    }
    /**
     * Inserts unseen books at index 0 in their incoming order, so fresh results appear above the
     * old ones. An empty result shows a toast saying the data is already the latest.
     */
    public List<RankListBean> prependItems(List<RankListBean> items) {
        List<RankListBean> newItems = filterNewItems(items);
        if (isNonEmpty(newItems)) {
            this.items.addAll(0, newItems);
            notifyDataSetChanged();
        } else {
            ToastUtil.show(context, "当前已经是最新数据", 0);
        }

        return this.items;
    }
    /**
     * Keeps incoming books whose id is not yet in the current list, preserving their order. For
     * example, current ids 1,2 and incoming ids 2,3 give just 3. If either list is null or empty,
     * the result is an empty list, never null.
     */
    public List<RankListBean> filterNewItems(List<RankListBean> items) {
        List<RankListBean> newItems = new ArrayList<>();

        if (isNonEmpty(items) && isNonEmpty(this.items)) {
            // Ids are checked with a linear contains, so each incoming item costs a scan of the
            // whole current list.
            List<Integer> ids = new ArrayList<>();
            for (RankListBean item : this.items) {
                ids.add(item.getBookId());
            }

            for (int i = 0; i < items.size(); i++) {
                RankListBean item = items.get(i);
                if (!ids.contains(item.getBookId())) {
                    newItems.add(item);
                }
            }
        }
        return newItems;


    }
    public void setData(List<RankListBean> items) {
        // Stores the caller's list itself, so later merges write into that same list.
        this.items = items;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (items != null && items.size() > 0) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.rank_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.bookName = convertView.findViewById(R.id.tv_book_name);
            viewHolder.bookInfo = convertView.findViewById(R.id.tv_book_info);
            viewHolder.author = convertView.findViewById(R.id.tv_book_author);
            viewHolder.hot = convertView.findViewById(R.id.tv_hot);
            viewHolder.type = convertView.findViewById(R.id.tv_book_type);
            viewHolder.cover = convertView.findViewById(R.id.iv_cover);
            viewHolder.tag = convertView.findViewById(R.id.iv_tag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        RankListBean item = items.get(position);
        viewHolder.bookName.setText(item.getBookName());
        viewHolder.bookInfo.setText(AppUtils.removeWhitespace(item.getIntro()));
        viewHolder.author.setText(item.getAuthorName());
        // The word count is formatted by AppUtils and then given a fixed unit suffix.
        viewHolder.hot.setText(AppUtils.formatCount(item.getWords()) + "万字");
        viewHolder.type.setText(" " + item.getClassifySecondName() + " ");
        ImageLoaderUtils.ImageLoader.loadCover(viewHolder.cover, item.getBookPic(), 4);
        // Visibility is set in both branches because a recycled row keeps the previous item's
        // state.
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            viewHolder.tag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tag.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView bookName;
        TextView bookInfo;
        TextView author;
        TextView hot;
        TextView type;
        ImageView cover;
        ImageView tag;
    }

    @Override
    public void onClick(View v) {

    }

    public interface ItemClickListener {

        void click(View view);

    }
}
