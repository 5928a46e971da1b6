/*
 * Toolbar popup button of the archive entry table that gathers nine further actions into one menu.
 * Every item shares one listener that calls open. open refuses all actions while a key message is
 * present; otherwise it opens the matching dialog or frame at a fixed size, centred on screen.
 * Transfer export, packaging and the package reader need ticked rows, read from column 2 of the
 * table's row header. The reader also takes ids from column 0 and titles from the model's title
 * column.
 */
package hz.ui.archManager;

import com.sunking.swing.JPopupButton;

import hz.model.Msgbox;
import hz.model.SystemImage;
import hz.model.SystemParameter;
import hz.model.elitee.EncryptKey;
import hz.ui.archManager.fengzhuang.Diafzfile;
import hz.ui.archManager.fengzhuang.FrmYuedu;
import hz.ui.archManager.piliangguajie.DiaPiliangGuajie;
import hz.ui.archManager.piliangguajie.DiaPiliangShanchu;
import hz.ui.fileCollect.zhuanghe.DiaZhuanghe;

import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

/**
 * 档案著录表格的“更多”按钮：导出、高级导出、移交导出、批量挂接、批量删除原文、装盒、封装、信息包阅读器、表格字体
 */
public class JPopBtnMore extends JPopupButton {
	private PnlTableInsert pti = null;
	private EncryptKey encryptKey = new EncryptKey();

	private JMenuItem itemExport = new JMenuItem("导出", SystemImage.getExportIcon());
	private JMenuItem itemSeniorExport = new JMenuItem("高级导出", SystemImage.getExportIcon());
	private JMenuItem itemExportYJ = new JMenuItem("移交导出", SystemImage.getExportYJIcon());
	private JMenuItem itemGuajie = new JMenuItem("批量挂接", SystemImage.getBatchMountAnnexIcon());
	private JMenuItem itemShanchu = new JMenuItem("批量删除原文", SystemImage.getBatchRemoveAnnexIcon());
	private JMenuItem itemZhuanghe = new JMenuItem("装盒", SystemImage.getZhuangheIcon());
	private JMenuItem itemFengzhuang = new JMenuItem("封装", SystemImage.getFengzhuangIcon());
	private JMenuItem itemYuedu = new JMenuItem("信息包阅读器", SystemImage.getYueduIcon());
	private JMenuItem itemTableSize = new JMenuItem("表格字体");

	/**
	 * PnlTableInsert builds this button before its ptia, table and row header exist, so the table
	 * is read only when an item is chosen.
	 */
	public JPopBtnMore(PnlTableInsert pti) {
		// A second constructor lets the same new menu instance go to the superclass and then be
		// filled with items.
		this(pti, new JPopupMenu());
	}

	private JPopBtnMore(PnlTableInsert pti, JPopupMenu popup) {
		super(0, "更多", SystemImage.getMoreIcon(), popup);
		this.pti = pti;
		setToolBarLook(this);

		// The array order is the order the items appear in the menu.
		JMenuItem[] items = { itemExport, itemSeniorExport, itemExportYJ, itemGuajie, itemShanchu,
				itemZhuanghe, itemFengzhuang, itemYuedu, itemTableSize };
		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				open(e.getSource());
			}
		};
		for (int i = 0; i < items.length; i++) {
			// One listener serves all items; open tells them apart by the identity of the event
			// source.
			items[i].addActionListener(listener);
			popup.add(items[i]);
		}
	}

	/**
	 * 与工具栏上其它按钮（HzIconBtn）一样：无边框、手形光标、文字在图标右下（JPopBtnReport也用）
	 */
	static void setToolBarLook(JPopupButton button) {
		button.setCursor(new Cursor(Cursor.HAND_CURSOR));
		button.setFocusable(false);
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
	}

	/**
	 * 打开菜单项对应的界面
	 */
	private void open(Object item) {
		// A key message blocks every item, including the font dialog, and is shown in an error box
		// instead.
		String message = encryptKey.getKeyMessage();
		if (message != null) {
			new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
			return;
		}
		if (item == itemExport) {
			// Each window has a fixed size, except the package reader, which takes the size of
			// SystemParameter.desktopBounds.
			showWindow(new DiaExport(pti, true), 520, 450);
		} else if (item == itemSeniorExport) {
			showWindow(new DiaSeniorExport(pti, true), 520, 300);
		} else if (item == itemGuajie) {
			showWindow(new DiaPiliangGuajie(pti), 600, 540);
		} else if (item == itemShanchu) {
			showWindow(new DiaPiliangShanchu(pti), 450, 180);
		} else if (item == itemZhuanghe) {
			showWindow(new DiaZhuanghe(pti), 450, 280);
		} else if (item == itemTableSize) {
			showWindow(new DiaSetTableSize(pti), 350, 150);
		} else if (item == itemExportYJ) {
			// getCheckedRows has already told the user when nothing is ticked, so null simply ends
			// the action.
			Vector<Integer> rows = getCheckedRows("导出");
			if (rows != null) {
				showWindow(new DiaExportYJ(pti, rows), 450, 450);
			}
		} else if (item == itemFengzhuang) {
			Vector<Integer> rows = getCheckedRows("封装");
			if (rows != null) {
				showWindow(new Diafzfile(pti, rows), 350, 150);
			}
		} else if (item == itemYuedu) {
			Vector<Integer> rows = getCheckedRows("阅读");
			if (rows != null) {
				showWindow(new FrmYuedu(pti, getIds(rows), getTitles(rows)), SystemParameter.desktopBounds.width,
						SystemParameter.desktopBounds.height);
			}
		}
	}

	private void showWindow(Window w, int width, int height) {
		w.setSize(width, height);
		w.setLocationRelativeTo(null);
		w.setVisible(true);
	}

	/**
	 * 打勾的行（行头第2列为true）；没有打勾的行时提示并返回null
	 */
	private Vector<Integer> getCheckedRows(String action) {
		Vector<Integer> rows = new Vector<Integer>();
		// Loops over the data model's row count and reads the same index in the row header, so
		// both must hold the same rows in the same order. Cells are compared through toString, so
		// Boolean.TRUE and the string "true" both count as ticked.
		for (int i = 0; i < pti.tableModel.getRowCount(); i++) {
			if ("true".equals(pti.rowNumberHeader.getValueAt(i, 2).toString())) {
				rows.add(i);
			}
		}
		if (rows.size() == 0) {
			JOptionPane.showMessageDialog(null, "请选择要" + action + "的目录！", "提示", JOptionPane.INFORMATION_MESSAGE);
			return null;
		}
		return rows;
	}

	/**
	 * 行的id（行头第0列）
	 */
	private Vector getIds(Vector<Integer> rows) {
		Vector ids = new Vector();
		for (int i = 0; i < rows.size(); i++) {
			// Ids are strings in the order of rows, so ids and titles pair up by position for
			// FrmYuedu.
			ids.add(pti.rowNumberHeader.getValueAt(rows.get(i), 0).toString());
		}
		return ids;
	}

	/**
	 * 行的题名：名称以“题名”或“标题”结尾的第一列（题名、文件题名、案卷标题、文件标题），没有这样的列时为空
	 */
	private Vector getTitles(Vector<Integer> rows) {
		int column = -1;
		// Stops at the first match, so titles {档号, 案卷标题, 文件题名} give column 1; that index is then
		// used directly as a model column.
		for (int i = 0; i < pti.title.length && column == -1; i++) {
			if (pti.title[i].endsWith("题名") || pti.title[i].endsWith("标题")) {
				column = i;
			}
		}
		Vector titles = new Vector();
		for (int i = 0; i < rows.size(); i++) {
			// Without a title column each row gets "", so the titles vector is as long as the ids
			// vector.
			titles.add(column == -1 ? "" : pti.tableModel.getValueAt(rows.get(i), column).toString());
		}
		return titles;
	}
}
