/*
 * Handles the editor action of the second of two text fields. When the action is Done, or an Enter
 * key press, and both fields hold text, it hides the soft keyboard and passes both strings to the
 * conversation as a two-text edit for the stored item.
 */
package com.jalrenix.app.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrenix.app.statemachine.AssistantListItem;
import com.jalrenix.app.statemachine.Conversation;
import com.jalrenix.app.statemachine.EditType;

final class TwoTextEditorActionListener implements TextView.OnEditorActionListener {

    private EditText first;
    private EditText second;
    private Context context;
    private LinearLayout layout;
    private Conversation handler;
    private AssistantListItem item;

    TwoTextEditorActionListener(TwoTextEditsFactory factory, EditText first, EditText second, Context context, LinearLayout layout, Conversation handler, AssistantListItem item) {
        this.first = first;
        this.second = second;
        this.context = context;
        this.layout = layout;
        this.handler = handler;
        this.item = item;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Fires on the IME Done action or on an Enter key press (its key-up is only consumed).
        // event is null when the action comes from the soft keyboard.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        // Reached by the IME Done action, or by an Enter key-down, since key-up events were
        // already consumed above.
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // If either field is empty, nothing is sent and false is returned, so the editor's
            // default handling goes on.
            if (first.getText().length() != 0 && second.getText().length() != 0) {

                // Hides the keyboard through the layout's window token before the result is passed
                // on.
                InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(layout.getWindowToken(), 0);

                // Index 0 holds the first field and index 1 the second, in the order the receiver
                // reads them.
                String[] stringBundle = new String[2];
                stringBundle[0] = first.getText().toString();
                stringBundle[1] = second.getText().toString();
                handler.onItemClick(EditType.TWO_TEXT_EDITS, layout, item.getId(), stringBundle);

                return true;
            }
        }
        return false;
    }
}
