/*
 * Lists the request kinds, each with an integer code, and builds a static map from code to
 * constant when the class loads.
 */
package com.jalrenix.app.api;

import java.util.HashMap;
import java.util.Map;

public enum RequestType {
    LOGIN(1),
    RETRIEVE_PROFILE(2),
    UPDATE_PROFILE(3),
    COMMAND_RECOGNIZE(4),
    GET_BALLANCE(10),
    RETRIEVE_ALL_REGISTRY_VARIABLES(6),
    PUSH_REGISTRY_VARIALBES(7),
    RETRIEVE_PAYMENT_HISTORY(10),
    RETRIEVE_REFILL_CARD_LIST(10),
    REGISTER_REFILL_CARD_PURCHASE(10),
    RETRIEVE_GOOGLE_REFILL_CARD_INFO(10),
    RETRIEVE_SMS_REFILL_CARD_INFO(10),
    UPDATE_STATISTICS(10),
    BUY_PRODUCT(10),
    RETRIEVE_AVAILABLE_PRODUCTS(10),
    RETRIEVE_VOICES(10),
    GET_VOICE_LICENSE(10),
    RETRIEVE_ASSISTANTS(10),
    REQUEST_CONFIRMATION_CODE(10),
    CONFIRM_EMAIL(10),
    RETRIEVE_ANIMATIONS(10),
    RETRIEVE_PRODUCT_INFO_BY_ALIAS(10),
    RETRIEVE_PAYPAL_REFILL_CARD_INFO(10),
    RETRIEVE_SAMSUNG_REFILL_CARD_INFO(10),
    RETRIEVE_FULL_ASSISTANT_INFO_BY_ALIAS(10),
    RETRIEVE_ASSISTANT_PREFERENCES(4),
    UPDATE_ASSISTANT_PREFERENCES(5),
    UPDATE_ASSISTANT_CONFIGURATION(5),
    GET_SKILLS_LIST(10),
    GET_HOROSCOPE(10),
    GET_VERSION(10),
    RETRIEVE_SKILL_PRODUCTS(10),
    GET_CONFIGURATIONS_BY_IDS(10),
    RETRIEVE_SUITES_FOR_ASSISTANT(10),
    REGISTER_FLURRY_OFFER(10),
    CHECK_FLURRY_OFFERS(10),
    CHECK_GETJAR_ENABLED(10),
    REGISTER_GETJAR_PURCHASE(10),
    REGISTER_GETJAR_REFILL_PURCHASE(10),
    REGISTER_TAPJOY_OFFER(10),
    CHECK_TAPJOY_OFFERS(10),
    CHECK_SPONSORPAY_OFFERS(10),
    REGISTER_SPONSORPAY_OFFER(10),
    GET_JAR_CARDS(10),
    REGISTER_REWARD(10),
    SUBMIT_REWARD(10),
    RETRIEVE_PRODUCT_INFO_BY_ID(10);

    private static final Map codeLookup = new HashMap();
    private final int code;

    /**
     * An enum constructor may not read codeLookup, a non-constant static field, so the map is
     * filled in the static block instead.
     */
    private RequestType( final int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }

    static {
        // Runs after every constant exists and after codeLookup is created, since static
        // initializers run in textual order; values() returns the constants in declaration order.
        RequestType[] types = values();
        int count = types.length;

        for(int index = 0; index < count; ++index) {
            RequestType requestType = types[index];
            // Codes are not unique: 10 is shared by most constants, and 4 and 5 by two each. put
            // keeps the last one, so key 10 maps to RETRIEVE_PRODUCT_INFO_BY_ID, 4 to
            // RETRIEVE_ASSISTANT_PREFERENCES and 5 to UPDATE_ASSISTANT_CONFIGURATION.
            codeLookup.put(Integer.valueOf(requestType.code), requestType);
        }

    }
}
