// Stand-in for the ByteDance downloader's AidlUriProvider: a UriProvider across processes.
package com.ss.android.socialbase.downloader.callback;

import android.net.Uri;

interface AidlUriProvider {
    Uri getUri(String id, String type);
}
