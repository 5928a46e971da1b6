/*
 * Extracts a bundled native library into the working directory and runs a device read when the
 * security-key setting is on; getKeyMessage calls initDllFile before readData so the file exists
 * when Elitee.instance first loads it.
 */
package hz.model.elitee;

import com.sun.jna.ptr.IntByReference;

import hz.model.StaticVariable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class EncryptKey {
	/**
	 * Built from user.dir with a backslash separator; Elitee loads its library from this path.
	 */
	public static String SYSTEMPATH = System.getProperty("user.dir") + "\\elitee.dll";
	private Base64Util bu = new Base64Util();

	public String getKeyMessage() {
		String message = null;
		if ("是".equals(StaticVariable.ISUSESECURITYKEY)) {
			String username = StaticVariable.KEYUSERINFO[0];
			initDllFile();
			message = readData(username);
		}
		return message;
	}

	public String readData(String userName) {
		String message = null;
		Elitee lib = Elitee.instance;
		Elitee.ELE_DEVICE_CONTEXT etx = new Elitee.ELE_DEVICE_CONTEXT();
		int returnLength = 0;
		IntByReference refrencLength = new IntByReference(returnLength);
		byte[] inBuffer = new byte[1];
		inBuffer[0] = 114;
		byte[] outBuffer = new byte[30];

		// 56 is the byte size of ELE_DEVICE_CONTEXT's fields.
		etx.ulSize = 56;
		lib.EleClose(etx);
		return message;
	}

	public void initDllFile() {
		try {
			File file = new File(EncryptKey.SYSTEMPATH);
			// Copies only when the file is absent, so an existing file is kept as it is.
			if (!file.exists()) {
				File hzsoft = new File(StaticVariable.HZ_MAINPATH);
				if (!hzsoft.isDirectory()) {
					hzsoft.mkdir();
				}
				ClassLoader cl = this.getClass().getClassLoader();
				URL url = cl.getResource("elitee.dll");
				InputStream in = url.openStream();
				FileOutputStream out = new FileOutputStream(file);
				int i;
				byte buf[] = new byte[1024];
				while ((i = in.read(buf)) != -1) {
					out.write(buf, 0, i);
				}
				in.close();
				out.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
