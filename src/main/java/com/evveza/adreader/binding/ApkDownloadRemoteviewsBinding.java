/*
 * Gives typed access to the four child views of the apk_download_remoteviews_layout layout and to
 * its RelativeLayout root. Both inflate overloads end in bind, which finds the icon, progress bar,
 * state image and title by ID beneath the root and passes them to the private constructor. An
 * instance exists only after all four lookups succeed, so none of its view fields is null.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ApkDownloadRemoteviewsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageView stateIcon;
    @NonNull
    public final AppCompatTextView titleText;

    private ApkDownloadRemoteviewsBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView apkDownloadRemoteviewsIcon,
            @NonNull ProgressBar apkDownloadRemoteviewsNotificationProgress,
            @NonNull ImageView apkDownloadRemoteviewsState,
            @NonNull AppCompatTextView apkDownloadRemoteviewsTitle) {
        this.root = rootView;
        this.icon = apkDownloadRemoteviewsIcon;
        this.progressBar = apkDownloadRemoteviewsNotificationProgress;
        this.stateIcon = apkDownloadRemoteviewsState;
        this.titleText = apkDownloadRemoteviewsTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ApkDownloadRemoteviewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ApkDownloadRemoteviewsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply the root's layout
        // parameters, while the add itself happens only when asked; attachToParent true with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.apk_download_remoteviews_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ApkDownloadRemoteviewsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, for the error message when it is missing
        int id;
        // The first null lookup breaks out with id still naming that view; for example, if the
        // icon is found but the progress bar is not, id holds the progress bar's ID and the state
        // and title lookups never run.
        missingId: {
            id = R.id.apk_download_remoteviews_icon;
            ImageView apkDownloadRemoteviewsIcon = (ImageView) rootView
                    .findViewById(R.id.apk_download_remoteviews_icon);
            if (apkDownloadRemoteviewsIcon == null) {
                break missingId;
            }

            id = R.id.apk_download_remoteviews_notification_progress;
            ProgressBar apkDownloadRemoteviewsNotificationProgress = (ProgressBar) rootView
                    .findViewById(R.id.apk_download_remoteviews_notification_progress);
            if (apkDownloadRemoteviewsNotificationProgress == null) {
                break missingId;
            }

            id = R.id.apk_download_remoteviews_state;
            ImageView apkDownloadRemoteviewsState = (ImageView) rootView
                    .findViewById(R.id.apk_download_remoteviews_state);
            if (apkDownloadRemoteviewsState == null) {
                break missingId;
            }

            id = R.id.apk_download_remoteviews_title;
            AppCompatTextView apkDownloadRemoteviewsTitle = (AppCompatTextView) rootView
                    .findViewById(R.id.apk_download_remoteviews_title);
            if (apkDownloadRemoteviewsTitle == null) {
                break missingId;
            }

            // Casting the root means a layout whose top view is not a RelativeLayout throws
            // ClassCastException here, after all children were found.
            return new ApkDownloadRemoteviewsBinding((RelativeLayout) rootView,
                    apkDownloadRemoteviewsIcon, apkDownloadRemoteviewsNotificationProgress,
                    apkDownloadRemoteviewsState, apkDownloadRemoteviewsTitle);
        }
        // Only a break reaches this point, so id is set; getResourceName renders it as the full
        // resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
