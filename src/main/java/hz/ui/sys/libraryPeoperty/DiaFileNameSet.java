/*
 * Builds a dialog in which fields chosen from jComboBox1 are added to or removed from jList1 and
 * then saved or cancelled. All of its behaviour is delegated to a DiaFileNameSetAction that holds
 * a reference back to the dialog. During jbInit the action's initFields, initFileName and
 * initKuType run once jList1 and the combo boxes exist, and the listeners are wired last. The
 * dialog is created non-modal and switched to document modality at the end of the layout.
 */
package hz.ui.sys.libraryPeoperty;

import hz.action.sys.libraryProperty.DiaFileNameSetAction;
import hz.ui.sys.PnlKuProperty;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DiaFileNameSet extends JDialog {
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton btnAdd = new JButton();
    JButton btnDelete = new JButton();
    public JComboBox jComboBox1 = new JComboBox();
    JLabel jLabel1 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    public JPanel jPanel3 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    public JButton btnSave = new JButton();
    public JButton btnCancel = new JButton();

    public JCheckBox jCheckBox1 = new JCheckBox();
    public JButton btnSaveAll=new JButton();
    public JButton btnSaveType=new JButton();
    public JComboBox jComboBox2 = new JComboBox();
    public JList jList1 = null;
    public DefaultListModel defList = new DefaultListModel();

    public PnlKuProperty pkp=null;
    public DiaFileNameSetAction dfnsa=null;


	public DiaFileNameSet(PnlKuProperty pkp){
		// The owner is the dialog reached through pkp.psp.dsp, so every link in that chain must be
		// non-null when this dialog is constructed.
		super(pkp.psp.dsp, "原文名称设置", false);
		this.pkp=pkp;
		dfnsa=new DiaFileNameSetAction(this);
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
    jPanel3.setLayout(flowLayout2);
    jPanel1.add(jScrollPane1, BorderLayout.CENTER);
    jPanel1.add(jPanel2, BorderLayout.NORTH);
    jPanel1.add(jPanel3, BorderLayout.SOUTH);
    jPanel2.add(jLabel1);
    jPanel2.add(jComboBox1);
    jPanel2.add(btnAdd);
    jPanel2.add(btnDelete);
    jPanel3.add(btnSave);
    jPanel3.add(btnCancel);
    jPanel3.add(jCheckBox1);
    // jList1 is created here rather than in initState so that the list already exists when the
    // dfnsa init calls below run.
    jList1=new JList(defList);
    jScrollPane1.getViewport().add(jList1);
    initText();
	initState();
	dfnsa.initFields();
	dfnsa.initFileName();
	dfnsa.initKuType();

	// Listeners are attached after the initial load, so items added to the combo boxes or the list
	// while loading do not reach them.
	initListener();
	// DOCUMENT_MODAL blocks input to the other windows in the owner's top-level hierarchy while
	// leaving unrelated top-level windows usable; because the dialog is not yet visible, this
	// takes effect at its first setVisible(true).
	this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
  }

  private void initText(){
    jLabel1.setText("选择字段：");
    jCheckBox1.setText("保存所有");
    btnAdd.setText("添加");
    btnDelete.setText("删除");
    btnSave.setText("保存");
    btnCancel.setText("取消");
    btnSaveType.setText("保存所有类别");
    btnSaveAll.setText("保存所有库");
  }
    private void initState(){
      // A fixed 150x26 preferred size keeps each combo box the same width under FlowLayout,
      // whatever items it holds.
      jComboBox1.setPreferredSize(new Dimension(150,26));
      jComboBox2.setPreferredSize(new Dimension(150,26));
    }
  private void initListener(){
	  btnAdd.addActionListener(dfnsa.getAddListener());
	  btnDelete.addActionListener(dfnsa.getDeleteListener());
	  btnSave.addActionListener(dfnsa.getSaveListener());
	  btnCancel.addActionListener(dfnsa.getCancelListener());
	  jCheckBox1.addActionListener(dfnsa.getCheckBoxListener());
	  btnSaveType.addActionListener(dfnsa.getSaveTypeListener());
	  btnSaveAll.addActionListener(dfnsa.getSaveAllListener());
  }
}
