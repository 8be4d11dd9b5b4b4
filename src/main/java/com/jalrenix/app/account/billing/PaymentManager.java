/*
 * Lists the refill cards a user can buy and starts a purchase of one by a chosen payment method.
 * getAvailablePaymentMethods fetches cards from the Wallet and sets a flag on a card for a method
 * when the billing client offers that method and the card has product data for it.
 * getMethodsForCard later turns those flags back into a method list, so it only gives results for
 * cards that went through the first call. startPayment hands the card and method to a
 * PaymentFactory and keeps the resulting PaymentRequest as the active checkout, and
 * onPurchaseResult forwards purchase events to that same request. release drops the billing
 * client, after which the event path and the per-card list stop producing anything.
 */
package com.jalrenix.app.account.billing;

import android.app.Activity;
import android.content.Context;

import com.jalrenix.app.account.billing.model.GoogleInAppProduct;
import com.jalrenix.app.account.billing.model.GoogleProduct;
import com.jalrenix.app.account.billing.model.PaymentError;
import com.jalrenix.app.account.billing.model.PaymentException;
import com.jalrenix.app.account.billing.model.PaypalProduct;
import com.jalrenix.app.account.billing.model.RefillCard;
import com.jalrenix.app.account.billing.model.SamsungProduct;
import com.jalrenix.app.account.billing.model.SmsTariff;
import com.jalrenix.app.account.billing.model.Wallet;
import com.jalrenix.app.service.StatisticsService;
import com.jalrenix.voice.R;

import net.wellevo.lib.PaymentMethod;
import net.wellevo.lib.PaymentState;
import net.wellevo.lib.PurchaseListener;
import net.wellevo.lib.i;
import net.wellevo.lib.o;
import net.wellevo.lib.exception.BillingException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PaymentManager implements PurchaseListener
{
    private static String TAG = PaymentManager.class.getSimpleName();

    /**
     * Shared instance from Wallet.getInstance in the public constructor; never null, because the
     * private constructor rejects a null wallet.
     */
    private Wallet wallet;
    /**
     * Null when building the client threw BillingException, or after release;
     * getAvailablePaymentMethods and getMethodsForCard then return empty lists.
     */
    private i billing;
    /**
     * The PaymentRequest of the latest startPayment call; each call replaces it, so purchase
     * events reach only the newest checkout.
     */
    private PaymentRequest activeCheckout;
    /**
     * Created only when a billing client exists; while it is null, startPayment throws
     * PaymentException instead of starting a checkout.
     */
    private PaymentFactory checkoutFactory;
    private boolean extraMethodEnabled;
    private StatisticsService statistics;
    private String appName;
    /**
     * Gates the SMS method (PAYMENT_METHOD1) in getAvailablePaymentMethods only; getMethodsForCard
     * relies on the FLAG_SMS bit that step set.
     */
    private boolean smsEnabled;

    /**
     * Rejects a null wallet and sets defaults: no billing client, no factory, extra method off;
     * the public constructor fills in the billing client afterwards.
     */
    private PaymentManager(Wallet aWallet, i aBillingClient, boolean aEnableSMSPayment)
    {
        if (aWallet == null)
        {
            throw new IllegalArgumentException("aWallet null");
        }

        wallet          = aWallet;
        billing         = null;
        appName         = "";
        checkoutFactory = null;

        if (null != billing)
        {
            checkoutFactory = new PaymentFactory(wallet, billing, appName);
        }

        extraMethodEnabled = false;

        smsEnabled = aEnableSMSPayment;
    }

    /**
     * When on, PaymentMethod.PAYMENT_METHOD2 is added to the methods from billing in both
     * getAvailablePaymentMethods and getMethodsForCard. Set it before listing cards, or the Google
     * flag will not be set on them.
     */
    public final void setExtraMethodEnabled(boolean aEnabled)
    {
        extraMethodEnabled = aEnabled;
    }

    public PaymentManager(Context aContext, boolean aEnableSMSPayment)
    {
        this(Wallet.getInstance(aContext), null, aEnableSMSPayment);

        // This manager is passed in as the PurchaseListener, which is how onPurchaseResult gets
        // its calls.
        billing = createBillingClient(this, aContext);

        if (null != billing)
        {
            checkoutFactory = new PaymentFactory(wallet, billing, appName);
        }

        appName = aContext.getString(R.string.app_name);
    }

    /**
     * Returns null instead of propagating BillingException, so the manager can still be
     * constructed without a billing client.
     */
    private static i createBillingClient(PurchaseListener aListener, Context aContext)
    {
        i result = null;

        try
        {
            result = new i(aListener, aContext);
        }
        catch (BillingException Ex)
        {
            result = null;
        }

        return result;
    }

    /**
     * Returns the cards payable by at least one available method, each flagged with those methods.
     * It returns an empty list when there is no billing client or the method set is empty, and
     * null when fetching cards from the wallet fails. Example: with methods {PAYMENT_METHOD3} and
     * two cards where only the first has PayPal info, the first gets FLAG_PAYPAL and is the only
     * card returned.
     */
    public final List getAvailablePaymentMethods()
    {
        List result = null;

        Set<PaymentMethod> paymentMethods = null == billing ? null : billing.a();
        if (extraMethodEnabled && null != paymentMethods)
        {
            paymentMethods.add(PaymentMethod.PAYMENT_METHOD2);
        }

        if (null == paymentMethods)
        {
            result = Collections.emptyList();
        }
        else
        {
            if (paymentMethods.isEmpty())
            {
                result = Collections.emptyList();
            }
            else
            {
                RefillCard[] refillCards = null;

                try
                {
                    refillCards = wallet.fetchRefillCards();
                }
                catch (PaymentException e)
                {
                    // A wallet failure yields null rather than an empty list, so callers must tell
                    // the two apart.
                    return null;
                }

                // Each block below adds one flag only when its method is in the set and the card
                // carries the matching product object; a card can end up with several flags.
                for (RefillCard refillCard : refillCards)
                {
                    if (paymentMethods.contains(PaymentMethod.PAYMENT_METHOD2))
                    {
                        GoogleInAppProduct googleProductInfo = refillCard.getGoogleInfo();
                        if (googleProductInfo != null)
                        {
                            refillCard.addFlag(RefillCard.FLAG_GOOGLE);
                        }
                    }

                    if (smsEnabled && paymentMethods.contains(PaymentMethod.PAYMENT_METHOD1))
                    {
                        SmsTariff smsInfo = refillCard.getSmsInfo();
                        if (null != smsInfo)
                        {
                            // The card is marked SMS-payable only when i.g() returns non-null, and
                            // that value is stored on the card as its tariff; otherwise the miss
                            // is logged.
                            o tariff = i.g();

                            if (null == tariff)
                            {
                                // The statistics field only decides whether to log; the logging
                                // itself goes through the static StatisticsService.logEvent.
                                if (null != statistics)
                                {
                                    StatisticsService.logEvent("Payment cards", refillCard.getDescription(), "no_tariff");
                                }
                            }
                            else
                            {
                                refillCard.addFlag(RefillCard.FLAG_SMS);
                                refillCard.setTariff(tariff);
                            }
                        }
                    }

                    if (paymentMethods.contains(PaymentMethod.PAYMENT_METHOD3))
                    {
                        PaypalProduct paypalProduct = refillCard.getPaypalInfo();
                        if (null != paypalProduct)
                        {
                            refillCard.addFlag(RefillCard.FLAG_PAYPAL);
                        }
                    }

                    if (paymentMethods.contains(PaymentMethod.PAYMENT_METHOD4))
                    {
                        GoogleProduct amazonProduct = refillCard.getAmazonInfo();
                        if (null != amazonProduct)
                        {
                            refillCard.addFlag(RefillCard.FLAG_AMAZON);
                        }
                    }

                    if (paymentMethods.contains(PaymentMethod.PAYMENT_METHOD5))
                    {
                        SamsungProduct samsungProduct = refillCard.getSamsungInfo();
                        if (null != samsungProduct)
                        {
                            refillCard.addFlag(RefillCard.FLAG_SAMSUNG);
                        }
                    }
                }

                // only cards payable by at least one method are offered
                result = new ArrayList();
                for (RefillCard refillCard : refillCards)
                {
                    if (refillCard.hasFlags())
                    {
                        result.add(refillCard);
                    }
                }
            }
        }

        return result;
    }

    /**
     * After this, onPurchaseResult events are ignored and getMethodsForCard returns an empty list. A second
     * call only clears the fields again.
     */
    public final void release()
    {
        if (null != billing) {
            billing.a(this);
            billing = null;
        }

        statistics = null;
        activeCheckout = null;
    }

    /**
     * Forwards only the method and state, and only when a checkout exists and its isFinished() is
     * true; aMessage and aUserTag are not used.
     */
    @Override
    public final void onPurchaseResult(PaymentMethod aPaymentMethod, PaymentState aState, String aMessage, String aUserTag)
    {
        // events arriving after release are ignored
        if (null != billing && null != activeCheckout)
        {
            if (activeCheckout.isFinished())
            {
                activeCheckout.onPaymentEvent(aPaymentMethod, aState);
            }
        }
    }

    public final Wallet getWallet() {
        return wallet;
    }

    /**
     * Maps the card's flags back to methods, checking only the methods in the current set from
     * billing.a(), plus PAYMENT_METHOD2 when extraMethodEnabled. Example: a card with FLAG_SMS |
     * FLAG_PAYPAL while the set is {METHOD1, METHOD3, METHOD5} gives METHOD1 and METHOD3, in
     * HashSet iteration order rather than enum order. Without a billing client the result is an
     * immutable empty list.
     */
    public final List getMethodsForCard(RefillCard aRefillCard)
    {
        List result = new ArrayList();

        if (null == billing)
        {
            result = Collections.emptyList();
        }
        else
        {
            // Copied into a new HashSet so that adding PAYMENT_METHOD2 below leaves the set
            // returned by billing.a() untouched.
            Set<PaymentMethod> paymentMethods = new HashSet<PaymentMethod>(billing.a());

            if (extraMethodEnabled) {
                paymentMethods.add(PaymentMethod.PAYMENT_METHOD2);
            }

            for (PaymentMethod paymentMethod : paymentMethods) {
                switch (paymentMethod) {
                    case PAYMENT_METHOD1:
                        if (aRefillCard.hasFlag(RefillCard.FLAG_SMS))
                            result.add(paymentMethod);
                        break;
                    case PAYMENT_METHOD2:
                        if (aRefillCard.hasFlag(RefillCard.FLAG_GOOGLE))
                            result.add(paymentMethod);
                        break;
                    case PAYMENT_METHOD3:
                        if (aRefillCard.hasFlag(RefillCard.FLAG_PAYPAL))
                            result.add(paymentMethod);
                        break;
                    case PAYMENT_METHOD4:
                        if (aRefillCard.hasFlag(RefillCard.FLAG_AMAZON))
                            result.add(paymentMethod);
                        break;
                    case PAYMENT_METHOD5:
                        if (aRefillCard.hasFlag(RefillCard.FLAG_SAMSUNG))
                            result.add(paymentMethod);
                        break;
                    // Any other PaymentMethod constant is never listed for a card.
                    default:
                        break;
                }
            }
        }

        return result;
    }

    /**
     * Checks the arguments, creates a checkout through the factory and stores it as activeCheckout
     * before calling awaitResult, so onPurchaseResult can reach it meanwhile, then returns its
     * result. Throws IllegalArgumentException for a null card or method, and PaymentException when
     * no factory was created.
     */
    public final PaymentResult startPayment(Activity aContext, RefillCard aRefillCard, PaymentMethod aPaymentMethod) throws PaymentException
    {
        if (aRefillCard == null)
        {
            throw new IllegalArgumentException("refillCard null");
        }

        if (aPaymentMethod == null)
        {
            throw new IllegalArgumentException("paymentMethod");
        }

        if (null == checkoutFactory)
        {
            throw new PaymentException("Monetization did NOT initialize successfully", PaymentError.UNDEFINED);
        }

        activeCheckout = checkoutFactory.createPayment(aContext, aRefillCard, aPaymentMethod);
        activeCheckout.awaitResult();

        PaymentResult result = activeCheckout.getResult();

        return result;
    }

    /**
     * Only a non-null service lets getAvailablePaymentMethods log cards that have SMS info but no
     * tariff; release sets it back to null.
     */
    public final void setStatisticsService(StatisticsService aStatisticsService)
    {
        statistics = aStatisticsService;
    }
}
