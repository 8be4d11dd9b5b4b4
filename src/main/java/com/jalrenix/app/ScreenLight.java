package com.jalrenix.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

/**
 * Activity that implements simple torch, large light area.
 *
 */
public class ScreenLight extends Activity implements View.OnClickListener {

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Change screen brightness
		params.screenBrightness = 1f;
		// Keep the screen on
		params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		
		View view = new View(this);
		// An opaque white view fills the screen; a tap anywhere closes it.
		view.setBackgroundColor(0xFFFFFFFF);
		view.setOnClickListener(this);
		
		setContentView(view);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#finish()
	 */
	@Override
	public void finish() {
		// Every way out, including back and a tap, opens Main first.
		startActivity(new Intent(this, Main.class));
		super.finish();
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		finish();		
	}
}
