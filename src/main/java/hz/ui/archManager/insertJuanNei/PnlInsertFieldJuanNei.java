/*
 * Forms the left half of the dialog: a row of previous, next, save, last-entered and exit buttons
 * above a scroll pane showing a PnlInsertFieldsJuanNei. Every button handler comes from a
 * PnlInsertFieldJuanNeiAction created with this panel. Through the back link di, those handlers
 * can reach the owning dialog and its file panel. The ftp strings and the fileName vector are
 * public fields that start empty and are never filled in this class.
 */
package hz.ui.archManager.insertJuanNei;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.insertJuanNei.PnlInsertFieldJuanNeiAction;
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

public class PnlInsertFieldJuanNei extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JPanel jPanel4 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	public JScrollPane jScrollPane1 = new JScrollPane();
	public DiaInsertJuanNei di = null;
	public PnlInsertFieldJuanNeiAction pfa = null;
	private HzIconBtn saveInsert = new HzIconBtn("保存", SystemImage.saveInsert);
	private JButton btnSaveInsert = saveInsert.createButton();
	private HzIconBtn exitInsert = new HzIconBtn("退出", SystemImage.exitInsert);
	private JButton btnExitInsert = exitInsert.createButton();
	private HzIconBtn lastInsert = new HzIconBtn("最后录入信息",
			SystemImage.lastInsert);
	private JButton btnLastInsert = lastInsert.createButton();;
	private HzIconBtn back = new HzIconBtn("上一条", SystemImage.getBack());
	private JButton btnBack = back.createButton();
	private HzIconBtn next = new HzIconBtn("下一条", SystemImage.getNext());
	private JButton btnNext = next.createButton();
	public JSeparator jSeparator1 = new JSeparator();
	public JSeparator jSeparator2 = new JSeparator();
	public JSeparator jSeparator3 = new JSeparator();
	public PnlInsertFieldsJuanNei pifj = null;
	public String ftppath = "";
	public String ftpname = "";
	public String ftppwd = "";
	/**
	 * A Vector without generics, so callers must cast the elements they read back.
	 */
	public Vector fileName = new Vector();

	/**
	 * The fields panel is built before the action object, so pifj is already set when the action
	 * receives this panel. jbInit comes last because its listener wiring needs pfa to be non-null.
	 */
	public PnlInsertFieldJuanNei(DiaInsertJuanNei di) {
		this.di = di;
		pifj = new PnlInsertFieldsJuanNei(this);
		pfa = new PnlInsertFieldJuanNeiAction(this);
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
		// The button row sits at the top, and the scrolling field area fills the rest of the
		// panel.
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel2);
		jPanel2.add(btnBack);
		jPanel2.add(btnNext);
		// The separators go between button groups: navigation, then save, then last-entered, then
		// exit.
		jPanel2.add(jSeparator3);
		jPanel2.add(btnSaveInsert);
		jPanel2.add(jSeparator1);
		jPanel2.add(btnLastInsert);
		jPanel2.add(jSeparator2);
		jPanel2.add(btnExitInsert);
		this.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(jScrollPane1, BorderLayout.CENTER);
		// Placing the fields panel in the viewport lets a form taller than the dialog scroll
		// instead of being clipped.
		jScrollPane1.getViewport().add(pifj);
		initText();
	}

	/**
	 * The separators are 2 pixels wide, with a height scaled through SystemParameter.getHeight(30)
	 * so they match the button row. Listeners are attached last, after every component exists.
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
	 * The exit button is bound to the cancel listener, and each of the other buttons to the
	 * listener of its own name.
	 */
	private void initListener() {
		btnSaveInsert.addActionListener(pfa.getBtnSaveListener());
		btnLastInsert.addActionListener(pfa.getBtnLastInsertListener());
		btnExitInsert.addActionListener(pfa.getBtnCancelListener());
		btnBack.addActionListener(pfa.getBackListener());
		btnNext.addActionListener(pfa.getNextListener());
	}
}
