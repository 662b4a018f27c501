/*
 * A local HttpServer answers every request with 404 and counts the requests. A DiskImageCache is
 * filled ahead of time for one address only. Two RemoteImageViews then load one address each.
 * Exactly `MAX_LOADS` requests must arrive. So the cached address never touches the network and
 * shows its drawable, while the missing one stops after `MAX_LOADS` failed tries and shows none.
 */
package com.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.util.cache.DiskImageCache;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** A remote image comes from the disk cache before the network; an address that fails is tried a bounded number of times. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteImageViewTest {

	@Test
	public void takesCachedImageFirstAndStopsAfterBoundedRetries() throws Exception {
		AtomicInteger requests = new AtomicInteger();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			Application app = RuntimeEnvironment.getApplication();
			DiskImageCache cache = new DiskImageCache();
			cache.setDirectory(new File(app.getCacheDir(), "images").getPath());
			String base = "http://127.0.0.1:" + server.getAddress().getPort();

			ByteArrayOutputStream png = new ByteArrayOutputStream();
			// A freshly made 8×8 image, encoded as PNG with the desktop ImageIO, is stored under
			// the cached address as its key.
			ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
			cache.saveStream(base + "/cached.png", new ByteArrayInputStream(png.toByteArray()));

			RemoteImageView cached = new RemoteImageView(app);
			cached.loadImage(base + "/cached.png", 0, 0, cache);
			RemoteImageView missing = new RemoteImageView(app);
			missing.loadImage(base + "/missing.png", 0, 0, cache);
			// Sleeping 25 ms 200 times, about 5 seconds, gives the loader threads time to work.
			// Idling the main looper after each sleep runs the callbacks they post, which set the
			// drawables.
			for (int i = 0; i < 200; i++) {
				Thread.sleep(25);
				shadowOf(Looper.getMainLooper()).idle();
			}

			assertNotNull(cached.getDrawable());
			assertNull(missing.getDrawable());
			// An exact count: any request for the cached address, or one retry too many for the
			// missing one, breaks it.
			assertEquals(RemoteImageView.MAX_LOADS, requests.get());
		} finally {
			// Stops the server even when an assertion fails.
			server.stop(0);
		}
	}
}
