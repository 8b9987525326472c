/*
 * Converts download callbacks between their local interfaces and their AIDL Binder forms in both
 * directions, so one process can hand a task and its listeners to another. Local-to-remote methods
 * wrap each object in an anonymous Stub that forwards every call. toRemoteTaskInfo builds one Stub
 * whose getters convert each TaskBundle field on request, and fromRemoteTaskInfo reverses it by
 * calling every getter once. Remote-to-local wrappers never let RemoteException reach the caller:
 * the failure is printed and a default such as null or false is returned. The static mainHandler
 * is the only shared state.
 */
package com.ss.android.socialbase.downloader.ipc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.callback.AidlByteCounter;
import com.ss.android.socialbase.downloader.callback.AidlDownloadCallback;
import com.ss.android.socialbase.downloader.callback.AidlDownloadListener;
import com.ss.android.socialbase.downloader.callback.AidlFlag;
import com.ss.android.socialbase.downloader.callback.AidlJsonCallback;
import com.ss.android.socialbase.downloader.callback.AidlMonitor;
import com.ss.android.socialbase.downloader.callback.AidlNotifier;
import com.ss.android.socialbase.downloader.callback.AidlSizeProvider;
import com.ss.android.socialbase.downloader.callback.AidlUriProvider;
import com.ss.android.socialbase.downloader.callback.DownloadCallback;
import com.ss.android.socialbase.downloader.callback.DownloadListener;
import com.ss.android.socialbase.downloader.callback.Flag;
import com.ss.android.socialbase.downloader.callback.JsonCallback;
import com.ss.android.socialbase.downloader.callback.Monitor;
import com.ss.android.socialbase.downloader.callback.Notifier;
import com.ss.android.socialbase.downloader.callback.UriProvider;
import com.ss.android.socialbase.downloader.downloader.ByteCounter;
import com.ss.android.socialbase.downloader.downloader.SizeProvider;
import com.ss.android.socialbase.downloader.error.DownloadError;
import com.ss.android.socialbase.downloader.task.AidlTask;
import com.ss.android.socialbase.downloader.task.TaskBundle;
import com.ss.android.socialbase.downloader.task.TaskInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AIDL 远程接口与本地接口之间的相互转换。
 */
public final class AidlBridge {

    /**
     * Bound to the main Looper when the class loads; listener stubs made with isMain true post
     * onto it, so those callbacks run later, in post order, on the main thread instead of the
     * Binder thread that received them.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    // ========== 本地 -> AIDL ==========

    /**
     * 本地任务 → AIDL 任务。
     */
    public static AidlTask toRemoteTaskInfo(final TaskBundle task) {
        // A null bundle becomes a null Binder, which fromRemoteTaskInfo on the other side turns
        // back into null.
        if (task == null) return null;
        // The Stub keeps a reference to task and reads its fields at each getter call, so field
        // changes made after wrapping are seen by later calls, and each call builds a fresh
        // wrapper for the remote side.
        return new AidlTask.Stub() {
            @Override public TaskInfo getInfo() throws RemoteException {
                // TaskInfo crosses as is, with no wrapper.
                return task.info;
            }
            @Override public AidlByteCounter getByteCounter() throws RemoteException {
                return toRemoteByteCounter(task.byteCounter);
            }
            @Override public AidlDownloadListener getListener() throws RemoteException {
                // The main and extra listeners are delivered on the main thread; only the
                // background listener runs on the Binder thread.
                return toRemoteListener(task.listener, true);
            }
            @Override public AidlDownloadListener getBackgroundListener() throws RemoteException {
                // With false, callbacks for this listener run inline on the incoming Binder
                // thread, before the remote call returns.
                return toRemoteListener(task.backgroundListener, false);
            }
            @Override public AidlDownloadListener getExtraListener() throws RemoteException {
                return toRemoteListener(task.extraListener, true);
            }
            @Override public AidlMonitor getMonitor() throws RemoteException {
                return toRemoteMonitor(task.monitor);
            }
            @Override public AidlFlag getFlag() throws RemoteException {
                return toRemoteFlag(task.flag);
            }
            @Override public AidlDownloadCallback getDownloadCallback() throws RemoteException {
                return toRemoteDownloadCallback(task.downloadCallback);
            }
            @Override public AidlJsonCallback getJsonCallback() throws RemoteException {
                return toRemoteJsonCallback(task.jsonCallback);
            }
            @Override public AidlSizeProvider getSizeProvider() throws RemoteException {
                return toRemoteSizeProvider(task.sizeProvider);
            }
            @Override public AidlUriProvider getUriProvider() throws RemoteException {
                return toRemoteUriProvider(task.uriProvider);
            }
        };
    }

    // isMain 为 true 时回调被投递到主线程执行
    public static AidlDownloadListener toRemoteListener(final DownloadListener listener, final boolean isMain) {
        // A null listener gives null, and fromRemoteListener maps that back to null on the other
        // side.
        if (listener == null) return null;
        // Every method follows one pattern: with isMain the call is queued on mainHandler and the
        // Binder call returns at once, so the remote caller does not wait for the listener;
        // without it the listener runs inline.
        return new AidlDownloadListener.Stub() {
            @Override public void onPrepare(final TaskInfo info) throws RemoteException {
                // For example, with isMain true a remote onPrepare(info) posts a Runnable and
                // returns; the main thread later runs listener.onPrepare with that same info
                // object.
                if (isMain) { mainHandler.post(new Runnable() { public void run() { listener.onPrepare(info); } }); } else { listener.onPrepare(info); }
            }
            @Override public void onStart(final TaskInfo info) throws RemoteException {
                if (isMain) { mainHandler.post(new Runnable() { public void run() { listener.onStart(info); } }); } else { listener.onStart(info); }
            }
            @Override public void onProgress(final TaskInfo info) throws RemoteException {
                if (isMain) { mainHandler.post(new Runnable() { public void run() { listener.onProgress(info); } }); } else { listener.onProgress(info); }
            }
            @Override public void onPause(final TaskInfo info) throws RemoteException {
                if (isMain) { mainHandler.post(new Runnable() { public void run() { listener.onPause(info); } }); } else { listener.onPause(info); }
            }
            @Override public void onSuccess(final TaskInfo info) throws RemoteException {
                if (isMain) { mainHandler.post(new Runnable() { public void run() { listener.onSuccess(info); } }); } else { listener.onSuccess(info); }
            }
            @Override public void onFailed(final TaskInfo info, final DownloadError error) throws RemoteException {
                // The error is captured together with info so both reach onFailed unchanged;
                // onRetry and onRetryDelay follow the same pattern.
                if (isMain) { mainHandler.post(new Runnable() { public void run() { listener.onFailed(info, error); } }); } else { listener.onFailed(info, error); }
            }
            @Override public void onCancel(final TaskInfo info) throws RemoteException {
                if (isMain) { mainHandler.post(new Runnable() { public void run() { listener.onCancel(info); } }); } else { listener.onCancel(info); }
            }
            @Override public void onFirstStart(final TaskInfo info) throws RemoteException {
                if (isMain) { mainHandler.post(new Runnable() { public void run() { listener.onFirstStart(info); } }); } else { listener.onFirstStart(info); }
            }
            @Override public void onFirstSuccess(final TaskInfo info) throws RemoteException {
                if (isMain) { mainHandler.post(new Runnable() { public void run() { listener.onFirstSuccess(info); } }); } else { listener.onFirstSuccess(info); }
            }
            @Override public void onRetry(final TaskInfo info, final DownloadError error) throws RemoteException {
                if (isMain) { mainHandler.post(new Runnable() { public void run() { listener.onRetry(info, error); } }); } else { listener.onRetry(info, error); }
            }
            @Override public void onRetryDelay(final TaskInfo info, final DownloadError error) throws RemoteException {
                if (isMain) { mainHandler.post(new Runnable() { public void run() { listener.onRetryDelay(info, error); } }); } else { listener.onRetryDelay(info, error); }
            }
        };
    }

    public static AidlMonitor toRemoteMonitor(final Monitor monitor) {
        // Monitor calls are forwarded on the Binder thread with no main-thread posting, and check
        // and getTag hand the local result back to the remote caller.
        if (monitor == null) return null;
        return new AidlMonitor.Stub() {
            @Override public void onMonitor(int code, TaskInfo info, String key, String value) throws RemoteException { monitor.onMonitor(code, info, key, value); }
            @Override public boolean check(boolean flag) throws RemoteException { return monitor.check(flag); }
            @Override public String getTag() throws RemoteException { return monitor.getTag(); }
        };
    }

    public static AidlSizeProvider toRemoteSizeProvider(final SizeProvider sp) {
        if (sp == null) return null;
        return new AidlSizeProvider.Stub() {
            // chunk and seg pass through unchanged, and the long the local provider computes goes
            // back to the remote caller.
            @Override public long getSize(int chunk, int seg) throws RemoteException { return sp.getSize(chunk, seg); }
        };
    }

    public static AidlUriProvider toRemoteUriProvider(final UriProvider up) {
        if (up == null) return null;
        return new AidlUriProvider.Stub() {
            @Override public Uri getUri(String id, String type) throws RemoteException { return up.getUri(id, type); }
        };
    }

    public static AidlDownloadCallback toRemoteDownloadCallback(final DownloadCallback cb) {
        if (cb == null) return null;
        return new AidlDownloadCallback.Stub() {
            // info, error and reason are forwarded as received; unlike DownloadCallbackAdapter,
            // this side does not skip a null info.
            @Override public void onResult(TaskInfo info, DownloadError error, int reason) throws RemoteException { cb.onResult(info, error, reason); }
        };
    }

    public static AidlJsonCallback toRemoteJsonCallback(final JsonCallback cb) {
        if (cb == null) return null;
        return new AidlJsonCallback.Stub() {
            @Override public void onJson(String json) throws RemoteException {
                // Null or empty text is dropped without calling cb; this pairs with
                // JsonCallbackAdapter, which sends JSONObject.toString() and sends nothing for a
                // null object.
                if (TextUtils.isEmpty(json)) return;
                // Malformed text throws JSONException, which is printed, and cb is then not
                // called, so the remote sender gets no error back.
                try { JSONObject obj = new JSONObject(json); cb.onJson(obj); } catch (JSONException e) { e.printStackTrace(); }
            }
            @Override public String getValue() throws RemoteException { return cb.getValue(); }
        };
    }

    public static AidlByteCounter toRemoteByteCounter(final ByteCounter listener) {
        if (listener == null) return null;
        return new AidlByteCounter.Stub() {
            @Override public int count(long bytes) throws RemoteException { return listener.count(bytes); }
        };
    }

    public static AidlFlag toRemoteFlag(final Flag flag) {
        if (flag == null) return null;
        return new AidlFlag.Stub() {
            @Override public boolean isEnabled() throws RemoteException { return flag.isEnabled(); }
        };
    }

    // ========== AIDL -> 本地 ==========

    /**
     * AIDL 任务 → 本地任务，远程异常时返回 null。
     */
    public static TaskBundle fromRemoteTaskInfo(final AidlTask task) {
        // A null task gives null without any Binder call.
        if (task == null) return null;
        try {
            // Each getter below is a separate Binder call, made in this order; if any throws
            // RemoteException, the partly filled bundle is dropped and null is returned for the
            // whole task.
            TaskBundle r = new TaskBundle(task.getInfo());
            AidlByteCounter bc = task.getByteCounter();
            // Adapters such as ByteCounterAdapter are built only for non-null proxies, because
            // their constructors store the proxy without checking; the fromRemote* helpers check
            // for null themselves.
            r.byteCounter = bc == null ? null : new ByteCounterAdapter(bc);
            // Listeners come back as plain forwarding wrappers with no thread posting, so each
            // callback runs on whatever thread invokes it.
            r.listener = fromRemoteListener(task.getListener());
            r.backgroundListener = fromRemoteListener(task.getBackgroundListener());
            r.extraListener = fromRemoteListener(task.getExtraListener());
            r.monitor = fromRemoteMonitor(task.getMonitor());
            AidlFlag fl = task.getFlag();
            r.flag = fl == null ? null : new FlagAdapter(fl);
            AidlDownloadCallback cb = task.getDownloadCallback();
            r.downloadCallback = cb == null ? null : new DownloadCallbackAdapter(cb);
            AidlJsonCallback jcb = task.getJsonCallback();
            r.jsonCallback = jcb == null ? null : new JsonCallbackAdapter(jcb);
            r.uriProvider = fromRemoteUriProvider(task.getUriProvider());
            AidlSizeProvider sp = task.getSizeProvider();
            // Size queries through this adapter yield 0L when the remote call fails.
            r.sizeProvider = sp == null ? null : new SegmentQueryAdapter(sp);
            return r;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Monitor fromRemoteMonitor(final AidlMonitor monitor) {
        // Each method catches RemoteException separately: onMonitor only prints, check falls back
        // to false and getTag to null, so a lost remote side looks like a negative check and a
        // missing tag.
        if (monitor == null) return null;
        return new Monitor() {
            @Override public void onMonitor(int code, TaskInfo info, String key, String value) {
                try { monitor.onMonitor(code, info, key, value); } catch (RemoteException e) { e.printStackTrace(); }
            }
            @Override public boolean check(boolean flag) {
                try { return monitor.check(flag); } catch (RemoteException e) { e.printStackTrace(); return false; }
            }
            @Override public String getTag() {
                try { return monitor.getTag(); } catch (RemoteException e) { e.printStackTrace(); return null; }
            }
        };
    }

    // ========== Notifier ==========

    public static AidlNotifier toRemoteNotifier(final Notifier notifier) {
        if (notifier == null) return null;
        return new AidlNotifier.Stub() {
            // onNotify is forwarded inline on the Binder thread, without posting.
            @Override public void onNotify(int value) { notifier.onNotify(value); }
        };
    }

    public static Notifier fromRemoteNotifier(final AidlNotifier remoteNotifier) {
        if (remoteNotifier == null) return null;
        return new Notifier() {
            @Override public void onNotify(int value) {
                // A failed remote call is printed and dropped; the caller gets no signal that the
                // notification did not arrive.
                try { remoteNotifier.onNotify(value); } catch (RemoteException e) { e.printStackTrace(); }
            }
        };
    }

    public static UriProvider fromRemoteUriProvider(final AidlUriProvider resolver) {
        if (resolver == null) return null;
        return new UriProvider() {
            @Override public Uri getUri(String id, String type) {
                // Returns null when the remote call fails.
                try { return resolver.getUri(id, type); } catch (RemoteException e) { e.printStackTrace(); return null; }
            }
        };
    }

    public static DownloadListener fromRemoteListener(final AidlDownloadListener proxy) {
        // A null proxy gives null, so the matching TaskBundle field stays empty.
        if (proxy == null) return null;
        return new DownloadListener() {
            // Each callback has its own try, so a failure in one, for example onProgress, is
            // printed and later calls such as onSuccess are still attempted.
            @Override public void onPrepare(TaskInfo info) { try { proxy.onPrepare(info); } catch (RemoteException e) { e.printStackTrace(); } }
            @Override public void onStart(TaskInfo info) { try { proxy.onStart(info); } catch (RemoteException e) { e.printStackTrace(); } }
            @Override public void onProgress(TaskInfo info) { try { proxy.onProgress(info); } catch (RemoteException e) { e.printStackTrace(); } }
            @Override public void onPause(TaskInfo info) { try { proxy.onPause(info); } catch (RemoteException e) { e.printStackTrace(); } }
            @Override public void onSuccess(TaskInfo info) { try { proxy.onSuccess(info); } catch (RemoteException e) { e.printStackTrace(); } }
            @Override public void onFailed(TaskInfo info, DownloadError error) { try { proxy.onFailed(info, error); } catch (RemoteException e) { e.printStackTrace(); } }
            @Override public void onCancel(TaskInfo info) { try { proxy.onCancel(info); } catch (RemoteException e) { e.printStackTrace(); } }
            @Override public void onFirstStart(TaskInfo info) { try { proxy.onFirstStart(info); } catch (RemoteException e) { e.printStackTrace(); } }
            @Override public void onFirstSuccess(TaskInfo info) { try { proxy.onFirstSuccess(info); } catch (RemoteException e) { e.printStackTrace(); } }
            @Override public void onRetry(TaskInfo info, DownloadError error) { try { proxy.onRetry(info, error); } catch (RemoteException e) { e.printStackTrace(); } }
            @Override public void onRetryDelay(TaskInfo info, DownloadError error) { try { proxy.onRetryDelay(info, error); } catch (RemoteException e) { e.printStackTrace(); } }
        };
    }

}
