package com.jalrenix.app.statemachine;

import java.util.Map;

/**
 * Statistics carried by a shown state or a chosen item.
 */
public interface TrackingEvent {
    String getFlurryEventName();

    Map getFlurryParams();

    String getGaCategory();

    String getGaAction();

    String getGaLabel();

    String getGaValue();

    String getStatService();
}
