/*
 * Drives each social network's sign-in, profile, posting and token flows end to end under
 * Robolectric. Before every test a local SignInServer is loaded with the accounts JSON, and the
 * app's settings are pointed at it. Network actions run as ActionCall expressions such as
 * "sn.vkontakte.login()" on their own thread, while the test thread idles the device and works the
 * dialogs those actions show. startApp must run before any use of sn or service, and stop() relies
 * on sn and signIn to sign out and shut the server down. Results are checked against the app's
 * preference store, the profile reader and the posts the server records.
 */
package com.jalrenix.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrenix.app.Device;
import com.jalrenix.app.animation.Screen;
import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.Main;
import com.jalrenix.app.Notepad;
import com.jalrenix.app.actions.ActionCall;
import com.jalrenix.app.api.ImageDownloader;
import com.jalrenix.app.api.Request;
import com.jalrenix.app.api.RequestException;
import com.jalrenix.app.api.RequestType;
import com.jalrenix.app.notifications.NotificationHelper;
import com.jalrenix.app.posts.Post;
import com.jalrenix.app.push.PushTest;
import com.jalrenix.app.service.preferences.AssistantPreferenceReader;
import com.jalrenix.app.service.vkontakte.BaseSocialService;
import com.jalrenix.app.service.vkontakte.FacebookAccount;
import com.jalrenix.app.service.vkontakte.UserProfile;
import com.jalrenix.app.skills.variables.VariableStore;
import com.jalrenix.app.statemachine.AssistantListItem;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.statemachine.ResponseFormatter;
import com.jalrenix.app.util.AppConfig;
import com.jalrenix.app.view.ViewUtil;
import com.jalrenix.app.web.WebInteraction;
import com.jalrenix.voice.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import social.SignInServer;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The social networks as dialogs and screens use them ("sn" actions run off the main thread, as
 * an IF state runs them), against the sign-in stand-in that the setting social_api_url names.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialNetworkServiceTest {
    private final Device device = new Device();
    /**
     * Started in start() before every test and stopped last in stop(); tests read its recorded
     * posts and its last issued captcha.
     */
    private SignInServer signIn;
    private MAssistantService service;
    /**
     * Null until startApp runs; stop() skips the sign-out loop while it is null.
     */
    private SocialNetworkService sn;
    private Main main;

    @Before
    public void start() throws Exception {
        // A Main an earlier test left undestroyed keeps its drawing helper: let it go as onDestroy does.
        ViewUtil.release();
        // The accounts file is read relative to the working directory and decoded as UTF-8; it
        // decides which email and password pairs the server accepts.
        signIn(new String(Files.readAllBytes(Paths.get("stubs/social/accounts.json")), "UTF-8"));
        // The backend starts only after signIn has rewritten the settings.
        device.startBackend();
    }

    /** Starts the sign-in stand-in with the accounts. */
    private void signIn(String accounts) throws Exception {
        signIn = new SignInServer(0);
        signIn.loadAccounts(accounts);
        signIn.start();
        // The app reads its servers from its settings (assets/config.properties): point them here.
        Field field = AppConfig.class.getDeclaredField("properties");
        field.setAccessible(true);
        Properties settings = (Properties) field.get(AppConfig.getInstance(device.app));
        settings.setProperty("social_api_url", signIn.getBaseUrl());
        // Geo search is served by the same server under the geo/rest/search path.
        settings.setProperty("geo_search_url", signIn.getBaseUrl() + "geo/rest/search");
    }

    private void startApp() throws Exception {
        // A test may call startApp again after endProcess to get a new service and sn.
        service = device.startService();
        sn = (SocialNetworkService) service.getService("sn");
    }

    @After
    public void stop() {
        // The tests of this class share the app's preference store: sign out of every network a test signed in to.
        if (sn != null) {
            // getProfiles yields untyped objects, so each one is cast to BaseSocialService to
            // reach logout.
            for (Object network : sn.getProfiles()) {
                ((BaseSocialService) network).logout();
            }
        }
        if (device.mainController != null) {
            // Main goes through pause, stop and destroy in lifecycle order before the device is
            // stopped.
            device.mainController.pause().stop().destroy();
        }
        device.stop();
        // The server stops last, once the app is down.
        signIn.stop();
    }

    /** Runs a dialog's action "service.method(args)" on its own thread, as IF states do. */
    private Future<Object> action(String expression) {
        // The FutureTask carries execute's result, or the exception it threw, out to Future.get in
        // await. The separate thread keeps the main looper free, so the test can idle it and the
        // dialogs the call waits on can show.
        FutureTask<Object> task = new FutureTask<>(() -> new ActionCall(service, expression,
                VariableStore.getInstance(service)).execute());
        new Thread(task).start();
        return task;
    }

    private Dialog awaitDialog(int viewId) {
        // Waits for the newest dialog to be showing and to hold viewId, so an older dialog, or one
        // still being built, does not satisfy the wait.
        device.idleUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null;
        }, 10000);
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Types into the sign-in form and taps "Log in". */
    private static void submit(Dialog dialog, String email, String password) {
        type(dialog, R.id.account_edittext_email, email);
        type(dialog, R.id.account_edittext_password, password);
        dialog.findViewById(R.id.login).performClick();
    }

    private Object await(Future<Object> result) throws Exception {
        // Idles the device so that main-thread work the action waits on can run; get() then
        // returns the result or rethrows the action's failure wrapped in ExecutionException.
        device.idleUntil(result::isDone, 15000);
        return result.get();
    }

    private Object signInWith(String network, String email, String password) throws Exception {
        // Leaves service, sn and main set for the rest of the test and returns the login action's
        // result, Boolean.TRUE on success.
        startApp();
        main = device.launchMain();
        Future<Object> login = action("sn." + network + ".login()");
        submit(awaitDialog(R.id.account_edittext_email), email, password);
        return await(login);
    }

    @Test
    public void vkontakteSignInPutsThePersonalDataIntoTheProfile() throws Exception {
        startApp();
        main = device.launchMain();
        Future<Object> login = action("sn.vkontakte.login()");
        Dialog form = awaitDialog(R.id.account_edittext_email);
        submit(form, "anna@example.org", "wrong");
        // A wrong password keeps the form open with its error shown and the login future pending,
        // so the same form can be submitted again.
        device.idleUntil(() -> form.findViewById(R.id.auth_error_msg).getVisibility() == View.VISIBLE, 10000);
        assertTrue(form.isShowing());
        assertFalse(login.isDone());

        submit(form, "anna@example.org", "secret");
        assertEquals(Boolean.TRUE, await(login));
        assertFalse(form.isShowing());
        // Properties are read as "network.name".
        assertEquals(Boolean.TRUE, sn.getProperty("vkontakte.profileExists"));
        assertEquals("1000", sn.getProperty("vkontakte.uid"));

        AssistantPreferenceReader profile = AssistantPreferenceReader.getInstance(service);
        assertEquals("Anna", profile.getName());
        assertEquals("0", profile.getGender());
        // The birthday is kept as a decimal string of epoch milliseconds at local midnight of
        // 1990-04-12, because SimpleDateFormat parses in the default time zone.
        assertEquals(String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse("1990-04-12").getTime()), profile.getBirthday());
        assertEquals("Riga", profile.getCity());
        assertEquals("Latvia", profile.get("country"));
        // the server keeps them: they are the profile the next start loads
        device.idleUntil(() -> "Riga".equals(serverProfile().optString("city")), 5000);
        assertEquals("Anna", serverProfile().optString("name"));
        assertEquals(profile.getBirthday(), serverProfile().optString("rawBirthday"));
    }

    private JSONObject serverProfile() {
        try {
            // Fetches the profile the backend holds; a RequestException is turned into an
            // AssertionError, so the lambda passed to idleUntil does not have to handle a checked
            // exception.
            return ImageDownloader.getInstance(service).execute(new Request(RequestType.RETRIEVE_PROFILE)).getDataObject();
        } catch (RequestException e) {
            throw new AssertionError(e);
        }
    }

    /** The error last shown: the state of the errors dialog that shows it. */
    private String errorShown() {
        return service.getErrorService().getError();
    }

    @Test
    public void aSignInGivenUpAnswersFalseAndSaysSoWhenOffline() throws Exception {
        startApp();
        main = device.launchMain();
        Future<Object> login = action("sn.facebook.login()");
        // Cancelling the form answers FALSE and, while online, records no error.
        awaitDialog(R.id.account_edittext_email).findViewById(R.id.cancel).performClick();
        assertEquals(Boolean.FALSE, await(login));
        assertEquals(Boolean.FALSE, sn.invokeAction(main, "profileExists", null));
        assertEquals(null, errorShown());

        ConnectivityManager connectivity = (ConnectivityManager) device.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the connectivity manager reports that the device is
        // offline, so the same cancel then records "nointernet".
        shadowOf(connectivity).setActiveNetworkInfo(null);
        login = action("sn.facebook.login()");
        awaitDialog(R.id.account_edittext_email).findViewById(R.id.cancel).performClick();
        assertEquals(Boolean.FALSE, await(login));
        assertEquals("nointernet", errorShown());
    }

    @Test
    public void facebookSignInFillsTheProfileAndHandsTheTokenToWebApps() throws Exception {
        assertEquals(Boolean.TRUE, signInWith("facebook", "bob@example.org", "pw"));
        UserProfile profile = sn.getProfile("facebook").getProfile();
        assertEquals("Bob", profile.getName());
        assertEquals("1", profile.getGender());
        assertEquals(String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse("1985-11-02").getTime()), profile.getBirthday());
        assertEquals("Oslo", AssistantPreferenceReader.getInstance(service).getCity());

        String token = (String) sn.getProperty("facebook.token");
        // The page's token is the network token encrypted with the page key, placed in JSON under
        // "token"; decrypt reverses it with the same key.
        String forPage = new WebInteraction(main).getFacebookToken("page key", "app");
        assertEquals(token, decrypt("page key", new JSONObject(forPage).getString("token")));
        // getEncryptedToken stores its ciphertext under the preference name given as its third
        // argument, here webToken.
        assertEquals(Boolean.TRUE, await(action("sn.facebook.getEncryptedToken(\"key1\", \"app\", \"webToken\")")));
        assertEquals(token, decrypt("key1", PreferenceStore.getInstance(service).getString("webToken")));
        assertEquals(Boolean.TRUE, await(action("sn.facebook.postOnWall(\"Hi\", \"http://example.org/b\")")));
        // The server records each post as prefix:uid:text, and the link follows the text after a
        // space.
        assertEquals(Arrays.asList("fb:1001:Hi http://example.org/b"), signIn.getPosts());
    }

    @Test
    public void aSessionTheServerNoLongerTakesAsksToSignInAgain() throws Exception {
        // Sessions from an earlier run of the servers.
        PreferenceStore store = PreferenceStore.getInstance(device.app);
        // These sessions are planted before startApp so the services load them at start. The
        // server does not accept them, so each post fails with that network's login error and
        // nothing reaches the server.
        store.put("vkUserId", "1000");
        store.put("vkAccessToken", "0123abcd");
        store.put("okUid", "1000");
        store.put("okSessionKey", "4567ef");
        startApp();
        assertEquals(Boolean.FALSE, await(action("sn.vkontakte.postOnWall(\"Hello\")")));
        assertEquals("vklogin", errorShown());
        assertEquals(Boolean.FALSE, await(action("sn.odnoklassniki.postOnWall(\"Hello\", \"http://example.org/\")")));
        assertEquals("oklogin", errorShown());
        assertTrue(signIn.getPosts().isEmpty());
    }

    @Test
    public void renrenSignInPostsStatusesAndLinks() throws Exception {
        assertEquals(Boolean.TRUE, signInWith("renren", "anna@example.org", "secret"));
        // For the same account, the renren profile name holds first and last name, while
        // vkontakte's holds only "Anna".
        assertEquals("Anna Berg", sn.getProfile("renren").getProfile().getName());
        assertEquals(Boolean.TRUE, await(action("sn.renren.postOnWall(\"Status\")")));
        assertEquals(Boolean.TRUE, await(action("sn.renren.postOnWall(\"Read\", \"http://example.org/c\")")));
        assertEquals(Arrays.asList("rr:1000:Status", "rr:1000:Read http://example.org/c"), signIn.getPosts());
        // After remove the network is signed out, so a further post answers FALSE.
        sn.invokeAction(main, "renren.remove", null);
        assertEquals(Boolean.FALSE, await(action("sn.renren.postOnWall(\"Gone\")")));
    }

    @Test
    public void theWallSkillPostsATextThenALinkAfterACaptcha() throws Exception {
        assertEquals(Boolean.TRUE, signInWith("vkontakte", "bob@example.org", "pw"));
        Screen.startDialog(device, "wall", "What shall I post on your wall?");
        // The reply is sent with the done action and becomes the first post.
        send((EditText) main.getReactionPanel().findViewById(R.id.editText), "First post");
        Screen.until(device, () -> "It is on your wall.".equals(Screen.phrase(main)));

        // soon after the first, a post (the link, asked with its words at once) asks for a captcha
        Screen.click(main, "Share a link");
        // The link branch shows two fields, with the words in editText1 and the URL in editText2;
        // editText1 starts empty.
        Screen.until(device, () -> main.getReactionPanel().findViewById(R.id.editText2) != null);
        assertEquals("", ((EditText) main.getReactionPanel().findViewById(R.id.editText1)).getText().toString());
        ((EditText) main.getReactionPanel().findViewById(R.id.editText1)).setText("Read this");
        send((EditText) main.getReactionPanel().findViewById(R.id.editText2), "http://example.org/a");
        Dialog captcha = awaitDialog(R.id.captcha_edit);
        // A wrong answer shows the invalid label and holds the post back, so only the first post
        // is on the server.
        type(captcha, R.id.captcha_edit, "0");
        captcha.findViewById(R.id.captcha_accept_button).performClick();
        device.idleUntil(() -> captcha.findViewById(R.id.captcha_invalid_label).getVisibility() == View.VISIBLE, 10000);
        assertEquals(1, signIn.getPosts().size());
        // The accept button is disabled while the answer is checked, so the test must wait for it
        // to be enabled again before it retries.
        device.idleUntil(() -> captcha.findViewById(R.id.captcha_accept_button).isEnabled(), 10000);
        // The captcha the server issued last is the right answer.
        type(captcha, R.id.captcha_edit, signIn.getLastCaptcha());
        captcha.findViewById(R.id.captcha_accept_button).performClick();
        device.idleUntil(() -> signIn.getPosts().size() == 2, 10000);
        // A vkontakte link post is recorded as "words [url]".
        assertEquals("vk:1001:Read this [http://example.org/a]", signIn.getPosts().get(1));

        // a captcha given up: the post did not go through
        Screen.until(device, () -> "It is on your wall.".equals(Screen.phrase(main)));
        Screen.click(main, "Another post");
        Screen.until(device, () -> main.getReactionPanel().findViewById(R.id.editText) != null);
        send((EditText) main.getReactionPanel().findViewById(R.id.editText), "Third post");
        // Cancelling the captcha drops the third post, so the server still holds two.
        awaitDialog(R.id.captcha_edit).findViewById(R.id.captcha_cancel_button).performClick();
        Screen.until(device, () -> "The post did not go through.".equals(Screen.phrase(main)));
        assertEquals(2, signIn.getPosts().size());
    }

    private static void send(EditText field, String text) {
        field.setText(text);
        // IME_ACTION_DONE submits the field the way the keyboard's done key does.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void aTwitterPostIsCutToItsLimitAndTheTokenGoesToDialogsAndWebApps() throws Exception {
        assertEquals(Boolean.TRUE, signInWith("twitter", "anna@example.org", "secret"));
        char[] words = new char[200];
        Arrays.fill(words, 'a');
        String text = new String(words);
        // 200 characters are over the 140 that cutForWall produces, so both checkLength and
        // postOnWall answer FALSE, and postOnWall records twfailed.
        assertEquals(Boolean.FALSE, await(action("sn.twitter.checkLength(\"" + text + "\")")));
        assertEquals(Boolean.FALSE, await(action("sn.twitter.postOnWall(\"" + text + "\")")));
        assertEquals("twfailed", errorShown());

        Post post = new Post(Post.Type.TEXT, text, null);
        // cutForWall shortens the Post in place: the 200 characters become 140, with the postfix
        // from resources at the end.
        assertEquals(Boolean.TRUE, sn.invokeAction(main, "twitter.cutForWall", post));
        String postfix = device.app.getString(R.string.twitter_large_post_message_postfix);
        assertEquals(140, post.getMessage().length());
        assertTrue(post.getMessage().endsWith(postfix));
        assertEquals(Boolean.TRUE, sn.invokeAction(main, "twitter.checkLength", post));
        assertEquals(Boolean.TRUE, sn.invokeAction(main, "twitter.postOnWall", post));
        assertEquals(Arrays.asList("tw:1000:" + post.getMessage()), signIn.getPosts());
        // Sending the same message again is refused and recorded as twduplicate.
        assertEquals(Boolean.FALSE, sn.invokeAction(main, "twitter.postOnWall", post));
        assertEquals("twduplicate", errorShown());

        String token = PreferenceStore.getInstance(service).get("twitter_access_token");
        assertNotNull(token);
        // ResponseFormatter replaces {sn.twitter.token} with the stored access token.
        assertEquals(token, ResponseFormatter.format(service, "{sn.twitter.token}"));
        assertEquals(Boolean.TRUE, await(action("sn.twitter.getEncryptedToken(\"key1\", \"app\", \"webToken\")")));
        // For twitter, the decrypted payload is a JSON object that holds both the token and the
        // token secret.
        JSONObject sealed = new JSONObject(decrypt("key1", PreferenceStore.getInstance(service).getString("webToken")));
        assertEquals(token, sealed.getString("token"));
        assertEquals(PreferenceStore.getInstance(service).get("twitter_access_token_secret"), sealed.getString("secret"));

        String forPage = new WebInteraction(main).getTwitterToken("page key", "app");
        // The page token is wrapped twice: the outer JSON's "token" holds ciphertext whose
        // plaintext is JSON with its own "token".
        assertEquals(token, new JSONObject(decrypt("page key", new JSONObject(forPage).getString("token"))).getString("token"));
    }

    private static String decrypt(String key, String text) throws Exception {
        // The Base64 text is a 16-byte IV followed by AES-CBC ciphertext. The key is the 16-byte
        // MD5 digest of the key string's UTF-8 bytes, which makes an AES-128 key. For example,
        // with 48 decoded bytes, bytes 0–15 are the IV and bytes 16–47 are the ciphertext, which
        // unpads to 16 to 31 bytes of plaintext.
        byte[] data = Base64.decode(text, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES"),
                new IvParameterSpec(data, 0, 16));
        return new String(cipher.doFinal(data, 16, data.length - 16), "UTF-8");
    }

    @Test
    public void theEmailLoginDialogSignsInAndSharesALink() throws Exception {
        startApp();
        main = device.launchMain();
        Future<Object> login = action("sn.odnoklassniki.login()");
        // A cancelled first attempt must not stop a second login from showing a fresh form.
        awaitDialog(R.id.account_edittext_email).findViewById(R.id.cancel).performClick();
        assertEquals(Boolean.FALSE, await(login));

        login = action("sn.odnoklassniki.login()");
        Dialog form = awaitDialog(R.id.account_edittext_email);
        submit(form, "bob@example.org", "nope");
        // Waits for the error message and for the login button to be enabled again before it
        // resubmits.
        device.idleUntil(() -> form.findViewById(R.id.auth_error_msg).getVisibility() == View.VISIBLE
                && form.findViewById(R.id.login).isEnabled(), 10000);
        // The name is cleared before the good sign-in, so the later assertion shows that the
        // network's data filled it in.
        AssistantPreferenceReader.getInstance(service).setName(null);
        submit(form, "bob@example.org", "pw");
        assertEquals(Boolean.TRUE, await(login));

        assertEquals("Bob", sn.getProfile("odnoklassniki").getProfile().getName());
        assertEquals("its personal data fill the profile", "Bob", AssistantPreferenceReader.getInstance(service).getName());
        assertEquals("1", sn.getProfile("odnoklassniki").getProfile().getGender());
        assertEquals(Boolean.TRUE, await(action("sn.odnoklassniki.postOnWall(\"Look\", \"http://example.org/a\")")));
        // A post without a link answers FALSE here, so only the link post reaches the server.
        assertEquals(Boolean.FALSE, await(action("sn.odnoklassniki.postOnWall(\"Text alone\")")));
        assertEquals(Arrays.asList("ok:1001:Look http://example.org/a"), signIn.getPosts());
    }

    /** The events push's alarm goes off; waits until the push has run and is scheduled again. */
    private void eventPush() {
        PreferenceStore prefs = PreferenceStore.getInstance(service);
        // lastRunTime is read first, with -1 when none is stored, so the wait below ends only
        // after the push has run again.
        long before = prefs.getLong("events_push.lastRunTime", -1L);
        PushTest.deliver(device, "com.jalrenix.app.ACTION_EVENT_PUSH");
        // The wait also needs the alarm to be set again, so the next delivery finds the push
        // scheduled.
        device.idleUntil(() -> prefs.getLong("events_push.lastRunTime", -1L) != before
                && PushTest.alarm(service, "com.jalrenix.app.ACTION_EVENT_PUSH") != null, 20000);
    }

    @Test
    public void aFriendsBirthdayThisWeekIsNotifiedOnceAndReadBackFromTheCacheAfterARestart() throws Exception {
        // the stand-in's Carla, a friend of Anna, has her birthday the day after tomorrow; Dan, in eight days, is beyond the week
        PushTest.freshPushes(device.app);
        assertEquals(Boolean.TRUE, signInWith("vkontakte", "anna@example.org", "secret"));
        NotificationHelper notifications = NotificationHelper.getInstance(service);
        eventPush();
        // The first run posts a notification under the events_push id; removing it lets the second
        // run show whether it would notify again.
        assertEquals(R.xml.events_push, notifications.peek().getId());
        notifications.remove(R.xml.events_push);
        // the next run finds the same birthday: the user was told of it
        eventPush();
        assertEquals(null, notifications.peek());

        // a new start of the service reads the event back from the cache
        sn = null;
        device.endProcess();
        startApp();
        List<String> events = new ArrayList<>();
        for (Object item : ((EventsService) service.getService("events")).getItems()) {
            // Each item is flattened to "text value", where the value is the event day in epoch
            // milliseconds.
            events.add(((AssistantListItem) item).getText() + " " + ((AssistantListItem) item).getValue());
        }
        // For example, run at 15:30 on the 10th, this is 00:00:00.000 on the 12th in local time.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        assertTrue(events.toString(), events.contains("Carla Moss " + day.getTimeInMillis()));
        // Dan's birthday is eight days away, outside the week, so no item starts with his name.
        assertTrue(events.toString(), events.stream().noneMatch(event -> event.startsWith("Dan ")));
    }

    @Test
    public void aRefusedFacebookTokenIsDroppedWhenTheAppStarts() throws Exception {
        PreferenceStore.getInstance(device.app).put("fbAccessToken", "issued-by-an-earlier-server");
        startApp();
        // isAuthorized already holds from the stored token alone, before Main is launched; after
        // launch the token is refused and the account signs out.
        assertTrue(((FacebookAccount) sn.getProfile("facebook")).isAuthorized());
        main = device.launchMain();
        device.idleUntil(() -> !sn.getProfile("facebook").isLoggedIn(), 10000);
        assertEquals(null, sn.getProperty("facebook.token"));
    }

    @Test
    public void aNetworkIsRemovedInTheNotepad() throws Exception {
        assertEquals(Boolean.TRUE, signInWith("vkontakte", "anna@example.org", "secret"));
        Notepad notepad = Robolectric.buildActivity(Notepad.class).setup().get();
        // A row reads "network label: user name", built from the string resource and the profile
        // name.
        String row = device.app.getString(R.string.sn_vkontakte) + ": Anna";
        device.idleUntil(() -> row(notepad, row) != null, 10000);
        row(notepad, row).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The latest dialog after the click is the confirmation; its positive button starts the
        // removal.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the removal thread ends with the answer that closes its progress dialog and tells the list, on the main looper
        device.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing(), 10000);
        assertFalse(sn.getProfile("vkontakte").isLoggedIn());
        assertEquals(null, row(notepad, row));
        assertEquals(null, sn.getProfile("vkontakte").getProfile());
        // The list is empty because vkontakte was the only network signed in.
        List list = (List) sn.getProperty("list");
        assertTrue(list.isEmpty());
    }

    /** The row showing the text, else null. */
    private static View row(Notepad notepad, String text) {
        ListView list = notepad.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convert view builds every row afresh, so rows that are not
            // attached on screen are checked too; rows without the title view are skipped.
            View view = list.getAdapter().getView(i, null, list);
            TextView title = view.findViewById(R.id.list_complex_title);
            if (title != null && title.getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }
}
