package hz.model;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.tree.TreePath;

/**
 * <p>功能说明：下拉树，弹出部分显示给定的树，点击节点后在下拉框中显示该节点并收起</p>
 * The popup of the look and feel is kept; only its content is replaced by the tree.
 */
public class JTreeComboBox extends JComboBox {
	private JTree tree;
	private JScrollPane treeScrollPane;

	public JTreeComboBox(JTree tree) {
		super();
		this.tree = tree;
		// like the list of a combo popup: a click in it must not take the focus from the combo,
		// which would close the popup before the click is finished
		tree.setFocusable(false);
		treeScrollPane = new JScrollPane(tree);
		treeScrollPane.setBorder(null);
		tree.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				treeMouseReleased(e);
			}
		});
		addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				setTreePopupSize();
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}

			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		});
		installTreePopup();
	}

	public void updateUI() {
		super.updateUI();
		// super() calls this before the tree is set
		if (tree != null) {
			installTreePopup();
		}
	}

	private void installTreePopup() {
		Object child = getUI().getAccessibleChild(this, 0);
		if (child instanceof JPopupMenu) {
			JPopupMenu popup = (JPopupMenu) child;
			popup.removeAll();
			popup.add(treeScrollPane);
		}
	}

	/** 弹出前按下拉框宽度和树的高度设置弹出部分大小 */
	private void setTreePopupSize() {
		int height = Math.min(Math.max(tree.getPreferredSize().height + 4, 100), 300);
		treeScrollPane.setPreferredSize(new Dimension(Math.max(getWidth(), 150), height));
	}

	private void treeMouseReleased(MouseEvent e) {
		TreePath path = tree.getPathForLocation(e.getX(), e.getY());
		if (path == null) {
			return;
		}
		removeAllItems();
		addItem(path.getLastPathComponent());
		setPopupVisible(false);
	}
}
