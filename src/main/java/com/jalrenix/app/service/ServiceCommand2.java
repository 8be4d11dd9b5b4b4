/*
 * Plain set of service command names with no fields or methods beyond the constants themselves.
 */
package com.jalrenix.app.service;

public enum ServiceCommand2 {

    buy,
    isAvailable,
    isFree,
    retreiveAssistants,
    retrieveSuitesForCurrentAssistant,
    updateSuitesForCurrentAssistant,
    turnMagazinePage,
    turnMagazinePageToPurchase,
    showWardrobe,
    getProductStatus,
    getProductStatusProd,
    retreiveProductInfo,
    checkSuitsUpdates,

}
