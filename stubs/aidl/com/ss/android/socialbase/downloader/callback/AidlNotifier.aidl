// Stand-in for the ByteDance downloader's AidlNotifier: a Notifier across processes.
package com.ss.android.socialbase.downloader.callback;

interface AidlNotifier {
    void onNotify(int value);
}
