package com.jalrenix.app.skills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;

import backend.BackendServer;

import com.jalrenix.app.Device;
import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.skills.tasks.Task;
import com.jalrenix.app.skills.variables.VariableStore;
import com.jalrenix.app.statemachine.DialogState;
import com.jalrenix.app.statemachine.ResponseFormatter;
import com.jalrenix.app.statemachine.StateMachine;
import com.jalrenix.app.statemachine.PreferenceStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

/** Skills from the app's assets and from the backend's zips, as the service installs and loads them. */
@RunWith(RobolectricTestRunner.class)
public class SkillManagerTest {
    private final Device device = new Device();
    private MAssistantService service;
    private SkillManager manager;
    private File assets;

    @After
    public void stop() {
        device.stop();
    }

    @Test
    public void bundledSkillsAreInstalledAndLoadedWithTheirDialogsAndTasks() throws Exception {
        start();
        List<String> ids = new ArrayList<>();
        for (Object skill : manager.getAllSkills()) {
            ids.add(((Skill2) skill).getId());
        }
        assertTrue(ids.toString(), ids.containsAll(Arrays.asList("about_me", "idle", "joke", "learning", "news", "weather")));
        assertEquals(1, manager.getInstalledRevision("news"));
        assertEquals("About me", manager.getSkill("about_me").getTitle());
        assertTrue(question("about_me", "START").startsWith("I am {assistant.name}, your assistant."));
        List<Task> tasks = manager.getAllTasks();
        assertEquals(1, tasks.size());
        assertEquals("news.morning", tasks.get(0).getName2());
        assertFalse(tasks.get(0).isEnabled());
    }

    @Test
    public void aSignedDownloadedSkillIsLoadedButAnUnsignedAlteredOrMalformedOneIsRefused() throws Exception {
        skill("greet", 1, true);
        skill("rogue", 1, false);
        skill("tampered", 1, true);
        skill("broken", 1, "type='SPIN' question='?'", true);
        Files.write(new File(assets, "skills/tampered/definition.xml").toPath(), "<!-- changed -->".getBytes(),
                java.nio.file.StandardOpenOption.APPEND);
        start();
        download("greet", 1);
        download("rogue", 1);
        download("tampered", 1);
        download("broken", 1);
        manager.loadSkills(service);
        assertEquals("Hello from revision 1", question("greet", "START"));
        assertNull(manager.getSkill("rogue"));
        assertNull(service.getDialog("rogue"));
        assertNull(manager.getSkill("tampered"));
        assertNull(manager.getSkill("broken"));
        assertNotNull(manager.getSkill("news"));
    }

    @Test
    public void anUpdatedSkillReplacesItsRevisionAndTheOldFolderIsRemoved() throws Exception {
        skill("story", 1, true);
        start();
        download("story", 1);
        manager.loadSkills(service);
        skill("story", 2, true);
        download("story", 2);
        manager.loadSkills(service);
        assertEquals("Hello from revision 2", question("story", "START"));
        File dir = ((FileSkill) manager.getSkill("story")).getDirectory();
        assertEquals("story_2", dir.getName());
        File old = new File(dir.getParentFile(), "story_1");
        device.idleUntil(() -> {
            device.deliverStartedIntents();
            return !old.exists();
        }, 10000);
    }

    @Test
    public void aSkillLockedByAMissingFeatureRefusesToRunOrToShowItsVariables() throws Exception {
        String feature = "com.jalrenix.switty.premium";
        skill("premium", 1, true, feature);
        PreferenceStore.getInstance(device.app).put("profile.features", Arrays.asList(feature));
        start();
        download("premium", 1);
        manager.loadSkills(service);
        assertFalse(((Skill) manager.getSkill("premium")).isLocked());

        PreferenceStore.getInstance(device.app).put("profile.features", new ArrayList<String>());
        manager.unloadAllSkills();
        manager.loadSkills(service);
        assertTrue(((Skill) manager.getSkill("premium")).isLocked());
        try {
            new StateMachine(service, null, VariableStore.getInstance(device.app), service.getDialog("premium")).start2(null, null);
            fail("a locked skill ran");
        } catch (SkillLockedException expected) {
            // refused
        }
        try {
            ResponseFormatter.getVariable(service, "premium.query");
            fail("a locked skill's variable was read");
        } catch (SkillLockedException expected) {
            // refused
        }
        assertNotNull(ResponseFormatter.format(service, "{news.query}"));
    }

    @Test
    public void aTaskEnabledThroughItsVariableIsScheduledAndOpensItsDialog() throws Exception {
        start();
        Task task = (Task) manager.getAllTasks().get(0);
        new com.jalrenix.app.actions.VariableSetAction(service, null).store("news.morning.enabled", "true");
        assertTrue(task.isEnabled());
        boolean scheduled = false;
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(
                (android.app.AlarmManager) device.app.getSystemService(android.content.Context.ALARM_SERVICE)).getScheduledAlarms()) {
            scheduled |= task.getAction().equals(shadowOf(alarm.operation).getSavedIntent().getAction());
        }
        assertTrue(scheduled);
        task.onSchedule();
        Intent start = shadowOf(device.app).getNextStartedActivity();
        assertEquals("news_morning", start.getStringExtra("com.jalrenix.app.extra.DIALOG_NAME"));
        assertEquals("Good morning! Shall I read the headlines?", question("news_morning", "START"));
        task.setEnabled(false);
    }

    private void start() throws Exception {
        if (assets == null) {
            assets();
        }
        device.backend = new BackendServer(0, new File("stubs/backend/data.json"), assets);
        device.backend.start();
        PreferenceStore.getInstance(device.app).putString("profile_api_host", device.backend.getBaseUrl());
        service = device.startService();
        manager = SkillManager.getInstance(device.app);
    }

    private String question(String dialog, String state) {
        return ((DialogState) service.getDialog(dialog).getStates().get(state)).getRawQuestion();
    }

    /** Asks the service to fetch the skills list; waits until the skill's zip is installed. */
    private void download(String id, int revision) {
        service.onStartCommand(new Intent("SkillsService.ACTION_DOWNLOAD_SKILLS_UPDATES")
                .setClass(device.app, MAssistantService.class).putExtra("extra_force_update", true), 0, 100);
        device.idleUntil(() -> {
            device.deliverStartedIntents();
            return manager.getInstalledRevision(id) == revision && !manager.isVerifying();
        }, 20000);
    }

    /** The backend's assets: the bundled skills. */
    private void assets() throws Exception {
        assets = Files.createTempDirectory("assets").toFile();
        Path from = new File("src/main/assets/skills").toPath();
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path to = new File(assets, "skills/" + from.relativize(p)).toPath();
                if (Files.isDirectory(p)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(p, to);
                }
            }
        }
    }

    /** A skill folder the backend zips; signed as the publisher signs: MANIFEST.MF digests + SKILL.SIG. */
    private void skill(String id, int revision, boolean signed, String... features) throws Exception {
        skill(id, revision, "question='Hello from revision " + revision + "'", signed, features);
    }

    private void skill(String id, int revision, String state, boolean signed, String... features) throws Exception {
        if (assets == null) {
            assets();
        }
        File dir = new File(assets, "skills/" + id);
        new File(dir, "META-INF").mkdirs();
        byte[] service = new org.json.JSONObject().put("id", id).put("revision", revision)
                .put("requiredSkills", new org.json.JSONArray(Arrays.asList(features))).toString().getBytes(StandardCharsets.UTF_8);
        Files.write(new File(dir, "META-INF/service.json").toPath(), service);
        byte[] definition = ("<skill><description title='" + id + "' category='fun' version='1.0'/>"
                + "<variable name='query' type='STRING'/><dialog start='START'><state name='START' " + state
                + "><item text='OK' next=''/></state></dialog></skill>").getBytes(StandardCharsets.UTF_8);
        Files.write(new File(dir, "definition.xml").toPath(), definition);
        if (signed) {
            byte[] manifest = ("Manifest-Version: 1.0\r\n\r\nName: definition.xml\r\nSHA-256-Digest: "
                    + Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(definition), Base64.NO_WRAP)
                    + "\r\n\r\nName: META-INF/service.json\r\nSHA-256-Digest: "
                    + Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(service), Base64.NO_WRAP)
                    + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign((PrivateKey) Device.testKeys().getKey("test", "secret".toCharArray()));
            signature.update(manifest);
            Files.write(new File(dir, "META-INF/MANIFEST.MF").toPath(), manifest);
            Files.write(new File(dir, "META-INF/SKILL.SIG").toPath(),
                    Base64.encode(signature.sign(), Base64.NO_WRAP));
        }
    }
}
