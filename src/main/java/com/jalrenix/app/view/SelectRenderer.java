/*
 * Turns a SELECT edit item into its answer view: the layout's root is a ReactsIndicatedGallery,
 * which receives the item's entries, the conversation as its callback handler, and the item's edit
 * type.
 */
package com.jalrenix.app.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalrenix.app.statemachine.Conversation;
import com.jalrenix.app.statemachine.EditItem;
import com.jalrenix.voice.R;

/**
 * Answer widget for SELECT items: the paged gallery of reaction buttons.
 */
public final class SelectRenderer extends ViewFactory {

    private static ViewFactory instance;

    private SelectRenderer() {}

    /**
     * The factory is made on the first call and then reused; it keeps no per-view state, so one
     * instance serves every item.
     */
    public static ViewFactory getInstance() {
        if (instance == null) {
            instance = new SelectRenderer();
        }
        return instance;
    }

    @Override
    public final View createView(Context context, Conversation callbackHandler, EditItem editItem,
                                 ViewGroup cardContainer, View.OnClickListener cancelListener) {
        // Inflated without a parent, so the returned gallery is not attached yet and the caller
        // places it.
        ReactsIndicatedGallery gallery = (ReactsIndicatedGallery) View.inflate(context, R.layout.select_gallery, null);
        gallery.bindItems(editItem.getItems(), callbackHandler, editItem.getEditType());
        return gallery;
    }
}
