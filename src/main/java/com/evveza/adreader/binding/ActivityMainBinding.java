/*
 * Holds typed references to the views of the activity_main layout so callers can reach them
 * without repeated lookups. Both inflate overloads inflate that layout and end in bind, and bind
 * can also be given a root that is already inflated. bind resolves each required child by id in a
 * fixed order and only then calls the private constructor. An instance therefore exists only when
 * all fourteen child views were found and the root is a RelativeLayout.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.OpenBookAnimView;
import com.evveza.adreader.view.ToolBar;

/**
 * Implements ViewBinding so generic code can get the root through getRoot, with the return type
 * narrowed to RelativeLayout, the class bind casts the root to.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot; it is the same view that was passed to bind, cast
     * to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final FrameLayout mainBottomRoot;

    @NonNull
    public final View mainMask;

    /**
     * The five ToolBar tabs, mainTab0 to mainTab4, are each resolved from their own id, main_tab_0
     * through main_tab_4.
     */
    @NonNull
    public final ToolBar mainTab0;

    @NonNull
    public final ToolBar mainTab1;

    @NonNull
    public final ToolBar mainTab2;

    @NonNull
    public final ToolBar mainTab3;

    @NonNull
    public final FrameLayout mainTab3Mask;

    /**
     * Filled from id main_tab3_tip, which has no underscore before the digit, unlike main_tab_3
     * and main_tab_3_mask; the layout must keep that exact id.
     */
    @NonNull
    public final AppCompatTextView mainTab3Tip;

    @NonNull
    public final ToolBar mainTab4;

    @NonNull
    public final AppCompatTextView mainTab4Tip;

    @NonNull
    public final OpenBookAnimView openBookAnimView;

    @NonNull
    public final ConstraintLayout toolBar;

    @NonNull
    public final FrameLayout treasureBoxContainer;

    private ActivityMainBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout mainBottomRoot,
            @NonNull View mainMask, @NonNull ToolBar mainTab0, @NonNull ToolBar mainTab1,
            @NonNull ToolBar mainTab2, @NonNull ToolBar mainTab3,
            @NonNull FrameLayout mainTab3Mask, @NonNull AppCompatTextView mainTab3Tip,
            @NonNull ToolBar mainTab4, @NonNull AppCompatTextView mainTab4Tip,
            @NonNull OpenBookAnimView openBookAnimView, @NonNull ConstraintLayout toolBar,
            @NonNull FrameLayout treasureBoxContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.mainBottomRoot = mainBottomRoot;
        this.mainMask = mainMask;
        this.mainTab0 = mainTab0;
        this.mainTab1 = mainTab1;
        this.mainTab2 = mainTab2;
        this.mainTab3 = mainTab3;
        this.mainTab3Mask = mainTab3Mask;
        this.mainTab3Tip = mainTab3Tip;
        this.mainTab4 = mainTab4;
        this.mainTab4Tip = mainTab4Tip;
        this.openBookAnimView = openBookAnimView;
        this.toolBar = toolBar;
        this.treasureBoxContainer = treasureBoxContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A given parent is passed to the inflater only so the root's layout attributes resolve
     * against it; attaching is done here with addView instead. When attachToParent is true the
     * parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a layout that lacks a required view is already in the parent
        // when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Each successful lookup falls through to the next one. The first null breaks out of the
        // labelled block to the error path below, with id still holding the id that failed; only
        // the return at the end of the block avoids the throw.
        missingId: {
            // Lookups run in this fixed order, so if fragment_container and main_mask were both
            // missing, only fragment_container would be reported.
            id = R.id.fragment_container;
            // findViewById is generic, so its result is cast to the declared type on assignment; a
            // view of another class under this id throws ClassCastException rather than taking the
            // missing-view path.
            FrameLayout fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.main_bottom_root;
            FrameLayout mainBottomRoot = rootView.findViewById(id);
            if (mainBottomRoot == null) {
                break missingId;
            }

            id = R.id.main_mask;
            View mainMask = rootView.findViewById(id);
            if (mainMask == null) {
                break missingId;
            }

            id = R.id.main_tab_0;
            ToolBar mainTab0 = rootView.findViewById(id);
            if (mainTab0 == null) {
                break missingId;
            }

            id = R.id.main_tab_1;
            ToolBar mainTab1 = rootView.findViewById(id);
            if (mainTab1 == null) {
                break missingId;
            }

            id = R.id.main_tab_2;
            ToolBar mainTab2 = rootView.findViewById(id);
            if (mainTab2 == null) {
                break missingId;
            }

            id = R.id.main_tab_3;
            ToolBar mainTab3 = rootView.findViewById(id);
            if (mainTab3 == null) {
                break missingId;
            }

            id = R.id.main_tab_3_mask;
            FrameLayout mainTab3Mask = rootView.findViewById(id);
            if (mainTab3Mask == null) {
                break missingId;
            }

            id = R.id.main_tab3_tip;
            AppCompatTextView mainTab3Tip = rootView.findViewById(id);
            if (mainTab3Tip == null) {
                break missingId;
            }

            id = R.id.main_tab_4;
            ToolBar mainTab4 = rootView.findViewById(id);
            if (mainTab4 == null) {
                break missingId;
            }

            id = R.id.main_tab4_tip;
            AppCompatTextView mainTab4Tip = rootView.findViewById(id);
            if (mainTab4Tip == null) {
                break missingId;
            }

            id = R.id.open_book_anim_view;
            OpenBookAnimView openBookAnimView = rootView.findViewById(id);
            if (openBookAnimView == null) {
                break missingId;
            }

            id = R.id.tool_bar;
            ConstraintLayout toolBar = rootView.findViewById(id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.treasure_box_container;
            FrameLayout treasureBoxContainer = rootView.findViewById(id);
            if (treasureBoxContainer == null) {
                break missingId;
            }

            // The root cast needs the layout's top-level view to be a RelativeLayout; any other
            // root type throws ClassCastException here, after all children were found.
            return new ActivityMainBinding((RelativeLayout) rootView, fragmentContainer,
                    mainBottomRoot, mainMask, mainTab0, mainTab1, mainTab2, mainTab3, mainTab3Mask,
                    mainTab3Tip, mainTab4, mainTab4Tip, openBookAnimView, toolBar,
                    treasureBoxContainer);
        }
        // Turns the numeric id left by the failed lookup into its resource name in
        // package:type/entry form, for example an id entry named main_mask, so the message names
        // the view.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller never receives a partly bound
        // instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
