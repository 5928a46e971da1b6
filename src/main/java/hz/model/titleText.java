/*
 * Plain JLabel subclass that only passes the text to JLabel.
 */
package hz.model;

import javax.swing.JLabel;

/**
 * <p>功能说明：步骤标题文字，字体和颜色由使用者设置</p>
 */
class titleText extends JLabel {
	public titleText(String text) {
		super(text);
	}
}
