/*
 * Activity that shows one sectioned settings list built from the bound assistant service. The list
 * holds pending pushes and tasks, a notes section of profile and app settings, the connected
 * social network accounts, an add-account row and, when the magazine service is available, a
 * wardrobe section. onCreate starts and binds the service. refreshList rebuilds everything on each
 * resume but does nothing while the service field is null. Each settings row carries a key string
 * that viewResourceMap ties to an XML resource, and getXmlResource returns that resource for the
 * same key. Account removal goes through showRemoveDialog and dialog 42.
 */
package com.jalrenix.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ListView;

import com.jalrenix.app.adapters.NotificationController;
import com.jalrenix.app.adapters.NotificationTimeComparator;
import com.jalrenix.app.adapters.NotificationInfo;
import com.jalrenix.app.adapters.NotificationStorage;
import com.jalrenix.app.adapters.HintHandler;
import com.jalrenix.app.adapters.ProgressNotificationManagerFirst;
import com.jalrenix.app.adapters.SectionedAdapter;
import com.jalrenix.app.push.BasePush;
import com.jalrenix.app.service.MagazineService;
import com.jalrenix.app.service.ServiceManager;
import com.jalrenix.app.service.SocialNetworkService;
import com.jalrenix.app.service.preferences.AssistantPreferenceReader;
import com.jalrenix.app.service.vkontakte.UserProfile;
import com.jalrenix.app.skills.SkillManager;
import com.jalrenix.app.skills.tasks.Task;
import com.jalrenix.app.util.AppConfig;
import com.jalrenix.app.view.InputRules;
import com.jalrenix.voice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Простая заметная книжка.
 */
public class Notepad extends Activity {

	/**
	 * Service.
	 */
	MAssistantService service;
	/** List. */
	ListView listView;
	/** Adapter for the settings list. */
	SectionedAdapter adapter;
	/** An adapter for the list of services. */
	NotificationTimeComparator snAdapter;
	/** An adapter for the addition of services. */
	private ProgressNotificationManagerFirst addAdapter;
	/** An adapter for the list of stuff. */
	NotificationInfo stuffAdapter;
	/**
	 * Profile of the user for removal.
	 */
	UserProfile pendingItem;
    /**
     * Registered in onCreate and unregistered in onDestroy; onBackPressed asks it which way to
     * leave.
     */
    private BackPressedReceiver receiver;

    /** Handler. */
	Handler handler = new NotepadHandler(this);

	/** Service callback. */
	private AssistantServiceCallback serviceCallback = new NotepadFinishCallback(this);
	/**
	 * Wardrobe loader.
	 */
	LoadWardrobeTask loadTask;
	/**
	 * Map resources settings.
	 */
	private Map viewResourceMap = new HashMap();

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preferences);
		// The service is started before binding.
		MAssistantService.start(this);
		// bind to the service
		MAssistantService.bindService(this, serviceCallback);

        receiver = new BackPressedReceiver();
        registerReceiver(receiver, receiver.getFilter());
	}

    /**
     * @see android.app.Activity#onResume()
     */
	@Override
	protected void onResume() {
        super.onResume();

		// The list is rebuilt on every resume, so values changed elsewhere show up when the user
		// returns.
		refreshList();

	}

    /**
	 * Refreshes the list.
	 */
	final void refreshList() {
		// A new SectionedAdapter is built on each call, and sections appear in the order they are
		// added below.
		if (service != null) {
			adapter = new SectionedAdapter(this); // create an adapter set
			//Check tasks
			SectionedAdapter adapterPlain = adapter;
			// Pushes without a summary, or not allowed, are removed through the iterator from the
			// list the ServiceManager returned.
			List<BasePush> pushes = ((ServiceManager) service.getService("services")).getPushes();
			if (pushes != null && !pushes.isEmpty()) {

				Iterator<BasePush> iter = pushes.iterator();
				while (iter.hasNext()) {
					final BasePush push = iter.next();
					if (push.getSummary() == null || !push.isPushAllowed()) {
						iter.remove();
					}
				}

				// Tasks are merged in only when the service returned at least one push before
				// filtering. Only tasks with a non-empty summary that are allowed to push are
				// added.
				List<Task> tasks = SkillManager.getInstance(service).getAllTasks();
				for (Task task : tasks) {
					if (!TextUtils.isEmpty(task.getSummary()) && task.isPushAllowed()) {
						pushes.add(task);
					}
				}

				// The titled task section is added only if something remains after filtering.
				if (!pushes.isEmpty()) { // create the task section
					NotificationStorage notifyAdapter = new NotificationStorage(this, pushes);
					NotificationController section = adapterPlain.addSection(getString(R.string.task_list_last), notifyAdapter);
					notifyAdapter.setListener(new TaskListUpdater(this, section, adapterPlain));
				}
			}
			SectionedAdapter notesAdapter = adapter;
			List itemsList = new ArrayList();
			// Profile settings.

			final AssistantPreferenceReader pref = AssistantPreferenceReader.getInstance(service);

			// .. e-mail
			String mail = profileKey("eMail");

			String email = pref.getEmail();	
			// A null email is shown as an empty string, while the other profile values are passed
			// as returned.
			InputRules item = createItem(R.string.setting_email_user, mail, (email == null)? "" : email);
			// The same key string is both the row's bottom key and the map key, which is how
			// getXmlResource finds the row's XML later.
			viewResourceMap.put(mail, Integer.valueOf(R.xml.notebook_email));
			itemsList.add(item);

			// .. assistant name
			mail = String.format("{%s.%s}", "assistants", "girlName");
			String girlName = pref.getGirlName();
			item = createItem(R.string.setting_name_girl, mail, girlName);
			viewResourceMap.put(mail, Integer.valueOf(R.xml.notebook_namegirl));
			itemsList.add(item);
            // .. user name.
			mail = profileKey("name");
			String name = pref.getUserName();
			item = createItem(R.string.setting_name_user, mail, name);
			viewResourceMap.put(mail, Integer.valueOf(R.xml.notebook_nameuser));
			itemsList.add(item);
			// .. Пол
			mail = profileKeyWithArg("rawGender", "utils.gender");
			String gender = pref.getGender();
			item = createItem(R.string.setting_gender_user, mail, gender);
			viewResourceMap.put(mail, Integer.valueOf(R.xml.notebook_genderuser));
			itemsList.add(item);
			// .. birthday
			mail = profileKeyWithArg("rawBirthday", "utils.date");
			String birthdate = pref.getBirthday();
			item = createItem(R.string.setting_birthday_user, mail, birthdate);
			viewResourceMap.put(mail, Integer.valueOf(R.xml.notebook_birthdayuser));
			itemsList.add(item);
			// .. Current City
			mail = profileKey("currentCity");
			String currentCity = pref.getCurrentCity();		
			item = createItem(R.string.setting_current_city, mail, currentCity);
			viewResourceMap.put(mail, Integer.valueOf(R.xml.notebook_currentcity));
			itemsList.add(item);

			// .. application language
			item = createItem(R.string.setting_lang, "{utils.appLang}", "");
			// The language row uses a fixed key with an empty bottom text.
			viewResourceMap.put("{utils.appLang}", Integer.valueOf(R.xml.notebook_languages));
			itemsList.add(item);

			// Check whether to add the update item
			if (AppConfig.getConfig(getApplicationContext()).getBoolean("ENABLE_MANUAL_UPDATE", false)) {
				// "Update a database"
				mail = profileKey("notebook_update_item");
				item = createItem(R.string.notebook_update_item, mail, "");
				viewResourceMap.put(mail, Integer.valueOf(R.xml.notebook_update));
				itemsList.add(item);
			}

			// .. units.
			String weatherUnits = String.format("{%s.%s}", "units", "degree.desc");
			String speedUnits = String.format("{%s.%s}", "units", "windspeed.desc");

			// The units row key joins two keys, giving "{units.degree.desc},
			// {units.windspeed.desc}", and the row is built with null bottom text.
			String units = String.format("%s, %s", weatherUnits, speedUnits);
			item = createItem(R.string.setting_units, units, null);
			viewResourceMap.put(units, Integer.valueOf(R.xml.notebook_units));
			itemsList.add(item);


			// Every row collected above goes into one "notes" section.
			HintHandler basicAdapter = new HintHandler(this, R.layout.list_complex_button, R.id.list_complex_title, itemsList);
			notesAdapter.addSection(getString(R.string.notes), basicAdapter);
			// connected social network services
			SectionedAdapter snHolder = adapter;
			if(service != null){
				List serviceNames = null;
				// The "list" property of the social network service supplies the accounts, and the
				// section is added without a title only when the list is non-empty.
				serviceNames = (List) ((SocialNetworkService) service.getService("sn")).getProperty("list");
				if (serviceNames != null && ! serviceNames.isEmpty()) {
					// create the list only if there are services
					snAdapter = new NotificationTimeComparator(this, R.layout.list_complex_button_minus, R.id.list_complex_title, serviceNames);
					snHolder.addUntitledSection(snAdapter);
				}
			}
			// adapter for adding a service
			SectionedAdapter plAdapter = adapter;
			// The add-button adapter is created once and kept across refreshes, and
			// refreshAddButton then adjusts its content.
			if (addAdapter == null) {
				List suplementary = new ArrayList();
				suplementary.add(getString(R.string.addSN));
				addAdapter = new ProgressNotificationManagerFirst(this, R.layout.list_complex_button_plus, R.id.list_item_title, suplementary);
			}
			refreshAddButton();
			plAdapter.addUntitledSection(addAdapter);

			// wardrobe section
			if (((MagazineService) service.getService("magazine")).isAvailable()) {
				// The wardrobe section starts empty, and a LoadWardrobeTask is started on each
				// refresh to load it.
				SectionedAdapter stAdapter = adapter;
				stuffAdapter = new NotificationInfo(this);
				stAdapter.addSection(getString(R.string.stuff), stuffAdapter);
				loadTask = new LoadWardrobeTask(this, (byte) 0);
				loadTask.execute(new Void[0]);
			}

			// The list view gets the freshly built adapter, so the previous sections are
			// discarded.
			listView = (ListView) findViewById(R.id.list);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Shows or hides the single add-account row based on the social network service's
	 * "allProfilesExist" property, and does nothing while the service is null.
	 */
	final void refreshAddButton() {
		if (service != null) {
			SocialNetworkService snService = (SocialNetworkService) service.getService("sn");
			Object allAdded = snService.getProperty("allProfilesExist");

			// Only the exact Boolean.TRUE value clears the row. Any other value, including null,
			// keeps the row or adds it back.
			if (allAdded == Boolean.TRUE) {
				addAdapter.clear();
			} else {
				// The row is added only when the adapter is empty, so repeated calls never add a
				// second one.
				if (addAdapter.getCount() == 0){
					addAdapter.add(getString(R.string.addSN));
				}
			}
			addAdapter.notifyDataSetChanged();
		}
	}

	/*
	 * Creates a settings item.
	 */
	private InputRules createItem(int nameId, String bottomKey, String bottomText) {
		return new InputRules(getString(nameId), bottomKey, bottomText);
	}

	/**
	 * Formats a profile key, for example "name" gives "{profile.name}".
	 */
	private static String profileKey(String key) {
		return String.format("{profile.%s}", key);
	}

	/**
	 * For example, ("rawBirthday", "utils.date") gives "{profile.rawBirthday, utils.date}".
	 */
	private static String profileKeyWithArg(String key, String arg) {
		return String.format("{profile.%s, %s}", key, arg);
	}

	/** 
	 * Returns the xml resource id of a settings item.
	 */
	public final int getXmlResource(String mail) {
		// The key must be one that refreshList has put in the map, because the lookup result is
		// unboxed directly.
		return ((Integer) viewResourceMap.get(mail)).intValue();
	}

	/**
	 * Delete account.
	 */
	public final void showRemoveDialog(UserProfile what) {
		// The profile is stored on the activity before dialog 42 is shown, so it stays available
		// while the dialog is open.
		pendingItem = what;
		showDialog(42);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateDialog(int)
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Dialog 42 asks for confirmation. The positive button uses ShowDialogClickListener, and
		// the negative button just dismisses it.
		case 42:{
			return new AlertDialog.Builder(this)
			.setPositiveButton(R.string.dialog_yes, new ShowDialogClickListener(this))
			.setNegativeButton(R.string.dialog_no, null)
			.setTitle(R.string.dialog_remove_title)
			.setMessage(R.string.dialog_remove)
			.create();
		}
		// Dialog 43 is a progress dialog reusing the remove title as its message.
		case 43:{
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage(getString(R.string.dialog_remove_title));
			return dialog;
		}
		default:
			return super.onCreateDialog(id);
		}
	}


	/**
	 * @return service
	 */
	public final MAssistantService getService() {
		return service;
	}

    @Override
    public void onBackPressed() {
        // When the receiver reports a back press, the activity only finishes. Otherwise it opens
        // Main, finishes and uses the slide-up transition.
        if (receiver.isBackPressed()) {
            finish();
        }
        else {
            startActivity(new Intent(Notepad.this, Main.class));
            finish();
            overridePendingTransition(R.anim.no_animation, R.anim.slide_bottom_to_top);
        }
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
        // The receiver is unregistered first, then the service is unbound and its field cleared,
        // and finally any running wardrobe load is cancelled.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

		if (service != null) {
			MAssistantService.unbindService(this, serviceCallback);
			service = null;
		}
		// cancel(true) also interrupts the load if it is already running.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}
}
