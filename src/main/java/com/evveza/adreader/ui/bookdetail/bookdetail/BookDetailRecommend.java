/*
 * Shows recommended books in a RecyclerView: BookAdapter binds each Book's name, second classify
 * name and cover into a BookHolder and hands item clicks to a BookListener from the host. The
 * outer class only groups these types and cannot be instantiated.
 */
package com.evveza.adreader.ui.bookdetail.bookdetail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.bean.book.Book;
import com.evveza.adreader.binding.BookDetailRecommendItemBinding;
import com.evveza.adreader.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommended books under a book: cover, category and name in a grid, one click listener for the
 * host page.
 */
public final class BookDetailRecommend {

    private BookDetailRecommend() {
    }

    public interface BookListener {
        /** Reports a recommended book as shown (isClick false) or clicked (isClick true). */
        void addBiRec(int bookId, boolean isClick);

        void onBookClick(int index, Book book);
    }

    public static class BookAdapter extends RecyclerView.Adapter<BookHolder> {
        /**
         * Never null after the constructor or setBooks, so getItemCount and binding need no null
         * check; setBooks only swaps the list, and the caller has to notify the adapter for the
         * grid to redraw.
         */
        public List<Book> books;
        private final BookListener listener;

        public BookAdapter(List<Book> books, BookListener listener) {
            // A null list becomes an empty one, so the adapter shows zero items instead of failing
            // in getItemCount.
            this.books = books == null ? new ArrayList<>() : books;
            this.listener = listener;
        }

        public void setBooks(List<Book> books) {
            this.books = books == null ? new ArrayList<>() : books;
        }

        @NonNull
        @Override
        public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BookHolder(BookDetailRecommendItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BookHolder holder, int position) {
            Book book = books.get(position);
            holder.binding.bookName.setText(book.getBookName());
            holder.binding.bookDesc.setText(book.getClassifySecondName());
            ImageLoaderUtils.ImageLoader.load(holder.binding.bookPic, book.getBookPic());
            holder.itemView.setOnClickListener(v -> {
                // The position is read when the click happens, not taken from onBindViewHolder,
                // because items can move after binding; a holder being removed reports
                // NO_POSITION, and that click is dropped, as is any click when no listener was
                // given.
                int index = holder.getBindingAdapterPosition();
                if (listener != null && index != RecyclerView.NO_POSITION) {
                    // The book is looked up in the current list, so after setBooks a click reports
                    // the book now at that place.
                    listener.onBookClick(index, books.get(index));
                }
            });
        }

        @Override
        public int getItemCount() {
            return books.size();
        }
    }

    static final class BookHolder extends RecyclerView.ViewHolder {
        final BookDetailRecommendItemBinding binding;

        BookHolder(BookDetailRecommendItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
