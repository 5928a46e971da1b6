package hz.model;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * <p>功能说明：文本框的文档，限制可录入的字符和最大长度</p>
 * Characters that do not match the limit, and characters past the maximum length, are dropped;
 * with errorBeep on, a dropped character beeps.
 */
public class MQDocument extends PlainDocument {
	/** 可录入字符的正则表达式(单个字符)，null为不限制 */
	private String charLimit = null;
	/** 最大长度，小于等于0为不限制 */
	private int maxLength = 0;
	/** 录入错误时是否响铃 */
	private boolean beep = false;

	public MQDocument() {
	}

	public void errorBeep(boolean beep) {
		this.beep = beep;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setCharLimit(String regex) {
		this.charLimit = regex;
	}

	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str == null) {
			return;
		}
		boolean rejected = false;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			String c = String.valueOf(str.charAt(i));
			if (charLimit != null && !c.matches(charLimit)) {
				rejected = true;
				continue;
			}
			sb.append(c);
		}
		if (maxLength > 0) {
			int room = maxLength - getLength();
			if (room < 0) {
				room = 0;
			}
			if (sb.length() > room) {
				sb.setLength(room);
				rejected = true;
			}
		}
		if (rejected && beep) {
			Toolkit.getDefaultToolkit().beep();
		}
		if (sb.length() > 0) {
			super.insertString(offs, sb.toString(), a);
		}
	}
}
