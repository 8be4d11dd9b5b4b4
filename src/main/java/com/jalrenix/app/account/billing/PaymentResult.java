/*
 * Lists the four outcomes of a payment, each paired with a lowercase label returned by getLabel.
 * For example, CONFIRMATION_ERROR carries "confirmation_error".
 */
package com.jalrenix.app.account.billing;

/**
 * Payment workflow final state.
 *
 * */
public enum PaymentResult {

	OK("ok"), CANCELLED("cancelled"), CONFIRMATION_ERROR("confirmation_error"), UNKNOWN_ERROR("unknown_error");
	
	private String label;
	
	private PaymentResult(final String aLabel) {
		label = aLabel;
	}
	
	public final String getLabel() {
		return label;
	}
}
