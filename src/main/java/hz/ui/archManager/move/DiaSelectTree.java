/*
 * Modal dialog for picking a target library as a tree. Its owner window is reached through the
 * table panel. The constructor stores the table panel and the selected row numbers and creates the
 * action object. jbInit then queues the tree and buttons to be built on the event dispatch thread.
 * The queued run adds the panels, sets the button texts, asks the action object to build the tree,
 * attaches the OK and Cancel listeners, and refreshes the content pane.
 */
package hz.ui.archManager.move;

import hz.action.archManager.move.DiaSelectTreeAction;
import hz.model.DefaultTree;
import hz.model.HzJpb;
import hz.ui.archManager.PnlTableInsert;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class DiaSelectTree extends JDialog {
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel2 = new JPanel();
	JButton btnOk = new JButton();
	FlowLayout flowLayout1 = new FlowLayout();
	JButton btnCancel = new JButton();
	public JScrollPane jScrollPane1 = new JScrollPane();
	public HzJpb jpb = null;
	public DefaultTree archTree = null;
	public DiaSelectTreeAction dsta = null;
	public PnlTableInsert pti = null;
	/**
	 * Holds the row numbers passed to the constructor. The constructor takes a raw Vector and
	 * stores it here unchecked.
	 */
	public Vector<Integer> rowMunber = null;
	public String ftppath="";//ftp路径
	public String ftpname="";//ftp用户名
	public String ftppwd="";//ftp密码

	public DiaSelectTree(PnlTableInsert pti, Vector rowMunber) {
		// pti must be non-null, because the dialog's owner is read through pti.pai.fai. The dialog
		// is modal and titled with the fixed Chinese string.
		super(pti.pai.fai, "选择目标库", true);
		this.pti = pti;
		this.rowMunber = rowMunber;
		dsta = new DiaSelectTreeAction(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		pnl.setLayout(borderLayout1);
		// jbInit returns once the build is queued on the event dispatch thread, so the constructor
		// can finish before the tree and buttons are added. The queued run repaints and revalidates
		// the content pane when it is done.
		SwingUtilities.invokeLater(t);
	}

	/**
	 * Only passed to invokeLater, which treats it as a Runnable. So run executes on the event
	 * dispatch thread and is not started here as a separate thread.
	 */
	public Thread t = new Thread() {
		public void run() {
			pnl.add(jPanel1, BorderLayout.CENTER);
			jPanel1.setLayout(borderLayout2);
			jPanel2.setLayout(flowLayout1);
			jPanel1.add(jScrollPane1, BorderLayout.CENTER);
			jPanel1.add(jPanel2, BorderLayout.SOUTH);
			jPanel2.add(btnOk);
			jPanel2.add(btnCancel);
			initText();
			// The tree is built after the scroll pane is in place and before the listeners are
			// attached, so the OK handler only becomes active once the tree exists.
			dsta.initTree();
			initListener();
			pnl.repaint();
			pnl.revalidate();
			this.interrupt();
		}
	};
	/**
	 * Although it is declared below jbInit and t, this field is assigned during field
	 * initialization, before the constructor body. So pnl is already set when jbInit and the
	 * queued run use it.
	 */
	JPanel pnl = (JPanel) this.getContentPane();

	private void initText() {
		btnOk.setText("确定");
		btnCancel.setText("取消");
	}

	private void initListener() {
		btnOk.addActionListener(dsta.getBtnOkListener());
		btnCancel.addActionListener(dsta.getBtnCancelListener());
	}
}
