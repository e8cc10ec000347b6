/*
 * Shows the host's chapters in a bottom-sheet list. onAttach takes the host as the listener, and
 * onCreateView copies and orders the host's chapter list, scrolls to the current chapter and wires
 * the taps. The inner adapter draws its rows from that copy. The chapter id from the arguments
 * stays fixed while the sheet is open and marks the current row.
 */
package com.evveza.adreader.module.speech.chapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.binding.ListenBookItemBinding;
import com.evveza.adreader.binding.SpeechChapterListBinding;
import com.evveza.common.base.YYBottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bottom sheet of the book's chapters (from the host's OnChapterListener, in the host's order),
 * with the chapter being read marked. A tapped chapter is handed to the host to be read and the
 * sheet closes.
 */
public class SpeechChapterDialog extends YYBottomSheetDialogFragment {
    private static final String KEY_BOOK_ID = "keyBookId";
    private static final String KEY_CHAPTER_ID = "keyChapterId";

    private OnChapterListener listener;
    private final List<ChapterInfo> chapters = new ArrayList<>();
    /**
     * 0 when there are no arguments; it is compared with each chapter id both for the row mark and
     * for the initial scroll.
     */
    private int chapterId;

    public interface OnChapterListener {
        boolean isPositiveOrder();

        void setPositiveOrder();

        void gotoChapter(int chapterId);

        List<ChapterInfo> getChapterList();

        void chapterName(String chapterName);
    }

    public static SpeechChapterDialog newInstance(int bookId, int chapterId) {
        SpeechChapterDialog dialog = new SpeechChapterDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_BOOK_ID, bookId);
        args.putInt(KEY_CHAPTER_ID, chapterId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.YYDialog2);
        if (getArguments() != null) {
            chapterId = getArguments().getInt(KEY_CHAPTER_ID, 0);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnChapterListener) {
            // Only the attaching context is checked, so the host must be the activity itself;
            // otherwise listener stays null.
            listener = (OnChapterListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the sheet stops calling into a host it is no longer attached to.
        listener = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        SpeechChapterListBinding binding = SpeechChapterListBinding.inflate(inflater, container, false);
        // Cleared first because the view can be created again for the same fragment, which would
        // otherwise duplicate the rows.
        chapters.clear();
        // Without a listener or a list, the sheet opens with an empty list.
        if (listener != null && listener.getChapterList() != null) {
            chapters.addAll(listener.getChapterList());
            if (!listener.isPositiveOrder()) {
                // Reverses only this copy: host order 1, 2, 3 with isPositiveOrder false shows 3,
                // 2, 1, and the host's own list keeps its order.
                Collections.reverse(chapters);
            }
        }
        binding.chapterList.setAdapter(new ChapterAdapter());
        binding.chapterList.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes the same ordered copy the adapter shows, so it maps to the tapped
            // row.
            ChapterInfo info = chapters.get(position);
            if (listener != null) {
                listener.gotoChapter(info.getChapterID());
                listener.chapterName(info.getChapterName());
            }
            // The sheet closes even when no listener received the choice.
            dismissDialog();
        });
        // Scrolls the list to the current chapter's row; if no id matches, the list stays at the
        // top.
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getChapterID() == chapterId) {
                binding.chapterList.setSelection(i);
                break;
            }
        }
        return binding.getRoot();
    }

    private class ChapterAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return chapters.size();
        }

        @Override
        public ChapterInfo getItem(int position) {
            return chapters.get(position);
        }

        @Override
        public long getItemId(int position) {
            return chapters.get(position).getChapterID();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view by binding to it instead of inflating a new one.
            ListenBookItemBinding item = convertView == null
                    ? ListenBookItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                    : ListenBookItemBinding.bind(convertView);
            ChapterInfo info = chapters.get(position);
            boolean playing = info.getChapterID() == chapterId;
            item.title.setText(info.getChapterName());
            item.title.setSelected(playing);
            item.describe.setText(playing ? "\u6b63\u5728\u64ad\u653e" : "");
            // Other rows hide the label entirely instead of leaving an empty line.
            item.describe.setVisibility(playing ? View.VISIBLE : View.GONE);
            return item.getRoot();
        }
    }
}
