/*
 * Builds the quick-search panel: a PnlSel search bar across the top and, below it, a results area
 * with a hint label, two buttons and a scroll pane. The constructor stores the dialog and creates
 * the PnlSel and the PnlQuickSearchAction, both given this panel. Only then does it lay out the
 * components, since jbInit reaches ps.psa and pqsa. The results area starts hidden, and nothing in
 * this class makes it visible.
 */
package hz.ui.search;

import com.borland.jbcl.layout.BoxLayout2;

import hz.action.search.PnlQuickSearchAction;
import hz.model.AnnexNumberHeader;
import hz.model.SimpleTableModel;
import hz.model.SystemParameter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class PnlQuickSearch
    extends JPanel {
  private BorderLayout borderLayout1 = new BorderLayout();
  public JPanel jPanel1 = new JPanel();
  private JPanel jPanel2 = new JPanel();
  public JPanel jPanel4 = new JPanel();
  private BoxLayout2 boxLayout21 = new BoxLayout2();
  private BorderLayout borderLayout2 = new BorderLayout();
  public JScrollPane jScrollPane1 = new JScrollPane();
  public PnlSel ps = null;
  public DiaQuickSearch fqs;
  public JTable tb = null;
  public SimpleTableModel tableModel = null;
  //立案登记加入附件序号列
  public AnnexNumberHeader rowNumberHeader = null;

  public PnlQuickSearchAction pqsa = null;
  public boolean flag = false;
  JPanel jPanel3 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JLabel jLabel = new JLabel();
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JButton btnReg = new JButton();
  JButton btnAdd = new JButton();
  /**
   *<p>目前节点3层树中第一级节点和第二级节点任意一个包含节点被选中</p>
   */
  public HashMap<String, HashSet> map = new HashMap<String, HashSet>();

  public PnlQuickSearch(DiaQuickSearch fqs) {
    this.fqs = fqs;
    ps = new PnlSel(this);
    pqsa = new PnlQuickSearchAction(this);
    // An exception from layout is only printed, so the panel can end up partly built.
    try {
      jbInit();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Measures str in pixels with the panel's current font. The result depends on getFont() at call
   * time, not on the font of any child such as the bold label.
   */
  public int getStrLength(String str) {
    int width = this.getFontMetrics(this.getFont()).stringWidth(str);

    return width;
  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    this.add(jPanel1, java.awt.BorderLayout.CENTER);
    this.add(jPanel2, java.awt.BorderLayout.NORTH);
    jPanel1.setLayout(borderLayout2);
    jPanel2.setLayout(boxLayout21);

    jPanel3.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.LEFT);

    jPanel5.setLayout(borderLayout3);
    jPanel2.add(ps);
    jPanel1.add(jPanel3, BorderLayout.NORTH);
    jPanel3.add(jLabel);
    jPanel3.add(btnReg);
    jPanel3.add(btnAdd);

    jPanel1.add(jPanel5, java.awt.BorderLayout.CENTER);
    jPanel5.add(jScrollPane1, java.awt.BorderLayout.CENTER);

    this.initText();
    // Runs after the label and buttons get their text and before any listener is attached. The
    // search bar's action object already exists because the PnlSel constructor creates it.
    ps.psa.initSearch();
    this.initListener();

  }

  private void initText() {
    jLabel.setText("双击鼠标左键，可以查看原文。");
    jLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, SystemParameter.getWidth(20) / 1));
    jLabel.setForeground(Color.BLUE);
    jPanel1.setVisible(false);
    btnReg.setText("填写登记单");
    btnAdd.setText("添加借阅文件");
    // The add button only applies when the owning dialog has a plr. Without one, the button keeps
    // its place in the layout but stays hidden.
    if (fqs.plr == null) {
      btnAdd.setVisible(false);
    }
  }

  private void initListener() {
    btnReg.addActionListener(pqsa.getRegListener());
    btnAdd.addActionListener(pqsa.getAddListener());
  }

}
