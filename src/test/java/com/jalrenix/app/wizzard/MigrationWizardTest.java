/*
 * Runs the migration wizard end to end on a simulated device. Each test lays out files under the
 * earlier app's storage path, starts the backend, the service and Main, and then fires the
 * content-scan alarm. It walks the wizard by tapping the blue button and waiting for each step's
 * title. The tests cover a full copy and uninstall, a back-key cancel during the copy, a copy that
 * fails on broken files, and an offline run that sends the user to wireless settings. The @Before
 * method clears the wizard's keys in the shared PreferenceStore and deletes leftover files, so
 * each test starts like a fresh install.
 */
package com.jalrenix.app.wizzard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.jalrenix.app.Device;
import com.jalrenix.app.Main;
import com.jalrenix.app.push.PushTest;
import com.jalrenix.app.service.tts.svox.InstalledPackagesStore;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.util.StorageUtil;
import com.jalrenix.voice.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The migration wizard: takes content over from the earlier app installed beside this one. */
@RunWith(RobolectricTestRunner.class)
public class MigrationWizardTest {
    /** OLD_PCKG of assets/config.properties. */
    private static final String OLD = "com.jalrenix.earlier";
    /**
     * The same relative path is used under both storage roots, so the source and the copy can be
     * compared byte for byte.
     */
    private static final String VOICE = "voice/Pro/ru-RU/svox-mk0pt1ru-RU22.bin";
    /**
     * The action of the scan's alarm, which scan() waits for and then delivers.
     */
    private static final String SCAN = "com.jalrenix.app.lisensing.CheckOldAppContentTask.ACTION";

    private final Device device = new Device();
    private File old;
    private File ours;
    private Main main;
    private WizzardView wizard;

    /** The earlier app is installed, under the package name the app's configuration gives; nothing was taken over yet. */
    @Before
    public void installEarlierApp() throws Exception {
        // Tests in one JVM share the app's PreferenceStore: the wizard's own state goes back to a fresh install's.
        PreferenceStore prefs = PreferenceStore.getInstance(device.app);
        // These keys are the wizard's progress, its per-content checks and its lists of found
        // files; any value left from an earlier test would change the step the wizard starts on.
        for (String key : new String[] {"WIZZARD_STATE", "IS_SVOX_CHECK", "IS_NEOSPEECH_CHECK", "IS_ANIMATION_CHECK",
                "SVOX_CONTENT_FILES", "NEOSPEECH_CONTENT_FILES", "ANIMATION_CONTENT_FILES", "CONFI_ANIMS"}) {
            prefs.remove(key);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = OLD;
        // Registering the package makes the package manager report the earlier app as installed.
        shadowOf(device.app.getPackageManager()).installPackage(info);
        ours = new File(StorageUtil.getExternalFilesPath(device.app));
        old = new File(StorageUtil.getOldExternalFilesPath(device.app, OLD));
        // The storage paths are kept for the process: files of an earlier test go.
        for (File dir : new File[] {old, new File(ours, "voice")}) {
            if (dir.exists()) {
                // Reverse path order deletes each child before its folder, since a folder must be
                // empty before it can be removed.
                Files.walk(dir.toPath()).sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }

    @After
    public void stop() throws Exception {
        device.stop();
    }

    private File oldFile(String path, int size) throws Exception {
        File file = new File(old, path);
        file.getParentFile().mkdirs();
        // The file holds size zero bytes, so only its place and length matter.
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    private void launch() throws Exception {
        device.startBackend();
        device.startService();
        main = device.launchMain();
        wizard = (WizzardView) main.findViewById(R.id.vw_wizzard);
    }

    /** The scan's alarm goes off (the system drops it and hands it to the service). */
    private void scan() {
        // The test idles up to 10 seconds until the alarm is set; delivering before then would
        // find no alarm to deliver.
        device.idleUntil(() -> PushTest.alarm(device.app, SCAN) != null, 10000);
        PushTest.deliver(device, SCAN);
    }

    private String text(int id) {
        return ((TextView) wizard.findViewById(id)).getText().toString();
    }

    private void awaitStep(int titleRes) {
        String title = main.getString(titleRes);
        // The step panel must be visible and show this exact title, with up to 20 seconds of
        // idling.
        device.idleUntil(() -> wizard.findViewById(R.id.rl_step).getVisibility() == View.VISIBLE
                && title.equals(text(R.id.tx_step_text)), 20000);
    }

    private void tap(int id) {
        wizard.findViewById(id).performClick();
        // A short idle after each click lets the work the click posted run.
        device.idle(50);
    }

    @Test
    public void contentIsFoundCopiedAndTheEarlierAppRemoved() throws Exception {
        oldFile(VOICE, 5000);
        launch();
        assertEquals(View.VISIBLE, wizard.getVisibility());
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.ll_proress).getVisibility());
        scan();
        awaitStep(R.string.wizzard_step1_title);
        assertEquals("Step 1 of 4", text(R.id.tx_step));

        tap(R.id.bt_blue);
        awaitStep(R.string.wizzard_step3_title);
        // The single 5000-byte file, copied in full, shows as 100%.
        assertEquals("100%", text(R.id.tx_moving_pr_procent));
        assertArrayEquals(Files.readAllBytes(new File(old, VOICE).toPath()), Files.readAllBytes(new File(ours, VOICE).toPath()));
        // After the copy, the voice counts as installed under the name svoxKatjaPro.
        assertTrue(InstalledPackagesStore.isPackageInstalled(device.app, "svoxKatjaPro"));

        // Remove: the system's uninstall screen; the app comes back once the earlier one is gone.
        tap(R.id.bt_blue);
        Intent delete = shadowOf(device.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:" + OLD, delete.getDataString());
        // The package is removed through the shadow, and the pause and resume that follow mirror
        // the user coming back from the uninstall screen.
        shadowOf(device.app.getPackageManager()).deletePackage(OLD);
        device.mainController.pause().resume();
        awaitStep(R.string.wizzard_step4_title);
        tap(R.id.bt_blue);
        device.idleUntil(() -> wizard.getVisibility() == View.GONE, 5000);
        // Only the full path ends in FINISHED; the cancel and failure tests below end in
        // SCKIP_ALL.
        assertEquals("FINISHED", PreferenceStore.getInstance(device.app).getString("WIZZARD_STATE"));
    }

    @Test
    public void backKeyAsksBeforeStoppingAndTheStoppedCopyIsRolledBack() throws Exception {
        oldFile(VOICE, 5000);
        // A sound file that is still being written: the copy waits on it.
        File slow = new File(old, "voice/Pro/ru-RU/svox-slow.bin");
        // mkfifo makes a named pipe, and reading it blocks until something writes, which keeps the
        // copy in progress. An exit code of 0 confirms that the pipe was made.
        assertEquals(0, new ProcessBuilder("mkfifo", slow.getPath()).start().waitFor());
        launch();
        scan();
        awaitStep(R.string.wizzard_step1_title);
        tap(R.id.bt_blue);
        // The target file exists once the copy has reached the pipe, so the back key lands
        // mid-copy.
        device.idleUntil(() -> new File(ours, "voice/Pro/ru-RU/svox-slow.bin").exists(), 10000);

        main.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.wizzard_alert_cancel_moving_title), shadowOf(ask).getMessage().toString());
        // The negative answer keeps the wizard open and the copy running.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        device.idle(50);
        assertEquals(View.VISIBLE, wizard.getVisibility());
        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.idle(50);
        // Writing one byte and closing the pipe releases the blocked read, so the stopped copy can
        // end and be rolled back.
        try (FileOutputStream out = new FileOutputStream(slow)) {
            out.write(1);
        }
        device.idleUntil(() -> wizard.getVisibility() == View.GONE, 10000);
        // The rollback removes the whole copied voice/Pro folder, including the file that had been
        // copied in full.
        assertFalse(new File(ours, "voice/Pro").exists());
        assertEquals("SCKIP_ALL", PreferenceStore.getInstance(device.app).getString("WIZZARD_STATE"));
    }

    @Test
    public void damagedLeftoversOfTheEarlierAppNeitherStopTheWizardNorLeaveAHalfCopy() throws Exception {
        oldFile(VOICE, 5000);
        // A file lies where the earlier app kept its voice databases' folder.
        oldFile("voice/vtdb", 10);
        // A voice file that links to a memory card no longer there: its copy fails.
        Files.createSymbolicLink(new File(old, "voice/Pro/ru-RU/svox-gone.bin").toPath(), new File("/gone/svox.bin").toPath());
        launch();
        scan();
        awaitStep(R.string.wizzard_step1_title);

        // The failed move ends the wizard without offering to remove the earlier app; its copy goes.
        tap(R.id.bt_blue);
        device.idleUntil(() -> wizard.getVisibility() == View.GONE, 20000);
        assertEquals("SCKIP_ALL", PreferenceStore.getInstance(device.app).getString("WIZZARD_STATE"));
        assertFalse(new File(ours, "voice/Pro").exists());
        // The source stays in place after the failure; only the partial copy is removed.
        assertTrue(new File(old, VOICE).exists());
    }

    private void network(boolean on) {
        ConnectivityManager connectivity = (ConnectivityManager) device.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline, and a connected Wi-Fi network as online.
        shadowOf(connectivity).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The connectivity broadcast tells listeners to check the network again.
        device.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        device.idle(50);
    }

    @Test
    public void offlineTheWizardAsksForTheNetworkAndAnUnlicensedVoiceStopsIt() throws Exception {
        oldFile(VOICE, 5000);
        // This vtdb file is the earlier app's paid voice, for which the server grants no licence.
        oldFile("voice/vtdb/tts_single_db_paul.vtdb", 100);
        launch();
        network(false);
        scan();
        awaitStep(R.string.wizzard_need_internet);
        tap(R.id.bt_blue);
        // On the need-internet step, the blue button opens the system's wireless settings.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(device.app).getNextStartedActivity().getAction());

        // Back online the scan runs again; the server gives no licence for the earlier app's paid voice.
        network(true);
        scan();
        awaitStep(R.string.wizzard_error_moving);
        // On the error step, the blue button carries the launch-app label.
        assertEquals(main.getString(R.string.wizzard_lauch_app), text(R.id.bt_blue));
        tap(R.id.bt_blue);
        device.idleUntil(() -> wizard.getVisibility() == View.GONE, 5000);
        // The licence refusal leaves nothing copied, not even the free voice.
        assertFalse(new File(ours, VOICE).exists());
    }
}
