/*
 * Gathers the book detail screen's views into one object whose root is an ObservableScrollView.
 * The inflate overloads build the layout and pass its root to bind. bind looks up 39 child views
 * by id in a fixed order, reuses the root itself as nestedScrollView, and hands everything to the
 * private constructor. A missing child stops binding with a NullPointerException that names the
 * first absent id, so every public field of a returned object is set. All references are final and
 * taken once at bind time, so they are not refreshed if the tree is changed later.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.EllipsizeTextView;
import com.evveza.adreader.view.ObservableScrollView;

public final class BookDetailBinding implements ViewBinding {
    /**
     * Same object as nestedScrollView, because bind passes the root view for both.
     */
    @NonNull
    private final ObservableScrollView root;

    /**
     * Typed as AppCompatTextView, so bind accepts only that class or a subclass for this id.
     */
    @NonNull
    public final AppCompatTextView btnChangeRecommendList;

    /**
     * Plain View fields such as this one only need some view with the id; no subtype is enforced,
     * so any widget class in the layout passes.
     */
    @NonNull
    public final View changeTopLine;

    @NonNull
    public final View chapterDesTopLine;

    @NonNull
    public final View chapterTopLine;

    @NonNull
    public final ConstraintLayout clPopularity;

    @NonNull
    public final ConstraintLayout clReader;

    @NonNull
    public final ConstraintLayout clScore;

    @NonNull
    public final ConstraintLayout clUpdateGroup;

    @NonNull
    public final ConstraintLayout clWordsNumber;

    @NonNull
    public final View copyrightTopLine;

    @NonNull
    public final AppCompatImageView ivExpand;

    @NonNull
    public final View lineBottom;

    @NonNull
    public final View markTopLine;

    /**
     * Not looked up by id: it is the root view cast to its type, so it equals getRoot() and no id
     * check covers it.
     */
    @NonNull
    public final ObservableScrollView nestedScrollView;

    /**
     * Must be an androidx RecyclerView, because the lookup casts the found view to this type.
     */
    @NonNull
    public final RecyclerView recommendRecyclerView;

    /**
     * The three score lines are plain Views, so only their absence, never their class, can make
     * bind fail.
     */
    @NonNull
    public final View scoreLine1;

    @NonNull
    public final View scoreLine2;

    @NonNull
    public final View scoreLine3;

    @NonNull
    public final AppCompatTextView tvBookState;

    @NonNull
    public final AppCompatTextView tvChangeMark;

    @NonNull
    public final EllipsizeTextView tvChapterDesc;

    @NonNull
    public final AppCompatTextView tvChapterTitle;

    @NonNull
    public final AppCompatTextView tvChapterUpdate;

    @NonNull
    public final EllipsizeTextView tvIntro;

    @NonNull
    public final AppCompatTextView tvPopularityNum;

    @NonNull
    public final AppCompatTextView tvPopularityNumEndMark;

    @NonNull
    public final AppCompatTextView tvPopularityState;

    @NonNull
    public final AppCompatTextView tvReadNext;

    @NonNull
    public final AppCompatTextView tvReaderNum;

    @NonNull
    public final AppCompatTextView tvReaderNumEndMark;

    @NonNull
    public final AppCompatTextView tvReaderNumMark;

    @NonNull
    public final AppCompatTextView tvRecommend;

    @NonNull
    public final AppCompatTextView tvRecommendMark;

    @NonNull
    public final AppCompatTextView tvScore;

    @NonNull
    public final AppCompatTextView tvScoreEndMark;

    @NonNull
    public final AppCompatTextView tvScoreMark;

    @NonNull
    public final AppCompatTextView tvTipContent;

    @NonNull
    public final AppCompatTextView tvWordsNum;

    @NonNull
    public final AppCompatTextView tvWordsNumEndMark;

    @NonNull
    public final View vExpandBg;

    private BookDetailBinding(@NonNull ObservableScrollView rootView,
            @NonNull AppCompatTextView btnChangeRecommendList, @NonNull View changeTopLine,
            @NonNull View chapterDesTopLine, @NonNull View chapterTopLine,
            @NonNull ConstraintLayout clPopularity, @NonNull ConstraintLayout clReader,
            @NonNull ConstraintLayout clScore, @NonNull ConstraintLayout clUpdateGroup,
            @NonNull ConstraintLayout clWordsNumber, @NonNull View copyrightTopLine,
            @NonNull AppCompatImageView ivExpand, @NonNull View lineBottom,
            @NonNull View markTopLine, @NonNull ObservableScrollView nestedScrollView,
            @NonNull RecyclerView recommendRecyclerView, @NonNull View scoreLine1,
            @NonNull View scoreLine2, @NonNull View scoreLine3,
            @NonNull AppCompatTextView tvBookState, @NonNull AppCompatTextView tvChangeMark,
            @NonNull EllipsizeTextView tvChapterDesc, @NonNull AppCompatTextView tvChapterTitle,
            @NonNull AppCompatTextView tvChapterUpdate, @NonNull EllipsizeTextView tvIntro,
            @NonNull AppCompatTextView tvPopularityNum,
            @NonNull AppCompatTextView tvPopularityNumEndMark,
            @NonNull AppCompatTextView tvPopularityState, @NonNull AppCompatTextView tvReadNext,
            @NonNull AppCompatTextView tvReaderNum,
            @NonNull AppCompatTextView tvReaderNumEndMark,
            @NonNull AppCompatTextView tvReaderNumMark, @NonNull AppCompatTextView tvRecommend,
            @NonNull AppCompatTextView tvRecommendMark, @NonNull AppCompatTextView tvScore,
            @NonNull AppCompatTextView tvScoreEndMark, @NonNull AppCompatTextView tvScoreMark,
            @NonNull AppCompatTextView tvTipContent, @NonNull AppCompatTextView tvWordsNum,
            @NonNull AppCompatTextView tvWordsNumEndMark, @NonNull View vExpandBg) {
        // The root is kept private and exposed only through getRoot, narrowed to
        // ObservableScrollView so callers need no cast.
        this.root = rootView;
        this.btnChangeRecommendList = btnChangeRecommendList;
        this.changeTopLine = changeTopLine;
        this.chapterDesTopLine = chapterDesTopLine;
        this.chapterTopLine = chapterTopLine;
        this.clPopularity = clPopularity;
        this.clReader = clReader;
        this.clScore = clScore;
        this.clUpdateGroup = clUpdateGroup;
        this.clWordsNumber = clWordsNumber;
        this.copyrightTopLine = copyrightTopLine;
        this.ivExpand = ivExpand;
        this.lineBottom = lineBottom;
        this.markTopLine = markTopLine;
        this.nestedScrollView = nestedScrollView;
        this.recommendRecyclerView = recommendRecyclerView;
        this.scoreLine1 = scoreLine1;
        this.scoreLine2 = scoreLine2;
        this.scoreLine3 = scoreLine3;
        this.tvBookState = tvBookState;
        this.tvChangeMark = tvChangeMark;
        this.tvChapterDesc = tvChapterDesc;
        this.tvChapterTitle = tvChapterTitle;
        this.tvChapterUpdate = tvChapterUpdate;
        this.tvIntro = tvIntro;
        this.tvPopularityNum = tvPopularityNum;
        this.tvPopularityNumEndMark = tvPopularityNumEndMark;
        this.tvPopularityState = tvPopularityState;
        this.tvReadNext = tvReadNext;
        this.tvReaderNum = tvReaderNum;
        this.tvReaderNumEndMark = tvReaderNumEndMark;
        this.tvReaderNumMark = tvReaderNumMark;
        this.tvRecommend = tvRecommend;
        this.tvRecommendMark = tvRecommendMark;
        this.tvScore = tvScore;
        this.tvScoreEndMark = tvScoreEndMark;
        this.tvScoreMark = tvScoreMark;
        this.tvTipContent = tvTipContent;
        this.tvWordsNum = tvWordsNum;
        this.tvWordsNumEndMark = tvWordsNumEndMark;
        this.vExpandBg = vExpandBg;
    }

    /**
     * Covariant override of ViewBinding.getRoot that returns the scroll view type instead of View.
     */
    @Override
    @NonNull
    public ObservableScrollView getRoot() {
        return root;
    }

    /**
     * Passes a null parent and false, so the root's layout attributes get no layout params from a
     * container.
     */
    @NonNull
    public static BookDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns this layout's own root rather than
        // the parent; a non-null parent still shapes the root's layout params.
        View root = inflater.inflate(R.layout.fragment_book_detail, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then parent must be non-null or this
            // call throws NullPointerException.
            parent.addView(root);
        }
        // bind runs on the inflated root even after attaching, because addView does not change
        // which view is this layout's root.
        return bind(root);
    }

    /**
     * Also usable on a view inflated elsewhere, as long as it is the root of fragment_book_detail.
     * A view from a different layout fails on the first absent id or on the root cast.
     */
    @NonNull
    public static BookDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Each step stores the id before its lookup, so on a break the variable id names exactly
        // the view that failed. The step order decides which id is reported when several are
        // missing: with both tv_intro and v_expand_bg absent, the message names tv_intro.
        missingId: {
            id = R.id.btn_change_recommend_list;
            // findViewById searches the root and its descendants. Assigning the result to a typed
            // local casts it, so a view with this id but another class throws ClassCastException
            // rather than reaching the missing-id path.
            AppCompatTextView btnChangeRecommendList = rootView.findViewById(id);
            if (btnChangeRecommendList == null) {
                break missingId;
            }

            // Plain View, so any class with this id passes and only its absence can fail this
            // step.
            id = R.id.change_top_line;
            View changeTopLine = rootView.findViewById(id);
            if (changeTopLine == null) {
                break missingId;
            }

            id = R.id.chapter_des_top_line;
            View chapterDesTopLine = rootView.findViewById(id);
            if (chapterDesTopLine == null) {
                break missingId;
            }

            id = R.id.chapter_top_line;
            View chapterTopLine = rootView.findViewById(id);
            if (chapterTopLine == null) {
                break missingId;
            }

            id = R.id.cl_popularity;
            ConstraintLayout clPopularity = rootView.findViewById(id);
            if (clPopularity == null) {
                break missingId;
            }

            id = R.id.cl_reader;
            ConstraintLayout clReader = rootView.findViewById(id);
            if (clReader == null) {
                break missingId;
            }

            id = R.id.cl_score;
            ConstraintLayout clScore = rootView.findViewById(id);
            if (clScore == null) {
                break missingId;
            }

            id = R.id.cl_update_group;
            ConstraintLayout clUpdateGroup = rootView.findViewById(id);
            if (clUpdateGroup == null) {
                break missingId;
            }

            id = R.id.cl_words_number;
            ConstraintLayout clWordsNumber = rootView.findViewById(id);
            if (clWordsNumber == null) {
                break missingId;
            }

            id = R.id.copyright_top_line;
            View copyrightTopLine = rootView.findViewById(id);
            if (copyrightTopLine == null) {
                break missingId;
            }

            id = R.id.iv_expand;
            AppCompatImageView ivExpand = rootView.findViewById(id);
            if (ivExpand == null) {
                break missingId;
            }

            id = R.id.line_bottom;
            View lineBottom = rootView.findViewById(id);
            if (lineBottom == null) {
                break missingId;
            }

            id = R.id.mark_top_line;
            View markTopLine = rootView.findViewById(id);
            if (markTopLine == null) {
                break missingId;
            }

            // The root is used directly rather than searched for, so no id is checked here. This
            // cast runs before the later lookups: a root of another type throws ClassCastException
            // here even if a view further down is also missing, while a missing view among the
            // first thirteen is reported first.
            ObservableScrollView nestedScrollView = (ObservableScrollView) rootView;

            id = R.id.recommend_recycler_view;
            RecyclerView recommendRecyclerView = rootView.findViewById(id);
            if (recommendRecyclerView == null) {
                break missingId;
            }

            id = R.id.score_line1;
            View scoreLine1 = rootView.findViewById(id);
            if (scoreLine1 == null) {
                break missingId;
            }

            id = R.id.score_line2;
            View scoreLine2 = rootView.findViewById(id);
            if (scoreLine2 == null) {
                break missingId;
            }

            id = R.id.score_line3;
            View scoreLine3 = rootView.findViewById(id);
            if (scoreLine3 == null) {
                break missingId;
            }

            id = R.id.tv_book_state;
            AppCompatTextView tvBookState = rootView.findViewById(id);
            if (tvBookState == null) {
                break missingId;
            }

            id = R.id.tv_change_mark;
            AppCompatTextView tvChangeMark = rootView.findViewById(id);
            if (tvChangeMark == null) {
                break missingId;
            }

            // The local's type makes EllipsizeTextView required, so a view of another class with
            // this id fails the cast.
            id = R.id.tv_chapter_desc;
            EllipsizeTextView tvChapterDesc = rootView.findViewById(id);
            if (tvChapterDesc == null) {
                break missingId;
            }

            id = R.id.tv_chapter_title;
            AppCompatTextView tvChapterTitle = rootView.findViewById(id);
            if (tvChapterTitle == null) {
                break missingId;
            }

            id = R.id.tv_chapter_update;
            AppCompatTextView tvChapterUpdate = rootView.findViewById(id);
            if (tvChapterUpdate == null) {
                break missingId;
            }

            id = R.id.tv_intro;
            EllipsizeTextView tvIntro = rootView.findViewById(id);
            if (tvIntro == null) {
                break missingId;
            }

            id = R.id.tv_popularity_num;
            AppCompatTextView tvPopularityNum = rootView.findViewById(id);
            if (tvPopularityNum == null) {
                break missingId;
            }

            id = R.id.tv_popularity_num_end_mark;
            AppCompatTextView tvPopularityNumEndMark = rootView.findViewById(id);
            if (tvPopularityNumEndMark == null) {
                break missingId;
            }

            id = R.id.tv_popularity_state;
            AppCompatTextView tvPopularityState = rootView.findViewById(id);
            if (tvPopularityState == null) {
                break missingId;
            }

            id = R.id.tv_read_next;
            AppCompatTextView tvReadNext = rootView.findViewById(id);
            if (tvReadNext == null) {
                break missingId;
            }

            id = R.id.tv_reader_num;
            AppCompatTextView tvReaderNum = rootView.findViewById(id);
            if (tvReaderNum == null) {
                break missingId;
            }

            id = R.id.tv_reader_num_end_mark;
            AppCompatTextView tvReaderNumEndMark = rootView.findViewById(id);
            if (tvReaderNumEndMark == null) {
                break missingId;
            }

            id = R.id.tv_reader_num_mark;
            AppCompatTextView tvReaderNumMark = rootView.findViewById(id);
            if (tvReaderNumMark == null) {
                break missingId;
            }

            id = R.id.tv_recommend;
            AppCompatTextView tvRecommend = rootView.findViewById(id);
            if (tvRecommend == null) {
                break missingId;
            }

            id = R.id.tv_recommend_mark;
            AppCompatTextView tvRecommendMark = rootView.findViewById(id);
            if (tvRecommendMark == null) {
                break missingId;
            }

            id = R.id.tv_score;
            AppCompatTextView tvScore = rootView.findViewById(id);
            if (tvScore == null) {
                break missingId;
            }

            id = R.id.tv_score_end_mark;
            AppCompatTextView tvScoreEndMark = rootView.findViewById(id);
            if (tvScoreEndMark == null) {
                break missingId;
            }

            id = R.id.tv_score_mark;
            AppCompatTextView tvScoreMark = rootView.findViewById(id);
            if (tvScoreMark == null) {
                break missingId;
            }

            id = R.id.tv_tip_content;
            AppCompatTextView tvTipContent = rootView.findViewById(id);
            if (tvTipContent == null) {
                break missingId;
            }

            id = R.id.tv_words_num;
            AppCompatTextView tvWordsNum = rootView.findViewById(id);
            if (tvWordsNum == null) {
                break missingId;
            }

            id = R.id.tv_words_num_end_mark;
            AppCompatTextView tvWordsNumEndMark = rootView.findViewById(id);
            if (tvWordsNumEndMark == null) {
                break missingId;
            }

            // This is the last lookup; reaching the return below shows that all 39 views exist.
            id = R.id.v_expand_bg;
            View vExpandBg = rootView.findViewById(id);
            if (vExpandBg == null) {
                break missingId;
            }

            // The root is cast again to its own type. This cannot fail here, because the same cast
            // already succeeded at the nestedScrollView step.
            return new BookDetailBinding((ObservableScrollView) rootView, btnChangeRecommendList,
                    changeTopLine, chapterDesTopLine, chapterTopLine, clPopularity, clReader,
                    clScore, clUpdateGroup, clWordsNumber, copyrightTopLine, ivExpand, lineBottom,
                    markTopLine, nestedScrollView, recommendRecyclerView, scoreLine1, scoreLine2,
                    scoreLine3, tvBookState, tvChangeMark, tvChapterDesc, tvChapterTitle,
                    tvChapterUpdate, tvIntro, tvPopularityNum, tvPopularityNumEndMark,
                    tvPopularityState, tvReadNext, tvReaderNum, tvReaderNumEndMark,
                    tvReaderNumMark, tvRecommend, tvRecommendMark, tvScore, tvScoreEndMark,
                    tvScoreMark, tvTipContent, tvWordsNum, tvWordsNumEndMark, vExpandBg);
        }
        // getResourceName gives the full package:type/entry name of the failing id, so the message
        // identifies the view by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked NullPointerException, so callers of inflate and bind need no throws clause,
        // and a half-filled binding is never returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
