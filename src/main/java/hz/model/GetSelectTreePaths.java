package hz.model;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * <p>功能说明：取复选框树中所有选中的节点路径</p>
 */
public class GetSelectTreePaths {

	public GetSelectTreePaths() {
	}

	/**
	 * 取所有选中节点的路径(选中节点的子节点也算选中)
	 * @return Vector 每项为TreePath.toString()，如"[根, 分类, 库]"，按树的顺序
	 */
	public Vector getAllCheckedPaths(CheckTreeManager manager, JTree tree) {
		Vector paths = new Vector();
		TreeModel model = tree.getModel();
		Object root = model.getRoot();
		if (root != null) {
			addChecked(manager.getSelectionModel(), model, new TreePath(root), false, paths);
		}
		return paths;
	}

	private void addChecked(TreeSelectionModel checked, TreeModel model, TreePath path, boolean parentChecked,
			Vector paths) {
		boolean isChecked = parentChecked || checked.isPathSelected(path);
		if (isChecked) {
			paths.add(path.toString());
		}
		Object node = path.getLastPathComponent();
		int count = model.getChildCount(node);
		for (int i = 0; i < count; i++) {
			addChecked(checked, model, path.pathByAddingChild(model.getChild(node, i)), isChecked, paths);
		}
	}
}
