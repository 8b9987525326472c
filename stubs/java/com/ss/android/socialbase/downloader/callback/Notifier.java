// Stand-in for the ByteDance downloader's Notifier: told of a value.
package com.ss.android.socialbase.downloader.callback;

public interface Notifier {
    void onNotify(int value);
}
