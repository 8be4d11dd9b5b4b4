package com.jalrenix.app.service;

import com.jalrenix.app.WebAppListener;

final class WebLoadListener implements WebAppListener
{
    private WebService webService;

    WebLoadListener( WebService webService )
    {
        this.webService = webService;
    }

    /**
     * A load counts the latch down once: when the page has loaded (loadStarted set) or failed
     * (cleared).
     */
    @Override public final void onPageLoaded()
    {
        webService.loadStarted = true;
        if ( null != webService.latch )
        {
            webService.latch.countDown();
        }
    }

    @Override public final void onPageError()
    {
        webService.loadStarted = false;
        if ( null != webService.latch )
        {
            webService.latch.countDown();
        }
    }
}
