package com.jalrenix.app.skills.variables;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Keeps the DIALOG-scoped values of the dialogs that were alive when the screen went away, and
 * puts them back when it returns.
 */
public class VariableStoreManager {
    private static VariableStoreManager instance;

    private final Context context;
    private final SharedPreferences saved;

    private VariableStoreManager(Context context) {
        this.context = context.getApplicationContext();
        saved = this.context.getSharedPreferences("dialog_variables", Context.MODE_PRIVATE);
    }

    public static synchronized VariableStoreManager getInstance(Context context) {
        if (instance == null) {
            instance = new VariableStoreManager(context);
        }
        return instance;
    }

    /** Saves the DIALOG-scoped values whose names start with the dialog name. */
    public void store(String dialogName) {
        if (dialogName == null) {
            return;
        }
        VariableStore store = VariableStore.getInstance(context);
        SharedPreferences.Editor editor = saved.edit();
        for (Map.Entry<String, Object> e : store.getValues().entrySet()) {
            VariableDefinition d = store.getDefinition(e.getKey());
            if (d != null && d.getScope() == VariableScope.DIALOG && e.getKey().startsWith(dialogName + ".")) {
                editor.putString(e.getKey(), ValueFactory.toText(e.getValue()));
            }
        }
        editor.apply();
    }

    /** Puts the saved values back into the store and forgets them. */
    public void load() {
        VariableStore store = VariableStore.getInstance(context);
        for (Map.Entry<String, ?> e : saved.getAll().entrySet()) {
            store.setValue(e.getKey(), String.valueOf(e.getValue()));
        }
        reset();
    }

    public void reset() {
        saved.edit().clear().apply();
    }
}
