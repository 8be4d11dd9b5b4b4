/*
 * Supplies the assistant list with one AssistantListItem per card in the wallet service's
 * getJarCards list, read at each getItems call.
 */
package com.jalrenix.app.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class WalletItemsProvider implements com.jalrenix.app.statemachine.AssistantListSource
{
    private WalletService walletService;

    private WalletItemsProvider( WalletService walletService )
    {
        this.walletService = walletService;
    }

    WalletItemsProvider( WalletService walletService, byte ignored )
    {
        this( walletService );
    }

    /**
     * A null list gives an immutable empty list; otherwise one blank item per index, e.g. four
     * cards give four items. Card contents are not read.
     */
    @Override public final List getItems()
    {
        List result = new ArrayList();

        if ( null == walletService.getJarCards )
        {
            result = Collections.emptyList();
        }
        else
        {
            for ( int i = 0; i < walletService.getJarCards.size(); ++i )
            {
                result.add( new com.jalrenix.app.statemachine.AssistantListItem() );
            }
        }

        return result;
    }
}
