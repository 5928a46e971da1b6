package hz.model;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * <p>功能说明：档案树的数据模型</p>
 * No filter is ever set, so the model shows every node; _model is this model itself, so an insert
 * through _model notifies the tree. Children are read from the nodes on every call.
 */
public class FilterTreeModel extends DefaultTreeModel {
	public DefaultTreeModel _model = this;

	public FilterTreeModel(TreeNode root) {
		super(root);
	}
}
