/*
 * Adapts the platform AlertDialog.Builder to the download library's DialogBuilder and
 * DownloadDialog interfaces. Each setter forwards to the wrapped builder and returns this for
 * chaining. A setter does nothing when the builder is null. create() wraps the builder in
 * ShownDialog, which puts the dialog on screen at once. Because of that, setters must be called
 * before create(), and later setter calls do not change a dialog that is already made.
 */
package com.ss.android.socialbase.appdownloader.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ss.android.socialbase.appdownloader.api.AbsDialogBuilder;
import com.ss.android.socialbase.appdownloader.api.DialogBuilder;
import com.ss.android.socialbase.appdownloader.api.DownloadDialog;

public final class AlertDialogBuilder extends AbsDialogBuilder {
    private AlertDialog.Builder builder;

    public AlertDialogBuilder(Context context) {
        this.builder = new AlertDialog.Builder(context);
    }

    @Override
    public final DialogBuilder setTitle(int titleId) {
        if (this.builder != null) this.builder.setTitle(titleId);
        return this;
    }

    @Override
    public final DialogBuilder setMessage(String message) {
        if (this.builder != null) this.builder.setMessage(message);
        return this;
    }

    @Override
    public final DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener onClickListener) {
        if (this.builder != null) this.builder.setPositiveButton(textId, onClickListener);
        return this;
    }

    @Override
    public final DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener onClickListener) {
        if (this.builder != null) this.builder.setNegativeButton(textId, onClickListener);
        return this;
    }

    @Override
    public final DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        if (this.builder != null) this.builder.setOnCancelListener(onCancelListener);
        return this;
    }

    @Override
    public final DownloadDialog create() {
        // Each call builds and shows a separate dialog from the same builder, so calling create()
        // twice displays two dialogs.
        return new ShownDialog(this.builder);
    }

    private static final class ShownDialog implements DownloadDialog {
        private AlertDialog dialog;

        // The dialog is shown as soon as it is built.
        public ShownDialog(AlertDialog.Builder builder) {
            // If the builder is null, the dialog stays null, so show() does nothing and
            // isShowing() reports false.
            if (builder != null) this.dialog = builder.show();
        }

        @Override
        public final void show() {
            if (this.dialog != null) {
                // Calling show() again re-displays the same dialog after it has been hidden. It
                // does not create a new one.
                this.dialog.show();
            }
        }

        @Override
        public final boolean isShowing() {
            if (this.dialog != null) {
                return this.dialog.isShowing();
            }
            return false;
        }
    }
}
