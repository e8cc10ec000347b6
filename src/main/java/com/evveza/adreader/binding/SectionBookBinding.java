/*
 * Binds the book item layout of a shelf section: cover and rank images plus ten text views for
 * name, second name, description, info, exponent value and unit, rank text and three tags. inflate
 * creates the item and calls bind. bind resolves all twelve children by id before building the
 * holder, so a layout that matches only partly never yields a binding. Every field is final and
 * public and points into the tree returned by getRoot.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class SectionBookBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView bookCover;
    @NonNull
    public final AppCompatTextView bookDesc;
    @NonNull
    public final AppCompatTextView bookExponent;
    @NonNull
    public final AppCompatTextView bookExponentUnit;
    @NonNull
    public final AppCompatTextView bookInfo;
    @NonNull
    public final AppCompatTextView bookName;
    /**
     * A second name view bound to section_book_name1, required just like bookName.
     */
    @NonNull
    public final AppCompatTextView bookName1;
    @NonNull
    public final ImageView bookRank;
    @NonNull
    public final AppCompatTextView bookRankText;
    @NonNull
    public final AppCompatTextView bookTag1;
    @NonNull
    public final AppCompatTextView bookTag2;
    @NonNull
    public final AppCompatTextView bookTag3;
    /**
     * Arguments follow the field order; since most are AppCompatTextView, swapping two of them
     * would still compile but would put the views in the wrong fields.
     */
    private SectionBookBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bookCover,
            @NonNull AppCompatTextView bookDesc, @NonNull AppCompatTextView bookExponent,
            @NonNull AppCompatTextView bookExponentUnit, @NonNull AppCompatTextView bookInfo,
            @NonNull AppCompatTextView bookName, @NonNull AppCompatTextView bookName1,
            @NonNull ImageView bookRank, @NonNull AppCompatTextView bookRankText,
            @NonNull AppCompatTextView bookTag1, @NonNull AppCompatTextView bookTag2,
            @NonNull AppCompatTextView bookTag3) {
        this.rootView = rootView;
        this.bookCover = bookCover;
        this.bookDesc = bookDesc;
        this.bookExponent = bookExponent;
        this.bookExponentUnit = bookExponentUnit;
        this.bookInfo = bookInfo;
        this.bookName = bookName;
        this.bookName1 = bookName1;
        this.bookRank = bookRank;
        this.bookRankText = bookRankText;
        this.bookTag1 = bookTag1;
        this.bookTag2 = bookTag2;
        this.bookTag3 = bookTag3;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SectionBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SectionBookBinding inflate(@NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only for layout params; attaching, if requested, is done by the
        // addView below and requires a non-null parent.
        View root = inflater.inflate(R.layout.module_view_holder_book_shelf_section_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SectionBookBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // The twelve lookups run in constructor-parameter order and the first null ends the block;
        // a layout missing both section_book_tag2 and section_book_tag3, for example, reports only
        // section_book_tag2.
        missingId: {
            id = R.id.section_book_cover;
            ImageView bookCover = rootView.findViewById(id);
            if (bookCover == null) {
                break missingId;
            }

            id = R.id.section_book_desc;
            AppCompatTextView bookDesc = rootView.findViewById(id);
            if (bookDesc == null) {
                break missingId;
            }

            id = R.id.section_book_exponent;
            AppCompatTextView bookExponent = rootView.findViewById(id);
            if (bookExponent == null) {
                break missingId;
            }

            id = R.id.section_book_exponent_unit;
            AppCompatTextView bookExponentUnit = rootView.findViewById(id);
            if (bookExponentUnit == null) {
                break missingId;
            }

            id = R.id.section_book_info;
            AppCompatTextView bookInfo = rootView.findViewById(id);
            if (bookInfo == null) {
                break missingId;
            }

            // bookName and bookName1 use distinct ids; if an id appeared more than once in the
            // tree, findViewById would return whichever match it reaches first.
            id = R.id.section_book_name;
            AppCompatTextView bookName = rootView.findViewById(id);
            if (bookName == null) {
                break missingId;
            }

            id = R.id.section_book_name1;
            AppCompatTextView bookName1 = rootView.findViewById(id);
            if (bookName1 == null) {
                break missingId;
            }

            // bookRank is looked up as an ImageView and bookRankText separately as a text view;
            // each has its own id and both are required.
            id = R.id.section_book_rank;
            ImageView bookRank = rootView.findViewById(id);
            if (bookRank == null) {
                break missingId;
            }

            id = R.id.section_book_rank_text;
            AppCompatTextView bookRankText = rootView.findViewById(id);
            if (bookRankText == null) {
                break missingId;
            }

            id = R.id.section_book_tag1;
            AppCompatTextView bookTag1 = rootView.findViewById(id);
            if (bookTag1 == null) {
                break missingId;
            }

            id = R.id.section_book_tag2;
            AppCompatTextView bookTag2 = rootView.findViewById(id);
            if (bookTag2 == null) {
                break missingId;
            }

            id = R.id.section_book_tag3;
            AppCompatTextView bookTag3 = rootView.findViewById(id);
            if (bookTag3 == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; another root type throws ClassCastException
            // instead of the missing-view message.
            return new SectionBookBinding((RelativeLayout) rootView, bookCover, bookDesc,
                    bookExponent, bookExponentUnit, bookInfo, bookName, bookName1, bookRank,
                    bookRankText, bookTag1, bookTag2, bookTag3);
        }
        // id is assigned before every break, so here it names the view whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
