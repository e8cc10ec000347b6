/*
 * Builds the exit sheet from Bundle arguments (book name, id, shelf flag and trace) and from the
 * recommended-book list copied into a field. The host activity is looked up again on each click,
 * and it gets an action only if it implements QuitListener. The confirmed flag links the two
 * ActionListener calls. Quit sets the flag before dismissing, so onDestroyView reports a cancel
 * only when the sheet closed some other way.
 */
package com.evveza.adreader.ui.read.quit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.bean.read.NewUserExitCfg;
import com.evveza.adreader.binding.BottomSheetReadNewQuitBinding;
import com.evveza.adreader.binding.ItemQuitBinding;
import com.evveza.adreader.util.ImageLoaderUtils;
import com.evveza.common.base.YYBottomSheetDialogFragment;
import com.evveza.data.conf.ExitRecommendConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Bottom sheet shown when the reader leaves a book: the book name, "add to shelf" while the book
 * is not on the shelf, the recommended books of the exit list (open or add each), and quit or
 * cancel. What the user picks goes to the host activity through QuitListener; cancel and quit
 * are also told to the ActionListener.
 */
public class QuitDialog extends YYBottomSheetDialogFragment {

    /**
     * Implemented by the reading screen.
     */
    public interface QuitListener {
        void clickExitRead();

        void clickJump(int bookId, String trace, String jumpUrl);

        void addBookInShelf(NewUserExitCfg.ListBeanX.ListBean listBeanX);

        void currentBookAddToBookshelf(int id);
    }

    public interface ActionListener {
        void onCancel();

        void onConfirm();
    }

    private static final String KEY_BOOK_NAME = "bookName";
    private static final String KEY_BOOK_ID = "bookId";
    private static final String KEY_IN_SHELF = "inShelf";
    private static final String KEY_TRACE = "trace";

    /**
     * Filled by newInstance; when it is empty, the recycler is hidden.
     */
    private final List<NewUserExitCfg.ListBeanX.ListBean> books = new ArrayList<>();
    private ActionListener actionListener;
    /**
     * Set by the quit action so that onDestroyView does not also report a cancel.
     */
    private boolean confirmed;

    /**
     * recommendData and showConfig come from ExitConfigManager; the sheet lists exitBookList.
     */
    public static QuitDialog newInstance(String bookName, int bookId, String recommendData, boolean inShelf,
                                         String trace, List<NewUserExitCfg.ListBeanX.ListBean> exitBookList,
                                         ExitRecommendConfig showConfig) {
        Bundle args = new Bundle();
        args.putString(KEY_BOOK_NAME, bookName);
        args.putInt(KEY_BOOK_ID, bookId);
        args.putBoolean(KEY_IN_SHELF, inShelf);
        args.putString(KEY_TRACE, trace);
        QuitDialog dialog = new QuitDialog();
        dialog.setArguments(args);
        // A null list leaves the sheet with no recommendations; the entries are copied into this
        // dialog's own list, so later changes to the caller's list are not seen.
        if (exitBookList != null) {
            dialog.books.addAll(exitBookList);
        }
        return dialog;
    }

    public QuitDialog setActionListener(ActionListener listener) {
        this.actionListener = listener;
        return this;
    }

    /**
     * Looked up on each use instead of being stored; once the fragment is detached, getActivity
     * gives null, the instanceof test fails, and the click does nothing.
     */
    private QuitListener host() {
        return getActivity() instanceof QuitListener ? (QuitListener) getActivity() : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BottomSheetReadNewQuitBinding binding = BottomSheetReadNewQuitBinding.inflate(inflater, container, false);
        Bundle args = requireArguments();
        final int bookId = args.getInt(KEY_BOOK_ID);
        final String trace = args.getString(KEY_TRACE);
        binding.newQuitBookName.setText(args.getString(KEY_BOOK_NAME));
        // The add button shows only while the current book is not on the shelf.
        binding.newQuitAddBookTv.setVisibility(args.getBoolean(KEY_IN_SHELF) ? View.GONE : View.VISIBLE);
        binding.newQuitAddBookTv.setOnClickListener(v -> {
            QuitListener host = host();
            if (host != null) {
                host.currentBookAddToBookshelf(bookId);
            }
            // Hidden even when there is no host, so the button cannot be tapped twice.
            v.setVisibility(View.GONE);
        });
        binding.newQuitRecyc.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        binding.newQuitRecyc.setAdapter(new BookAdapter(trace));
        binding.newQuitRecyc.setVisibility(books.isEmpty() ? View.GONE : View.VISIBLE);
        // Close and cancel only dismiss the sheet and leave confirmed false, so onDestroyView
        // reports onCancel for them.
        binding.newQuitCloseImg.setOnClickListener(v -> dismissDialog());
        binding.mainQuitCancelTv.setOnClickListener(v -> dismissDialog());
        // The order matters: confirmed is set and onConfirm is called before the sheet is
        // dismissed. The host is fetched before dismissDialog, and clickExitRead then runs on that
        // reference after the dismiss call.
        View.OnClickListener quit = v -> {
            confirmed = true;
            if (actionListener != null) {
                actionListener.onConfirm();
            }
            QuitListener host = host();
            dismissDialog();
            if (host != null) {
                host.clickExitRead();
            }
        };
        binding.mainQuitQuitTv.setOnClickListener(quit);
        // The quit text and its surrounding root view run the same action.
        binding.newQuitQuitRoot.setOnClickListener(quit);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every teardown of the view; only a sheet closed without quitting reports
        // onCancel.
        if (!confirmed && actionListener != null) {
            actionListener.onCancel();
        }
    }

    /**
     * Binds the dialog's books list; every jump from a row carries the same trace given to the
     * dialog.
     */
    private final class BookAdapter extends RecyclerView.Adapter<BookHolder> {
        private final String trace;
        /**
         * Ids of the books added from this sheet, so that a recycled row keeps its add button
         * hidden when it is bound again. Books with the same id share this state.
         */
        private final Set<Integer> addedIds = new HashSet<>();

        BookAdapter(String trace) {
            this.trace = trace;
        }

        @NonNull
        @Override
        public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BookHolder(ItemQuitBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BookHolder holder, int position) {
            NewUserExitCfg.ListBeanX.ListBean book = books.get(position);
            holder.binding.itemQuitTitle.setText(book.getBookName());
            holder.binding.itemQuitContent.setText(book.getAuthorName());
            ImageLoaderUtils.ImageLoader.load(holder.binding.itemQuitImg, book.getImageUrl());
            holder.itemView.setOnClickListener(v -> {
                QuitListener host = host();
                if (host != null) {
                    // The host gets the book id, the dialog's trace and the book's jump URL, and
                    // decides what to open.
                    host.clickJump(book.getBookId(), trace, book.getJumpUrl());
                }
            });
            // Visibility is set on every bind because rows are recycled; otherwise a reused row
            // could show another book's button state.
            holder.binding.itemQuitBtn.setVisibility(addedIds.contains(book.getBookId()) ? View.GONE : View.VISIBLE);
            holder.binding.itemQuitBtn.setOnClickListener(v -> {
                QuitListener host = host();
                if (host != null) {
                    host.addBookInShelf(book);
                }
                // Recorded even when no host is found, so the button stays hidden for this book on
                // later binds.
                addedIds.add(book.getBookId());
                v.setVisibility(View.GONE);
            });
        }

        @Override
        public int getItemCount() {
            return books.size();
        }
    }

    /**
     * Holds the row's binding so onBindViewHolder can reach its views without looking them up.
     */
    private static final class BookHolder extends RecyclerView.ViewHolder {
        final ItemQuitBinding binding;

        BookHolder(ItemQuitBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
