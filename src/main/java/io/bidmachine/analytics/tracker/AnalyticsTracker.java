/*
 * Keeps one process-wide event processor backed by SQLite storage. init builds it once, creating
 * the tables before the processor receives the storage, and track forwards each event to it.
 */
package io.bidmachine.analytics.tracker;

import processing.EventProcessor;

import android.content.Context;

import io.bidmachine.analytics.AnalyticsConfig;
import io.bidmachine.analytics.entity.Event;
import io.bidmachine.analytics.tracker.storage.db.SqliteEventStorage;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AnalyticsTracker {

    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static EventProcessor tracker;

    public static void init(Context context, AnalyticsConfig analyticsConfig) {
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        SqliteEventStorage eventStorage = new SqliteEventStorage(context);
        eventStorage.createTables();
        tracker = new EventProcessor(analyticsConfig, eventStorage);
    }

    public static void track(Event item) {
        // Null until init runs, so any event tracked before then is dropped without an error.
        if (tracker != null) {
            tracker.process(item);
        }
    }

}
