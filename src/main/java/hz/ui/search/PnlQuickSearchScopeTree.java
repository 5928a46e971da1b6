/*
 * Shows a tree in a scroll pane with OK and Cancel buttons underneath. The action object is
 * created before layout because jbInit calls its getTree and its listener getters. The tree field
 * starts null and is not assigned in this class.
 */
package hz.ui.search;

import hz.action.search.PnlQuickSearchScopeTreeAction;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;

public class PnlQuickSearchScopeTree extends JPanel{
  BorderLayout borderLayout1 = new BorderLayout();
  public JScrollPane jScrollPane1 = new JScrollPane();
  JPanel jPane1 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JButton btnOK = new JButton();
  JButton btnCancel = new JButton();

  public DiaQuickSearchScopeTree dqsst =null;
  PnlQuickSearchScopeTreeAction pqssta = null;
  public JTree tree = null;
  public PnlQuickSearchScopeTree(DiaQuickSearchScopeTree dqsst) {
    this.dqsst = dqsst;
    pqssta = new PnlQuickSearchScopeTreeAction(this);
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception{
    this.setLayout(borderLayout1);
    this.add(jScrollPane1,BorderLayout.CENTER);
    this.add(jPane1,BorderLayout.SOUTH);
    jPane1.setLayout(flowLayout1);
    jPane1.add(btnOK);
    jPane1.add(btnCancel);

    this.initText();

    // Called after the buttons exist and before their listeners are attached. If it throws, jbInit
    // stops here and the constructor only prints the exception, leaving both buttons without
    // listeners.
    this.pqssta.getTree();
    this.initListener();
  }
  private void initText() {
    btnOK.setText("确定");
    btnCancel.setText("取消");
  }
  private void initListener() {
    btnOK.addActionListener(pqssta.getBtnOKListener());
    btnCancel.addActionListener(pqssta.getBtnCancelListener());

  }
}
