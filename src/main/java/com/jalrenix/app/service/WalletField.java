/*
 * Names of wallet state fields: selected cards, lists, balances, payment history, payment choices
 * and purchase results.
 */
package com.jalrenix.app.service;

public enum WalletField
{
    selectedCard,
    list, lastKnownBallance, balance, push,
    paymentHistoryTitle, paymentHistoryHtml,
    paymentMethodsForSelectedCard, selectedPaymentMethod, selectedSmsTariff, purchaseResult,
    minPayment,
    selectedGetJarCard, getJarList, rewardPurchaseId,
}
