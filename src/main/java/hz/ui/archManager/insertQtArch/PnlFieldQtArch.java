/*
 * Left-hand entry panel of the archive data-entry window. It has a toolbar for previous, next,
 * save, last entry and exit, with a scrolling area below that holds the generated input fields.
 * The constructor creates the fields panel, then the action object, then runs jbInit. jbInit lays
 * out the panel and calls initText, and initText calls initListener, which asks the action object
 * for every button listener. Because of this chain, the action object must exist before jbInit
 * runs. The public FTP settings and file-name vector are open to other classes.
 */
package hz.ui.archManager.insertQtArch;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.insertQtArch.PnlFieldQtArchAction;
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

public class PnlFieldQtArch extends JPanel {

	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JPanel jPanel4 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	public JScrollPane jScrollPane1 = new JScrollPane();
	public DiaInsertQtArch di = null;
	public PnlFieldQtArchAction pfa=null;
	/**
	 * Each icon button is made by createButton from its HzIconBtn. Field initializers run before
	 * the constructor body, so all buttons exist by the time jbInit adds them.
	 */
	private HzIconBtn saveInsert = new HzIconBtn("保存", SystemImage.getSaveInsertIcon());
	private JButton btnSaveInsert = saveInsert.createButton();
	private HzIconBtn exitInsert = new HzIconBtn("退出", SystemImage.getExitInsertIcon());
	private JButton btnExitInsert = exitInsert.createButton();
	private HzIconBtn lastInsert = new HzIconBtn("最后录入信息", SystemImage.getLastInsertIcon());
	private JButton btnLastInsert = lastInsert.createButton();
	
	private HzIconBtn back=new HzIconBtn("上一条",SystemImage.getBack());
	private JButton btnBack = back.createButton();
	private HzIconBtn next=new HzIconBtn("下一条",SystemImage.getNext());
	private JButton btnNext = next.createButton();
	
	
	public JSeparator jSeparator1 = new JSeparator();
	public JSeparator jSeparator2 = new JSeparator();
	public JSeparator jSeparator3 = new JSeparator();
	public PnlInsertFieldsQtArch pifj=null;
	/**
	 * The three FTP settings start as empty strings, and nothing in this class assigns them.
	 */
	public String ftppath="";//ftp路径
	public String ftpname="";//ftp用户名
	public String ftppwd="";//ftp密码
	/**
	 * Holds file names in a raw Vector, and nothing in this class reads it.
	 */
	public Vector fileName=new Vector();//文件名
	/**
	 * The fields panel gets this panel before the action object is created. Both must exist before
	 * jbInit, because the scroll pane shows pifj and the listeners come from pfa.
	 */
	public PnlFieldQtArch(DiaInsertQtArch di) {
		this.di = di;
		pifj=new PnlInsertFieldsQtArch(this);
		pfa=new PnlFieldQtArchAction(this);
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
		jPanel1.add(jPanel2);
		// Toolbar order, left to right: previous, next, separator, save, separator, last entry,
		// separator, exit.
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
		// The fields panel is the scroll pane's view, so a long list of generated inputs scrolls
		// instead of stretching the window.
		jScrollPane1.getViewport().add(pifj);
		this.initText();
	}

	private void initText() {
		jSeparator1.setOrientation(JSeparator.VERTICAL);
		jSeparator2.setOrientation(JSeparator.VERTICAL);
		jSeparator3.setOrientation(JSeparator.VERTICAL);
		// Vertical separators are 2 pixels wide. Their height is 30 passed through
		// SystemParameter.getHeight, so they scale the same way as other sized parts of the
		// interface.
		jSeparator1.setPreferredSize(new Dimension(2, SystemParameter.getHeight(30)));
		jSeparator2.setPreferredSize(new Dimension(2, SystemParameter.getHeight(30)));
		jSeparator3.setPreferredSize(new Dimension(2, SystemParameter.getHeight(30)));
		this.initListener();
	}
	private void initListener(){
		btnSaveInsert.addActionListener(pfa.getBtnSaveListener());
		btnLastInsert.addActionListener(pfa.getBtnLastInsertListener());
		btnExitInsert.addActionListener(pfa.getBtnCancelListener());
		btnBack.addActionListener(pfa.getBackListener());
		btnNext.addActionListener(pfa.getNextListener());
	}

}
