/*
 * Robolectric tests for the app-downloader and downloader parts. Each test drives one part and
 * checks what it leaves behind: a download notifier (notification texts, started pages and status
 * callbacks), resource-id lookup, an alert-dialog builder, the AIDL bridge that carries a task and
 * its callbacks, and the SQL fragment helpers. Listeners, proxies and handlers all append strings
 * to the shared `calls` list. Some of these arrive from other threads, so `await` polls the list.
 * `apk` must run before a download completes, because it copies a real APK into place and installs
 * the status listener and event handler that write to `calls`.
 */
package com.ss.android.socialbase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.*;

import com.fg.health.R;
import com.ss.android.socialbase.appdownloader.*;
import com.ss.android.socialbase.appdownloader.api.DownloadDialog;
import com.ss.android.socialbase.appdownloader.dialog.AlertDialogBuilder;
import com.ss.android.socialbase.appdownloader.view.DownloadSizeLimitActivity;
import com.ss.android.socialbase.downloader.callback.*;
import com.ss.android.socialbase.downloader.downloader.*;
import com.ss.android.socialbase.downloader.error.DownloadError;
import com.ss.android.socialbase.downloader.ipc.AidlBridge;
import com.ss.android.socialbase.downloader.ipc.SqlUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.task.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.*;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DownloaderPartsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A copy-on-write list, so the test thread can read and size it while callbacks on other
     * threads add entries.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    /**
     * Gives the EXTRA_TEXT of the notification posted under `id`, or null when nothing is posted
     * under that id.
     */
    private String text(int id) {
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
        return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    // A download of an APK: the app's own resource package, which aapt built.
    private DownloadInfo apk(int id) throws Exception {
        // The test config properties name the path of the resource APK that aapt built for this
        // app.
        Properties config = new Properties();
        config.load(getClass().getResourceAsStream("/com/android/tools/test_config.properties"));
        DownloadInfo info = new DownloadInfo(id);
        info.savePath = app.getFilesDir().getPath();
        info.name = id + ".apk";
        info.mimeType = "application/vnd.android.package-archive";
        // Files.copy with no replace option throws if the target exists, so each download id is
        // copied at most once per test.
        Files.copy(new File(config.getProperty("android_resource_apk")).toPath(), new File(info.savePath, info.name).toPath());
        // Each completed download reports here as "status <id> <status> <package>".
        AppDownloader.getInstance().appStatusListener = (downloadId, status, pkg) -> calls.add("status " + downloadId + " " + status + " " + pkg);
        // Handlers are keyed by download id, so this one records events of this download only, as
        // "event <id> <event> <package>".
        Downloader.eventHandlers.put(id, (event, i, pkg, extra) -> calls.add("event " + i.getId() + " " + event + " " + pkg));
        return info;
    }

    /**
     * Polls up to 100 times at 20 ms (about two seconds) until `count` entries arrive. It then
     * waits 50 ms more, so that a late extra entry still breaks the exact equality check.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 100 && calls.size() < count; i++) Thread.sleep(20);
        Thread.sleep(50);
        assertEquals(count, calls.size());
    }

    @Test
    public void notifiesEachStepParsesTheApkAndOpensTheSizeLimitPage() throws Exception {
        // The notifier posts under id 7, the same id `text(7)` reads.
        DownloadNotifier notifier = new DownloadNotifier(app, 7, "Game", "A game", null, "7.apk");
        DownloadInfo info = apk(7);
        notifier.onDownloadStart(info);
        String seen = text(7);
        notifier.onDownloadPaused(info);
        seen += ", " + text(7);
        notifier.onDownloadResumed(info);
        seen += ", " + text(7);
        notifier.onDownloadCancelled(info);
        seen += ", " + text(7);
        notifier.onDownloadFailed(info, new DownloadError(1000, "timeout"));
        // Each step replaces the single notification under id 7. A failure shows "Failed: " plus
        // the error's message.
        assertEquals("Downloading, Paused, Downloading, Cancelled, Failed: timeout", seen + ", " + text(7));
        // A failure with code 1000 starts no page.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Codes 1013 and 1024 both open the size-limit page and pass the download id in
        // "extra_click_download_ids".
        for (int code : new int[]{1013, 1024}) {
            notifier.onDownloadFailed(info, new DownloadError(code, "too big"));
            Intent page = shadowOf(app).getNextStartedActivity();
            assertEquals(DownloadSizeLimitActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(7, page.getIntExtra("extra_click_download_ids", 0));
        }
        notifier.onDownloadCompleted(info);
        assertEquals("Completed", text(7));
        // Completion gives two calls off the test thread, a status and an event. Both carry
        // com.fg.health, the package parsed from the copied APK.
        await(2);
        assertTrue(calls.contains("status 7 1 com.fg.health") && calls.contains("event 7 1 com.fg.health"));
        // a package name stored on the download wins, unless the download's update status is 1
        info.packageName = "com.example.stored";
        // With the stored name set, this completion adds entries 2 and 3.
        notifier.onDownloadCompleted(info);
        await(4);
        // commit() writes before returning, so the next completion already sees update status 1
        // for download 7.
        app.getSharedPreferences("download_settings", 0).edit().putInt("open_app_update_status_7", 1).commit();
        notifier.onDownloadCompleted(info);
        await(6);
        // Entry 2 is the status of the second completion (stored name used). Entry 4 is that of
        // the third (update status 1, so the APK's parsed name wins). Status therefore comes
        // before event in each pair.
        assertEquals("status 7 1 com.example.stored, status 7 1 com.fg.health", calls.get(2) + ", " + calls.get(4));
    }

    @Test
    public void disabledAndHiddenDownloadsPostNothing() throws Exception {
        DownloadNotifier notifier = new DownloadNotifier(app, 8, "Game", "A game", null, "8.apk");
        DownloadInfo info = apk(8);
        // With disable_notification set in the extra JSON, nothing is posted and no size-limit
        // page opens, yet completion still reports its two calls.
        info.extra = new JSONObject("{\"disable_notification\":true}");
        notifier.onDownloadStart(info);
        notifier.onDownloadFailed(info, new DownloadError(1013, "too big"));
        notifier.onDownloadCompleted(info);
        assertNull(text(8));
        assertNull(shadowOf(app).getNextStartedActivity());
        await(2);
        // Cleared so the next await counts only calls from the hidden case.
        calls.clear();
        info.extra = null;
        info.hidden = true;
        // A hidden download's size failure opens no page.
        notifier.onDownloadFailed(info, new DownloadError(1013, "too big"));
        notifier.onDownloadCompleted(info);
        assertNull(shadowOf(app).getNextStartedActivity());
        info.hiddenOverridden = true;
        notifier.onDownloadCompleted(info);
        assertNull(text(8));
        // Across the two completions at hidden and then overridden, exactly two calls arrive, so
        // only one of those completions reports its status and event.
        await(2);
    }

    @Test
    public void resUtilsFindsIdsByName() {
        // Each lookup by name must equal the compiled R constant of the same type.
        assertEquals(R.layout.abc_action_menu_layout, ResUtils.getLayoutId(app, "abc_action_menu_layout"));
        assertEquals(R.string.app_name, ResUtils.getStringId(app, "app_name"));
        assertEquals(R.drawable.abc_ic_ab_back_material, ResUtils.getDrawableId(app, "abc_ic_ab_back_material", app.getPackageName()));
        assertEquals(R.style.AppTheme, ResUtils.getStyleId(app, "AppTheme"));
        assertEquals(R.id.action_bar, ResUtils.getViewId(app, "action_bar"));
        assertEquals(R.color.abc_primary_text_material_dark, ResUtils.getColorId(app, "abc_primary_text_material_dark"));
        // The package argument lets an attribute of the android package be found.
        assertEquals(android.R.attr.textColor, ResUtils.getAttrId(app, "textColor", "android"));
        // An unknown name gives 0.
        assertEquals(0, ResUtils.getStringId(app, "no_such_name"));
    }

    @Test
    public void alertDialogBuilderShowsTheDialogAtOnce() {
        DialogInterface.OnClickListener click = (dialog, which) -> calls.add("click " + which);
        // create() gives a dialog that is already showing, without a show() call.
        DownloadDialog created = new AlertDialogBuilder(app).setTitle(android.R.string.dialog_alert_title).setMessage("Too big")
                .setPositiveButton(android.R.string.ok, click).setNegativeButton(android.R.string.cancel, click).create();
        assertTrue(created.isShowing());
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(android.R.string.dialog_alert_title), shadowOf(shown).getTitle().toString());
        assertEquals("Too big", shadowOf(shown).getMessage().toString());
        assertEquals(app.getString(android.R.string.cancel), shown.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The positive button is which = -1 (BUTTON_POSITIVE). The listener only runs once the
        // main looper is idled, and the negative button is never pressed.
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[click -1]", calls.toString());
    }

    // One local callback of every kind, recording "tag method" and answering fixed values.
    private Object local(String tag) {
        // One dynamic proxy implements all nine callback interfaces, so the same object can fill
        // any callback field of a TaskBundle.
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{DownloadListener.class, Monitor.class, Flag.class,
                JsonCallback.class, ByteCounter.class, SizeProvider.class, UriProvider.class, DownloadCallback.class, Notifier.class}, (p, m, a) -> {
            // onJson also appends its argument, so the JSON that crossed the bridge can be
            // checked.
            calls.add(tag + " " + m.getName() + (m.getName().equals("onJson") ? a[0] : ""));
            Class<?> r = m.getReturnType();
            // Fixed answers by return type: true, 7, 8L, "v" and Uri "u:"; void and other types
            // get null. These give the "true true v v 7 8 u:" checked after the round trip.
            return r == boolean.class ? true : r == int.class ? 7 : r == long.class ? 8L : r == String.class ? "v" : r == Uri.class ? Uri.parse("u:") : null;
        });
    }

    // A remote side that fails: every call throws, except that a task gives its info and failing callbacks.
    private static Object dead(Class<?> type, boolean taskWorks) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            // With taskWorks false, every method throws RemoteException, as a dead remote would.
            if (!taskWorks) throw new RemoteException();
            // With taskWorks true, getInfo answers TaskInfo(1, "u") and any other method returns a
            // proxy of its return type that always throws. The task works, but its callbacks fail.
            return m.getName().equals("getInfo") ? new TaskInfo(1, "u") : dead(m.getReturnType(), false);
        });
    }

    /**
     * One call on each answering callback, joined with spaces; 5L, (1, 2) and ("1", "apk") are
     * arbitrary arguments.
     */
    private static String answers(TaskBundle b) {
        return b.monitor.check(true) + " " + b.flag.isEnabled() + " " + b.monitor.getTag() + " " + b.jsonCallback.getValue() + " "
                + b.byteCounter.count(5L) + " " + b.sizeProvider.getSize(1, 2) + " " + b.uriProvider.getUri("1", "apk");
    }

    @Test
    public void aidlBridgeCarriesATaskAndEachCallbackAcross() throws Exception {
        TaskBundle task = new TaskBundle(new TaskInfo(3, "http://x/a.apk"));
        // Distinct tags for the three listeners show which one each recorded call went through.
        task.listener = (DownloadListener) local("fg");
        task.backgroundListener = (DownloadListener) local("bg");
        task.extraListener = (DownloadListener) local("ex");
        Object any = local("cb");
        // Every public field still null, which is every other callback, gets the shared "cb" proxy
        // through reflection.
        for (Field f : TaskBundle.class.getFields()) if (f.get(task) == null) f.set(task, any);
        // Wraps the bundle in a binder stub that serves it to remote callers.
        AidlTask stub = AidlBridge.toRemoteTaskInfo(task);
        // A binder with no local interface, so the task's calls go through parcels.
        TaskBundle back = AidlBridge.fromRemoteTaskInfo(AidlTask.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.asBinder().transact(code, data, reply, flags);
            }
        }));
        // Id 3 and the URL survive the trip.
        assertEquals(3 + "http://x/a.apk", back.info.id + back.info.url);
        DownloadError error = new DownloadError(1, "e");
        for (Method m : DownloadListener.class.getMethods()) {
            // Single-parameter listener methods get the info; the rest also get the error.
            Object[] args = m.getParameterCount() == 1 ? new Object[]{back.info} : new Object[]{back.info, error};
            m.invoke(back.backgroundListener, args);
            m.invoke(back.listener, args);
        }
        back.extraListener.onSuccess(back.info);
        // Eleven entries, one for each listener method, means the background listener ran at once
        // on the calling thread.
        assertEquals(11, calls.size()); // the background listener's, at once
        shadowOf(Looper.getMainLooper()).idle();
        // 23 = 11 background + 11 foreground + 1 extra onSuccess. The foreground and extra calls
        // were posted to the main looper and run only when it is idled.
        assertEquals(23, calls.size()); // then the foreground and extra listeners', on the main thread
        calls.clear();
        back.monitor.onMonitor(1, back.info, "k", "v");
        back.downloadCallback.onResult(back.info, error, 2);
        back.jsonCallback.onJson(new JSONObject("{\"a\":1}"));
        // A round trip of a notifier alone, through toRemoteNotifier and back through
        // fromRemoteNotifier.
        AidlBridge.fromRemoteNotifier(AidlBridge.toRemoteNotifier((Notifier) any)).onNotify(4);
        // Each call reaches the shared "cb" proxy once, in call order.
        assertEquals("[cb onMonitor, cb onResult, cb onJson{\"a\":1}, cb onNotify]", calls.toString());
        assertEquals("true true v v 7 8 u:", answers(back));

        // When getInfo throws, no bundle is built and the result is null.
        assertNull(AidlBridge.fromRemoteTaskInfo((AidlTask) dead(AidlTask.class, false)));
        TaskBundle failing = AidlBridge.fromRemoteTaskInfo((AidlTask) dead(AidlTask.class, true));
        // The remote listener throws, but the call returns normally.
        failing.listener.onStart(failing.info);
        // Failing callbacks give defaults: false, false, a null tag, an empty value, 0, 0 and a
        // null Uri. This accounts for the double space.
        assertEquals("false false null  0 0 null", answers(failing));
    }

    @Test
    public void sqlUtilsBuildsItsFragments() {
        String[] columns = {"a", "b"};
        // Names are double-quoted and joined by commas.
        assertEquals("\"a\",\"b\"", SqlUtils.appendQuotedValues(new StringBuilder(), columns).toString());
        // Three placeholders, joined by commas.
        assertEquals("?,?,?", SqlUtils.appendPlaceholders(new StringBuilder(), 3).toString());
        // Each quoted name is followed by =?.
        assertEquals("\"a\"=?,\"b\"=?", SqlUtils.appendQuotedEquals(new StringBuilder(), columns).toString());
        // Each name is prefixed with the table name "T" and a dot.
        assertEquals("T.\"a\"=?,T.\"b\"=?", SqlUtils.appendQualifiedColumns(new StringBuilder(), "T", columns).toString());
    }
}
