/*
 * Public entry point for purchases. The constructor registers the purchase listener and context in
 * static weak references and requires a non-blank promotion id from BillingConfig. launchPurchase
 * copies the purchase parameters into GoogleActivitySupport's static fields and starts that
 * activity. Because the references are static, launchPurchase uses the context of the most
 * recently built instance, and it throws once that context has been garbage collected.
 */
package net.wellevo.lib.googleinappv3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

import net.wellevo.lib.BillingConfig;
import net.wellevo.lib.BillingService;
import net.wellevo.lib.PurchaseListener;
import net.wellevo.lib.exception.BillingException;
import net.wellevo.lib.exception.ErrorCode;
import net.wellevo.lib.exception.PromotionIdException;

public class InAppPurchaser {
	/**
	 * These are weak references, so the static fields do not keep the caller's listener or context
	 * alive.
	 */
	private volatile static WeakReference listenerRef;
	private volatile static WeakReference contextRef;
	private static final Object lock = new Object();
	private String promotionId;

	public InAppPurchaser() {
	}

	public InAppPurchaser(Context contextArg, PurchaseListener listenerArg) throws PromotionIdException {
		if (listenerArg != null) {
			synchronized (lock) {
				WeakReference oldRef = listenerRef;
				listenerRef = new WeakReference(listenerArg);
			}
		}

		// The listener is passed on even when null, and the context is stored before the promotion
		// id check, so both take effect even if the constructor then throws.
		BillingService.setListener(listenerArg);
		contextRef = new WeakReference(contextArg);

		BillingConfig config = new BillingConfig(contextArg);

		this.promotionId = config.getPromotionId();

		// A missing or whitespace-only promotion id is rejected; for example, "  " trims to length
		// 0.
		if (this.promotionId == null || this.promotionId.trim().length() == 0) {
			throw new PromotionIdException("net.wellevo.PROMOTION_ID cannot be empty");
		}
	}

	public final boolean launchPurchase(String sku, String productName, String developerPayload, Activity activity) throws BillingException {
		Context context = (Context) contextRef.get();
		if (context == null) {
			throw new BillingException(ErrorCode.UNDEFINED, "Context is null");
		}

		// These statics must be set before the activity starts, because BuyIntentConnection reads
		// them once the activity binds.
		GoogleActivitySupport.productName = productName;
		GoogleActivitySupport.sku = sku;
		GoogleActivitySupport.developerPayload = developerPayload;

		Intent googleActivityIntent = new Intent(context, GoogleActivitySupport.class);
		// NEW_TASK lets the start succeed from a non-activity context such as the application
		// context.
		googleActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		if (activity != null)
			activity.startActivityForResult(googleActivityIntent, 55);
		else {
			context.startActivity(googleActivityIntent);
		}
		// Returns true as soon as the start is requested; the purchase outcome arrives later as
		// intents to BillingService.
		return true;
	}

	public static boolean isDebugMode() {
		return false;
	}

	public static boolean isProduction() {
		return true;
	}
}
