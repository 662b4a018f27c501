// Stands in for the image host's picture composer (genImage): draws the background or photo of a
// published picture and each element on it, placed, scaled, rotated and flipped as the composer
// left it, with java.awt (headless).
package panda.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import javax.imageio.ImageIO;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class ImageComposer {
	static final int SMALL = 270;

	static {
		System.setProperty("java.awt.headless", "true");
	}

	/**
	 * Composes the <Views> document. The canvas is cavas_width × cavas_height on the phone and
	 * becomes image_size pixels wide. BackGroudView (a scene file) and BackPhotoView (an uploaded
	 * photo) fill it; then each TextView (an uploaded text bitmap) and ImageView (an element file)
	 * in the order of z: its centre at point_x/point_y, its size width × height times scale,
	 * turned by degree (clockwise) and mirrored when isflip. files gives the bytes of (tag, id).
	 * Returns the large and the small JPEG.
	 */
	static byte[][] compose(Element root, BiFunction<String, String, byte[]> files) {
		int size = number(root, "image_size", 1080).intValue();
		double canvasWidth = number(root, "cavas_width", size).doubleValue();
		double f = size / canvasWidth;
		int height = (int) Math.round(number(root, "cavas_height", canvasWidth).doubleValue() * f);
		BufferedImage out = new BufferedImage(size, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = out.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, size, height);

		List<Element> elements = new ArrayList<Element>();
		for (String tag : new String[] { "BackGroudView", "BackPhotoView", "TextView", "ImageView" }) {
			for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
					if (tag.startsWith("Back")) {
						g.drawImage(read(files.apply(tag, text((Element) n, "id"))), 0, 0, size, height, null);
					} else {
						elements.add((Element) n);
					}
				}
			}
		}
		elements.sort((a, b) -> Double.compare(number(a, "z", 0).doubleValue(), number(b, "z", 0).doubleValue()));
		for (Element e : elements) {
			BufferedImage img = read(files.apply(e.getTagName(), text(e, "id")));
			double w = number(e, "width", img.getWidth()).doubleValue();
			double h = number(e, "height", img.getHeight()).doubleValue();
			double scale = number(e, "scale", 1).doubleValue();
			boolean flip = text(e, "isflip").matches("true|1");
			AffineTransform at = new AffineTransform();
			at.translate(number(e, "point_x", 0).doubleValue() * f, number(e, "point_y", 0).doubleValue() * f);
			at.rotate(Math.toRadians(number(e, "degree", 0).doubleValue()));
			at.scale(scale * f * (flip ? -1 : 1), scale * f);
			at.translate(-w / 2, -h / 2);
			at.scale(w / img.getWidth(), h / img.getHeight());
			g.drawImage(img, at, null);
		}
		g.dispose();
		return new byte[][] { jpeg(out), jpeg(scaled(out, SMALL)) };
	}

	/** A small JPEG copy of an uploaded picture, or the bytes as they are when they are no picture. */
	static byte[] thumbnail(byte[] bytes) {
		try {
			BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
			return img == null ? bytes : jpeg(scaled(img, Math.min(SMALL, img.getWidth())));
		} catch (IOException e) {
			return bytes;
		}
	}

	static String text(Element parent, String tag) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
				return n.getTextContent().trim();
			}
		}
		return "";
	}

	private static Number number(Element parent, String tag, Number fallback) {
		String value = text(parent, tag);
		try {
			double d = Double.parseDouble(value);
			return d > 0 || tag.matches("point_.|degree|z") ? d : fallback;
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private static BufferedImage read(byte[] bytes) {
		try {
			BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
			if (img != null) {
				return img;
			}
		} catch (IOException e) {
			// falls through to the refusal below
		}
		throw new PandaBackend.Fail("100008", "图片无法解码");
	}

	static BufferedImage scaled(BufferedImage img, int width) {
		int height = Math.max(1, img.getHeight() * width / img.getWidth());
		BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = out.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(img, 0, 0, width, height, Color.WHITE, null);
		g.dispose();
		return out;
	}

	static byte[] jpeg(BufferedImage img) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "jpg", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
