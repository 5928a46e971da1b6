/*
 * Forms the left side of the edit frame, with a toolbar of back, next, save, last-entry and exit
 * buttons above a scrolling inner field panel. The constructor creates the inner panel and the
 * action object first. jbInit then lays out the toolbar, attaches a listener from that action
 * object to each button, and finally asks the action object to load values for the frame's row id.
 * The action object receives this panel when it is built, so it holds a reference to the frame,
 * the inner fields and the public string fields.
 */
package hz.ui.archManager.updateJuanNei;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.updateJuanNei.PnlUpdateFieldJuanNeiAction;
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

public class PnlUpdateFieldJuanNei extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JPanel jPanel4 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    public JScrollPane jScrollPane1 = new JScrollPane();

    /**
     * Owning frame; jbInit reads its rowId, so it has to be set before jbInit runs.
     */
    public DiaUpdateJuanNei du = null;

    public PnlUpdateFieldJuanNeiAction pufa = null;
    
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
    
    /**
     * The inner field panel. It is created in the constructor so that jbInit can add it to the
     * scroll pane's viewport.
     */
    public PnlUpdateFieldsJuanNei pufj = null;
    
    /**
     * These ftp strings and fileName start empty, and nothing in this class assigns them.
     */
    public String ftppath = "";
	public String ftpname = "";
	public String ftppwd = "";
	
	public String fileName = "";

    public PnlUpdateFieldJuanNei(DiaUpdateJuanNei du) {
        this.du = du;
        // The order matters. The inner panel and pufa must both exist before jbInit, because
        // jbInit adds pufj to the viewport, and initListener and initValues call pufa.
        pufj = new PnlUpdateFieldsJuanNei(this);
        pufa = new PnlUpdateFieldJuanNeiAction(this);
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
        this.add(jPanel1, BorderLayout.NORTH);
        // The button row sits in a vertical-flow panel in the NORTH slot, so it keeps its
        // preferred height while the scroll pane in CENTER takes the remaining space.
        jPanel1.add(jPanel2, null);
        jPanel2.add(btnBack, null);
        jPanel2.add(btnNext, null);
        // The separators divide the row into navigation, save, last entry and exit groups;
        // initText makes them vertical.
        jPanel2.add(jSeparator3, null);
        jPanel2.add(btnSaveInsert, null);
        jPanel2.add(jSeparator1, null);
        jPanel2.add(btnLastInsert, null);
        jPanel2.add(jSeparator2, null);
        jPanel2.add(btnExitInsert,null);
        this.add(jPanel4, BorderLayout.CENTER);
        jPanel4.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(pufj);
        // initText also calls initListener, so the buttons are wired before any row data is
        // loaded.
        this.initText();
        // Loading the row runs last, after the inner field panel is already inside the scroll
        // pane.
        pufa.initValues(du.rowId);
    }
    
    private void initText(){
    	jSeparator1.setOrientation(SwingConstants.VERTICAL);
    	jSeparator2.setOrientation(SwingConstants.VERTICAL);
    	jSeparator3.setOrientation(SwingConstants.VERTICAL);
    	// Each separator gets a fixed width of 2 and a height of SystemParameter.getHeight(30), so
    	// it shows as a bar of button height between the flow-laid buttons.
    	jSeparator1.setPreferredSize(new Dimension(2,SystemParameter.getHeight(30)));
    	jSeparator2.setPreferredSize(new Dimension(2,SystemParameter.getHeight(30)));
    	jSeparator3.setPreferredSize(new Dimension(2,SystemParameter.getHeight(30)));
    	this.initListener();
    }
    
    private void initListener(){
    	// All five listeners come from pufa, so what each button does is defined in the action
    	// object, not in this panel.
    	btnSaveInsert.addActionListener(pufa.getBtnSaveListener());
    	btnLastInsert.addActionListener(pufa.getBtnLastInsertListener());
    	btnExitInsert.addActionListener(pufa.getBtnCancelListener());
    	btnBack.addActionListener(pufa.getBackListener());
    	btnNext.addActionListener(pufa.getNextListener());
    }
}
