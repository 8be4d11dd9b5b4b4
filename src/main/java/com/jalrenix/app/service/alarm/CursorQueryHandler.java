/*
 * Receives the result of an asynchronous content query for PickSoundActivity. It closes dialog 43,
 * then either finishes the activity when there is no cursor, or hands the cursor to the activity
 * and shows dialog 42.
 */
package com.jalrenix.app.service.alarm;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

final class CursorQueryHandler extends AsyncQueryHandler {
    private PickSoundActivity activity;

    public CursorQueryHandler(PickSoundActivity activity, ContentResolver cr) {
        super(cr);
        this.activity = activity;
    }

    @Override
    protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
        // dismissDialog throws IllegalArgumentException when dialog 43 was never shown, so that
        // case is ignored and the cursor is still handled.
        try {
            activity.dismissDialog(43);
        } catch (IllegalArgumentException e) {
        }
        if (cursor == null) {
            activity.finish();
        } else {
            activity.startManagingCursor(cursor);
            activity.cursor = cursor;
            activity.showDialog(42);
        }
    }
}
