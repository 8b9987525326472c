/*
 * Robolectric tests for the dksdk parts: the order table kept in SQLite, parsing of a server
 * answer, the settings and loading dialogs, downloading an APK through DownloadManager and then
 * starting the installer, the relay of download events to one listener, and tool helpers. The DAO,
 * the database helper and the listener manager are reached through getInstance singletons. The
 * download test stands in for the system downloads provider, so the completed download points at a
 * file this test creates.
 */
package com.tencent.tmsecure.dksdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.tencent.tmsecure.dksdk.Bean.ResponseInfo;
import com.tencent.tmsecure.dksdk.Bean.TxAdInfo;
import com.tencent.tmsecure.dksdk.db.AdInfoDao;
import com.tencent.tmsecure.dksdk.db.JlbbzDbHelper;
import com.tencent.tmsecure.dksdk.util.DataParseComm;
import com.tencent.tmsecure.dksdk.util.DialogUtil;
import com.tencent.tmsecure.dksdk.util.DkAppDownloadListener;
import com.tencent.tmsecure.dksdk.util.DownloadListenerManage;
import com.tencent.tmsecure.dksdk.util.DownloadUtils;
import com.tencent.tmsecure.dksdk.util.ToolUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/** Issue 11, jobs 1-3: Tencent dksdk's order table, answer parsing, dialogs, downloads, listener, tools. */
@RunWith(RobolectricTestRunner.class)
public class DkSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void adInfoDaoInsertsUpdatesChecksAndDeletes() {
        // The DAO and the helper used below share the one database of the app's singletons.
        AdInfoDao dao = AdInfoDao.getInstance(app);
        TxAdInfo info = new TxAdInfo();
        info.setOrderId("o1");
        info.setAdPackageName("com.game");
        info.setADname("Game");
        assertFalse(dao.check(info));
        dao.save(info);
        info.setADname("Game 2");
        // Saving the same order id again replaces the row: the count stays 1 and adname becomes
        // "Game 2".
        dao.save(info);
        // Reads the table directly to check what save() stored.
        SQLiteDatabase db = JlbbzDbHelper.getInstance(app).getReadableDatabase();
        assertEquals(1, DatabaseUtils.longForQuery(db, "SELECT count(*) FROM txAdInfo", null));
        assertEquals("Game 2", DatabaseUtils.stringForQuery(db, "SELECT adname FROM txAdInfo", null));
        // After save, the row is found by info, by order id and by package name.
        assertTrue(dao.check(info) && dao.checkByOrderId("o1") && dao.checkByPackage("com.game"));
        assertFalse(dao.checkByOrderId("o2") || dao.checkByPackage("com.other"));
        // delete() removes the rows but keeps the table; deleteTable() drops it, leaving no
        // txAdInfo entry in sqlite_master.
        dao.delete();
        assertFalse(dao.checkByOrderId("o1"));
        dao.deleteTable();
        assertEquals(0, DatabaseUtils.longForQuery(db, "SELECT count(*) FROM sqlite_master WHERE name='txAdInfo'", null));
    }

    @Test
    public void parsesResponseInfoAndNullForEmpty() {
        // "code" maps to status, "msg" to message, and the "data" object to a result kept as a
        // JSON string.
        ResponseInfo r = DataParseComm.parseResponseInfo("{\"code\":200,\"msg\":\"ok\",\"data\":{\"n\":1}}");
        assertEquals(200, r.getStatus());
        assertEquals("ok", r.getMessage());
        assertEquals("{\"n\":1}", r.getResult());
        // An empty answer gives null, not an empty ResponseInfo.
        assertNull(DataParseComm.parseResponseInfo(""));
    }

    @Test
    public void selectDialogOpensSettingsAndLoadingDialogShowsMessage() {
        // A running activity is needed to host the dialogs and to record started pages.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog select = (AlertDialog) DialogUtil.showSelectDialog(activity, "T", "C", "OK", "No", activity);
        select.show();
        // The positive button opens the app-details settings page for this app's own package,
        // com.fg.health.
        select.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.fg.health", settings.getDataString());
        Dialog loading = DialogUtil.createLoadingDialog(activity, "Loading");
        loading.show();
        assertTrue(loading.isShowing());
        // The loading dialog shows its message in the view R.id.pro_txt.
        assertEquals("Loading", ((TextView) loading.findViewById(R.id.pro_txt)).getText().toString());
    }

    @Test
    public void downloadEnqueuedThenInstallerStarted() throws Exception {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();  // roots of an earlier test's temp dirs
        final File apk = new File(app.getFilesDir(), "game.apk");
        // An empty file is enough; it only has to exist at the path the provider returns.
        new FileOutputStream(apk).close();
        // the system's downloads provider: where a finished download lies
        ShadowContentResolver.registerProviderInternal("downloads", new ContentProvider() {
            // Whatever is asked, the answer is one row whose _data column is the APK's path, which
            // DownloadUtils reads as the downloaded file.
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(new String[]{"_data"});
                c.addRow(new Object[]{apk.getPath()});
                return c;
            }
            public boolean onCreate() { return true; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // Enqueues a request with the system DownloadManager; request 0 is that first request.
        new DownloadUtils(app).downloadApk("http://app.health.example/files/game.apk", "Game");
        ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(app.DOWNLOAD_SERVICE));
        ShadowDownloadManager.ShadowRequest request = shadowOf(dm.getRequest(0));
        assertEquals("http://app.health.example/files/game.apk", request.getUri().toString());
        // Marks the request finished, 10 of 10 bytes, before the completion broadcast.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        request.setTotalSize(10);
        request.setBytesSoFar(10);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // The receiver runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a FileProvider URI under com.fg.health.fileprovider, not a file path.
        assertEquals("content://com.fg.health.fileprovider/files/game.apk", install.getDataString());
        // A second completion broadcast, with no download of this app behind it, starts nothing,
        // as the final null check shows.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));  // another app's download
        // A URI whose provider is unknown gives no file path, so no installer starts.
        DownloadUtils.installApk(Uri.parse("content://no.such.provider/1"), app);  // no file path
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void listenerManageRelaysEachEvent() {
        final List<String> events = new ArrayList<>();
        DownloadListenerManage manage = DownloadListenerManage.getInstance();
        manage.setDownStateListener(new DkAppDownloadListener() {
            public void onClosed(String o, boolean r, int n, String e, String p) { events.add(o + r + n + e + p); }
            public void onPlayed(String o) { events.add(o); }
            public void onAdClick(String o, String p) { events.add("click" + o + p); }
            public void onLoadFail(String e) { events.add(e); }
            public void onDownloadFinished(String o, String p) { events.add("done" + o + p); }
            public void onInstalled(String o, String p) { events.add("installed" + o + p); }
        });
        manage.onClosed("o", true, 5, "-", "p");
        manage.onPlayed("played");
        manage.onAdClick("o", "p");
        manage.onLoadFail("fail");
        manage.onDownloadFinished("o", "p");
        manage.onInstalled("o", "p");
        // Each call on the manager reaches the set listener once, in order, with its arguments
        // unchanged; "otrue5-p" is "o", true, 5, "-" and "p" joined.
        assertEquals(Arrays.asList("otrue5-p", "played", "clickop", "fail", "doneop", "installedop"), events);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void toolUtilHelpersAnswer() {
        // The digest is 32 lowercase hex digits with its leading zeros kept.
        assertEquals("00411460f7c92d2124a67ea0f4cb5f85", ToolUtil.getMD5("363"));
        // At xhdpi the density is 2.0, so 1.3 dp is 2.6 px and rounds to 3, not down to 2.
        assertEquals(3, ToolUtil.dip2px(app, 1.3f));
        // Changes the package info the package manager returns for this app, so the version calls
        // below read 7 and "1.7".
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.fg.health");
        info.versionCode = 7;
        info.versionName = "1.7";
        assertEquals(7, ToolUtil.getVersionCode(app));
        assertEquals("1.7", ToolUtil.getVersionName(app));
        assertTrue(ToolUtil.isPkgInstalled(app, "com.fg.health"));
        assertFalse(ToolUtil.isPkgInstalled(app, "com.not.there"));
        TimeZone zone = TimeZone.getDefault();
        // UTC makes the formatted time independent of the machine. The expected string reads the
        // argument as seconds since the epoch, not milliseconds.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals("2020-09-13 12:26:40", ToolUtil.getDateToString(1600000000L));
        } finally {
            // Restores the default zone so later tests run in the zone they expect.
            TimeZone.setDefault(zone);
        }
    }
}
