/*
 * Editor panel for one record: a toolbar across the top with previous, next, save, last-entry and
 * exit buttons, and a scrollable area below holding the field layout panel. Each button forwards
 * its clicks to a listener obtained from the PnlUpdateFieldQtArchAction object, so this class
 * holds no behaviour of its own. Construction runs in a fixed order. The owning frame is stored
 * first, then the fields panel and the action object are created, and jbInit wires everything up.
 * jbInit finishes by loading the record whose id the frame holds.
 */
package hz.ui.archManager.updateQtArch;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.updateQtArch.PnlUpdateFieldQtArchAction;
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
 * 修改记录——录入信息界面
 */
public class PnlUpdateFieldQtArch extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JPanel jPanel4 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	public JScrollPane jScrollPane1 = new JScrollPane();
	public DiaUpdateQtArch du = null;
	public PnlUpdateFieldQtArchAction pufa = null;

	//工具栏按钮定义
	private HzIconBtn saveInsert = new HzIconBtn("保存", SystemImage.saveInsert);
	/**
	 * Each HzIconBtn yields its JButton in a field initializer, so all five buttons exist before
	 * the constructor body and initListener run.
	 */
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
	 * While this panel is created, its pufa field is still null, so nothing reached from that
	 * constructor may use pufa.
	 */
	public PnlUpdateFieldsQtArch pufj = null;
	public String ftppath = "";
	public String ftpname = "";
	public String ftppwd = "";
	public String fileName = "";

	public PnlUpdateFieldQtArch(DiaUpdateQtArch du){
		this.du = du;
		// The fields panel is built before the action object, and the action object must exist
		// before jbInit, which attaches its listeners and calls its initValues.
		pufj = new PnlUpdateFieldsQtArch(this);
		pufa = new PnlUpdateFieldQtArchAction(this);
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
        // The NORTH region holds only the toolbar row. CENTER takes all remaining space for the
        // scrollable fields.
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
        // The fields panel sits in the viewport, so a field list taller than the panel scrolls
        // instead of being cut off.
        jScrollPane1.getViewport().add(pufj);

        // initText also attaches the button listeners, so the buttons are wired before initValues
        // loads the record.
        initText();
        // du.rowId was set by the frame before this panel was constructed, so the id read here is
        // the one passed to the frame.
        pufa.initValues(du.rowId);
	}

	/**
	 * Sets up the three separators between the button groups, then delegates to initListener.
	 */
	private void initText(){
		jSeparator1.setOrientation(SwingConstants.VERTICAL);
        jSeparator2.setOrientation(SwingConstants.VERTICAL);
        jSeparator3.setOrientation(SwingConstants.VERTICAL);
        // FlowLayout gives each component its preferred size. The explicit 2-pixel width and
        // scaled height are what make each vertical line appear between the buttons.
        jSeparator1.setPreferredSize(new Dimension(2, SystemParameter.getHeight(30)));
        jSeparator2.setPreferredSize(new Dimension(2, SystemParameter.getHeight(30)));
        jSeparator3.setPreferredSize(new Dimension(2, SystemParameter.getHeight(30)));

        initListener();
	}

	/**
	 * Each toolbar button gets exactly one listener. The exit button uses the action's cancel
	 * listener.
	 */
	private void initListener(){
		btnSaveInsert.addActionListener(pufa.getBtnSaveListener());
		btnLastInsert.addActionListener(pufa.getBtnLastInsertListener());
		btnExitInsert.addActionListener(pufa.getBtnCancelListener());
		btnBack.addActionListener(pufa.getBackListener());
		btnNext.addActionListener(pufa.getNextListener());
	}

}
