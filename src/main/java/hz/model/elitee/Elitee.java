/*
 * Binds a native library through JNA: each abstract method is resolved by name to a function
 * exported from the file at EncryptKey.SYSTEMPATH, and the nested Structure classes lay out the
 * records passed to those functions. Loading happens when the interface is first initialized, so
 * the file must exist at that path before instance is touched; EncryptKey.getKeyMessage runs
 * initDllFile before readData, which reaches instance. A caller fills an ELE_DEVICE_CONTEXT,
 * setting ulSize first as readData does, and passes that object to the calls that take a context.
 */
package hz.model.elitee;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Structure;
import com.sun.jna.ptr.IntByReference;

public abstract interface Elitee extends Library {
	/**
	 * Native.loadLibrary runs in the interface's static initializer and throws
	 * UnsatisfiedLinkError if the file cannot be loaded; after such a failure, later uses of
	 * Elitee in the same JVM fail with NoClassDefFoundError.
	 */
	public static final Elitee instance = (Elitee) Native.loadLibrary(EncryptKey.SYSTEMPATH, Elitee.class);

	/**
	 * The bound methods return Java boolean, which JNA maps from a native int where any non-zero
	 * value counts as true.
	 */
	public static final int FALSE = 0;
	public static final int TRUE = 1;

	public static final int ELE_EXCLUSIVE_MODE = 0;
	public static final int ELE_SHARE_MODE = 1;

	public static final int ELE_COMM_USB_MODE = 0;
	public static final int ELE_COMM_HID_MODE = 170;

	/**
	 * 513 is 0x0201 in hex, matching the digits of the name.
	 */
	public static final int ELE_V0201 = 513;

	public static final int ELE_LOCAL_DEVICE = 0;
	public static final int ELE_NET_DEVICE = 1;
	public static final int ELE_NORMAL_DEVICE = 0;
	public static final int ELE_RTL_DEVICE = 2;
	public static final int ELE_USER_DEVICE = 0;
	public static final int ELE_MASTER_DEVICE = 128;

	public static final int ELE_GET_DEVICE_SERIAL = 1;
	public static final int ELE_GET_VENDOR_DESC = 2;
	public static final int ELE_GET_CURRENT_TIME = 4;
	public static final int ELE_GET_DEVICE_VERSION = 7;
	public static final int ELE_GET_DEVICE_TYPE = 8;
	public static final int ELE_GET_MODIFY_TIME = 10;
	public static final int ELE_GET_COMM_MODE = 11;
	public static final int ELE_GET_DEVELOPER_NUMBER = 18;
	public static final int ELE_GET_MODULE_COUNT = 19;
	public static final int ELE_GET_MODULE_SIZE = 20;
	public static final int ELE_RESET_DEVICE = 22;
	public static final int ELE_SET_LED_UP = 23;
	public static final int ELE_SET_LED_DOWN = 24;
	public static final int ELE_SET_LED_FLASH = 25;
	public static final int ELE_SET_COMM_MODE = 26;
	public static final int ELE_SET_VENDOR_DESC = 27;

	public static final int ELE_SUCCESS = 0;
	public static final int ELE_INVALID_PARAMETER = 1;
	public static final int ELE_INSUFFICIENT_BUFFER = 2;
	public static final int ELE_NOT_ENOUGH_MEMORY = 3;
	public static final int ELE_INVALID_DEVICE_HANDLE = 4;
	public static final int ELE_COMM_ERROR = 5;
	public static final int ELE_INVALID_SHARE_MODE = 6;
	public static final int ELE_UNSUPPORTED_OS = 7;
	public static final int ELE_ENUMERATE_DEVICE_FAILED = 8;
	public static final int ELE_NO_MORE_DEVICE = 9;

	public static final int ELE_NOT_RTL_DEVICE = 36;

	public static final int ELE_NOT_MASTER_DEVICE = 37;

	public static final int ELE_MODULE_NOT_FOUND = 39;
	public static final int ELE_MODULE_SIZE_BEYOND = 40;

	public static final int ELE_INVALID_PACKAGE = 44;
	public static final int ELE_INVALID_STRUCTURE_SIZE = 102;
	public static final int ELE_CLOSE_DEVICE_FAILED = 103;
	public static final int ELE_VERIFY_SIGNATURE_ERROR = 104;
	public static final int ELE_INVALID_CODE_SIZE = 105;
	public static final int ELE_WRITE_FLASH_ERROR = 32769;
	public static final int ELE_UNSUPPORTED_FUNCTION = 32770;
	public static final int ELE_RTC_ERROR = 32771;
	public static final int ELE_RTC_POWER_OFF = 32772;
	public static final int ELE_WRONG_COMMAND_INS = 33025;
	public static final int ELE_WRONG_COMMAND_CLA = 33026;
	public static final int ELE_WRONG_COMMAND_LC = 33537;
	public static final int ELE_WRONG_COMMAND_DATA = 33538;
	public static final int ELE_WRONG_COMMAND_LE = 33539;
	public static final int ELE_WRONG_COMMAND_PP = 33542;
	public static final int ELE_INVALID_OFFSET = 33543;

	public static final int ELE_INVALID_MODULE = 34049;
	public static final int ELE_MACHINE_CODE_MISMATCH = 34050;
	public static final int ELE_INVALID_HEAD_SIZE = 34051;
	public static final int ELE_INVALID_SECTION_NUMBER = 34052;
	public static final int ELE_SECTION_NOT_FOUND = 34053;
	public static final int ELE_INVALID_SECTION_OFFSET = 34054;
	public static final int ELE_INVALID_SECTION_SIZE = 34055;
	public static final int ELE_SECTION_TYPE_MISMATCH = 34056;
	public static final int ELE_ANONYMOUS_USER = 34816;
	public static final int ELE_DEVICE_STATE_MISMATCH = 34817;
	public static final int ELE_SECURITY_STATE_MISMATCH = 34818;
	public static final int ELE_DEVICE_PIN_BLOCK = 34819;
	public static final int ELE_SECURITY_MESSAGE_ERROR = 34824;
	public static final int ELE_DEVICE_PIN_ERROR = 35008;
	public static final int ELE_OBJECT_NOT_FOUND = 35073;
	public static final int ELE_NO_CURRENT_MODULE = 35074;
	public static final int ELE_OBJECT_NAME_ALREADY_EXIST = 35075;
	public static final int ELE_BEYOND_OBJECT_SIZE = 35077;
	public static final int ELE_INVALID_OBJECT_HANDLE = 35078;
	public static final int ELE_DEVICE_NOT_IN_WHITE_LIST = 35329;
	public static final int ELE_BLOCK_CIPHER_ERROR = 35330;
	public static final int ELE_BLOCK_SIGNATURE_ERROR = 35331;
	public static final int ELE_BLOCK_MISMATCH = 35332;
	public static final int ELE_ERROR_UNKNOWN = 36863;
	public static final int ELE_ELC_ERROR_SES_EEPROM = 36865;
	public static final int ELE_ELC_ERROR_SES_UNSUPPORT = 36866;
	public static final int ELE_ELC_ERROR_SES_RTC = 36867;
	public static final int ELE_ELC_ERROR_SES_RTC_POWER = 36868;
	public static final int ELE_ELC_ERROR_SES_MEMORY = 37377;
	public static final int ELE_ELC_ERROR_SES_PARAM = 37380;
	public static final int ELE_ELC_ERROR_SES_OBJECT = 39169;
	public static final int ELE_VM_W_CODE_RANGE = 40961;
	public static final int ELE_VM_W_INST_RSV = 40962;
	public static final int ELE_VM_W_IDATA_RANGE = 40963;
	public static final int ELE_VM_W_BIT_RANGE = 40964;
	public static final int ELE_VM_W_SFR_RANGE = 40965;
	public static final int ELE_VM_W_XRAM_RANGE = 40966;

	/**
	 * JNA copies each byte[] into temporary native memory for the call and back afterwards, so the
	 * native side can write into it; the context is passed by reference, and its fields are
	 * written before the call and read back into the Java object after it.
	 */
	public abstract boolean EleOpenFirstDevice(byte paramArrayOfByte1[], byte paramArrayOfByte2[],
			byte paramArrayOfByte3[], int paramInt, ELE_DEVICE_CONTEXT paramELEDEVICECONTEXT);

	public abstract boolean EleClose(ELE_DEVICE_CONTEXT paramELEDEVICECONTEXT);

	/**
	 * JNA converts the String argument to a NUL-terminated native string in its default encoding.
	 */
	public abstract boolean EleVerifyPin(ELE_DEVICE_CONTEXT paramELEDEVICECONTEXT, String paramInt);

	/**
	 * The IntByReference is an int slot the native function can overwrite; read it with getValue()
	 * after the call.
	 */
	public abstract boolean EleExecute(ELE_DEVICE_CONTEXT paramELEDEVICECONTEXT, String paramInt,
			byte paramArrayOfByte1[], int paramInt1, byte paramArrayOfByte2[], int paramInt2, IntByReference paramIntByReference);

	public abstract int EleGetLastError();

	/**
	 * FieldOrder fixes the native layout, and JNA rejects a Structure whose public fields are not
	 * all listed; four 4-byte ints followed by a 128-byte inline array give 144 bytes.
	 */
	@Structure.FieldOrder({"ulVersionInfoSize", "ulMajorVersion", "ulMinorVersion", "ulClientID", "acDesp"})
	public static class ELE_LIBVERSIONINFO extends Structure {
		public int ulVersionInfoSize;
		public int ulMajorVersion;
		public int ulMinorVersion;
		public int ulClientID;
		// Array fields must be allocated at their fixed length, since JNA takes the inline size
		// from the array itself.
		public byte[] acDesp = new byte[128];
	}

	/**
	 * Eight 4-byte ints and three 8-byte arrays give 8*4 + 3*8 = 56 bytes with no padding, as the
	 * arrays span offsets 12 to 36 and every int lands on a 4-byte boundary; this is the 56 that
	 * readData stores in ulSize. Adding, removing or reordering fields changes that size and the
	 * offsets the native side reads.
	 */
	@Structure.FieldOrder({"ulSize", "ulFinger", "ulMask", "ucDevNumber", "ucDesp", "ucSerialNumber", "ulShareMode", "ulIndex", "ulDriverMode", "hDevice", "hMutex"})
	public static class ELE_DEVICE_CONTEXT extends Structure {
		public int ulSize;
		public int ulFinger;
		public int ulMask;
		public byte[] ucDevNumber = new byte[8];
		public byte[] ucDesp = new byte[8];
		public byte[] ucSerialNumber = new byte[8];
		public int ulShareMode;
		public int ulIndex;
		public int ulDriverMode;
		public int hDevice;
		public int hMutex;

	}
}
