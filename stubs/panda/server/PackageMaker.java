// Stands in for the backend's content: the element packages of its catalogue, zips in the layout
// the composer unpacks (the folders 150/ and 1080/ first, then four "<name>_<type>_0n" files of each
// type: cj scene, js character, dj prop, db speech bubble), and the APK of the update record. The
// pictures are plain solid shapes.
package panda.server;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class PackageMaker {

	/** A package of four files of each type, drawn in shades of the given colour. */
	static byte[] packageZip(String name, Color color) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bytes);
			zip.putNextEntry(new ZipEntry("150/"));
			zip.putNextEntry(new ZipEntry("1080/"));
			String[][] files = { { "cj", "jpg" }, { "js", "png" }, { "dj", "png" }, { "db", "png" } };
			for (String[] file : files) {
				for (int n = 1; n <= 4; n++) {
					BufferedImage full = draw(file[0], new Color(Color.HSBtoRGB(Color.RGBtoHSB(color.getRed(), color.getGreen(),
							color.getBlue(), null)[0] + n * 0.06f, 0.7f, 0.5f + n * 0.1f)));
					String entry = name + "_" + file[0] + "_0" + n + "." + file[1];
					put(zip, "1080/" + entry, full, file[1]);
					put(zip, "150/" + entry, ImageComposer.scaled(full, 150), file[1]);
				}
			}
			zip.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static BufferedImage draw(String type, Color color) {
		boolean scene = type.equals("cj");
		int w = scene ? 1080 : type.equals("db") ? 480 : 360;
		int h = scene ? 1080 : type.equals("db") ? 300 : 480;
		BufferedImage img = new BufferedImage(w, h, scene ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(color);
		if (scene) {
			g.setColor(new Color(0xf5f5f5));
			g.fillRect(0, 0, w, h);
			g.setColor(color);
			g.fillRect(0, h * 2 / 3, w, h / 3);
		} else if (type.equals("js")) {
			g.fillOval(0, h / 4, w * 2 / 3, h * 3 / 4);
			g.setColor(color.darker());
			g.fillOval(w / 3, 0, w * 2 / 3, h / 2);
		} else if (type.equals("dj")) {
			g.setColor(new Color(0xff6f00));
			g.fillRect(0, 0, w, h / 2);
			g.setColor(color.darker());
			g.fillRect(0, h / 2, w / 2, h / 2);
		} else {
			g.setColor(Color.WHITE);
			g.fillRoundRect(4, 4, w - 8, h - 8, 60, 60);
			g.setColor(color);
			g.setStroke(new BasicStroke(8));
			g.drawRoundRect(4, 4, w - 8, h - 8, 60, 60);
		}
		g.dispose();
		return img;
	}

	private static void put(ZipOutputStream zip, String name, BufferedImage img, String format) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		if (format.equals("jpg")) {
			zip.write(ImageComposer.jpeg(img));
		} else {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(img, "png", png);
			zip.write(png.toByteArray());
		}
		zip.closeEntry();
	}

	/** The update's download: an archive that names its version. */
	static byte[] apk(int versionCode) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bytes);
			zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
			zip.write(("Manifest-Version: 1.0\r\nVersion-Code: " + versionCode + "\r\n").getBytes(StandardCharsets.UTF_8));
			zip.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
