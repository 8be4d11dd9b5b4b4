/*
 * Creates the view for an edit item that asks for two labeled text fields. It is reached through a
 * lazily created shared instance. The view inflates the layout, sets both labels from the item,
 * and attaches a listener to the second field that submits both values for the item's first list
 * entry.
 */
package com.jalrenix.app.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrenix.app.statemachine.AssistantListItem;
import com.jalrenix.app.statemachine.Conversation;
import com.jalrenix.app.statemachine.EditItem;
import com.jalrenix.voice.R;

public final class TwoTextEditsFactory extends ViewFactory {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ViewFactory instance;

    private TwoTextEditsFactory() {}

    public final static ViewFactory getInstance() {
        if (instance == null) {
            instance = new TwoTextEditsFactory();
        }
        return instance;
    }

    @Override
    public final View createView(Context context, Conversation handler, EditItem item,
                                 ViewGroup container, View.OnClickListener cancelListener) {
        // Inflated with no parent, so layout params are set by hand below.
        final LinearLayout twoLinesView = (LinearLayout) View.inflate(context, R.layout.two_text_edits, null);
        final EditText firstEditText = twoLinesView.findViewById(R.id.editText1);
        final EditText secondEditText = twoLinesView.findViewById(R.id.editText2);
        TextView firstLabel = twoLinesView.findViewById(R.id.label1);
        TextView secondLabel = twoLinesView.findViewById(R.id.label2);
        firstLabel.setText(item.getFirstLabel());
        secondLabel.setText(item.getSecondLabel());
        // Only the first entry of the item's map is used; an empty map throws
        // NoSuchElementException.
        AssistantListItem streamItem = (AssistantListItem) item.getItems().values().iterator().next();
        // Only the second field gets the listener, so submitting happens from that field's Done or
        // Enter key.
        secondEditText.setOnEditorActionListener(new TwoTextEditorActionListener(this, firstEditText,
                secondEditText, context, twoLinesView, handler, streamItem));

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        twoLinesView.setLayoutParams(params);

        return twoLinesView;
    }
}
