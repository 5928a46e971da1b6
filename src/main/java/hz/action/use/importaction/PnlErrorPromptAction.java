/*
 * When the view-error-data listener fires, the fixed spreadsheet C:/hz_error/error.xls is opened
 * with the desktop's default application. If opening fails, for example because the file is
 * absent, the exception is only printed and the user sees nothing.
 */
package hz.action.use.importaction;

import hz.model.ActionUtil;
import hz.ui.use.PnlErrorPrompt;

import java.awt.event.ActionListener;
import java.io.File;

public class PnlErrorPromptAction {

	private ActionUtil actionUtil = new ActionUtil();

	public PnlErrorPrompt pep = null;

	public PnlErrorPromptAction(PnlErrorPrompt pep) {
		this.pep = pep;
	}

	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(getClass(),
				new Class[] { PnlErrorPrompt.class },
				new Object[] { pep }, methodName);
	}

	public ActionListener getViewErrorDataListener() {
		return getCommonActionByMethodName("viewErrorData");
	}

	private void viewErrorData() {
		String path = "C:/hz_error/error.xls";
		File file = new File(path);
		openFile(file);
	}

	private void openFile(File file) {
		try {
			java.awt.Desktop.getDesktop().open(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
