/*
 * Holds the list of search fields. jPanel1 sits in the centre and stacks its children from top to
 * bottom. PnlFindFieldsFWAction.initPanelState is called last to set up its contents. The object
 * and ffmj arrays start as null and are never assigned in this class.
 */
package hz.ui.archManager.find.fw;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.find.fw.PnlFindFieldsFWAction;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class PnlFindFieldsFW extends JPanel {

    //构造框架布局
    BorderLayout borderLayout1 = new BorderLayout();
    public JPanel jPanel1 = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JPanel jPanel2 = new JPanel();

    public Object[][] object = null;//字段键值对
    public FindFieldModelFW[] ffmj = null;

    public PnlFindFW pf = null;//查询面板
    public PnlFindFieldsFWAction pffa = null;//面板逻辑类

    //构造函数
    @SuppressWarnings("OverridableMethodCallInConstructor")
    public PnlFindFieldsFW(PnlFindFW pf) {
        this.pf = pf;
        // The action must exist before jbInit, which calls into it.
        pffa = new PnlFindFieldsFWAction(this);

        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //界面绘制
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.setLayout(verticalFlowLayout1);
        // Called after jPanel1 has its vertical layout, so anything added to it there is stacked
        // in a single column.
        pffa.initPanelState();
    }

}
