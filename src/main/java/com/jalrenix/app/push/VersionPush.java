/*
 * Checks the "versions" service for an update and shows one of two notices by importance: CRITICAL
 * uses versions_pushmostnew and NON_CRITICAL uses versions_pushnew. Any other importance, a
 * missing service, null info, a null importance or a RequestException shows nothing. On start it
 * clears the saved update info in PreferenceStore when the stored versionName is absent or equals
 * the installed one. It is always enabled and informed, and its dialog id is 0.
 */
package com.jalrenix.app.push;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.api.RequestException;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.push.update.UpdateImportance;
import com.jalrenix.app.push.update.VersionInfo;
import com.jalrenix.app.service.BaseService;
import com.jalrenix.app.service.VersionsService;
import com.jalrenix.voice.R;

public class VersionPush extends Push {
	private static final String TAG = VersionPush.class.getName();
	
	public VersionPush(BaseService service, MAssistantService context) {
		super(service, context, R.xml.versions_pushnew);	
	}
	
	@Override
	public final void start() {
		super.start();
		PreferenceStore ps = PreferenceStore.getInstance(context);
		// reset stored update info when the installed version is current
		String versionName = ps.getString("versionName", null);
        String curVersion = VersionsService.getVersionName(context);
        // Example: stored "a" with installed "a" resets, stored null resets, stored "a" with
        // installed "b" keeps the info, and a null installed name changes nothing.
        if (curVersion != null && (versionName == null || curVersion.equals(versionName))) {
	        // The reset leaves importance NONE, an empty url and a null versionName, so the next
	        // start takes the null branch again.
	        ps.put("updateImportance", UpdateImportance.NONE.toString());
	        ps.put("updateUrl", "");
	        ps.put("versionName", (String) null);
		}
	}

	@Override
	public final int getDialogId() {
		return 0;
	}
	
	@Override
	public final String getAction() {
		return "com.jalrenix.app.ACTION_VERSION_PUSH";
	}
	
	@Override
	public final void onSchedule() {
		VersionsService versionsService = (VersionsService)service.getService("versions");
		try {
			if (versionsService == null) return;
			VersionInfo versionInfo = versionsService.fetchVersion();
			if (versionInfo == null) return;
			UpdateImportance importance = versionInfo.getImportance();
			if (importance == null) return;
			// An importance other than the two cases falls out of the switch and shows nothing.
			switch (importance) {
			case CRITICAL:
				showNotification(R.xml.versions_pushmostnew);
				break;
			case NON_CRITICAL:
				showNotification(R.xml.versions_pushnew);
			}
		} catch (RequestException e) {
			// version information is unavailable; nothing to show
		}
	}
	
	@Override
	public final boolean isEnabled() {
		return true;
	}
	
	@Override
	public final boolean isInformed() {
		return true;
	}
}
