/*
 * Stands in for Activity's showDialog, dismissDialog and removeDialog under Robolectric, sharing
 * one per-id dialog map. showDialog reuses the mapped dialog, or makes one through the activity's
 * onCreateDialog, then always runs onPrepareDialog before showing it. dismissDialog hides a dialog
 * but keeps it mapped, so the next show only prepares it again. removeDialog unmaps it, so the
 * next show creates it anew.
 */
package com.jalrenix.app;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Android's managed dialogs: created (onCreate) once, then prepared before every show; dismissed
 * or removed (created anew at the next show) by their id.
 * Robolectric's showDialog prepares only a new dialog, and before its onCreate.
 */
@Implements(Activity.class)
public class ManagedDialogs extends ShadowActivity {
    @RealObject
    private Activity activity;
    /**
     * Holds one dialog per id for this shadowed activity.
     */
    private final Map<Integer, Dialog> dialogs = new HashMap<>();

    @Implementation
    protected boolean showDialog(int id, Bundle args) {
        try {
            Dialog dialog = dialogs.get(id);
            if (dialog == null) {
                // The reflective call on Activity's protected method still dispatches to the
                // activity's own override.
                Method create = Activity.class.getDeclaredMethod("onCreateDialog", int.class, Bundle.class);
                create.setAccessible(true);
                dialog = (Dialog) create.invoke(activity, id, args);
                // Nothing is cached on null, so a later showDialog tries to create the dialog
                // again.
                if (dialog == null) {
                    return false;
                }
                // Runs the dialog's onCreate before onPrepareDialog, so preparing code can find
                // the dialog's views.
                dialog.create();
                dialogs.put(id, dialog);
            }
            Method prepare = Activity.class.getDeclaredMethod("onPrepareDialog", int.class, Dialog.class, Bundle.class);
            prepare.setAccessible(true);
            prepare.invoke(activity, id, dialog, args);
            dialog.show();
            return true;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Implementation
    protected void dismissDialog(int id) {
        Dialog dialog = dialogs.get(id);
        if (dialog == null) {
            // Unlike removeDialog, an unknown id throws here.
            throw new IllegalArgumentException("no dialog with id " + id + " was ever shown via Activity#showDialog");
        }
        dialog.dismiss();
    }

    @Implementation
    protected void removeDialog(int id) {
        Dialog dialog = dialogs.remove(id);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
