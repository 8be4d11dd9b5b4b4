/*
 * Lists the current assistant's owned suits and lets the user pick one. onCreate sets up an empty
 * adapter and binds to the assistant service. Once connected, the suits are gathered off the main
 * thread and shown on it. The suits field and the adapter rows keep the same order, so a tapped
 * position indexes suits directly. A disconnect closes the screen.
 */
package com.jalrenix.app.wardrobe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrenix.app.AssistantBinder;
import com.jalrenix.app.AssistantServiceCallback;
import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.service.AnimationService;
import com.jalrenix.app.service.CatalogService;
import com.jalrenix.app.service.assistant.AssistantRepository;
import com.jalrenix.app.service.assistant.Suite;
import com.jalrenix.app.service.preferences.AssistantPreferenceReader;
import com.jalrenix.app.util.BackgroundTask;
import com.jalrenix.voice.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The suits the user owns (bought or free) for the current assistant; the one worn is ticked.
 * Picking one puts it on and closes the wardrobe (and the Notepad it was opened from).
 */
public class WardrobeActivity extends Activity implements AdapterView.OnItemClickListener {
	MAssistantService service;
	final List suits = new ArrayList();
	ArrayAdapter adapter;
	private final AssistantServiceCallback serviceCallback = new AssistantServiceCallback() {
		public void onConnected(AssistantBinder binder) {
			// Set before the background task starts, so loadOwnedSuits sees the connected service.
			service = binder.getService();
			new BackgroundTask() {
				protected Object doInBackground(Object... params) {
					return loadOwnedSuits();
				}

				protected void onPostExecute(Object result) {
					showSuits((List)result);
				}
			}.execute();
		}

		public void onDisconnected() {
			service = null;
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wardrobe_list_layout);
		adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, new ArrayList());
		ListView list = (ListView)findViewById(R.id.wardrobe_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		MAssistantService.bindService(this, serviceCallback);
	}

	@Override
	protected void onDestroy() {
		MAssistantService.unbindService(this, serviceCallback);
		super.onDestroy();
	}

	final List loadOwnedSuits() {
		List owned = new ArrayList();
		// The field is read once into a local, so a disconnect during the loop cannot null it
		// midway; a missing service or catalog gives an empty list.
		MAssistantService svc = service;
		CatalogService catalog = svc == null ? null : (CatalogService)svc.getService("catalog");
		List all = catalog == null ? null : catalog.getCurrentAssistantSuits();
		if (all != null) {
			Set bought = AssistantRepository.getInstance(svc).getPurchasedIds();
			for (Iterator it = all.iterator(); it.hasNext(); ) {
				Suite suite = (Suite)it.next();
				// Free suits (price 0) count as owned without a purchase; a null purchase set
				// leaves only the free ones.
				if (suite.getPrice() == 0 || (bought != null && bought.contains(suite.getId()))) {
					owned.add(suite);
				}
			}
		}
		return owned;
	}

	final void showSuits(List owned) {
		// The result can arrive after the screen closed or the service went away; it is then
		// dropped.
		if (isFinishing() || service == null) {
			return;
		}
		suits.clear();
		suits.addAll(owned);
		long current = AssistantPreferenceReader.getInstance(service).getCurrentConfigId();
		adapter.clear();
		for (Iterator it = suits.iterator(); it.hasNext(); ) {
			Suite suite = (Suite)it.next();
			// Ticks the worn suit by comparing config ids with the stored current one: with
			// current 42, only suits whose config id is 42 get the check mark.
			adapter.add((suite.getConfigId() == current ? "\u2713 " : "") + suite.getName());
		}
		findViewById(R.id.wardrobe_empty_header).setVisibility(suits.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Ignores taps before the list is loaded or after a disconnect.
		if (service == null || position >= suits.size()) {
			return;
		}
		Suite suite = (Suite)suits.get(position);
		((AnimationService)service.getService("animations")).select(suite.getConfigId());
		// Sent only after a pick, not on a disconnect, so receivers can tell a chosen suit from a
		// plain close.
		sendBroadcast(new Intent("com.jalrenix.app.ACTION_WARDROBE_CLOSED"));
		finish();
	}
}
