/*
 * Supplies the assistant list with one AssistantListItem per element of a list fixed at
 * construction.
 */
package com.jalrenix.app.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ListItemsProvider implements com.jalrenix.app.statemachine.AssistantListSource
{
    private List items;

    public ListItemsProvider( WalletService walletService, List items )
    {
        this.items = items;
    }

    /**
     * A null list gives an immutable empty list; otherwise a fresh list, e.g. two elements give
     * two items. Element contents are not read.
     */
    @Override public final List getItems()
    {
        List result = new ArrayList();

        if ( null == items )
        {
            result = Collections.emptyList();
        }
        else
        {
            for ( Object item : items )
            {
                result.add( new com.jalrenix.app.statemachine.AssistantListItem() );
            }
        }

        return result;
    }
}
