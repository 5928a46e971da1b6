/*
 * Loads the source-to-target category mappings from TB_dateMoveContrast into the dialog's list and
 * opens an editor for the chosen mapping. initList resolves each mapping's two tree ids to
 * category names, adds one list entry and one id to dms.ids per mapping, and deletes mappings
 * whose categories have no name. update reads dms.ids at the list's selected index, so it depends
 * on entries and ids having been added in the same order. Each method opens its own connection and
 * closes it before returning.
 */
package hz.action.sys;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.ui.sys.DiaDateMoveContrast;
import hz.ui.sys.DiaMoveSet;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class DiaMoveSetAction {

    public ActionUtil actionUtil = new ActionUtil();
    private SQLUtil qd = new SQLUtil();
    public DiaMoveSet dms = null;

    public DiaMoveSetAction(DiaMoveSet dms) {
        this.dms = dms;
    }
    /**
     *  更新列表
     */
    public void initList() {
        Connection conn = DBConn.getconn();
        //获取转移关系值
        String sql = "select id,原始库,目标库 from TB_dateMoveContrast";
        // Each row holds the id, source tree id and target tree id as strings; a null result
        // leaves the current list untouched.
        String[][] rows = qd.getStringXY(sql, conn);
        if (rows != null) {
            dms.defList.clear();
            for (int i = 0; i < rows.length; i++) {
                //获取树节点名称
                String oldName = qd.getString("select 分类名称 from TB_treeinfo where id = " + rows[i][1] + "", conn);
                String newName = qd.getString("select 分类名称 from TB_treeinfo where id = " + rows[i][2] + "", conn);
                //如果分类节点存在
                if (oldName != null && !"".equals(oldName) && newName != null && !"".equals(newName)) {
                    // Entry text is the source name, dms.index and the target name joined
                    // together.
                    dms.defList.addElement(oldName + dms.index + newName);
                    dms.ids.add(rows[i][0]);
                } //如果分类节点不存在，表示原来分类已删除，删除定义库的数据关联信息
                else {
                    qd.ExecuteSQL("delete from TB_dateMoveContrast where id = " + rows[i][0] + "", conn);
                }
            }
        }
        // Close errors are ignored, since the list has already been filled.
        try {
            conn.close();
        } catch (SQLException ex) {
        }
    }

    private ActionListener getCommonActionByMethodName(String methodName) {
        // The listener is built from this class, the DiaMoveSet parameter type, the dialog and a
        // method name, so update is reached only through its name string.
        return actionUtil.getAction(this.getClass(), new Class[]{DiaMoveSet.class}, new Object[]{this.dms}, methodName);
    }

    public ActionListener getUpdateListener() {
        return getCommonActionByMethodName("update");
    }
    //修改转移信息

    private void update() {
        // With nothing selected, only a prompt is shown and no connection is opened.
        if (dms.jList.getSelectedValue() != null) {
            Connection conn = DBConn.getconn();
            //报存的是定义库 id 值
            int x = dms.jList.getSelectedIndex();

            String sql = "select 原始库,目标库 from TB_dateMoveContrast where id = " + dms.ids.get(x).toString() + "";
            // ids[0] is the source tree id and ids[1] the target tree id, in the order of the
            // select.
            String[] ids = qd.getStringY(sql, conn);
            if (ids != null) {
                String oldTreeId = ids[0];
                String newTreeId = ids[1];

                // The editor receives both tree ids plus the mapping id, so it can edit this row.
                DiaDateMoveContrast ddmc = new DiaDateMoveContrast(dms, oldTreeId, newTreeId, dms.ids.get(x).toString());
                ddmc.setSize(new Dimension(700, 650));
                ddmc.setLocationRelativeTo(null);
                ddmc.setVisible(true);
            }
            try {
            conn.close();
        } catch (SQLException ex) {
        }
        } else {
            JOptionPane.showMessageDialog(dms, "请选择要修改的转库！", "提示", JOptionPane.INFORMATION_MESSAGE);
        }       
    }
}
