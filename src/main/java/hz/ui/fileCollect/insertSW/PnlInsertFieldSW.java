/*
 * Builds the left side of the entry tab: a toolbar row of previous, next, save, last-entered and
 * exit buttons above a scroll pane that holds the PnlInsertFieldsSW field rows. All button
 * behaviour comes from PnlInsertFieldSWAction, which is created from this panel and can reach the
 * parent window through di. Construction order matters: pifj and pfa must both exist before
 * jbInit, since jbInit puts pifj into the viewport and initListener asks pfa for the listeners.
 * The ftp fields and fileName start empty and are never written in this class; they are public
 * state for other code.
 */
package hz.ui.fileCollect.insertSW;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.fileCollect.insertSW.PnlInsertFieldSWAction;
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
import javax.swing.SwingConstants;

public class PnlInsertFieldSW extends JPanel {
    
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JPanel jPanel4 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    public JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Parent window, assigned first in the constructor so the panels built next can reach it
     * through this panel.
     */
    public DiaInsertSW di = null;
    public PnlInsertFieldSWAction pfa = null;
    
    private HzIconBtn saveInsert = new HzIconBtn("保存",SystemImage.saveInsert);
    private JButton btnSaveInsert = saveInsert.createButton();
    private HzIconBtn exitInsert = new HzIconBtn("退出",SystemImage.exitInsert);
    private JButton btnExitInsert = exitInsert.createButton();
    private HzIconBtn lastInsert = new HzIconBtn("最后录入信息",SystemImage.lastInsert);
    private JButton btnLastInsert = lastInsert.createButton();
    private HzIconBtn back = new HzIconBtn("上一条",SystemImage.getBack());
    private JButton btnBack = back.createButton();
    private HzIconBtn next = new HzIconBtn("下一条",SystemImage.getNext());
    private JButton btnNext = next.createButton();
    
    public JSeparator jSeparator1 = new JSeparator();
    public JSeparator jSeparator2 = new JSeparator();
    public JSeparator jSeparator3 = new JSeparator();
    
    public PnlInsertFieldsSW pifj = null;
    
    public String ftppath = "";
    public String ftpname = "";
    public String ftppwd = "";
    public Vector fileName = new Vector();
    public PnlInsertFieldSW(DiaInsertSW di) {
        
        this.di = di;
        // The field grid is created before the action, and it receives this panel so it can reach
        // back to it.
        pifj = new PnlInsertFieldsSW(this);
        pfa = new PnlInsertFieldSWAction(this);
        
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception {
        
        this.setLayout(borderLayout1);
        jPanel1.setLayout(verticalFlowLayout1);
        jPanel2.setLayout(flowLayout1);
        jPanel4.setLayout(borderLayout2);
        this.add(jPanel1, BorderLayout.NORTH);
        
        jPanel1.add(jPanel2, null);
        
        // Toolbar order left to right is previous, next, separator, save, separator, last-entered,
        // separator, exit.
        jPanel2.add(btnBack, null);
        jPanel2.add(btnNext, null);
        jPanel2.add(jSeparator3, null);
        jPanel2.add(btnSaveInsert, null);
        jPanel2.add(jSeparator1, null);
        jPanel2.add(btnLastInsert, null);
        jPanel2.add(jSeparator2, null);
        jPanel2.add(btnExitInsert, null);
        
        this.add(jPanel4, BorderLayout.CENTER);
        jPanel4.add(jScrollPane1, BorderLayout.CENTER);
        // Putting the field grid in the viewport makes a long field list scroll instead of
        // stretching the window.
        jScrollPane1.getViewport().add(pifj, null);
        
        this.initText();
    }
    
    private void initText(){
        
        this.jSeparator1.setOrientation(SwingConstants.VERTICAL);
        this.jSeparator2.setOrientation(SwingConstants.VERTICAL);
        this.jSeparator3.setOrientation(SwingConstants.VERTICAL);
        // Each separator is 2 pixels wide and as tall as SystemParameter.getHeight(30) returns,
        // which keeps the vertical divider lines between the buttons thin.
        this.jSeparator1.setPreferredSize(new Dimension(2,SystemParameter.getHeight(30)));
        this.jSeparator2.setPreferredSize(new Dimension(2,SystemParameter.getHeight(30)));
        this.jSeparator3.setPreferredSize(new Dimension(2,SystemParameter.getHeight(30)));
        // Listeners are attached at the end of initText, which jbInit calls once, so each button
        // gets exactly one action listener during construction.
        this.initListener();
    }
    
    private void initListener(){
    	
        // Every listener comes from the same PnlInsertFieldSWAction, so state they share lives in
        // that object and not in this panel.
        this.btnSaveInsert.addActionListener(pfa.getBtnSaveListener());
        this.btnLastInsert.addActionListener(pfa.getBtnLastInsertListener());
        this.btnExitInsert.addActionListener(pfa.getBtnCancelListener());
        this.btnBack.addActionListener(pfa.getBackListener());
        this.btnNext.addActionListener(pfa.getNextListener());
    }   
}
