/*
 * Switches the editor area of the batch-update dialog to match the mode picked in a list. The
 * listener from getSelectListListener calls getSelectList on a single left-button release.
 * getSelectList reads the selected label, builds a new panel for it, stores that panel in the
 * matching field of pnlBatchUpdate and makes it the only child of jPanel3. A fresh panel is built
 * on each pick, so input typed into an earlier panel is not carried over.
 */
package hz.action.archManager.batch;

import hz.ui.archManager.batch.PnlBatchAdd;
import hz.ui.archManager.batch.PnlBatchUpdate;
import hz.ui.archManager.batch.PnlCharacterContent;
import hz.ui.archManager.batch.PnlCharacterFormat;
import hz.ui.archManager.batch.PnlCharacterPosition;
import hz.ui.archManager.batch.PnlDesignationContent;
import hz.ui.archManager.batch.PnlMerge;
import hz.ui.archManager.batch.PnlReplaceSequence;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * DiaBatchUpdate_左边区域_事件_响应
 *     类型：标准类
 */

public class PnlBatchUpdateAction {
    public PnlBatchUpdate pnlBatchUpdate = null;                                                        //关联的批量修改面板
    
    public PnlBatchUpdateAction(PnlBatchUpdate pnlBatchUpdate) {                    	//创建构造方法
        this.pnlBatchUpdate = pnlBatchUpdate;
    }
    
    /**
     * 修改方式列表组件监听
     * @return  指定组建事件
     */
    public MouseListener getSelectListListener() {                                                        //定义函数
        // Acting only when the click count is 1 means the second release of a double click, which
        // reports a count of 2, does not rebuild the panel again. Selection changes made with the
        // keyboard trigger nothing, since only mouse events are handled.
        MouseListener ml = new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                	if (e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON1) {
                	getSelectList();
                	}
            }
        };
        return ml;
    }

    private void getSelectList() {                                            //定义获取选中列表函数
        // Nothing happens while the list has no selection.
        if (pnlBatchUpdate.jList.getSelectedValue() != null) {
            // Labels are matched by exact text, and a label that matches none of the seven leaves
            // jPanel3 as it was. The branches are separate ifs, but at most one label can match.
            if ("按指定内容".equals(pnlBatchUpdate.jList.getSelectedValue().toString())) {                         //当jList选中为‘按指定内容’的处理方法
                pnlBatchUpdate.pdc = new PnlDesignationContent(pnlBatchUpdate);
                pnlBatchUpdate.jPanel3.removeAll();
                pnlBatchUpdate.jPanel3.add(pnlBatchUpdate.pdc);
                // The swapped child needs a new layout and a redraw before it shows.
                pnlBatchUpdate.jPanel3.revalidate();
                pnlBatchUpdate.jPanel3.repaint();
            }
            if ("批量添加".equals(pnlBatchUpdate.jList.getSelectedValue().toString())) {                         //当jList选中为‘批量添加’的处理方法
                pnlBatchUpdate.pba = new PnlBatchAdd(pnlBatchUpdate);
                pnlBatchUpdate.jPanel3.removeAll();
                pnlBatchUpdate.jPanel3.add(pnlBatchUpdate.pba);
                pnlBatchUpdate.jPanel3.revalidate();
                pnlBatchUpdate.jPanel3.repaint();
            }
            if ("按字符位置".equals(pnlBatchUpdate.jList.getSelectedValue().toString())) {                         //当jList选中为‘按字符位置’的处理方法
                pnlBatchUpdate.pcp = new PnlCharacterPosition(pnlBatchUpdate);
                pnlBatchUpdate.jPanel3.removeAll();
                pnlBatchUpdate.jPanel3.add(pnlBatchUpdate.pcp);
                pnlBatchUpdate.jPanel3.revalidate();
                pnlBatchUpdate.jPanel3.repaint();
            }
            if ("按字符内容".equals(pnlBatchUpdate.jList.getSelectedValue().toString())) {                         //当jList选中为‘按字符内容’的处理方法
                pnlBatchUpdate.pcc = new PnlCharacterContent(pnlBatchUpdate);
                pnlBatchUpdate.jPanel3.removeAll();
                pnlBatchUpdate.jPanel3.add(pnlBatchUpdate.pcc);
                pnlBatchUpdate.jPanel3.revalidate();
                pnlBatchUpdate.jPanel3.repaint();
            }
            if ("合并著录项".equals(pnlBatchUpdate.jList.getSelectedValue().toString())) {                         //当jList选中为‘合并著录项’的处理方法
                pnlBatchUpdate.pm = new PnlMerge(pnlBatchUpdate);
                pnlBatchUpdate.jPanel3.removeAll();
                pnlBatchUpdate.jPanel3.add(pnlBatchUpdate.pm);
                pnlBatchUpdate.jPanel3.revalidate();
                pnlBatchUpdate.jPanel3.repaint();
            }
            if ("替换为序列".equals(pnlBatchUpdate.jList.getSelectedValue().toString())) {                         //当jList选中为‘替换为序列’的处理方法
                pnlBatchUpdate.prs = new PnlReplaceSequence(pnlBatchUpdate);
                pnlBatchUpdate.jPanel3.removeAll();
                pnlBatchUpdate.jPanel3.add(pnlBatchUpdate.prs);
                pnlBatchUpdate.jPanel3.revalidate();
                pnlBatchUpdate.jPanel3.repaint();
            }
            if ("字符格式化".equals(pnlBatchUpdate.jList.getSelectedValue().toString())) {                         //当jList选中为‘字符格式化’的处理方法
                pnlBatchUpdate.pcf = new PnlCharacterFormat(pnlBatchUpdate);
                pnlBatchUpdate.jPanel3.removeAll();
                pnlBatchUpdate.jPanel3.add(pnlBatchUpdate.pcf);
                pnlBatchUpdate.jPanel3.revalidate();
                pnlBatchUpdate.jPanel3.repaint();
            }
        }
    }
}
