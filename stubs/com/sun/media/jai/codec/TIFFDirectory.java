// Stand-in for TIFFDirectory of an imaging codec library that no package registry serves: one image file directory of a TIFF file, its tags read by the JDK's javax.imageio TIFF reader.
package com.sun.media.jai.codec;

import java.io.IOException;
import java.util.List;

import javax.imageio.plugins.tiff.TIFFField;

public class TIFFDirectory {
	private final long ifdOffset;
	private final long nextIFDOffset;
	private final javax.imageio.plugins.tiff.TIFFDirectory tags;

	/** 第 directory 个目录（从 0 起） */
	public TIFFDirectory(SeekableStream stream, int directory) throws IOException {
		this(stream, offset(stream, directory), 0);
	}

	/** 偏移 ifdOffset 处的目录之后的第 directory 个目录（0 即该目录本身） */
	public TIFFDirectory(SeekableStream stream, long ifdOffset, int directory) throws IOException {
		List<Long> offsets = stream.ifdOffsets();
		int start = offsets.indexOf(ifdOffset);
		if (start < 0) {
			throw new IOException("偏移 " + ifdOffset + " 处没有TIFF目录");
		}
		int index = start + directory;
		this.ifdOffset = offset(stream, index);
		this.nextIFDOffset = index + 1 < offsets.size() ? offsets.get(index + 1) : 0L;
		this.tags = javax.imageio.plugins.tiff.TIFFDirectory.createFromMetadata(stream.reader().getImageMetadata(index));
	}

	private static long offset(SeekableStream stream, int index) throws IOException {
		List<Long> offsets = stream.ifdOffsets();
		if (index < 0 || index >= offsets.size()) {
			throw new IOException("TIFF文件中没有第 " + index + " 个目录");
		}
		return offsets.get(index);
	}

	public long getIFDOffset() {
		return ifdOffset;
	}

	public long getNextIFDOffset() {
		return nextIFDOffset;
	}

	public long getFieldAsLong(int tag) {
		TIFFField field = tags.getTIFFField(tag);
		return field.getAsLong(0);
	}
}
