/*
 * Runs the app's download path against the local server that ApiStandIn starts.
 * Downloader.download and DownloadHelper.startDownload each start DownloadService, whose
 * onHandleIntent the test calls directly, and a finished download opens a package-installer view
 * intent. A second request for the same URL fetches nothing more and reopens the same file, while
 * a missing file leaves nothing marked downloaded and opens no installer.
 */
package com.sdk.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import server.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Test
    public void downloadsOnceAndOpensTheInstaller() throws Exception {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();  // roots of an earlier test's temp dirs
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        ApiStandIn server = ApiStandIn.start();
        try {
            // Cleared so getNextStartedService returns only services this test starts.
            shadowApp.clearStartedServices();
            String url = server.url("/files/task.apk");
            // The URL must not be marked downloaded before the first run.
            assertFalse(DownloadHelper.isDownloaded(url));
            Downloader.download(app, url, "多宝");
            Intent first = shadowApp.getNextStartedService();
            run(first);
            assertTrue(DownloadHelper.isDownloaded(url));
            Intent install = shadowApp.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The APK MIME type is what makes the view intent open the installer.
            assertEquals("application/vnd.android.package-archive", install.getType());

            // Starting again for a URL already downloaded still starts DownloadService.
            DownloadHelper.startDownload(app, url);
            Intent second = shadowApp.getNextStartedService();
            assertEquals(DownloadService.class.getName(), second.getComponent().getClassName());
            run(second);
            // The server saw the APK path requested once, so the second run reused the file.
            assertEquals(1, server.requests().stream().filter(r -> r.endsWith("/files/task.apk")).count());
            // The second run opens the same file URI as the first.
            assertEquals(install.getData(), shadowApp.getNextStartedActivity().getData());

            String missing = server.url("/files/missing.apk");
            Downloader.download(app, missing, "多宝");
            run(shadowApp.getNextStartedService());
            // A fetch the server cannot answer with a file is not recorded as downloaded.
            assertFalse(DownloadHelper.isDownloaded(missing));
            // No installer is started when the download failed.
            assertNull(shadowApp.getNextStartedActivity());
        } finally {
            // In finally, so a failing assertion still stops the server.
            server.stop();
        }
    }

    private static void run(Intent intent) {
        // setupService creates the service, and onHandleIntent is called directly, so the work is
        // done before run returns.
        Robolectric.setupService(DownloadService.class).onHandleIntent(intent);
    }
}
