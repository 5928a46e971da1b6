package hz.model;

import javax.swing.JTextField;

/**
 * <p>功能说明：只能录入数字的文本框(年度、页数、整数类型字段等)</p>
 */
public class HZDigitalTextField extends JTextField {
	/** 文档文本框 */
	private MQDocument myDoc = new MQDocument();

	public HZDigitalTextField() {
		this.setDocument(myDoc);
		myDoc.errorBeep(true);
		myDoc.setCharLimit("[0-9]");
	}

	/**
	 * @param n 最多可录入的数字个数
	 */
	public HZDigitalTextField(int n) {
		this();
		myDoc.setMaxLength(n);
	}
}
