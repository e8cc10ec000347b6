/*
 * Displays the read-time task panel: a title, a look label with an icon, and a grid of task items
 * fed by ReadTaskAdapter. The view implements ReadTimeTaskHost and passes itself to the adapter,
 * which gives the adapter access to the book id and trace stored here. Item taps are forwarded by
 * position to the registered ReadTimeTaskListener. applyTheme both refreshes the items and
 * recolors the panel for the reader's skin.
 */
package com.evveza.adreader.ui.read.readPage.recommend.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.read.ReadTaskBean;
import com.evveza.adreader.ui.read.readPage.recommend.callback.ReadTimeTaskHost;
import com.evveza.adreader.ui.read.readPage.recommend.callback.ReadTimeTaskListener;
import com.evveza.adreader.ui.read.readPage.recommend.view.adapter.ReadTaskAdapter;
import com.evveza.common.adapter.RecyclerAdapter;

import java.util.List;

public class ReadTimeTaskView extends FrameLayout implements ReadTimeTaskHost {

    /**
     * Sets the column count of the grid; it is read once, when the layout manager is created, so
     * changing it later does not affect views that are already built.
     */
    public static int SPAN_COUNT = 5;

    ConstraintLayout container;
    TextView titleView;
    TextView lookTextView;
    ImageView lookImageView;
    RecyclerView recyclerView;
    ReadTaskAdapter adapter;

    ReadTimeTaskListener listener;

    String trace;
    int bookId;
    int skinTheme;
    boolean isNight;
    int textColor;


    /**
     * Only the constructor that takes attributes inflates the layout and creates the adapter; with
     * this one the views and adapter stay null.
     */
    public ReadTimeTaskView(Context context) {
        super(context);
    }

    public ReadTimeTaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (null == context)
            return;
        LayoutInflater.from(context).inflate(R.layout.read_time_task, this);
        container = findViewById(R.id.read_time_task_contianer);
        titleView = findViewById(R.id.read_time_task_title);
        lookTextView = findViewById(R.id.read_time_task_look_tv);
        lookImageView = findViewById(R.id.read_time_task_look_img);
        recyclerView = findViewById(R.id.read_time_task_look_recycler);
        // Each row of the grid holds SPAN_COUNT items, so with 5 columns a list of 7 tasks fills
        // one full row and two cells of a second.
        recyclerView.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        // The adapter receives this view as its host before any items arrive; the items come later
        // through applyTheme or replaceItems.
        adapter = new ReadTaskAdapter(context, this);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new RecyclerAdapter.AdapterListener<ReadTaskBean.ReadAgeBean.ListBean>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, ReadTaskBean.ReadAgeBean.ListBean listBean, int position) {
                // Taps made before a listener is registered are dropped, and the listener gets
                // only the position, not the bean.
                if (null != listener)
                    listener.onTaskClick(position);
            }

            @Override
            public void onItemLongClick(RecyclerAdapter.ViewHolder holder, ReadTaskBean.ReadAgeBean.ListBean listBean) {

            }
        });
    }




    /**
     * Stores the theme inputs in fields, swaps in the new item list when one is given, then sets
     * the panel background, text colors and look icon.
     */
    public void applyTheme(int skinTheme, int textColor, boolean isNight, List<ReadTaskBean.ReadAgeBean.ListBean> list) {
        this.skinTheme = skinTheme;
        this.textColor = textColor;
        this.isNight = isNight;

        // A null list keeps the current items, so callers can recolor without resending the data.
        if (null != adapter && null != list) {
            adapter.replace(list);
        }

        try {
            int bgColor = 0;
            int titleColor = 0;

            // Each known theme sets a background, one text color shared by the title and the look
            // label, and an icon; themes 5 and 6 have their own icons while the others share one.
            // An unlisted theme leaves both colors at 0, which makes the background and text
            // transparent, and keeps whatever icon was set before.
            if (skinTheme == 2 || skinTheme == 7) {
                bgColor = 0xFFECDEBE;
                titleColor = 0xFF462E0C;
                lookImageView.setImageResource(R.drawable.icon_read_time_task_look);
            } else if (skinTheme == 3) {
                bgColor = 0xFFE5E5E5;
                titleColor = 0xFF222222;
                lookImageView.setImageResource(R.drawable.icon_read_time_task_look);
            } else if (skinTheme == 1) {
                bgColor = 0xFFCBDABD;
                titleColor = 0xFF262C1F;
                lookImageView.setImageResource(R.drawable.icon_read_time_task_look);
            } else if (skinTheme == 4 || skinTheme == 8) {
                bgColor = 0xFFFBD9D5;
                titleColor = 0xFF4D1A23;
                lookImageView.setImageResource(R.drawable.icon_read_time_task_look);
            } else if (skinTheme == 5) {
                bgColor = 0xFF48413D;
                titleColor = 0xFFB4A79F;
                lookImageView.setImageResource(R.drawable.icon_read_time_task_look_brown);
            } else if (skinTheme == 6) { //暗黑
                bgColor = 0xFF202020;
                titleColor = 0xFF707070;
                lookImageView.setImageResource(R.drawable.icon_read_time_task_look_night);
            }

            // The container background must be a GradientDrawable; any other type throws a
            // ClassCastException, which the catch below prints, and the text colors that follow
            // are then skipped.
            GradientDrawable drawable = (GradientDrawable) container.getBackground();
            drawable.setColor(bgColor);

            titleView.setTextColor(titleColor);
            lookTextView.setTextColor(titleColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 替换数据
     */
    public void replaceItems(List<ReadTaskBean.ReadAgeBean.ListBean> items) {
        // When the view was built with the context-only constructor the adapter is null and the
        // items are ignored.
        if (null != adapter) {
            adapter.replace(items);
        }
    }

    /**
     * Exposed to the adapter through ReadTimeTaskHost; the value is whatever setBookId last
     * stored, or 0 before that.
     */
    @Override
    public int getBookId() {
        return bookId;
    }

    @Override
    public String getTrace() {
        return this.trace;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setReadTimeTaskListener(ReadTimeTaskListener listener) {
        this.listener = listener;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }
}
