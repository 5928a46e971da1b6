package hz.ui.use;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * 字段对比列表的提示颜色：两边字段相同的行为蓝色，不同的行为红色
 */
public class ListRenderer extends DefaultListCellRenderer {

	// 两边字段相同的行号
	private List<Integer> rightIndexList = null;

	public ListRenderer(List<Integer> rightIndexList) {
		this.rightIndexList = rightIndexList;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// Both lists get the same index list, so a row is marked on both sides or on neither.
		if (rightIndexList.contains(index)) {
			setForeground(Color.blue);
		} else {
			setForeground(Color.red);
		}
		return this;
	}
}
