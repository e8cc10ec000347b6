/*
 * Binds the speech_chapter_list layout, a RelativeLayout root with one ListView found by
 * R.id.lv_chapter_list. Inflation never attaches inside the inflater; the root is added to the
 * parent only when attachToParent is true. bind then resolves the list or throws a
 * NullPointerException naming the missing id.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class SpeechChapterListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * This field is found by R.id.lv_chapter_list; the constructor parameter that fills it is named
   * lvChapterList.
   */
  @NonNull
  public final ListView chapterList;

  private SpeechChapterListBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView lvChapterList) {
    this.root = rootView;
    this.chapterList = lvChapterList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SpeechChapterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeechChapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.speech_chapter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeechChapterListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id reported in the exception.
    int id;
    missingId: {
      id = R.id.lv_chapter_list;
      ListView chapterList = rootView.findViewById(id);
      if (chapterList == null) {
        break missingId;
      }

      // This runs only once the ListView is found. The root cast requires a RelativeLayout and
      // throws ClassCastException otherwise.
      return new SpeechChapterListBinding((RelativeLayout) rootView, chapterList);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
