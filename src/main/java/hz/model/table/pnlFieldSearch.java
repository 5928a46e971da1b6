/*
 * Provides a per-field search box whose popup offers comparison choices and an and/or connective,
 * and turns the typed text into a condition for the table query. Either initIntPnl or
 * initStringPnl must be called first; each fills listTj and the popup, then initComp adds the
 * connectives and the box itself. txtAction stores the condition text by field name in
 * pti.ptia.mTj and a removable label in pti.ptia.mTjLab, rebuilds pti.search2 from all conditions
 * and reloads the table; closeSel undoes one field's entry through its label's button. The
 * conditions of all fields share those two maps and search2.
 */
package hz.model.table;

import com.borland.jbcl.layout.BoxLayout2;
import com.sunking.swing.JPopupButton;

import hz.model.HzBtn;
import hz.model.SystemImage;
import hz.ui.archManager.PnlTableInsert;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class pnlFieldSearch extends JPanel {
	JPopupMenu jPopupMenu = new JPopupMenu();
	/**
	 * Current comparison buttons; txtAction uses the text of the first selected one.
	 */
	public Vector<JRadioButton> listTj = new Vector();
	JPopupButton btnTj = new JPopupButton(0, "", SystemImage.selmenu, jPopupMenu);

	JRadioButton rbtnAnd = new JRadioButton("并且");
	JRadioButton rbtnOr = new JRadioButton("或者");

	public JTextField txt = new JTextField();
	public JComboBox comb = new JComboBox();

	PnlTableInsert pti;
	/**
	 * Set only by initIntPnl; it makes toSqlValue leave numeric text unquoted.
	 */
	boolean intPnl;

	public pnlFieldSearch(PnlTableInsert pti) {
		this.pti = pti;
	}

	/**
	 * Runs after the comparison buttons and separator are in the popup, so the and/or pair comes
	 * last; And starts selected, which makes " and " the default connective.
	 */
	void initComp() {
		jPopupMenu.add(rbtnAnd);
		jPopupMenu.add(rbtnOr);
		rbtnAnd.setSelected(true);

		ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				rbtnTypeAction(e);
			}
		};
		rbtnAnd.addActionListener(al);

		rbtnOr.addActionListener(al);

		this.setLayout(new BoxLayout2());
		this.add(btnTj);
		this.add(txt);
		btnTj.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		txt.setBorder(null);
	}

	public void initIntPnl() {
		intPnl = true;
		// Clears the earlier comparison buttons so a second init does not stack choices.
		listTj.removeAllElements();
		jPopupMenu.removeAll();
		jPopupMenu.repaint();
		jPopupMenu.revalidate();

		JRadioButton rbtndy = new JRadioButton("等于");
		JRadioButton rbtnbdy = new JRadioButton("不等于");
		JRadioButton rbtnddy = new JRadioButton("大于");
		JRadioButton rbtnxy = new JRadioButton("小于");

		listTj.add(rbtndy);
		listTj.add(rbtnbdy);
		listTj.add(rbtnddy);
		listTj.add(rbtnxy);
		rbtndy.setSelected(true);

		for (int i = 0; i < listTj.size(); i++) {
			JRadioButton rbtn = listTj.get(i);
			jPopupMenu.add(rbtn);
			rbtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					rbtnTjAction(e);
				}
			});
		}

		jPopupMenu.addSeparator();

		initComp();
	}

	public void initStringPnl() {
		listTj.removeAllElements();
		jPopupMenu.removeAll();
		jPopupMenu.repaint();
		jPopupMenu.revalidate();

		JRadioButton rbtnbh = new JRadioButton("包含");
		JRadioButton rbtndy = new JRadioButton("等于");
		JRadioButton rbtnbbh = new JRadioButton("不包含");
		JRadioButton rbtnbdy = new JRadioButton("不等于");

		listTj.add(rbtnbh);
		listTj.add(rbtnbbh);
		listTj.add(rbtndy);
		listTj.add(rbtnbdy);

		rbtnbh.setSelected(true);
		for (int i = 0; i < listTj.size(); i++) {
			JRadioButton rbtn = listTj.get(i);
			jPopupMenu.add(rbtn);
			rbtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					rbtnTjAction(e);
				}
			});
		}

		jPopupMenu.addSeparator();
		initComp();
	}

	/**
	 * The buttons share no ButtonGroup, so Swing toggles each one on its own; clicking the
	 * selected one turns it off, and this handler selects it again while clearing the rest, which
	 * keeps exactly one selected.
	 */
	public void rbtnTjAction(ActionEvent e) {
		JRadioButton rbtn = (JRadioButton) e.getSource();
		for (int i = 0; i < listTj.size(); i++) {
			if (listTj.get(i) == rbtn) {
				rbtn.setSelected(true);
			} else {
				listTj.get(i).setSelected(false);
			}
		}
	}

	/**
	 * Swing has already toggled the clicked button. Clicking the selected And turns it off, so Or
	 * is selected instead; clicking the unselected Or turns it on and And off. Either way exactly
	 * one stays selected, and a click on the current choice flips it to the other.
	 */
	public void rbtnTypeAction(ActionEvent e) {
		JRadioButton rbtn = (JRadioButton) e.getSource();
		if (rbtn.getText().equals("并且")) {
			if (rbtnAnd.isSelected() == false) {
				rbtnOr.setSelected(true);
				rbtnAnd.setSelected(false);
			} else {
				rbtnAnd.setSelected(true);
				rbtnOr.setSelected(false);
			}
		}
		if (rbtn.getText().equals("或者")) {
			if (rbtnOr.isSelected() == false) {
				rbtnAnd.setSelected(true);
				rbtnOr.setSelected(false);
			} else {
				rbtnOr.setSelected(true);
				rbtnAnd.setSelected(false);
			}
		}

	}

	public void selFjAction() {

	}

	public void combAction(String fieldName) {
	}

	/**
	 * Maps a choice label to an SQL operator padded with spaces; the two containment labels come
	 * back unchanged for txtAction to turn into LIKE, and an unmatched label gives "".
	 */
	private String getTj(String zhtj) {
		String tj = "";
		if ("包含".equals(zhtj)) {
			tj = "包含";
		} else if ("不包含".equals(zhtj)) {
			tj = "不包含";
		} else if ("等于".equals(zhtj)) {
			tj = " = ";
		} else if ("不等于".equals(zhtj)) {
			tj = " != ";
		} else if ("大于".equals(zhtj)) {
			tj = " > ";
		} else if ("小于".equals(zhtj)) {
			tj = " < ";
		}
		return tj;
	}

	private String toSqlValue(String text) {
		// Numeric text for an 整数类型 field goes in trimmed and unquoted, e.g. " 12 " gives 12. Anything
		// else is quoted untrimmed with quotes doubled, e.g. O'Neil gives 'O''Neil' and 2023 for a
		// character field gives '2023'. Blank text fails BigDecimal, so "  " gives '  '.
		String value = text.trim();
		try {
			new BigDecimal(value);
			return intPnl ? value : "'" + text.replace("'", "''") + "'";
		} catch (NumberFormatException ex) {
			return "'" + text.replace("'", "''") + "'";
		}
	}

	public void closeSel(ActionEvent e) {
		// The button's name is the field name set in txtAction.
		JButton btn = (JButton) e.getSource();
		String fieldName = btn.getName();

		if (pti.ptia.mTj.containsKey(fieldName)) {
			pti.ptia.mTj.remove(fieldName);
		}
		if (pti.ptia.mTjLab.containsKey(fieldName)) {
			pti.p.remove(pti.ptia.mTjLab.get(fieldName));
			pti.ptia.mTjLab.remove(fieldName);
		}
		pti.p.repaint();
		pti.p.revalidate();
		// With no labels left, the condition bar is hidden; txtAction shows it again.
		if (pti.ptia.mTjLab.size() == 0) {
			pti.p.setVisible(false);
		}
		setSearch2();

		pti.ptia.getTable();
		pti.ptia.setCount();
	}

	/**
	 * search2 is rebuilt from scratch out of the conditions, in the order they were set. Each one
	 * starts with " and " or " or "; they are grouped after one " and ", so an " or " joins only
	 * them and not the filters before them.
	 */
	private void setSearch2() {
		Set sets = pti.ptia.mTj.entrySet();
		Iterator it = sets.iterator();
		pti.search2 = "";
		while (it.hasNext()) {
			Map.Entry me = (Map.Entry) it.next();
			pti.search2 += me.getValue();
		}
		if (!"".equals(pti.search2)) {
			// E.g. " and (a = 1) " followed by " or char(b) like '%x%' " join to " and (a = 1)  or
			// char(b) like '%x%' "; the leading " and " is dropped and the result is " and ((a =
			// 1)  or char(b) like '%x%' )". An empty search2 stays "", so no clause is added.
			pti.search2 = " and (" + pti.search2.replaceFirst("^ (and|or) ", "") + ")";
		}
	}

	public void txtAction(String fieldName) {
		String zhtj = "";
		for (int i = 0; i < listTj.size(); i++) {
			if (listTj.get(i).isSelected()) {
				zhtj = listTj.get(i).getText();
				break;
			}
		}
		String tj = getTj(zhtj);

		// The old entry and label are removed first, so an empty box clears the field's condition
		// and a new one replaces the old rather than adding to it.
		if (pti.ptia.mTj.containsKey(fieldName)) {
			pti.ptia.mTj.remove(fieldName);
		}
		if (pti.ptia.mTjLab.containsKey(fieldName)) {
			pti.ptia.mTjLab.remove(fieldName);
		}

		if (!"".equals(txt.getText())) {
			// quotes are doubled so the text stays inside the LIKE literal
			String likeText = txt.getText().replace("'", "''");
			// The connective is read when the condition is set and is stored with it.
			String lj = rbtnOr.isSelected() ? " or " : " and ";
			if (tj.equals("包含")) {
				pti.ptia.mTj.put(fieldName, lj + "char(" + fieldName + ") like '%" + likeText + "%' ");
			} else if (tj.equals("不包含")) {
				pti.ptia.mTj.put(fieldName, lj + "char(" + fieldName + ") not like '%" + likeText + "%' ");
			} else {
				// E.g. field AGE, greater-than and text 12 on a number panel give " and (AGE  >
				// 12) ", with the doubled spaces coming from tj's own padding.
				pti.ptia.mTj.put(fieldName, lj + "(" + fieldName + " " + tj + " " + toSqlValue(txt.getText()) + ") ");
			}

			JLabel lab = new JLabel("(" + fieldName + " " + zhtj + " " + txt.getText() + ")　 ");
			HzBtn set = new HzBtn("", SystemImage.close_sel);
			JButton btnRemove = set.createButton1();
			// The remove button sits in a 12-pixel square 15 pixels left of the text's right end,
			// measured with this panel's font, over the label's trailing space characters.
			int width = lab.getFontMetrics(this.getFont()).stringWidth(lab.getText());

			Rectangle rectx = new Rectangle(width - 15, 3, 12, 12);
			btnRemove.setBounds(rectx);
			btnRemove.setName(fieldName);
			lab.add(btnRemove);
			btnRemove.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					closeSel(e);
				}
			});
			pti.ptia.mTjLab.put(fieldName, lab);
		}

		setSearch2();

		Set setLab = pti.ptia.mTjLab.entrySet();
		Iterator itLab = setLab.iterator();
		// The bar is rebuilt from scratch: the red header first, then every stored label.
		pti.p.removeAll();
		pti.labSelect.setText("检索条件：");
		pti.labSelect.setForeground(Color.red);
		pti.p.add(pti.labSelect);
		while (itLab.hasNext()) {
			Map.Entry me = (Map.Entry) itLab.next();
			JLabel lab = (JLabel) me.getValue();
			pti.p.add(lab);
		}
		pti.p.revalidate();
		pti.p.setVisible(true);

		// Runs after setSearch2 so the reload sees the new search2.
		pti.ptia.getTable();
		pti.ptia.setCount();

	}
}
