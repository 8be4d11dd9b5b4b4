// Stand-in for the SponsorPay publisher SDK's offer wall activity, which the app's manifest
// declares as the SDK asks: the SDK shows its offer server's wall page here. This stand-in has no
// offer server: the wall opens empty and earns nothing; back closes it.
package com.sponsorpay.sdk.android.publisher;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class OfferWallActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new WebView(this));
	}
}
