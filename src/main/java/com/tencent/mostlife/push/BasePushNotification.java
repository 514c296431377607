/*
 * Builds and posts a status-bar notification from a PushInfo on a background executor: enqueue
 * hands this Runnable to the shared executor, and run chooses the content. Without an icon URL,
 * plain title and content text are used. With one, the subclass layout from getLayoutId is filled,
 * adjusted in onPrepareViews, and completed once the icon loads asynchronously. Each path with a
 * non-null PushInfo ends in showNotification, which posts under notifyId with an intent into
 * LinkProxyActivity carrying the push URI.
 */
package com.tencent.mostlife.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.tencent.base.AppContext;
import com.tencent.mostlife.MyApplication;
import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.BaseApplication;
import com.tencent.mostlife.commonbase.protocol.mostlife.PushInfo;
import com.tencent.mostlife.commonbase.util.TemporaryExecutor;
import com.tencent.mostlife.config.ImageLoaderManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.tencent.mostlife.link.LinkProxyActivity;

public abstract class BasePushNotification implements Runnable {
    public int type;
    /**
     * notifyId is both the notification id and the PendingIntent request code, so a later post
     * with the same id replaces the earlier notification and its intent.
     */
    public int notifyId;
    public PushInfo pushInfo;

    /**
     * Stays null on the plain path; showNotification uses it as custom content only when set.
     */
    public RemoteViews remoteViews;

    public BasePushNotification(int type, int notifyId, PushInfo pushInfo) {
        this.type = type;
        this.notifyId = notifyId;
        this.pushInfo = pushInfo;
    }

    public void enqueue() {
        TemporaryExecutor.getInstance().execute(this);
    }

    @Override
    public void run() {
        if (pushInfo == null) {
            return;
        }

        // On this plain path title and content are shown as raw text, while the custom layout
        // below renders them through Html.fromHtml.
        if (TextUtils.isEmpty(pushInfo.iconUrl)) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseApplication.getInstance());
            builder.setContentTitle(pushInfo.title);
            builder.setContentText(pushInfo.content);
            showNotification(builder);
        } else {
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseApplication.getInstance());
            remoteViews = createRemoteViews(getLayoutId());
            remoteViews.setTextViewText(R.id.title, Html.fromHtml(pushInfo.title));
            remoteViews.setTextViewText(R.id.content, Html.fromHtml(pushInfo.content));

            // Runs after title and content are set, so a subclass can overwrite them or fill extra
            // views before the icon arrives.
            onPrepareViews();

            String url = pushInfo.iconUrl;
            if (TextUtils.isEmpty(url)) {
                remoteViews.setImageViewResource(R.id.big_icon, R.mipmap.ic_launcher);
                showNotification(builder);
            } else {
                // The icon is requested as a square of the push_common_icon_width dimension and
                // scaled exactly to that size.
                final int size = MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.push_common_icon_width);
                ImageSize imageSize = new ImageSize(size, size);
                DisplayImageOptions.Builder displayoptions = ImageLoaderManager.getInstance().newDisplayOptionsBuilder();
                displayoptions.imageScaleType(ImageScaleType.EXACTLY);
                // Posting happens in the loader callbacks; failure and cancellation fall back to
                // the launcher icon, so a notification is still shown.
                ImageLoader.getInstance().loadImage(url, imageSize, displayoptions.build(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        remoteViews.setImageViewBitmap(R.id.big_icon, loadedImage);
                        showNotification(builder);
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        remoteViews.setImageViewResource(R.id.big_icon, R.mipmap.ic_launcher);
                        showNotification(builder);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        remoteViews.setImageViewResource(R.id.big_icon, R.mipmap.ic_launcher);
                        showNotification(builder);
                    }
                });

            }
        }
    }

    protected abstract int getLayoutId();

    protected void onPrepareViews() {
    }

    /**
     * Common finishing for both paths: tapping cancels the notification, a fixed ticker message is
     * shown, and the launcher bitmap is the large icon.
     */
    private void showNotification(NotificationCompat.Builder builder) {
        if (remoteViews != null) {
           builder.setContent(remoteViews);
        }
        
        builder.setAutoCancel(true);
        builder.setContentIntent(createContentIntent());
        builder.setSmallIcon(R.mipmap.push_icon);
        builder.setDefaults(7);
        builder.setTicker("您有新的消息");
        builder.setLargeIcon(BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.mipmap.ic_launcher));
        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) AppContext.getContext().getSystemService(
                Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifyId, notification);
    }

    /**
     * The push URI becomes the intent data only when non-empty; without it LinkProxyActivity
     * routes nothing and just finishes. FLAG_CANCEL_CURRENT discards an earlier PendingIntent with
     * the same request code, so the new data is delivered.
     */
    protected PendingIntent createContentIntent() {
        Intent intent = new Intent(BaseApplication.getInstance(), LinkProxyActivity.class);
        intent.putExtra("_from_action", "push");
        if (!TextUtils.isEmpty(pushInfo.uri)) {
            intent.setData(Uri.parse(pushInfo.uri));
        }
        return PendingIntent.getActivity(BaseApplication.getInstance(), notifyId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * The layout is resolved from the application's own package.
     */
    public static RemoteViews createRemoteViews(int layout) {
        return new RemoteViews(BaseApplication.getInstance().getPackageName(), layout);
    }
}
