/*
 * Keeps a UDP link to a push server alive with alarm-driven heartbeats and shows received messages
 * as system notifications. requestStart and requestStop send ACTION_START or ACTION_STOP to
 * onStartCommand, and the alarm later sends ACTION_BEAT. Each beat opens a new socket with a
 * receiver thread, starts a sender thread and sets the next alarm. It stores the last beat and
 * wakeup times in the HtkSettings preferences. The static members are built at class load through
 * ContextUtil.getInstance(), so the class must not load before the application's onCreate has run.
 */
package com.belmetec.htkxxt;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

import org.json.JSONArray;

public class RemoteNotificationService extends Service {
    public static final String ACTION_START = "REMOTE_NOTIFICATION_START_" + ContextUtil.getInstance().getPackageName();
    public static final String ACTION_BEAT = "REMOTE_NOTIFICATION_BEAT_" + ContextUtil.getInstance().getPackageName();
    public static final String ACTION_STOP = "REMOTE_NOTIFICATION_STOP_" + ContextUtil.getInstance().getPackageName();
    /**
     * Milliseconds between heartbeats: 101 seconds.
     */
    private static final long interval = 101000L;
    /**
     * beat and closeConnection set and cancel the alarm through this one object, so a cancel
     * matches any alarm set here.
     */
    private static PendingIntent alarmIntent;
    private static Intent startIntent;
    private static Intent stopIntent;
    /**
     * Encoded once in the static block, and stays null if building it fails.
     */
    static DatagramPacket heartbeatPacket;
    boolean stopRequested;
    DatagramSocket socket;
    private Thread thread;

    static {
        Intent intent = new Intent(ContextUtil.getInstance(), RemoteNotificationService.class);
        intent.setAction(ACTION_BEAT);
        alarmIntent = PendingIntent.getService(ContextUtil.getInstance(), 0, intent, 0);

        startIntent = new Intent(ContextUtil.getInstance(), RemoteNotificationService.class);
        startIntent.setAction(ACTION_START);
        stopIntent = new Intent(ContextUtil.getInstance(), RemoteNotificationService.class);
        stopIntent.setAction(ACTION_STOP);

        // Clearing both stored times at class load keeps the first beat from being deferred by the
        // 3-second check.
        resetBeatState();
        try {
            // 构造心跳包并创建对应的DatagramPacket
            RequestPacket heartbeatRequest = new RequestPacket();
            heartbeatRequest.type = 2;
            heartbeatRequest.params = new String[]{"Android"};
            heartbeatRequest.version = 1;
            heartbeatRequest.amount = 0.0;
            byte[] bytes = heartbeatRequest.encode();
            // The heartbeat bytes are encoded once and the same packet is reused for every beat.
            // The push server's "host:port" is the setting "pushAddress" in HtkSettings.
            String[] address = ContextUtil.getInstance().getSharedPreferences("HtkSettings", Context.MODE_PRIVATE)
                    .getString("pushAddress", "203.0.113.10:20000").split(":");
            // The first part of the setting is the host and the second the port; a value with no
            // colon or a non-numeric port throws and leaves heartbeatPacket null.
            heartbeatPacket = new DatagramPacket(bytes, bytes.length, new InetSocketAddress(address[0], Integer.parseInt(address[1])));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * With both times removed, the next beat is deferred only within 3,000 ms of boot, and it sets
     * a waking alarm once the device has been up 1,440,000 ms.
     */
    public static void resetBeatState() {
        SharedPreferences.Editor editor = ContextUtil.getInstance().getSharedPreferences("HtkSettings", Context.MODE_PRIVATE).edit();
        editor.remove("LastBeatTime");
        editor.remove("LastWakeupTime");
        editor.commit();
    }

    /**
     * 以数组第一项为内容显示推送通知
     *
     * @param array 通知数据
     */
    static void showNotification(JSONArray array) {
        try {
            // An empty array throws here; the exception is printed and no notification is shown.
            String message = array.getString(0);
            Intent intent = new Intent(ContextUtil.getInstance(), UIMainActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(ContextUtil.getInstance(), 0, intent, 0);
            Notification.Builder builder = new Notification.Builder(ContextUtil.getInstance());
            Bitmap largeIcon = BitmapFactory.decodeResource(ContextUtil.getInstance().getResources(), R.drawable.notification);
            builder.setContentTitle(ContextUtil.getInstance().getString(R.string.htk_app_name)).setContentText(message)
                    .setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.notification).setLargeIcon(largeIcon)
                    .setAutoCancel(true).setContentIntent(contentIntent);
            Notification notification = builder.build();
            notification.defaults = Notification.DEFAULT_ALL;
            NotificationManager notificationManager = (NotificationManager) ContextUtil.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            // Fixed id 1 makes each message replace the previous one; cancelNotification removes
            // it by the same id.
            notificationManager.notify(1, notification);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void requestStart() {
        ContextUtil.getInstance().startService(startIntent);
    }

    public static void requestStop() {
        ContextUtil.getInstance().startService(stopIntent);
    }

    public static void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) ContextUtil.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1);
    }

    /**
     * Synchronized, so the lock is held through the 1-second sleep and other synchronized calls on
     * this service wait.
     */
    private synchronized void openConnection() {
        // 关闭现有连接
        closeConnection();

        try {
            // 构造UDP Socket
            socket = new DatagramSocket();

            stopRequested = false;

            // 创建并运行通知接收线程
            thread = new Thread(new NotificationReceiver(this));
            thread.start();

            // 休眠1秒
            Thread.sleep(1000);

        } catch (Exception ex) {
            // If the socket cannot be created it stays null, and beat returns without setting
            // another alarm.
            ex.printStackTrace();
        }
    }

    private synchronized void closeConnection() {
        // 停止运行心跳包发送闹铃
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Cancelling the alarm here stops further beats until another start or beat intent
        // arrives.
        alarmManager.cancel(alarmIntent);

        // 向接收线程发送中止通知并中断
        try {
            if (thread != null) {
                stopRequested = true;
                if (!thread.isInterrupted()) {
                    thread.interrupt();
                }
            }
        } catch (Exception ex) {
        } finally {
            thread = null;
        }

        // 关闭UDP Socket
        try {
            if (socket != null && socket.isConnected()) {
                socket.disconnect();
            }
        } catch (Exception ex) {
        }

        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception ex) {
        } finally {
            socket = null;
        }
    }

    /**
     * 心跳（Heartbeat）：当闹铃发出时发送心跳包，并根据需要建立UDP通道
     */
    private synchronized void beat() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Every path below sets at most one new alarm.
        alarmManager.cancel(alarmIntent);

        SharedPreferences preferences = ContextUtil.getInstance().getSharedPreferences("HtkSettings", Context.MODE_PRIVATE);
        long lastBeatTime = preferences.getLong("LastBeatTime", 0);
        long beatTime = SystemClock.elapsedRealtime();

        // 距上次心跳不足3秒时推迟到3秒后
        if (beatTime - lastBeatTime < 3000L) {
            // Example: a last beat at 10,000 ms and a beat now at 11,500 ms move the alarm to
            // 13,000 ms, and nothing is sent.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, lastBeatTime + 3000L, alarmIntent);
            return;
        }

        if (NetworkUtil.isNetworkAvailable()) {
            // openConnection cancels the beat alarm through closeConnection, so the next alarm has
            // to be set after it, as below.
            openConnection();
            if (socket == null) {
                return;
            }

            // 开始发送心跳包
            new Thread(new NotificationSender(this)).start();

            // 计算下一次心跳时间
            long lastWakeupTime = preferences.getLong("LastWakeupTime", 0);
            SharedPreferences.Editor editor = preferences.edit();
            // The limit is 1,440,000 ms. With the last wakeup at 1,000,000, a beat at 2,000,000
            // sets a non-waking alarm at 2,101,000, but a beat at 2,500,000 sets a waking one and
            // stores 2,601,000.
            if (beatTime - lastWakeupTime < 24 * 60 * 1000L) {
                alarmManager.set(AlarmManager.ELAPSED_REALTIME, beatTime + interval, alarmIntent);
            } else {
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, beatTime + interval, alarmIntent);
                editor.putLong("LastWakeupTime", beatTime + interval);
            }
            editor.putLong("LastBeatTime", beatTime);
            editor.commit();
        } else {
            // Without a network the connection is closed and no alarm is set, so beats stop until
            // another start or beat intent arrives.
            closeConnection();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // 闹铃打开（或首次启动）时发送一次心跳包
        if (intent == null || ACTION_START.equals(intent.getAction()) || ACTION_BEAT.equals(intent.getAction())) {
            beat();
            // 接到停止请求时关闭连接
        } else if (ACTION_STOP.equals(intent.getAction())) {
            closeConnection();
            // stopSelf(startId) stops the service only if no newer start command has arrived.
            stopSelf(startId);
        }
        // START_STICKY makes the system recreate the service after it is killed, sending a null
        // intent; a service stopped on request is not recreated.
        return START_STICKY;
    }
}
