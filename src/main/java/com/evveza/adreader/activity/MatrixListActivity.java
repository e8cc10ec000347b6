/*
 * Lists one recommendation block's entries in a RecyclerView built in code as the whole content
 * view. The start method puts the title and list id into the intent; onCreate reads them, sets the
 * adapter over the items field and posts a single request. The response is converted on the
 * callback and swapped into items on the UI thread before the adapter is told. Each row prefers
 * icon over iconUrl and jumpUrl over url, falling back when the first is empty.
 */
package com.evveza.adreader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.ImageLoaderUtils;
import com.evveza.common.YYHandler;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The whole list of a personal-page recommendation block (action 59, by listId): icon and title
 * per entry; a tap opens the entry's link.
 */
public class MatrixListActivity extends BaseActivity {
    private static final String KEY_TITLE = "title";
    private static final String KEY_LIST_ID = "listId";

    /**
     * Changed only on the UI thread, so the adapter never sees it mid-update.
     */
    private final List<MatrixItem> items = new ArrayList<>();
    private RecyclerView.Adapter<ItemHolder> adapter;

    /** An entry of the list. */
    static class MatrixItem {
        int id;
        String title;
        String icon;
        String iconUrl;
        String url;
        String jumpUrl;
    }

    public static void startMatrixListActivity(Context context, String title, int listId) {
        // A null context starts nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MatrixListActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_LIST_ID, listId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing title extra gives a null title.
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<ItemHolder>() {
            @NonNull
            @Override
            public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ItemHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.personal_matrix_cell_layout, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
                MatrixItem item = items.get(position);
                holder.title.setText(item.title);
                // Falls back to iconUrl when icon is null or empty.
                ImageLoaderUtils.ImageLoader.loadIcon(holder.icon, TextUtils.isEmpty(item.icon) ? item.iconUrl : item.icon);
                // The link is computed per bind and a new listener set, so a recycled holder never
                // keeps the previous row's link.
                String link = TextUtils.isEmpty(item.jumpUrl) ? item.url : item.jumpUrl;
                holder.itemView.setOnClickListener(v -> AppUtils.openJumpUrl(MatrixListActivity.this, link, item.title, ""));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        list.setAdapter(adapter);
        setContentView(list);
        // Without the extra, listId 0 is requested.
        load(getIntent().getIntExtra(KEY_LIST_ID, 0));
    }

    private void load(int listId) {
        Map<String, String> params = new HashMap<>();
        params.put("listId", String.valueOf(listId));
        String url = ActionUrl.getUrl(this, 59, params);
        ApiEngine.postFormASync(this, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // A non-zero code leaves the list as it is and shows nothing to the user.
                if (response.getCode() != 0) {
                    return;
                }
                Object data = response.getData();
                // The data may be the list itself or a map holding it under "list"; for
                // {"list":[...]} the inner list is converted, while a map without "list" is passed
                // on as is.
                if (data instanceof Map && ((Map<?, ?>) data).get("list") != null) {
                    data = ((Map<?, ?>) data).get("list");
                }
                List<MatrixItem> loaded = AppUtils.convertObjectWithType(data, new TypeToken<List<MatrixItem>>() {
                }.getType());
                YYHandler.getInstance().runOnUi(() -> {
                    // Clearing before addAll makes a reload replace the entries instead of
                    // appending; a null conversion result leaves the list empty.
                    items.clear();
                    if (loaded != null) {
                        items.addAll(loaded);
                    }
                    adapter.notifyDataSetChanged();
                });
            }
        }, null, false);
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.person_matrix_cell_icon);
            title = itemView.findViewById(R.id.person_matrix_cell_title);
        }
    }
}
