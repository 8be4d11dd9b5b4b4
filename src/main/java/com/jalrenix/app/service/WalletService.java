/*
 * Connects script code to a payment manager and a reward web service. getVariable and setVariable
 * expose and hold a selection (card, offer, payment method, minimum payment), and executeMethod
 * runs named commands that load card lists, start payments, check the balance and register or
 * submit rewards. A list command must run before its indexed variables return data: getPayCards
 * fills refillCards for "list.N", and getGetJarCards fills getJarCards for "getJarList.N". A
 * minimum payment set through setVariable filters only the next list load and is then cleared.
 * initialize builds the payment manager and registers on the event bus, and release undoes both.
 */
package com.jalrenix.app.service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.SocialServiceInterface;
import com.jalrenix.app.account.billing.PaymentManager;
import com.jalrenix.app.account.billing.PaymentResult;
import com.jalrenix.app.account.billing.ProductListParser;
import com.jalrenix.app.account.billing.model.Offer2;
import com.jalrenix.app.account.billing.model.PaymentException;
import com.jalrenix.app.account.billing.model.PaymentHistoryItem;
import com.jalrenix.app.account.billing.model.RefillCard;
import com.jalrenix.app.api.ErrorResult;
import com.jalrenix.app.api.ImageDownloader;
import com.jalrenix.app.api.Request;
import com.jalrenix.app.api.RequestException;
import com.jalrenix.app.api.RequestType;
import com.jalrenix.app.api.Result;
import com.jalrenix.app.statemachine.AssetLoader;
import com.jalrenix.app.protocol.ErrorInfo;
import com.jalrenix.app.registry.EventBus;
import com.jalrenix.app.push.Push;
import com.jalrenix.app.service.preferences.AssistantPreferenceReader;
import com.jalrenix.app.skills.variables.VariableType;
import com.jalrenix.app.util.AppConfig;
import com.jalrenix.app.util.AppPackageUtil;
import com.jalrenix.app.util.Preferences;
import com.jalrenix.voice.R;

import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import net.wellevo.lib.PaymentMethod;
import net.wellevo.lib.o;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wallet service exposed to scripts under the name "wallet". It keeps the current selection of
 * card, offer and payment method between calls, loads card lists on request, starts payments and
 * registers and submits rewards. Failures are reported by returning false or null, or by writing a
 * code to the error service's "last" variable.
 */
public final class WalletService extends BaseService implements SocialServiceInterface, ServiceCallbacks {
    
    /**
     * Refill cards from the last getPayCards load, possibly trimmed by minPayment; null until the
     * first load, and indexed from 1 by the "list.N" variable.
     */
    List refillCards;
    
    /**
     * Offers shown to scripts: a copy of cachedGetJarCards, filtered by minPayment when one was
     * set.
     */
    List getJarCards;
    /**
     * Unfiltered offers from the last successful fetch, kept across calls so the network is asked
     * again only while this is null or empty.
     */
    private List cachedGetJarCards; 
    
    private PaymentManager paymentManager;
    
    /**
     * Selection state set by scripts through setVariable and read by the payment helpers and by
     * findSmsOffer.
     */
    private RefillCard selectedCard;
    private Offer2 selectedGetJarCard;
    private PaymentMethod selectedPaymentMethod;
    /**
     * Lower bound for the next list load; each load that applies it resets it to null.
     */
    private Integer minPayment;
    private o selectedSmsTariff;
    
    /**
     * Result of the last startPayment call that returned normally; a thrown PaymentException
     * leaves the previous value.
     */
    private PaymentResult purchaseResult;
    /**
     * Purchase id returned by the last successful rewardCreate, for scripts to read and pass to
     * submitRewardSuccess or submitRewardFall.
     */
    private Long rewardPurchaseId;
    
    private static Push pushManager = null;
    
    public WalletService(final MAssistantService mAssistantService) {
        super(mAssistantService);
    }
    
    @Override
    public final String getName() {
        return "wallet";
    }

    @Override
    public final void initialize() {
        super.initialize();
        // The preference flag enables the manager's extra payment method, and the permission check
        // result goes to the PaymentManager constructor.
        boolean googleInAppEnabled = Preferences.getInstance(context).getBoolean("google_in_app_enabled", false);
        boolean satisfied = AppPackageUtil.hasPermission(context, AppConfig.getInstance(context).getString("PAYMENT_METHOD1_PERMISSION", ""));
        paymentManager = new PaymentManager(context.getApplicationContext(), satisfied);
        paymentManager.setExtraMethodEnabled(googleInAppEnabled);
        
        StatisticsService stats = (StatisticsService) assistantService.getService("statistics");
        paymentManager.setStatisticsService(stats);

        // Registration here is paired with unregister in release, so each initialize needs a
        // matching release.
        EventBus.getInstance(context.getApplicationContext()).register(this);
    }
    
    @Override
    public final String formatValue(String name, Object value) {
        // Maps a format name to text: "price" uses a resource string, "smsprice" formats a value
        // of type o, and "payment_method" picks a description per method.
        PriceKey key;
        try {
            // Unknown format names make valueOf throw; that is turned into a ServiceException
            // naming the format and this service.
            key = PriceKey.valueOf(name);
        } catch (IllegalArgumentException e) {
            throw new ServiceException(String.format("Format %s is NOT implemented in %s", name, getName()));
        }
        switch (key) {
        case price:
            // The value must be an Integer here; it is inserted into the virtual currency price
            // string.
            Integer price = (Integer) value;
            return context.getResources().getString(R.string.price_in_virtual_currency, price);
        case smsprice:
            if (value == null) {
                return "";
            }
            if (value instanceof o) {
                o tariff = (o) value;
                // The amount is divided by 100 as a float, so an amount of 250 gives "2.5", which
                // goes into the resource string with the currency.
                float r = tariff.getAmount() / 100f;
                return context.getResources().getString(R.string.sms_payment_confirmation_message_summ_format, Float.toString(r), tariff.getCurrency());
            }
            return String.valueOf(value);
        case payment_method:
            if (value == null) {
                return "";
            }
            if (value instanceof PaymentMethod) {
                PaymentMethod method = (PaymentMethod) value;
                int id = 0;
                // The five listed methods map to description resources; any other constant falls
                // back to its lowercased enum name.
                switch (method) {
                case PAYMENT_METHOD1:
                    id = R.string.sms_payment_type_description;
                    break;
                case PAYMENT_METHOD2:
                    id = R.string.google_payment_type_description;
                    break;
                case PAYMENT_METHOD3:
                    id = R.string.paypal_payment_type_description;
                    break;
                case PAYMENT_METHOD4:
                    id = R.string.amazon_payment_type_description;
                    break;
                case PAYMENT_METHOD5:
                    id = R.string.samsung_payment_type_description;
                    break;
                default:
                    return method.toString().toLowerCase();
                }
                String res = context.getString(id);
                return res;
            }
                return String.valueOf(value);
        default:
            throw new ServiceException(String.format("Format %s is NOT implemented in %s", key, getName()));
        }
    }

    @Override
    public final Object getVariable(String varName) {
        // push variables are not served by the wallet
        if (isPushVariable(varName)) {
            return Boolean.FALSE;
        }
        // Paths are dotted: the first part picks the field and later parts pick a 1-based item and
        // an attribute, so "list.2.price" reads attribute "price" of the second refill card.
        String[] parts = varName.split("\\.");
        WalletField field;
        try {
            field = WalletField.valueOf(parts[0]);
        } catch (IllegalArgumentException iae) {
            // Unknown first parts go to the base service with only that first part, so suffixes
            // after the first dot are dropped.
            return super.getVariable(parts[0]);
        }
        switch (field) {
        case balance:
            // Both balance names read the wallet's stored balance string without asking the
            // server.
            return getBalance();
        case lastKnownBallance:
            return getBalance();
        case paymentHistoryHtml:
            // Empty while the wallet has no payment history; otherwise each history item is
            // rendered into HTML.
            String all = paymentManager.getWallet().getPaymentHistory() == null ? "" : geyPaymentHistoryString();
            return all;
        case paymentHistoryTitle:
            all = context.getString(R.string.wallet_payment_history_title);
            return all;
        case list:
            if (parts.length == 1) {
                // A bare "list" returns a provider for the whole list; with an index,
                // Integer.valueOf throws on non-numeric text and List.get throws when the index is
                // out of range.
                return new ItemsListProvider(this, (byte) 0);
            }
            Integer id = Integer.valueOf(parts[1]);
            if (refillCards == null) {
                return null;
            }
            // Indexes are 1-based, so "list.1" reads element 0.
            RefillCard card = (RefillCard) refillCards.get(id - 1);
            if (parts.length == 3) {
                return card.getAttribute(parts[2]);
            }
            return card;
        case getJarList:
            if (parts.length == 1) {
                // Same path rules as "list", applied to the filtered offers in getJarCards.
                return new WalletItemsProvider(this, (byte) 0);
            }
            id = Integer.valueOf(parts[1]);
            if (getJarCards == null) {
                return null;
            }
            Offer2 offer = (Offer2) getJarCards.get(id - 1);
            if (parts.length == 3) {
                return offer.getAttribute(parts[2]);
            }
            return offer;
        case selectedCard:
            if (selectedCard == null) {
                return null;
            }
            // Only one level of attribute is served; "selectedCard.a.b" returns null.
            if (parts.length == 1) {
                return selectedCard;
            }
            if (parts.length == 2) {
                return selectedCard.getAttribute(parts[1]);
            }
            return null;
        case selectedGetJarCard:
            if (selectedGetJarCard == null) {
                return null;
            }
            if (parts.length == 1) {
                return selectedGetJarCard;
            }
            if (parts.length == 2) {
                return selectedGetJarCard.getAttribute(parts[1]);
            }
            return null;
        
        case paymentMethodsForSelectedCard:
            // Methods are looked up again on every read, so they follow the current selectedCard;
            // "paymentMethodsForSelectedCard.1" returns the first method.
            List list = paymentManager.getMethodsForCard(selectedCard);
            if (parts.length == 1) {
                return new ListItemsProvider(this, list);
            }
            id = Integer.valueOf(parts[1]);
            if (list == null) {
                return null;
            }
            PaymentMethod method = (PaymentMethod)list.get(id - 1);
            return method;
        case selectedPaymentMethod:
            return selectedPaymentMethod;
        case selectedSmsTariff:
            return selectedSmsTariff;
        case purchaseResult:
            // Scripts see the result's label, not the PaymentResult object itself.
            if (purchaseResult == null){
                return null;
            } else {
                return purchaseResult.getLabel();
            }
        case minPayment:
            return minPayment;
        case rewardPurchaseId:
            return rewardPurchaseId;
        default:
            // Fields without a case here are handled by the base service using the full dotted
            // name.
            return super.getVariable(varName);
        }
    }
    
    @Override
    public final void release() {
        super.release();
        if (paymentManager != null) {
            paymentManager.release();
        }
        
        EventBus.getInstance(context.getApplicationContext()).unregister(this);
    }
    
    private String getBalance() {
        // Returns the wallet's stored value; updateBalance and isEnoughMoneyFor are the calls that
        // fetch from the server.
        String balance = paymentManager.getWallet().getBalance();
        return balance;
    }
    
    @Override
    public final void setVariable(String varName, Object value) {
        // Writes to "push." names are dropped silently, matching getVariable, which reports them
        // as false.
        if (isPushVariable(varName)) {
            return;
        }
        WalletField field;
        try {
            // Names that are not WalletField constants go to the base service unchanged.
            field = WalletField.valueOf(varName);
        } catch (IllegalArgumentException iae) {
            super.setVariable(varName, value);
            return;
        }
        switch (field) {
        case selectedCard:
            // The three selection fields reject null and values of the wrong type with
            // IllegalArgumentException, so a selection can be replaced but never cleared here.
            if (value == null)
                throw new IllegalArgumentException("variable null");
            if (!(value instanceof RefillCard)) {
                throw new IllegalArgumentException("NOT a refill card");
            }
            selectedCard = (RefillCard) value;
            break;
        case selectedGetJarCard:
            if (value == null)
                throw new IllegalArgumentException("variable null");
            if (!(value instanceof Offer2)) {
                throw new IllegalArgumentException("NOT a refill card");
            }
            selectedGetJarCard = (Offer2) value;
            break;
        case selectedPaymentMethod:
            if (value == null)
                throw new IllegalArgumentException("variable null");
            if (!(value instanceof PaymentMethod)) {
                throw new IllegalArgumentException("NOT a payment method");
            }
            selectedPaymentMethod = (PaymentMethod) value;
            break;
        case minPayment:
            // An Integer is taken as is. Other values go through toString: null or empty clears the
            // minimum, and an unparsable string keeps the old value.
            if (value instanceof Integer) {
                minPayment = (Integer) value;
                break;
            }
            String min = value == null ? "" : value.toString();
            if (TextUtils.isEmpty(min)) {
                minPayment = null;
                break;
            }
            try {
                minPayment = Integer.parseInt(min);
            } catch (NumberFormatException nfe) {
                // not a number: the previous minimum payment stays
            }
            break;
        default:
            super.setVariable(varName, value);
            break;
        }
    }
    
    private static boolean isPushVariable(String name) {
        // Matches only the prefix with a dot: "push.enabled" is a push variable, while a bare
        // "push" is not and reaches the normal field lookup.
        return name.startsWith(WalletField.push.toString() + ".");
    }

    @Override
    public final Object executeMethod(Activity currentActivity, String method, Object param) {
        ServiceCommand command;
        try {
            // Names that are not ServiceCommand constants go to the base service.
            command = ServiceCommand.valueOf(method);
        } catch (IllegalArgumentException iae) {
            return super.executeMethod(currentActivity, method, param);
        }
        switch (command) {
        case main:
            // These two commands only report whether an activity is available.
            return currentActivity == null ? false : true;
        case replenish:
            return currentActivity == null ? false : true;
        case payWithSms:
            // The command picks the helper, but every helper passes selectedPaymentMethod to
            // startPayment, so the method actually charged is the one set through setVariable.
            return payWithMethod(PaymentMethod.PAYMENT_METHOD1);
        case payWithGoogle:
            return payWithMethod(PaymentMethod.PAYMENT_METHOD2);
        case payWithPaypal:
            return payWithMethod(PaymentMethod.PAYMENT_METHOD3);
        case payWithSamsung:
            return payWithMethod(PaymentMethod.PAYMENT_METHOD5);
        case findSmsOffer:
            // Copies the selected card's tariff into selectedSmsTariff; false when no card is
            // selected or the card has no tariff.
            if (selectedCard == null || selectedCard.getTariff() == null) {
                return false;
            }
            selectedSmsTariff = selectedCard.getTariff();
            return true;
        case getPayCards:
            return loadRefillCards();
        case getRefillCardById:
            Long id;
            // Only a Long parameter is searched; any other type, including an Integer, gives null.
            if (param instanceof Long) {
                id = (Long)param;
            } else {
                id = null;
            }
            if (id == null) {
                return null;
            }
            // Searches only the cards kept by the last getPayCards load.
            return getRefillCardById(id);
        case has:
            Integer sum;
            if (param instanceof String) {
                // A String is parsed and throws NumberFormatException when it is not numeric; any
                // other value is cast to Integer, and null goes on to isEnoughMoneyFor, which
                // returns false.
                sum = Integer.parseInt((String)param);
            } else {
                sum = (Integer)param;
            }
            return isEnoughMoneyFor(sum);
            
        case updateBalance:
            return updateBalance();
        case getPaymentHistory:
            return getPaymentHistoryStatus();
            
        case getGetJarCards:
            // An empty or null cache is fetched again, so a failed fetch is retried on the next
            // call.
            if (cachedGetJarCards == null || cachedGetJarCards.isEmpty()) {
                cachedGetJarCards = fetchGetJarCards();
            }
            // The result tells whether any offers were fetched, not whether any passed the filter.
            boolean result = cachedGetJarCards != null && !cachedGetJarCards.isEmpty();
            if (!result) {
                return result;
            }
            getJarCards = new LinkedList(cachedGetJarCards);
            if (minPayment != null) {
                int min = minPayment;
                for (Iterator iterator = getJarCards.iterator(); iterator.hasNext();) {
                    // Drops offers below the minimum: with values 50, 100 and 200 and a minimum of
                    // 120, only 200 stays; with a minimum of 300 none stays, so all three come
                    // back.
                    if (min  > ((Offer2)iterator.next()).getValue()) {
                        iterator.remove();
                    }
                }
                // nothing reaches the minimum: offer all cards
                if (getJarCards.isEmpty()) {
                    getJarCards.addAll(cachedGetJarCards);
                }
                // The minimum is used once and then cleared, so the next call shows all cached
                // offers unless a new minimum is set.
                minPayment = null;
            }
            return result;
            
        case rewardCreate:
            // Requires a non-empty String alias; anything else writes EXECUTE_METOD_VAR_ERROR to
            // the error service and returns false.
            if (param instanceof String) {
                String value = (String)param;
                if (TextUtils.isEmpty(value)) {
                    ((ErrorService) assistantService.getService("errors")).setVariable("last", "EXECUTE_METOD_VAR_ERROR");
                    return false;
                }
                return registerReward(value);
            } else {
                ((ErrorService) assistantService.getService("errors")).setVariable("last", "EXECUTE_METOD_VAR_ERROR");
                return false;
            }
        case submitRewardSuccess:
            // Takes the purchase id as a Long or as a numeric String; for example "abc" writes
            // EXECUTE_METOD_VAR_ERROR and returns false.
            if (param instanceof Long) {
                Long value = (Long)param;
                return submitReward(value, true);
            } else if (param instanceof String) {
                Long value;
                try {
                    value = Long.valueOf((String)param);
                } catch (NumberFormatException ex) {
                    ((ErrorService) assistantService.getService("errors")).setVariable("last", "EXECUTE_METOD_VAR_ERROR");
                    return false;
                }
                return submitReward(value, true);
            } else {
                ((ErrorService) assistantService.getService("errors")).setVariable("last", "EXECUTE_METOD_VAR_ERROR");
                return false;
            }
        case submitRewardFall:
            // Same parameter rules as submitRewardSuccess, but reports the reward as not charged.
            if (param instanceof Long) {
                Long value = (Long)param;
                return submitReward(value, false);
            } else if (param instanceof String) {
                Long value;
                try {
                    value = Long.valueOf((String)param);
                } catch (NumberFormatException ex) {
                    ((ErrorService) assistantService.getService("errors")).setVariable("last", "EXECUTE_METOD_VAR_ERROR");
                    return false;
                }
                return submitReward(value, false);
            } else {
                ((ErrorService) assistantService.getService("errors")).setVariable("last", "EXECUTE_METOD_VAR_ERROR");
                return false;
            }
        default:
            return super.executeMethod(currentActivity, method, param);
        }
    }
    
    private boolean payWithMethod(PaymentMethod method) {
        PaymentMethod assumed = method;
        boolean result = true;
        // PAYMENT_METHOD4 and any other unlisted method give false without starting a payment.
        switch (assumed) {
        case PAYMENT_METHOD1:
            result = payWithSms();
            break;
        case PAYMENT_METHOD2:
            result = payWithGoogle();
            break;
        case PAYMENT_METHOD3:
            result = payWithPaypal();
            break;
        case PAYMENT_METHOD5:
            result = payWithSamsung();
            break;
        case PAYMENT_METHOD4:
        default:
            result = Boolean.FALSE;
        }
        // After the first successful payment a preference flag is set and a broadcast is sent;
        // once the flag is set, later successes send nothing.
        if (result) {
            AssistantPreferenceReader pr = AssistantPreferenceReader.getInstance(context);
            if (!pr.isFirstPaymentDone()) {
                pr.setFirstPaymentDone();
                Intent intent = new Intent("ProfileService.FIRST_PAYMENT_INTENT_ACTION");
                context.sendBroadcast(intent);
            }
        }
        return result;
    }

    private boolean payWithSms() { 
        boolean result = Boolean.FALSE;
        // With no selected card the result stays false; otherwise success means startPayment
        // returned PaymentResult.OK.
        if (selectedCard != null) {
            try {
                purchaseResult = paymentManager.startPayment(assistantService.getCurrentActivity(), selectedCard, selectedPaymentMethod);
            } catch (PaymentException pe) {
                // On a payment exception purchaseResult keeps its previous value.
                return Boolean.FALSE;
            }
            // A non-OK result is stored in purchaseResult, so scripts can read its label after a
            // false return.
            result = purchaseResult != PaymentResult.OK ? Boolean.FALSE : Boolean.TRUE;
        }
        return result;
    }
    
    private boolean payWithPaypal() {
        // Same steps as payWithSms, including use of selectedPaymentMethod.
        if (selectedCard != null) {
            try {
                purchaseResult = paymentManager.startPayment(assistantService.getCurrentActivity(), selectedCard, selectedPaymentMethod);
            } catch (PaymentException pe) {
                return Boolean.FALSE;
            }
            return purchaseResult != PaymentResult.OK ? Boolean.FALSE : Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }
    
    private boolean payWithGoogle() {
        // Same steps as payWithSms, including use of selectedPaymentMethod.
        if (selectedCard != null) {
            try {
                purchaseResult = paymentManager.startPayment(assistantService.getCurrentActivity(), selectedCard, selectedPaymentMethod);
            } catch (PaymentException pe) {
                return Boolean.FALSE;
            }
            return purchaseResult != PaymentResult.OK ? Boolean.FALSE : Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }
    
    private boolean payWithSamsung() {
        // Same steps as payWithSms, including use of selectedPaymentMethod.
        if (selectedCard != null) {
            try {
                purchaseResult = paymentManager.startPayment(assistantService.getCurrentActivity(), selectedCard, selectedPaymentMethod);
            } catch (PaymentException pe) {
                return Boolean.FALSE;
            }
            return purchaseResult != PaymentResult.OK ? Boolean.FALSE : Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    /**
     * Replaces refillCards on every call; the lock keeps two loads from sorting and trimming the
     * same list at once.
     */
    private synchronized boolean loadRefillCards() {
        // A null result from the manager leaves refillCards null, so the "list.N" variables return
        // null.
        refillCards = paymentManager.getAvailablePaymentMethods();
        if (refillCards == null) {
            return false;
        }
        if (minPayment != null && refillCards != null && !refillCards.isEmpty()) {
            // Sorting with ItemComparator and trimming happen only when a minimum is set;
            // otherwise the manager's order is kept.
            ItemComparator comparator = new ItemComparator(this);
            Collections.sort(refillCards, comparator);
            int min = minPayment;
            // cards are sorted, so drop from the front until one reaches the minimum payment
            for (Iterator iterator = refillCards.iterator(); iterator.hasNext();) {
                // For example, sorted prices 30, 60 and 90 with a minimum of 50 lose 30 and keep
                // 60 and 90.
                int current = ((RefillCard)iterator.next()).getPrice();
                if (current >= min) {
                    break;
                }
                iterator.remove();
            }
            minPayment = null;
        }
        // Unlike the offer filter, nothing is restored here: if every card is below the minimum,
        // the list stays empty and the call returns false.
        return !refillCards.isEmpty();
    }
    
    private RefillCard getRefillCardById(long id) {
        if (refillCards != null) {
            // Linear scan that returns the first card with a matching id, or null when nothing is
            // loaded or nothing matches.
            for (Iterator iterator = refillCards.iterator(); iterator.hasNext();) {
                RefillCard card = (RefillCard)iterator.next();
                if (card.getId() == id) {
                    return card; 
                }
            }
        }
        return null;
    }
    
    private LoadResult getPaymentHistoryStatus() {
        PaymentHistoryItem items[];
        try {
            // Returns FAIL on an exception or a null array, EMPTY for zero items and SUCCESS
            // otherwise.
            items = paymentManager.getWallet().fetchPaymentHistory();
        } catch (PaymentException pe) {
            return LoadResult.FAIL;
        }
        if (items == null) {
            return LoadResult.FAIL;
        }
        return items.length == 0 ? LoadResult.EMPTY : LoadResult.SUCCESS;
    }
    
    private boolean updateBalance() {
        boolean success = false;
        try {
            // Success only means the fetch did not throw; the returned balance string is not used
            // here.
            paymentManager.getWallet().fetchBalance();
            success = true;
        } catch (PaymentException pe) {
            success = false;
        }
        return success;
    }
    
    private boolean isEnoughMoneyFor(Integer num) {
        if (num == null) {
            // The error is logged through a static call, but only while a statistics service is
            // registered.
            if ((StatisticsService) assistantService.getService("statistics") != null) {
                StatisticsService.logError("WalletService", "isEnoughMoneyFor: price is null", "price is null value");
            }
            return false;
        }
        String balanceStr = null;
        try {
            balanceStr = paymentManager.getWallet().fetchBalance();
        } catch (PaymentException e) {
            e.printStackTrace();
            return false;
        }
        // The fetched balance must be an integer string, or valueOf throws NumberFormatException;
        // a price equal to the balance counts as enough, so 100 against "100" is true.
        Integer balance = Integer.valueOf(balanceStr);
        return num <= balance;
    }
    
    @Override
    public final VariableType getVariableType(String varName) {
        try {
            WalletField field = WalletField.valueOf(varName);
            switch (field) {
            // Only minPayment gets a type of its own; known fields without a case, and unknown
            // names through the catch, both use the base service.
            case minPayment:
                return VariableType.INTEGER;
            default:
                return super.getVariableType(varName);
            }
        } catch (IllegalArgumentException e) { }
        return super.getVariableType(varName);
    }
    
    private List fetchGetJarCards() {
        Request request = new Request(RequestType.GET_JAR_CARDS);
        ImageDownloader downloader = ImageDownloader.getInstance(context);
        Result response;
        try {
            // Request failures and unparsable JSON both end in null, which getGetJarCards treats
            // as no cards and fetches again on its next call.
            response = downloader.execute(request);
        } catch (RequestException ex) {
            response = null;
        }
        List offerList = null;
        if (response != null) {
            String responseString = response.toJsonString();
            try {
                offerList = ProductListParser.parseProducts(responseString);
            } catch (JSONException ex) {
                // unparsable response: no cards
            }
        }
        return offerList;
    }
    
    private String geyPaymentHistoryString() {
        StringBuilder result = new StringBuilder();
        // The item template is read from this service's asset folder; without it the history
        // renders as an empty string.
        String template = AssetLoader.readAsset(context, getName(), "payment_history_item.html");
        if (template == null) {
            return "";
        }
        String unitName = context.getString(R.string.virtual_currency_name);
        // One Calendar is reused for every item and reset to each item's time before formatting.
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        PaymentHistoryItem[] items = paymentManager.getWallet().getPaymentHistory();
        for (PaymentHistoryItem item : items) {
            // Placeholders are "html." plus the lowercased ColumnType text; units are replaced
            // before price, since with default enum names "html.price" is a prefix of
            // "html.price_units" and would break it if replaced first.
            String newElem = (new String(template)).replace(
                    String.format("html.%s", ColumnType.PRICE_UNITS.toString().toLowerCase()), unitName);
            // Incoming items get a "+ " prefix, so an amount of "20" shows as "+ 20"; outgoing
            // amounts are shown as stored.
            String value = item.isIncoming() ? ("+ " + item.getAmount()) : item.getAmount();
            newElem = newElem.replace(
                    String.format("html.%s", ColumnType.PRICE.toString().toLowerCase()), value);
            cal.setTimeInMillis(item.getTime());
            // Day, abbreviated month and four-digit year, using the default locale's month names.
            String date = DateFormat.format("dd MMM yyyy", cal.getTime()).toString();
            newElem = newElem.replace(
                    String.format("html.%s", ColumnType.DATE.toString().toLowerCase()), date);
            newElem = newElem.replace(
                    String.format("html.%s", ColumnType.TITLE.toString().toLowerCase()), item.getTitle());
            result.append(newElem);
        }
        return result.toString();
    }
    
    private boolean registerReward(String templateId) {
        
        JSONObject content = new JSONObject();
        try {
            // Request body is a JSON object holding the template id under "alias".
            content.put("alias", templateId);
        } catch (JSONException ex) {
        }
        Request request = new Request(RequestType.REGISTER_REWARD, content.toString().getBytes());
        ImageDownloader downloader = ImageDownloader.getInstance(context);
        Result response = null;
        boolean result;
        try {
            // Server errors write the error's code name to the error service, transport failures
            // write WEB_SERVICE_ERROR, and either way response stays null and the call returns
            // false.
            response = downloader.execute(request);
        } catch (ErrorResult e) {
            ErrorInfo errorInfo = e.getError();
            ((ErrorService) assistantService.getService("errors")).setVariable("last", errorInfo.getCode().name());
        } catch (RequestException e) {
            ((ErrorService) assistantService.getService("errors")).setVariable("last", "WEB_SERVICE_ERROR");
        }
        if (response != null) {
            JSONObject json = response.getDataObject();
            try {
                // The response data must hold a numeric "purchaseId"; it is stored in
                // rewardPurchaseId, and if it is missing PARSE_RESPONSE_ERROR is written instead.
                rewardPurchaseId = json.getLong("purchaseId");
                result = true;
            } catch (JSONException ex) {
                ((ErrorService) assistantService.getService("errors")).setVariable("last", "PARSE_RESPONSE_ERROR");
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }
    
    private boolean submitReward(long id, boolean charged) {
        JSONObject content = new JSONObject();
        try {
            // Request body carries the purchase id and whether the reward was charged.
            content.put("purchaseId", id);
            content.put("success", charged);
        } catch (JSONException ex) {
        }
        Request request = new Request(RequestType.SUBMIT_REWARD, content.toString().getBytes());
        ImageDownloader downloader = ImageDownloader.getInstance(context);
        Result response = null;
        boolean result;
        try {
            response = downloader.execute(request);
        } catch (ErrorResult e) {
            ErrorInfo errorInfo = e.getError();
            ((ErrorService) assistantService.getService("errors")).setVariable("last", errorInfo.getCode().name());
        } catch (RequestException e) {
            ((ErrorService) assistantService.getService("errors")).setVariable("last", "WEB_SERVICE_ERROR");
        }
        if (response != null) {
            JSONObject json = response.getDataObject();
            try {
                // True only when the server's "success" equals what was sent, so a false
                // submission confirmed with false also returns true.
                result = json.getBoolean("success") == charged;
            } catch (JSONException ex) {
                ((ErrorService) assistantService.getService("errors")).setVariable("last", "PARSE_RESPONSE_ERROR");
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }
}
