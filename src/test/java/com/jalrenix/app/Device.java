package com.jalrenix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.media.AudioSystem;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import backend.BackendServer;

import com.jalrenix.app.api.AppSettings;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.util.AppConfig;

import dalvik.system.CloseGuard;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * Test host: plays the Android system for the app under Robolectric. It creates the app's services
 * and hands out their binders as the system does, delivers started intents, runs the main looper
 * while the app's own threads work, and starts the backend stand-in. The signature and licence
 * checks stay in force: a test begins behind the signature check by its own {@link #signPackage}.
 */
public final class Device {
    public final Application app = RuntimeEnvironment.getApplication();
    public BackendServer backend;
    public MAssistantService service;
    public MediaPlayerService player;
    public ActivityController<Main> mainController;
    private static KeyStore keys;
    private final Map<String, Service> started = new HashMap<>();
    private int startId;
    /** Where the resources open now were opened (CloseGuard's call sites), and those an ended process left open. */
    private static final Set<Throwable> open = ConcurrentHashMap.newKeySet();
    private static final Set<Throwable> ended = ConcurrentHashMap.newKeySet();

    static {
        // a resource collected unclosed warns, unless its process has ended: the system ends a process without a word
        CloseGuard.Reporter reporter = CloseGuard.getReporter();
        CloseGuard.setReporter((message, site) -> {
            if (!ended.remove(site)) {
                reporter.report(message, site);
            }
        });
        CloseGuard.setTracker(new CloseGuard.Tracker() {
            @Override
            public void open(Throwable site) {
                open.add(site);
            }

            @Override
            public void close(Throwable site) {
                open.remove(site);
            }
        });
    }

    {
        // as on a phone, the memory card is in and the media volume starts at Android's default, not at 0
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC,
                AudioSystem.getDefaultStreamVolume(AudioManager.STREAM_MUSIC), 0);
    }

    /**
     * Starts the backend stand-in on a free loopback port and points the app's API host and the
     * install tracker's settings (manifest meta-data) at it; it signs skills with the key the
     * package is signed with (signPackage).
     */
    public BackendServer startBackend() throws Exception {
        return startBackend(new File("stubs/backend/data.json"));
    }

    /** The same, with the stand-in's data (and its skills folder beside it) from elsewhere. */
    public BackendServer startBackend(File data) throws Exception {
        backend = new BackendServer(0, data, new File("src/main/assets"));
        backend.signSkillsWith((PrivateKey) testKeys().getKey("test", "secret".toCharArray()));
        backend.start();
        PreferenceStore.getInstance(app).putString("profile_api_host", backend.getBaseUrl());
        Bundle tracker = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        tracker.putString("com.weltaza.installtracker.LEAD_URL", backend.getBaseUrl() + "tracker/leads");
        tracker.putString("com.weltaza.installtracker.CREDENTIALS", backend.getTrackerAccount());
        tracker.putString("com.weltaza.installtracker.IP_SERVICE", backend.getBaseUrl() + "tracker/myip");
        return backend;
    }

    /** Creates MAssistantService as the system does on the first start or bind, and registers its binders. */
    public MAssistantService createService() {
        service = Robolectric.buildService(MAssistantService.class).create().get();
        ShadowApplication shadow = shadowOf(app);
        Intent bind = new Intent("MAssistantService.BIND").setClass(app, MAssistantService.class);
        shadow.setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, MAssistantService.class), service.onBind(bind));
        player = Robolectric.buildService(MediaPlayerService.class).create().get();
        Intent playerIntent = new Intent(app, MediaPlayerService.class);
        shadow.setComponentNameAndServiceForBindServiceForIntent(playerIntent,
                new ComponentName(app, MediaPlayerService.class), player.onBind(playerIntent));
        return service;
    }

    /**
     * The test's own set-up behind the signature check: the package is signed with a certificate
     * the test makes, and the config names that certificate's fingerprint. Nothing the project
     * ships passes the check.
     */
    public void signPackage() throws Exception {
        X509Certificate certificate = (X509Certificate) testKeys().getCertificate("test");
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[] {new Signature(certificate.getEncoded())};
        Field field = AppConfig.class.getDeclaredField("properties");
        field.setAccessible(true);
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(certificate.getEncoded())) {
            hex.append(String.format("%02X", b));
        }
        ((Properties) field.get(AppConfig.getInstance(app))).setProperty("SIGNATURE_SHA256", hex.toString());
    }

    /** A key pair and self-signed certificate made by keytool for this test run (alias "test", password "secret"). */
    public static synchronized KeyStore testKeys() throws Exception {
        if (keys == null) {
            File file = File.createTempFile("test", ".p12");
            file.delete();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "test", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=Test",
                    "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", "secret", "-keypass", "secret")
                    .redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            keytool.waitFor();
            keys = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(file)) {
                keys.load(in, "secret".toCharArray());
            }
            file.delete();
        }
        return keys;
    }

    /** Signs the package, creates the service and starts it as the system does; waits until its services run. */
    public MAssistantService startService() throws Exception {
        signPackage();
        if (service == null) {
            createService();
        }
        service.onStartCommand(new Intent("MAssistantService.START").setClass(app, MAssistantService.class), 0, ++startId);
        idleUntil(service::isInitialized, 60000);
        return service;
    }

    /** Registers a system service's binder for the intents that name its action and package. */
    public void registerBinder(String action, String pkg, IBinder binder) {
        Intent intent = new Intent(action).setPackage(pkg);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(pkg, action), binder);
    }

    /** Launches Main from its launcher intent, as the home screen does. */
    public Main launchMain() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, Main.class);
        return launchMain(launch);
    }

    public Main launchMain(Intent intent) {
        if (service == null) {
            createService();
        }
        mainController = Robolectric.buildActivity(Main.class, intent).setup();
        deliverStartedIntents();
        idle(500);
        return mainController.get();
    }

    /**
     * Passes the intents the app started for its services to them, as the system does: to
     * MAssistantService, the player, and the others the manifest declares (such as the billing
     * library's relay), created at their first start.
     */
    public void deliverStartedIntents() {
        ShadowApplication shadow = shadowOf(app);
        Intent intent;
        while ((intent = shadow.getNextStartedService()) != null) {
            if (intent.getComponent() == null || "MAssistantService.BIND".equals(intent.getAction())
                    || app.getPackageManager().resolveService(intent, 0) == null) {
                continue;
            }
            String name = intent.getComponent().getClassName();
            Service target = name.equals(MAssistantService.class.getName()) ? service
                    : name.equals(MediaPlayerService.class.getName()) ? player
                    : started.computeIfAbsent(name, Device::createStarted);
            target.onStartCommand(intent, 0, ++startId);
        }
    }

    private static Service createStarted(String name) {
        try {
            return Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper for about ms milliseconds while the app's threads post to it; the app's
     * clock moves on with the time that passes, so delayed messages fall due.
     */
    public void idle(long ms) {
        long last = System.currentTimeMillis();
        long end = last + ms;
        do {
            sleep();
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        } while (last < end);
    }

    /** Runs the main looper until the condition holds; fails after timeoutMs. */
    public void idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ends the app as the system ends a process: Main and the services are destroyed, the stand-in stops. */
    public void stop() {
        endProcess();
        if (backend != null) {
            backend.stop();
        }
    }

    /** Ends the app's process as the system does: Main and the services are destroyed, their queued work goes; what the app stored stays. */
    public void endProcess() {
        if (mainController != null && !mainController.get().isDestroyed()) {
            mainController.pause().stop().destroy();
        }
        mainController = null;
        if (service != null) {
            service.onDestroy();
            service = null;
        }
        started.values().forEach(Service::onDestroy);
        started.clear();
        // what the process left open (its databases) goes with it unclosed, and warns of nothing
        ended.addAll(open);
        open.clear();
        // the request thread and its queue end with the process; Robolectric would only clear the
        // thread's messages, stranding the requests still queued for the next test
        try {
            Field settings = AppSettings.class.getDeclaredField("instance");
            settings.setAccessible(true);
            settings.set(null, null);
            // so does the work it queued on its main thread (the display's frames, asynchronous, go on)
            Field head = MessageQueue.class.getDeclaredField("mMessages");
            Field next = Message.class.getDeclaredField("next");
            head.setAccessible(true);
            next.setAccessible(true);
            Set<Handler> handlers = new HashSet<>();
            for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
                if (m.getTarget() != null && !m.isAsynchronous()) {
                    handlers.add(m.getTarget());
                }
            }
            handlers.forEach(handler -> handler.removeCallbacksAndMessages(null));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
