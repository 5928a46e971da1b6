// Stand-in for a PostScript distiller host program (.doc -> .ps -> .pdf) that is not available here: it cannot convert, so docToPDF does nothing and returns false.
package hz.ui.archManager.fengzhuang;

public class D2P {
	public D2P() {
	}

	public boolean docToPDF(String docPath, String psPath, String pdfPath) {
		return false;
	}
}
