/*
 * Sends the text typed into a single input field to the text-edit renderer when a submit view is
 * clicked. It holds the renderer, field, context, container, conversation and list item given at
 * construction. On each click it trims the field's text and forwards it together with the item's
 * id.
 */
package com.jalrenix.app.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.jalrenix.app.statemachine.AssistantListItem;
import com.jalrenix.app.statemachine.Conversation;
import com.jalrenix.app.common.StringUtils;

final class EditSubmitListener implements View.OnClickListener {

    private TextEditRenderer owner;
    private EditText inputField;
    private Context context;
    private RelativeLayout container;
    private Conversation handler;
    private AssistantListItem item;

    EditSubmitListener(TextEditRenderer owner, EditText inputField, Context context,
                       RelativeLayout container, Conversation handler, AssistantListItem item) {
        this.owner = owner;
        this.inputField = inputField;
        this.context = context;
        this.container = container;
        this.handler = handler;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed before the check, so input made only of spaces counts as empty.
        final String input = inputField.getText().toString().trim();
        // Empty input does nothing: no call is made, and the field and its text are left as they
        // are.
        if (!StringUtils.isEmpty(input)) {
            // Hands the trimmed text and the item's id to TextEditRenderer.submitText.
            TextEditRenderer.submitText(owner, context, container, input, handler, item.getId());
        }
    }
}
