// Stand-in for FileSeekableStream of an imaging codec library that no package registry serves: a SeekableStream over a file.
package com.sun.media.jai.codec;

import java.io.File;
import java.io.IOException;

import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.ImageInputStream;

public class FileSeekableStream extends SeekableStream {
	private final ImageInputStream in;

	public FileSeekableStream(String name) throws IOException {
		in = new FileImageInputStream(new File(name));
	}

	ImageInputStream input() {
		return in;
	}
}
