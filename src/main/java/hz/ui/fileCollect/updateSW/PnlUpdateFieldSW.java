/*
 * Left pane of the edit window: a toolbar row with previous/next, save, last-entry and exit
 * buttons above a scroll pane holding the field editor panel. Button behaviour lives in the
 * PnlUpdateFieldSWAction created in the constructor, and this panel only attaches its listeners.
 * After layout and wiring, the action is asked to initialise values for the window's rowId.
 */
package hz.ui.fileCollect.updateSW;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.fileCollect.updateSW.PnlUpdateFieldSWAction;
import hz.model.HzIconBtn;
import hz.model.SystemImage;
import hz.model.SystemParameter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class PnlUpdateFieldSW extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();

    BorderLayout borderLayout2 = new BorderLayout();

    JPanel jPanel1 = new JPanel();

    JPanel jPanel2 = new JPanel();

    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

    JPanel jPanel4 = new JPanel();

    FlowLayout flowLayout1 = new FlowLayout();

    public JScrollPane jScrollPane1 = new JScrollPane();

    public DiaUpdateSW du = null;

    public PnlUpdateFieldSWAction pufa = null;

    private HzIconBtn saveInsert = new HzIconBtn("保存", SystemImage.saveInsert);
    private JButton btnSaveInsert = saveInsert.createButton();

    private HzIconBtn exitInsert = new HzIconBtn("退出", SystemImage.exitInsert);
    private JButton btnExitInsert = exitInsert.createButton();

    private HzIconBtn lastInsert = new HzIconBtn("最后录入信息", SystemImage.lastInsert);
    private JButton btnLastInsert = lastInsert.createButton();

    private HzIconBtn back = new HzIconBtn("上一条", SystemImage.getBack());
    private JButton btnBack = back.createButton();

    private HzIconBtn next = new HzIconBtn("下一条", SystemImage.getNext());
    private JButton btnNext = next.createButton();

    public JSeparator jSeparator1 = new JSeparator();

    public JSeparator jSeparator2 = new JSeparator();

    public JSeparator jSeparator3 = new JSeparator();

    public PnlUpdateFieldsSW pufj = null;

    public PnlUpdateFieldSW(DiaUpdateSW du) {
        this.du = du;
        // The fields panel is created before the action, so it already exists when the action is
        // built and when initValues runs.
        this.pufj = new PnlUpdateFieldsSW(this);
        this.pufa = new PnlUpdateFieldSWAction(this);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);

        jPanel1.setLayout(verticalFlowLayout1);

        jPanel2.setLayout(flowLayout1);
        jPanel4.setLayout(borderLayout2);

        // jPanel1 uses a vertical flow layout, stacking the toolbar row at the top of the pane.
        this.add(jPanel1,BorderLayout.NORTH);
        jPanel1.add(jPanel2);
        jPanel2.add(btnBack);
        jPanel2.add(btnNext);
        // Separators are added here but get their vertical orientation and size later in initText,
        // before the panel is first laid out.
        jPanel2.add(jSeparator3);
        jPanel2.add(btnSaveInsert);
        jPanel2.add(jSeparator1);
        jPanel2.add(btnLastInsert);
        jPanel2.add(jSeparator2);
        jPanel2.add(btnExitInsert);

        this.add(jPanel4, java.awt.BorderLayout.CENTER);
        jPanel4.add(jScrollPane1,BorderLayout.CENTER);
        // Putting the fields panel in the viewport lets a long list of editors scroll.
        jScrollPane1.getViewport().add(pufj);

        initText();
        // Runs last, after the listeners are attached, and uses the rowId the dialog stored before
        // it created this panel.
        pufa.initValues(du.rowId);
    }

    private void initText(){
        jSeparator1.setOrientation(SwingConstants.VERTICAL);
        jSeparator2.setOrientation(SwingConstants.VERTICAL);
        jSeparator3.setOrientation(SwingConstants.VERTICAL);

        // Each separator is 2 pixels wide, and its height comes from
        // SystemParameter.getHeight(30), so all three match the button row.
        jSeparator1.setPreferredSize(new Dimension(2,SystemParameter
                .getHeight(30)));

        jSeparator2.setPreferredSize(new Dimension(2,SystemParameter
                .getHeight(30)));

        jSeparator3.setPreferredSize(new Dimension(2,SystemParameter
                .getHeight(30)));
        // Listener wiring is reached through initText; it needs pufa, which the constructor
        // creates before jbInit.
        initListener();
    }

    /**
     * Every listener comes from a getter on pufa, and the exit button uses the cancel listener.
     */
    private void initListener(){
        btnSaveInsert.addActionListener(pufa.getBtnSaveListener());
        btnLastInsert.addActionListener(pufa.getBtnLastInsertListener());
        btnExitInsert.addActionListener(pufa.getBtnCancelListener());
        btnBack.addActionListener(pufa.getBackListener());
        btnNext.addActionListener(pufa.getNextListener());

    }
}
