/*
 * Turns an incoming deep link into an explicit START_DIALOG intent for Main. The intent carries
 * the notebook_email scenario id, a fixed state string and, when the link has one, a code taken
 * from its query. The activity then closes itself without showing anything.
 */
package com.jalrenix.app.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jalrenix.app.Main;
import com.jalrenix.voice.R;

/**
 * Helper activity which starts dialog xml scenario {@link R.xml.notebook_email}
 * after receiving email confirmation deep link.
 *
 * */

public class EmailConfirmationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent i = new Intent();
		i.setClass(this, Main.class);
		i.setAction("com.jalrenix.app.action.START_DIALOG");
		i.putExtra("EXTRA_START_XML_ID", R.xml.notebook_email);
		i.putExtra("com.jalrenix.app.extra.STATE", "\u0412\u0412\u041e\u0414\u041a\u041e\u0414\u0410");
		
		Intent inputIntent = getIntent();
		String code = null;
		
		if (inputIntent != null) {
			Uri uri = inputIntent.getData();
			
			if (uri != null) {
				String query = uri.getEncodedQuery();
				// Drops the first five characters of the still-encoded query, so "code=AB12" gives
				// "AB12". A query of exactly five characters gives an empty string, which is not
				// null and is still attached as EXTRA_TEXT.
				code = query != null && query.length() >= 5 ? query.substring(5) : null;
			}
		}
		
		if (code != null) {
			i.putExtra("EXTRA_TEXT", code);
		}
		
		startActivity(i);
		// Finishing right after startActivity keeps this pass-through activity out of the back
		// stack.
		finish();
	}

	
}
