/*
 * Exposes skill variables to other apps through content URIs of the form skill/<skill>/var/<name>:
 * query reads a value, update writes one and delete stores null. Each operation first matches the
 * URI, then calls awaitConnection, which binds to MAssistantService through ServiceListener and
 * waits on connectionLock until the listener reports a connection or an error. The listener writes
 * serviceRef and connectionState from its callbacks while request threads read them. A URI that
 * does not match, or a service that is not connected or no longer reachable, yields a null cursor
 * or a count of 0.
 */
package com.jalrenix.app.content;

import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.jalrenix.app.AssistantServiceCallback;
import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.statemachine.ResponseFormatter;
import com.jalrenix.app.actions.VariableException;
import com.jalrenix.app.actions.VariableSetAction;
import com.jalrenix.app.skills.SkillManager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * ContentProvider for reading and writing skill variables.
 */
public class MAssistantContentProvider extends ContentProvider {

	static final String TAG = MAssistantContentProvider.class.getSimpleName();

	/**
	 * Set by ServiceListener on connect and cleared on disconnect; it is held weakly, so each
	 * operation reads it once into a local and checks get() for null.
	 */
	WeakReference serviceRef;
	/**
	 * Written by ServiceListener from the binding callbacks and read by request threads, hence
	 * volatile.
	 */
	volatile ConnectionState connectionState;

	private AssistantServiceCallback serviceCallback = new ServiceListener(this);

	/**
	 * Monitor waited on in awaitConnection and notified by ServiceListener when binding succeeds
	 * or fails.
	 */
	Object connectionLock = new Object();

	private static UriMatcher uriMatcher;

	static {
		Uri.parse("content://com.jalrenix.app");
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.jalrenix.app", "skill/*/var/*", 0);
	}

	public MAssistantContentProvider() {

	}

	@Override
	public boolean onCreate() {
		final String msg = "onCreate";
		// Must be DISCONNECTED before connectService, which returns early in any other state.
		connectionState = ConnectionState.DISCONNECTED;
		connectService();
		return true;
	}

	private void connectService() {
		final String msg = "connectService - " + connectionState;
		// Prevents a second bind while one is pending or already live.
		if (connectionState != ConnectionState.DISCONNECTED) {
			return;
		}

		// Set before binding so that awaitConnection, seeing CONNECTING, waits instead of binding
		// again.
		connectionState = ConnectionState.CONNECTING;

		// start the MAssistantService (if it's not already running)
		ActivityManager manager = (ActivityManager) getContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager != null) {
			boolean isServiceRunning = false;
			// Scans every running service for MAssistantService by class name, so the service is
			// started only when absent.
			for (ActivityManager.RunningServiceInfo service : manager
					.getRunningServices(Integer.MAX_VALUE)) {
				if (MAssistantService.class.getName().equals(
						service.service.getClassName())) {
					isServiceRunning = true;
					break;
				}
			}
			final String msg1 = "connectService is service running "
					+ isServiceRunning;
			if (!isServiceRunning) {
				MAssistantService.start(getContext());
			}
		}

		// Binds whether or not the service was just started; the outcome arrives later through
		// serviceCallback.
		MAssistantService.bindService(getContext(), serviceCallback);
	}

	@Override
	public Cursor query(Uri uri, String[] proj, String selection,
			String[] selectionArgs, String sortOrder) {
		final String msg = "query";
		Cursor cursor = null;
		int uriMatch = uriMatcher.match(uri);
		if (uriMatch == UriMatcher.NO_MATCH) {
			return cursor;
		}
		// May block up to a minute; the state is checked again afterwards because the wait can
		// also end by timeout, interrupt or error.
		awaitConnection();
		WeakReference ref = serviceRef;
		MAssistantService service = ref != null ? (MAssistantService) ref.get() : null;
		if (connectionState != ConnectionState.CONNECTED || service == null) {
			return cursor;
		}
		Object value = null;
		switch (uriMatch) {
		case 0:
			List<String> pathSegments = uri.getPathSegments();
			String varName = pathSegments.get(pathSegments.size() - 1);
			// For skill/weather/var/temp the segments are [skill, weather, var, temp]: size 4, so
			// index 3 gives temp and index 1 gives weather.
			String skillName = pathSegments.get(pathSegments.size() - 3);

			// Load the value of the variable.
			value = ResponseFormatter.formatResponse(service,
					String.format("%s.%s", skillName, varName));

			// Handle error cases.
			if (value == null
					&& SkillManager.getInstance(getContext()).getSkill(
							skillName) == null
					&& service.getService(skillName) == null) {
				final String msg1 = "Error: skill not available:" + skillName;
				return null;
			}

			// Reached when a value was found or the skill is known; a known skill with an unset
			// variable gives one row holding null.
			String dataToPass = value != null ? value.toString() : null;
			// One-column cursor built on the shared projection, so callers read the column named
			// value.
			MatrixCursor row = new MatrixCursor(ProviderColumns.projection);
			row.addRow(new Object[] { dataToPass });
			cursor = row;
			break;
		default:
			final String msg2 = "Error: does not match variable.";
		}
		return cursor;
	}

	/**
	 * Blocks the current thread until the service is connected or the wait
	 * times out.
	 */
	private synchronized void awaitConnection() {
		final String msg = "awaitConnection - " + connectionState;
		// Synchronized on the provider, so one request thread at a time runs this check and may
		// start a bind while others queue here.
		if (serviceRef != null
				&& connectionState == ConnectionState.CONNECTED) {
			return; // connected
		} else if (connectionState == ConnectionState.CONNECTING) {
			final String msg1 = "awaitConnection - connectionState == CONNECTING";
			synchronized (connectionLock) {
				try {
					// Checked again under the lock: ServiceListener changes the state before
					// taking connectionLock, so a connection that landed meanwhile is not waited
					// for.
					if (connectionState == ConnectionState.CONNECTING) {
						// Ends on notifyAll from ServiceListener or after 60 000 ms, whichever
						// comes first; the caller then inspects connectionState itself.
						connectionLock.wait(60*1000); // 1 minute timeout
					}
				} catch (InterruptedException e) {
					final String msg2 = "connectService - interrupted while connecting";
				}
			}
			final String msg3 = "awaitConnection - after waiting for lock; connectionState="
					+ connectionState;
		} else if (connectionState == ConnectionState.DISCONNECTED) {
			// Starts binding, which sets CONNECTING; the same bounded wait as in the branch above
			// follows.
			connectService();
			final String msg3 = "awaitConnection - after connectService() connectionState="
					+ connectionState;
			final String msg1 = "awaitConnection - waiting for notifyall";
			synchronized (connectionLock) {
				try {
					if (connectionState == ConnectionState.CONNECTING) {
						connectionLock.wait(60*1000); // 1 minute timeout
					}
				} catch (InterruptedException e) {
					final String msg4 = "connectService - interrupted while connecting";
				}
			}
			final String msg2 = "awaitConnection - after waiting for lock; connectionState="
					+ connectionState;
		}
	}

	@Override
	public String getType(Uri uri) {
		final String msg = "getType: " + uri;
		String type = null;
		// Only the variable URI has a type; any other URI gives null.
		switch (uriMatcher.match(uri)) {
		case 0:
			type = "vnd.android.cursor.item/vnd.com.jalrenix.everfiends.string";
			break;
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// insert not supported
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		final String msg = "delete";
		int deleteCount = 0;
		int uriMatch = uriMatcher.match(uri);
		if (uriMatch == UriMatcher.NO_MATCH) {
			return deleteCount;
		}
		awaitConnection();
		WeakReference ref = serviceRef;
		MAssistantService service = ref != null ? (MAssistantService) ref.get() : null;
		if (connectionState != ConnectionState.CONNECTED || service == null) {
			return deleteCount;
		}
		switch (uriMatch) {
		case 0:
			// Deleting stores null as the variable value; the count is 1 when the store succeeds.
			deleteCount = writeVariable(service, uri, null);
		default:
		}
		return deleteCount;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		final String msg = "update";
		int updateCount = 0;
		int uriMatch = uriMatcher.match(uri);
		if (uriMatch == UriMatcher.NO_MATCH) {
			return updateCount;
		}
		awaitConnection();
		WeakReference ref = serviceRef;
		MAssistantService service = ref != null ? (MAssistantService) ref.get() : null;
		if (connectionState != ConnectionState.CONNECTED || service == null) {
			return updateCount;
		}
		switch (uriMatch) {
		case 0:
			// The new value comes from the value key, so values must not be null for a matching
			// URI.
			String val = values.getAsString("value");
			updateCount = writeVariable(service, uri, val);
		default:
		}
		return updateCount;
	}

	/**
	 * Stores val under skill.var, for example weather.temp, through a VariableSetAction built on
	 * the service; returns 1 when store succeeds and 0 when it throws VariableException.
	 */
	private int writeVariable(MAssistantService service, Uri uri, String val) {
		int retint = 0;
		// extract name, skill from url segments
		List<String> pathSegments = uri.getPathSegments();
		String varName = pathSegments.get(pathSegments.size() - 1);
		String skillName = pathSegments.get(pathSegments.size() - 3);
		VariableSetAction varSetAction = new VariableSetAction(service, null);
		try {
			varSetAction.store(skillName + "." + varName, val);
			retint = 1;
		} catch (VariableException e) {
			final String msg = "write error: " + e.toString();
		}
		return retint;
	}

}
