package com.jalrenix.app.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The cache database's events (table events): each event is stored once, keeps whether the user
 * was notified of it, and is read back in date order.
 */
public final class EventsCache extends DatabaseHolder {

    public EventsCache(Context context) {
        super(context);
    }

    /** Stores an event unless it is stored already (same id, source and start), not notified yet. */
    public void add(String id, String source, String type, String title, long dateStart, boolean allDay) {
        synchronized (lock) {
            String[] key = new String[] {id, source, String.valueOf(dateStart)};
            Cursor cursor = readableDb.query("events", new String[] {"id"}, "id = ? AND source = ? AND dateStart = ?", key,
                    null, null, null);
            boolean stored = cursor.moveToFirst();
            cursor.close();
            if (!stored) {
                ContentValues values = new ContentValues();
                values.put("id", id);
                values.put("source", source);
                values.put("type", type);
                values.put("title", title);
                values.put("dateStart", Long.valueOf(dateStart));
                values.put("allday", Boolean.valueOf(allDay));
                values.put("notified", Boolean.FALSE);
                writableDb.insert("events", null, values);
            }
        }
    }

    /** Forgets the events that started before the given time. */
    public void removeBefore(long time) {
        synchronized (lock) {
            writableDb.delete("events", "dateStart < ?", new String[] {String.valueOf(time)});
        }
    }

    /** {title, dateStart} of the stored events, in date order; of those not notified yet only, if asked. */
    public List<Object[]> read(boolean notNotifiedOnly) {
        List<Object[]> events = new ArrayList<Object[]>();
        synchronized (lock) {
            Cursor cursor = readableDb.query("events", new String[] {"title", "dateStart"}, notNotifiedOnly ? "notified = 0" : null,
                    null, null, null, "dateStart, title");
            while (cursor.moveToNext()) {
                events.add(new Object[] {cursor.getString(0), Long.valueOf(cursor.getLong(1))});
            }
            cursor.close();
        }
        return events;
    }

    /** Marks every stored event as notified. */
    public void markNotified() {
        synchronized (lock) {
            ContentValues values = new ContentValues();
            values.put("notified", Boolean.TRUE);
            writableDb.update("events", values, "notified = 0", null);
        }
    }
}
