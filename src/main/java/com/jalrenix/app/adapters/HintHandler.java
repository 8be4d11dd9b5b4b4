package com.jalrenix.app.adapters;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.Main;
import com.jalrenix.app.Notepad;
import com.jalrenix.app.statemachine.ResponseFormatter;
import com.jalrenix.app.view.InputRules;
import com.jalrenix.voice.R;

import java.util.List;

/**
 * Notepad's profile settings: each row shows a setting and its current value (its key formatted
 * by the services, else the value Notepad read); a touch opens the setting's dialog on the main
 * screen.
 */
public final class HintHandler extends ArrayAdapter implements View.OnClickListener {
    private final Notepad notepad;
    private final int textId;

    public HintHandler(Notepad notepad, int layout, int textId, List items) {
        super(notepad, layout, textId, items);
        this.notepad = notepad;
        this.textId = textId;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        InputRules item = (InputRules) getItem(position);
        String value = valueOf(item);
        ((TextView) view.findViewById(textId)).setText(TextUtils.isEmpty(value) ? item.getLabel() : item.getLabel() + "\n" + value);
        view.setTag(item);
        view.setOnClickListener(this);
        return view;
    }

    private String valueOf(InputRules item) {
        MAssistantService service = notepad.getService();
        if (service != null) {
            try {
                String formatted = ResponseFormatter.format(service, item.getHint());
                if (!TextUtils.isEmpty(formatted) && !"null".equals(formatted)) {
                    return formatted;
                }
            } catch (RuntimeException e) {
                // the value is not readable from the services; the one Notepad read is shown
            }
        }
        return item.getErrorText();
    }

    @Override
    public final void onClick(View view) {
        InputRules item = (InputRules) view.getTag();
        Intent intent = new Intent(notepad, Main.class);
        intent.setAction("com.jalrenix.app.action.START_DIALOG");
        intent.putExtra("EXTRA_START_XML_ID", notepad.getXmlResource(item.getHint()));
        notepad.startActivity(intent);
        notepad.finish();
        notepad.overridePendingTransition(R.anim.no_animation, R.anim.slide_bottom_to_top);
    }
}
