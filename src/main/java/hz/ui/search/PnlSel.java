/*
 * Builds the search input bar: a category combo box on the left, a text field in the middle and an
 * icon search button on the right. The text field shows a grey prompt that a focus listener clears
 * and restores. The one-argument constructor creates the PnlSelAction first and then lays out the
 * components. Last, it wires the button, the text field's keys and the combo box to that action.
 */
package hz.ui.search;

import hz.action.search.PnlSelAction;
import hz.model.HzIconBtn;
import hz.model.SystemImage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 *<p>Title: 搜索</p>
 *<p>Description: 文书管理系统中，搜索输入面板</p>
 */

public class PnlSel extends JPanel{
  /**
   * Only adds the combo box. This path creates no action object and attaches no listeners, so psa
   * and pqs stay null.
   */
  public PnlSel() {
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  Border border1 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED, new Color(95,95,95), Color.white);
  HzIconBtn labs = new HzIconBtn("", SystemImage.sel);
  public JButton btnsel = labs.createButton();

  public JTextField txt = new JTextField();
  public PnlQuickSearch pqs;
  public JComboBox jComboBox1 = new JComboBox();
  public PnlSelAction psa = null;

  public PnlSel(PnlQuickSearch pqs) {
    psa = new PnlSelAction(this);
    this.pqs=pqs;
    this.setPreferredSize(new Dimension(300,30));
    this.setLayout(new BorderLayout());
    this.setBackground(Color.white);
    this.setBorder(border1);
    txt.setText("请输入检索内容");
    txt.setPreferredSize(new Dimension(300,30));
    txt.setFont(new Font("SansSerif", Font.BOLD, 20));
    txt.setForeground(new Color(178,178,178));
    txt.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        txt.setForeground(Color.black);
        // Gaining focus clears only the exact prompt text. Any other content is kept and selected,
        // so typing replaces it.
        if(txt.getText().equals("请输入检索内容"))
          txt.setText("");
        else
          txt.requestFocusInWindow();
        txt.selectAll();
      }
      public void focusLost(FocusEvent e) {
        txt.setForeground(new Color(178,178,178));
        // Only a fully empty field gets the prompt back; text made of spaces is left as it is.
        if("".equals(txt.getText()))
          txt.setText("请输入检索内容");
      }
    });
    txt.setBorder(null);
    this.add(txt,BorderLayout.CENTER);
    txt.setPreferredSize(new Dimension(300,30));
    this.add(btnsel,BorderLayout.EAST);
    btnsel.setPreferredSize(new Dimension(30,30));
    this.add(jComboBox1,BorderLayout.WEST);
    jComboBox1.setPreferredSize(new Dimension(150,30));
    // These entries are added before initListener runs, so the item listener never sees the
    // selection change caused by the first addItem.
    jComboBox1.addItem("文书档案");
    jComboBox1.addItem("文件");
    jComboBox1.addItem("人名档案");

    this.initListener();
  }
  void txtgained() {
    if("请输入查询条件！".equals(txt.getText())) {
      this.setForeground(Color.black);
      txt.setText("");
    }
  }
  
  private void initListener(){
	  btnsel.addActionListener(psa.getSearchBtnListener());
	  txt.addKeyListener(psa.getSearchKeyListener());
	  jComboBox1.addItemListener(psa.getItem1ListenerActionListener());
	  
  }
  
  private void jbInit() throws Exception{
    this.add(jComboBox1, BorderLayout.NORTH);
  }
}
