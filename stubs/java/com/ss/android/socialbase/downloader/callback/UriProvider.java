// Stand-in for the ByteDance downloader's UriProvider: the Uri for a download's id and type.
package com.ss.android.socialbase.downloader.callback;

import android.net.Uri;

public interface UriProvider {
    Uri getUri(String id, String type);
}
