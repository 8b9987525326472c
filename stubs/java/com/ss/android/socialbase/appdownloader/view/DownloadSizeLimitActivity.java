// Stand-in for the ByteDance downloader's DownloadSizeLimitActivity: the page opened when a
// download fails for its size (extra "extra_click_download_ids": the download's id).
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;

public class DownloadSizeLimitActivity extends Activity {
}
