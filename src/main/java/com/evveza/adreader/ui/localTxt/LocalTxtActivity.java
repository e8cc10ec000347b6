/*
 * onCreate builds the list and starts scan, which walks the external storage root on a background
 * executor, sorts what it found and posts it back, where files is replaced and redrawn. Ticks live
 * in the selected set of paths, which the row taps, the title counter and returnSelected all
 * share. Whether a file is already imported is read from DefaultKV each time its row binds.
 */
package com.evveza.adreader.ui.localTxt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.ui.main.bookshelf.LocalBookHelper;
import com.evveza.common.YYHandler;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.executor.DefaultExecutorSupplier;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Local TXT import: lists the .txt files found in the device storage (newest first) and marks
 * the ones already imported. Tapping files ticks them; the title's "导入" returns the ticked files
 * to the shelf ("list", a list of LocalFileEntity, and "page", 1), which imports them.
 */
public class LocalTxtActivity extends BaseActivity {
    /**
     * The root is depth 0; a folder at depth 5 is still listed, one at depth 6 is not. Example:
     * root/a/b/c/d/e/x.txt is found, root/a/b/c/d/e/f/x.txt is not.
     */
    private static final int MAX_DEPTH = 5;

    /**
     * Replaced as a whole by scan's result; the rows index into it.
     */
    private final List<LocalFileEntity> files = new ArrayList<>();
    /**
     * Absolute paths of the ticked files; returnSelected matches them against files.
     */
    private final Set<String> selected = new HashSet<>();
    private RecyclerView.Adapter<FileHolder> adapter;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_text);
        findViewById(R.id.image_back).setOnClickListener(v -> finish());
        findViewById(R.id.magic_indicator).setVisibility(View.GONE);
        titleView = findViewById(R.id.tv_title);
        // The title doubles as the import button, and updateTitle shows the tick count on it.
        titleView.setOnClickListener(v -> returnSelected());
        updateTitle();

        // The list is built in code and becomes the only page of the ViewPager below.
        final RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<FileHolder>() {
            @NonNull
            @Override
            public FileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new FileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_local_txt, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull FileHolder holder, int position) {
                LocalFileEntity file = files.get(position);
                // A file counts as imported when the id stored under its path exceeds
                // LOCAL_BOOK_ID_BASE; a path with no entry reads as 0.
                boolean imported = DefaultKV.getInstance(LocalTxtActivity.this)
                        .getValue("key_local_book_path_" + file.getPath(), 0) > LocalBookHelper.LOCAL_BOOK_ID_BASE;
                holder.name.setText(file.getName());
                holder.size.setText(sizeText(file.getSize()));
                holder.already.setVisibility(imported ? View.VISIBLE : View.GONE);
                holder.select.setSelected(selected.contains(file.getPath()));
                // INVISIBLE keeps the tick's space, so imported rows line up with the others.
                holder.select.setVisibility(imported ? View.INVISIBLE : View.VISIBLE);
                holder.itemView.setOnClickListener(v -> {
                    if (imported) {
                        return;
                    }
                    // remove returns false when the path was not ticked, so each tap toggles the
                    // tick.
                    if (!selected.remove(file.getPath())) {
                        selected.add(file.getPath());
                    }
                    // The holder's current position is used, not the position captured at bind
                    // time.
                    notifyItemChanged(holder.getAdapterPosition());
                    updateTitle();
                });
            }

            @Override
            public int getItemCount() {
                return files.size();
            }
        };
        list.setAdapter(adapter);
        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The same list view is added whenever the page is instantiated, and destroyItem
                // removes it again.
                container.addView(list);
                return list;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        scan();
    }

    private void updateTitle() {
        titleView.setText(selected.isEmpty() ? "本地导入" : "导入(" + selected.size() + ")");
    }

    private void scan() {
        // The file walk runs off the main thread; only the list update is posted back.
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(() -> {
            List<LocalFileEntity> found = new ArrayList<>();
            collect(Environment.getExternalStorageDirectory(), 0, found);
            // Newest first by last-modified time, which is stored as createTime.
            found.sort((a, b) -> Long.compare(b.getCreateTime(), a.getCreateTime()));
            YYHandler.getInstance().runOnUi(() -> {
                files.clear();
                files.addAll(found);
                adapter.notifyDataSetChanged();
            });
        });
    }

    private static void collect(File dir, int depth, List<LocalFileEntity> out) {
        // A null folder, a folder past MAX_DEPTH, or a folder whose listFiles returns null ends
        // that branch.
        File[] children = dir == null || depth > MAX_DEPTH ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Hidden files and folders, whose names start with a dot, are skipped along with
            // everything inside them.
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, depth + 1, out);
            } else if (child.getName().toLowerCase(Locale.ROOT).endsWith(".txt") && child.length() > 0) {
                out.add(new LocalFileEntity(child.getAbsolutePath(), child.getName(), child.length(), child.lastModified()));
            }
        }
    }

    private void returnSelected() {
        if (selected.isEmpty()) {
            return;
        }
        ArrayList<LocalFileEntity> result = new ArrayList<>();
        // Iterating files rather than selected keeps the result in list order, newest first.
        for (LocalFileEntity file : files) {
            if (selected.contains(file.getPath())) {
                result.add(file);
            }
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra("list", result);
        // "page" is sent as the string "1", not as an int.
        data.putExtra("page", "1");
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Example: 1536 bytes give "1.5K"; 3145728 bytes give "3.0M"; anything under 1048576 bytes is
     * shown in K, such as 512 bytes as "0.5K".
     */
    private static String sizeText(long bytes) {
        if (bytes >= 1024 * 1024) {
            return String.format(Locale.ROOT, "%.1fM", bytes / 1024f / 1024f);
        }
        return String.format(Locale.ROOT, "%.1fK", bytes / 1024f);
    }

    private static class FileHolder extends RecyclerView.ViewHolder {
        final ImageView select;
        final TextView name;
        final TextView size;
        final TextView already;

        FileHolder(View itemView) {
            super(itemView);
            select = itemView.findViewById(R.id.image_select);
            name = itemView.findViewById(R.id.text_name);
            size = itemView.findViewById(R.id.text_size);
            already = itemView.findViewById(R.id.text_already);
        }
    }
}
