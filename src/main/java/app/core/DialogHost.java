package app.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.lanvavik.theme.i_xyz_c4d82efd3c.R;

public class DialogHost {
    public static class Builder {
        public final NotificationManager notificationManager;
        public boolean useBigContentView = false;
        public int defaults = -1;
        public Notification.Builder nativeBuilder;
        public RemoteViews headsUpView;
        public RemoteViews bigContentView;
        public RemoteViews contentView;
        public CharSequence title;
        public int small_icon;
        public int priority = -1;
        public CharSequence contentText;
        public Notification notification;
        public Context context;
        public DialogHost built;
        public boolean useHeadsUp = false;
        public boolean useContentView = false;

        public Builder(Context context, String channel_id) {
            this.context = context.getApplicationContext();
            notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this.notificationManager != null) {
                if (TextUtils.isEmpty(channel_id)) {
                    if (notificationManager.getNotificationChannel("default_channel_id") == null) {
                        notificationManager.createNotificationChannel(new NotificationChannel("default_channel_id", "default", NotificationManager.IMPORTANCE_HIGH));
                    }
                    builder = new Notification.Builder(this.context, "default_channel_id");
                } else {
                    if (notificationManager.getNotificationChannel(channel_id) == null) {
                        notificationManager.createNotificationChannel(new NotificationChannel(channel_id, channel_id, NotificationManager.IMPORTANCE_HIGH));
                    }
                    builder = new Notification.Builder(this.context, channel_id);
                }
            } else {
                builder = new Notification.Builder(this.context);
            }
            this.nativeBuilder = builder;
        }

        public Builder setDefaults(int defaults) {
            this.defaults = defaults;
            this.nativeBuilder.setDefaults(defaults);
            return this;
        }

        public Builder setWhen(long when) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.nativeBuilder.setShowWhen(true);
            }
            nativeBuilder.setWhen(when);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            nativeBuilder.setContentIntent(intent);
            return this;
        }

        public Builder setContentText(CharSequence value) {
            this.contentText = value;
            this.nativeBuilder.setContentText(value);
            return this;
        }

        public Builder setAutoCancel(boolean value) {
            this.nativeBuilder.setAutoCancel(value);
            return this;
        }

        public Builder setGroup(String groupKey) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                this.nativeBuilder.setGroup(groupKey);
            }
            return this;
        }

        public Builder setOnlyAlertOnce(boolean value) {
            this.nativeBuilder.setOnlyAlertOnce(value);
            return this;
        }

        @Deprecated
        public Builder setPriority(int value) {
            this.priority = value;
            this.nativeBuilder.setPriority(value);
            return this;
        }

        public Builder setContentTitle(CharSequence value) {
            this.title = value;
            nativeBuilder.setContentTitle(value);
            return this;
        }

        public Builder setSmallIcon(int value) {
            this.small_icon = value;
            this.nativeBuilder.setSmallIcon(value);
            return this;
        }

        public DialogHost build() {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if(this.priority == -1) {
                    this.nativeBuilder.setPriority(Notification.PRIORITY_HIGH);
                }
                if(this.defaults == -1) {
                    this.nativeBuilder.setDefaults(Notification.DEFAULT_ALL);
                }
            }

            this.notification = this.nativeBuilder.build();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.notification.headsUpContentView = this.headsUpView;
            } else if(this.useHeadsUp && this.headsUpView == null) {
                if(this.small_icon != 0) {
                    this.headsUpView = new RemoteViews(this.context.getPackageName(),
                            R.layout.notification_default_head_up);
                    this.headsUpView.setImageViewResource(R.id.img_icon_hide, this.small_icon);
                    this.headsUpView.setTextViewText(R.id.tv_title_normal, this.title);
                    this.headsUpView.setTextViewText(R.id.tv_content_normal, this.contentText);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        this.nativeBuilder.setCustomHeadsUpContentView(this.headsUpView);
                    }
                }
            }
            if(this.useContentView) {
                this.notification.contentView = this.contentView;
            }
            if(this.useBigContentView){
                this.notification.bigContentView = this.bigContentView;
            }
            this.built = new DialogHost(this.context, this.notification, this.headsUpView, null);
            this.built.needsRefresh = this.useHeadsUp;
            return this.built;
        }

        /**
         * @return the channel id of the built notification, or an empty string
         */
        public String getChannelId() {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (this.notification != null) {
                    return this.notification.getChannelId();
                }
            }
            return "";
        }
    }

    public Context context;
    public Notification anchor;
    public NotificationManager notificationManager;
    public DraggableDialog dialog;
    public boolean needsRefresh = false;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable dismissRunnable = new DismissDialogTask(this);
    public RemoteViews layout;

    public DialogHost(Context context, Notification notification, RemoteViews contentViews, DismissDialogTask helper) {
        this.context = context;
        this.anchor = notification;
        this.layout = contentViews;
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void show(int id) {
        notificationManager.notify(id, anchor);
        if (needsRefresh) {
            handler.post(new ShowDialogTask(this));
        }
    }
}
