/*
 * Entry panel for a new 发文登记 record. A toolbar row of previous, next, save, last-entry and exit
 * buttons sits on top, and a scrollable field layout fills the rest. Each button forwards its
 * clicks to a listener from the PnlInsertFieldFWAction object. Construction stores the owning
 * frame, builds the fields panel, then the action object, then lays out and wires the buttons.
 * Unlike the edit variant, setup loads no record values.
 */
package hz.ui.fileCollect.insertFW;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.fileCollect.insertFW.PnlInsertFieldFWAction;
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

/**
 * 发文登记——录入信息界面
 */
public class PnlInsertFieldFW extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JPanel jPanel4 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	public JScrollPane jScrollPane1 = new JScrollPane();
	public DiaInsertFW di = null;  //添加发文信息对话框
	public PnlInsertFieldFWAction pfa = null;

	//工具栏按钮定义
	private HzIconBtn saveInsert = new HzIconBtn("保存", SystemImage.saveInsert);
	private JButton btnSaveInsert = saveInsert.createButton();//保存
	private HzIconBtn exitInsert = new HzIconBtn("退出", SystemImage.exitInsert);
	private JButton btnExitInsert = exitInsert.createButton();//退出
	private HzIconBtn lastInsert = new HzIconBtn("最后录入信息", SystemImage.lastInsert);
	private JButton btnLastInsert = lastInsert.createButton();//最后录入信息
	private HzIconBtn back = new HzIconBtn("上一条", SystemImage.getBack());
	private JButton btnBack = back.createButton();//上一条
	private HzIconBtn next = new HzIconBtn("下一条", SystemImage.getNext());
	private JButton btnNext = next.createButton();//下一条
	public JSeparator jSeparator1 = new JSeparator();
	public JSeparator jSeparator2 = new JSeparator();
	public JSeparator jSeparator3 = new JSeparator();

	/**
	 * While this panel is created, its pfa field is still null, so that constructor must not rely
	 * on pfa.
	 */
	public PnlInsertFieldsFW pifj = null;
	public String ftppath = "";
	public String ftpname = "";
	public String ftppwd = "";
	/**
	 * Unlike the file panel, which keeps a List, this holds file names in a Vector.
	 */
	public Vector fileName = new Vector();

	public PnlInsertFieldFW(DiaInsertFW di){
		this.di = di;
		// The fields panel comes before the action object, and both must exist before jbInit
		// places pifj and wires pfa's listeners.
		pifj = new PnlInsertFieldsFW(this);
		pfa = new PnlInsertFieldFWAction(this);
		try {
			jbInit();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception{
		this.setLayout(borderLayout1);
        jPanel1.setLayout(verticalFlowLayout1);
        jPanel2.setLayout(flowLayout1);
        jPanel4.setLayout(borderLayout2);
        // The NORTH region holds only the toolbar row. The CENTER region gets the remaining height
        // for the scrollable fields.
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jPanel2);
        jPanel2.add(btnBack);
        jPanel2.add(btnNext);
        jPanel2.add(jSeparator3);
        jPanel2.add(btnSaveInsert);
        jPanel2.add(jSeparator1);
        jPanel2.add(btnLastInsert);
        jPanel2.add(jSeparator2);
        jPanel2.add(btnExitInsert);

        this.add(jPanel4, BorderLayout.CENTER);
        jPanel4.add(jScrollPane1, BorderLayout.CENTER);
        // The fields panel is placed in the viewport, so a long field list scrolls instead of
        // being clipped.
        jScrollPane1.getViewport().add(pifj);

       	//分隔线设置
        initText();
	}

	private void initText(){
		jSeparator1.setOrientation(SwingConstants.VERTICAL);
        jSeparator2.setOrientation(SwingConstants.VERTICAL);
        jSeparator3.setOrientation(SwingConstants.VERTICAL);
        // FlowLayout uses preferred sizes. The fixed 2-pixel width and scaled height are what make
        // each vertical separator visible between button groups.
        jSeparator1.setPreferredSize(new Dimension(2,SystemParameter.getHeight(30)));
        jSeparator2.setPreferredSize(new Dimension(2,SystemParameter.getHeight(30)));
        jSeparator3.setPreferredSize(new Dimension(2,SystemParameter.getHeight(30)));

        //监听按钮事件
        initListener();
	}

	/**
	 * Each toolbar button gets one listener from the action object. The exit button uses the
	 * cancel listener.
	 */
	private void initListener(){
		btnSaveInsert.addActionListener(pfa.getBtnSaveListener());
		btnLastInsert.addActionListener(pfa.getBtnLastInsertListener());
		btnExitInsert.addActionListener(pfa.getBtnCancelListener());
		btnBack.addActionListener(pfa.getBackListener());
		btnNext.addActionListener(pfa.getNextListener());
	}

}
