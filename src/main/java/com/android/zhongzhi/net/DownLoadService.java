/*
 * Downloads an update APK on the IntentService worker thread, so the blocking read stays off the
 * main thread. onHandleIntent posts a progress notification, streams the body from the HR service
 * into update.apk, then clears the notification and passes the file to install. On any failure it
 * clears the notification, deletes the partial file and skips the install.
 */
package com.android.zhongzhi.net;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Downloads the new APK given by the "apkUrl" extra, showing its progress in a notification titled
 * with the "newVersion" extra, then opens the system installer on it.
 */
public class DownLoadService extends IntentService {

    private static final String CHANNEL_ID = "download";
    private static final int NOTIFICATION_ID = 1001;

    public DownLoadService() {
        super("DownLoadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or a missing or empty URL ends the job before any notification is posted.
        String apkUrl = intent == null ? null : intent.getStringExtra("apkUrl");
        if (TextUtils.isEmpty(apkUrl)) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification only shows on an existing channel; creating the same
        // channel again on later jobs is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Download",
                    NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(intent.getStringExtra("newVersion"))
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false);
        manager.notify(NOTIFICATION_ID, builder.build());

        File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        try {
            ResponseBody body = RetrofitFracory.getHRService().downloadFile(apkUrl).blockingSingle();
            // contentLength is -1 when the server sends no length; the total > 0 test then keeps
            // the percent at 0.
            long total = body.contentLength();
            long done = 0;
            int shown = 0;
            OutputStream out = null;
            try {
                InputStream in = body.byteStream();
                out = new FileOutputStream(apk);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Throttles updates to steps of at least 5%: with total 2,000,000 and done
                    // 150,000 the percent is 7, which passes shown 0, so 7 is shown and the next
                    // update waits for 12 or more.
                    if (percent >= shown + 5) {
                        shown = percent;
                        manager.notify(NOTIFICATION_ID, builder.setProgress(100, percent, false).build());
                    }
                }
            } finally {
                body.close();
                if (out != null) {
                    out.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            manager.cancel(NOTIFICATION_ID);
            apk.delete();
            return;
        }
        manager.cancel(NOTIFICATION_ID);
        install(apk);
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
