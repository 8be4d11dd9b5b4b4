/*
 * Notifies about events: each run refreshes the events service and, when it has any, shows the
 * default notification and marks the events notified. Rescheduling is not done here. toMap and
 * restoreState only delegate, but are final so no subclass can change how state is saved.
 */
package com.jalrenix.app.push;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.service.BaseService;
import com.jalrenix.app.service.EventsService;
import com.jalrenix.voice.R;

import java.util.Map;

public class EventPush extends Push
{

    static 
    {
        EventPush.class.getName();
    }

    public EventPush(BaseService baseservice, MAssistantService mainservice)
    {
        super(baseservice, mainservice, R.xml.events_push);
    }

    @Override
    public final String getAction()
    {
        return "com.jalrenix.app.ACTION_EVENT_PUSH";
    }

    @Override
    public final int getDialogId()
    {
        return R.xml.events_push;
    }

    @Override
    public final String getConnectionState()
    {
        return "events_push_connect.\u041F";
    }

    @Override
    public final void onSchedule()
    {
        EventsService eventsservice = (EventsService)service.getService("events");
        eventsservice.updateEvents();
        // markNotified is called only after a notification was shown.
        if (eventsservice.hasEvents())
        {
            notifyDefault();
            eventsservice.markNotified();
        }
    }

    @Override
    public final Map toMap()
    {
        return super.toMap();
    }

    @Override
    public final void restoreState(Map map)
    {
        super.restoreState(map);
    }
}
