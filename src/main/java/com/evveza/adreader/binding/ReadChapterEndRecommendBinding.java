/*
 * Binds the R.layout.read_chapter_end_book_recommend_view layout, whose only bound view is its
 * RecommendBookView root. inflate and inflateInto inflate the layout and call bind, which does no
 * id lookups and only casts the root.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.read.readPage.recommend.view.RecommendBookView;

public final class ReadChapterEndRecommendBinding implements ViewBinding {

    @NonNull
    private final RecommendBookView rootView;

    /**
     * Refers to the same object as rootView, so this field and getRoot return the same view.
     */
    @NonNull
    public final RecommendBookView readChapterEndBookRecommend;

    private ReadChapterEndRecommendBinding(@NonNull RecommendBookView rootView, @NonNull RecommendBookView readChapterEndBookRecommend) {
        this.rootView = rootView;
        this.readChapterEndBookRecommend = readChapterEndBookRecommend;
    }

    @NonNull
    public static ReadChapterEndRecommendBinding bind(@NonNull View view) {
        // Only a null view skips this branch. A non-null view of another class throws
        // ClassCastException at the cast instead.
        if (view != null) {
            // The layout's root is the recommend view itself
            RecommendBookView recommendBookView = (RecommendBookView) view;
            return new ReadChapterEndRecommendBinding(recommendBookView, recommendBookView);
        }
        // A null view ends here with a NullPointerException whose message is rootView.
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ReadChapterEndRecommendBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateInto(layoutInflater, null, false);
    }

    @NonNull
    public static ReadChapterEndRecommendBinding inflateInto(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent provides layout params for the root but does not receive it unless
        // attachToParent is true, in which case viewGroup must be non-null.
        View root = layoutInflater.inflate(R.layout.read_chapter_end_book_recommend_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RecommendBookView getRoot() {
        // Returns the RecommendBookView that bind received.
        return this.rootView;
    }
}
