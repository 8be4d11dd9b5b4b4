/*
 * Names of wallet commands, from card and balance queries to payments and rewards.
 */
package com.jalrenix.app.service;

public enum ServiceCommand
{
    getRefillCardById, getPayCards, getPaymentHistory, updateBalance, has,
    main,
    replenish, payWithGoogle, payWithPaypal, payWithSamsung, payWithSms,
    findSmsOffer,
    getGetJarCards, rewardCreate,
    submitRewardSuccess, submitRewardFall,
    ;
}
