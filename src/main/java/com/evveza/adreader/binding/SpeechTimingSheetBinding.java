/*
 * Binds fragment_bottom_sheet_speech_timing, a ConstraintLayout holding a FrameLayout, a mask
 * view, a RecyclerView and a title text. inflate inflates the layout detached, adds it when
 * attachToParent is true and calls bind. bind checks the four ids in order and throws on the first
 * missing one. The binding only gathers references; nothing here sets an adapter or layout manager
 * on the RecyclerView.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class SpeechTimingSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout speechTimingLine;

  @NonNull
  public final View speechTimingMask;

  /**
   * Found by speech_timing_recyc. The field type requires that id to name a RecyclerView or one of
   * its subclasses.
   */
  @NonNull
  public final RecyclerView speechTimingRecyc;

  @NonNull
  public final AppCompatTextView speechTimingTitle;

  private SpeechTimingSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout speechTimingLine, @NonNull View speechTimingMask,
      @NonNull RecyclerView speechTimingRecyc, @NonNull AppCompatTextView speechTimingTitle) {
    this.root = rootView;
    this.speechTimingLine = speechTimingLine;
    this.speechTimingMask = speechTimingMask;
    this.speechTimingRecyc = speechTimingRecyc;
    this.speechTimingTitle = speechTimingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SpeechTimingSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeechTimingSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout params and never attaches. The addView below
    // does that, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_speech_timing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeechTimingSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    // The recycler is checked third. If only it is missing, the exception names
    // speech_timing_recyc even though the line and mask views were found.
    missingId: {
      id = R.id.speech_timing_line;
      FrameLayout speechTimingLine = rootView.findViewById(R.id.speech_timing_line);
      if (speechTimingLine == null) {
        break missingId;
      }

      id = R.id.speech_timing_mask;
      View speechTimingMask = rootView.findViewById(R.id.speech_timing_mask);
      if (speechTimingMask == null) {
        break missingId;
      }

      id = R.id.speech_timing_recyc;
      RecyclerView speechTimingRecyc = rootView.findViewById(R.id.speech_timing_recyc);
      if (speechTimingRecyc == null) {
        break missingId;
      }

      id = R.id.speech_timing_title;
      AppCompatTextView speechTimingTitle = rootView.findViewById(R.id.speech_timing_title);
      if (speechTimingTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a ConstraintLayout throws
      // ClassCastException here after all lookups succeed.
      return new SpeechTimingSheetBinding((ConstraintLayout) rootView, speechTimingLine,
          speechTimingMask, speechTimingRecyc, speechTimingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
