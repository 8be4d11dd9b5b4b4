/*
 * Base type for factories that build the input view for an edit item, given the context,
 * conversation callback, card container and a cancel listener.
 */
package com.jalrenix.app.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalrenix.app.statemachine.Conversation;
import com.jalrenix.app.statemachine.EditItem;

public abstract class ViewFactory {

    public abstract View createView(Context context, Conversation callbackHandler, EditItem editItem,
                                    ViewGroup cardContainer, View.OnClickListener cancelListener);
}
