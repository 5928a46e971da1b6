/*
 * Backs the field with an MQDocument set to beep on error, take at most 9 characters, and use the
 * character pattern [a-zA-Z].
 */
package hz.model;

import javax.swing.JTextField;

public class HzCharTextField extends JTextField {
	/** 文档文本框 */
	private MQDocument myDoc = new MQDocument();

	public HzCharTextField() {
		this.setDocument(myDoc);
		myDoc.errorBeep(true);
		myDoc.setMaxLength(9);
		myDoc.setCharLimit("[a-zA-Z]");
	}
}
