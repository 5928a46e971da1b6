/*
 * Lays out the entry panel: a row of back, next, save, last-entry and exit buttons, split by thin
 * vertical separators, above a scroll pane that shows the field grid. Every button's listener
 * comes from PnlUpdateFieldQTAction. That action also loads the record's values once the layout is
 * complete.
 */
package hz.ui.archManager.updateQT;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.updateQT.PnlUpdateFieldQTAction;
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

/**
 * 录入信息面板
 */
public class PnlUpdateFieldQT extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();

	BorderLayout borderLayout2 = new BorderLayout();

	JPanel jPanel1 = new JPanel();

	JPanel jPanel2 = new JPanel();

	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

	JPanel jPanel4 = new JPanel();

	FlowLayout flowLayout1 = new FlowLayout();

	public JScrollPane jScrollPane1 = new JScrollPane();

	public DiaUpdateQT du = null;

	public PnlUpdateFieldQTAction pufa = null;

	private HzIconBtn saveInsert = new HzIconBtn("保存", SystemImage.saveInsert);

	private JButton btnSaveInsert = saveInsert.createButton();

	private HzIconBtn exitInsert = new HzIconBtn("退出", SystemImage.exitInsert);

	private JButton btnExitInsert = exitInsert.createButton();

	private HzIconBtn lastInsert = new HzIconBtn("最后录入信息",
			SystemImage.lastInsert);

	private JButton btnLastInsert = lastInsert.createButton();

	private HzIconBtn back = new HzIconBtn("上一条", SystemImage.getBack());

	private JButton btnBack = back.createButton();

	private HzIconBtn next = new HzIconBtn("下一条", SystemImage.getNext());

	private JButton btnNext = next.createButton();

	public JSeparator jSeparator1 = new JSeparator();

	public JSeparator jSeparator2 = new JSeparator();

	public JSeparator jSeparator3 = new JSeparator();

	public PnlUpdateFieldsQT pufj = null;

	public PnlUpdateFieldQT(DiaUpdateQT du) {
		this.du = du;
		// The grid is built before pufa is assigned, so this panel's pufa is still null while the
		// grid and its own action initialize.
		pufj = new PnlUpdateFieldsQT(this);
		// pufa must exist before jbInit, which takes every button listener from it and calls its
		// initValues.
		pufa = new PnlUpdateFieldQTAction(this);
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
		// The grid goes into the viewport so that a long list of fields scrolls instead of
		// stretching the panel.
		jScrollPane1.getViewport().add(pufj);
		// initText also wires the button listeners, so they are attached before the record's
		// values are loaded below.
		initText();
		// Loads the values for the dialog's rowId; this runs last, after the grid and the
		// listeners are in place.
		pufa.initValues(du.rowId);
	}

	private void initText() {
		jSeparator1.setOrientation(SwingConstants.VERTICAL);
		jSeparator2.setOrientation(SwingConstants.VERTICAL);
		jSeparator3.setOrientation(SwingConstants.VERTICAL);
		// Each separator is 2 pixels wide, with its height taken from
		// SystemParameter.getHeight(30), so it shows as a thin divider between button groups.
		jSeparator1.setPreferredSize(new Dimension(2, SystemParameter
				.getHeight(30)));
		jSeparator2.setPreferredSize(new Dimension(2, SystemParameter
				.getHeight(30)));
		jSeparator3.setPreferredSize(new Dimension(2, SystemParameter
				.getHeight(30)));
		initListener();
	}

	private void initListener() {
		btnSaveInsert.addActionListener(pufa.getBtnSaveListener());
		btnLastInsert.addActionListener(pufa.getBtnLastInsertListener());
		btnExitInsert.addActionListener(pufa.getBtnCancelListener());
		btnBack.addActionListener(pufa.getBackListener());
		btnNext.addActionListener(pufa.getNextListener());
	}
}
