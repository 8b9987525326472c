// Stand-in for the ByteDance downloader's TaskInfo, a parcelable (stubs/java).
package com.ss.android.socialbase.downloader.task;

parcelable TaskInfo;
