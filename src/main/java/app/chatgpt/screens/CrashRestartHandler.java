package app.chatgpt.screens;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.SystemClock;

import gpt.voice.chatgpt.HotwordService;

public final class CrashRestartHandler implements Thread.UncaughtExceptionHandler {
    public final HotwordService service;

    public CrashRestartHandler(HotwordService service) {
        this.service = service;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable ex) {
        // Recent Android versions require FLAG_IMMUTABLE or FLAG_MUTABLE for a PendingIntent. The
        // restart keeps the hotword switch and the bubble size of this start.
        Intent restart = new Intent(service, HotwordService.class)
                .putExtra("enableHotword", service.enableHotword).putExtra("instaBubbleSize", service.bubbleSizeDp);
        PendingIntent restartServicePendingIntent = PendingIntent.getService(service, 0, restart, PendingIntent.FLAG_IMMUTABLE);
        // With ELAPSED_REALTIME_WAKEUP the delay counts from boot time and the alarm can wake
        // the device.
        AlarmManager alarmService = (AlarmManager) service.getSystemService("alarm");
        // Restart the service one second after the crash.
        alarmService.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000L, restartServicePendingIntent);
        // Stopped only after the alarm is set, so the restart is already scheduled.
        service.stopSelf();
    }
}
