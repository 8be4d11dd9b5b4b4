package com.jalrenix.app.view;

import android.content.Context;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrenix.app.statemachine.AssistantListItem;
import com.jalrenix.app.statemachine.Conversation;
import com.jalrenix.app.statemachine.EditItem;
import com.jalrenix.app.statemachine.EditType;
import com.jalrenix.voice.R;

/**
 * Answer widget for TEXT_EDIT items: a text field sent with the keyboard's Done action, and the
 * microphone button, which gets the screen's redirect listener.
 */
public final class TextEditRenderer extends ViewFactory implements TextView.OnEditorActionListener {

    private static TextEditRenderer instance;

    private TextEditRenderer() {}

    public static ViewFactory getInstance() {
        if (instance == null) {
            instance = new TextEditRenderer();
        }
        return instance;
    }

    @Override
    public final View createView(Context context, Conversation callbackHandler, EditItem editItem,
                                 ViewGroup cardContainer, View.OnClickListener cancelListener) {
        RelativeLayout view = (RelativeLayout) View.inflate(context, R.layout.textedit, null);
        EditText editText = (EditText) view.findViewById(R.id.editText);
        // An empty items map throws NoSuchElementException here, as in the other factories.
        AssistantListItem item = (AssistantListItem) editItem.getItems().values().iterator().next();
        // The state's limit and inputType ("digits", "email", ...) bound what can be typed.
        InputFilter[] filters = InputRules.createFilters(editItem.getLimit(), editItem.getInputType());
        if (filters != null) {
            editText.setFilters(filters);
        }
        editText.setTag(new EditSubmitListener(this, editText, context, view, callbackHandler, item));
        editText.setOnEditorActionListener(this);
        view.findViewById(R.id.microphone).setOnClickListener(cancelListener);
        return view;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            ((View.OnClickListener) v.getTag()).onClick(v);
            return true;
        }
        return false;
    }

    /**
     * Hides the keyboard and sends the text as the answer of the item.
     */
    static void submitText(TextEditRenderer owner, Context context, RelativeLayout container, String input,
                           Conversation handler, int itemId) {
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(container.getWindowToken(), 0);
        handler.onItemClick(EditType.TEXT_EDIT, container, itemId, input);
    }
}
