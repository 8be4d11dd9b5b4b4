package com.jalrenix.app.skills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalrenix.app.Device;
import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.MediaPlayerService;
import com.jalrenix.app.service.MediaPlayer;
import com.jalrenix.app.service.VoiceCommandService;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.stream.Stream;

/** Skills from the app's assets and from the backend's zips, as the service installs and loads them. */
@RunWith(RobolectricTestRunner.class)
public class SkillManagerTest {
    private final Device device = new Device();
    private MAssistantService service;
    private SkillManager manager;
    /**
     * Null means the shared stubs/backend/data.json is used; copyData() points it at a temporary
     * copy that the test may edit.
     */
    private File data;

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
        // containsAll lets other bundled skills exist, and the message lists the ids actually
        // found.
        assertTrue(ids.toString(), ids.containsAll(Arrays.asList("about_me", "idle", "joke", "learning", "news", "weather")));
        assertEquals(1, manager.getInstalledRevision("news"));
        assertEquals("About me", manager.getSkill("about_me").getTitle());
        // getRawQuestion returns the text before formatting, so the {assistant.name} placeholder
        // is still there.
        assertTrue(question("about_me", "MMOSEBEBEZMIKROFONA").startsWith("I am {assistant.name}, your assistant."));
        List<Task> tasks = manager.getAllTasks();
        // Of all bundled skills, only news defines a task, and it starts out disabled.
        assertEquals(1, tasks.size());
        assertEquals("news.morning", tasks.get(0).getName2());
        assertFalse(tasks.get(0).isEnabled());
    }

    @Test
    public void aNewAndAnUpdatedSkillInstallAndRunButAChangedOrForeignSignedOneIsRefused() throws Exception {
        start();
        // a command for a skill the app lacks is dropped, and the app fetches the backend's list: the zips are installed
        assertNull(VoiceCommandService.sendCommand(service, new ArrayList<>(Arrays.asList("play the radio"))));
        // Each pass hands the started intents to their services, so the download and install the
        // fetch set off can run.
        device.idleUntil(() -> {
            device.deliverStartedIntents();
            return manager.getInstalledRevision("radio") == 1 && manager.isLoaded();
        }, 20000);
        // The zip is installed but stays unloaded until the update dialog runs.
        assertNull(manager.getSkill("radio"));

        // the update dialog loads them
        assertEquals(Boolean.TRUE, update());
        // Lists what the update brought: joke, now at revision 2, and the new radio; news, which
        // did not change, is not listed.
        assertEquals("Jokes, Radio", service.getService("skills").getVariable("installed"));
        assertEquals("Here is one: {joke.text}", question("joke", "TELL"));
        assertEquals(2, ((Skill) manager.getSkill("joke")).getRevision());
        assertEquals("Radio", manager.getSkill("radio").getTitle());
        assertNull("its definition changed after its manifest was made", manager.getSkill("horoscope"));
        assertNull("signed by another key", manager.getSkill("lottery"));
        // A refused skill registers no dialog either.
        assertNull(service.getDialog("lottery"));
        // Refusing two skills leaves the others loaded.
        assertNotNull(manager.getSkill("news"));

        // the skill's tune, by the media: address its page hands the bridge, plays through the player
        // service from the skill's folder (Robolectric's player plays a source given its length)
        File tune = ((FileSkill) manager.getSkill("radio")).getFile("tune.wav");
        // The zip's files are unpacked into the skill's folder.
        assertTrue(tune.isFile());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file://" + tune.getPath()), new ShadowMediaPlayer.MediaInfo(500, 0));
        ((MediaPlayer) service.getService("player")).play("media:/radio/tune.wav");
        // Drains every started service and passes only the MediaPlayerService intents to the
        // device's player; others are dropped.
        for (Intent i; (i = shadowOf(device.app).getNextStartedService()) != null;) {
            if (MediaPlayerService.class.getName().equals(i.getComponent().getClassName())) {
                device.player.onStartCommand(i, 0, 1);
            }
        }
        device.idleUntil(() -> "playing".equals(device.player.getState()), 5000);
    }

    @Test
    public void aCommandNoSkillAnswersFetchesTheSkills() throws Exception {
        start();
        // sendCommand returns null when no skill takes the command.
        assertNull(VoiceCommandService.sendCommand(service, new ArrayList<>(Arrays.asList("xyzzy plugh"))));
        Intent download = null;
        // Keeps the last download intent among all those started.
        for (Intent i; (i = shadowOf(device.app).getNextStartedService()) != null;) {
            download = "SkillsService.ACTION_DOWNLOAD_SKILLS_UPDATES".equals(i.getAction()) ? i : download;
        }
        assertNotNull(download);
        // The extra forces a fetch even if the list was checked recently.
        assertTrue(download.getBooleanExtra("extra_force_update", false));
    }

    @Test
    public void aSkillTheServerNoLongerListsIsRemovedWithItsFolder() throws Exception {
        // Runs before start() so the backend serves the copy this test then edits.
        copyData();
        start();
        assertEquals(Boolean.TRUE, update());
        File dir = ((FileSkill) manager.getSkill("radio")).getDirectory();
        // The folder name joins the id and the installed revision.
        assertEquals("radio_1", dir.getName());
        // Deleting the skill from the copy's skills folder removes it from the list the server
        // serves.
        deleteRecursively(new File(data.getParentFile(), "skills/radio"));
        assertEquals(Boolean.TRUE, update());
        assertNull(manager.getSkill("radio"));
        // Revision 0 means the skill is no longer installed.
        assertEquals(0, manager.getInstalledRevision("radio"));
        // The folder is removed by a started service, so intents are delivered until the captured
        // directory is gone.
        device.idleUntil(() -> {
            device.deliverStartedIntents();
            return !dir.exists();
        }, 10000);

        // without the backend the update fails, and the dialog says so
        device.backend.stop();
        assertEquals(Boolean.FALSE, update());
    }

    @Test
    public void aSkillLockedByAMissingFeatureRefusesToRunOrToShowItsVariables() throws Exception {
        String feature = "com.jalrenix.switty.premium";
        copyData();
        // Adds a backend-side skill named premium that requires the feature.
        skill("premium", feature);
        // The feature is granted before the service starts, so the first load sees it.
        PreferenceStore.getInstance(device.app).put("profile.features", Arrays.asList(feature));
        start();
        update();
        assertFalse(((Skill) manager.getSkill("premium")).isLocked());

        PreferenceStore.getInstance(device.app).put("profile.features", new ArrayList<String>());
        // Reloading builds the skills again against the now empty feature list.
        manager.unloadAllSkills();
        manager.loadSkills(service);
        assertTrue(((Skill) manager.getSkill("premium")).isLocked());
        try {
            // Starting a state machine on the locked skill's dialog must throw
            // SkillLockedException.
            new StateMachine(service, null, VariableStore.getInstance(device.app), service.getDialog("premium")).start(null, null);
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
        // Variables of unlocked skills can still be read.
        assertNotNull(ResponseFormatter.format(service, "{news.query}"));
    }

    @Test
    public void aTaskEnabledThroughItsVariableIsScheduledAndOpensItsDialog() throws Exception {
        start();
        Task task = (Task) manager.getAllTasks().get(0);
        // Sets the task's variable as a script would, with the value as the string "true".
        new com.jalrenix.app.actions.VariableSetAction(service, null).store("news.morning.enabled", "true");
        assertTrue(task.isEnabled());
        boolean scheduled = false;
        // Searches AlarmManager's scheduled alarms for one whose pending intent carries the task's
        // action.
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(
                (android.app.AlarmManager) device.app.getSystemService(android.content.Context.ALARM_SERVICE)).getScheduledAlarms()) {
            scheduled |= task.getAction().equals(shadowOf(alarm.operation).getSavedIntent().getAction());
        }
        assertTrue(scheduled);
        // Acts as the alarm firing, which should open the task's dialog in an activity.
        task.onSchedule();
        Intent start = shadowOf(device.app).getNextStartedActivity();
        // The dialog name uses an underscore where the task name news.morning uses a dot.
        assertEquals("news_morning", start.getStringExtra("com.jalrenix.app.extra.DIALOG_NAME"));
        assertEquals("Good morning! Shall I read the headlines?", question("news_morning", "START"));
        // Puts the task back to disabled, the state the bundled skill starts in, because later
        // tests share the process.
        task.setEnabled(false);
    }

    private void start() throws Exception {
        freshInstall();
        // Without copyData() the shared stub data is used.
        device.startBackend(data == null ? new File("stubs/backend/data.json") : data);
        service = device.startService();
        // Fetched after the service starts, so this is the instance built after freshInstall
        // cleared the static field.
        manager = SkillManager.getInstance(device.app);
    }

    /**
     * What a fresh install has: the tests of this class share the process's skill manager and
     * PreferenceStore, so the skills' install state that earlier tests left is taken back.
     */
    private void freshInstall() throws Exception {
        // Setting each class's static instance field to null makes the next getInstance build a
        // new object.
        for (Class<?> type : new Class<?>[] {SkillManager.class, SkillsUpdater.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        PreferenceStore prefs = PreferenceStore.getInstance(device.app);
        // These are the skills the tests install, update or refuse.
        for (String id : new String[] {"radio", "joke", "horoscope", "lottery", "premium"}) {
            // Each template gets the skill id in place of %s, so radio gives
            // installed_radio_revision.
            for (String key : new String[] {"installed_%s_revision", "installed_%s_is_in_assets", "installed_%s_checksum",
                    "downloaded_%s_revision", "disable_%s_from"}) {
                prefs.remove(String.format(key, id));
            }
        }
        // These are the install-wide keys that are not tied to one skill.
        for (String key : new String[] {"AVAILABLE_SKILL_LIST", "skills_last_check", "current_skills_installation_folder"}) {
            prefs.remove(key);
        }
    }

    private String question(String dialog, String state) {
        return ((DialogState) service.getDialog(dialog).getStates().get(state)).getRawQuestion();
    }

    /** The update dialog's skills.update(), run off the main thread as an IF state runs it. */
    private Object update() throws Exception {
        // The call runs on its own thread while the test thread keeps the device idling, so any
        // main-thread work the update needs can still run.
        FutureTask<Object> task = new FutureTask<>(() -> service.getService("skills").callMethod(null, null, "update", new Object[0]));
        new Thread(task).start();
        // Waits at most 20000 ms; task.get() then rethrows any failure of the call as an
        // ExecutionException.
        device.idleUntil(task::isDone, 20000);
        return task.get();
    }

    /** A copy of the backend stand-in's data and its skills, for a test that changes them. */
    private void copyData() throws Exception {
        Path to = Files.createTempDirectory("backend");
        Path from = new File("stubs/backend").toPath();
        // Files.walk visits a directory before its contents, so each target folder exists before
        // its files are copied.
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                if (Files.isDirectory(p)) {
                    Files.createDirectories(to.resolve(from.relativize(p)));
                } else if (!p.toString().endsWith(".java")) {
                    Files.copy(p, to.resolve(from.relativize(p)));
                }
            }
        }
        data = to.resolve("data.json").toFile();
    }

    /**
     * listFiles returns null for a plain file or a missing path, so both fall through to a single
     * delete; children go first because File.delete cannot remove a non-empty directory.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            deleteRecursively(child);
        }
        file.delete();
    }

    /** A skill of the backend's own that needs the features. */
    private void skill(String id, String... features) throws Exception {
        File dir = new File(data.getParentFile(), "skills/" + id);
        new File(dir, "META-INF").mkdirs();
        // The manifest gives revision 1 and lists the features under requiredSkills.
        Files.write(new File(dir, "META-INF/service.json").toPath(), new org.json.JSONObject().put("id", id).put("revision", 1)
                .put("requiredSkills", new org.json.JSONArray(Arrays.asList(features))).toString().getBytes(StandardCharsets.UTF_8));
        // The definition is a minimal skill: one query variable and a single SELECT state named
        // START.
        Files.write(new File(dir, "definition.xml").toPath(), ("<skill><description title='" + id + "' category='fun' version='1.0'/>"
                + "<variable name='query' type='STRING'/><dialog start='START'><state name='START' type='SELECT' question='Hello'>"
                + "<item text='OK' next=''/></state></dialog></skill>").getBytes(StandardCharsets.UTF_8));
    }
}
