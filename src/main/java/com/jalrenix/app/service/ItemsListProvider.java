/*
 * Supplies the assistant list with one AssistantListItem per refill card held by the wallet
 * service, read each time getItems is called.
 */
package com.jalrenix.app.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ItemsListProvider implements com.jalrenix.app.statemachine.AssistantListSource
{
    private WalletService walletService;

    private ItemsListProvider( WalletService walletService )
    {
        this.walletService = walletService;
    }

    ItemsListProvider( WalletService walletService, byte ignored )
    {
        this( walletService );
    }

    /**
     * A null card list yields an immutable empty list; otherwise it returns a new list sized to
     * the card count. Example: three cards give three items, each built without card data.
     */
    @Override public final List getItems()
    {
        List result = new ArrayList();

        if ( null == walletService.refillCards )
        {
            result = Collections.emptyList();
        }
        else
        {
            for ( Object refillCard : walletService.refillCards )
            {
                result.add( new com.jalrenix.app.statemachine.AssistantListItem() );
            }
        }

        return result;
    }
}
