/*
 * Static helpers the tests share. startBackend and reach write server addresses into the
 * preferences the app reads. waitFor polls the main looper and underlies finishTasks, next and
 * returnResult, each of which fails with "timed out" after roughly ten seconds. signIn,
 * friendWithTopics and uploadPicture seed data through the stub and the app's API client.
 */
package cn.mirelia.panda;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;

import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestUser;

import com.common.util.PrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import panda.server.PandaServer;

/** The host's part for tests and the start example: the stub backend, the looper, the launcher. */
public final class Host {

	private Host() {
	}

	/** Starts the stub backend on 127.0.0.1 and points the app's server preferences at it. */
	public static PandaServer startBackend() throws Exception {
		PandaServer server = PandaServer.start();
		Context context = RuntimeEnvironment.getApplication();
		PrefsUtil.putString(context, "panda_url_address", server.getApiUrl());
		PrefsUtil.putString(context, "panda_image_url_address", server.getImageUrl());
		PrefsUtil.putString(context, "open_api_address", server.getOpenApiUrl());
		return server;
	}

	/** Points a server preference at a closed port, or (up) back at the stub, as startBackend set it. */
	public static void reach(PandaServer server, String address, boolean up) {
		// Only open_api_address maps to the open API URL; every other key is restored to the API
		// URL.
		String url = "open_api_address".equals(address) ? server.getOpenApiUrl() : server.getApiUrl();
		PrefsUtil.putString(RuntimeEnvironment.getApplication(), address, up ? url : "http://127.0.0.1:1");
	}

	/** Runs the main looper, while background tasks go on, until the condition holds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds with a 20 ms sleep give about ten seconds before the AssertionError.
		for (int i = 0; i < 500; i++) {
			// Idling before each check runs whatever background threads have posted to the main
			// thread.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** Waits until the AsyncTasks started so far have ended, and runs their results on the main looper. */
	public static void finishTasks() throws InterruptedException {
		// Atomic because the executor's thread sets it while the test thread reads it.
		AtomicBoolean done = new AtomicBoolean();
		// the serial executor starts a task only after those queued before it have handed over their results
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
		waitFor(done::get);
		// A last idle delivers results posted just before the marker ran.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the next screen the app starts and opens it as Android would. */
	public static <T extends Activity> T next(Class<T> screen) throws InterruptedException {
		// A one-element array, because the lambda can't assign a local variable.
		Intent[] started = new Intent[1];
		waitFor(() -> {
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// While searching, intents for other screens, or with no explicit component, are
			// consumed and dropped.
			while (intent != null && (intent.getComponent() == null
					|| !intent.getComponent().getClassName().equals(screen.getName()))) {
				intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			started[0] = intent;
			return intent != null;
		});
		// The app's own intent is reused, so its extras reach the new activity.
		return Robolectric.buildActivity(screen, started[0]).setup().get();
	}

	/** Waits until a screen started for a result finishes, and hands its result to the caller. */
	public static void returnResult(Activity from, Activity to) throws InterruptedException {
		waitFor(from::isFinishing);
		// Delivers the finished screen's result code and data to the other screen, matched by the
		// intent that started the finished one.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** A user registered through the stub (password 123456), signed in and saved as the app saves it. */
	public static RequestUser signIn(PandaServer server, String phone, String name) throws Exception {
		server.seedUser(phone, "123456", name);
		// Logs in through the app's client with the seeded password, then saves the user where the
		// app looks for the signed-in user.
		RequestUser user = PandaApi.login(phone, "123456");
		PrefsHelper.saveUser(RuntimeEnvironment.getApplication(), user);
		return user;
	}

	/** Registers 朋友 (13800000002); 朋友, then me, post topics of one picture with this title. Gives 朋友's id. */
	public static long friendWithTopics(PandaServer server, RequestUser me, int theirs, int mine, String title) throws Exception {
		// seedUser returns a map whose userid may be any Number; longValue covers both int and
		// long.
		long friend = ((Number) server.seedUser("13800000002", "123456", "朋友").get("userid")).longValue();
		String imgid = uploadPicture();
		for (int i = 0; i < theirs + mine; i++) {
			// The first theirs posts come from the friend and the rest from me: theirs 2 and mine
			// 1 give friend, friend, me.
			server.call("createtopic", "userid", "" + (i < theirs ? friend : me.getUserid()), "imgid", imgid, "v1", title);
		}
		return friend;
	}

	/** Uploads a small picture through the app's client and gives its image id. */
	public static String uploadPicture() throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "topic.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A blank 40x40 PNG in the cache directory, overwritten on each call.
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return PandaApi.uploadImage(picture.getPath()).getId();
	}
}
