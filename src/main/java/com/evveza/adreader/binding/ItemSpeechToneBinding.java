/*
 * Binds one speech tone list item: a ConstraintLayout root with a cover image, a name text, a
 * noRightUse text, and a rightUse image, text and Group. inflate creates the tree and bind
 * resolves the children. The exception is timingRoot, which is the root itself rather than a child
 * that is looked up. A missing child makes bind throw with the id's name, so every field of a
 * returned binding is non-null.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ItemSpeechToneBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatTextView noRightUseText;

    @NonNull
    public final Group rightUseGroup;

    @NonNull
    public final AppCompatImageView rightUseImage;

    @NonNull
    public final AppCompatTextView rightUseText;

    /**
     * timingRoot and the private rootView point to the same ConstraintLayout object, because bind
     * passes the root for both. Changes made through either one affect the whole item.
     */
    @NonNull
    public final ConstraintLayout timingRoot;

    /**
     * Parameter names keep the ids' spelling, such as itemSpeechToneNoRightUesTv, while the fields
     * use rightUse and noRightUse. Each field holds the view passed under its matching Ues
     * parameter.
     */
    private ItemSpeechToneBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout itemSpeechTimingRoot, @NonNull ImageView itemSpeechToneCoverImg,
            @NonNull AppCompatTextView itemSpeechToneNameTv,
            @NonNull AppCompatTextView itemSpeechToneNoRightUesTv,
            @NonNull AppCompatImageView itemSpeechToneRightUesImg, @NonNull Group itemSpeechToneRightUesRoot,
            @NonNull AppCompatTextView itemSpeechToneRightUesTv) {
        this.rootView = rootView;
        this.timingRoot = itemSpeechTimingRoot;
        this.coverImage = itemSpeechToneCoverImg;
        this.nameText = itemSpeechToneNameTv;
        this.noRightUseText = itemSpeechToneNoRightUesTv;
        this.rightUseImage = itemSpeechToneRightUesImg;
        this.rightUseGroup = itemSpeechToneRightUesRoot;
        this.rightUseText = itemSpeechToneRightUesTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSpeechToneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSpeechToneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_speech_tone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSpeechToneBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            // This cast runs before id is first assigned. A root that is not a ConstraintLayout
            // therefore throws ClassCastException at once, not the missing-view exception below.
            ConstraintLayout itemSpeechTimingRoot = (ConstraintLayout) rootView;

            id = R.id.item_speech_tone_cover_img;
            ImageView itemSpeechToneCoverImg = rootView.findViewById(R.id.item_speech_tone_cover_img);
            if (itemSpeechToneCoverImg == null) {
                break missingId;
            }

            id = R.id.item_speech_tone_name_tv;
            AppCompatTextView itemSpeechToneNameTv = rootView.findViewById(R.id.item_speech_tone_name_tv);
            if (itemSpeechToneNameTv == null) {
                break missingId;
            }

            id = R.id.item_speech_tone_no_right_ues_tv;
            AppCompatTextView itemSpeechToneNoRightUesTv = rootView.findViewById(R.id.item_speech_tone_no_right_ues_tv);
            if (itemSpeechToneNoRightUesTv == null) {
                break missingId;
            }

            id = R.id.item_speech_tone_right_ues_img;
            AppCompatImageView itemSpeechToneRightUesImg = rootView.findViewById(R.id.item_speech_tone_right_ues_img);
            if (itemSpeechToneRightUesImg == null) {
                break missingId;
            }

            id = R.id.item_speech_tone_right_ues_root;
            // The Group is looked up like any other child. As a ConstraintLayout helper, its
            // visibility applies to whichever views it references in the layout.
            Group itemSpeechToneRightUesRoot = rootView.findViewById(R.id.item_speech_tone_right_ues_root);
            if (itemSpeechToneRightUesRoot == null) {
                break missingId;
            }

            id = R.id.item_speech_tone_right_ues_tv;
            AppCompatTextView itemSpeechToneRightUesTv = rootView.findViewById(R.id.item_speech_tone_right_ues_tv);
            if (itemSpeechToneRightUesTv == null) {
                break missingId;
            }

            // This is reached only when all six lookups succeed. The repeated cast cannot fail
            // here, since the same cast already passed above.
            return new ItemSpeechToneBinding((ConstraintLayout) rootView, itemSpeechTimingRoot,
                    itemSpeechToneCoverImg, itemSpeechToneNameTv, itemSpeechToneNoRightUesTv, itemSpeechToneRightUesImg,
                    itemSpeechToneRightUesRoot, itemSpeechToneRightUesTv);
        }
        // For example, a layout lacking item_speech_tone_right_ues_tv gets here after the first
        // five lookups pass, and the message ends in id/item_speech_tone_right_ues_tv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
