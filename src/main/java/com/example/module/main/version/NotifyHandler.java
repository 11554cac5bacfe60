/*
 * Shows APK download progress in a custom-layout notification, driven by Handler messages. Callers
 * set filelength, downloadFileLength and localFilePath and then send what codes: -1 for failure, 0
 * for start, 1 for progress and 2 for success. Success cancels the notification and launches the
 * installer on localFilePath. Failure and success re-enable the optional view. The constructor
 * builds the notification with a channel through the framework builder on Android O and later, and
 * through the compat builder below that. Both paths use the same RemoteViews layout.
 */
package com.example.module.main.version;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.example.module.main.R;

import java.io.File;
import java.math.BigDecimal;

/**
 * 版本下载进度
 */
public class NotifyHandler extends Handler {
    private Context mContext;
    private View view;
    /**
     * Progress maximum in bytes; when 0, the percent shown is 0.
     */
    private int filelength;//要下载的文件大小
    /**
     * Bytes received so far; it must be updated before each what-1 message, since the handler only
     * reads the fields.
     */
    private int downloadFileLength;
    /**
     * Must be set before a what-2 message, because new File(null) throws NullPointerException.
     */
    public String localFilePath;

    /**
     * Every notify uses this id, so each update replaces the same notification and cancel removes
     * it.
     */
    private final int NotificationID = 100;
    Notification notification = null;
    NotificationCompat.Builder notificationBuilder = null;
    NotificationManager manager;
    /**
     * Used as a channel only on Android O and later, where the channel is created in the
     * constructor.
     */
    String channelId = "com.example.learning";
    String name = "学习平台";

    public NotifyHandler(Context context) {
        this.mContext = context;
        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //大于等于安卓8.0才是这种方式，要不然会失败的哟！
            NotificationChannel mChannel = new NotificationChannel(channelId,name, NotificationManager.IMPORTANCE_LOW);
            // The channel must exist before notifications are posted to it; IMPORTANCE_LOW keeps
            // updates silent.
            manager.createNotificationChannel(mChannel);
            notification = new Notification.Builder(mContext)
                    .setChannelId(channelId)
                    .setContentText("下载")
                    .setSmallIcon(R.drawable.icon).build();
            // Prevents swiping the notification away while downloading; the failure case swaps
            // this for AUTO_CANCEL.
            notification.flags = Notification.FLAG_NO_CLEAR;
            // The custom layout is assigned directly, because this builder was given none.
            notification.contentView = new RemoteViews(
                    mContext.getApplicationContext().getPackageName(),
                    R.layout.notifyprogresslayout);
            // 点击之后折叠Notify
            notification.contentIntent = PendingIntent.getActivity(mContext, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            notificationBuilder = new NotificationCompat.Builder(mContext)
                    .setContentText("下载")
                    .setSmallIcon(R.drawable.icon)
                    .setChannelId(channelId)
                    .setOngoing(true);
            notificationBuilder.setContent(
                    new RemoteViews(
                            mContext.getApplicationContext().getPackageName(),
                            R.layout.notifyprogresslayout
                    )    //通知栏的显示样式
            );

            notificationBuilder.setContentIntent(PendingIntent.getActivity(mContext, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT));
            notification= notificationBuilder.build();
        }

    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public int getDownloadFileLength() {
        return downloadFileLength;
    }

    public void setDownloadFileLength(int downloadFileLength) {
        this.downloadFileLength = downloadFileLength;
    }

    public int getFilelength() {
        return filelength;
    }

    public void setFilelength(int filelength) {
        this.filelength = filelength;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void handleMessage(Message msg) {
        // Updates are skipped when the handling thread is interrupted, but super.handleMessage
        // still runs.
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case -1:
                    // AUTO_CANCEL replaces NO_CLEAR so the user can dismiss the failure notice,
                    // and the bar is hidden.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notification.contentView.setInt(R.id.pb, "setVisibility", View.GONE);
                    notification.contentView.setTextViewText(R.id.progresscounttv, "下载失败");
                    manager.notify(NotificationID, notification);
                    // The view given through setView is re-enabled on failure and success; null is
                    // allowed.
                    if (view != null) {
                        view.setEnabled(true);
                    }
                    break;
                case 0:
                    Log.e("notification", "notification" + "0");
                    // The start message uses whatever lengths are already set, with a fixed "0%"
                    // label.
                    notification.contentView.setProgressBar(R.id.pb, filelength, downloadFileLength, false);
                    notification.contentView.setTextViewText(R.id.progresscounttv, ("0" + "%"));
                    notification.contentView.setTextViewText(R.id.appname, mContext.getString(R.string.app_name));
                    manager.notify(NotificationID, notification);
                    break;
                case 1:
                    notification.contentView.setProgressBar(R.id.pb, filelength, downloadFileLength, false);
                    // long arithmetic, so a large file gives no negative percent; an unknown length shows 0%
                    int progress = filelength == 0 ? 0 : (int) (downloadFileLength * 100L / filelength);
                    Log.e("notification", "notification" + progress);
                    notification.contentView.setTextViewText(R.id.progresscounttv, progress + "%");
                    notification.contentView.setTextViewText(R.id.appname, mContext.getString(R.string.app_name) +
                            "(" + getSize(filelength) + ")");
                    manager.notify(NotificationID, notification);
                    break;
                case 2:
                    // The success text is posted and then cancelled at once, so the notification
                    // disappears before install.
                    notification.contentView.setInt(R.id.pb, "setVisibility", View.GONE);
                    notification.contentView.setTextViewText(R.id.progresscounttv, "下载成功");
                    manager.notify(NotificationID, notification);
                    //清除通知
                    manager.cancel(NotificationID);
                    installApp(mContext, new File(localFilePath));
                    if (view != null) {
                        view.setEnabled(true);
                    }
                    break;
            }
        }
        super.handleMessage(msg);
    }

    /**
     * 安装App
     */
    public static void installApp(Context context, File file) {
        // The ".fileprovider" authority must match a FileProvider declared for this package, or
        // getUriForFile throws. The flag grants the installer temporary read access.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 给目标应用一个临时授权
        context.startActivity(intent);
    }

    /**
     * Sizes use 1024-based units rounded half-up to two places. For example, 1572864 gives "1.5M",
     * 1536 gives "1.5K", and values below 1024, including negatives, are shown as bytes.
     */
    private String getSize(long filesize) {
        if (filesize >= 1024 * 1024) {
            BigDecimal size = new BigDecimal(filesize / (double) (1024 * 1024));
            return (size.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) + "M";
        } else if (filesize < 1024 * 1024 && filesize >= 1024) {
            BigDecimal size = new BigDecimal(filesize / (double) 1024);
            return (size.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) + "K";
        } else if (filesize < 1024) {
            return filesize + "B";
        } else {
            return "";
        }
    }
}
