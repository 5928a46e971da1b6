/*
 * Forms the left half of the window: a row of new, previous, next, last-entered, update and exit
 * buttons above a scroll pane showing a PnlFields. All handlers come from a PnlFieldAction that
 * holds this panel. Construction fills the fields from the table row stored at fi.pti.row and then
 * calls isShowUpdate. btnUpdate is public, unlike the other buttons, so code outside this class
 * can reach it. The ftp strings and fileName start empty and are not set here.
 */
package hz.ui.archManager.insertModel;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.insertModel.PnlFieldAction;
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

public class PnlField extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JPanel jPanel4 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	public JScrollPane jScrollPane1 = new JScrollPane();
	public FrmInsertModel fi = null;
	public PnlFieldAction pfa = null;
	private HzIconBtn insert = new HzIconBtn("新增", SystemImage
			.getSaveInsertIcon());
	private JButton btnInsert = insert.createButton();
	private HzIconBtn update = new HzIconBtn("修改", SystemImage
			.getSaveUpdateIcon());
	public JButton btnUpdate = update.createButton();
	private HzIconBtn exitInsert = new HzIconBtn("退出", SystemImage
			.getExitInsertIcon());
	private JButton btnExitInsert = exitInsert.createButton();
	private HzIconBtn lastInsert = new HzIconBtn("最后录入信息", SystemImage
			.getLastInsertIcon());
	private JButton btnLastInsert = lastInsert.createButton();
	private HzIconBtn back = new HzIconBtn("上一条", SystemImage.getBack());
	private JButton btnBack = back.createButton();
	private HzIconBtn next = new HzIconBtn("下一条", SystemImage.getNext());
	private JButton btnNext = next.createButton();
	public JSeparator jSeparator1 = new JSeparator();
	public JSeparator jSeparator2 = new JSeparator();
	public JSeparator jSeparator3 = new JSeparator();
	/**
	 * Created in the constructor before pfa, so the action object already has the field list
	 * available.
	 */
	public PnlFields pifj = null;
	public String ftppath = "";
	public String ftpname = "";
	public String ftppwd = "";
	public Vector fileName = new Vector();

	/**
	 * The order matters: pifj first, so its fields exist; then pfa; then jbInit, which needs both
	 * for listener wiring and for filling values.
	 */
	public PnlField(FrmInsertModel fi) {
		this.fi = fi;
		pifj = new PnlFields(this);
		pfa = new PnlFieldAction(this);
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
		// The groups, separated by the three separators, are: insert; then navigation and
		// last-entered; then update; then exit.
		jPanel2.add(btnInsert);
		jPanel2.add(jSeparator1);
		jPanel2.add(btnBack);
		jPanel2.add(btnNext);
		jPanel2.add(btnLastInsert);
		jPanel2.add(jSeparator2);
		jPanel2.add(btnUpdate);
		jPanel2.add(jSeparator3);
		jPanel2.add(btnExitInsert);
		this.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(jScrollPane1, BorderLayout.CENTER);
		// Placing the fields panel in the viewport lets a long form scroll.
		jScrollPane1.getViewport().add(pifj);
		initText();
		// This runs only after initText has attached the listeners and the fields panel is in
		// place, so values load into finished components. isShowUpdate comes after the values are
		// loaded.
		pfa.initValues(fi.pti.row);
		pfa.isShowUpdate();
	}

	/**
	 * The separators are 2 pixels wide and scaled to the height that SystemParameter.getHeight(30)
	 * returns. The listener wiring is chained from here, so it happens before values are loaded in
	 * jbInit.
	 */
	private void initText() {
		jSeparator1.setOrientation(SwingConstants.VERTICAL);
		jSeparator2.setOrientation(SwingConstants.VERTICAL);
		jSeparator3.setOrientation(SwingConstants.VERTICAL);
		jSeparator1.setPreferredSize(new Dimension(2, SystemParameter
				.getHeight(30)));
		jSeparator2.setPreferredSize(new Dimension(2, SystemParameter
				.getHeight(30)));
		jSeparator3.setPreferredSize(new Dimension(2, SystemParameter
				.getHeight(30)));
		initListener();
	}

	/**
	 * The exit button uses the cancel listener, and each of the other buttons uses the listener of
	 * its own name.
	 */
	private void initListener() {
		btnInsert.addActionListener(pfa.getBtnInsertListener());
		btnUpdate.addActionListener(pfa.getBtnUpdateListener());
		btnLastInsert.addActionListener(pfa.getBtnLastInsertListener());
		btnExitInsert.addActionListener(pfa.getBtnCancelListener());
		btnBack.addActionListener(pfa.getBackListener());
		btnNext.addActionListener(pfa.getNextListener());
	}
}
