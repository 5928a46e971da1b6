/*
 * Declares native methods whose bodies live in a library loaded from a fixed file path, and adds
 * no Java logic of its own.
 */
package dalbelia.WTwain;

public class WTwainAPI {
    static{
        // This runs once when the class is initialized, so the library is linked before any
        // instance's native method can run; a failed load aborts class initialization.
        System.load("E:\\WTwainJNI\\Release\\WTwainJNI.dll");
        System.out.println("E:\\WTwainJNI\\Release\\WTwainJNI.dll");
    }

    public native int WT_SetScanParam(int i,int j);
    public native int WT_SelectSource(int SourceNum);
    public native int WT_SelectSourceEx(int nSourceNum,String pstrName);
    public native int WT_SetShowTwainUI(boolean bShow);

    public native boolean WT_IsHavePaper();
    public native int WT_TwainScanImage(String FileName);
    public native int WT_TwainScanEnd();

    public native int WT_SetTwainScanMode(int ScanMode);
    public native int WT_SetTwainUIINFO();
   
    public native boolean WT_GetShowTwainUI();
    public native String WT_GetSourceName();
    public native String WT_GetSerialNumber();
    public native void WT_TwainScanStart(int ScanMode);
    public native boolean WT_IsScanOnline(int ScanMode,String imageFile);
    public native boolean WT_IfHavePaper();
}
