/*
 * Runs queued server requests one per Handler message. Each run takes the head of the shared
 * request queue and finds its listener in the pending-listener map. It then calls the matching
 * profileApi method with the session token and sorts the raw reply into a result, a server error,
 * unknown content or an empty reply. Successes and final failures remove the listener from the map
 * and call it. Retries put the same request back on the queue and post one more message, leaving
 * the listener mapped for the next run. Every enqueue must be paired with a posted message, since
 * one message runs at most one request.
 */
package com.jalrenix.app.api;

import android.os.Handler;
import android.os.Message;

import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.json.BaseParser;
import com.jalrenix.app.protocol.ErrorCode;
import com.jalrenix.app.protocol.ErrorInfo;
import com.jalrenix.app.service.preferences.AssistantPreferenceReader;
import com.jalrenix.voice.R;

import java.io.IOException;

/**
 * Relies on Handler's no-argument constructor, so messages are handled on the Looper of the thread
 * that builds this object, and every profileApi call below runs on that thread.
 */
final class RequestHandler extends Handler {
    /**
     * Supplies the shared settings (queue, listener map, session store, profileApi) and the
     * handler that retries post their messages to.
     */
    private FadeOutListener manager;

    RequestHandler(FadeOutListener manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message message) {
        String logTag = AppSettings.TAG;
        Object[] logArgs;
        // The message's contents are never read; with an empty queue the message does nothing.
        if(manager.settings.requestQueue.size() == 0) {
            logTag = AppSettings.TAG;
        } else {
            logTag = AppSettings.TAG;
            logArgs = new Object[1];
            logArgs[0] = Integer.valueOf(manager.settings.requestQueue.size());
            logTag = AppSettings.TAG;
            logArgs = new Object[1];
            logArgs[0] = manager.settings.requestQueue.toString();
            // poll removes the head, so only this run holds the request. Its listener is only read
            // here and leaves the map later, through notifyError or the success path.
            Request request = (Request)manager.settings.requestQueue.poll();
            // May be null; every callback below checks for that.
            ResponseListener listener = (ResponseListener)manager.settings.pendingListeners.get(request);
            logTag = AppSettings.TAG;
            logArgs = new Object[1];
            logArgs[0] = request;
            // A null token is turned into an empty one, so the isEmpty check below covers both
            // cases.
            String token = manager.settings.sessionStore.getToken();
            // Fetched for every request, though only GET_SKILLS_LIST reads it.
            AssistantPreferenceReader preferenceReader = AssistantPreferenceReader.getInstance(manager.settings.context);
            if(token == null) {
                token = "";
            }

            // Checks run in this order: server availability, then network, then token. Either of
            // the first two ends the request at once, with no retry.
            if(!manager.settings.isServerAvailable()) {
                // Wrapped as an ErrorResult so listeners can read the NOT_AVAILABLE_SERVER code.
                this.notifyError(request, listener, new ErrorResult(new ErrorInfo(ErrorCode.NOT_AVAILABLE_SERVER, "Server no available yet")));
            } else if(!StringUtils.isNetworkAvailable(manager.settings.context)) {
                // A plain RequestException, so listeners get no ErrorInfo code for the offline
                // case.
                this.notifyError(request, listener, new RequestException("NO internet connection"));
            } else {
                try {
                    // Only LOGIN may go out without a token. Any other type is routed to the
                    // TokenExpiredException catch, which may re-queue it.
                    if(StringUtils.isEmpty(token) && request.getType() != RequestType.LOGIN) {
                        throw new TokenExpiredException(this.manager.settings, "Token NOT set.");
                    }
                    byte[] data;
                    // Each case maps one type to one profileApi call, taking arguments from typed
                    // params or the raw body. LOGIN is the only call made without the token.
                    switch(request.getType()) {
                        case GET_BALLANCE:
                            data = manager.settings.profileApi.getBillingBalance(token);
                            break;
                        case LOGIN:
                            data = manager.settings.profileApi.postLogin(request.getBody());
                            break;
                        case RETRIEVE_PROFILE:
                            data = manager.settings.profileApi.getProfile(token);
                            break;
                        case UPDATE_PROFILE:
                            data = manager.settings.profileApi.updateProfile(request.getBody(), token);
                            break;
                        case PUSH_REGISTRY_VARIALBES:
                            data = manager.settings.profileApi.updateRegistration(request.getBody(), token);
                            break;
                        case RETRIEVE_ALL_REGISTRY_VARIABLES:
                            data = manager.settings.profileApi.getRegistration(token);
                            break;
                        case RETRIEVE_PAYMENT_HISTORY:
                            data = manager.settings.profileApi.getBillingHistory(token);
                            break;
                        case RETRIEVE_REFILL_CARD_LIST:
                            data = manager.settings.profileApi.getCardList(token);
                            break;
                        // Braces give each case its own scope, so locals such as refillCardId can
                        // be declared again in later cases.
                        case REGISTER_REFILL_CARD_PURCHASE: {
                            long refillCardId = request.getLongParam(RequestParam.REFILL_CARD_ID);
                            String paymentMethod = request.getStringParam(RequestParam.PAYMENT_METHOD);
                            data = manager.settings.profileApi.refillCard(refillCardId, paymentMethod, token);
                            break;
                        }
                        case RETRIEVE_PAYPAL_REFILL_CARD_INFO:
                        case RETRIEVE_GOOGLE_REFILL_CARD_INFO:
                        // These three types share one call; the card source sent comes from the
                        // PAYMENT_METHOD param, not from the type.
                        case RETRIEVE_SMS_REFILL_CARD_INFO: {
                            long refillCardId = request.getLongParam(RequestParam.REFILL_CARD_ID);
                            String paymentMethod = request.getStringParam(RequestParam.PAYMENT_METHOD);
                            data = manager.settings.profileApi.getCard(refillCardId, paymentMethod, token);
                            break;
                        }
                        case BUY_PRODUCT: {
                            long productId = request.getLongParam(RequestParam.PRODUCT_ID);
                            data = manager.settings.profileApi.buyMarketItem(token, productId);
                            break;
                        }
                        case RETRIEVE_ASSISTANTS: {
                            String assistantAlias = AppSettings.getAssistantAlias(manager.settings, request);
                            data = manager.settings.profileApi.getAssistants(token, assistantAlias);
                            break;
                        }
                        case RETRIEVE_AVAILABLE_PRODUCTS:
                            data = manager.settings.profileApi.getActiveMarketItems(token);
                            break;
                        case RETRIEVE_VOICES: {
                            String assistantAlias = AppSettings.getAssistantAlias(manager.settings, request);
                            // Voice names come from a string-array resource, read again on each
                            // call.
                            String[] supportedVoices = manager.settings.context.getResources().getStringArray(R.array.neospeech_sdk_support);
                            data = manager.settings.profileApi.getVoices(token, assistantAlias, supportedVoices);
                            break;
                        }
                        case GET_VOICE_LICENSE: {
                            long productId = request.getLongParam(RequestParam.PRODUCT_ID);
                            // The long product id is sent as its decimal string; for example, 42
                            // becomes "42".
                            data = manager.settings.profileApi.getVoiceLicence(token, String.valueOf(productId));
                            break;
                        }
                        case UPDATE_STATISTICS:
                            data = manager.settings.profileApi.updateStats(token, request.getBody());
                            break;
                        case CONFIRM_EMAIL: {
                            String confirmationCode = request.getStringParam(RequestParam.CONFIRMATION_CODE);
                            data = manager.settings.profileApi.confirmEmail(confirmationCode, token);
                            break;
                        }
                        case REQUEST_CONFIRMATION_CODE:
                            data = manager.settings.profileApi.preconfirmEmail(token);
                            break;
                        case RETRIEVE_ANIMATIONS:
                            data = manager.settings.profileApi.getAnimations(token, request.getBody());
                            break;
                        case RETRIEVE_PRODUCT_INFO_BY_ALIAS: {
                            String productAlias = request.getStringParam(RequestParam.PRODUCT_ALIAS);
                            data = manager.settings.profileApi.getProductByAlias(token, productAlias);
                            break;
                        }
                        case RETRIEVE_PRODUCT_INFO_BY_ID: {
                            // Unlike the other PRODUCT_ID cases, this one reads the param as a
                            // string.
                            String productId = request.getStringParam(RequestParam.PRODUCT_ID);
                            data = manager.settings.profileApi.getProductById(token, productId);
                            break;
                        }
                        case RETRIEVE_FULL_ASSISTANT_INFO_BY_ALIAS: {
                            String productAlias = request.getStringParam(RequestParam.PRODUCT_ALIAS);
                            data = manager.settings.profileApi.getAssistantByAlias(token, productAlias);
                            break;
                        }
                        case RETRIEVE_ASSISTANT_PREFERENCES: {
                            long productId = request.getLongParam(RequestParam.PRODUCT_ID);
                            data = manager.settings.profileApi.getAssistant(token, productId);
                            break;
                        }
                        case UPDATE_ASSISTANT_PREFERENCES:
                            data = manager.settings.profileApi.saveAssistant(token, request.getBody());
                            break;
                        case UPDATE_ASSISTANT_CONFIGURATION:
                            data = manager.settings.profileApi.saveAssistantConfig(token, request.getBody());
                            break;
                        case GET_SKILLS_LIST: {
                            // A null reader sends a null preference key.
                            String preferenceKey = preferenceReader != null ? preferenceReader.getPreferenceKey() : null;
                            data = manager.settings.profileApi.getSkillsList(token, preferenceKey, request.getBody());
                            break;
                        }
                        case COMMAND_RECOGNIZE:
                            data = manager.settings.profileApi.postAiText(token, request.getBody());
                            break;
                        case GET_HOROSCOPE:
                            // TIME is read as a long, while BIRTHDAY, SEX and PERIOD are strings.
                            data = manager.settings.profileApi.getHoroscope(token, request.getStringParam(RequestParam.BIRTHDAY), request.getStringParam(RequestParam.SEX), request.getStringParam(RequestParam.PERIOD), request.getLongParam(RequestParam.TIME));
                            break;
                        case GET_VERSION:
                            data = manager.settings.profileApi.checkVersion(token, request.getStringParam(RequestParam.VERSION), request.getStringParam(RequestParam.MARKET), request.getStringParam(RequestParam.DOMAIN));
                            break;
                        case RETRIEVE_SKILL_PRODUCTS: {
                            String assistantAlias = AppSettings.getAssistantAlias(manager.settings, request);
                            data = manager.settings.profileApi.getSkills(token, assistantAlias);
                            break;
                        }
                        case RETRIEVE_SUITES_FOR_ASSISTANT: {
                            long productId = request.getLongParam(RequestParam.PRODUCT_ID);
                            String assistantAlias = AppSettings.getAssistantAlias(manager.settings, request);
                            data = manager.settings.profileApi.getSuites(token, productId, assistantAlias);
                            break;
                        }
                        case GET_CONFIGURATIONS_BY_IDS:
                            data = manager.settings.profileApi.postConfigurationsInfo(token, request.getBody());
                            break;
                        case REGISTER_FLURRY_OFFER:
                            data = manager.settings.profileApi.registerFlurry(token, request.getBody());
                            break;
                        case CHECK_FLURRY_OFFERS:
                            data = manager.settings.profileApi.checkFlurry(token);
                            break;
                        case REGISTER_GETJAR_PURCHASE:
                            data = manager.settings.profileApi.postGetjarOffers(token, request.getBody());
                            break;
                        case REGISTER_GETJAR_REFILL_PURCHASE:
                            data = manager.settings.profileApi.refillGetjar(token, request.getBody());
                            break;
                        case CHECK_GETJAR_ENABLED:
                            data = manager.settings.profileApi.getActiveGetjar(token);
                            break;
                        case REGISTER_TAPJOY_OFFER:
                            data = manager.settings.profileApi.postTapjoy(token);
                            break;
                        case CHECK_TAPJOY_OFFERS:
                            data = manager.settings.profileApi.checkTapjoy(token);
                            break;
                        case CHECK_SPONSORPAY_OFFERS:
                            data = manager.settings.profileApi.checkSponsorpay(token);
                            break;
                        case REGISTER_SPONSORPAY_OFFER:
                            data = manager.settings.profileApi.postSponsorpay(token);
                            break;
                        case GET_JAR_CARDS:
                            data = manager.settings.profileApi.getGetjarCards(token);
                            break;
                        case REGISTER_REWARD:
                            data = manager.settings.profileApi.createReward(token, request.getBody());
                            break;
                        case SUBMIT_REWARD:
                            data = manager.settings.profileApi.submitReward(token, request.getBody());
                            break;
                        // A type with no case here makes no call and gets null data, so it ends in
                        // the empty-reply error branch below.
                        default:
                            data = null;
                            break;
                    }

                    // Replies are sorted by content, not by HTTP status: result first, then error,
                    // and anything else counts as unknown. Null or zero-length data has its own
                    // branch.
                    if(data != null && data.length != 0) {
                        // Decoded with the platform default charset.
                        String response = new String(data);
                        logTag = AppSettings.TAG;
                        logArgs = new Object[1];
                        logArgs[0] = response;
                        if(BaseParser.isResult(response)) {
                            logTag = AppSettings.TAG;
                            // resetState runs on success, on unknown content and on empty data,
                            // but not on a server error reply.
                            this.manager.settings.resetState();
                            if(request.getType() == RequestType.LOGIN) {
                                // A successful LOGIN refreshes the session. When no API host is
                                // set yet, it also falls back to a fixed login host, all before
                                // the listener is called.
                                AppSettings.refreshSession(manager.settings);
                                if(!this.manager.settings.profileApi.isApiHostSet()) {
                                    this.manager.settings.profileApi.setApiHost("https://login.assistant.example/");
                                }
                            }

                            // parse yields null for a reply without a "data" member, and the
                            // listener is called with whatever it returns.
                            Result result = Result.parse(response);
                            // The map entry is removed before the callback, the same order
                            // notifyError uses.
                            this.manager.settings.pendingListeners.remove(request);
                            if(listener != null) {
                                listener.onResult(request, result);
                            }
                        } else if(ErrorInfo.isError(response)) {
                            logTag = AppSettings.TAG;
                            ErrorResult errorResult = ErrorResult.parse(response);
                            logTag = AppSettings.TAG;
                            logArgs = new Object[1];
                            logArgs[0] = errorResult.toString();
                            ErrorCode errorCode = errorResult.getError().getCode();
                            // Every error reply goes to handleError. NOT_AVAILABLE_SERVER and
                            // NOT_SUPPORTED_CLIENT then only pass their message on and fail at
                            // once, while other codes may be retried.
                            this.manager.settings.handleError(errorResult.getError());
                            if(errorCode != ErrorCode.NOT_AVAILABLE_SERVER && errorCode != ErrorCode.NOT_SUPPORTED_CLIENT) {
                                if(request.getType() == RequestType.LOGIN) {
                                    // For LOGIN, a true from handleErrorResult posts a message
                                    // with nothing re-queued, so any next queued request runs; the
                                    // login itself still fails below. A false clears the session
                                    // instead.
                                    if(this.manager.settings.handleErrorResult(errorResult, request)) {
                                        this.manager.handler.obtainMessage().sendToTarget();
                                    } else {
                                        this.manager.settings.clearSession();
                                    }
                                } else if(this.retryRequest(errorResult, request)) {
                                    return;
                                }

                                logTag = AppSettings.TAG;
                                this.notifyError(request, listener, errorResult);
                            } else {
                                this.manager.settings.handleErrorMessage(errorResult.getError().getMessage());
                                this.notifyError(request, listener, errorResult);
                            }
                        } else {
                            this.manager.settings.resetState();
                            // Unknown content on a LOGIN with a host set stores min_login_ts as
                            // 60000 and re-queues the request up to twice. A request starting at
                            // retryCount 0 is retried at counts 0 and 1, and the third unknown
                            // reply reports "unknown content".
                            if(request.getType() == RequestType.LOGIN && this.manager.settings.profileApi.isApiHostSet()) {
                                this.manager.settings.sessionStore.put("min_login_ts", Long.valueOf(60000L));
                                if(request.getRetryCount() < 2) {
                                    request.incrementRetryCount();
                                    this.manager.settings.requestQueue.add(request);
                                    this.manager.handler.obtainMessage().sendToTarget();
                                    return;
                                }
                            }

                            this.notifyError(request, listener, new RequestException("unknown content"));
                        }
                    } else {
                        // Empty or missing data resets state; for LOGIN it also clears the session
                        // before the error is reported.
                        this.manager.settings.resetState();
                        logTag = AppSettings.TAG;
                        if(request.getType() == RequestType.LOGIN) {
                            this.manager.settings.clearSession();
                        }

                        this.notifyError(request, listener, new RequestException("handleMessage: byteData null. Possible HTTP error"));
                    }
                } catch (TokenExpiredException tokenExpiredException) {
                    logTag = AppSettings.TAG;
                    // An empty token is treated as an UNAUTHORIZED error so the settings decide
                    // whether to retry. If the request is not re-queued, the listener gets the
                    // original exception wrapped.
                    if(!this.retryRequest(new ErrorResult(new ErrorInfo(ErrorCode.UNAUTHORIZED, "Token empty on some reason. Need relogin")), request)) {
                        this.notifyError(request, listener, new RequestException(tokenExpiredException));
                    }
                } catch (Exception exception) {
                    // profileApi throws its ApiException and IOException undeclared (sneakyThrow),
                    // so they are caught as Exception and told apart here.
                    if(exception instanceof ApiException) {
                        ApiException apiException = (ApiException) exception;
                        // A missing API URL is handled like the empty-token case, as a retryable
                        // UNAUTHORIZED error. Other ApiException and IOException failures are
                        // reported without retry.
                        if(!(apiException instanceof ApiUrlNotSetException)) {
                            this.notifyError(request, listener, new RequestException(apiException));
                        } else {
                            logTag = AppSettings.TAG;
                            ErrorResult errorResult = new ErrorResult(new ErrorInfo(ErrorCode.UNAUTHORIZED, "NOT work url yet provided by login"));
                            if(!this.retryRequest(errorResult, request)) {
                                logTag = AppSettings.TAG;
                                this.notifyError(request, listener, errorResult);
                            }
                        }
                    } else if(exception instanceof IOException) {
                        logTag = AppSettings.TAG;
                        this.notifyError(request, listener, new RequestException(exception));
                    } else {
                        // Anything else is rethrown as unchecked and leaves handleMessage with the
                        // request already polled and its listener still in the map.
                        throw (RuntimeException) exception;
                    }
                }
            }
        }

    }

    /**
     * Re-queues the request and posts a message only when handleErrorResult accepts the error and
     * fewer than 4 retries were made. It returns true only then, which tells the caller not to
     * notify. With retryCount 3 the request is re-queued as 4; at 4 it returns false and the
     * caller reports the error.
     */
    private boolean retryRequest(ErrorResult errorResult, Request request) {
        boolean retried = true;
        if(this.manager.settings.handleErrorResult(errorResult, request)) {
            String logTag = AppSettings.TAG;
            if(request.getRetryCount() < 4) {
                request.incrementRetryCount();
                // Appended at the tail, so requests already waiting run before the retry.
                this.manager.settings.requestQueue.add(request);
                this.manager.handler.obtainMessage().sendToTarget();
                return retried;
            }

            logTag = AppSettings.TAG;
            Object[] logArgs = new Object[1];
            logArgs[0] = Integer.valueOf(4);
        }

        retried = false;
        return retried;
    }

    /**
     * Drops the listener mapping before calling back, so a final failure leaves no entry behind;
     * with a null listener nobody is told.
     */
    private void notifyError(Request request, ResponseListener responseListener, RequestException requestException) {
        this.manager.settings.pendingListeners.remove(request);
        if(responseListener != null) {
            responseListener.onError(request, requestException);
        }

    }
}
