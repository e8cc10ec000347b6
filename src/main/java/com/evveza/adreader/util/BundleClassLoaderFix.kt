package com.evveza.adreader.util

import android.content.Context
import android.os.Build
import android.os.Bundle

/**
 * Android P/Q 上恢复 Bundle 时找不到 FragmentManagerState 的修复：此时把 Bundle 的 ClassLoader 换成应用的 ClassLoader。
 */
class BundleClassLoaderFix private constructor() {

    companion object ClassLoaderHelper {

        /**
         * Only API 28 and 29 take the workaround; every other version is left untouched.
         */
        private fun isSdk28Or29(): Boolean {
            return Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT==Build.VERSION_CODES.Q
        }

        @JvmStatic
        fun restoreClassLoader(context: Context, bundle: Bundle?) {
            // A null bundle or another SDK level returns at once.
            if (bundle != null && isSdk28Or29()) {
                try {
                    // Tests whether the bundle's current loader can see fragment classes; the
                    // loader is replaced only when that lookup fails.
                    bundle.classLoader.loadClass("androidx.fragment.app.FragmentManagerState")
                } catch (e: ClassNotFoundException) {
                    bundle.classLoader = context.getClassLoader()
                    e.printStackTrace()
                }
            }
        }

        /** The same repair, under the name the reader uses. */
        @JvmStatic
        fun fixClassLoader(context: Context, bundle: Bundle?) {
            restoreClassLoader(context, bundle)
        }
    }
}
