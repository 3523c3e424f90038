/*
 * Keeps one session per advertised package for the life of the process and carries its APK from
 * download to install and launch. startDownload runs the transfer on its own thread, which writes
 * a part file, reads the pause flag between chunks and posts each state change to the listeners on
 * the main thread. A finished file is renamed into place, then announced to listeners, broadcast
 * and handed to the completion callback. A package-added receiver tells listeners when the package
 * appears.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.xlx.speech.voicereadsdk.bean.DownloadInfo;
import com.xlx.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import lib.app.core.common.util.Logger;

/**
 * The advertised app of one ad: its download (which can pause), install and launch. One session per
 * package lives as long as the process, so a download goes on across the module's screens; the
 * screens listen to it while they are open. A finished download is also broadcast as
 * "com.xlx.speech.download_complete" with its packageName.
 */
public class AdSessionManager {
    /**
     * Keyed by package name and only touched inside synchronized create; sessions are never
     * removed.
     */
    private static final Map<String, AdSessionManager> SESSIONS = new HashMap<>();

    /** Hears the session; each screen overrides what it shows. */
    public interface AdSessionListener {
        default void onPrepared() {
        }

        default void onDownloadStateChecked(boolean installed) {
        }

        default void onDownloadStart() {
        }

        default void onDownloadProgress(int percent) {
        }

        default void showPausedState() {
        }

        default void onDownloadComplete() {
        }

        /** The download stopped without a file: the button shows its normal text again. */
        default void refreshDownloadButton() {
        }

        /** The app has just been installed ("install"): the experience comes next. */
        default void onPrepareExperience(String triggerType) {
        }
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AdSessionListener> listeners = new CopyOnWriteArrayList<>();
    public final String adId;
    public final String logId;
    public final String packageName;
    public String tagId;
    /** Run when a download has finished, after the listeners. */
    public Runnable downloadCompleteCallback;
    private final File apkFile;
    /**
     * Both flags are volatile because the download thread and the main thread read and write them.
     */
    private volatile boolean downloading;
    private volatile boolean paused;

    private AdSessionManager(Context context, String adId, String logId, String packageName) {
        this.context = context.getApplicationContext();
        this.adId = adId;
        this.logId = logId;
        this.packageName = packageName;
        // For a package p the file is cacheDir/download/p.apk; the download first writes
        // p.apk.part beside it.
        apkFile = new File(new File(this.context.getCacheDir(), "download"), packageName + ".apk");
        IntentFilter installed = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        installed.addDataScheme("package");
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // A package-added intent carries package:<name>, whose scheme-specific part is the
                // name, so each session reacts only to its own package.
                if (packageName.equals(intent.getData().getSchemeSpecificPart())) {
                    for (AdSessionListener l : listeners) {
                        l.onPrepareExperience("install");
                    }
                }
            }
        }, installed);
    }

    /**
     * The first call for a package wins: later calls get that session, and their context, adId and
     * logId are not used.
     */
    public static synchronized AdSessionManager create(Context context, String adId, String logId, String packageName) {
        AdSessionManager session = SESSIONS.get(packageName);
        if (session == null) {
            session = new AdSessionManager(context, adId, logId, packageName);
            SESSIONS.put(packageName, session);
        }
        return session;
    }

    /** The listener hears the session's state once it is added, then each change. */
    public void addListener(AdSessionListener listener) {
        listeners.add(listener);
        // Posted to the main thread, so the listener hears the state after the caller's current
        // work, with installation checked when the post runs.
        mainHandler.post(() -> {
            listener.onPrepared();
            listener.onDownloadStateChecked(isInstalled());
        });
    }

    public void removeListener(AdSessionListener listener) {
        listeners.remove(listener);
    }

    public boolean isInstalled() {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isDownloading() {
        return downloading;
    }

    public boolean isDownloadPaused() {
        return paused;
    }

    /**
     * The part file never counts, so an interrupted or failed download is not seen as downloaded.
     */
    public boolean isDownloaded() {
        return !downloading && apkFile.exists();
    }

    public void startDownload(SingleAdDetailResult adDetail, boolean installWhenDone) {
        DownloadInfo info = new DownloadInfo();
        info.setTitle(adDetail.adName);
        info.setUrl(adDetail.downloadUrl);
        info.setAdId(adDetail.adId);
        info.setLogId(adDetail.logId);
        info.setTagId(adDetail.tagId);
        info.setPackageName(adDetail.packageName);
        // Installing from the application context needs a new task; with installWhenDone false any
        // earlier callback stays in place.
        if (installWhenDone) {
            downloadCompleteCallback = () -> installApk(context, true);
        }
        startDownload(info);
    }

    public void startDownload(DownloadInfo info) {
        // A start while a transfer runs is ignored; after a pause downloading is false again, so a
        // later start begins a new transfer.
        if (downloading) {
            return;
        }
        downloading = true;
        paused = false;
        for (AdSessionListener l : listeners) {
            l.onDownloadStart();
        }
        new Thread(() -> download(info.getUrl()), "download " + packageName).start();
    }

    public void pauseDownload() {
        // Only sets the flag; the worker sees it after its next read. Set while no transfer runs,
        // it stays until the next start clears it.
        paused = true;
    }

    private void download(String url) {
        File part = new File(apkFile.getPath() + ".part");
        part.getParentFile().mkdirs();
        try {
            URLConnection connection = new URL(url).openConnection();
            long length = connection.getContentLengthLong();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    // The chunk just read is not written; returning closes both streams through
                    // the try block and skips the rename, so the part file stays and isDownloaded
                    // stays false.
                    if (paused) {
                        downloading = false;
                        post(AdSessionListener::showPausedState);
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // Percent of a known length, multiplied as long: 1,500,000 of 3,000,000 bytes
                    // gives 50. An unknown length of -1 keeps it at 0.
                    int percent = length > 0 ? (int) (done * 100 / length) : 0;
                    // lastPercent starts at -1, so the first chunk always reports and after that
                    // only changes do, at most 101 progress posts.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        post(l -> l.onDownloadProgress(percent));
                    }
                }
            }
            // A failed rename becomes an IOException so it takes the same failure path as a broken
            // transfer.
            if (!part.renameTo(apkFile)) {
                throw new IOException("cannot keep " + apkFile);
            }
            // Cleared before the post, so listeners in onDownloadComplete already see isDownloaded
            // true.
            downloading = false;
            mainHandler.post(() -> {
                for (AdSessionListener l : listeners) {
                    l.onDownloadComplete();
                }
                context.sendBroadcast(new Intent("com.xlx.speech.download_complete").putExtra("packageName", packageName));
                if (downloadCompleteCallback != null) {
                    downloadCompleteCallback.run();
                }
            });
        } catch (IOException e) {
            Logger.info("AdSessionManager", "download of " + packageName + " failed: " + e);
            downloading = false;
            post(AdSessionListener::refreshDownloadButton);
        }
    }

    private void post(Consumer<AdSessionListener> event) {
        mainHandler.post(() -> {
            for (AdSessionListener l : listeners) {
                event.accept(l);
            }
        });
    }

    /** Hands the downloaded package to the system installer. */
    public void installApk(Context from, boolean newTask) {
        // The authority is the host package plus ".fileprovider"; getUriForFile throws
        // IllegalArgumentException when no configured provider path covers the file.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Needed when from is not an activity, as with the completion callback's application
        // context.
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    /** Opens the installed app: at the ad's address when it is an app link, else at its start. */
    public void openApp(boolean isUrlScheme, String adUrl) {
        Intent intent = null;
        if (isUrlScheme && !TextUtils.isEmpty(adUrl)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl));
        }
        // Falls back to the package's launch intent when the address is not used or no activity
        // resolves it.
        if (intent == null || intent.resolveActivity(context.getPackageManager()) == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        }
        // Null when the package is not installed or has no launcher activity; nothing is opened
        // then.
        if (intent == null) {
            return;
        }
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Logger.info("AdSessionManager", "cannot open " + packageName);
        }
    }
}
