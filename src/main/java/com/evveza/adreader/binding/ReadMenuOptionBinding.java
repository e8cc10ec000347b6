/*
 * Binds R.layout.read_menu_option, a RelativeLayout root with 43 required children:
 * AppCompatTextViews, LinearLayout containers, ImageViews, eight Skin views, a SeekBar, a
 * CheckBox, a FrameLayout and two plain Views. Either inflate overload produces the view tree and
 * passes it to bind. bind looks up each child under the root in alphabetical ID order and stops at
 * the first one it cannot find. On success the private constructor stores every reference in a
 * final field; on failure a NullPointerException names the missing ID, and callers read the public
 * fields and use getRoot to place the menu.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.read.readPage.Skin;

/**
 * The class is final and its constructor private, so an instance can only come from bind. bind
 * calls the constructor only after every lookup has returned a non-null view.
 */
public final class ReadMenuOptionBinding implements ViewBinding {
    /**
     * Held as RelativeLayout because bind casts the passed view to that type. getRoot returns it
     * with that static type, so callers can use RelativeLayout methods without casting.
     */
    @NonNull private final RelativeLayout rootView;
    /**
     * A plain View, so callers get only View methods. bind accepts any view type that carries the
     * brightness_line ID.
     */
    @NonNull public final View brightnessLine;
    /**
     * Typed as SeekBar, so callers can read getProgress or attach an OnSeekBarChangeListener
     * directly. bind throws ClassCastException if the view with brightness_progress is not a
     * SeekBar.
     */
    @NonNull public final SeekBar brightnessProgress;
    /**
     * As a CheckBox it exposes isChecked and setOnCheckedChangeListener without a cast.
     */
    @NonNull public final CheckBox cbSysBrightness;
    @NonNull public final AppCompatTextView flipCover;
    @NonNull public final AppCompatTextView flipScroll;
    /**
     * The only FrameLayout field. bind looks it up separately from flip_scroll, so nothing here
     * requires one to sit inside the other, only that both exist somewhere under the root.
     */
    @NonNull public final FrameLayout flipScrollFl;
    @NonNull public final AppCompatTextView flipSimulation;
    @NonNull public final AppCompatTextView flipSlide;
    @NonNull public final AppCompatTextView fontSize;
    /**
     * fontSizeAdd and fontSizeDec are LinearLayouts, while ivSizeAdd and ivSizeDec are separate
     * ImageViews. bind requires all four IDs and stores them as distinct references.
     */
    @NonNull public final LinearLayout fontSizeAdd;
    @NonNull public final LinearLayout fontSizeDec;
    @NonNull public final AppCompatTextView fontSizeTitle;
    /**
     * The LinearLayout fontSizeTypeface and the AppCompatTextView fontSizeTypefaceTv come from two
     * separate IDs. Changing the view type behind one of them breaks only that field's lookup.
     */
    @NonNull public final LinearLayout fontSizeTypeface;
    @NonNull public final AppCompatTextView fontSizeTypefaceTv;
    /**
     * ivAutoVipTip and ivFlipScrollVip are plain ImageViews. This class only stores the
     * references; setting their image or visibility is left to callers.
     */
    @NonNull public final ImageView ivAutoVipTip;
    @NonNull public final ImageView ivFlipScrollVip;
    @NonNull public final ImageView ivSizeAdd;
    @NonNull public final ImageView ivSizeDec;
    /**
     * The three iv_space ImageViews and the three line_space LinearLayouts below are six separate
     * lookups. The image IDs use medium while the container IDs use normal, so the two groups do
     * not pair up by name.
     */
    @NonNull public final ImageView ivSpaceLarge;
    @NonNull public final ImageView ivSpaceMedium;
    @NonNull public final ImageView ivSpaceSmall;
    @NonNull public final LinearLayout lineSpaceLarge;
    @NonNull public final LinearLayout lineSpaceNormal;
    @NonNull public final LinearLayout lineSpaceSmall;
    @NonNull public final AppCompatTextView lineSpaceTitle;
    /**
     * llMenuBright and llMenuOption are both LinearLayouts found anywhere under the root. bind
     * does not check how they are nested relative to each other or to the other children.
     */
    @NonNull public final LinearLayout llMenuBright;
    @NonNull public final LinearLayout llMenuOption;
    /**
     * The eight Skin fields are typed with the Skin class, so the views carrying these IDs must be
     * Skin instances or subclasses. Any other view type throws ClassCastException in bind instead
     * of the missing-ID NullPointerException.
     */
    @NonNull public final Skin skinAngle;
    @NonNull public final Skin skinBrown;
    @NonNull public final Skin skinGray;
    @NonNull public final Skin skinGreen;
    @NonNull public final Skin skinNight;
    @NonNull public final Skin skinParchment;
    @NonNull public final Skin skinPink;
    @NonNull public final Skin skinPlumBlossom;
    /**
     * systemBrightness and the tv-prefixed fields are typed AppCompatTextView. If the view found
     * under any of these IDs is not an AppCompatTextView, the cast in bind fails with
     * ClassCastException.
     */
    @NonNull public final AppCompatTextView systemBrightness;
    @NonNull public final AppCompatTextView tvAutoPage;
    @NonNull public final AppCompatTextView tvBrightness;
    @NonNull public final AppCompatTextView tvEyeshield;
    @NonNull public final AppCompatTextView tvFlipType;
    @NonNull public final AppCompatTextView tvMoreOption;
    @NonNull public final AppCompatTextView tvTheme;
    /**
     * The second plain View besides brightnessLine. Its ID is checked last, so it is reported only
     * when every other child is present.
     */
    @NonNull public final View vBottomLine;
    /**
     * Takes the root plus each child in the same alphabetical order in which bind found them. Many
     * neighbouring parameters share a type, so reordering either list compiles but silently swaps
     * references.
     */
    private ReadMenuOptionBinding(@NonNull RelativeLayout rootView, @NonNull View brightnessLine, @NonNull SeekBar brightnessProgress, @NonNull CheckBox cbSysBrightness, @NonNull AppCompatTextView flipCover, @NonNull AppCompatTextView flipScroll, @NonNull FrameLayout flipScrollFl, @NonNull AppCompatTextView flipSimulation, @NonNull AppCompatTextView flipSlide, @NonNull AppCompatTextView fontSize, @NonNull LinearLayout fontSizeAdd, @NonNull LinearLayout fontSizeDec, @NonNull AppCompatTextView fontSizeTitle, @NonNull LinearLayout fontSizeTypeface, @NonNull AppCompatTextView fontSizeTypefaceTv, @NonNull ImageView ivAutoVipTip, @NonNull ImageView ivFlipScrollVip, @NonNull ImageView ivSizeAdd, @NonNull ImageView ivSizeDec, @NonNull ImageView ivSpaceLarge, @NonNull ImageView ivSpaceMedium, @NonNull ImageView ivSpaceSmall, @NonNull LinearLayout lineSpaceLarge, @NonNull LinearLayout lineSpaceNormal, @NonNull LinearLayout lineSpaceSmall, @NonNull AppCompatTextView lineSpaceTitle, @NonNull LinearLayout llMenuBright, @NonNull LinearLayout llMenuOption, @NonNull Skin skinAngle, @NonNull Skin skinBrown, @NonNull Skin skinGray, @NonNull Skin skinGreen, @NonNull Skin skinNight, @NonNull Skin skinParchment, @NonNull Skin skinPink, @NonNull Skin skinPlumBlossom, @NonNull AppCompatTextView systemBrightness, @NonNull AppCompatTextView tvAutoPage, @NonNull AppCompatTextView tvBrightness, @NonNull AppCompatTextView tvEyeshield, @NonNull AppCompatTextView tvFlipType, @NonNull AppCompatTextView tvMoreOption, @NonNull AppCompatTextView tvTheme, @NonNull View vBottomLine) {
        // Every field is assigned exactly once here and is final, so a binding always refers to
        // the same view objects after construction.
        this.rootView = rootView;
        this.brightnessLine = brightnessLine;
        this.brightnessProgress = brightnessProgress;
        this.cbSysBrightness = cbSysBrightness;
        this.flipCover = flipCover;
        this.flipScroll = flipScroll;
        this.flipScrollFl = flipScrollFl;
        this.flipSimulation = flipSimulation;
        this.flipSlide = flipSlide;
        this.fontSize = fontSize;
        this.fontSizeAdd = fontSizeAdd;
        this.fontSizeDec = fontSizeDec;
        this.fontSizeTitle = fontSizeTitle;
        this.fontSizeTypeface = fontSizeTypeface;
        this.fontSizeTypefaceTv = fontSizeTypefaceTv;
        this.ivAutoVipTip = ivAutoVipTip;
        this.ivFlipScrollVip = ivFlipScrollVip;
        this.ivSizeAdd = ivSizeAdd;
        this.ivSizeDec = ivSizeDec;
        this.ivSpaceLarge = ivSpaceLarge;
        this.ivSpaceMedium = ivSpaceMedium;
        this.ivSpaceSmall = ivSpaceSmall;
        this.lineSpaceLarge = lineSpaceLarge;
        this.lineSpaceNormal = lineSpaceNormal;
        this.lineSpaceSmall = lineSpaceSmall;
        this.lineSpaceTitle = lineSpaceTitle;
        this.llMenuBright = llMenuBright;
        this.llMenuOption = llMenuOption;
        this.skinAngle = skinAngle;
        this.skinBrown = skinBrown;
        this.skinGray = skinGray;
        this.skinGreen = skinGreen;
        this.skinNight = skinNight;
        this.skinParchment = skinParchment;
        this.skinPink = skinPink;
        this.skinPlumBlossom = skinPlumBlossom;
        this.systemBrightness = systemBrightness;
        this.tvAutoPage = tvAutoPage;
        this.tvBrightness = tvBrightness;
        this.tvEyeshield = tvEyeshield;
        this.tvFlipType = tvFlipType;
        this.tvMoreOption = tvMoreOption;
        this.tvTheme = tvTheme;
        this.vBottomLine = vBottomLine;
    }
    /**
     * The ViewBinding interface declares View as the return type; this override narrows it to
     * RelativeLayout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static ReadMenuOptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, LayoutInflater drops the layout_* attributes on the layout's root. Use
        // the three-argument form when the eventual container is known so those attributes are
        // kept.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static ReadMenuOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the call returns the inflated RelativeLayout
        // itself. Passing true would return parent instead, and bind would then cast and search
        // the wrong view.
        View root = inflater.inflate(R.layout.read_menu_option, parent, false);
        // Attaching by hand after inflating keeps the returned root the same in both cases. With
        // attachToParent true, parent must not be null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so a missing child throws only after the view is already
        // inside parent.
        return bind(root);
    }
    /**
     * Accepts any view whose subtree holds the required IDs, such as a root inflated elsewhere, as
     * long as the root itself is a RelativeLayout.
     */
    @NonNull
    public static ReadMenuOptionBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so its last value survives the break and can be
        // turned into a name for the error message.
        int id;
        // Each nested if runs only when the previous lookup succeeded, so the lookups form a
        // single chain. The first null skips everything deeper and falls through to the break at
        // the block's end.
        missingId: {
            // Checks run in alphabetical ID order, not layout order, so the reported ID is the
            // alphabetically first missing one. For example, if both flip_cover and tv_theme are
            // missing, the message names flip_cover.
            id = R.id.brightness_line;
            // findViewById checks rootView itself and then its descendants depth-first, returning
            // the first match. If an ID appears twice, whichever copy comes first in that
            // traversal is bound.
            View brightnessLine = rootView.findViewById(id);
            if (brightnessLine != null) {
                id = R.id.brightness_progress;
                // The result is cast to the variable's type on assignment. A view under this ID
                // that is not a SeekBar throws ClassCastException, which skips the missing-ID
                // message entirely.
                SeekBar brightnessProgress = rootView.findViewById(id);
                if (brightnessProgress != null) {
                    id = R.id.cb_sys_brightness;
                    CheckBox cbSysBrightness = rootView.findViewById(id);
                    if (cbSysBrightness != null) {
                        id = R.id.flip_cover;
                        AppCompatTextView flipCover = rootView.findViewById(id);
                        if (flipCover != null) {
                            id = R.id.flip_scroll;
                            AppCompatTextView flipScroll = rootView.findViewById(id);
                            if (flipScroll != null) {
                                id = R.id.flip_scroll_fl;
                                // Looked up by its own ID right after flip_scroll. If flip_scroll
                                // is present but flip_scroll_fl is absent, id is left at
                                // R.id.flip_scroll_fl and the message names it.
                                FrameLayout flipScrollFl = rootView.findViewById(id);
                                if (flipScrollFl != null) {
                                    id = R.id.flip_simulation;
                                    AppCompatTextView flipSimulation = rootView.findViewById(id);
                                    if (flipSimulation != null) {
                                        id = R.id.flip_slide;
                                        AppCompatTextView flipSlide = rootView.findViewById(id);
                                        if (flipSlide != null) {
                                            id = R.id.font_size;
                                            AppCompatTextView fontSize = rootView.findViewById(id);
                                            if (fontSize != null) {
                                                id = R.id.font_size_add;
                                                // From here the font-size controls are checked in
                                                // the order add, dec, title, typeface, typeface_tv,
                                                // which is the alphabetical order of their IDs.
                                                LinearLayout fontSizeAdd = rootView.findViewById(id);
                                                if (fontSizeAdd != null) {
                                                    id = R.id.font_size_dec;
                                                    LinearLayout fontSizeDec = rootView.findViewById(id);
                                                    if (fontSizeDec != null) {
                                                        id = R.id.font_size_title;
                                                        AppCompatTextView fontSizeTitle = rootView.findViewById(id);
                                                        if (fontSizeTitle != null) {
                                                            id = R.id.font_size_typeface;
                                                            LinearLayout fontSizeTypeface = rootView.findViewById(id);
                                                            if (fontSizeTypeface != null) {
                                                                id = R.id.font_size_typeface_tv;
                                                                AppCompatTextView fontSizeTypefaceTv = rootView.findViewById(id);
                                                                if (fontSizeTypefaceTv != null) {
                                                                    id = R.id.iv_auto_vip_tip;
                                                                    // If iv_auto_vip_tip is missing but every earlier ID
                                                                    // was found, the chain ends here even if many later
                                                                    // IDs are also absent. Only one ID is reported per
                                                                    // failure, so fixing it may reveal the next.
                                                                    ImageView ivAutoVipTip = rootView.findViewById(id);
                                                                    if (ivAutoVipTip != null) {
                                                                        id = R.id.iv_flip_scroll_vip;
                                                                        ImageView ivFlipScrollVip = rootView.findViewById(id);
                                                                        if (ivFlipScrollVip != null) {
                                                                            id = R.id.iv_size_add;
                                                                            ImageView ivSizeAdd = rootView.findViewById(id);
                                                                            if (ivSizeAdd != null) {
                                                                                id = R.id.iv_size_dec;
                                                                                ImageView ivSizeDec = rootView.findViewById(id);
                                                                                if (ivSizeDec != null) {
                                                                                    id = R.id.iv_space_large;
                                                                                    // The three iv_space IDs are checked large, medium,
                                                                                    // small: alphabetical order, not order of size.
                                                                                    ImageView ivSpaceLarge = rootView.findViewById(id);
                                                                                    if (ivSpaceLarge != null) {
                                                                                        id = R.id.iv_space_medium;
                                                                                        ImageView ivSpaceMedium = rootView.findViewById(id);
                                                                                        if (ivSpaceMedium != null) {
                                                                                            id = R.id.iv_space_small;
                                                                                            ImageView ivSpaceSmall = rootView.findViewById(id);
                                                                                            if (ivSpaceSmall != null) {
                                                                                                id = R.id.line_space_large;
                                                                                                // The line_space group is checked large, normal,
                                                                                                // small, then title, again following alphabetical
                                                                                                // order of the IDs.
                                                                                                LinearLayout lineSpaceLarge = rootView.findViewById(id);
                                                                                                if (lineSpaceLarge != null) {
                                                                                                    id = R.id.line_space_normal;
                                                                                                    LinearLayout lineSpaceNormal = rootView.findViewById(id);
                                                                                                    if (lineSpaceNormal != null) {
                                                                                                        id = R.id.line_space_small;
                                                                                                        LinearLayout lineSpaceSmall = rootView.findViewById(id);
                                                                                                        if (lineSpaceSmall != null) {
                                                                                                            id = R.id.line_space_title;
                                                                                                            AppCompatTextView lineSpaceTitle = rootView.findViewById(id);
                                                                                                            if (lineSpaceTitle != null) {
                                                                                                                id = R.id.ll_menu_bright;
                                                                                                                // ll_menu_bright is checked before ll_menu_option.
                                                                                                                // If either is missing, the chain stops before any
                                                                                                                // Skin lookup runs.
                                                                                                                LinearLayout llMenuBright = rootView.findViewById(id);
                                                                                                                if (llMenuBright != null) {
                                                                                                                    id = R.id.ll_menu_option;
                                                                                                                    LinearLayout llMenuOption = rootView.findViewById(id);
                                                                                                                    if (llMenuOption != null) {
                                                                                                                        id = R.id.skin_angle;
                                                                                                                        // The first of eight Skin lookups, run in the order
                                                                                                                        // angle, brown, gray, green, night, parchment, pink,
                                                                                                                        // plum_blossom. Each one requires the found view to
                                                                                                                        // be a Skin.
                                                                                                                        Skin skinAngle = rootView.findViewById(id);
                                                                                                                        if (skinAngle != null) {
                                                                                                                            id = R.id.skin_brown;
                                                                                                                            Skin skinBrown = rootView.findViewById(id);
                                                                                                                            if (skinBrown != null) {
                                                                                                                                id = R.id.skin_gray;
                                                                                                                                Skin skinGray = rootView.findViewById(id);
                                                                                                                                if (skinGray != null) {
                                                                                                                                    id = R.id.skin_green;
                                                                                                                                    Skin skinGreen = rootView.findViewById(id);
                                                                                                                                    if (skinGreen != null) {
                                                                                                                                        id = R.id.skin_night;
                                                                                                                                        Skin skinNight = rootView.findViewById(id);
                                                                                                                                        if (skinNight != null) {
                                                                                                                                            id = R.id.skin_parchment;
                                                                                                                                            Skin skinParchment = rootView.findViewById(id);
                                                                                                                                            if (skinParchment != null) {
                                                                                                                                                id = R.id.skin_pink;
                                                                                                                                                Skin skinPink = rootView.findViewById(id);
                                                                                                                                                if (skinPink != null) {
                                                                                                                                                    id = R.id.skin_plum_blossom;
                                                                                                                                                    Skin skinPlumBlossom = rootView.findViewById(id);
                                                                                                                                                    if (skinPlumBlossom != null) {
                                                                                                                                                        id = R.id.system_brightness;
                                                                                                                                                        // system_brightness sorts after every skin_ ID, so
                                                                                                                                                        // it is checked only once all eight Skin views have
                                                                                                                                                        // been found.
                                                                                                                                                        AppCompatTextView systemBrightness = rootView.findViewById(id);
                                                                                                                                                        if (systemBrightness != null) {
                                                                                                                                                            id = R.id.tv_auto_page;
                                                                                                                                                            // The tv_ lookups run auto_page, brightness,
                                                                                                                                                            // eyeshield, flip_type, more_option, theme.
                                                                                                                                                            // tv_brightness is a separate ID from both
                                                                                                                                                            // system_brightness and brightness_line.
                                                                                                                                                            AppCompatTextView tvAutoPage = rootView.findViewById(id);
                                                                                                                                                            if (tvAutoPage != null) {
                                                                                                                                                                id = R.id.tv_brightness;
                                                                                                                                                                AppCompatTextView tvBrightness = rootView.findViewById(id);
                                                                                                                                                                if (tvBrightness != null) {
                                                                                                                                                                    id = R.id.tv_eyeshield;
                                                                                                                                                                    AppCompatTextView tvEyeshield = rootView.findViewById(id);
                                                                                                                                                                    if (tvEyeshield != null) {
                                                                                                                                                                        id = R.id.tv_flip_type;
                                                                                                                                                                        AppCompatTextView tvFlipType = rootView.findViewById(id);
                                                                                                                                                                        if (tvFlipType != null) {
                                                                                                                                                                            id = R.id.tv_more_option;
                                                                                                                                                                            AppCompatTextView tvMoreOption = rootView.findViewById(id);
                                                                                                                                                                            if (tvMoreOption != null) {
                                                                                                                                                                                id = R.id.tv_theme;
                                                                                                                                                                                AppCompatTextView tvTheme = rootView.findViewById(id);
                                                                                                                                                                                if (tvTheme != null) {
                                                                                                                                                                                    id = R.id.v_bottom_line;
                                                                                                                                                                                    // The last lookup; reaching it means the other 42
                                                                                                                                                                                    // children were all found.
                                                                                                                                                                                    View vBottomLine = rootView.findViewById(id);
                                                                                                                                                                                    if (vBottomLine != null) {
                                                                                                                                                                                        // The cast to RelativeLayout happens only after
                                                                                                                                                                                        // every lookup succeeds. So when the root has the
                                                                                                                                                                                        // wrong type and a child is also missing, the
                                                                                                                                                                                        // missing child is reported first.
                                                                                                                                                                                        return new ReadMenuOptionBinding((RelativeLayout) rootView, brightnessLine, brightnessProgress, cbSysBrightness, flipCover, flipScroll, flipScrollFl, flipSimulation, flipSlide, fontSize, fontSizeAdd, fontSizeDec, fontSizeTitle, fontSizeTypeface, fontSizeTypefaceTv, ivAutoVipTip, ivFlipScrollVip, ivSizeAdd, ivSizeDec, ivSpaceLarge, ivSpaceMedium, ivSpaceSmall, lineSpaceLarge, lineSpaceNormal, lineSpaceSmall, lineSpaceTitle, llMenuBright, llMenuOption, skinAngle, skinBrown, skinGray, skinGreen, skinNight, skinParchment, skinPink, skinPlumBlossom, systemBrightness, tvAutoPage, tvBrightness, tvEyeshield, tvFlipType, tvMoreOption, tvTheme, vBottomLine);
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Control reaches this break only from a failed lookup, because the innermost success
            // path returns. It jumps past the block to the error handling below.
            break missingId;
        }
        // getResourceName turns the numeric ID into a name of the form package:id/entry, for
        // example ending in id/tv_theme for R.id.tv_theme. The local reuses the label's name,
        // which Java allows because labels and variables are separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException carrying the ID name. No partial binding exists
        // afterwards, since the constructor was never reached.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
