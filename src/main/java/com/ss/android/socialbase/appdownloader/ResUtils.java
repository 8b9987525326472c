/*
 * Looks up resource ids by name through Resources.getIdentifier, with one resource type per
 * method. Each method returns 0 both when the name is not found, which is getIdentifier's own
 * result, and when the lookup throws, for example on a null context. Callers therefore cannot tell
 * a missing resource from a failed lookup. Most methods search the context's own package.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class ResUtils {
    /**
     * A return of 0 is never a valid resource id, so callers should check for it before inflating.
     */
    public static int getLayoutId(Context context, String name) {
        try {
            return context.getResources().getIdentifier(name, "layout", context.getPackageName());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    public static int getStringId(Context context, String name) {
        try {
            return context.getResources().getIdentifier(name, "string", context.getPackageName());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    /**
     * The package is supplied by the caller, so drawables can be looked up in another package that
     * the context's Resources can resolve.
     */
    public static int getDrawableId(Context context, String name, String packageName) {
        try {
            return context.getResources().getIdentifier(name, "drawable", packageName);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    public static int getStyleId(Context context, String name) {
        try {
            return context.getResources().getIdentifier(name, "style", context.getPackageName());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    public static int getViewId(Context context, String name) {
        try {
            return context.getResources().getIdentifier(name, "id", context.getPackageName());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    public static int getColorId(Context context, String name) {
        try {
            return context.getResources().getIdentifier(name, "color", context.getPackageName());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    /**
     * Like the drawable lookup, this searches the given package rather than the context's own
     * package.
     */
    public static int getAttrId(Context context, String name, String packageName) {
        try {
            return context.getResources().getIdentifier(name, "attr", packageName);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }
}
