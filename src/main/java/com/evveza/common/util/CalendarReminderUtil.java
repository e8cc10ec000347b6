/*
 * Manages a daily reminder in the device calendar through the CalendarContract provider.
 * addCalendarEvent first looks the title up with findEventId, then picks or creates a calendar
 * with obtainCalendarId, inserts a daily event and attaches an alert reminder to it;
 * deleteCalendarEvent and hasCalendarEvent match on the same exact title. Each public method
 * catches RuntimeException, which covers the SecurityException thrown without calendar permission,
 * and turns it into false.
 */
package com.evveza.common.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.evveza.common.Result;

import java.util.TimeZone;

/**
 * Daily reminders in the device calendar, found again by their title. Every call reports false (or
 * returns false) when the calendar cannot be used, for example without the calendar permission.
 */
public class CalendarReminderUtil {

    private static final String ACCOUNT_NAME = "reader_reminder";
    private static final String CALENDAR_NAME = "Reader reminders";
    /**
     * Ten minutes; turned into the event's duration string "PT10M" below.
     */
    private static final long EVENT_DURATION = 10 * 60 * 1000L;
    /**
     * 0 puts the alert at the event's start time.
     */
    private static final int REMIND_MINUTES_BEFORE = 0;

    /**
     * Adds an event repeating daily from startMillis with a reminder at its start, unless one with
     * this title already exists (which also counts as success).
     */
    public static void addCalendarEvent(Context context, String title, String description, long startMillis,
                                        Result<Boolean> result) {
        boolean ok = false;
        try {
            // An existing event with this exact title counts as success, so repeated calls do not
            // stack duplicate daily events.
            if (findEventId(context, title) > 0) {
                ok = true;
            } else {
                long calendarId = obtainCalendarId(context);
                if (calendarId > 0) {
                    ContentResolver resolver = context.getContentResolver();
                    ContentValues event = new ContentValues();
                    event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                    event.put(CalendarContract.Events.TITLE, title);
                    event.put(CalendarContract.Events.DESCRIPTION, description);
                    event.put(CalendarContract.Events.DTSTART, startMillis);
                    // A repeating event takes DURATION instead of DTEND: 600000 / 60000 gives
                    // "PT10M".
                    event.put(CalendarContract.Events.DURATION, "PT" + (EVENT_DURATION / 60000L) + "M");
                    event.put(CalendarContract.Events.RRULE, "FREQ=DAILY");
                    event.put(CalendarContract.Events.HAS_ALARM, 1);
                    // The provider requires EVENT_TIMEZONE on every inserted event.
                    event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                    Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
                    if (eventUri != null) {
                        ContentValues reminder = new ContentValues();
                        // The new event's id is the last segment of the returned URI, so the
                        // reminder is tied to that event.
                        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
                        reminder.put(CalendarContract.Reminders.MINUTES, REMIND_MINUTES_BEFORE);
                        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                        // Success means both rows were inserted; an event saved without its
                        // reminder still reports false.
                        ok = resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
                    }
                }
            }
        } catch (RuntimeException e) {
            ok = false;
        }
        if (result != null) {
            result.callBack(ok);
        }
    }

    /**
     * Deletes every event with this title; true when at least one was deleted.
     */
    public static void deleteCalendarEvent(Context context, String title, Result<Boolean> result) {
        boolean ok = false;
        try {
            // The title is passed as a bound selection argument, so a title containing quotes
            // needs no escaping.
            int rows = context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.TITLE + " = ?", new String[]{title});
            ok = rows > 0;
        } catch (RuntimeException e) {
            ok = false;
        }
        if (result != null) {
            result.callBack(ok);
        }
    }

    public static boolean hasCalendarEvent(Context context, String title) {
        try {
            // Any provider failure, such as missing permission, reads as no event.
            return findEventId(context, title) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Returns the _ID of the first event with exactly this title, or -1 when the query gives no
     * cursor or no rows; callers test for > 0.
     */
    private static long findEventId(Context context, String title) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID}, CalendarContract.Events.TITLE + " = ?",
                new String[]{title}, null);
        if (cursor == null) {
            return -1;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            // Closed in finally so the cursor is released even when reading it throws.
            cursor.close();
        }
    }

    /**
     * The first calendar on the device, or a local one created for the app when there is none.
     */
    private static long obtainCalendarId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // Takes the first calendar the provider lists, whichever account owns it.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        // VISIBLE 1 makes the calendar's events show in calendar apps.
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // Only a sync adapter may insert calendars, so the URI carries CALLER_IS_SYNCADAPTER plus
        // the local account name and type the provider checks.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = resolver.insert(uri, values);
        // -1 when the insert fails; addCalendarEvent then inserts nothing and reports false.
        return created == null ? -1 : ContentUris.parseId(created);
    }
}
