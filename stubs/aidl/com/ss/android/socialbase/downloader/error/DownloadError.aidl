// Stand-in for the ByteDance downloader's DownloadError, a parcelable (stubs/java).
package com.ss.android.socialbase.downloader.error;

parcelable DownloadError;
