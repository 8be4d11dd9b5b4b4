package com.jalrenix.app.skills;

import android.content.Context;
import android.content.Intent;

import com.jalrenix.app.api.ImageDownloader;
import com.jalrenix.app.api.Request;
import com.jalrenix.app.api.RequestException;
import com.jalrenix.app.api.RequestType;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.util.FeatureUtil;
import com.jalrenix.app.util.NetworkListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the backend which skills this device may have (GET_SKILLS_LIST, v3/skills/list) and
 * downloads the archives of newer revisions next to the installed skills; SkillManager installs
 * them. The request body is {"skills": [{"id", "revision"}], "features": [...]}; the answer's data
 * is [{"id", "revision", "url"}].
 */
public class SkillsUpdater implements NetworkListener {
    private static final long CHECK_INTERVAL = 24L * 60 * 60 * 1000;
    private static SkillsUpdater instance;
    private static Intent installIntent;

    private final Context context;
    private Intent downloadIntent;
    private volatile boolean updating;
    private volatile boolean pending;

    private SkillsUpdater(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SkillsUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new SkillsUpdater(context);
        }
        return instance;
    }

    /** Intent that starts a download from the service (used when the network comes back). */
    public void setDownloadIntent(Intent intent) {
        downloadIntent = intent;
    }

    /** Intent that makes the service install what was downloaded. */
    public static void setInstallIntent(Intent intent) {
        installIntent = intent;
    }

    public boolean isUpdating() {
        return updating;
    }

    /**
     * Checks at most once a day unless forced; a failed check is retried when the network returns.
     * A download is followed by the install intent.
     */
    public void downloadUpdates(boolean force) {
        if (download(force) > 0 && installIntent != null) {
            context.startService(installIntent);
        }
    }

    /**
     * Downloads the archives of the skills with newer revisions than this device has: the number
     * downloaded, or -1 when the list or an archive could not be had (0 when not due yet).
     */
    public synchronized int download(boolean force) {
        PreferenceStore prefs = PreferenceStore.getInstance(context);
        long last = prefs.getLong("skills_last_check", 0L);
        if (!force && System.currentTimeMillis() - last < CHECK_INTERVAL) {
            return 0;
        }
        updating = true;
        try {
            SkillManager manager = SkillManager.getInstance(context);
            JSONArray list = ImageDownloader.getInstance(context)
                    .execute(new Request(RequestType.GET_SKILLS_LIST, buildBody(manager).getBytes("UTF-8")))
                    .getDataArray();
            List<String> available = new ArrayList<>();
            int downloaded = 0;
            boolean failed = list == null;
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject skill = list.getJSONObject(i);
                String id = skill.getString("id");
                int revision = skill.getInt("revision");
                available.add(id);
                int current = Math.max(manager.getInstalledRevision(id), manager.getDownloadedRevision(id));
                if (revision <= current) {
                    continue;
                }
                if (download(skill.getString("url"), manager.getDownloadedZip(id))) {
                    manager.setDownloadedRevision(id, revision);
                    downloaded++;
                } else {
                    failed = true;
                }
            }
            if (list != null) {
                manager.setAvailableSkills(available);
            }
            pending = failed;
            if (!failed) {
                prefs.put("skills_last_check", Long.valueOf(System.currentTimeMillis()));
            }
            return failed ? -1 : downloaded;
        } catch (RequestException | JSONException | IOException e) {
            pending = true;
            return -1;
        } finally {
            updating = false;
        }
    }

    public void onNetworkAvailable() {
        if (pending && downloadIntent != null) {
            context.startService(downloadIntent);
        }
    }

    private String buildBody(SkillManager manager) throws JSONException {
        JSONArray skills = new JSONArray();
        for (Object o : manager.getInstalledSkills()) {
            Skill skill = (Skill) o;
            skills.put(new JSONObject().put("id", skill.getId()).put("revision", skill.getRevision()));
        }
        return new JSONObject().put("skills", skills)
                .put("features", new JSONArray(FeatureUtil.getExpandedFeatures(context))).toString();
    }

    private static boolean download(String url, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            target.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            return true;
        } finally {
            connection.disconnect();
        }
    }
}
