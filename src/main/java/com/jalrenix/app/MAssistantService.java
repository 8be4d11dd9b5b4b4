/*
 * An Android Service that runs the assistant's back end: it sets up shared singletons, receivers
 * and a handler thread in onCreate, then leaves the heavier start-up to a separate start thread.
 * Until the initialized flag is set, command intents wait in pendingIntents; after that,
 * dispatchCommand sends each one to the task scheduler, to the Main activity, or to the handler
 * thread as a message. initializeServices builds the configured services by reflection from a raw
 * XML resource, wires them to the network notifier and the skill machinery, then initializes every
 * service before starting any of them. loadDialogs fills the by-id and by-name dialog maps, and
 * shutdown releases everything that onCreate and start-up acquired.
 */
package com.jalrenix.app;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.statemachine.DialogMachine;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.parser.DialogXmlHandler;
import com.jalrenix.app.registry.EventBus;
import com.jalrenix.app.registry.SkillSettings;
import com.jalrenix.app.service.AssistantService;
import com.jalrenix.app.service.BaseService;
import com.jalrenix.app.service.ErrorService;
import com.jalrenix.app.service.LearningService;
import com.jalrenix.app.service.NotificationManager;
import com.jalrenix.app.service.OfferWallService;
import com.jalrenix.app.service.ProfileService;
import com.jalrenix.app.service.ServiceManager;
import com.jalrenix.app.service.UnitsService;
import com.jalrenix.app.service.UpdateManager;
import com.jalrenix.app.service.UtilityService;
import com.jalrenix.app.service.WidgetService;
import com.jalrenix.app.service.apps.AppPackageTasks;
import com.jalrenix.app.service.preferences.AssistantPreferenceReader;
import com.jalrenix.app.skills.Skill2;
import com.jalrenix.app.skills.SkillManager;
import com.jalrenix.app.skills.SkillListener;
import com.jalrenix.app.skills.SkillsUpdater;
import com.jalrenix.app.skills.api.ApiLoader;
import com.jalrenix.app.skills.verification.VerificationException;
import com.jalrenix.app.skills.variables.VariableStore;
import com.jalrenix.app.util.AppConfig;
import com.jalrenix.app.util.NetworkChangeNotifier;
import com.jalrenix.app.util.Preferences;
import com.jalrenix.app.util.security.HelloLog;
import com.jalrenix.app.wizzard.WizzardStateManager;
import com.jalrenix.voice.R;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class MAssistantService extends Service implements SkillListener {

  final static String TAG = MAssistantService.class.getSimpleName();

  /**
   * Shared updater used both in start-up and for the download action; its download and install
   * intents come back to this service.
   */
  private SkillsUpdater skillsUpdater;
  private NetworkChangeNotifier serviceBinder;
  private TaskScheduler scheduler;
  private EventBus variableRegistry;
  private StartupTasks startupTasks;
  private SkillSettings informedChecker;
  /**
   * Callbacks queued by addPendingCallback; runPendingCallbacks runs them once, in insertion
   * order, and then empties the list.
   */
  ArrayList pendingCallbacks;
  /**
   * Command intents that arrive before initialized is set; processPendingIntents replays and
   * clears them.
   */
  ArrayList pendingIntents;
  private SkillManager skillsManager;
  private UpdateManager updateService;
  /**
   * Null until initializeServices builds it, keyed by each service's getServiceName(); a
   * ConcurrentHashMap because other threads read it while start-up fills it.
   */
  volatile Map services;
  /**
   * Created in loadDialogs; also filled by registerDialog and trimmed by onDialogRemoved.
   */
  private Map dialogsByName;
  /**
   * Keyed by the dialog's XML resource id, with Integer keys, and filled only by loadDialogs.
   */
  private Map dialogsById;
  private volatile ServiceMessageHandler serviceHandler;
  private BroadcastReceiver informedReceiver;
  private volatile Looper looper;
  /**
   * Ids of notifications currently held by showForegroundNotification; the first id puts the
   * service in the foreground.
   */
  private Set foregroundNotifications;
  private Thread startThread;
  /**
   * Decides whether onStartCommand queues or dispatches intents and whether onDestroy runs
   * shutdown.
   */
  volatile boolean initialized;
  /**
   * Keeps the start thread from being created more than once.
   */
  private boolean threadStarted;
  /**
   * Set by onDestroy when the service dies before start-up has finished.
   */
  volatile boolean destroyed;
  /**
   * Created in onCreate, which runs on the main thread, so tasks posted to it run on the UI
   * thread.
   */
  Handler mainHandler;
  Activity currentActivity;
  private WizzardStateManager wizard;
  ServicesResetReceiver timeChangeReceiver;
  ServiceRefreshReceiver widgetSettingsReceiver;
  private AppPackageTasks packageMonitor;
  private VariableStore variablesStore;

  public MAssistantService() {
    foregroundNotifications = new HashSet();
    initialized = false;
    threadStarted = false;
    destroyed = false;
    mainHandler = null;
  }

  static void addPendingCallback(MAssistantService service, PendingCallback callback) {
    service.pendingCallbacks.add(callback);
  }

  /**
   * Once the flag is set, onStartCommand dispatches intents directly instead of queuing them, and
   * onDestroy runs shutdown instead of interrupting the start thread.
   */
  static boolean markInitialized(MAssistantService service, boolean value) {
    service.initialized = true;
    return true;
  }

  /**
   * Listens for clock and time-zone changes; the receiver is kept in a field so shutdown can
   * unregister it.
   */
  static void registerTimeChangeReceiver(MAssistantService service) {
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.intent.action.TIME_SET");
    filter.addAction("android.intent.action.TIMEZONE_CHANGED");
    service.timeChangeReceiver = new ServicesResetReceiver(service, (byte) 0);
    service.registerReceiver(service.timeChangeReceiver, filter);
  }

  /**
   * The receiver is stored before registration so shutdown can unregister it.
   */
  static void registerWidgetSettingsReceiver(MAssistantService service) {
    service.widgetSettingsReceiver = new ServiceRefreshReceiver(service, (byte) 0);
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.jalrenix.app.ACTION_GET_WIDGET_SETTINGS2");
    service.registerReceiver(service.widgetSettingsReceiver, filter);
    String tag = TAG;
  }

  // Intents received before the services were ready are handled now
  static void processPendingIntents(MAssistantService service) {
    // Replayed intents get startId 0, so messages built from them carry arg1 0 and not their
    // original start id.
    for (Iterator intentsIterator = service.pendingIntents.iterator(); intentsIterator.hasNext();) {
      service.dispatchCommand((Intent)intentsIterator.next(), 0);
    }
    // Clearing after the loop means no queued intent is dispatched twice.
    service.pendingIntents.clear();
  }

  @Override
  public final void onSkillsReady() {
  }

  @Override
  public final void onSkillEvent(String skillName, String eventName, VerificationException params) {

  }

  @Override
  public final void onDialogRemoved(String dialogName, boolean success) {
    // Only the by-name map is touched.
    dialogsByName.remove(dialogName);
  }

  public static void start(Context context) {
    // onStartCommand treats this action, or a null action, purely as a start request and
    // dispatches nothing.
    Intent intent = new Intent("MAssistantService.START");
    intent.setClass(context, MAssistantService.class);
    context.startService(intent);
  }

  /**
   * Flags are 0, so binding does not create the service. The connection is only made once the
   * service is running, for example after start(Context).
   */
  public static void bindService(Context context, AssistantServiceCallback serviceCallback) {
    Intent intent = new Intent("MAssistantService.BIND");
    intent.setClass(context, MAssistantService.class);
    serviceCallback.connection = new AssistantServiceConnection(serviceCallback, context);
    context.bindService(intent, serviceCallback.connection, 0);
  }

  public static void unbindService(Context context, AssistantServiceCallback serviceCallback) {
    // A connection that was never bound or is already unbound makes unbindService throw; that
    // exception is swallowed here.
    try {
      context.unbindService(serviceCallback.connection);
      return;
    }
    catch (RuntimeException e) {
      return;
    } 
  }

  public static PendingIntent createSchedulerIntent(Context context, String action, Long when) {
    Intent intent = new Intent(action);
    // This category sends the intent down the scheduler branch of dispatchCommand, which reads
    // "when" back with a default of 0.
    intent.addCategory("MAssistantService.CATEGORY_SCHEDULER");
    intent.setClass(context, MAssistantService.class);
    intent.putExtra("when", when);
    // Request code 0 with FLAG_UPDATE_CURRENT: Android treats intents with the same action,
    // category and component as one PendingIntent, so two calls with the same action share one and
    // the second call replaces its "when" extra, while different actions get separate
    // PendingIntents.
    return PendingIntent.getService(context, 0, intent, 0x8000000);
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Each bind creates a new binder around this service.
    return new AssistantBinder(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    mainHandler = new Handler();
    // The handler thread's looper must exist before ServiceMessageHandler is built on it; shutdown
    // quits this looper.
    HandlerThread handlerthread = new HandlerThread("MAssistantService handler thread");
    handlerthread.start();
    looper = handlerthread.getLooper();
    serviceHandler = new ServiceMessageHandler(this, looper);
    variablesStore = VariableStore.getInstance(this);
    serviceBinder = new NetworkChangeNotifier(this);
    scheduler = TaskScheduler.getInstance(this);
    // These lists are created here, before any onStartCommand call, because onStartCommand may add
    // to pendingIntents at once.
    pendingCallbacks = new ArrayList();
    pendingIntents = new ArrayList();
    startupTasks = new StartupTasks(this);
    // Start-up tasks begin here and are stopped in shutdown.
    startupTasks.start();
    PreferenceStore.getInstance(this).load();
    // With no foreground ids yet held, this leaves the foreground state and cancels notification
    // 5.
    hideForegroundNotification(5);
    skillsUpdater = SkillsUpdater.getInstance(getApplicationContext());
    skillsUpdater.setDownloadIntent(createDownloadSkillsIntent());
    SkillsUpdater.setInstallIntent(createInstallSkillsIntent());
    skillsManager = SkillManager.getInstance(getApplicationContext());
    Intent removeOldSkillsIntent = new Intent(this, MAssistantService.class);
    removeOldSkillsIntent.setAction("SkillsManager.ACTION_REMOVE_OLD_SKILLS");
    skillsManager.setStartIntent(removeOldSkillsIntent);
    // A download intent with the force flag becomes the skill manager's restart intent, so a
    // restart always forces a fresh download.
    Intent intent = createDownloadSkillsIntent();
    intent.putExtra("extra_force_update", true);
    skillsManager.setRestartIntent(intent);
    variableRegistry = EventBus.getInstance(this);
    variableRegistry.setPushIntent(createPushRegistryIntent());
    // The registry gets connectivity changes from the notifier and reads variables from the shared
    // store.
    serviceBinder.addListener(variableRegistry);
    variableRegistry.addSource(VariableStore.getInstance(getApplicationContext()));
    informedChecker = SkillSettings.getInstance(this);
    // The settings object becomes a registry source only while it reports that it is not
    // registered.
    if (!informedChecker.isRegistered()) {
      variableRegistry.addSource(informedChecker);
    }
    updateService = new UpdateManager(this);
    packageMonitor = new AppPackageTasks(this);
    // Registered for the informed-changed broadcast and unregistered at the end of shutdown.
    informedReceiver = new AnimationHandler(this);
    registerReceiver(informedReceiver, new IntentFilter("com.jalrenix.app.action.INFORMED_CHANGED"));
  }

  private Intent createInstallSkillsIntent() {
    Intent intent = new Intent(this, MAssistantService.class);
    intent.setAction("SkillsManager.ACTION_INSTALL_SKILLS");
    return intent;
  }

  private Intent createPushRegistryIntent() {
    Intent intent = new Intent(this, MAssistantService.class);
    intent.setAction("com.jalrenix.app.VariableRegistryManager.ACTION_PUSH_REGISTRY");
    intent.addCategory("com.jalrenix.app.VariableRegistryManager.CATEGORY_PUSH_REGISTRY");
    return intent;
  }

  /**
   * Releases what onCreate and start-up acquired; it is called from onDestroy only when
   * initialized is set, so services and both dialog maps have been built by then.
   */
  final void shutdown() {
    Iterator iterator;
    if (services != null) {
      // Each service is destroyed before the map is cleared at the end.
      for (iterator = services.values().iterator(); iterator.hasNext(); ((BaseService)iterator.next()).destroy());
    }
    startupTasks.stop();
    serviceBinder.release();
    if (timeChangeReceiver != null) {
      // The overridden unregisterReceiver ignores receivers that are not registered.
      unregisterReceiver(timeChangeReceiver);
      timeChangeReceiver = null;
    }
    if (widgetSettingsReceiver != null) {
      unregisterReceiver(widgetSettingsReceiver);
      widgetSettingsReceiver = null;
    }
    TaskScheduler.getInstance(this).cancelAll();
    // Quitting the looper stops the handler thread, and messages still waiting in its queue are
    // dropped.
    looper.quit();
    // The listener is removed before the skills are unloaded.
    skillsManager.removeListener(this);
    skillsManager.unloadAllSkills();
    variableRegistry.release();
    VariableStore.getInstance(getApplicationContext()).release();
    Main.setPendingState(null);
    if (informedReceiver != null) {
      unregisterReceiver(informedReceiver);
    }
    informedReceiver = null;
    dialogsByName.clear();
    dialogsById.clear();
    if (services != null) {
      services.clear();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Object aobj[] = new Object[1];
    aobj[0] = Boolean.valueOf(initialized);
    // Before start-up has finished, the start thread is interrupted; initializeServices and
    // loadDialogs check the interrupt flag between items and stop with InterruptedException.
    if (initialized) {
      shutdown();
    } else {
      if (startThread != null) {
        startThread.interrupt();
      }
      destroyed = true;
    }
    if (wizard != null) {
      wizard = null;
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    PreferenceStore store = PreferenceStore.getInstance(getApplicationContext());
    // Without a valid licence, or with the licence-denied flag set, nothing runs and
    // START_NOT_STICKY keeps Android from restarting the service.
    if (!HelloLog.isValid(this) || store.getBoolean("is_license_dont_allow", false)) {
      return START_NOT_STICKY;
    }
    String action = null;
    // Android passes a null intent when it restarts a sticky service; that case counts as a start
    // request.
    if (intent != null) {
      action = intent.getAction();
    }
    if (action == null || action.equals("MAssistantService.START")) {
      startServiceThread();
      return START_STICKY;
    }
    // Before start-up finishes, the intent is queued and the start thread is started if needed;
    // processPendingIntents replays the queue later.
    if (!initialized) {
      if (!threadStarted) {
        startServiceThread();
      }
      pendingIntents.add(intent);
    } else {
      dispatchCommand(intent, startId);
    }
    return START_STICKY;
  }

  public final BaseService getService(String name) {
    // Looks a service up by the name it reports; unknown names give null.
    return (BaseService)services.get(name);
  }

  public final ErrorService getErrorService() {
    return (ErrorService)getService("errors");
  }

  public final TaskScheduler getScheduler() {
    return scheduler;
  }

  public final void registerDialog(String id, DialogMachine dialog) {
    // Null ids or dialogs are ignored, and only the by-name map is updated.
    if (id != null && dialog != null) {
      dialogsByName.put(id, dialog);
    }
  }

  public final Activity getCurrentActivity() {
    return currentActivity;
  }

  public final void setCurrentActivity(Activity activityToSet) {
    currentActivity = activityToSet;
  }

  public final void pauseServices() {
    for (Iterator iterator = services.values().iterator(); iterator.hasNext(); ((BaseService)iterator.next()).pause());
  }

  public final DialogMachine getDialog(String dialogName) {
    // Unknown names give null.
    if (dialogsByName.containsKey(dialogName)) {
      return (DialogMachine)dialogsByName.get(dialogName);
    } else {
      return null;
    }
  }


  // Checks an id of the form "dialogName.variableName"
  public final boolean hasDialogVariable(String id) {
    // The id must split on dots into exactly two parts; for "weather.city" the dialog "weather"
    // must exist and its variables must contain "city". "a.b.c" gives three parts and false, and
    // "weather." gives one part, since split drops trailing empty strings, so it is also false.
    int dialogVarCount = 1;
    String tag = TAG;
    Object aobj1[] = new Object[dialogVarCount];
    aobj1[0] = id;
    if (id.split("\\.").length != 2) {
      Object aobj2[] = new Object[dialogVarCount];
      aobj2[0] = id;
      return false;
    }
    DialogMachine id2 = getDialog(id.split("\\.")[0]);
    if (id2 == null) {
      Object aobj3[] = new Object[dialogVarCount];
      aobj3[0] = id.split("\\.")[0];
      return false;
    }
    return id2.getVariables().containsKey(id.split("\\.")[1]);
  }

  public static final void startMainActivity(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, Main.class);
    intent.addCategory("android.intent.category.LAUNCHER");
    // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a context that
    // is not an activity.
    intent.addFlags(0x10000000);
    context.startActivity(intent);
  }

  public final void postMainTask() {
    mainHandler.post(new ScreenChangedListener(this));
  }

  public final DialogMachine getDialogById(int dialogId) {
    return (DialogMachine)dialogsById.get(dialogId);
  }

  /**
   * Returns null if creating the parser, opening the resource or parsing throws; the stream is
   * closed in finally either way.
   */
  private ServicesXmlHandler parseServicesXml() {
    XMLReader xmlreader;
    try {
      xmlreader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
      ServicesXmlHandler serviceshandler = new ServicesXmlHandler();
      xmlreader.setContentHandler(serviceshandler);
      InputStream servicesStream = getResources().openRawResource(R.raw.services);
      try {
        xmlreader.parse(new InputSource(servicesStream));
      } finally {
        servicesStream.close();
      }
      return serviceshandler;
    }
    catch (Exception e) {
      return null;
    }
  }

  private BaseService createService(String servicesPackage, String serviceId) {
    BaseService service = null;
    try {
      // The class name is the package from the XML, a dot and the entry's class name, so package
      // "pkg" and entry "Foo" load "pkg.Foo".
      String serviceName = servicesPackage + "." + serviceId;
      Class serviceClass = getClassLoader().loadClass(serviceName);
      // Each service class needs a public constructor that takes this service.
      Constructor serviceConstructor = serviceClass.getConstructor(MAssistantService.class);
      service = (BaseService)serviceConstructor.newInstance(this);
    } catch (Exception exc) {
      String tag = TAG;
      String message = "Error while creating service " + serviceId;
      // A failure yields null, except in debug builds where it is rethrown; the caller skips null
      // services.
      if (AppConfig.isDebug(getApplicationContext())) {
        throw new RuntimeException("Error while creating service " + serviceId, exc);
      }
    }
    return service;
  }

  public final UpdateManager getUpdateService() {
    return updateService;
  }

  protected final void initializeServices() throws InterruptedException {
    Object aobj[] = new Object[0];
    Preferences prefs = AppConfig.getPreferences(this);
    // An AGRIMENT preference stored as false marks the user agreement as confirmed in the
    // preference store.
    if (!prefs.getBoolean("AGRIMENT", true)) {
      PreferenceStore.getInstance(this).put("userAgreementConfirmed", Boolean.valueOf(true));
    }
    updateService.prepare();
    ServicesXmlHandler svHandler = parseServicesXml();
    // If the XML could not be read or lacks a package or service list, start-up stops here and
    // services stays null.
    if (svHandler == null || svHandler.getServicesPackage() == null || svHandler.getServices() == null) {
      aobj = new Object[0];
      return;
    }
    List services2 = svHandler.getServices();
    String servicePackage = svHandler.getServicesPackage();
    Object aobj1[] = new Object[2];
    aobj1[0] = services2.size();
    aobj1[1] = servicePackage;
    // A new map is assigned before the loop, so services added during the loop are visible to
    // other threads at once.
    services = new ConcurrentHashMap();
    Map servicesAutostartMap = new HashMap();
    Iterator i = services2.iterator();
    while (i.hasNext()) {
      // Checked before each service so onDestroy can stop start-up between two constructions.
      if (Thread.currentThread().isInterrupted()) {
        throw new InterruptedException();
      }
      ServiceEntry services2Item = (ServiceEntry)i.next();
      BaseService service = createService(servicePackage, services2Item.getClassName());
      if (service != null) {
        services.put(service.getServiceName(), service);
        // Only entries marked autostart get their start arguments and go to the map handed to
        // ServiceManager.
        if (services2Item.isAutostart()) {
          servicesAutostartMap.put(service.getServiceName(), service);
          service.setStartArgs(services2Item.getStartArgs());
        }
      } else {
        Object aobj2[] = new Object[1];
        aobj2[0] = services2Item.getClassName();
      }
    }
    aobj = new Object[1];
    aobj[0] = services.size();
    // Services with these names get their intents and network listener wiring; a missing one is
    // skipped.
    ProfileService profileservice = (ProfileService)services.get("profile");
    if (profileservice != null) {
      Intent intent = new Intent(this, MAssistantService.class);
      intent.setAction("com.jalrenix.app.ACTION_UPDATE_PROFILE");
      intent.addCategory("com.jalrenix.app.CATEGORY_UPDATE_PROFILE");
      profileservice.setUpdateIntent(intent);
      intent = new Intent(this, MAssistantService.class);
      intent.setAction("com.jalrenix.app.VariableRegistryManager.ACTION_PULL_REGISTRY");
      profileservice.setPullRegistryIntent(intent);
      serviceBinder.addListener(profileservice);
    }
    AssistantService assistservice = (AssistantService)services.get("assistant");
    if (assistservice != null) {
      serviceBinder.addListener(assistservice);
    }
    OfferWallService offerwallservice = (OfferWallService)services.get("offerwall");
    if (offerwallservice != null) {
      serviceBinder.addListener(offerwallservice);
      Intent offerwallintent = new Intent(this, MAssistantService.class);
      offerwallintent.setAction("com.jalrenix.app.service.ACTION_SEND_PENDING_TRANSACTIONS");
      offerwallservice.setWakeIntent(offerwallintent);
    }
    // Runs before ServiceManager is created, so that manager is not in the map at this point and
    // is neither initialized nor started by this call.
    startServices();
    aobj = new Object[0];

    // The API list from the XML resource is handed to the variable store.
    List pendingApis = ApiLoader.load(getApplicationContext(), R.xml.api).getApis();
    VariableStore.getInstance(getApplicationContext()).setApis(pendingApis);
    Object[] pendingApisLogObj = new Object[1];

    pendingApisLogObj[0] = pendingApis.size();

    Preferences appPreferences = Preferences.getInstance(getApplicationContext());
    serviceBinder.addListener(skillsUpdater);
    // With the preference on, skills are updated, a forced download runs and the skills are
    // reloaded; otherwise they are only updated and loaded.
    if (appPreferences.getBoolean("update_skills_on_start_enabled", false)) {
      skillsManager.updateSkills();
      skillsUpdater.downloadUpdates(true);
      skillsManager.reloadSkills(this);
    } else {
      skillsManager.updateSkills();
      skillsManager.loadSkills(this);
    }
    // Skill events reach this service only from here on, so onDialogRemoved receives nothing
    // during the loading above.
    skillsManager.addListener(this);
    skillsManager.getInstalledSkills();

    ServiceManager serviceManager = new ServiceManager(this, servicesAutostartMap);
    services.put(serviceManager.getServiceName(), serviceManager);

    // A push intent goes back through onStartCommand and, once initialized, to handleAction.
    if (!variableRegistry.isRegistryPushed()) {
      Intent intent1 = createPushRegistryIntent();
      startService(intent1);
    }

    if (variableRegistry.isSkillsUpdateNeeded()) {
      Intent skillUpdateIntent = createDownloadSkillsIntent();
      // After an app version change the download is forced and a fresh UpdateManager is reset.
      if (isVersionChanged()) {
        (new UpdateManager(this)).reset();
        aobj1 = new Object[0];
        skillUpdateIntent.putExtra("extra_force_update", true);
      }
      startService(skillUpdateIntent);
    }
    wizard = new WizzardStateManager(this);
    aobj = new Object[0];
  }

  /**
   * Compares the installed versionCode with the one stored last time and stores the new one when
   * they differ, so it returns true only once per change. For example, stored -1 (first run) and
   * installed 12: 12 is stored and true returned, and the next call returns false. If the package
   * lookup fails it returns false and stores nothing.
   */
  private boolean isVersionChanged() {
    int continueWizard = 0;
    int v_code;
    try {
      v_code = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      v_code = -1;
    }
    if (v_code == -1) {
      return false;
    }
    PreferenceStore preferenceStore = PreferenceStore.getInstance(this);
    int prevVersionCode = preferenceStore.getInt("installed_application_version_code", -1);
    Object aobj1[] = new Object[1];
    aobj1[0] = prevVersionCode;
    Object aobj2[] = new Object[1];
    aobj2[0] = v_code;
    if (prevVersionCode != v_code) {
      preferenceStore.put("installed_application_version_code", Integer.valueOf(v_code));
      continueWizard = 1;
    }
    return continueWizard != 0;
  }

  public final NetworkChangeNotifier getServiceBinder() {
    return serviceBinder;
  }

  private Intent createDownloadSkillsIntent() {
    Intent intent = new Intent(this, MAssistantService.class);
    intent.setAction("SkillsService.ACTION_DOWNLOAD_SKILLS_UPDATES");
    intent.addCategory("CATEGORY_DOWNLOAD_SKILL_UPDATES");
    return intent;
  }

  /**
   * Every service is initialized before any is started, so start() can rely on all the others
   * having run initialize().
   */
  private void startServices() {
    for (Iterator servicesIterator = services.values().iterator(); servicesIterator.hasNext();) {
      BaseService service = (BaseService)servicesIterator.next();
      service.initialize();
    }

    for (Iterator servicesIterator2 = services.values().iterator(); servicesIterator2.hasNext();) {
      BaseService service = (BaseService)servicesIterator2.next();
      service.start();
    }
  }

  protected final void loadDialogs() throws InterruptedException {
    // Both maps are replaced, so dialogs registered earlier through registerDialog are dropped.
    dialogsById = new HashMap();
    dialogsByName = new HashMap();
    for (int i = 0; i < SocialServiceInterface.dialogIds.length; i++) {
      // Checked before each resource so onDestroy can stop the load between files.
      if (Thread.currentThread().isInterrupted()) {
        throw new InterruptedException();
      }
      int dialogId = SocialServiceInterface.dialogIds[i];
      DialogXmlHandler dialoghandler = new DialogXmlHandler();
      XmlResourceParser xmlpullparser = getResources().getXml(dialogId);
      StringUtils.parseXml(xmlpullparser, dialoghandler, getResources());
      List dialogs = dialoghandler.getDialogs();
      xmlpullparser.close();
      DialogMachine dialog = null;
      // Only the first dialog in each resource is kept.
      if (dialogs != null && !dialogs.isEmpty()) {
        dialog = (DialogMachine)dialogs.get(0);
      }
      // A resource that yields no dialog is skipped.
      if (dialog == null) {
        String tag = TAG;
        String message = "can't parse dialog with id " + SocialServiceInterface.dialogIds[i];
      } else {
        dialogsById.put(Integer.valueOf(SocialServiceInterface.dialogIds[i]), dialog);
        // A later dialog with the same name replaces an earlier one in the by-name map, while both
        // stay in the by-id map.
        dialogsByName.put(dialog.getName(), dialog);
      }
    }
  }

  protected final boolean isInitialized() {
    return initialized;
  }

  private void startServiceThread() {
    // The flag makes repeated start requests create only one start thread.
    if (!threadStarted) {
      startThread = new Thread(new ButtonClickListener(this), TAG + " start thread");
      startThread.start();
      threadStarted = true;
    }
  }

  public final void showStatus(String status) {
    // Only a Main activity can show the status; otherwise the call does nothing.
    if (currentActivity != null && ((currentActivity instanceof Main))) {
      ((Main)currentActivity).showStatus(status);
    }
  }

  final void runPendingCallbacks() {
    for (Iterator callbacksIterator = pendingCallbacks.iterator(); callbacksIterator.hasNext(); ((PendingCallback)callbacksIterator.next()).execute());
    pendingCallbacks.clear();
  }

  protected final void handleAction(Intent intent) {
    Object aobj[] = new Object[1];
    aobj[0] = intent.toString();
    // The action is used without a null check; dispatchCommand only queues intents with a non-null
    // action to the handler.
    String action = intent.getAction();
    if (action.equals("SkillsService.ACTION_DOWNLOAD_SKILLS_UPDATES")) {
      boolean force_load = intent.getBooleanExtra("extra_force_update", false);
      // After the download, a changed revision starts the install intent, which comes back through
      // onStartCommand and ends in the install branch below.
      skillsUpdater.downloadUpdates(force_load);
      if (skillsManager.hasRevisionChanged()) {
        Object aobj8[] = new Object[1];
        startService(createInstallSkillsIntent());
      }
    } else if (action.equals("com.jalrenix.app.ACTION_UPDATE_PROFILE")) {
      // A missing profile service makes the update a no-op.
      ProfileService profile = (ProfileService)services.get("profile");
      if (profile == null) {
        Object aobj1[] = new Object[0];
        ;
      } else {
        profile.updateProfile();
      }
    } else if (action.equals("com.jalrenix.app.VariableRegistryManager.ACTION_PUSH_REGISTRY")) {
      variableRegistry.pushRegistry();
    } else if (action
                    .equals("com.jalrenix.app.service.ACTION_SEND_ASSISTANT_NAME_TO_SERVER")) {
      AssistantService assistant = (AssistantService)(getService("assistant"));
      if (assistant == null) {
        Object aobj2[] = new Object[0];
        ;
      } else {
        assistant.sendAssistantName();
      }
    } else if (action
                    .equals("com.jalrenix.app.service.ACTION_SEND_ASSISTANT_KNOWN_STATUS_TO_SERVER")) {
      AssistantService assistant = (AssistantService)(getService("assistant"));
      if (assistant == null) {
        Object aobj3[] = new Object[0];
      } else {
        assistant.sendKnownStatus();
      }
    } else if (action.equals("com.jalrenix.app.VariableRegistryManager.ACTION_PULL_REGISTRY")) {
      // A pull that reports changes is followed by a skill download.
      if (variableRegistry.pullRegistry()) {
        startService(createDownloadSkillsIntent());
      }
    } else if (action.equals("SkillsManager.ACTION_INSTALL_SKILLS")) {
      skillsManager.updateSkills();
    } else if (action.equals("SkillsManager.ACTION_REMOVE_OLD_SKILLS")) {
      skillsManager.cleanUpOrphans();
    } else if (action.equals("android.intent.action.PACKAGE_ADDED") || action
            .equals("android.intent.action.PACKAGE_REMOVED")) {
      // Package add and remove broadcasts both go to the app package tasks.
      packageMonitor.onPackageChanged(intent);
    } else if (action
                    .equals("com.jalrenix.app.service.ACTION_SEND_PENDING_TRANSACTIONS")) {
      OfferWallService service = (OfferWallService)getService("offerwall");
      if (service != null) {
        service.scheduleRetry();
      }
    } else {
      Object aobj6[] = new Object[1];
      aobj6[0] = intent.toString();
    }
  }

  private void dispatchCommand(Intent intent, int startId) {
    Object aobj[] = new Object[1];
    aobj[0] = intent.toString();
    // Three routes: scheduler alarms go to the task scheduler, main-category intents open Main and
    // handle notification extras, and other intents with a non-null action go to the handler
    // thread as messages.
    if (intent.hasCategory("MAssistantService.CATEGORY_SCHEDULER")) {
      scheduler.handleAlarm(intent.getAction(), Long.valueOf(intent.getLongExtra("when", 0L)));
    } else if (intent.hasCategory("MAssistantService.CATEGORY_MAIN")) {
      // The Main intent is a copy of this one, so its extras and categories reach the activity;
      // NEW_TASK is needed because a service starts it.
      Intent mainIntent = new Intent(intent);
      mainIntent.setClass(this, Main.class);
      mainIntent.addFlags(0x10000000);
      startActivity(mainIntent);
      NotificationManager notificationService = (NotificationManager)getService("notifications");
      String state = intent.getStringExtra("com.jalrenix.app.extra.STATE");
      // With no state extra, only the XML id is passed to the push-notification handler.
      int id = intent.getIntExtra("EXTRA_START_XML_ID", 0);
      if (intent.hasCategory("com.jalrenix.app.PUSH_NOTIFICATION")) {
        if (StringUtils.isEmpty(state)) {
          notificationService.handlePushNotification(id);
        } else {
          notificationService.handlePushNotification(id, state);
        }
      }
      // A learned-skill intent reports the skill to the learning service if both exist, then
      // cancels the notification posted under the skill id's hashCode.
      if (intent.hasCategory("com.jalrenix.app.SKILL_LEARNED")) {
        String skillId = intent.getExtras().getString("com.jalrenix.app.extra.EXTRA_LEARNED_SKILL_ID");
        Skill2 learnedSkill = null;
        if (skillId != null) {
          learnedSkill = SkillManager.getInstance(getApplicationContext()).getSkill(skillId);
        }
        LearningService learningService = (LearningService)getService("learning");
        if (learnedSkill != null && learningService != null) {
          learningService.onSkillLearned(learnedSkill);
        }
        if (skillId != null) {
          ((android.app.NotificationManager)getSystemService("notification"))
                  .cancel(skillId.hashCode());
        }
      }
    } else if (intent.getAction() != null) {
      // startId goes in arg1 and the intent in obj for ServiceMessageHandler on the handler
      // thread.
      Message message = serviceHandler.obtainMessage();
      message.arg1 = startId;
      message.obj = intent;
      serviceHandler.sendMessage(message);
    }
  }

  public final Handler getMainHandler() {
    return mainHandler;
  }

  public final void broadcastWidgetSettings() {
    // Nothing is sent unless the widget is enabled and both the utils and units services exist.
    if (WidgetService.isWidgetEnabled(getApplicationContext())) {
      Object aobj[] = new Object[0];
      Intent intent = new Intent();
      intent.setAction("com.jalrenix.app.widget.ACTION_WIDGET_SETTINGS2");
      UtilityService utils = (UtilityService)getService("utils");
      if (utils == null) {
        Object aobj1[] = new Object[0];
        return;
      }
      UnitsService units = (UnitsService)getService("units");
      if (units == null) {
        Object aobj2[] = new Object[0];
        return;
      }
      AssistantPreferenceReader assistantPrefs = AssistantPreferenceReader.getInstance(this);
      // The extras carry mic visibility, location and the degree unit.
      intent.putExtra("EXTRA_VOICE_RECOGNITION_ENABLED", utils.isMicVisible());
      intent.putExtra("EXTRA_COUNTRY", assistantPrefs.getCountry());
      intent.putExtra("EXTRA_CITY", assistantPrefs.getCity());
      intent.putExtra("EXTRA_LATITUDE", assistantPrefs.getLatitude());
      intent.putExtra("EXTRA_LONGITUDE", assistantPrefs.getLongitude());
      Object aobj3[] = new Object[1];
      aobj3[0] = units.getDegrees();
      intent.putExtra("EXTRA_UNITS_DEGREES", units.getDegrees());
      sendBroadcast(intent);
    } else {
      Object aobj4[] = new Object[0];
    }
  }

  public final AppPackageTasks getAppsMonitor() {
    return packageMonitor;
  }

  public final VariableStore getVariablesStore() {
    return variablesStore;
  }

  public final SkillManager getSkillsManager() {
    return skillsManager;
  }

  public final synchronized void showForegroundNotification(int id, Notification notification) {
    // The first id held calls startForeground; later ids are posted as ordinary notifications. For
    // example, ids 3 then 7: 3 becomes the foreground notification and 7 is only notified. Showing
    // 3 again while it is the only id held calls startForeground again, because the set ignores
    // the duplicate.
    foregroundNotifications.add(Integer.valueOf(id));
    if (foregroundNotifications.size() > 1) {
      android.app.NotificationManager manager = (android.app.NotificationManager)getSystemService(
              "notification");
      manager.notify(id, notification);
    } else {
      startForeground(id, notification);
    }
  }

  /**
   * Removing the last held id leaves the foreground state and removes its notification. In every
   * case this id is also cancelled.
   */
  public final synchronized void hideForegroundNotification(int id) {
    foregroundNotifications.remove(Integer.valueOf(id));
    if (foregroundNotifications.size() == 0) {
      stopForeground(true);
    }
    android.app.NotificationManager manager = (android.app.NotificationManager)getSystemService(
            "notification");
    manager.cancel(id);
  }

  @Override
  public void unregisterReceiver(BroadcastReceiver receiver) {
    // Android throws IllegalArgumentException for a receiver that is not registered; it is
    // swallowed so shutdown can unregister without tracking registration.
    try {
      super.unregisterReceiver(receiver);
    } catch (IllegalArgumentException iaException) {
    }
  }

  public static final void startDialog(Context candidate, String dialog, String state) {
    Intent intent = new Intent();
    intent.setClass(candidate, Main.class);
    intent.addCategory("android.intent.category.LAUNCHER");
    // NEW_TASK, CLEAR_TOP and CLEAR_TASK, so Main starts as the root of a fresh task.
    intent.addFlags(0x14008000);
    intent.setAction("com.jalrenix.app.action.START_DIALOG");
    if (!TextUtils.isEmpty(dialog)) {
      intent.putExtra("com.jalrenix.app.extra.DIALOG_NAME", dialog);
    }
    if (!TextUtils.isEmpty(state)) {
      intent.putExtra("com.jalrenix.app.extra.STATE", state);
    }
    candidate.startActivity(intent);
    // The start request is handed to the system first, then this process ends, together with this
    // service and its threads.
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  public final void postDialog(String dialog, String state) {
    // Runs the dialog task on the main thread.
    mainHandler.post(new PostDialogTask(this, dialog, state));
  }

  public final void postBootTask() {
    mainHandler.post(new BootTask(this));
  }

  public final void scheduleTimeout() {
    String tag = TAG;
    // A new Timer per call; TimeoutTask runs once, one second later, on that timer's thread.
    Timer timer = new Timer();
    timer.schedule(new TimeoutTask(this), 1000L);
  }

  public final WizzardStateManager getWizard() {
    return wizard;
  }

  public final void clearWizard(WizzardStateManager manager) {
    // getWizard returns null afterwards, until initializeServices creates a new manager.
    wizard = null;
  }

}
