package cn.mirelia.panda.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** A package zip comes down from a server on 127.0.0.1 into the download folder, with its progress. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloaderTest {

	@Test
	public void downloadsPackageZipWithProgress() throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			out.putNextEntry(new ZipEntry("CJ/scene.png"));
			byte[] picture = new byte[5000];
			new Random(1).nextBytes(picture);
			out.write(picture);
		}
		byte[] body = zip.toByteArray();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/pkg.zip", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			new CacheFiles("cn.mirelia.mirelia");
			CacheFiles.createDirs();
			List<Integer> progress = new ArrayList<>();
			String[] result = new String[1];
			Downloader.listener = new DownloadListener() {
				public void onSuccess() { result[0] = "success"; }
				public void onProgress(int percent) { progress.add(percent); }
				public void onFailure() { result[0] = "failure"; }
			};
			Downloader.getInstance(RuntimeEnvironment.getApplication()).download(
					"http://127.0.0.1:" + server.getAddress().getPort() + "/pkg.zip", "pkg.zip");
			for (int i = 0; i < 200 && result[0] == null; i++) {
				Thread.sleep(25);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals("success", result[0]);
			assertArrayEquals(body, Files.readAllBytes(new File(CacheFiles.downloadDir + "pkg.zip").toPath()));
			assertEquals(100, (int) progress.get(progress.size() - 1));
			assertTrue(progress.size() > 1);
		} finally {
			server.stop(0);
		}
	}
}
