// Stand-in for SeekableStream of an imaging codec library that no package registry serves: a random-access image stream that TIFFDirectory reads through the JDK's javax.imageio TIFF reader.
package com.sun.media.jai.codec;

import java.io.IOException;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Unlike the codec library's SeekableStream, which is an InputStream with its own read and seek
 * methods, this stub has none of them and only feeds TIFFDirectory.
 */
public abstract class SeekableStream {
	private ImageReader reader;
	private List<Long> ifdOffsets;

	abstract ImageInputStream input();

	/** 文件中各图像文件目录（IFD）的偏移，按链表顺序 */
	List<Long> ifdOffsets() throws IOException {
		if (ifdOffsets == null) {
			ImageInputStream in = input();
			in.seek(0);
			in.setByteOrder(in.readUnsignedShort() == 0x4949 ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
			in.readUnsignedShort();
			List<Long> offsets = new ArrayList<Long>();
			long offset = in.readUnsignedInt();
			while (offset != 0L && !offsets.contains(offset)) {
				offsets.add(offset);
				in.seek(offset);
				in.seek(offset + 2 + 12L * in.readUnsignedShort());
				offset = in.readUnsignedInt();
			}
			in.seek(0);
			ifdOffsets = offsets;
		}
		return ifdOffsets;
	}

	ImageReader reader() throws IOException {
		if (reader == null) {
			ifdOffsets();
			Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("tiff");
			reader = readers.next();
			reader.setInput(input());
		}
		return reader;
	}

	public void close() throws IOException {
		if (reader != null) {
			reader.dispose();
		}
		input().close();
	}
}
