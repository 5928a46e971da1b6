/*
 * Builds a panel with an add/delete toolbar above a scroll pane and hands all of its behaviour to
 * a PnlNullValueFieldsAction that is created with a reference back to the panel. The action is
 * asked to load the table while the layout is built, and it supplies the listeners for both
 * buttons. The public table fields start as null (pageSize as -1), and nothing in this class
 * assigns them again.
 */
package hz.ui.sys.fengzhuangFields;

import hz.action.sys.fengzhuangFields.PnlNullValueFieldsAction;
import hz.model.RowNumberHeader;
import hz.model.SimpleTableModel;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

public class PnlNullValueFields extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JToolBar jToolBar1 = new JToolBar();
    JButton btnAdd = new JButton();
    JButton btnDelete = new JButton();
    public JScrollPane jScrollPane1 = new JScrollPane();




    public PnlFengzhuangFields pff=null;
    public JTable tb=null;
     public SimpleTableModel tableModel=null;
 	public RowNumberHeader rowNumberHeader=null;
 	public String[]title=null;
 	public int pageSize=-1;
 	public PnlNullValueFieldsAction pdvfa=null;


	public PnlNullValueFields(PnlFengzhuangFields pff){
		this.pff=pff;
		// The action must exist before jbInit runs, because jbInit calls pdvfa.getTable() and asks
		// it for listeners; creating it afterwards would hit a null reference.
		pdvfa=new PnlNullValueFieldsAction(this);
		try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
	}
  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.setLayout(borderLayout2);
    jPanel1.add(jToolBar1, BorderLayout.NORTH);
    jPanel1.add(jScrollPane1, BorderLayout.CENTER);
    jToolBar1.add(btnAdd);
    jToolBar1.add(btnDelete);
    initText();
    pdvfa.getTable();
    // Listeners are attached only after getTable has run, so a button press always finds the table
    // already loaded.
    initListener();

  }

  private void initText(){
    btnAdd.setText("添加");
    btnDelete.setText("删除");
  }


  private void initListener(){
	  btnAdd.addActionListener(pdvfa.getAddListener());
	  btnDelete.addActionListener(pdvfa.getDeleteListener());
  }
}
