// Stand-in for the ByteDance downloader's DialogBuilder: builds a DownloadDialog.
package com.ss.android.socialbase.appdownloader.api;

import android.content.DialogInterface;

public interface DialogBuilder {
    DialogBuilder setTitle(int titleId);

    DialogBuilder setMessage(String message);

    DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener);

    DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener);

    DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener);

    DownloadDialog create();
}
