/*
 * Converts a string to MIME Base64 in 76-character lines and back; either method returns null if
 * an exception is caught.
 */
package hz.model.elitee;

import org.apache.commons.io.IOUtils;

import java.util.Base64;

public class Base64Util {
	public String encrypt(String inputstr) {
		String data = null;
		Base64.Encoder encoder = Base64.getMimeEncoder(76, System.lineSeparator().getBytes());
		try {
			byte[] _byte = IOUtils.toByteArray(inputstr);
			// 57 bytes encode to exactly 76 characters, so input of 57, 114 or any other multiple
			// of 57 bytes also ends with a line separator.
			data = encoder.encodeToString(_byte) + (_byte.length > 0 && _byte.length % 57 == 0 ? System.lineSeparator() : "");
		} catch (Exception e) {
		}
		return data;
	}

	public String decrypt(String inputstr) {
		String data = null;
		try {
			Base64.Decoder decoder = Base64.getMimeDecoder();
			byte[] _byte = decoder.decode(inputstr);
			data = new String(_byte);
		} catch (Exception e) {
		}
		return data;
	}

}
