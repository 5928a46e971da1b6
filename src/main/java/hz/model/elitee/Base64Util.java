package hz.model.elitee;

import org.apache.commons.io.IOUtils;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

/**
 * Both methods swallow every exception and return null. Both use the platform default charset, so
 * a round trip only restores the text when both sides share that default.
 */
public class Base64Util {
	public String encrypt(String inputstr) {
		String data = null;
		BASE64Encoder encoder = new BASE64Encoder();
		try {
			byte[] _byte = IOUtils.toByteArray(inputstr);
			data = encoder.encode(_byte);
		} catch (Exception e) {
		}
		return data;
	}

	public String decrypt(String inputstr) {
		String data = null;
		try {
			BASE64Decoder decoder = new BASE64Decoder();
			byte[] _byte = decoder.decodeBuffer(inputstr);
			data = new String(_byte);
		} catch (Exception e) {
		}
		return data;
	}

}
