/*
 * Runs the assistant's main screen. It starts and binds MAssistantService, and once the service
 * connects it builds the character, history, reaction, dock and web views. Conversations run as
 * StateMachine dialogs, driven by intents, dock taps, voice results and web-app calls through
 * handleIntent, startModel, selectSkill and onSelectAction. These stop the running dialog, push or
 * clear dialogStack and start a new StateMachine that reports back through dialogCallback. Each
 * state is first drawn into the hidden history and reaction panels and then brought forward by
 * swapLayers and the update runnables. status follows that cycle, and setStatus launches a skill
 * that startSkill postponed once status reaches IDLE or WAITING.
 */
package com.jalrenix.app;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ClipDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.jalrenix.app.animation.AnimationHost;
import com.jalrenix.app.animation.AnimationController;
import com.jalrenix.app.animation.BubbleController;
import com.jalrenix.app.animation.GirlView;
import com.jalrenix.app.animation.ImageSource;
import com.jalrenix.app.animation.SimpleAnimationListener;
import com.jalrenix.app.catalog.CatalogEntry;
import com.jalrenix.app.catalog.SkillCatalog;
import com.jalrenix.app.statemachine.EditType;
import com.jalrenix.app.statemachine.Conversation;
import com.jalrenix.app.statemachine.StateCallback;
import com.jalrenix.app.statemachine.DialogMachine;
import com.jalrenix.app.statemachine.StateMachine;
import com.jalrenix.app.statemachine.EditItem;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.statemachine.AssistantListItem;
import com.jalrenix.app.dialog.localization.Localization;
import com.jalrenix.app.dialog.localization.MapLocalization;
import com.jalrenix.app.dialog.localization.ResourceLocalization;
import com.jalrenix.app.dock.DockItemListener;
import com.jalrenix.app.dock.DockOpacityListener;
import com.jalrenix.app.dock.DockOpeningListener;
import com.jalrenix.app.dock.DockOrderStore;
import com.jalrenix.app.dock.DockView;
import com.jalrenix.app.dock.EntryInfo;
import com.jalrenix.app.journal.JournalController;
import com.jalrenix.app.offerwall.getjar.GetJarHelper;
import com.jalrenix.app.offerwall.getjar.GetJarItem;
import com.jalrenix.app.offerwall.getjar.RewardsReceiver;
import com.jalrenix.app.speech2.RecognitionDialog;
import com.jalrenix.app.speech2.VoiceRecognizer;
import com.jalrenix.app.service.AnimationResultCallback;
import com.jalrenix.app.service.AnimationService;
import com.jalrenix.app.service.BooleanCallback;
import com.jalrenix.app.service.ErrorService;
import com.jalrenix.app.service.LearningService;
import com.jalrenix.app.service.MediaPlayer;
import com.jalrenix.app.service.OfferWallService;
import com.jalrenix.app.service.OneShotFlag;
import com.jalrenix.app.service.SkillsService;
import com.jalrenix.app.service.SocialNetworkService;
import com.jalrenix.app.service.SpeechService;
import com.jalrenix.app.service.SpeechServiceCallback;
import com.jalrenix.app.service.StatisticsService;
import com.jalrenix.app.service.UtilityService;
import com.jalrenix.app.service.VerifierService;
import com.jalrenix.app.service.WebService;
import com.jalrenix.app.service.settings.UserSettings;
import com.jalrenix.app.service.vkontakte.FacebookAccount;
import com.jalrenix.app.skills.AssetSkill;
import com.jalrenix.app.skills.DialogSkill;
import com.jalrenix.app.skills.FileSkill;
import com.jalrenix.app.skills.Skill;
import com.jalrenix.app.skills.Skill2;
import com.jalrenix.app.skills.SkillListener;
import com.jalrenix.app.skills.SkillManager;
import com.jalrenix.app.skills.verification.VerificationException;
import com.jalrenix.app.skills.variables.VariableStore;
import com.jalrenix.app.skills.variables.VariableStoreManager;
import com.jalrenix.app.speech.SpeechFsm;
import com.jalrenix.app.ui.StringUtils;
import com.jalrenix.app.util.AppConfig;
import com.jalrenix.app.util.security.HelloLog;
import com.jalrenix.app.view.DateEditViewFactory;
import com.jalrenix.app.view.LoadingProgressView;
import com.jalrenix.app.view.ReactsIndicatedGallery;
import com.jalrenix.app.view.ViewUtil;
import com.jalrenix.app.web.WebAppChromeClient;
import com.jalrenix.app.web.WebAppClient;
import com.jalrenix.app.web.WebAppState;
import com.jalrenix.app.web.WebInteraction;
import com.jalrenix.app.wizzard.WizzardController;
import com.jalrenix.app.wizzard.WizzardView;
import com.jalrenix.voice.R;
import com.getjar.sdk.GetJarContext;
import com.getjar.sdk.GetJarManager;
import com.getjar.sdk.GetJarPage;
import com.mobileapptracker.MobileAppTracker;
import com.tapjoy.TapjoyConnect;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves as the listener for dock taps, dock opening and opacity, the mic-visibility flag,
 * animation loading and skill-registry events. onCreate and onAssistantConnected register it with
 * each source, and onDestroy detaches it from the same sources.
 */
public class Main extends BackgroundActivity implements ResultListener, 
DockOpacityListener, 
DockItemListener, 
DockOpeningListener, 
BooleanCallback, 
AnimationResultCallback,
SkillListener
{    
	
	static final String TAG = Main.class.getSimpleName();

	// Dialogs identifiers
	private static final int VOLUME_LEVEL_DIALOG = 49;
	/**
	 * These ids are passed to showDialog and matched again in onCreateDialog and onPrepareDialog,
	 * so each id must stay distinct; the results dialog uses 0.
	 */
	private static final int VOICE_RECOGNITION_DIALOG = 50;
	private static final int VOICE_RECOGNITION_RESULTS_DIALOG = 0;

	/**
	 * Bundle key under which onCreateDialog reads the list of recognized phrases for the results
	 * dialog.
	 */
	private static final String VOICE_RECOGNIZER_RESULTS = "voice_recoginder_results_key";

	/**
	 * Static, so it outlives a single Main instance. It holds "dialog.state" and is read by
	 * startFirstDialog. While it is non-null, onDestroy skips storing dialog variable models. The
	 * reset path in selectSkill and the end of onDestroy set it back to null.
	 */
	private static String pendingState;

	/**
	 * Static flags that limit each of the two skill-completion reports in selectSkill to one per
	 * process.
	 */
	private static boolean newsActionDone = false;
	private static boolean jokeActionDone = false;


	// Helper fields
	private MediaPlayer mediaPlayer;
	/**
	 * Records whether the dock was open when recognition started, so a later RESET_DIALOG intent
	 * expands the dock again instead of showing the panels.
	 */
	private boolean dockOpenedOnRecognition;
	/**
	 * Holds dialog arguments for the single-argument showDialog path and the last arguments passed
	 * to onPrepareDialog, which then forwards them to the concrete dialog.
	 */
	private Bundle dialogArgs;
	/**
	 * Set only inside the synchronized loadLocalization and read by localize and localizeText. It
	 * is null when the current skill supplies no phrase map.
	 */
	private volatile Localization localization;

	/**
	 * A skill that startSkill could not activate because status was busy. setStatus activates it
	 * and clears it when status next becomes IDLE or WAITING.
	 */
	private Skill2 pendingSkill;
	volatile SpeechService speechService;
	/**
	 * Set by selectDockSkill whenever a dialog is tied to a skill. selectSkill and
	 * startVoiceRecognition compare against it, and it selects which localization localize loads.
	 */
	volatile Skill2 currentSkill;

	private SkillManager skillRegistry;

	WebView entertainmentWebView;
	WebAppClient entertainmentWebClient;

	FrameLayout innerWebLayout;
	WebView innerWebView;
	private boolean innerWebOpen;
	WebAppState entertainmentState;
	WebInteraction webInteraction;
	/**
	 * True after onAssistantConnected. The first call to reloadPageIfNeeded clears it and posts a
	 * one-time reload; later calls reload directly.
	 */
	private boolean firstLoadPending;

	private FrameLayout containerLayout;
	private ViewGroup reactionWebAppPanel;

	private TextView webAppText;

	View webAppRecognition;
	ClipDrawable micLevelDrawable;
	VoiceRecognizer voiceRecognizer;

	private BroadcastReceiver dialogAnimationsReceiver;

	EditItem currentModel;

	private SkillInformedReceiver informedReceiver;

	JournalController journal;
	StringUtils uiController;
	GirlTouchHandler touchHandler;

	// GetJar fields
	private GetJarContext getJarContext;

	private GetJarPage getJarPage;

	private RewardsReceiver rewardsReceiver;

	LoadingProgressView loadingProgressView;

	/**
	 * Set after handleIntent starts a dialog and cleared in onStop. onRestart resumes the current
	 * dialog only when it is false.
	 */
	private boolean dialogStarted;

	private WizzardView wizzardView;

	private WizzardController wizzardController;

	/**
	 * Null until the bound service connects and null again after onDestroy, so most handlers check
	 * it before calling getService.
	 */
	volatile MAssistantService assistantService;
	StatisticsService statisticsService;
	/**
	 * Created lazily by addPendingTask. runPendingTasks runs it once and then drops it, so the
	 * next addPendingTask starts a new list.
	 */
	List pendingTasks;
	StateMachine currentDialog;

	ImageView backgroundImage;
	ViewGroup reactionPanelVisible, reactionPanelHidden, historyVisible, historyHidden, rootLayout;
	private ViewGroup mainLayout;

	DockView dock;

	View bottomButtonsPanel;
	ClipDrawable micLevelDrawableAlt;
	View focusedView;

	volatile EditType pendingAction;

	String pendingText;
	AnimationHost girlController;
	GirlView girlView;

	private Button themeButton;

	/**
	 * Holds two History entries created in onAssistantConnected. They are saved as a parcelable
	 * array under "history" and restored from it, and ViewUtil.setup receives them when the next
	 * view is built.
	 */
	ViewUtil.History[] historyStates;

	/**
	 * activateSkill sets it. swapLayers reads it once to choose between animating and resetting
	 * the reaction gallery, then clears it.
	 */
	boolean dialogChanged;
	boolean destroyed;
	private boolean resetRequested;
	BubbleController bubbleController;

	/**
	 * Stack of suspended dialogs beneath currentDialog; the last element is the top. openNotepad,
	 * onNoVoiceSearch and startModel without newStack push onto it, advanceDialog pops from it,
	 * and startModel with newStack empties it.
	 */
	final LinkedList dialogStack = new LinkedList();

	/**
	 * Mode last passed to updateNextView. While it is 1, setStatus records IDLE as WAITING.
	 */
	int reactionMode = 0;

	/**
	 * Queue of SchedulableTask objects drained by tickStates. It is cleared when a postponed skill
	 * starts from WAITING, and again in onDestroy.
	 */
	LinkedList pendingCallbacks = new LinkedList();
	/**
	 * Reaction texts supplied through setReactList. startVoiceRecognition passes them to the
	 * recognition dialog while web-app dialogs are shown.
	 */
	String[] reactList = new String[0];

	/**
	 * Mirrors the utils service's mic-visible flag through setMicIcon. When true, the mic button
	 * starts speech recognition; when false, it starts the "about_me" skill.
	 */
	private boolean micMode = false;
	final SpeechFsm speechPrompter = new SpeechFsm();
	/**
	 * Registered with the animation service in onAssistantConnected. onRestart checks whether it
	 * is set before resuming the current dialog.
	 */
	private final OneShotFlag oneShotFlag = new OneShotFlag();
	/**
	 * True from the moment the recognition dialog is shown until an intent in the
	 * RECOGNITION_RESULT category arrives. While true, startDialogModel does not speak.
	 */
	boolean recognitionShown = false;

	private MobileAppTracker adMobTracker = null;

	/**
	 * Tracks the draw/speak cycle. Only IDLE or WAITING lets startSkill run a skill immediately,
	 * and isBusy reports any value other than IDLE.
	 */
	ProcessState status = ProcessState.IDLE;

	private final BroadcastReceiver recognitionReceiver = new RecognitionReceiver(this);

	private StateCallback dialogCallback = new MainHandler(this);

	Conversation conversationListener = new ConversationListenerImpl(this);    

	final View.OnClickListener phraseClickListener = new PhraseClickListener(this);
	final Handler mainHandler = new MainMessageHandler(this);

	final Runnable historyUpdateRunnable = new HistoryUpdateRunnable(this);
	final Runnable reactionUpdateRunnable = new ReactionUpdateRunnable(this);

	SimpleAnimationListener animationListener = new AnimationListenerImpl(this, (byte) 0);
	private AnimationController animationStateListener = new AnimationStateListenerImpl(this);

	private AssistantServiceCallback assistantCallback = new MainServiceListener(this);

	/**
	 * Lifecycle actions run from onStart, onCreate, onDestroy and onStop respectively.
	 */
	private final ServiceAction startAction = new StartServiceAction(this);
	private final ServiceAction createAction = new CreateServiceAction(this);
	private final ServiceAction destroyAction = new DestroyServiceAction(this);
	private final ServiceAction stopAction = new StopServiceAction(this);

	SpeechServiceCallback speechCallback =  new SpeechServiceCallbackImpl(this);
	private final BroadcastReceiver screenReceiver = new ScreenReceiver(this);   

	void swapLayers() 
	{
		// After onDestroy the view groups are emptied and nulled, so a swap arriving late returns
		// here.
		if ( destroyed ) 
		{
			return;
		}

		// The status stays SWAPING_LAYRES until tickStates sets IDLE after the next view is ready.
		setStatus( ProcessState.SWAPING_LAYRES );
		ViewUtil util = ViewUtil.getInstance();
		util.resetAnimation( historyHidden.findViewById( R.id.currentPhraseScroll ) );

		// The reactions animate in only when neither the recognition dialog nor the dock covers
		// them. If dialogChanged is false, they are reset without animation.
		if ( !recognitionShown && !dock.isOpened() ) 
		{
			if ( dialogChanged ) 
			{
				util.animateGalleryChildren( reactionPanelHidden );
			} 
			else 
			{
				util.resetAnimation( reactionPanelHidden );
			}
		} 
		else 
		{
			// Recognition dialog is shown or dock is opened
			util.dimGalleryChildren( reactionPanelHidden );
		}

		// Cleared here so that only the first swap after a skill change animates the gallery
		// children.
		dialogChanged = false;

		// While the journal is visible, the hidden panels stay hidden so they do not appear over
		// it.
		if ( journal == null || !journal.isVisible() ) 
		{
			historyHidden.setVisibility( View.VISIBLE );
			reactionPanelHidden.setVisibility( View.VISIBLE );
		}

		// Posting runs both update runnables after the pending layout pass, on the UI thread.
		historyHidden.post( historyUpdateRunnable );
		reactionPanelHidden.post( reactionUpdateRunnable );
	}

	/**
	 * Runs once the new panels are in front. It speaks the model, points the character's phrase
	 * view at the visible history scroll, and then tickStates sets IDLE, which drains queued
	 * callbacks.
	 */
	void onNextViewReady() 
	{
		startDialogModel( currentModel );

		if ( girlController != null ) 
		{
			View scroll = historyVisible.findViewById( R.id.currentPhraseScroll );
			girlController.setPhraseView( scroll );
			girlController.showPhrase();
		}

		tickStates();
	}

	/**
	 * Runs each queued ServiceAction in insertion order, then empties the list and discards it. An
	 * empty or absent list does nothing.
	 */
	void runPendingTasks() 
	{
		if ( pendingTasks != null && !pendingTasks.isEmpty() ) 
		{
			for ( Object object : pendingTasks ) 
			{
				( (ServiceAction) object ).execute();
			}
			pendingTasks.clear();
			pendingTasks = null;
		}
	}

	/**
	 * Fetched lazily from the bound service and cached. It returns null while the service is not
	 * yet connected and stays uncached until then.
	 */
	StatisticsService getStatisticsService() 
	{
		if ( statisticsService == null ) 
		{
			if ( assistantService == null ) 
			{
				return null;
			}
			statisticsService = (StatisticsService) assistantService.getService( "statistics" );
		}
		return statisticsService;
	}

	void hideWebAppRecognition() 
	{
		webAppRecognition.startAnimation( StringUtils.createFadeOut( 400 ) );
		webAppRecognition.setVisibility( View.INVISIBLE );
	}

	void showRecognitionThinking() 
	{
		webAppRecognition.findViewById( R.id.on_off_air ).setBackgroundResource( R.drawable.off_air );
		( (AnimationDrawable) findViewById( R.id.recognition_progress ).getBackground() ).start();
		findViewById( R.id.recognition_progress ).setVisibility( View.VISIBLE );
		( (TextView) webAppRecognition.findViewById( R.id.status ) ).setText( R.string.voice_recognition_thinking );
	}

	void showRecognitionReady() 
	{
		webAppRecognition.findViewById( R.id.on_off_air ).setBackgroundResource( R.drawable.on_air );
		( (TextView) webAppRecognition.findViewById( R.id.status ) ).setText( R.string.voice_recognition_speak );
	}

	void clearPendingAction() 
	{
		pendingAction = null;
	}

	void clearCurrentSkill() 
	{
		currentSkill = null;
	}

	/**
	 * Maps a recognizer RMS value onto a ClipDrawable level. Values of 10 or less give 0, and
	 * larger values start at 5150.
	 */
	void setMicLevel(float rms) 
	{
		// For example, rms 20 gives round(20 / 40 * 4850) + 5150 = 2425 + 5150 = 7575, and rms 40
		// gives exactly 10000, the top of a ClipDrawable's level range.
		int level = rms > 10.0F ? Math.round( Math.abs( rms ) / 40.0F * 4850.0F ) + 5150 : 0;
		micLevelDrawable.setLevel( level );
	}

	void postFocusEditText(EditText editText) 
	{
		focusEditText( editText );
	}

	/**
	 * The list is a CopyOnWriteArrayList, so runPendingTasks iterates over a snapshot even if a
	 * task is added meanwhile.
	 */
	void addPendingTask(ServiceAction task) 
	{
		if ( pendingTasks == null ) 
		{
			pendingTasks = new CopyOnWriteArrayList();
		}
		pendingTasks.add( task );
	}

	void selectAction(EditType type, View view, int stateID, Object reaction) 
	{
		onSelectAction( type, view, stateID, reaction, true );
	}

	void showInJournal(EditItem model) 
	{
		setStatus( ProcessState.UPDATING_NEXT_VIEW );
		journal.bindSuite( model );
	}

	/**
	 * Builds the next state into the hidden history and reaction panels through ViewUtil.setup,
	 * records the mode and model, and then applies any text carried in by a START_DIALOG intent.
	 */
	void updateNextView(EditItem model, int mode) 
	{
		if ( destroyed ) 
		{
			return;
		}

		reactionMode = mode;
		setStatus( ProcessState.UPDATING_NEXT_VIEW );
		ViewUtil.getInstance().setup( rootLayout, historyHidden, reactionPanelHidden, conversationListener, mainHandler, model, historyStates, mode, phraseClickListener );
		currentModel = model;

		// pendingText is consumed once, whatever the model type. It is cleared even when the model
		// is null or has no type.
		if ( pendingText != null ) 
		{
			String text = pendingText;
			if ( model != null ) 
			{
				EditType type = model.getType();
				if ( type != null ) 
				{
					switch ( type ) 
					{
					case TEXT_EDIT:
					{
						EditText editText = (EditText) reactionPanelHidden.findViewById( R.id.editText );
						editText.setText( text );
						focusEditText( editText );
						break;
					}
					case TWO_TEXT_EDITS:
					{
						EditText editText = (EditText) reactionPanelHidden.findViewById( R.id.editText1 );
						editText.setText( text );
						focusEditText( editText );
						break;
					}
					// The text must be epoch milliseconds. For example, text of 0 puts the picker
					// at the calendar date for time 0 in the device zone. Text that is not a
					// number leaves the picker unchanged.
					case DATE_EDIT:
					{
						DatePicker picker = (DatePicker) reactionPanelHidden.findViewById( R.id.DatePicker01 );
						long millis;
						try 
						{
							millis = Long.parseLong( text );
						} 
						catch ( NumberFormatException e ) 
						{
							break;
						}
						Calendar calendar = Calendar.getInstance();
						calendar.setTimeInMillis( millis );
						// When the model does not allow every date, the shared listener from
						// DateEditViewFactory is attached; otherwise no listener is attached.
						DatePicker.OnDateChangedListener listener = !model.isAnyDateAllowed() ? DateEditViewFactory.getDateListener() : null;
						try 
						{
							picker.init( calendar.get( Calendar.YEAR ), calendar.get( Calendar.MONTH ), calendar.get( Calendar.DAY_OF_MONTH ), listener );
						} 
						catch ( IllegalArgumentException e ) 
						{
							// Date out of the picker's range, keep the picker as is
						}
						break;
					}
					// The text is a count of seconds since midnight. For example, 45000 gives hour
					// 45000 / 3600 = 12 and minute (45000 - 43200) / 60 = 30. Text that fails to
					// parse leaves seconds at -1, and the picker is not changed.
					case TIME_EDIT:
					{
						TimePicker picker = (TimePicker) reactionPanelHidden.findViewById( R.id.timePicker );
						int seconds = -1;
						try 
						{
							seconds = Integer.parseInt( text );
						} 
						catch ( NumberFormatException e ) 
						{
						}
						if ( seconds != -1 ) 
						{
							int hours = seconds / 3600;
							picker.setCurrentHour( hours );
							picker.setCurrentMinute( ( seconds - hours * 60 * 60 ) / 60 );
						}
						break;
					}
					default:
						break;
					}
				}
			}
			pendingText = null;
		}
	}

	void openModel(EditItem model, boolean newStack) 
	{
		startModel( model, newStack );
	}

	void returnToCaller() 
	{
		advanceDialog( null, null );
	}

	static void advanceDialogOf(Main main, Integer state, EditType callback) 
	{
		main.advanceDialog( state, callback );
	}

	void hideKeyboard(EditText editText) 
	{
		( (InputMethodManager) getApplicationContext().getSystemService( Context.INPUT_METHOD_SERVICE ) )
				.hideSoftInputFromWindow( editText.getWindowToken(), 0 );
	}

	void updateStatus(ProcessState newStatus) 
	{
		setStatus( newStatus );
	}

	void applyModelImage(EditItem model) 
	{
		ViewUtil.getInstance().setHistoryImage( model.getImage() );
	}

	/**
	 * Passes recognized phrases to the entertainment page as a JavaScript array of single-quoted,
	 * escaped strings. For example, {"hi", "it's"} loads javascript:recognized(['hi', 'it\'s']);,
	 * and an empty array loads recognized([]).
	 */
	void sendRecognized(String[] results) 
	{
		String array = "[";
		for ( int i = 0; i < results.length; i++ ) 
		{
			array = array + "'" + escapeJsString( results[ i ] ) + "'";
			if ( i != results.length - 1 ) 
			{
				array = array + ", ";
			}
		}
		array = array + "]";
		entertainmentWebView.loadUrl( "javascript:recognized(" + array + ");" );
	}

	/**
	 * Brings Notepad to the front with CLEAR_TOP and SINGLE_TOP, closes the menu, and parks the
	 * running dialog on dialogStack so the stack can later resume it.
	 */
	void openNotepad() 
	{
		Intent intent = new Intent( this, Notepad.class );
		intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
		intent.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP );
		startActivity( intent );
		overridePendingTransition( R.anim.slide_top_to_bottom, R.anim.no_animation );
		uiController.closeMenu();

		if ( currentDialog != null ) 
		{
			dialogStack.add( currentDialog );
			currentDialog = null;
		}
	}

	/**
	 * Called once the screen is ready to show. It makes the character, dock and buttons visible
	 * and fits the character image to the view. Then it either handles the launch intent's extras
	 * or starts the first dialog.
	 */
	void showMainScreen() 
	{
		if ( assistantService != null ) 
		{
			assistantService.setCurrentActivity( this );
		}

		populateDock();
		girlView.setVisibility( View.VISIBLE );
		dock.setVisibility( View.VISIBLE );
		bottomButtonsPanel.setVisibility( View.VISIBLE );

		// The matrix scales the 320-wide artwork to the view's actual width. The touch handler
		// receives the same matrix, so touch points map onto the scaled image.
		Matrix matrix = createScaleMatrix( 320, girlView.getWidth() );
		girlView.setImageMatrix( matrix );

		View touchableView = findViewById( R.id.touchableView );
		touchHandler = new GirlTouchHandler( this, girlView, girlController, touchableView.getWidth(), touchableView.getHeight(), matrix );
		touchableView.setOnTouchListener( touchHandler );

		// A launch intent with non-empty extras is handed to handleIntent; otherwise the greeting
		// or pending dialog starts.
		Intent intent = getIntent();
		if ( intent != null && intent.getExtras() != null && !intent.getExtras().isEmpty() ) 
		{
			handleIntent( intent );
		} 
		else 
		{
			startFirstDialog();
		}

		// A voice-recognition launch is handled a second time here and also opens the recognizer,
		// since handleIntent may have only stored this intent while the service was missing.
		Intent current = getIntent();
		if ( "com.jalrenix.app.action.START_VOICE_RECOGNITION".equals( current.getAction() ) ) 
		{
			handleIntent( current );
			startVoiceRecognition();
		}
	}

	/**
	 * Records "no_voice_search" as the last error and opens the "errors" dialog through a
	 * START_DIALOG intent. Any running dialog is first pushed onto dialogStack, and a text-entry
	 * state gets its field focused first.
	 */
	void onNoVoiceSearch() 
	{
		if ( assistantService == null ) 
		{
			return;
		}

		ErrorService errors = (ErrorService) assistantService.getService( "errors" );
		if ( errors == null ) 
		{
			return;
		}

		errors.setLastError( "no_voice_search" );

		if ( currentDialog != null ) 
		{
			if ( currentDialog.getCurrentStateType() == EditType.TEXT_EDIT || currentDialog.getCurrentStateType() == EditType.TWO_TEXT_EDITS ) 
			{
				focusEditField();
			}
			dialogStack.add( currentDialog );
		}

		Intent intent = new Intent( "com.jalrenix.app.action.START_DIALOG" );
		intent.putExtra( "com.jalrenix.app.extra.DIALOG_NAME", "errors" );
		handleIntent( intent );
	}

	/** Shows the "errors" dialog as onNoVoiceSearch does: the current dialog is stacked and goes on after it. */
	public final void showErrors() 
	{
		runOnUiThread( new ShowErrorsRunnable(this) );
	}

	void openIntent(Intent intent) 
	{
		handleIntent( intent );
	}

	@Override
	public final void onSkillsReady() 
	{
		runOnUiThread(new MainUpdateRunnable(this));
	}    

	/**
	 * Only removals of dialogs that are not dynamic refresh the screen, on the UI thread.
	 */
	@Override
	public final void onDialogRemoved(String dialogName, boolean isDynamic) 
	{
		if ( !isDynamic ) 
		{
			runOnUiThread( new DialogRemovedRunnable(this) );
		} 
	}    

	@Override
	public final void onSkillEvent(String ActionLabel, String dialogName, VerificationException e) 
	{
		// For example, label "Load", message "bad" and state "S1" give "Load. bad in state [S1]".
		// Without a state, the result is "Load. bad".
		String message = e.state != null? String.format("%s. %s in state [%s]", ActionLabel, e.getMessage(), e.state )
		: String.format("%s. %s", ActionLabel, e.getMessage());

		runOnUiThread( new ShowSkillErrorRunnable(this, message) );

		// The same details go to statistics as a "SkillError" event, with the error code written
		// as a string.
		Map map = new HashMap();
		map.put("skill", dialogName);
		map.put("message", e.getMessage());
		map.put("error", String.valueOf(e.error));
		map.put("state", e.state);
		map.put("what", e.what);
		new StatisticsServiceTask( this, "SkillError", map ).execute();
	}

	/**
	 * entertainmentState is taken here, so it is set before onCreate's later callbacks and
	 * onAssistantConnected use it.
	 */
	@Override
	protected void onStart() 
	{
		super.onStart();
		startAction.execute();             
		entertainmentState = WebAppState.getInstance();
	}

	@Override
	protected void onNewIntent(Intent intent) 
	{
		intent = normalizeIntent( intent );

		// A recognition result means the recognition dialog has closed, so startDialogModel may
		// speak again.
		if ( intent.hasCategory( "com.jalrenix.app.category.RECOGNITION_RESULT" ) ) 
		{
			recognitionShown = false;
		} 

		String action = intent.getAction();
		// After recognition, the screen returns to where it was: the dock is expanded again if
		// recognition collapsed it, and the panels are shown otherwise.
		if ( "com.jalrenix.app.action.RESET_DIALOG".equals( action ) ) 
		{
			if ( dockOpenedOnRecognition ) 
			{
				dock.expand();
			}  
			else 
			{
				showPanels();
			}
		} 
		else if ( "com.jalrenix.app.action.START_VOICE_RECOGNITION".equals( action ) ) 
		{
			handleIntent( intent );
			// Enable Voice Recognition
			startVoiceRecognition();
		} 
		/* GetJar related actions start */
		else if ( "com.jalrenix.app.action.ACTION_SHOW_GET_JAR_REWARD_PAGE".equals( action ) ) 
		{
			// The product comes from the card extras when both id and name are present; otherwise
			// a default item is built from the stored pending reward. A missing amount or price
			// reads as 0.
			if ( getJarContext != null ) 
			{
				UserSettings storage = UserSettings.getInstance(this);

				// Resolve GetJar product which need to be purchased
				GetJarItem getJarConsumableProduct = null;
				Bundle extras = intent.getExtras();

				if ( extras != null ) 
				{
					String itemId = extras.getString("GETJAR_CARD_ID");
					String itemName = extras.getString("GETJAR_CARD_NAME");
					Integer currencyAmount = extras.getInt("GETJAR_CARD_AMOUNT");
					Integer price = extras.getInt("GETJAR_CARD_VALUE");

					if ( !TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(itemName) && currencyAmount != null && price != null ) 
					{
						getJarConsumableProduct = GetJarHelper.createItem(this, itemId, itemName, currencyAmount.intValue(), price.intValue());
					}
				}

				if ( getJarConsumableProduct == null ) 
				{
					// Fall back to the pending reward
					getJarConsumableProduct = GetJarHelper.createDefaultItem(this, storage.getPendingReward());
				}

				// The receiver state is reset before the page opens, so a result from an earlier
				// page is not mixed in.
				rewardsReceiver.resetState();
				getJarPage.setConsumableProduct(getJarConsumableProduct.productId, getJarConsumableProduct.priceLabel, getJarConsumableProduct.description, getJarConsumableProduct.cost);
				getJarPage.showPage();
			}
		} 
		/* GetJar related actions end */
		else if ( "com.jalrenix.app.action.DIAGNOSTICS".equals( action ) ) 
		{
			String s = intent.getStringExtra( "com.jalrenix.app.extra.EXTRA_DIAGNOSTIC_MESSAGE" );
			Toast.makeText( getApplicationContext(), s, Toast.LENGTH_LONG ).show();
		} 
		else if ( null != assistantService ) 
		{
			if ( null == assistantService.getCurrentActivity() ) 
			{
				assistantService.setCurrentActivity(this);
			} 
			handleIntent( intent );
		}
	}

	/**
	 * An intent relaunched from the recent-apps history is swapped for a bare one, so its old
	 * action and extras are not handled again. The result becomes the activity's intent either
	 * way.
	 */
	private Intent normalizeIntent( Intent intent ) 
	{
		if ( intent != null && ( intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY ) != 0 ) 
		{
			// Intent relaunched from history is replaced by a plain one
			intent = new Intent( getApplicationContext(), Main.class );
		}

		setIntent( intent );           
		return intent;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{           
		super.onCreate(savedInstanceState);

		if(!HelloLog.verifySignature(this)) 
		{
			Toast.makeText(this, R.string.toast_fail_signature, Toast.LENGTH_LONG).show();
			finish();
		}

		// A stored licensing failure flag shows a message and finishes the activity.
		boolean isLicenseVerificationFailed = PreferenceStore.getInstance(this).getBoolean("is_license_dont_allow", false);		            
		if ( isLicenseVerificationFailed ) {			        	
			Toast.makeText(this, R.string.toast_fail_licensing, Toast.LENGTH_SHORT).show();	
			finish();
		}	

		// The offer SDK connects using the app id and secret read from AppConfig, only when
		// StringUtils reports it enabled.
		if ( StringUtils.isTapjoyEnabled( getApplicationContext() ) ) 
		{			 
			TapjoyConnect.requestTapjoyConnect(getApplicationContext(), AppConfig.getInstance(getApplicationContext()).getString("TAPJOY_APPID", (String) null), AppConfig.getInstance(getApplicationContext()).getString("TAPJOY_SECRET", (String) null));
		}
		// The tracker is built from the advertiser id and key in AppConfig, and its debug switch
		// is turned on first in debug builds.
		if ( StringUtils.isTrackingEnabled( this ) ) 
		{
			String advertiser = AppConfig.getInstance( this ).getString("MAT_ID", (String) null);
			String key = AppConfig.getInstance( this ).getString("MAT_KEY", (String) null);
			adMobTracker = new MobileAppTracker(getBaseContext(), advertiser, key);
			if (AppConfig.isDebug(this)) 
			{
				MobileAppTracker.a(true);
			}
			adMobTracker.a();			
		}

		skillRegistry = SkillManager.getInstance( getApplicationContext() );

		Intent intent = getIntent();
		normalizeIntent( intent );

		// createAction runs before the window and layout are set up.
		createAction.execute();

		Window window = getWindow();            
		window.setFormat( PixelFormat.RGBA_8888 );
		window.addFlags( WindowManager.LayoutParams.FLAG_DITHER );

		// A launch with aboveLockScreen set lets the window show over, and dismiss, the keyguard.
		if ( intent != null && intent.getBooleanExtra( "aboveLockScreen", false ) ) 
		{
			window.addFlags( WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			window.addFlags( WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD );
		}

		// The platform requires requestFeature before setContentView.
		window.requestFeature( Window.FEATURE_NO_TITLE );

		setContentView( R.layout.main );

		backgroundImage = (ImageView) findViewById( R.id.background );
		setupBackground( backgroundImage );

		girlView = (GirlView) findViewById( R.id.girlView );
		// The character and dock stay invisible until showMainScreen, after the service connects.
		girlView.setVisibility(View.INVISIBLE);

		dock = (DockView) findViewById( R.id.dock );        
		dock.setVisibility(View.INVISIBLE);
		dock.setOnItemClickListener( this );
		dock.setOnOpeningListener( this );
		dock.setOpacityListener( this );

		themeButton = (Button) findViewById( R.id.themeButton );

		// Start and bind the assistant service
		MAssistantService.start( getApplicationContext() );
		// Binding is asynchronous. Most view setup waits for assistantCallback, which leads to
		// onAssistantConnected.
		MAssistantService.bindService( getApplicationContext(), assistantCallback );

		// Get account authenticator response
		AccountAuthenticatorResponse authenticatorResponse = (AccountAuthenticatorResponse) intent.getParcelableExtra( AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE );

		// Started as an account authenticator, the activity answers the request immediately with
		// ERROR_CODE_CANCELED.
		if ( null != authenticatorResponse ) 
		{
			Bundle answer = new Bundle();                
			answer.putInt( AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_CANCELED );
			authenticatorResponse.onResult( answer );
		}

		// Listens for the action saying that dialog animations are not available; onDestroy
		// unregisters it.
		dialogAnimationsReceiver = new DialogAnimationsReceiver(this);
		IntentFilter filter = new IntentFilter("com.jalrenix.app.DIALOG_ANIMATIONS_NOT_AVAILABLE_ACTION");
		registerReceiver(dialogAnimationsReceiver, filter);

		findViewById(R.id.btn_mic).setOnClickListener(new MicClickListener(this));

		View view = findViewById( R.id.btn_notepad );
		view.setOnClickListener( new NotepadClickListener(this, view) );

		// The recognizer uses the application context. Its results go to a MicRecognitionListener.
		voiceRecognizer = new VoiceRecognizer( this.getApplicationContext() );
		voiceRecognizer.setCallback( new MicRecognitionListener(this, (byte) 0) );                 

		skillRegistry.addListener( (SkillListener) this );

		uiController = new StringUtils( this, dock );

		loadingProgressView = (LoadingProgressView) findViewById(R.id.loading_progress_view);

		wizzardView = (WizzardView) findViewById( R.id.vw_wizzard );

		// Recognition results and screen on/off reach the screen from its creation; onStop and
		// onRestart unregister and register them again.
		registerScreenReceivers();
	}

	/**
	 * Requires assistantService to be connected, since it calls getService; onAssistantConnected
	 * and onRestart call it. When the helper reports the SDK configured, it creates the rewards
	 * receiver once, builds a new context and page, and passes the receiver to the offer-wall
	 * service. A failure while building them returns early, leaving the offer-wall service without
	 * the receiver.
	 */
	private void initGetJar() 
	{
		// Initialize GetJar context and page if possible
		if ( GetJarHelper.isConfigured(this) ) 
		{
			try 
			{
				// Initialize rewards receiver if needed
				if ( rewardsReceiver == null ) 
				{
					rewardsReceiver = new RewardsReceiver(mainHandler);
				}

				// Initialize GetJar context
				getJarContext = GetJarManager.createContext(GetJarHelper.getToken(getApplicationContext()), getApplicationContext(), rewardsReceiver);
				getJarPage = new GetJarPage(getJarContext);

			} 
			catch ( Exception e ) 
			{
				return;
			}

			OfferWallService offerWallService = (OfferWallService) assistantService.getService( "offerwall" );
			if ( offerWallService != null ) 
			{
				offerWallService.setRewardsReceiver( rewardsReceiver );
			}
		}
	}

	/**
	 * Hides the panels, and when asked, pauses the character animation if it is running.
	 */
	@Override
	public final void onVisibilityChanged(boolean checkIfAlive) 
	{
		hidePanels();

		if ( checkIfAlive && girlController != null && girlController.isRunning() ) 
		{
			girlController.pause();
		}
	}

	private void hidePanels() 
	{
		hideReactions();

		// The fade-out happens only between states (status IDLE), and not in entertainment mode. A
		// raised character is moved down again.
		if( reactionPanelVisible != null && status == ProcessState.IDLE ) 
		{
			if ( !entertainmentState.isEntertainmentMode() ) 
			{
				reactionPanelVisible.clearAnimation();
				ViewUtil.getInstance().animateFadeOut(reactionPanelVisible);
			}
			if ( ViewUtil.getInstance().isGirlUp() ) 
			{
				ViewUtil.getInstance().moveGirl( false, rootLayout);
			}
		}

		// The web-app reaction panel fades out only when web dialogs are shown and the panel is
		// visible.
		if ( entertainmentState.areDialogsShown() && reactionWebAppPanel.getVisibility() == View.VISIBLE ) 
		{
			reactionWebAppPanel.clearAnimation();
			reactionWebAppPanel.startAnimation(StringUtils.createFadeOut( 400 ));
			reactionWebAppPanel.setVisibility( View.GONE );
		}

		if ( journal!=null ) 
		{
			journal.setButtonHidden( true );
		}
	}

	/**
	 * Mirrors hidePanels. The reaction gallery animates back only when idle outside entertainment
	 * mode, and the web-app panel returns only if it is hidden.
	 */
	private void showPanels() 
	{
		if ( reactionPanelVisible != null && status == ProcessState.IDLE && !entertainmentState.isEntertainmentMode() ) 
		{
			reactionPanelVisible.clearAnimation();
			ViewUtil.getInstance().animateGalleryChildren( reactionPanelVisible );
		}

		if ( journal!=null ) 
		{
			journal.setButtonHidden( false );
		}

		if ( entertainmentState.areDialogsShown() && reactionWebAppPanel!=null && 
				reactionWebAppPanel.getVisibility() != View.VISIBLE ) 
		{
			reactionWebAppPanel.clearAnimation();
			ViewUtil.getInstance().animateGalleryChildren( reactionWebAppPanel );
			reactionWebAppPanel.setVisibility( View.VISIBLE );
		}
	}

	/**
	 * Moves the character to fit the current state type, shows the panels again and resumes a
	 * stopped animation.
	 */
	@Override
	public final void onDockClosed() 
	{
		if ( currentDialog!=null ) 
		{
			ViewUtil.getInstance().requestGirlMove( currentDialog.getCurrentStateType(), rootLayout );
		}
		showPanels();

		if ( girlController != null && !girlController.isRunning() ) 
		{
			girlController.resume();
		}
	}

	/**
	 * Handles a dock choice. The tag "reset" wipes preferences and closes everything. Any other
	 * tag starts its skill, installs it first through the skills service when the registry needs
	 * an update, or does nothing if the skill is already current. It returns true except when the
	 * tag is not "reset", no update is required, the skill differs from the current one, and
	 * execution reaches none of these branches.
	 */
	@Override
	public final boolean selectSkill(Object tag) 
	{
		boolean handled = false;
		// Web-app dialogs and entertainment mode are reset unless the tag names the skill already
		// current.
		boolean needsClean = currentSkill == null || ! tag.equals( currentSkill.getId() );

		if ( needsClean ) 
		{
			resetDialogState();
		}

		// Reset clears the default preferences and the "skills" store, sets pendingState to null
		// so the next start opens the greeting, runs ResetRunnable on its own thread, and finishes
		// every dialog and the activity.
		if ( tag.equals( "reset" ) ) 
		{              
			pendingState = null;

			// Clear all stored preferences
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( getApplicationContext() );                        
			SharedPreferences.Editor editor = preferences.edit();        
			editor.clear();
			editor.commit();            

			editor = getSharedPreferences( "skills", 0 ).edit();
			editor.clear();                         
			editor.commit();

			new Thread( new ResetRunnable(this) ).start();                                    

			finishAll(); 
		}   
		else 
		{
			Skill2 skill = skillRegistry.getSkill( tag.toString() );

			// When the registry needs an update, the chosen skill is queued for install and the
			// "install_and_update_skills" dialog opens on a new stack. If the skills service is
			// missing, the tap counts as handled with nothing shown.
			if ( skillRegistry.isUpdateRequired() ) 
			{
				SkillsService skills = (SkillsService) assistantService.getService( "skills" );

				if ( skills == null ) 
				{
					handled = true;
				} 
				else 
				{
					skills.install( skill );

					EditItem model = new EditItem();
					model.setDialogName( "install_and_update_skills" );

					startModel( model, true );
					handled = true;
				}
			} 
			else if ( currentSkill == skill ) 
			{
				// Requested skill is already active
				handled = true;
			} 
			else 
			{
				// The visible reactions are hidden at once, so old choices are not tapped while
				// the skill starts.
				reactionPanelVisible.setVisibility( View.INVISIBLE );
				startSkill( skill );

				// Completion of the "news" or "joke" skill is reported once per process, compared
				// without regard to case.
				if ( StringUtils.isTapjoyEnabled( getApplicationContext() ) ) 
				{
					String ActionLabel = skill.getId();

					if ( !newsActionDone && ActionLabel.compareToIgnoreCase( "news" ) == 0 ) 
					{
						newsActionDone = true;                            
						TapjoyConnect.getTapjoyConnectInstance().actionComplete( "<TAPJOY_NEWS_ACTION_ID>" );
					} 
					else if ( !jokeActionDone && ActionLabel.compareToIgnoreCase( "joke" ) == 0 ) 
					{
						jokeActionDone = true;
						TapjoyConnect.getTapjoyConnectInstance().actionComplete( "<TAPJOY_JOKE_ACTION_ID>" );
					}
				}
				handled = true;
			}
		}

		return handled;
	}

	/**
	 * Runs the skill at once when status is IDLE or WAITING, after stopping any speech. Otherwise
	 * it stores the skill as pendingSkill, replacing any earlier one, until setStatus applies it.
	 */
	public final void startSkill(Skill2 skill) 
	{
		if ( status == ProcessState.IDLE || status == ProcessState.WAITING ) 
		{
			speechPrompter.onStopSpeech();
			activateSkill( skill );
		} 
		else 
		{
			// Skill start is postponed until the current status allows it
			pendingSkill = skill;
		}
	}

	/**
	 * Works out which dialog a skill opens: an informed skill goes through the "learning" dialog
	 * at CHECK_IF_INFORMED with the skill handed to the learning service, a DialogSkill opens its
	 * named dialog, and any other skill opens the dialog named by its id. The skill title is
	 * shown, and the dialog starts on a new stack.
	 */
	private void activateSkill( Skill2 skill ) 
	{
		EditItem model = new EditItem();

		String state = null;
		String name;

		boolean informed = skill.isInformed();

		if ( informed ) 
		{
			LearningService learning = (LearningService) assistantService.getService( "learning" );
			learning.setSkill( skill );
			name = "learning";
			state = "CHECK_IF_INFORMED";
		} 
		else if ( skill instanceof DialogSkill ) 
		{
			name = ((DialogSkill) skill).getDialogName();
		} 
		else 
		{
			name = skill.getId();
		}

		model.setDialogName( name );              
		if ( state != null ) 
		{
			model.setStateName( state );
		}

		// Makes the next swapLayers animate the reaction gallery as a fresh skill.
		dialogChanged = true;

		String attr = skill.getTitle();
		themeButton.setText( attr );

		// SELECT with the theme button as focus records the title as the user's choice for the
		// phrase refresh.
		pendingAction = EditType.SELECT;
		focusedView = themeButton;

		if ( status == ProcessState.IDLE ) 
		{
			//Status is checked not to confuse phrase which is in progress
			refreshCurrentPhrase();
		}      

		// The title is shown before the model starts, so it comes before the new dialog's first
		// state.
		dialogCallback.showText( attr );
		startModel( model, true );
	}

	/**
	 * Runs once the bound service is available. It wires the mic flag, loads stored variables, and
	 * finds and hides the panels. It also sets up the inner and entertainment web views, the
	 * player, the animation listeners, the character controller, the journal, the offer wall and
	 * the setup wizard. Most fields used by later handlers are first assigned here.
	 */
	final void onAssistantConnected() 
	{
		VerifierService verifier = (VerifierService) assistantService.getService( "verifier" );
		if ( verifier != null ) 
		{
			// Asks the verifier service to run "checkRetryAccess" with this activity and no
			// arguments.
			verifier.invokeMethod( this, "checkRetryAccess", null ); 
		}

		loadingProgressView.startHints();

		((UtilityService)assistantService.getService( "utils" )).setMicListener( (BooleanCallback) this );                        

		// The mic icon starts from the utils service's current flag; later changes arrive through
		// setEnabled.
		setMicIcon( ((UtilityService)assistantService.getService( "utils" )).isMicVisible().booleanValue() );
		VariableStoreManager.getInstance( assistantService ).load();

		bottomButtonsPanel = findViewById( R.id.bottom_buttons_panel );

		girlView = (GirlView) findViewById( R.id.girlView );
		girlView.setVisibility(View.INVISIBLE);

		rootLayout = (ViewGroup) findViewById( R.id.root );
		mainLayout = (ViewGroup) findViewById( R.id.main );

		historyVisible = (ViewGroup) findViewById( R.id.historyVisible );
		historyHidden = (ViewGroup) findViewById( R.id.historyInvisible );
		// The hidden history and reaction panels start invisible. swapLayers reveals them when the
		// next state is drawn.
		historyHidden.setVisibility(View.INVISIBLE);
		reactionPanelVisible = (ViewGroup) findViewById( R.id.reactionPanelVisible );
		reactionPanelHidden = (ViewGroup) findViewById( R.id.reactionPanelInvisible );
		reactionPanelHidden.setVisibility(View.INVISIBLE);
		reactionWebAppPanel = (ViewGroup) findViewById( R.id.reactionWebApp );
		reactionWebAppPanel.setVisibility(View.INVISIBLE);
		webAppText = (TextView) findViewById( R.id.webAppText );
		webAppText.setVisibility( View.INVISIBLE );

		// Two History slots, both fresh here; onRestoreInstanceState may replace them with the
		// saved array.
		historyStates = new ViewUtil.History[]{ new ViewUtil.History(), new ViewUtil.History() };

		backgroundImage = (ImageView) findViewById( R.id.background );

		innerWebLayout = (FrameLayout) findViewById( R.id.inner_web_layout );
		innerWebLayout.setVisibility( View.INVISIBLE );

		UserSettings settings = UserSettings.getInstance( assistantService );
		Button innerWebCloseButton = ( Button ) innerWebLayout.findViewById( R.id.close_button );

		// The close button's image depends on whether the user's partner names include the
		// SPN_NAME configured in AppConfig.
		if ( settings.getPartnerNames( this ).contains(AppConfig.getInstance(this).getString("SPN_NAME", "")) ) 
		{
			innerWebCloseButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.spn));
		} 
		else 
		{
			innerWebCloseButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.girl));
		}

		innerWebView = (WebView) findViewById(R.id.inner_webview);
		ProgressBar innerWebViewProgress = (ProgressBar) findViewById(R.id.inner_web_progress_bar);
		// The inner browser has JavaScript, zoom controls and wide-viewport overview mode enabled.
		// InnerWebViewClient receives the progress bar to update.
		innerWebView.getSettings().setJavaScriptEnabled(true);
		innerWebView.setWebChromeClient( new WebChromeClient() );
		innerWebView.getSettings().setBuiltInZoomControls(true);
		innerWebView.getSettings().setLoadWithOverviewMode(true);
		innerWebView.getSettings().setUseWideViewPort(true);
		innerWebView.setWebViewClient( new InnerWebViewClient(this, innerWebViewProgress) );

		entertainmentWebView = (WebView) findViewById( R.id.entertainment_webview );
		// From API 11, the entertainment view draws in a software layer; its background is also
		// made transparent.
		if ( Build.VERSION.SDK_INT >= 11 ) 
		{
			entertainmentWebView.setLayerType( View.LAYER_TYPE_SOFTWARE, null ); 
		}
		webInteraction = new WebInteraction( this );
		entertainmentWebView.setWebChromeClient( new WebAppChromeClient() );
		// Page scripts reach webInteraction through the "switty" object. sendRecognized and
		// onResult call back into the page by loading javascript: URLs.
		entertainmentWebView.addJavascriptInterface( webInteraction, "switty" );
		entertainmentWebView.getSettings().setJavaScriptEnabled( true );
		entertainmentWebView.requestFocus( View.FOCUS_DOWN );
		entertainmentWebView.setOnTouchListener( new EntertainmentTouchListener(this) );
		entertainmentWebClient = new WebAppClient( this );
		entertainmentWebView.setWebViewClient( entertainmentWebClient );
		entertainmentWebView.setBackgroundColor( Color.TRANSPARENT );

		// The web app starts not ready and reset, and the first page load is marked as pending.
		entertainmentState.setReady(false);
		entertainmentState.reset();
		firstLoadPending = true;

		containerLayout = (FrameLayout) findViewById( R.id.container );
		webAppRecognition = findViewById( R.id.webAppRecognition );       
		// The mic head image's drawable must be a ClipDrawable, since setMicLevel sets its level.
		micLevelDrawable = (ClipDrawable) ((ImageView) webAppRecognition.findViewById( R.id.mic_head )).getDrawable();

		webAppRecognition.findViewById( R.id.on_off_air ).setBackgroundResource( R.drawable.on_off_air );

		// The extra web view gets a fixed id, so onDestroy can find it and remove and destroy it.
		WebView invisibleWebView = new WebView( getApplicationContext() );
		invisibleWebView.setId( R.id.invisibleWebView );
		invisibleWebView.setVisibility( View.INVISIBLE );
		invisibleWebView.setWebViewClient( new WebAppClient( this ) );
		mainLayout.addView( invisibleWebView );

		// The player is initialized and given this activity as its listener, which receives
		// onResult and the pause and resume calls.
		mediaPlayer = (MediaPlayer) assistantService.getService( "player" );
		mediaPlayer.initialize();
		mediaPlayer.setListener(this);

		AnimationService animationService = (AnimationService) assistantService.getService( "animations" );                
		animationService.addListener(this);
		// Both this activity and oneShotFlag listen for animations, and both are removed in
		// onDestroy.
		animationService.addListener(oneShotFlag);

		// speechPrompter needs the animator before initStates builds its states.
		girlController = new AnimationHost(rootLayout, girlView, assistantService, speechPrompter);
		speechPrompter.setAnimator(girlController);
		speechPrompter.initStates();

		// InitRunnable runs on a separate thread rather than on the UI thread.
		new Thread( new InitRunnable(this) ).start();

		SocialNetworkService sn = (SocialNetworkService) assistantService.getService( "sn" );
		FacebookAccount fa = (FacebookAccount) sn.getProfile( FacebookAccount.TYPE );
		fa.refresh();

		View journalView = findViewById( R.id.journal_layout );
		// The journal shares the character controller's animation sequence.
		journal = new JournalController( this, journalView, girlController.getAnimationSequence() );

		initGetJar();

		wizzardController = new WizzardController(this, wizzardView);
		wizzardController.checkState();
	}

	final void refreshDock() 
	{
		populateDock();
	}

	/**
	 * Rebuilds the dock from the registry, applying any saved item order first. Each skill adds
	 * its id, category, icon, name, description, version and informed flag. The receiver for
	 * informed-state changes is registered only on the first call, since the field is kept.
	 */
	final void populateDock() 
	{
		if ( dock != null ) 
		{
			dock.clearItems();

			List skillsList = DockOrderStore.getInstance(getApplicationContext()).getSavedOrder();                      
			if ( skillsList != null ) 
			{
				dock.setSkillsSavedOrder( skillsList );
			}

			for ( Object object : skillRegistry.getAllSkills() ) 
			{
				Skill2 skill = (Skill2) object;
				String ActionLabel = skill.getId();
				boolean informed = skill.isInformed();

				EntryInfo entry = new EntryInfo( skill.getIconId(), skill.getName(), skill.getDescription(),
						skill.getVersion() );

				dock.addItem( ActionLabel, skill.getCategory(), entry, informed );
			}   

			if ( informedReceiver == null ) 
			{
				informedReceiver = new SkillInformedReceiver( this, (byte) 0 );
				IntentFilter filter = new IntentFilter( "com.jalrenix.app.action.INFORMED_CHANGED" );
				registerReceiver( informedReceiver, filter );
			}
		}
	}

	/**
	 * Stores the mode and shows the mic icon when it is true and the smile icon when it is false.
	 */
	private void setMicIcon(boolean mode) 
	{
		micMode = mode;
		int resId = micMode? R.drawable.bottom_mic : R.drawable.bottom_smile;
		ImageView view = (ImageView) findViewById( R.id.bottom_right_icon );
		view.setImageResource( resId );
	}

	@Override
	protected void onResume() 
	{
		super.onResume();

		// A text field in the visible reactions gets focus back on resume.
		View editText = findEditField();

		if ( editText instanceof EditText ) 
		{
			focusEditText( (EditText) editText );
		}

		if ( touchHandler != null ) 
		{
			touchHandler.enable();
		}

		// Everything below needs the bound service and is skipped until it connects.
		if ( assistantService == null ) 
		{
			return;
		}

		AnimationService animationService = (AnimationService) assistantService.getService( "animations" );

		if ( animationService != null ) 
		{
			animationService.resumeAnimations();
		}

		assistantService.setCurrentActivity( this );

		// A dialog whose widget flag was set is restarted at its current state. Otherwise the
		// speech init task runs and the prompter is reattached to the speech service.
		if ( currentDialog != null && currentDialog.consumeWidgetFlag() ) 
		{
			currentDialog.start( currentDialog.getCurrentStateName(), dialogCallback);                   
		} 
		else 
		{
			SpeechInitTask initTask = new SpeechInitTask(this);
			initTask.execute(new Void[0]);
			if (speechService != null) 
			{
				speechService.setStateMachine(speechPrompter);
			}

			if ( wizzardController !=null ) 
			{
				wizzardController.resumeAfterDelete();
			}
		}
	}

	@Override
	protected void onPause()  
	{
		// Cleared before the pause so a pending selection is not replayed after it.
		pendingAction = null;
		super.onPause();

		// Speech is stopped and the service is detached from the prompter, so no text plays while
		// the screen is away.
		if ( speechService != null ) 
		{
			speechPrompter.onStopSpeech();
			speechService.setStateMachine( (SpeechFsm) null );
			speechService.setCurrentText( (String)null );
			speechService.setSpeaking( false );
		}

		if ( entertainmentState.isEntertainmentMode() && entertainmentWebView != null ) 
		{
			entertainmentWebView.clearFocus();
		}

		if ( touchHandler != null ) 
		{
			touchHandler.disable();
		}          
	}

	/**
	 * Pauses the character and services, detaches this activity from the service, and stops
	 * listening. It unregisters both receiver groups, which onRestart registers again.
	 */
	@Override
	protected void onStop() 
	{
		super.onStop();

		stopAction.execute();

		if ( girlController != null ) 
		{
			girlController.pause();
		}

		if ( assistantService!=null ) 
		{                
			assistantService.setCurrentActivity( (Activity) null );
			assistantService.pauseServices();            
		}

		unregisterScreenReceiver();
		unregisterRecognitionReceiver();

		if ( voiceRecognizer.isListening() ) 
		{
			voiceRecognizer.stopListening();
		}

		if ( ViewUtil.getInstance().isAnimating() ){
			if ( backgroundImage!= null ) 
			{ 
				backgroundImage.clearAnimation();
			}
			if ( girlView!= null ) 
			{ 
				girlView.clearAnimation();
			}
		}
		// Cleared so that onRestart may resume the current dialog.
		dialogStarted = false;
	}

	@Override
	protected void onRestart() 
	{
		super.onRestart();

		if ( girlController != null ) 
		{
			girlController.resume();
		}

		registerScreenReceivers();

		// A rewards receiver is present only if the offer wall was set up earlier. Its timeout is
		// scheduled and the SDK context is rebuilt.
		if ( rewardsReceiver != null ) 
		{
			rewardsReceiver.scheduleTimeout();

			initGetJar();
		}

		// The dialog resumes only when the journal is open, the one-shot animation flag is set, no
		// dialog started since onStop, and a current dialog exists.
		boolean continuePlayer = hasOpenDialog() && oneShotFlag.isSet() && ! dialogStarted && currentDialog != null;
		if ( continuePlayer ) 
		{
			currentDialog.start( null, dialogCallback );        
		}
	}

	public final Skill2 getPendingSkill() 
	{
		return pendingSkill;
	}

	public final StateMachine getCurrentDialog() 
	{
		return currentDialog;
	}

	/**
	 * Back first goes to an active wizard, then closes the inner browser, and otherwise goes to
	 * the UI controller.
	 */
	@Override
	public void onBackPressed() 
	{
		boolean isWizzardVisible = wizzardController != null && wizzardController.isActive();
		if ( isWizzardVisible ) 
		{
			wizzardController.onBackPressed();
		} 
		else 
		{
			if ( innerWebOpen ) 
			{
				innerWebViewClose( null );
			} 
			else 
			{
				uiController.handleBack();
			}
		}
	}

	/**
	 * Releases views, web views, speech, player, animations and service bindings. It saves dialog
	 * variables unless a pending state is set, unregisters receivers, and nulls most references.
	 * destroyed is set partway through, so swapLayers and updateNextView return early after this.
	 */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();

		if ( loadingProgressView != null ) 
		{
			loadingProgressView.stopHints();
		}

		View touchableView = findViewById( R.id.touchableView );
		if ( touchableView != null ) 
		{
			touchableView.setOnTouchListener( null );
		}

		// Shut down the skill manager
		SkillManager.getInstance( getApplicationContext() ).clearDrawables();

		SkillCatalog.getInstance().release();

		speechPrompter.reset();
		ViewUtil.getInstance();
		ViewUtil.release();

		if ( null != innerWebView && null != innerWebLayout ) 
		{
			innerWebLayout.removeView( innerWebView );
			innerWebView.destroy(); 
		}

		if ( entertainmentWebView != null && containerLayout !=null ) 
		{
			containerLayout.removeView( entertainmentWebView );
			entertainmentWebView.setOnTouchListener(null);
			entertainmentWebView.destroy(); 
		}

		WebView invisibleWebView = (WebView) findViewById( R.id.invisibleWebView );
		if ( mainLayout != null && invisibleWebView != null ) 
		{
			mainLayout.removeView( invisibleWebView );
			invisibleWebView.destroy();
			invisibleWebView.setWebChromeClient( null );
		}

		if ( speechService!=null ) 
		{
			speechService.setCallback( (SpeechServiceCallback) null );
		}

		if ( mediaPlayer != null ) 
		{
			mediaPlayer.shutdown();
		}

		if ( girlController != null ) 
		{
			girlController.release();
			girlController = null;
		} 

		// destroyAction runs after the character controller is released and before the service
		// listeners are removed.
		destroyAction.execute();            

		if ( assistantService!=null ) 
		{
			WebService webService = (WebService) assistantService.getService( "webservice" );
			webService.cancelRequests();

			UtilityService utility = (UtilityService) assistantService.getService( "utils" );
			utility.setMicListener( (BooleanCallback) null );

			AnimationService animationService = (AnimationService) assistantService.getService( "animations" );
			animationService.removeListener(this);
			animationService.removeListener(oneShotFlag);

			assistantService.setCurrentActivity( (Activity) null );
			assistantService.setCurrentActivity( (Activity) null );
			MAssistantService.unbindService( getApplicationContext(), assistantCallback );
		} 

		VariableStoreManager v = VariableStoreManager.getInstance( getApplicationContext() );
		v.reset();

		// With no pending state, the variable models of the current dialog and of every stacked
		// dialog are stored, and the stack is emptied.
		if ( pendingState == null )
		{
			if (currentDialog != null) v.store(currentDialog.getModelName());
			if (dialogStack != null && !dialogStack.isEmpty())
			{
				for (Iterator iterator = dialogStack.iterator(); iterator.hasNext();) 
				{
					StateMachine dj = (StateMachine) iterator
							.next();
					v.store( dj.getModelName() );
				}
				dialogStack.clear();
			}
		}

		pendingCallbacks.clear();
		destroyed = true;                              

		// exitKeepingState sets resetRequested, so the main activity is started again as this one
		// ends.
		if ( resetRequested ) 
		{
			MAssistantService.startMainActivity( this );
		}

		if ( dialogAnimationsReceiver != null ) 
		{
			unregisterReceiver( dialogAnimationsReceiver );
		}

		// Unregister receivers
		if ( informedReceiver != null ) 
		{
			// The informed receiver is registered only once populateDock has run, so a failed
			// unregister is caught here.
			try 
			{
				unregisterReceiver( informedReceiver );
			} 
			catch ( IllegalArgumentException e ) 
			{
				// Receiver already unregistered
			}

			informedReceiver = null;
		}

		skillRegistry.removeListener( this );

		if ( assistantService != null ) 
		{
			OfferWallService offerWallService = (OfferWallService) assistantService.getService( "offerwall" );

			if ( offerWallService != null ) 
			{
				offerWallService.setRewardsReceiver( (RewardsReceiver) null );
			}
		}

		//Clean up GetJar page
		if ( getJarContext != null && getJarPage != null ) 
		{
			getJarPage = null;
			getJarContext = null;

			rewardsReceiver.notifyWaiter();
			rewardsReceiver = null;
		}    

		// Service-backed fields are set to null so later callbacks find nothing to use.
		assistantService = null;
		pendingState = null;
		speechService = null;
		currentSkill = null;
		statisticsService = null;
		mediaPlayer = null;
		currentDialog = null;
		touchHandler = null;

		if ( journal != null ) 
		{
			journal.release();
			journal = null;
		}

		bubbleController = null;
		if ( mainLayout != null ) 
		{
			mainLayout.removeAllViews();
			mainLayout = null;
		}

		if ( rootLayout != null ) 
		{
			rootLayout.removeAllViews();
			rootLayout = null;
		}
		dock = null;

		uiController = null;
		if ( null != webInteraction ) 
		{
			webInteraction.recycle();
			webInteraction = null;
		}
		System.gc();
	}

	/**
	 * Stores the "dialog.state" that startFirstDialog opens the next time it runs.
	 */
	public static void setPendingState(String state) 
	{
		pendingState = state;
	}

	/**
	 * Opens "hello" with no state when pendingState is null. Otherwise it splits pendingState at
	 * the first dots: "quiz.START" opens dialog "quiz" at state "START". pendingState must contain
	 * a dot so that parts[1] exists.
	 */
	final void startFirstDialog() 
	{
		String dialogTag;
		String state = null;

		if ( pendingState == null ) 
		{
			dialogTag = "hello";
		} 
		else 
		{                
			String[] parts = pendingState.split( "\\." );
			dialogTag = parts[ 0 ];
			state = parts[ 1 ];
		}

		EditItem model = new EditItem();
		model.setDialogName( dialogTag );
		model.setStateName( state );

		startModel( model, true );
	}

	/**
	 * Stores the new status. When it becomes IDLE or WAITING, a skill postponed by startSkill is
	 * activated and cleared.
	 */
	private void setStatus(ProcessState newStatus) 
	{        
		// For example, IDLE with reactionMode 1 is stored as WAITING; IDLE with mode 0 stays IDLE.
		if ( newStatus == ProcessState.IDLE && reactionMode == 1 ) 
		{
			newStatus = ProcessState.WAITING;
		}

		status = newStatus;

		if ( status == ProcessState.IDLE || status == ProcessState.WAITING ) 
		{
			if ( pendingSkill != null ) 
			{
				// Apply the postponed skill start
				if ( status == ProcessState.WAITING ) 
				{
					// A postponed skill starting from WAITING first returns status to IDLE and
					// drops queued callbacks, so they do not act on the new skill.
					status = ProcessState.IDLE;

					if ( ! pendingCallbacks.isEmpty() ) 
					{
						pendingCallbacks.clear();
					}
				}
				// activateSkill reads status, which is IDLE here, so it refreshes the phrase
				// before starting the model.
				activateSkill( pendingSkill );
				pendingSkill = null;
			}
		}
	}

	/**
	 * Reports whether the journal exists and is visible.
	 */
	final boolean hasOpenDialog() 
	{
		return journal != null && journal.isVisible();
	}

	/**
	 * Dispatches a launch or new intent. A first meeting opens the first dialog. Otherwise each
	 * action yields a dialog and a state to start: START_DIALOG, SWITCH_DIALOG, ongoing
	 * notifications, voice recognition, or a default dialog; REACT instead picks a reaction. An
	 * intent without extras resumes the top of dialogStack when no dialog is current.
	 */
	private void handleIntent(Intent intent) 
	{
		EditType callerState = null;

		// The first meeting always starts the first dialog
		if ( "0".equals(PreferenceStore.getInstance(assistantService).getString("firstMeeting")) ) 
		{
			// The stored "firstMeeting" value "0" makes startFirstDialog run whatever the intent
			// carries.
			startFirstDialog();
		} 
		else 
		{
			Bundle extras = intent.getExtras();
			if ( extras != null && !extras.isEmpty() )
			{                                            
				DialogMachine dialog;
				String state;

				String action = intent.getAction();

				if ( "com.jalrenix.app.action.START_DIALOG".equals( action ) ) 
				{
					// Text passed with START_DIALOG is kept for updateNextView to put into the new
					// state's edit widget.
					pendingText = extras.getString( "EXTRA_TEXT" );
					String dialogName = extras.getString( "com.jalrenix.app.extra.DIALOG_NAME" );

					// A dialog name takes precedence; otherwise the dialog is looked up by the
					// EXTRA_START_XML_ID integer.
					if ( dialogName != null ) 
					{
						dialog = assistantService.getDialog( dialogName );
					} 
					else 
					{
						int dialogId = extras.getInt( "EXTRA_START_XML_ID" );
						dialog = assistantService.getDialogById( dialogId );
					}
					state = extras.getString( "com.jalrenix.app.extra.STATE" );
				} 
				else if ( "com.jalrenix.app.action.SWITCH_DIALOG".equals( action ) ) 
				{
					// SWITCH_DIALOG carries its target as "dialog.state". An informed skill named
					// by EXTRA_SKILL_ID goes through activateSkill instead and ends the handling.
					String reactText = intent.getStringExtra( "com.jalrenix.app.extra.REACT_TEXT" );
					String stateStr = intent.getStringExtra( "com.jalrenix.app.extra.STATE" );

					if ( intent.hasExtra("com.jalrenix.app.extra.EXTRA_SKILL_ID") ) 
					{
						String skillId = intent.getStringExtra("com.jalrenix.app.extra.EXTRA_SKILL_ID");

						Skill2 skill = skillRegistry.getSkill(skillId);
						if ( skill != null && skill.isInformed() ) 
						{
							activateSkill(skill);
							return;
						}
					}

					showSkillTitle( reactText );
					// stateStr must contain a dot: "news.MAIN" switches to dialog "news" at state
					// "MAIN".
					String[] parts = stateStr.split( "\\." );
					dialog = assistantService.getDialog( parts[ 0 ] );
					state = parts[ 1 ];
				} 
				else if ( "com.jalrenix.app.action.REACT".equals( action ) ) 
				{
					// A missing REACT_INDEX defaults to 0.
					int index = intent.getIntExtra( "com.jalrenix.app.extra.REACT_INDEX", 0 );

					// While web-app dialogs are shown, the index goes to the page; otherwise it
					// selects among the current dialog's visible reactions.
					if ( entertainmentState.areDialogsShown() ) 
					{
						onReactionIndex( index );
						state = null;
						dialog = null;
					} 
					else 
					{
						if ( currentDialog == null ) 
						{
							return;
						}

						// An index at or beyond the number of visible reactions is ignored. For
						// example, index 3 with three reactions returns.
						Collection reactions = currentDialog.getVisibleItems();
						if ( index >= reactions.size() ) 
						{
							return;
						}

						// The chosen reaction's text becomes the skill title, and the dialog moves
						// to the reaction's state in reverse order.
						AssistantListItem reaction = ( AssistantListItem ) reactions.toArray()[ index ];
						showSkillTitle( reaction.getText() );
						currentDialog.goToStateByIdWithInput( reaction.getId(), null, true );
						state = null;
						dialog = null;
					}
				} 
				else if ( intent.hasCategory( "com.jalrenix.app.ONGOING_NOTIFICATION" ) )
				{
					// A notification's state must split into exactly two parts: "a.b" works, while
					// "a" or "a.b.c" throws.
					String targetState = intent.getStringExtra( "com.jalrenix.app.extra.STATE" );
					String[] parts = targetState.split( "\\." );

					if ( parts.length != 2 ) 
					{
						throw new RuntimeException(String.format("Invalid dialog state: %s", targetState) );
					}
					dialog = assistantService.getDialog( parts[ 0 ] );
					state = parts[ 1 ];
				} 
				else if ( "com.jalrenix.app.action.START_VOICE_RECOGNITION".equals( action ) ) 
				{
					// Before the service connects, the voice intent is stored as the activity's
					// intent, unless one with the same action already is; showMainScreen handles
					// it later.
					if ( null == assistantService ) 
					{
						Intent thisIntent = getIntent();
						if ( thisIntent != null && "com.jalrenix.app.action.START_VOICE_RECOGNITION".equals( thisIntent.getAction() ) ) 
						{
							// Already started with the same action
							return;
						}

						setIntent( intent );
						return;
					}

					int id = extras.getInt( "EXTRA_START_XML_ID" );
					dialog = assistantService.getDialogById( id );
					state = extras.getString( "com.jalrenix.app.extra.STATE" );
				} 
				else 
				{
					// Load the default dialog
					dialog = assistantService.getDialogById( R.xml.multiple_pushes );
					// Any other action opens the multiple-pushes dialog at its own start state.
					state = dialog.getStartState();
				}

				// A found dialog replaces everything running. The web state is reset, the dock is
				// marked, and the caller's previous visible type is taken from the current dialog
				// or the stack top. All dialogs are stopped, and a new StateMachine starts at the
				// state.
				if ( dialog != null ) 
				{
					resetDialogState();
					selectDockSkill( dialog.getName() );

					if ( currentDialog != null ) 
					{
						callerState = currentDialog.getPreviousVisibleType();
					} 
					else if ( ! dialogStack.isEmpty() ) 
					{
						callerState = ( (StateMachine) dialogStack.getLast() ).getPreviousVisibleType();
					}

					stopCurrentDialog();
					currentDialog = new StateMachine( assistantService, animationStateListener, VariableStore.getInstance( getApplicationContext() ), dialog );
					currentDialog.startWithPreviousType( state, dialogCallback, callerState );
					dialogStarted = true;

				} 
				else if ( null == currentDialog && dialogStack.isEmpty() ) 
				{
					// No dialogs left, fall back to the idle skill
					Skill2 skill = SkillManager.getInstance( this ).getSkill( "idle" );
					// With no dialog found and nothing running or stacked, the "idle" skill
					// starts, or the activity finishes if that skill is missing.
					if ( skill != null ) 
					{
						startSkill(skill);
					} 
					else 
					{
						finish();
					}
				}
			} 
			else if ( currentDialog == null ) 
			{                			       
				// The top stacked dialog becomes current again, without being restarted here.
				if ( !dialogStack.isEmpty() ) 
				{
					currentDialog = (StateMachine) dialogStack.removeLast();
				} 
			}
		}
	}

	/**
	 * Shows the text on the theme button and in the phrase, and records it as a SELECT choice in
	 * the same way activateSkill records a skill title.
	 */
	private void showSkillTitle(String text2) 
	{
		themeButton.setText( text2 );
		pendingAction = EditType.SELECT;
		focusedView = themeButton;

		if ( status == ProcessState.IDLE ) 
		{
			//Status is checked not to confuse phrase which is in progress
			refreshCurrentPhrase();
		}        
		dialogCallback.showText( text2 );
	}

	/**
	 * While the service is bound, both volume keys open the volume dialog with the pressed key as
	 * "initial_action" and consume the key. Other keys, or any key before the service connects, go
	 * to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if ( assistantService != null && ( keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP ) ) 
		{
			Bundle args = new Bundle();
			args.putInt( "initial_action", keyCode );
			// showDialog with a Bundle exists only above API 7. Older versions store the arguments
			// in dialogArgs for onCreateDialog(int) to forward.
			if ( Build.VERSION.SDK_INT > 7 ) 
			{
				showDialog( VOLUME_LEVEL_DIALOG, args );

			} 
			else 
			{
				dialogArgs = args;
				showDialog( VOLUME_LEVEL_DIALOG );
			}

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returning false stops the platform menu from showing; the UI controller shows its own menu
	 * instead.
	 */
	@Override
	public boolean onPrepareOptionsMenu( Menu menu ) 
	{
		uiController.showMenu();
		return false;
	}

	/**
	 * Sets resetRequested, so onDestroy starts the main activity again after finishing.
	 */
	public final void exitKeepingState() 
	{
		resetRequested = true;
		finishAll();    	
	}

	/**
	 * Tells the current dialog and every stacked dialog to finish through onObserverRequest, then
	 * finishes the activity with no transition animation.
	 */
	public final void finishAll() 
	{
		if( currentDialog != null ) 
		{
			currentDialog.onObserverRequest();
		}

		if ( dialogStack != null ) 
		{
			for( Iterator i = dialogStack.iterator(); i.hasNext(); ) 
			{
				StateMachine dj = (StateMachine) i.next();
				if ( dj != null ) dj.onObserverRequest();
			}
		}       
		finish();
		overridePendingTransition( 0, 0 );
	}

	/**
	 * Applies a user choice. status becomes PROCESSING_STATE, the choice and its view are recorded
	 * for the phrase refresh, speech stops, and the current dialog moves to stateID with the
	 * reaction as input. Listening is then stopped, so a spoken answer does not also arrive.
	 */
	public final void onSelectAction(EditType type, View view, int stateID, Object reaction, boolean reverseOrder) 
	{
		setStatus(ProcessState.PROCESSING_STATE);
		this.pendingAction = type;
		focusedView = view;
		speechPrompter.onStopSpeech();

		if ( currentDialog != null ) 
		{            
			currentDialog.goToStateByIdWithInput( stateID, reaction, reverseOrder );
		}

		refreshCurrentPhrase();        
		if ( voiceRecognizer.isListening() ) 
		{
			voiceRecognizer.stopListening();
		}
	}

	/**
	 * Posts ImageUpdateRunnable on the visible phrase image once the history panel and image
	 * exist; before onAssistantConnected nothing happens.
	 */
	private void refreshCurrentPhrase() 
	{
		ImageView image = null;
		if ( historyVisible != null ) 
		{
			image = (ImageView) historyVisible.findViewById( R.id.currentPhrase );
		}

		if ( image != null ) 
		{
			image.post( new ImageUpdateRunnable(this, image) );
		}
	}

	/**
	 * Starts the model's dialog, at its state name when one is given. newStack stores the
	 * variables of the current and stacked dialogs and empties the stack. Otherwise the current
	 * dialog is pushed onto the stack so advanceDialog can return to it. An empty dialog name, or
	 * a missing service, does nothing.
	 */
	private void startModel(EditItem model, boolean newStack) 
	{
		String dialogName = model.getDialogName();
		String stateName = model.getStateName();

		// Every running dialog is stopped before the new one is chosen, including the ones about
		// to be stacked.
		if( ! StringUtils.isEmpty( dialogName ) && assistantService != null ) 
		{
			stopCurrentDialog();
			EditType parentState;

			if ( newStack ) 
			{
				if ( currentDialog != null ) 
				{
					parentState = currentDialog.getPreviousVisibleType();   
					VariableStoreManager.getInstance( assistantService ).store( currentDialog.getModelName() );
				} 
				else 
				{
					parentState = null;
				}

				for ( Iterator i = dialogStack.iterator(); i.hasNext(); ) 
				{
					StateMachine dialogue = (StateMachine) i.next();
					VariableStoreManager.getInstance( assistantService ).store( dialogue.getModelName() );
				}

				dialogStack.clear();
			} 
			else if ( currentDialog != null ) 
			{
				// The caller's previous visible type is handed to the new dialog, so it starts
				// with that context.
				parentState = currentDialog.getPreviousVisibleType();
				dialogStack.add( currentDialog );
			} 
			else 
			{
				parentState = null;
			}

			DialogMachine dialog = assistantService.getDialog( dialogName );                                                    
			// A dialog name the service does not know ends the activity.
			if ( dialog == null ) 
			{
				// Dialog data is unavailable
				this.finish();
			} 
			else 
			{
				currentDialog = new StateMachine(this.assistantService, this.animationStateListener, VariableStore.getInstance(getApplicationContext()), dialog);
				selectDockSkill(dialogName);
				this.currentDialog.startWithPreviousType(stateName, dialogCallback, parentState);
			}
		}
	}

	/**
	 * Calls onObserverRequest on the current dialog and on each stacked one. It removes nothing
	 * from dialogStack and leaves currentDialog set.
	 */
	private void stopCurrentDialog() 
	{
		if ( currentDialog != null ) 
		{
			currentDialog.onObserverRequest();
		}

		for ( Iterator i = dialogStack.iterator(); i.hasNext(); ) 
		{
			StateMachine dj = (StateMachine) i.next();
			dj.onObserverRequest();
		}
	}

	/**
	 * Returns to the dialog beneath the current one. The callback defaults to the current dialog's
	 * previous visible type, and the state id defaults to its wait state. The stack top is popped
	 * and started with that wait state. A popped dialog with no current state name is stopped, and
	 * the loop tries the next one down with the same state id. An empty stack finishes everything.
	 */
	private void advanceDialog( Integer state, EditType callback ) 
	{
		while ( currentDialog != null ) 
		{
			if ( callback == null ) 
			{
				callback = currentDialog.getPreviousVisibleType();
			}

			int stateId;
			if ( state != null ) 
			{
				stateId = state;
			} 
			else 
			{
				stateId = currentDialog.getWaitState();
			}

			// The pop also assigns currentDialog. For example, with two stacked dialogs whose top
			// has no state name, the top is stopped and the one beneath is started.
			if ( dialogStack.isEmpty() || ( currentDialog = (StateMachine) dialogStack.removeLast() ) == null ) 
			{
				finishAll();
				return;
			}

			String stateName = currentDialog.getCurrentStateName();
			if ( stateName != null && stateName.length() != 0 ) 
			{
				selectDockSkill( currentDialog.getModelName() );
				currentDialog.startWithWaitState( stateName, dialogCallback, stateId, callback );
				return;
			}

			currentDialog.onObserverRequest();
			state = stateId;
		}
		finishAll();
	}

	/**
	 * Finds the skill for a dialog name, either directly by id or through the catalog entry that
	 * names it, and makes it currentSkill. Names with no skill leave currentSkill unchanged.
	 */
	private void selectDockSkill(String stateTag) 
	{
		Skill2 skill = skillRegistry.getSkill( stateTag );

		if ( skill == null ) 
		{
			CatalogEntry entry = SkillCatalog.getInstance().findEntry( stateTag );

			if ( entry == null ) 
			{
				// Dock mark not found
				return;
			} 

			skill = skillRegistry.getSkill( entry.getSkillId() );  
			if ( skill == null ) 
			{
				return;
			}
		}

		currentSkill = skill;
		String ActionLabel = skill.getId();
		Object selected = dock.getSelectedItem();       

		// The dock selection is posted to the UI thread only when it differs from the current one,
		// so re-selecting the same skill does nothing.
		if ( selected == null || ! selected.equals( ActionLabel ) ) 
		{        	
			dock.post(new SelectItemRunnable(this, ActionLabel));
		}
	}

	/**
	 * Sets status to IDLE, which may start a postponed skill, then runs queued callbacks in order.
	 * Null entries are skipped. After a callback that reports isBackground, the loop stops and
	 * leaves the rest queued.
	 */
	public final void tickStates() 
	{
		setStatus(ProcessState.IDLE);

		while (  ! pendingCallbacks.isEmpty() ) 
		{
			final SchedulableTask callback = (SchedulableTask) pendingCallbacks.poll();
			if ( callback == null ) 
			{
				continue;
			}
			callback.run();

			if ( callback.isBackground() ) 
			{
				break;
			}
		}
	}

	/**
	 * Speaks the model only when it exists, is not an IF state, the window has focus, and no
	 * recognition is listening or shown. Otherwise the error string is set and nothing plays.
	 */
	public final void startDialogModel(EditItem model) 
	{
		String error = null;
		if ( model == null ) 
		{
			error = "model is null";
		} 
		else if ( model.getType() == EditType.IF ) 
		{
			error = "model has IF-type";
		} 
		else if ( ! hasWindowFocus() ) 
		{
			error = "no focus";
		} 
		else if ( voiceRecognizer.isListening() ) 
		{
			error = "voice recognition in progress";
		} 
		else if ( recognitionShown ) 
		{
			error = "recognition dialog is shown";
		}

		if ( error == null ) 
		{
			// The model's speech text is preferred, and its displayed text is spoken when no
			// speech is given.
			String stateTag = model.getSpeech();
			if ( stateTag == null ) 
			{
				stateTag = model.getText();
			}

			speechPrompter.onSetUtterance( stateTag );
		}
	}

	/**
	 * Returns the first of the two edit ids found in the visible reaction panel, or null when
	 * there is none or the panel is not built yet.
	 */
	final View findEditField() 
	{
		View view = null;
		if ( reactionPanelVisible != null ) 
		{                
			for ( int id : new int[]{ R.id.editText, R.id.editText1 } ) 
			{
				view = reactionPanelVisible.findViewById(id);
				if ( view != null ) 
				{
					break;
				}                
			}
		}

		return view;
	}

	/**
	 * The post runs the focus after layout. The raw-input flag of the current command is passed
	 * along, and it is false when no dialog runs.
	 */
	private void focusEditText(EditText editText) 
	{
		boolean raw = currentDialog != null ? currentDialog.getCommand().isRawInput() : false;

		editText.post(new FocusEditTextRunnable(this, editText, raw));
	}

	final void focusEditField() 
	{
		View editText = findEditField();

		if ( editText instanceof EditText ) 
		{   	
			EditText finalEditText = (EditText) editText;
			finalEditText.post(new FocusEditFieldRunnable(this, finalEditText));
		}
	}

	public final MAssistantService getAssistantService() 
	{
		return assistantService;
	}

	/**
	 * Takes over speech. It registers this activity with the service, initializes the speech
	 * service, sets the callback, and joins the service and the prompter in both directions. The
	 * speech service is fetched through the assistantService field, so that field must be set
	 * first.
	 */
	public final void bindAssistant(MAssistantService assistantService) 
	{                
		assistantService.setCurrentActivity(this);
		speechService = (SpeechService) this.assistantService.getService( "speech" );
		speechService.init();
		speechService.setCallback(speechCallback);
		speechPrompter.setSpeechService(this.speechService);            
		speechService.setStateMachine(speechPrompter);
	}

	public final boolean wasDestroyed() 
	{
		return destroyed;
	}

	/**
	 * True for any status other than IDLE, including WAITING.
	 */
	public final boolean isBusy() 
	{
		return status != ProcessState.IDLE;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState( outState );
		outState.putParcelableArray( "history", historyStates );
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{
		if ( savedInstanceState != null ) 
		{
			super.onRestoreInstanceState(savedInstanceState);
			Parcelable[] parcelable = savedInstanceState.getParcelableArray( "history" );
			// The saved array is used only when it comes back as a History array; otherwise the
			// fresh slots stay.
			if ( parcelable != null && parcelable instanceof ViewUtil.History[] ) 
			{
				historyStates = (ViewUtil.History[]) parcelable;
			}
		}
	}

	/**
	 * Stops the spinner on the reaction gallery, when the first child of the visible panel is one.
	 */
	final void hideReactions() 
	{
		if ( reactionPanelVisible != null ) 
		{        	
			View reactions = reactionPanelVisible.getChildAt( 0 );

			if ( reactions instanceof ReactsIndicatedGallery ) 
			{
				( (ReactsIndicatedGallery) reactions ).stopButtonSpinner();
			} 
		}
	}    

	/**
	 * Forwards to the two-argument version with the stored arguments, for the showDialog path
	 * without a Bundle.
	 */
	@Override 
	protected Dialog onCreateDialog(int id) 
	{
		return onCreateDialog(id, this.dialogArgs);
	}

	/**
	 * Registers the screen on/off receiver and the receiver for REACT, SWITCH_DIALOG, RESET_DIALOG
	 * and the recognition-result category. onCreate and onRestart call it, and onStop undoes it.
	 */
	final void registerScreenReceivers() 
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction( Intent.ACTION_SCREEN_ON );
		filter.addAction( Intent.ACTION_SCREEN_OFF );
		registerReceiver( screenReceiver, filter );

		filter = new IntentFilter();
		filter.addAction( "com.jalrenix.app.action.REACT" );
		filter.addAction( "com.jalrenix.app.action.SWITCH_DIALOG" );
		filter.addAction( "com.jalrenix.app.action.RESET_DIALOG" );
		filter.addCategory( "com.jalrenix.app.category.RECOGNITION_RESULT" );
		registerReceiver( recognitionReceiver , filter );
	}

	/**
	 * Unregistering a receiver that is not registered throws IllegalArgumentException; it is
	 * caught here so onStop can run in any order.
	 */
	private  void unregisterRecognitionReceiver() 
	{
		try 
		{
			unregisterReceiver( recognitionReceiver );
		} 
		catch ( IllegalArgumentException e ) 
		{
			// Receiver already unregistered
		}
	}

	private void unregisterScreenReceiver() 
	{
		try 
		{
			unregisterReceiver( screenReceiver );
		} 
		catch ( IllegalArgumentException e ) 
		{
			// Receiver already unregistered
		}
	}    

	/**
	 * The arguments are stored first because the one-argument version reads dialogArgs.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) 
	{
		this.dialogArgs = args;
		onPrepareDialog( id, dialog );
	}

	/**
	 * The volume dialog is prepared with the service and arguments; the recognition dialog starts
	 * with its argument bundle, which may carry a reaction list.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) 
	{
		switch ( id ) 
		{
		case VOLUME_LEVEL_DIALOG:
			((VolumeDialog)dialog).prepare( assistantService, dialogArgs );
			break;

		case VOICE_RECOGNITION_DIALOG:
			((RecognitionDialog)dialog).start( dialogArgs );
			break;

		default:
			break;
		}
	}

	/**
	 * Builds the results chooser, the volume dialog or the recognition dialog. Other ids go to the
	 * platform default.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) 
	{
		Dialog dialog;
		switch (id) 
		{                   

		case VOICE_RECOGNITION_RESULTS_DIALOG:

			ArrayList<String> matches = args.getStringArrayList( VOICE_RECOGNIZER_RESULTS );
			AlertDialog.Builder builder = new AlertDialog.Builder( this );
			builder.setTitle( getString( R.string.voice_recognition_variants_peak_dialog_message ) );

			int matchesCount;
			// At most five recognized phrases are listed: seven matches show the first five, while
			// three show all three.
			if ( matches.size() < 5 ) 
			{
				matchesCount = matches.size();
			} 
			else 
			{
				matchesCount = 5;
			}

			CharSequence[] items = new CharSequence[matchesCount];
			for ( int i = 0; i < matchesCount; i ++ ) 
			{
				items[i] = matches.get(i);
			}

			// The first item starts checked. The click listener receives the full match list, not
			// only the shown items.
			builder.setSingleChoiceItems( items, 0, new VoiceResultClickListener( this, matches ) );
			builder.setNegativeButton( android.R.string.cancel, new CancelClickListener(this) );
			dialog = builder.create();
			break;

		case VOLUME_LEVEL_DIALOG:
			dialog = new VolumeDialog(this);
			break;

		case VOICE_RECOGNITION_DIALOG:
			dialog = new RecognitionDialog( this );
			break;

		default:
			dialog = super.onCreateDialog(id);              
		}
		return dialog;
	}

	/**
	 * Takes the background bitmap and path when an image source is given, or nulls for both
	 * otherwise, and posts them to the character view's thread.
	 */
	@Override
	public final void onAnimationLoaded(ImageSource imageSource) 
	{
		Bitmap bmp = null;
		String text;

		if ( imageSource != null ) 
		{
			bmp = imageSource.getBackgroundBitmap();               
			text = imageSource.getBackgroundPath();
		} 
		else
		{
			text = null;
		}

		if ( this.girlView != null ) 
		{
			this.girlView.post( new SetPhraseImageRunnable(this, bmp, text ) );
		}
	}

	public final void setSpeechText(String text) 
	{
		speechPrompter.onSetUtterance(text);
	}

	/**
	 * Links containing either of the two hosts checked here open in an external viewer. Other
	 * links load into the inner browser with a fade-in, pausing the character animation while it
	 * is open.
	 */
	public final void openInnerWeb(String href) 
	{
		if ( href.contains("youtube.com")|| 
				href.contains("qwiki.com") ) 
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(href));
			startActivity( intent );
		} 
		else 
		{
			if (girlController != null) 
			{
				girlController.pause();
			}

			innerWebOpen = true;
			// The old page is cleared before loading, so it does not show during the fade-in.
			innerWebView.clearView(); 
			innerWebView.loadUrl( href );
			Animation openInnerWeb = StringUtils.createFadeIn( 400 );
			openInnerWeb.setAnimationListener( new InnerWebOpenListener(this) );              
			innerWebLayout.startAnimation( openInnerWeb );
		}
	}

	/**
	 * Resumes the character, marks the inner browser closed, and fades the layout out with
	 * InnerWebCloseListener attached.
	 */
	public void innerWebViewClose(View button) 
	{
		if (girlController != null) 
		{
			girlController.resume();
		}

		innerWebOpen = false;
		Animation closeInnerWeb = StringUtils.createFadeOut( 400 );
		closeInnerWeb.setAnimationListener( new InnerWebCloseListener(this) );
		innerWebLayout.startAnimation( closeInnerWeb );
	}

	/**
	 * Leaves entertainment mode if it is active, hides the web-app dialogs, resets the shared web
	 * state, and hides the web-app speech bubble.
	 */
	public final void resetDialogState() 
	{
		if( entertainmentState.isEntertainmentMode() ) 
		{
			webInteraction.switchOffEntertainmentMode();
		}
		webInteraction.webAppHideDialogs();
		entertainmentState.reset();
		webInteraction.hideWebAppBaloon();
	}

	final String resolveSkillUrl(String url) 
	{
		try 
		{
			Uri uri = Uri.parse( url );
			String scheme = uri.getScheme().toLowerCase( Locale.ENGLISH );

			if ( scheme.equals("skill") ) 
			{
				List<String> segments = uri.getPathSegments();
				String skillId = segments.get( 0 );
				Skill skill = (Skill) skillRegistry.getSkill( skillId );

				if ( skill instanceof FileSkill ) 
				{
					FileSkill extSkill = (FileSkill) skill;                          
					String path = extSkill.getDirectory().getAbsolutePath();

					for ( int i = 1; i < segments.size(); i ++ ) 
					{
						path += "/" + segments.get( i );
					}
					return "file:///" + path;

				} 
				else if ( skill instanceof AssetSkill ) 
				{
					AssetSkill assetSkill = (AssetSkill) skill;         
					StringBuilder builder = new StringBuilder();                       
					builder.append( assetSkill.getBaseUrl() );

					for ( int i = 1; i < segments.size(); i++ ) 
					{
						builder.append('/');
						builder.append(segments.get( i ));
					}

					return builder.toString();
				}
			}
		} 
		catch ( Exception e ) 
		{
			// Not a skill url
		}

		return url;
	}

	/**
	 * Marks the web app as ready before the load is posted to the UI thread with its listener.
	 */
	public final void loadWebApp(String href, WebAppListener callback) 
	{
		entertainmentState.setReady( true );
		runOnUiThread( new LoadUrlRunnable(this, callback, href) );
	}

	/**
	 * An unloaded page is reloaded with the "reload" label, through a one-time runnable on the
	 * first try. A loaded page instead fades out the ordinary panels and turns on entertainment
	 * mode.
	 */
	public final void reloadPageIfNeeded() 
	{
		if( ! entertainmentState.isLoaded() ) 
		{
			if ( firstLoadPending ) 
			{
				firstLoadPending = false;
				runOnUiThread( new ReloadPageOnceRunnable(this, "reload") );
			} 
			else 
			{
				reloadPage( "reload" );
			}
		} 
		else 
		{
			reactionPanelVisible.clearAnimation();
			ViewUtil.getInstance().animateFadeOut( reactionPanelVisible );
			historyVisible.clearAnimation();
			ViewUtil.getInstance().animateFadeOut( historyVisible );
			webInteraction.switchOnEntertainmentMode();
		}
	}

	public final void onReactionIndex(int index) 
	{
		runOnUiThread( new SetProgressRunnable(this, index) );
	}

	public final void reloadPage(String ActionLabel) 
	{
		runOnUiThread( new ReloadPageRunnable(this, ActionLabel) );
	}

	/**
	 * Shows the recognition overlay in its off-air state with the progress animation stopped and
	 * hidden and an empty status.
	 */
	public final void toggleEntertainment() 
	{
		webAppRecognition.findViewById( R.id.on_off_air ).setBackgroundResource( R.drawable.off_air );
		webAppRecognition.startAnimation( StringUtils.createFadeIn( 400 ) );
		webAppRecognition.setVisibility( View.VISIBLE );

		View recognition_progress = findViewById( R.id.recognition_progress );
		AnimationDrawable animation3  = (AnimationDrawable) recognition_progress.getBackground();
		animation3.stop();
		findViewById( R.id.recognition_progress ).setVisibility( View.INVISIBLE );
		TextView status = (TextView) webAppRecognition.findViewById( R.id.status );
		status.setText("");
	}

	/**
	 * Does nothing once the activity is destroyed or before the service connects. In smile mode,
	 * it starts the "about_me" skill when idle and not already current. In mic mode, it stops
	 * speech and hides the dock or the panels. It then opens the recognition dialog with the
	 * choices a user may say, or shows a message when recognition is unavailable.
	 */
	final void startVoiceRecognition() 
	{
		if ( destroyed || null == assistantService ) 
		{
			return;
		}

		if ( ! micMode ) 
		{
			Skill2 aboutSkill = skillRegistry.getSkill( "about_me" );
			// Outside mic mode, the tap resets the web state and starts "about_me". An open dock
			// first hides the visible reactions.
			if ( aboutSkill != currentSkill && status == ProcessState.IDLE ) 
			{
				resetDialogState();
				if ( dock.isOpened() ) 
				{
					reactionPanelVisible.setVisibility( View.INVISIBLE );
				}
				activateSkill( aboutSkill );
			}
		} 
		else 
		{
			speechPrompter.onStopSpeech();

			if ( speechService != null ) 
			{
				speechService.setSpeaking( false );
			}

			if ( ! SpeechRecognizer.isRecognitionAvailable( this ) ) 
			{
				Toast.makeText(getApplicationContext(), R.string.voice_recognition_is_missing, Toast.LENGTH_SHORT).show();
			} 
			else 
			{
				// The dock state is saved so RESET_DIALOG can restore it after recognition.
				dockOpenedOnRecognition = dock.isOpened();

				if ( dockOpenedOnRecognition ) 
				{
					dock.collapse();
				} 
				else 
				{
					hidePanels();
				}

				Bundle bundle = new Bundle(); 
				// The list of choices comes from the web app's reactList while web dialogs are
				// shown, or from the visible items of a SELECT state. Otherwise the bundle has no
				// list.
				if ( entertainmentState.areDialogsShown() ) 
				{
					if ( reactList != null ) 
					{
						bundle.putStringArray( "com.jalrenix.app.extra.REACT_LIST", reactList );
					}
				} 
				else if ( currentDialog != null && currentDialog.getCurrentStateType() == EditType.SELECT ) 
				{
					Collection reactions = currentDialog.getVisibleItems();
					if ( reactions != null && ( ! reactions.isEmpty() ) ) 
					{
						String[] data = new String[reactions.size()];
						int i = 0;

						for (Iterator iterator = reactions.iterator(); iterator.hasNext();) 
						{
							AssistantListItem reaction = (AssistantListItem) iterator.next();
							data[i] = reaction.getText();
							i++;
						}

						bundle.putStringArray( "com.jalrenix.app.extra.REACT_LIST", data );
					}
				}

				// Set before the dialog opens, so startDialogModel stays silent until the result
				// intent clears it.
				recognitionShown = true;
				showDialog( VOICE_RECOGNITION_DIALOG, bundle );
			}
		}
	}

	/**
	 * In entertainment mode, sends the playback text and skill tag to the page's onPlaybackStatus.
	 * Both are escaped so they fit inside single quotes.
	 */
	@Override
	public final void onResult(String currentText2, String skillTag) 
	{
		if(entertainmentState.isEntertainmentMode()) 
		{
			String script = String.format("javascript:onPlaybackStatus('%s','%s');", escapeJsString(currentText2), escapeJsString(skillTag));
			entertainmentWebView.loadUrl(script);
		}
	}

	/**
	 * Escapes text for a JavaScript string literal in either quote style. Backslash, both quotes,
	 * CR and LF get backslash escapes. For example, a'b becomes a\'b. Null input returns null.
	 */
	private static String escapeJsString(String text) 
	{
		if ( text == null ) 
		{
			return null;
		}

		StringBuilder builder = new StringBuilder( text.length() + 16 );
		for ( int i = 0; i < text.length(); i++ ) 
		{
			char c = text.charAt( i );
			switch ( c ) 
			{
			case '\\': builder.append( "\\\\" ); break;
			case '\'': builder.append( "\\'" ); break;
			case '"': builder.append( "\\\"" ); break;
			case '\n': builder.append( "\\n" ); break;
			case '\r': builder.append( "\\r" ); break;
			// A percent sign is written as a JavaScript unicode escape, so the emitted literal
			// contains no raw percent sign.
			case '%': builder.append( "\\u0025" ); break;
			// U+2028 and U+2029 end lines in JavaScript source, so both are escaped to keep the
			// literal on one line.
			case '\u2028': builder.append( "\\u2028" ); break;
			case '\u2029': builder.append( "\\u2029" ); break;
			default: builder.append( c ); break;
			}
		}
		return builder.toString();
	}

	/**
	 * The utils service's mic-visibility callback; it switches between the mic and smile icons.
	 */
	@Override
	public final void setEnabled(boolean flag) 
	{
		setMicIcon( flag );        
	}

	public final void setPhraseImage(Bitmap image) 
	{
		if ( historyVisible != null ) 
		{
			ImageView view = (ImageView) historyVisible.findViewById( R.id.currentPhrase );
			view.setImageBitmap( image );
		}
	}

	public final void setReactList(String[] reactList) 
	{
		this.reactList = reactList;
	}

	public final AnimationHost getGirlController() 
	{
		return girlController;
	}

	public final MediaPlayer getMediaPlayer() 
	{
		return mediaPlayer;
	}

	public final VoiceRecognizer getVoiceRecognizer() 
	{
		return voiceRecognizer;
	}

	public final ViewGroup getReactionPanel() 
	{
		return reactionPanelVisible;
	}

	public final ViewGroup getHistoryPanel() 
	{
		return historyVisible;
	}

	public final WebAppClient getEntertainmentClient() 
	{
		return entertainmentWebClient;
	}

	@Override
	public final void pauseGirl() 
	{
		if ( girlController != null && girlController.isRunning() ) 
		{
			girlController.pause();
		}
	}

	@Override
	public final void resumeGirl() 
	{
		if ( girlController != null && ! girlController.isRunning() ) 
		{
			girlController.resume();
		}
	}    

	public final JournalController getJournal() 
	{
		return journal;
	}

	/**
	 * Treats a null skill as already loaded. Otherwise it reports loaded only when a localization
	 * exists and the skill id stored under LOADED_LOCALIZATION_SKILL_ID matches this skill.
	 */
	private synchronized boolean isLocalizationLoaded(Skill2 skill) 
	{
		if( skill == null ) return true;

		PreferenceStore storage = PreferenceStore.getInstance(getApplicationContext());
		String skillId = storage.getString( "LOADED_LOCALIZATION_SKILL_ID" );

		boolean result;

		if ( ! StringUtils.isEmpty( skillId ) && localization !=null ) 
		{
			result = skillId.equals( skill.getId() );
		}
		else 
		{
			result = false;
		}
		return result;            
	}

	/**
	 * A Skill with a phrase map gets a MapLocalization, and its id is stored. A Skill without
	 * phrases leaves localization null and stores a null id, so the next check reloads. Any other
	 * skill type uses the app resources.
	 */
	private synchronized void loadLocalization(Skill2 skill) 
	{
		String currentSkill = null;

		if ( skill instanceof Skill ) 
		{
			final Skill regularSkill = (Skill) skill;            
			final Map data2 = regularSkill.getPhrases( getApplicationContext() );

			if ( data2 != null ) 
			{    
				currentSkill = regularSkill.getId();
				localization =  new MapLocalization( data2 );            
			} 
			else 
			{
				localization = null;
			}
		} 
		else 
		{
			localization = new ResourceLocalization(getResources());
			currentSkill = skill.getId();
		}

		final PreferenceStore storage = PreferenceStore.getInstance(getApplicationContext());
		storage.putString( "LOADED_LOCALIZATION_SKILL_ID", currentSkill );
	}

	/**
	 * Reloads the localization when the current skill changed, then translates the phrase id. The
	 * id is returned unchanged when the skill has no localization. Synchronization keeps the check
	 * and the load together across threads.
	 */
	public final synchronized String localize(String phraseId) 
	{
		Skill2 skill = currentSkill;
		if( ! isLocalizationLoaded(skill) ) 
		{
			loadLocalization(skill);
		}

		if ( localization != null ) 
		{
			phraseId = localization.translatePhrase( phraseId );
		}

		return phraseId;
	}

	/**
	 * Works like localize but translates free text with translateText, returning the input when no
	 * localization is loaded.
	 */
	public final synchronized String localizeText(String text) 
	{            
		Skill2 skill = currentSkill;
		if( ! isLocalizationLoaded(skill) ) 
		{
			loadLocalization(skill);
		}

		return localization != null ? localization.translateText( text ) : text;
	}

	public final StringUtils getUiController() 
	{
		return uiController;       
	}

	/**
	 * Shows the status text on the UI thread through the same runnable that displays skill errors.
	 */
	public final void showStatus(String status) 
	{
		runOnUiThread( new ShowSkillErrorRunnable( this, status ) );
	}

	public final void showLoading() 
	{
		runOnUiThread(new ShowLoadingRunnable(this));
	}

	public final void hideLoading() 
	{
		runOnUiThread(new HideLoadingRunnable(this));
	}
}
