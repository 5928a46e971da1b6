/*
 * Paints a header cell as a raised-bevel panel holding the caller's check box beside the label 全选.
 * The same panel is returned for every cell, so the header shows whatever selection the caller
 * sets on that check box.
 */
package hz.model;

import com.borland.jbcl.layout.BoxLayout2;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class HeaderRenderer implements TableCellRenderer {
	private JCheckBox renderCheckBoxs;

	private JLabel label = new JLabel("全选");

	private JPanel panel = new JPanel();

	public HeaderRenderer(JCheckBox tableCheck) {
		renderCheckBoxs = tableCheck;
		panel.setLayout(new BoxLayout2());
		panel.add(renderCheckBoxs);
		panel.add(label);
		panel.setBorder(BorderFactory.createRaisedBevelBorder());
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		return panel;
	}

}
