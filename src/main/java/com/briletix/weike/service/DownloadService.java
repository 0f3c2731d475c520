/*
 * Downloads an APK through the system DownloadManager and opens the installer for it once the
 * download completes and its signatures match the running app's. onCreate first deletes the
 * sampleclass folder under the public Downloads directory. onStartCommand then registers a
 * completion receiver and enqueues the download from the intent's downloadurl extra, keeping the
 * returned id. The receiver ignores completions for other ids, checks the file at the same path
 * the request targeted, and either deletes it or opens the install view, stopping the service in
 * both cases, after which onDestroy unregisters the receiver.
 */
package com.briletix.weike.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.briletix.weike.util.LogUtil;

import java.io.File;
import java.util.Arrays;

public class DownloadService extends Service {

    /**
     * Id returned by the latest enqueue; the receiver matches each completion broadcast against
     * it.
     */
    private long                downloadId;
    private BroadcastReceiver   downloadReceiver;
    private DownloadManager     downloadManager;
    /**
     * Static, so the name is fixed once when the class loads and the request path and the
     * receiver's lookup path agree within the process.
     */
    private static final String apkFileName =
            "sampleclass_" + System.currentTimeMillis() + "_.apk";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.debug("onBind");
        return null;
    }

    @Override
    public void onCreate() {
        LogUtil.debug("onCreate");
        super.onCreate();
        /** 清理原有安装包 */
        deleteRecursively(
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "sampleclass/"));
    }

    @Override
    public void onStart(Intent intent, int startId) {
        LogUtil.debug("onStart");
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.debug("onStartCommand");

        /** 注册下载成功后广播 */
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // The default of -1 applies when the extra is absent; a completion for any other
                // download, including ones from other apps, is ignored.
                long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (completedId != downloadId) {
                    return;
                }

                File apkFile = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS), "sampleclass/" + apkFileName);
                // A file the PackageManager cannot parse, or whose signatures differ from the
                // installed app's, is deleted instead of being offered for install.
                if (!hasSameSignatures(apkFile)) {
                    LogUtil.debug("apk signature mismatch");
                    apkFile.delete();
                    DownloadService.this.stopSelf();
                    return;
                }

                Intent downIntent = new Intent(Intent.ACTION_VIEW);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
                // context rather than from an activity.
                downIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                downIntent.setDataAndType(Uri.fromFile(apkFile),
                        "application/vnd.android.package-archive");
                startActivity(downIntent);
                DownloadService.this.stopSelf();
            }
        };

        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        startDownload(intent.getStringExtra("downloadurl"));

        // With START_NOT_STICKY the system does not recreate the service after its process is
        // killed, so no receiver is left to act on that download's completion.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        LogUtil.debug("onDestroy");
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    private void startDownload(String downloadurl){
        LogUtil.debug("startDownload");
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request mRequest = new DownloadManager.Request(Uri.parse(downloadurl));
        mRequest.setDescription("正在为您下载 示例课堂 App的最新版本");
        mRequest.setMimeType("application/vnd.android.package-archive");
        // Saves to Downloads/sampleclass/ plus apkFileName, the folder onCreate clears and the
        // exact path the receiver reads back.
        mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                "sampleclass/" + apkFileName);

        // enqueue returns at once; the download runs inside DownloadManager and its end arrives as
        // an ACTION_DOWNLOAD_COMPLETE broadcast.
        downloadId = downloadManager.enqueue(mRequest);
    }

    private boolean hasSameSignatures(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(
                apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the Signature arrays element by element, so both must hold
            // equal signatures in the same order and count.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Depth first: children are removed before their directory, since File.delete fails on a
     * non-empty directory; a path that is neither a file nor a directory is skipped.
     */
    public void deleteRecursively(File file){
        if (file.isFile()) {
            file.delete();
        } else if(file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null on an I/O error, and the directory delete is still attempted
            // in that case.
            if (files == null || files.length == 0) {
                file.delete();
            } else {
                for (File f : files) {
                    deleteRecursively(f);
                }
                file.delete();
            }
        }
    }
}
