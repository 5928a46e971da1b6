/*
 * Forms the left side of the entry dialog: a toolbar row with previous, next, save, last-entry and
 * exit buttons split by vertical separators, above a scroll pane holding the PnlInsertFieldsQT
 * input panel. Every button listener comes from the PnlInsertFieldQTAction held in pfa. Setup runs
 * as constructor, then jbInit, then initText, then initListener. The ftp and fileName fields start
 * empty here and are public for other code to fill.
 */
package hz.ui.archManager.insertQT;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.insertQT.PnlInsertFieldQTAction;
import hz.model.HzIconBtn;
import hz.model.SystemImage;
import hz.model.SystemParameter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

public class PnlInsertFieldQT extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JPanel jPanel4 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    public JScrollPane jScrollPane1 = new JScrollPane();
    public DiaInsertQT di = null;
    public PnlInsertFieldQTAction pfa = null;
    /**
     * Each icon button is created in a field initializer, so all of them exist before the
     * constructor body and jbInit run.
     */
    private HzIconBtn saveInsert = new HzIconBtn("保存",
            SystemImage.saveInsert);
    private JButton btnSaveInsert = saveInsert.createButton();
    private HzIconBtn exitInsert = new HzIconBtn("退出",
            SystemImage.exitInsert);
    private JButton btnExitInsert = exitInsert.createButton();
    private HzIconBtn lastInsert = new HzIconBtn("最后录入信息",
            SystemImage.lastInsert);
    private JButton btnLastInsert = lastInsert.createButton();
    private HzIconBtn back = new HzIconBtn("上一条",
            SystemImage.getBack());
    private JButton btnBack = back.createButton();
    private HzIconBtn next = new HzIconBtn("下一条",
            SystemImage.getNext());
    private JButton btnNext = next.createButton();
    public JSeparator jSeparator1 = new JSeparator();
    public JSeparator jSeparator2 = new JSeparator();
    public JSeparator jSeparator3 = new JSeparator();
    public PnlInsertFieldsQT pifj = null;
    public String ftppath="";//ftp路径
    public String ftpname="";//ftp用户名
    public String ftppwd="";//ftp用户密码
    public Vector fileName = new Vector();//文件名
    public PnlInsertFieldQT(DiaInsertQT di) {
        this.di = di;
        // pifj is built before pfa, so while PnlInsertFieldsQT is being constructed this panel's
        // pfa is still null.
        pifj=new PnlInsertFieldsQT(this);
        // pfa must exist before jbInit, because initListener asks it for each button listener.
        pfa=new PnlInsertFieldQTAction(this);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(this.borderLayout1);
        this.jPanel1.setLayout(this.verticalFlowLayout1);
        this.jPanel2.setLayout(this.flowLayout1);
        this.jPanel4.setLayout(this.borderLayout2);
        // jPanel1, with a vertical flow layout, holds only the button row jPanel2 and sits at the
        // top.
        this.add(this.jPanel1, BorderLayout.NORTH);
        this.jPanel1.add(this.jPanel2);
        this.jPanel2.add(this.btnBack);
        this.jPanel2.add(this.btnNext);
        this.jPanel2.add(this.jSeparator3);
        this.jPanel2.add(this.btnSaveInsert);
        this.jPanel2.add(this.jSeparator1);
        this.jPanel2.add(this.btnLastInsert);
        this.jPanel2.add(this.jSeparator2);
        this.jPanel2.add(this.btnExitInsert);
        this.add(this.jPanel4, BorderLayout.CENTER);
        this.jPanel4.add(jScrollPane1, BorderLayout.CENTER);
        // The field panel goes inside the scroll pane, so a long list of inputs scrolls while the
        // button row stays fixed.
        this.jScrollPane1.getViewport().add(this.pifj);
        this.initText();
    }
    private void initText(){
        this.jSeparator1.setOrientation(JSeparator.VERTICAL);
        this.jSeparator2.setOrientation(JSeparator.VERTICAL);
        this.jSeparator3.setOrientation(JSeparator.VERTICAL);
        // Each separator is 2 pixels wide, with its height taken from
        // SystemParameter.getHeight(30).
        this.jSeparator1.setPreferredSize(new Dimension(2,SystemParameter.getHeight(30)));
        this.jSeparator2.setPreferredSize(new Dimension(2,SystemParameter.getHeight(30)));
        this.jSeparator3.setPreferredSize(new Dimension(2,SystemParameter.getHeight(30)));
        this.initListener();
    }
    private void initListener(){
       // Each button gets exactly one listener from pfa; the exit button uses the cancel listener.
       this.btnSaveInsert.addActionListener(this.pfa.getBtnSaveListener());
       this.btnLastInsert.addActionListener(this.pfa.getBtnLastInsertListener());
       this.btnExitInsert.addActionListener(this.pfa.getBtnCancelListener());
       this.btnBack.addActionListener(this.pfa.getBackListener());
       this.btnNext.addActionListener(this.pfa.getNextListener());
    }
}
