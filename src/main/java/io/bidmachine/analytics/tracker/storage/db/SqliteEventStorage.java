/*
 * Implements EventStorage on SQLite by passing every operation to the matching static EventDao
 * method, together with the one open helper built in the constructor. createTables is not part of
 * the interface. AnalyticsTracker calls it right after construction, before the storage is handed
 * to the event processor.
 */
package io.bidmachine.analytics.tracker.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import database.EventDao;
import database.EventDatabaseHelper;

import io.bidmachine.analytics.entity.CategoryModel;
import io.bidmachine.analytics.tracker.storage.EventStorage;

import java.util.List;

public class SqliteEventStorage implements EventStorage {

    private final SQLiteOpenHelper helper;

    public SqliteEventStorage(Context context) {
        helper = new EventDatabaseHelper(context);
    }

    @Override
    public boolean add(CategoryModel event) {
        return EventDao.add(helper, event);
    }

    @Override
    public void insert(List events) {
        EventDao.insert(helper, events);
    }

    @Override
    public void update(List events) {
        EventDao.update(helper, events);
    }

    @Override
    public void delete(List events) {
        EventDao.delete(helper, events);
    }

    @Override
    public List<CategoryModel> getAll() {
        // Passes null as the limit, while getLimited passes maxItems to the same query method.
        return EventDao.query(helper, null);
    }

    @Override
    public List<CategoryModel> getLimited(int maxItems) {
        return EventDao.query(helper, maxItems);
    }

    public void createTables() {
        EventDao.createTables(helper);
    }

}
