/*
 * Shows a modal dialog, owned by the frame reached through pti.pai.fai, with a message and OK and
 * Cancel buttons, for packaging the table rows listed in rowMun. A DiafzfileAction that receives
 * this dialog does the work. It clears temporary data when the dialog is built and again when the
 * window is closed, sets up the type, and supplies both button listeners. Public fields hold state
 * the action can read or set.
 */
package hz.ui.archManager.fengzhuang;

import hz.action.archManager.fengzhuang.DiafzfileAction;
import hz.model.HzJpb;
import hz.ui.archManager.PnlTableInsert;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Diafzfile extends JDialog {
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel3 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	JLabel jLabel1 = new JLabel();
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();
	
	public String type = "";
	/**
	 * A relative path, resolved against the working directory of the process.
	 */
	public File fkey = new File("pzinfo/zgkey");
	public int ikey = 0;
	public PnlTableInsert pti = null;
	public DiafzfileAction dffa = null;
	public HzJpb jpb = null;
	/**
	 * The constructor replaces this vector with its argument, so the caller's vector is shared,
	 * not copied.
	 */
	public Vector<Integer> rowMun = new Vector<Integer>();
	
	public String ftppath = "";
	public String ftpname = "";
	public String ftppwd = "";


	public Diafzfile(PnlTableInsert pti, Vector<Integer> rowMun) {
		// pti and pti.pai must be non-null, because the owner frame is read before anything else
		// runs.
		super(pti.pai.fai, "信息包封装", true);
		this.pti = pti;
		this.rowMun = rowMun;
		dffa = new DiafzfileAction(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	private void jbInit() throws Exception {

		this.getContentPane().setLayout(borderLayout1);
		this.getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel1.setLayout(borderLayout2);
		jPanel2.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		jPanel3.setLayout(flowLayout2);
		jPanel1.add(jPanel2, BorderLayout.NORTH);
		jPanel2.add(jLabel1);
		jPanel1.add(jPanel3, BorderLayout.CENTER);
		jPanel3.add(btnOk);
		jPanel3.add(btnCancel);
		this.initText();
		
		// clearTemp runs here before initType and again in windowClosing, so both opening the
		// dialog and closing it from the window frame call it.
		dffa.clearTemp();
		
		dffa.initType();
		this.initListener();
		
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e){
				dffa.clearTemp();
			}
		});
	}
	private void initText(){
		btnOk.setText("确定");
		btnCancel.setText("取消");
		jLabel1.setText("信息准备完成，点击确定开始封装...");
		jPanel2.setPreferredSize(new Dimension(100, 35));
	}
	private void initListener(){
		btnOk.addActionListener(dffa.getOkListener());
		btnCancel.addActionListener(dffa.getCancelListener());
	}
}
