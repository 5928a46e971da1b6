/*
 * Provides the scrollable area for search input fields: jPanel1 sits in the centre with a vertical
 * flow layout, next to public slots for the object and ffmj arrays. pf is stored first, then pffa
 * is created, and jbInit calls pffa.initPanelState to set the initial state.
 */
package hz.ui.archManager.find.aj;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.find.aj.PnlFindFieldsAJAction;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * <p>Title: 查找字段面板</p>
 * <p>Description: 显示录入字段的面板</p>
 */
public class PnlFindFieldsAJ extends JPanel {

    BorderLayout borderLayout1 = new BorderLayout();

    /**
     * 字段布局能板
     */
    public JPanel jPanel1 = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JPanel jPanel2 = new JPanel();

    /**
     *动态生成的对象数组
     */
    public Object[][] object = null;

    /**
     * 组件数组
     */
    public FindFieldModelAJ [] ffmj = null;

    /**
     * 查找面板
     */
    public PnlFindAJ pf = null;

    /**
     * 查找字段事件处理
     */
    public PnlFindFieldsAJAction pffa = null;

    /**
     * 构造函数
     * @param pf 录入面板
     */
    public PnlFindFieldsAJ(PnlFindAJ pf) {
        this.pf = pf;
        pffa = new PnlFindFieldsAJAction(this);
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 初始化私有方法
     * @throws Exception
     */
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.setLayout(verticalFlowLayout1);
        // Runs after jPanel1 has its vertical layout, so any components added to it stack top to
        // bottom.
        this.pffa.initPanelState();
    }
}
