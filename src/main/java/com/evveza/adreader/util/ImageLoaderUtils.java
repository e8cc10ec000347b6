/*
 * Forwards every call unchanged to the util ImageLoader, both under these names and under the
 * nested ImageLoaderUtils.ImageLoader class; no method adds behaviour of its own.
 */
package com.evveza.adreader.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * The image loading of {@link com.evveza.adreader.util.ImageLoader} under the names the screens
 * also use (ImageLoaderUtils.load..., ImageLoaderUtils.ImageLoader.load...).
 */
public final class ImageLoaderUtils {

    private ImageLoaderUtils() {
    }

    public static void load(Context context, int resId, ImageView view) {
        // Inside this file the simple name ImageLoader means the nested class, so each call spells
        // out the package. A bare ImageLoader.load would resolve to the nested class instead of
        // the util loader.
        com.evveza.adreader.util.ImageLoader.load(context, resId, view);
    }

    /** The loading animation (an animated drawable). */
    public static void loadGif(Context context, int resId, ImageView view) {
        // Same call as load, so the drawable is shown as Glide decodes it, with center-crop and no
        // rounding.
        com.evveza.adreader.util.ImageLoader.load(context, resId, view);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        com.evveza.adreader.util.ImageLoader.loadImage(context, url, view);
    }

    /** The same loader under ImageLoaderUtils.ImageLoader. */
    public static final class ImageLoader {
        private ImageLoader() {
        }

        public static void load(ImageView view, String url) {
            com.evveza.adreader.util.ImageLoader.load(view, url);
        }

        public static void load(ImageView view, String url, int radiusDp) {
            com.evveza.adreader.util.ImageLoader.load(view, url, radiusDp);
        }

        /**
         * The context is handed on, but the util loader ignores it and checks the view's context.
         */
        public static void load(Context context, String url, ImageView view) {
            com.evveza.adreader.util.ImageLoader.load(context, url, view);
        }

        public static void loadCover(ImageView view, String url, int radiusDp) {
            com.evveza.adreader.util.ImageLoader.loadCover(view, url, radiusDp);
        }

        public static void loadIcon(ImageView view, String url) {
            com.evveza.adreader.util.ImageLoader.loadIcon(view, url);
        }

        public static void loadImage(ImageView view, String url, int radiusDp) {
            com.evveza.adreader.util.ImageLoader.loadImage(view, url, radiusDp);
        }

        public static void loadImage(Context context, int resId, ImageView view) {
            com.evveza.adreader.util.ImageLoader.loadImage(context, resId, view);
        }

        public static void loadDrawable(Context context, int resId, ImageView view) {
            com.evveza.adreader.util.ImageLoader.load(context, resId, view);
        }

        /**
         * Goes through loadAnimatedImage, so no crop is applied and the given context, not the
         * view's, is checked.
         */
        public static void loadInto(Context context, String url, ImageView view) {
            com.evveza.adreader.util.ImageLoader.loadAnimatedImage(context, url, view);
        }

        public static void loadResourceInto(Context context, int resId, ImageView view) {
            com.evveza.adreader.util.ImageLoader.load(context, resId, view);
        }

        /**
         * Adds the default cover as placeholder and error image, which load with a radius does not
         * set.
         */
        public static void loadRoundedInto(ImageView view, String url, int radiusDp) {
            com.evveza.adreader.util.ImageLoader.loadRoundCornerImage(view, url, radiusDp);
        }
    }
}
