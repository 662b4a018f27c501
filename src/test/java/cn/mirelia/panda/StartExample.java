/*
 * Drives the app from launch to the main screen against the stub and saves each screen it reaches
 * through save. Host supplies the launch-and-wait steps, and finally always stops the server.
 */
package cn.mirelia.panda;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import cn.mirelia.panda.ui.LoginByPhoneUi;
import cn.mirelia.panda.ui.LoginTypeUi;
import cn.mirelia.panda.ui.StartUi;
import cn.mirelia.panda.wxapi.MainGroupUi;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import panda.server.PandaServer;

/**
 * The README's start example: the host's part and no more. It starts the stub backend on
 * 127.0.0.1, points the app at it and launches StartUi as the launcher would: first with no user
 * (the login screen), then after a user registered through the stub signs in, and once more as
 * the launcher would the next day (the main screen with that user's feed). Each screen reached is
 * saved as a PNG in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
	private final File folder = new File("target/screens");

	@Test
	public void start() throws Exception {
		// Creates the output folder under the working directory if it is missing.
		folder.mkdirs();
		System.out.println("screens: " + folder.getAbsolutePath());
		PandaServer server = Host.startBackend();
		try {
			// With no saved user, StartUi leads on to LoginTypeUi, which Host.next then opens.
			save("1-start", Robolectric.buildActivity(StartUi.class).setup().get());
			LoginTypeUi login = Host.next(LoginTypeUi.class);
			save("2-login", login);

			// Seeded before the click so the login request finds this account.
			server.seedUser("13900000000", "123456", "熊猫");
			login.findViewById(R.id.phoneLogin).performClick();
			LoginByPhoneUi phone = Host.next(LoginByPhoneUi.class);
			((EditText) phone.findViewById(R.id.phoneNum)).setText("13900000000");
			((EditText) phone.findViewById(R.id.passNum)).setText("123456");
			save("3-login-phone", phone);
			phone.findViewById(R.id.loginBtn).performClick();
			// The login screen receives the phone screen's result, after which MainGroupUi must
			// start.
			Host.returnResult(phone, login);
			save("4-main", Host.next(MainGroupUi.class));

			// A fresh launch with the user now saved must go straight to the main screen.
			Robolectric.buildActivity(StartUi.class).setup();
			save("5-main-again", Host.next(MainGroupUi.class));
		} finally {
			server.stop();
		}
	}

	private void save(String name, Activity screen) throws Exception {
		View view = screen.getWindow().getDecorView();
		// Exact 480x800 measure and layout make every PNG the same size, whatever the emulated
		// display is.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// NATIVE graphics mode makes this draw real pixels.
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File(folder, name + ".png"))) {
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  " + name + ".png  " + screen.getClass().getSimpleName());
	}
}
