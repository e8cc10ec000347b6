/*
 * Maps the activity_privacy_manager layout onto fields. The layout has a ConstraintLayout root,
 * three ConstraintLayout sections for calendar, phone and storage, two plain line views, and a
 * title, description and set text view for each section. bind resolves all fourteen children by id
 * in a fixed order: sections first, then lines, then the text views grouped by section. It throws
 * naming the first missing id. The inflate overloads build the layout and return bind's result,
 * and the private constructor is the only place the fields are written.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class PrivacyManagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout calendarLayout;

    @NonNull
    public final ConstraintLayout phoneLayout;

    @NonNull
    public final ConstraintLayout storageLayout;

    @NonNull
    public final View firstLine;

    @NonNull
    public final View secondLine;

    @NonNull
    public final AppCompatTextView calendarTitle;

    @NonNull
    public final AppCompatTextView calendarDesc;

    @NonNull
    public final AppCompatTextView calendarSetButton;

    @NonNull
    public final AppCompatTextView phoneTitle;

    @NonNull
    public final AppCompatTextView phoneDesc;

    @NonNull
    public final AppCompatTextView phoneSetButton;

    @NonNull
    public final AppCompatTextView storageTitle;

    @NonNull
    public final AppCompatTextView storageDesc;

    @NonNull
    public final AppCompatTextView storageSetButton;

    /**
     * Takes fifteen parameters including the root. line and line1 land in firstLine and
     * secondLine, and each tv*Des goes into the matching *Desc field.
     */
    private PrivacyManagerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clCalendar, @NonNull ConstraintLayout clPhone, @NonNull ConstraintLayout clStorage, @NonNull View line, @NonNull View line1, @NonNull AppCompatTextView tvCalendar, @NonNull AppCompatTextView tvCalendarDes, @NonNull AppCompatTextView tvCalendarSet, @NonNull AppCompatTextView tvPhone, @NonNull AppCompatTextView tvPhoneDes, @NonNull AppCompatTextView tvPhoneSet, @NonNull AppCompatTextView tvStorage, @NonNull AppCompatTextView tvStorageDes, @NonNull AppCompatTextView tvStorageSet) {
        this.rootView = rootView;
        this.calendarLayout = clCalendar;
        this.phoneLayout = clPhone;
        this.storageLayout = clStorage;
        this.firstLine = line;
        this.secondLine = line1;
        this.calendarTitle = tvCalendar;
        this.calendarDesc = tvCalendarDes;
        this.calendarSetButton = tvCalendarSet;
        this.phoneTitle = tvPhone;
        this.phoneDesc = tvPhoneDes;
        this.phoneSetButton = tvPhoneSet;
        this.storageTitle = tvStorage;
        this.storageDesc = tvStorageDes;
        this.storageSetButton = tvStorageSet;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * rootView should be the ConstraintLayout at the top of activity_privacy_manager; findViewById
     * searches its whole subtree for each id.
     */
    @NonNull
    public static PrivacyManagerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.cl_calendar;
            ConstraintLayout clCalendar = rootView.findViewById(id);
            if (clCalendar == null) {
                break missingId;
            }

            id = R.id.cl_phone;
            ConstraintLayout clPhone = rootView.findViewById(id);
            if (clPhone == null) {
                break missingId;
            }

            id = R.id.cl_storage;
            ConstraintLayout clStorage = rootView.findViewById(id);
            if (clStorage == null) {
                break missingId;
            }

            // The two line ids are distinct, line and line_1. Swapping them in the constructor
            // call would swap firstLine and secondLine without any error.
            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.line_1;
            View line1 = rootView.findViewById(id);
            if (line1 == null) {
                break missingId;
            }

            // The nine text views are checked section by section: title, description, then set
            // button. E.g. if only tv_phone_des is missing, the calendar views and tv_phone pass
            // and the message names tv_phone_des.
            id = R.id.tv_calendar;
            AppCompatTextView tvCalendar = rootView.findViewById(id);
            if (tvCalendar == null) {
                break missingId;
            }

            id = R.id.tv_calendar_des;
            AppCompatTextView tvCalendarDes = rootView.findViewById(id);
            if (tvCalendarDes == null) {
                break missingId;
            }

            id = R.id.tv_calendar_set;
            AppCompatTextView tvCalendarSet = rootView.findViewById(id);
            if (tvCalendarSet == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            AppCompatTextView tvPhone = rootView.findViewById(id);
            if (tvPhone == null) {
                break missingId;
            }

            id = R.id.tv_phone_des;
            AppCompatTextView tvPhoneDes = rootView.findViewById(id);
            if (tvPhoneDes == null) {
                break missingId;
            }

            id = R.id.tv_phone_set;
            AppCompatTextView tvPhoneSet = rootView.findViewById(id);
            if (tvPhoneSet == null) {
                break missingId;
            }

            id = R.id.tv_storage;
            AppCompatTextView tvStorage = rootView.findViewById(id);
            if (tvStorage == null) {
                break missingId;
            }

            id = R.id.tv_storage_des;
            AppCompatTextView tvStorageDes = rootView.findViewById(id);
            if (tvStorageDes == null) {
                break missingId;
            }

            id = R.id.tv_storage_set;
            AppCompatTextView tvStorageSet = rootView.findViewById(id);
            if (tvStorageSet == null) {
                break missingId;
            }

            // Casting after all lookups means a root that is not a ConstraintLayout fails here
            // with ClassCastException rather than with the missing-view message.
            return new PrivacyManagerBinding((ConstraintLayout) rootView, clCalendar, clPhone,
                    clStorage, line, line1, tvCalendar, tvCalendarDes, tvCalendarSet, tvPhone,
                    tvPhoneDes, tvPhoneSet, tvStorage, tvStorageDes, tvStorageSet);
        }
        // Reached only through a break, with id left at the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PrivacyManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacyManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root that bind casts; parent must be
        // non-null when attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.activity_privacy_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
