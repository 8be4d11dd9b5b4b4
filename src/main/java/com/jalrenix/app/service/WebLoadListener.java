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
     * Both start and finish count the latch down, so one load counts it down twice.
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
