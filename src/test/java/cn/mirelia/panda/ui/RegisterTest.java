/*
 * Walks phone registration and password recovery through the real screens against a local
 * PandaServer, taking the SMS code from server.getSmsCode. askCode and setPass fill in the phone,
 * code and password steps. For the avatar, the screen starts a gallery chooser or a camera for a
 * result, and answer replies as that app would; the screen then asks for a crop, and crop replies
 * by writing a JPEG where the crop intent points. When a screen finishes, Host.returnResult passes
 * its result to the screen below it, top screen first. tearDown clears RegisterUi's static
 * countdown fields so one test's countdown does not carry into the next.
 */
package cn.mirelia.panda.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirelia.panda.Host;
import cn.mirelia.panda.R;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.wxapi.MainGroupUi;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import panda.server.PandaServer;

/** Register by phone: LoginByPhoneUi → RegisterUi → RegisterSetPassUi → RegisterSetHeadUi → MainGroupUi. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterTest {
	private PandaServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.startBackend();
	}

	@After
	public void tearDown() {
		server.stop();
		// a device ends the 60 s countdown and destroys RegisterUi; the test's looper does neither
		RegisterUi.isCounting = false;
		RegisterUi.handler = null;
	}

	/** Types the phone on RegisterUi, asks for the code and types code and password on the next screen. */
	static RegisterSetPassUi askCode(RegisterUi register, String phone) throws Exception {
		((EditText) register.findViewById(R.id.phoneNum)).setText(phone);
		// Tapping the code text sends the request; the password screen is the next activity
		// started after the server accepts it.
		register.findViewById(R.id.phoneCodeText).performClick();
		return Host.next(RegisterSetPassUi.class);
	}

	/**
	 * Types the code and the password and taps finish. The server answers later, so callers wait
	 * afterwards for a toast, for the screen to finish or for the next screen.
	 */
	static void setPass(RegisterSetPassUi ui, String code, String password) {
		((EditText) ui.findViewById(R.id.codeNum)).setText(code);
		((EditText) ui.findViewById(R.id.passNum)).setText(password);
		ui.findViewById(R.id.finishBtn).performClick();
	}

	/**
	 * Writes a 300×300 blue JPEG at quality 90 and closes the stream itself, so each call needs a
	 * fresh stream that is not used afterwards.
	 */
	static void picture(OutputStream out) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	/** Answers the intent the screen sent for a result, as the other app would. */
	static Intent answer(Activity ui, Intent data) {
		// getNextStartedActivityForResult takes the request off the queue, so each call answers
		// the oldest request that has not been answered yet. The request is returned so callers
		// can check its action.
		Intent request = shadowOf(ui).getNextStartedActivityForResult().intent;
		shadowOf(ui).receiveResult(request, Activity.RESULT_OK, data);
		return request;
	}

	/** The crop app writes its picture where the crop intent says. */
	static void crop(RegisterSetHeadUi head) throws Exception {
		Intent request = shadowOf(head).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", request.getAction());
		picture(new FileOutputStream(((Uri) request.getParcelableExtra("output")).getPath()));
		// The result carries an empty Intent, so the avatar the screen shows must come from the
		// file just written.
		shadowOf(head).receiveResult(request, Activity.RESULT_OK, new Intent());
		assertTrue(((ImageView) head.findViewById(R.id.setHead)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void registerByPhoneWithGalleryAvatarLandsOnMain() throws Exception {
		LoginByPhoneUi login = LoginTest.openPhoneLogin();
		login.findViewById(R.id.regBtn).performClick();
		RegisterUi register = Host.next(RegisterUi.class);
		RegisterSetPassUi pass = askCode(register, "13812345678");
		// Once the code has been asked for, the code button shows a countdown that ends in 秒后重新获取.
		assertTrue(((TextView) register.findViewById(R.id.phoneCodeText)).getText().toString().endsWith("秒后重新获取"));
		setPass(pass, server.getSmsCode("13812345678"), "secret1");
		RegisterSetHeadUi head = Host.next(RegisterSetHeadUi.class);
		head.findViewById(R.id.setHead).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.galleryBtn).performClick();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "gallery.jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		Uri chosen = head.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		picture(head.getContentResolver().openOutputStream(chosen));
		// The gallery request is an ACTION_CHOOSER intent, and the chosen picture comes back as
		// the data of the result.
		assertEquals(Intent.ACTION_CHOOSER, answer(head, new Intent().setData(chosen)).getAction());
		crop(head);
		head.findViewById(R.id.enterPanda).performClick();
		Host.waitFor(head::isFinishing);
		// Results are handed down the stack from the top: avatar to password, password to
		// register, register to phone login, phone login to LoginTypeUi.
		Host.returnResult(head, pass);
		Host.returnResult(pass, register);
		Host.returnResult(register, login);
		Host.returnResult(login, LoginTypeUi.instance);
		MainGroupUi main = Host.next(MainGroupUi.class);
		// no nickname typed: the masked phone of the hint is the name
		assertEquals("1381****678", main.user.getUsername());
		assertTrue(main.user.getUserImageUrl().contains("/img/large/"));
	}

	@Test
	public void findPasswordSignsInWithTheNewOneOnly() throws Exception {
		server.seedUser("13812345678", "oldpass", "熊猫");
		LoginByPhoneUi login = LoginTest.openPhoneLogin();
		((EditText) login.findViewById(R.id.phoneNum)).setText("13812345678");
		login.findViewById(R.id.findPassTxt).performClick();
		RegisterUi register = Host.next(RegisterUi.class);
		// The phone typed on the login screen carries over to RegisterUi, and askCode sends back
		// what that field holds.
		RegisterSetPassUi pass = askCode(register, ((EditText) register.findViewById(R.id.phoneNum)).getText().toString());
		String code = server.getSmsCode("13812345678");
		setPass(pass, code, "newpass");
		// Unlike registration, a password reset opens no avatar screen; the password screen just
		// finishes.
		Host.waitFor(pass::isFinishing);
		Host.returnResult(pass, register);
		Host.returnResult(register, login);
		Host.returnResult(login, LoginTypeUi.instance);
		assertEquals("熊猫", Host.next(MainGroupUi.class).user.getUsername());
		// a used code is refused, and so is the old password
		assertEquals("100004", PandaApi.resetPassword("13812345678", code, "again1").getCode());
		// The earlier login screen has finished, so a new one is built to try the old password.
		LoginByPhoneUi again = Robolectric.buildActivity(LoginByPhoneUi.class).setup().get();
		LoginTest.signIn(again, "13812345678", "oldpass");
		Host.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void noReplyIsShownAndGetCodeAgainAllowed() throws Exception {
		LoginByPhoneUi login = LoginTest.openPhoneLogin();
		login.findViewById(R.id.regBtn).performClick();
		RegisterUi register = Host.next(RegisterUi.class);
		// Stopping the server after RegisterUi opens makes the code request fail while the screen
		// stays up.
		server.stop();
		((EditText) register.findViewById(R.id.phoneNum)).setText("13812345678");
		register.findViewById(R.id.phoneCodeText).performClick();
		Host.waitFor(() -> "系统正忙，请稍候再试…".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure the code button is enabled again and the screen stays open, so the
		// user can ask again.
		assertTrue(register.findViewById(R.id.phoneCodeText).isEnabled());
		assertFalse(register.isFinishing());
	}

	@Test
	public void wrongCodeIsRefusedThenCameraAvatarIsCropped() throws Exception {
		LoginByPhoneUi login = LoginTest.openPhoneLogin();
		login.findViewById(R.id.regBtn).performClick();
		RegisterSetPassUi pass = askCode(Host.next(RegisterUi.class), "13812345678");
		String code = server.getSmsCode("13812345678");
		// The wrong code always differs from the real one: 000000, or 111111 when the real code
		// happens to be 000000.
		setPass(pass, code.equals("000000") ? "111111" : "000000", "secret1");
		Host.waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pass.isFinishing());
		setPass(pass, code, "secret1");
		RegisterSetHeadUi head = Host.next(RegisterSetHeadUi.class);
		head.findViewById(R.id.setHead).performClick();
		// the platform hands a file:// output of an older app to the media scanner, which the host lacks
		head.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;
		ShadowDialog.getLatestDialog().findViewById(R.id.takePhotoBtn).performClick();
		// peek leaves the capture request on the queue, so answer can still take it and reply.
		Intent capture = shadowOf(head).peekNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		picture(new FileOutputStream(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// The camera replies with no data, so the screen has to read the photo from the
		// EXTRA_OUTPUT file written above.
		answer(head, null);
		crop(head);
		assertNotNull(head.cropImagePath);
	}

	@Test
	public void noCropIsAskedForWithoutStorage() {
		// The screen is built directly with a user_id extra, without going through the
		// registration steps.
		RegisterSetHeadUi head = Robolectric.buildActivity(RegisterSetHeadUi.class,
				new Intent().putExtra("user_id", 1L)).setup().get();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// With storage unmounted, a result with request code 36 must not lead to a crop request,
		// which the null check below confirms.
		head.onActivityResult(36, Activity.RESULT_OK, null);
		assertNull(shadowOf(head).getNextStartedActivityForResult());
	}
}
