/*
 * Wraps the activity_speech2 layout in one object whose public fields reference its child views by
 * their concrete types, including the app's own ObservableScrollView, SpeechProgressBar and
 * WaveLineView. Callers create it through an inflate overload or call bind directly on an already
 * inflated root; inflate inflates the layout unattached, optionally adds it to a parent, then
 * calls bind. bind looks the children up one at a time from the root, throws NullPointerException
 * naming the first id that is missing, and otherwise passes them all to the private constructor.
 * The object only holds references; it sets no listeners, adapters or text on any view.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.ObservableScrollView;
import com.evveza.adreader.view.SpeechProgressBar;
import com.evveza.adreader.view.WaveLineView;

public final class SpeechActivityBinding implements ViewBinding {
    /**
     * Set from the view bind receives, cast to RelativeLayout; getRoot returns this same instance.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Fields are public and final: callers read them directly, and each keeps the view found at
     * bind time even if that view is later removed from the layout.
     */
    @NonNull
    public final AppCompatImageView backImg;

    @NonNull
    public final FrameLayout bgLine;

    @NonNull
    public final AppCompatTextView bookNameTv;

    @NonNull
    public final AppCompatImageView bookShelfImg;

    @NonNull
    public final AppCompatTextView bookShelfTv;

    @NonNull
    public final AppCompatImageView changeImg;

    /**
     * bind only looks this RecyclerView up; it sets no adapter or layout manager, so those are
     * left to the code that uses the binding.
     */
    @NonNull
    public final RecyclerView changeList;

    /**
     * Container views such as this one are bound like leaf views; their children are found
     * separately from the root because findViewById walks the whole subtree.
     */
    @NonNull
    public final ConstraintLayout changeRoot;

    @NonNull
    public final AppCompatTextView changeTv;

    @NonNull
    public final AppCompatImageView chapterImg;

    @NonNull
    public final AppCompatTextView chapterPlayingTv;

    @NonNull
    public final AppCompatTextView chapterTv;

    @NonNull
    public final AppCompatImageView closeImg;

    @NonNull
    public final AppCompatTextView closeTv;

    /**
     * Declared as plain ImageView rather than AppCompatImageView like its neighbours, so an
     * ImageView of either class under speech_cover_img passes.
     */
    @NonNull
    public final ImageView coverImg;

    @NonNull
    public final AppCompatTextView guessLikeTv;

    @NonNull
    public final AppCompatTextView hintTv;

    /**
     * Typed as plain View, so any view class under speech_mask is accepted; only its presence is
     * checked.
     */
    @NonNull
    public final View mask;

    /**
     * The app's own scroll view class; a stock ScrollView under this id would not satisfy the cast
     * in bind.
     */
    @NonNull
    public final ObservableScrollView nestedScrollView;

    @NonNull
    public final AppCompatImageView nextImg;

    @NonNull
    public final AppCompatImageView playImg;

    /**
     * Only the reference is kept; bind calls no method on this WaveLineView.
     */
    @NonNull
    public final WaveLineView playingAnimation;

    @NonNull
    public final AppCompatImageView previousImg;

    /**
     * Declared as SpeechProgressBar, so bind accepts only that class or a subclass under
     * speech_progress_bar.
     */
    @NonNull
    public final SpeechProgressBar progressBar;

    @NonNull
    public final ConstraintLayout readRoot;

    @NonNull
    public final AppCompatTextView readTv;

    @NonNull
    public final AppCompatImageView shadowImg;

    @NonNull
    public final AppCompatImageView speedImg;

    @NonNull
    public final AppCompatTextView speedTv;

    @NonNull
    public final AppCompatImageView timingImg;

    @NonNull
    public final AppCompatTextView timingTv;

    @NonNull
    public final AppCompatImageView toneImg;

    @NonNull
    public final ConstraintLayout toneRoot;

    @NonNull
    public final AppCompatTextView toneTv;

    @NonNull
    public final ConstraintLayout topRoot;

    /**
     * Last field in the order that both the constructor parameters and the lookups in bind follow.
     */
    @NonNull
    public final FrameLayout topView;

    /**
     * Parameter names carry a speech prefix that the fields drop, and assignment is purely
     * positional; many parameters share a type, so swapping two AppCompatTextView or
     * AppCompatImageView arguments in bind's call would compile and bind the wrong views.
     */
    private SpeechActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull final AppCompatImageView speechBackImg, @NonNull final FrameLayout speechBgLine,
            @NonNull final AppCompatTextView speechBookNameTv,
            @NonNull final AppCompatImageView speechBookShelfImg,
            @NonNull final AppCompatTextView speechBookShelfTv,
            @NonNull final AppCompatImageView speechChangeImg, @NonNull final RecyclerView speechChangeList,
            @NonNull final ConstraintLayout speechChangeRoot, @NonNull final AppCompatTextView speechChangeTv,
            @NonNull final AppCompatImageView speechChapterImg,
            @NonNull final AppCompatTextView speechChapterPlayingTv,
            @NonNull final AppCompatTextView speechChapterTv, @NonNull final AppCompatImageView speechCloseImg,
            @NonNull final AppCompatTextView speechCloseTv, @NonNull final ImageView speechCoverImg,
            @NonNull final AppCompatTextView speechGuessLikeTv,
            @NonNull final AppCompatTextView speechHintTv, @NonNull final View speechMask,
            @NonNull final ObservableScrollView speechNestedScrollView,
            @NonNull final AppCompatImageView speechNextImg, @NonNull final AppCompatImageView speechPlayImg,
            @NonNull final WaveLineView speechPlayingAnimation,
            @NonNull final AppCompatImageView speechPreviousImg,
            @NonNull final SpeechProgressBar speechProgressBar, @NonNull final ConstraintLayout speechReadRoot,
            @NonNull final AppCompatTextView speechReadTv, @NonNull final AppCompatImageView speechShadowImg,
            @NonNull final AppCompatImageView speechSpeedImg, @NonNull final AppCompatTextView speechSpeedTv,
            @NonNull final AppCompatImageView speechTimingImg,
            @NonNull final AppCompatTextView speechTimingTv, @NonNull final AppCompatImageView speechToneImg,
            @NonNull final ConstraintLayout speechToneRoot, @NonNull final AppCompatTextView speechToneTv,
            @NonNull final ConstraintLayout speechTopRoot, @NonNull final FrameLayout speechTopView) {
        // Only stores references; no view is modified here, so constructing the binding has no
        // visible effect on the layout.
        this.rootView = rootView;
        this.backImg = speechBackImg;
        this.bgLine = speechBgLine;
        this.bookNameTv = speechBookNameTv;
        this.bookShelfImg = speechBookShelfImg;
        this.bookShelfTv = speechBookShelfTv;
        this.changeImg = speechChangeImg;
        this.changeList = speechChangeList;
        this.changeRoot = speechChangeRoot;
        this.changeTv = speechChangeTv;
        this.chapterImg = speechChapterImg;
        this.chapterPlayingTv = speechChapterPlayingTv;
        this.chapterTv = speechChapterTv;
        this.closeImg = speechCloseImg;
        this.closeTv = speechCloseTv;
        this.coverImg = speechCoverImg;
        this.guessLikeTv = speechGuessLikeTv;
        this.hintTv = speechHintTv;
        this.mask = speechMask;
        this.nestedScrollView = speechNestedScrollView;
        this.nextImg = speechNextImg;
        this.playImg = speechPlayImg;
        this.playingAnimation = speechPlayingAnimation;
        this.previousImg = speechPreviousImg;
        this.progressBar = speechProgressBar;
        this.readRoot = speechReadRoot;
        this.readTv = speechReadTv;
        this.shadowImg = speechShadowImg;
        this.speedImg = speechSpeedImg;
        this.speedTv = speechSpeedTv;
        this.timingImg = speechTimingImg;
        this.timingTv = speechTimingTv;
        this.toneImg = speechToneImg;
        this.toneRoot = speechToneRoot;
        this.toneTv = speechToneTv;
        this.topRoot = speechTopRoot;
        this.topView = speechTopView;
    }

    /**
     * Returns the RelativeLayout bind received; when inflate was called with attachToParent true
     * it is already a child of that parent.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument overload with no parent and no attach, so the root gets no
     * LayoutParams from a parent.
     */
    @NonNull
    public static SpeechActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpeechActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the call returns the layout root rather than the
        // parent; the parent, when given, is still used to build the root's LayoutParams.
        View root = inflater.inflate(R.layout.activity_speech2, parent, false);
        // Attachment is done here instead, after inflation; true with a null parent throws
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpeechActivityBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Every lookup first stores its id in id; a null result breaks out of this labeled block,
        // skipping the constructor call and falling through to the throw below with id naming the
        // view that was missing.
        missingId: {
            id = R.id.speech_back_img;
            // The generic findViewById casts to the declared type on assignment, so a view with
            // this id but another class throws ClassCastException rather than being reported as
            // missing.
            AppCompatImageView backImg = rootView.findViewById(id);
            if (backImg == null) {
                break missingId;
            }

            id = R.id.speech_bg_line;
            FrameLayout bgLine = rootView.findViewById(id);
            if (bgLine == null) {
                break missingId;
            }

            id = R.id.speech_book_name_tv;
            AppCompatTextView bookNameTv = rootView.findViewById(id);
            if (bookNameTv == null) {
                break missingId;
            }

            id = R.id.speech_book_shelf_img;
            AppCompatImageView bookShelfImg = rootView.findViewById(id);
            if (bookShelfImg == null) {
                break missingId;
            }

            id = R.id.speech_book_shelf_tv;
            AppCompatTextView bookShelfTv = rootView.findViewById(id);
            if (bookShelfTv == null) {
                break missingId;
            }

            id = R.id.speech_change_img;
            AppCompatImageView changeImg = rootView.findViewById(id);
            if (changeImg == null) {
                break missingId;
            }

            id = R.id.speech_change_list;
            RecyclerView changeList = rootView.findViewById(id);
            if (changeList == null) {
                break missingId;
            }

            id = R.id.speech_change_root;
            ConstraintLayout changeRoot = rootView.findViewById(id);
            if (changeRoot == null) {
                break missingId;
            }

            // If speech_change_tv sits inside changeRoot it is still found here, since the search
            // starts at the root and covers all descendants.
            id = R.id.speech_change_tv;
            AppCompatTextView changeTv = rootView.findViewById(id);
            if (changeTv == null) {
                break missingId;
            }

            id = R.id.speech_chapter_img;
            AppCompatImageView chapterImg = rootView.findViewById(id);
            if (chapterImg == null) {
                break missingId;
            }

            id = R.id.speech_chapter_playing_tv;
            AppCompatTextView chapterPlayingTv = rootView.findViewById(id);
            if (chapterPlayingTv == null) {
                break missingId;
            }

            id = R.id.speech_chapter_tv;
            AppCompatTextView chapterTv = rootView.findViewById(id);
            if (chapterTv == null) {
                break missingId;
            }

            id = R.id.speech_close_img;
            AppCompatImageView closeImg = rootView.findViewById(id);
            if (closeImg == null) {
                break missingId;
            }

            id = R.id.speech_close_tv;
            AppCompatTextView closeTv = rootView.findViewById(id);
            if (closeTv == null) {
                break missingId;
            }

            id = R.id.speech_cover_img;
            ImageView coverImg = rootView.findViewById(id);
            if (coverImg == null) {
                break missingId;
            }

            id = R.id.speech_guess_like_tv;
            AppCompatTextView guessLikeTv = rootView.findViewById(id);
            if (guessLikeTv == null) {
                break missingId;
            }

            id = R.id.speech_hint_tv;
            AppCompatTextView hintTv = rootView.findViewById(id);
            if (hintTv == null) {
                break missingId;
            }

            id = R.id.speech_mask;
            View mask = rootView.findViewById(id);
            if (mask == null) {
                break missingId;
            }

            id = R.id.speech_nested_scroll_view;
            ObservableScrollView nestedScrollView = rootView.findViewById(id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.speech_next_img;
            AppCompatImageView nextImg = rootView.findViewById(id);
            if (nextImg == null) {
                break missingId;
            }

            id = R.id.speech_play_img;
            AppCompatImageView playImg = rootView.findViewById(id);
            if (playImg == null) {
                break missingId;
            }

            id = R.id.speech_playing_animation;
            WaveLineView playingAnimation = rootView.findViewById(id);
            if (playingAnimation == null) {
                break missingId;
            }

            id = R.id.speech_previous_img;
            AppCompatImageView previousImg = rootView.findViewById(id);
            if (previousImg == null) {
                break missingId;
            }

            id = R.id.speech_progress_bar;
            SpeechProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            // Lookups run in alphabetical order of their ids, which is also the order of the error
            // checks: with both speech_read_root and speech_tone_root missing, speech_read_root is
            // the one reported.
            id = R.id.speech_read_root;
            ConstraintLayout readRoot = rootView.findViewById(id);
            if (readRoot == null) {
                break missingId;
            }

            id = R.id.speech_read_tv;
            AppCompatTextView readTv = rootView.findViewById(id);
            if (readTv == null) {
                break missingId;
            }

            id = R.id.speech_shadow_img;
            AppCompatImageView shadowImg = rootView.findViewById(id);
            if (shadowImg == null) {
                break missingId;
            }

            id = R.id.speech_speed_img;
            AppCompatImageView speedImg = rootView.findViewById(id);
            if (speedImg == null) {
                break missingId;
            }

            id = R.id.speech_speed_tv;
            AppCompatTextView speedTv = rootView.findViewById(id);
            if (speedTv == null) {
                break missingId;
            }

            id = R.id.speech_timing_img;
            AppCompatImageView timingImg = rootView.findViewById(id);
            if (timingImg == null) {
                break missingId;
            }

            id = R.id.speech_timing_tv;
            AppCompatTextView timingTv = rootView.findViewById(id);
            if (timingTv == null) {
                break missingId;
            }

            id = R.id.speech_tone_img;
            AppCompatImageView toneImg = rootView.findViewById(id);
            if (toneImg == null) {
                break missingId;
            }

            id = R.id.speech_tone_root;
            ConstraintLayout toneRoot = rootView.findViewById(id);
            if (toneRoot == null) {
                break missingId;
            }

            id = R.id.speech_tone_tv;
            AppCompatTextView toneTv = rootView.findViewById(id);
            if (toneTv == null) {
                break missingId;
            }

            id = R.id.speech_top_root;
            ConstraintLayout topRoot = rootView.findViewById(id);
            if (topRoot == null) {
                break missingId;
            }

            // Last check; getting past it means all lookups succeeded.
            id = R.id.speech_top_view;
            FrameLayout topView = rootView.findViewById(id);
            if (topView == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order exactly, and the cast to
            // RelativeLayout throws ClassCastException if the root is of another class.
            return new SpeechActivityBinding((RelativeLayout) rootView, backImg, bgLine, bookNameTv,
                    bookShelfImg, bookShelfTv, changeImg, changeList, changeRoot, changeTv,
                    chapterImg, chapterPlayingTv, chapterTv, closeImg, closeTv, coverImg,
                    guessLikeTv, hintTv, mask, nestedScrollView, nextImg, playImg, playingAnimation,
                    previousImg, progressBar, readRoot, readTv, shadowImg, speedImg, speedTv,
                    timingImg, timingTv, toneImg, toneRoot, toneTv, topRoot, topView);
        }
        // Example: with only speech_top_view missing, every earlier lookup succeeds, id holds
        // R.id.speech_top_view, and getResourceName turns it into its full package:type/entry name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
