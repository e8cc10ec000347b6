/*
 * Loads urls and drawable resources into image views through Glide; every public method ends in
 * url, resource or a direct Glide call. Each path first asks with for a request manager. That
 * yields null for a null view or context, or for a finishing or destroyed activity, and the load
 * is then silently dropped. Url loads may round corners and add a placeholder that doubles as the
 * error image. Resource loads never set a placeholder.
 */
package com.evveza.adreader.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evveza.adreader.R;

/**
 * Image loading through Glide. A radius is in dp and rounds the corners of a center-cropped
 * image; 0 leaves them square. Nothing is loaded into a view whose activity is gone.
 */
public class ImageLoader {

    protected ImageLoader() {
    }

    private static RequestManager with(Context context) {
        if (context == null) {
            return null;
        }
        // Glide rejects loads for a destroyed activity, so a context that resolves to a finishing
        // or destroyed activity yields null and the caller skips the load. A context that resolves
        // to no activity passes through to Glide.
        Activity activity = AppUtils.getActivity(context);
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return null;
        }
        return Glide.with(context);
    }

    private static RequestManager with(ImageView view) {
        return view == null ? null : with(view.getContext());
    }

    private static RequestOptions rounded(Context context, int radiusDp) {
        // A radius of 0 or below only center-crops. A positive one crops first and then rounds, so
        // the corners fall on the cropped edges. The dp radius is converted to pixels by
        // dpToPxCompat before it reaches RoundedCorners.
        if (radiusDp <= 0) {
            return new RequestOptions().centerCrop();
        }
        return new RequestOptions().transform(new CenterCrop(), new RoundedCorners(AppUtils.dpToPxCompat(context, radiusDp)));
    }

    private static void url(ImageView view, String url, int radiusDp, int placeholder) {
        RequestManager glide = with(view);
        if (glide == null) {
            return;
        }
        // An empty url becomes a null model, which Glide treats as a failed load without trying a
        // fetch. The view then shows the error drawable when a placeholder was given.
        RequestBuilder<?> builder = glide.load(TextUtils.isEmpty(url) ? null : url)
                .apply(rounded(view.getContext(), radiusDp));
        // 0 means no placeholder; any other id is used both while loading and on failure.
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder).error(placeholder);
        }
        builder.into(view);
    }

    private static void resource(Context context, int resId, ImageView view, int radiusDp) {
        // The explicit context is preferred for the lifecycle check, falling back to the view's
        // own. The view must still be present, since it receives the image and supplies the
        // context for the radius conversion.
        RequestManager glide = with(context != null ? context : view == null ? null : view.getContext());
        if (glide == null || view == null) {
            return;
        }
        glide.load(resId).apply(rounded(view.getContext(), radiusDp)).into(view);
    }

    // ------------------------------------------------------------------ urls

    public static void load(ImageView view, String url) {
        url(view, url, 0, 0);
    }

    public static void load(ImageView view, String url, int radiusDp) {
        url(view, url, radiusDp, 0);
    }

    /**
     * The context argument is not used; the view's context decides whether the load runs.
     */
    public static void load(Context context, String url, ImageView view) {
        url(view, url, 0, 0);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        url(view, url, 0, 0);
    }

    public static void loadImage(ImageView view, String url, int radiusDp) {
        url(view, url, radiusDp, 0);
    }

    public static void loadUrl(ImageView view, String url, int radiusDp) {
        url(view, url, radiusDp, R.drawable.default_cover);
    }

    public static void loadRoundCornerImage(ImageView view, String url, int radiusDp) {
        url(view, url, radiusDp, R.drawable.default_cover);
    }

    /** A book cover, with the default cover while loading or when it fails. */
    public static void loadBookCover(ImageView view, String url, int radiusDp) {
        url(view, url, radiusDp, R.drawable.default_cover);
    }

    public static void loadCover(ImageView view, String url) {
        url(view, url, 0, R.drawable.default_cover);
    }

    public static void loadCover(ImageView view, String url, int radiusDp) {
        url(view, url, radiusDp, R.drawable.default_cover);
    }

    /** A round image (radius 0) or one with rounded corners. */
    public static void loadRoundImage(ImageView view, String url, int radiusDp) {
        // A positive radius takes the ordinary url path with no placeholder. 0 or below crops to a
        // circle, and here the url reaches Glide as given, empty or not.
        if (radiusDp > 0) {
            url(view, url, radiusDp, 0);
            return;
        }
        RequestManager glide = with(view);
        if (glide != null) {
            glide.load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(view);
        }
    }

    /** A gif or webp animation plays; a still image shows as it is. */
    public static void loadAnimatedImage(Context context, String url, ImageView view) {
        // No request options are applied, so the decoded image is shown without cropping or
        // rounding. The lifecycle check uses the given context, not the view's.
        RequestManager glide = with(context);
        if (glide != null && view != null) {
            glide.load(url).into(view);
        }
    }

    /** Loads an image that is about to be shown (a floating icon). */
    public static void preloadImage(Context context, String url, ImageView view) {
        loadAnimatedImage(context, url, view);
    }

    public static void loadIcon(ImageView view, String url) {
        RequestManager glide = with(view);
        if (glide != null) {
            glide.load(url).into(view);
        }
    }

    // ------------------------------------------------------------------ resources

    /** A drawable resource; an animated one (the loading gif) plays. */
    public static void load(Context context, int resId, ImageView view) {
        resource(context, resId, view, 0);
    }

    public static void loadImage(Context context, int resId, ImageView view) {
        resource(context, resId, view, 0);
    }

    public static void loadResource(Context context, int resId, ImageView view) {
        resource(context, resId, view, 0);
    }

    public static void loadResource(ImageView view, int resId, int radiusDp) {
        resource(null, resId, view, radiusDp);
    }
}
