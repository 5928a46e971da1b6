/*
 * Panel holding one icon button for the original-file-name setting, placed at a fixed position.
 * The button is made by HzIconBtn.createButton with an empty label. PnlKuPropertyAction is created
 * with this panel before the layout is built and provides the button's listener. The nesting is a
 * BorderLayout holding a vertical flow, then a BorderLayout, then an XYLayout panel.
 */
package hz.ui.sys;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import hz.action.sys.PnlKuPropertyAction;
import hz.model.HzIconBtn;
import hz.model.SystemImage;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public class PnlKuProperty extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JPanel jPanel2 = new JPanel();
	XYLayout xYLayout1 = new XYLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel6 = new JPanel();

	public PnlSetProperty psp = null;
	private HzIconBtn fileName = new HzIconBtn("原文名称设置",SystemImage.fileName);
	/**
	 * Field initialisers run in declaration order, so fileName already exists when this line calls
	 * createButton on it.
	 */
	private JButton btnFileName = fileName.createButton("");
	private int x=25,y=50,width=170,height=80,space=20;
	public PnlKuPropertyAction pkpa = null;
	public PnlKuProperty(PnlSetProperty psp) {
		this.psp = psp;
		pkpa = new PnlKuPropertyAction(this);
		try {
			jbInit();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		jPanel1.setLayout(verticalFlowLayout1);
		jPanel2.setLayout(borderLayout2);
		jPanel6.setLayout(xYLayout1);
		this.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jPanel2);
		jPanel2.add(jPanel6, BorderLayout.CENTER);
		// The button sits at x 25, y 50. A width and height of -1 let it keep its preferred size.
		jPanel6.add(btnFileName, new XYConstraints(x,y,-1,-1));

		initState();
		initListener();
	}

    //在这里初始化控件状态
	private void initState() {

	}
	private void initListener() {
		// The only listener on this panel. The action behind the button lives entirely in
		// PnlKuPropertyAction.
		btnFileName.addActionListener(pkpa.getFileNameSetListener());
	}
}
