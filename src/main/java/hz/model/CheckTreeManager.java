package hz.model;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * <p>功能说明：复选框树，每个节点前显示复选框，点击复选框选中或取消</p>
 * The checked paths are kept in a selection model of their own (getSelectionModel), separate from
 * the tree's selection. Checking a node checks its whole subtree; unchecking a node unchecks its
 * subtree and its ancestors.
 */
public class CheckTreeManager extends MouseAdapter implements TreeSelectionListener {
	private JTree tree;
	private CheckTreeSelectionModel selectionModel;
	/** 复选框宽度，节点左侧这一段为点击区域 */
	private int hotspot = new JCheckBox().getPreferredSize().width;

	public CheckTreeManager(JTree tree) {
		this.tree = tree;
		selectionModel = new CheckTreeSelectionModel(tree);
		tree.setCellRenderer(new CheckTreeCellRenderer(tree.getCellRenderer(), selectionModel));
		tree.addMouseListener(this);
		selectionModel.addTreeSelectionListener(this);
	}

	public TreeSelectionModel getSelectionModel() {
		return selectionModel;
	}

	public void mousePressed(MouseEvent e) {
		if (!SwingUtilities.isLeftMouseButton(e)) {
			return;
		}
		int row = tree.getRowForLocation(e.getX(), e.getY());
		if (row == -1) {
			return;
		}
		TreePath path = tree.getPathForRow(row);
		Rectangle r = tree.getRowBounds(row);
		if (path == null || r == null || e.getX() > r.x + hotspot) {
			return;
		}
		if (selectionModel.isPathSelected(path)) {
			selectionModel.removeSelectionPath(path);
		} else {
			selectionModel.addSelectionPath(path);
		}
	}

	public void valueChanged(TreeSelectionEvent e) {
		tree.repaint();
	}

	/** 选中路径模型：选中节点时同时选中全部子节点 */
	static class CheckTreeSelectionModel extends DefaultTreeSelectionModel {
		private JTree tree;

		CheckTreeSelectionModel(JTree tree) {
			this.tree = tree;
			setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		}

		public void addSelectionPaths(TreePath[] paths) {
			if (paths == null) {
				return;
			}
			Vector<TreePath> all = new Vector<TreePath>();
			for (int i = 0; i < paths.length; i++) {
				addSubtree(paths[i], all);
			}
			super.addSelectionPaths(all.toArray(new TreePath[all.size()]));
		}

		public void removeSelectionPaths(TreePath[] paths) {
			if (paths == null) {
				return;
			}
			Vector<TreePath> all = new Vector<TreePath>();
			for (int i = 0; i < paths.length; i++) {
				addSubtree(paths[i], all);
				TreePath parent = paths[i].getParentPath();
				while (parent != null) {
					all.add(parent);
					parent = parent.getParentPath();
				}
			}
			super.removeSelectionPaths(all.toArray(new TreePath[all.size()]));
		}

		private void addSubtree(TreePath path, Vector<TreePath> all) {
			all.add(path);
			TreeModel model = tree.getModel();
			Object node = path.getLastPathComponent();
			int count = model.getChildCount(node);
			for (int i = 0; i < count; i++) {
				addSubtree(path.pathByAddingChild(model.getChild(node, i)), all);
			}
		}
	}

	/** 节点显示：复选框 + 原来的节点显示 */
	static class CheckTreeCellRenderer extends JPanel implements TreeCellRenderer {
		private TreeCellRenderer delegate;
		private TreeSelectionModel selectionModel;
		private JCheckBox checkBox = new JCheckBox();

		CheckTreeCellRenderer(TreeCellRenderer delegate, TreeSelectionModel selectionModel) {
			this.delegate = delegate;
			this.selectionModel = selectionModel;
			setLayout(new BorderLayout());
			setOpaque(false);
			checkBox.setOpaque(false);
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {
			Component renderer = delegate.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row,
					hasFocus);
			TreePath path = null;
			if (value instanceof DefaultMutableTreeNode) {
				path = new TreePath(((DefaultMutableTreeNode) value).getPath());
			} else if (row >= 0) {
				path = tree.getPathForRow(row);
			}
			checkBox.setSelected(path != null && selectionModel.isPathSelected(path));
			removeAll();
			add(checkBox, BorderLayout.WEST);
			add(renderer, BorderLayout.CENTER);
			return this;
		}
	}
}
