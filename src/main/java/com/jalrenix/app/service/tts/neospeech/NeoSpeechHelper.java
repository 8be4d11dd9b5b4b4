/*
 * Decides whether a NeoSpeech voice can be used by combining two things: a license cached in
 * PreferenceStore under a key built from the SDK name, and the voice's database file in the
 * external TTS folder. When no license is cached but the file exists, isInstalled asks
 * AssistantRepository for a license through fetchLicense. It stores a non-empty license, so later
 * calls skip the request.
 */
package com.jalrenix.app.service.tts.neospeech;

import android.content.Context;
import android.text.TextUtils;

import com.jalrenix.app.api.ErrorResult;
import com.jalrenix.app.api.RequestException;
import com.jalrenix.app.protocol.ErrorCode;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.service.assistant.AssistantRepository;
import com.jalrenix.app.service.assistant.ProductException;
import com.jalrenix.app.util.StorageUtil;
import com.jalrenix.voice.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class NeoSpeechHelper {

	private static final String TAG = NeoSpeechHelper.class.getSimpleName();

	/**
	 * Maps SDK names to database file names; isInstalled looks up the file by the sdkName it is
	 * given, so that name must be one of these keys.
	 */
	public static Map voiceDbFiles = new HashMap();
	static {
		voiceDbFiles.put("neospeech_paul", "tts_single_db_paul.vtdb");
		voiceDbFiles.put("neospeech_julie", "tts_single_db_julie.vtdb");
		voiceDbFiles.put("neospeech_violeta", "tts_single_db_violeta.vtdb");
		voiceDbFiles.put("neospeech_misaki", "tts_single_db_misaki.vtdb");
		voiceDbFiles.put("neospeech_show", "tts_single_db_show.vtdb");
	}

	/**
	 * With a cached license, the result is only whether the database file exists. Without one, the
	 * file must exist before any request is made. A NOT_AVAILABLE error returns false at once, and
	 * other request errors leave the license null, so the result is false. A license is cached
	 * only when it is non-empty.
	 */
	public static boolean isInstalled(Context context, String sdkName, long voiceId) {
		boolean isInstalled = false;
		String license = null;
		PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
		license = preferenceStore.getString("neospeech_license_sdk_" + sdkName);
		if (!TextUtils.isEmpty(license)) {
			File dbFolder = StorageUtil.getExternalSubDir(context, context.getResources().getString(R.string.tts_db_path));
			if (dbFolder != null && dbFolder.exists()) {
				File dbFile = new File(dbFolder, (String) voiceDbFiles.get(sdkName));
				isInstalled = dbFile.exists();
			}
		} else {
			File dbFolder = StorageUtil.getExternalSubDir(context,
					context.getResources().getString(R.string.tts_db_path));
			if (dbFolder != null && dbFolder.exists()) {
				File dbFile = new File(dbFolder, (String) voiceDbFiles.get(sdkName));
				if (dbFile.exists()) {
					try {
						license = fetchLicense(context, voiceId);
					} catch (RequestException e) {
						if (e instanceof ErrorResult) {
							if (((ErrorResult) e).getError().getCode() == ErrorCode.NOT_AVAILABLE) {
								return false;
							}
						}
					}
					if (!TextUtils.isEmpty(license)) {
						preferenceStore.putString("neospeech_license_sdk_" + sdkName, license);
						isInstalled = true;
					}
				}
			}
		}
		return isInstalled;
	}

	/**
	 * Returns null when the repository throws ProductException; RequestException goes to the
	 * caller, and isInstalled checks it for NOT_AVAILABLE.
	 */
	public static String fetchLicense(Context context, long voiceId) throws RequestException {
		String license = null;
		try {
			license = AssistantRepository.getInstance(context).getVoiceLicense(voiceId);
		} catch (ProductException e) {
			// the license stays null
		}
		return license;
	}

}
