// Stand-in for JimiCanvas of an image library that no package registry serves: gives the pages of an image file (e.g. a multi-page TIFF) one by one, read with the JDK's javax.imageio.
package com.sun.jimi.core.component;

import java.awt.Canvas;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class JimiCanvas extends Canvas {
	private String imagePath;
	private int page;

	public JimiCanvas() {
	}

	public void setImagePath(String path) {
		imagePath = path;
		page = 0;
	}

	/** 当前页 */
	public Image getImage() {
		try (ImageInputStream in = ImageIO.createImageInputStream(new File(imagePath))) {
			ImageReader reader = reader(in);
			try {
				return reader.read(page);
			} finally {
				reader.dispose();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public boolean hasNextImage() {
		try (ImageInputStream in = ImageIO.createImageInputStream(new File(imagePath))) {
			ImageReader reader = reader(in);
			try {
				return page + 1 < reader.getNumImages(true);
			} finally {
				reader.dispose();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void nextImage() {
		page++;
	}

	private static ImageReader reader(ImageInputStream in) throws IOException {
		Iterator<ImageReader> readers = in == null ? null : ImageIO.getImageReaders(in);
		if (readers == null || !readers.hasNext()) {
			throw new IOException("无法读取图像文件");
		}
		ImageReader reader = readers.next();
		reader.setInput(in);
		return reader;
	}
}
