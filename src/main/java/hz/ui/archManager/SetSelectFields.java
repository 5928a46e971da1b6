/*
 * Shows a checkbox list of field names for choosing which fields to export, with a leading "全选"
 * entry that toggles all the others. initList fills the model with one checked InstallData per
 * name and installs the checkbox renderer and the click listener. CListener flips the flags of
 * items in the model, and CLRenderer reads those flags back on every repaint. On OK, the checked
 * names other than "全选" are copied into vsf and isSelectd is set to true; Cancel sets it to false,
 * and both buttons then hide this panel.
 */
package hz.ui.archManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * 设置导出字段
 */

public class SetSelectFields extends JPanel {
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Holds only InstallData items, because the renderer, the listener and both readers cast every
   * element to InstallData.
   */
  DefaultListModel listmodel = new DefaultListModel();
  JList list = new JList(listmodel);
  /**
   * A single renderer instance serves every cell; it is reconfigured and returned on each call, so
   * it must not keep per-row state.
   */
  CLRenderer renderer=new CLRenderer();
  /**
   * Built during field initialization with this, and its constructor copies list, so list must
   * stay declared above this field or m_list would be null.
   */
  CListener lst=new CListener(this);
  JScrollPane jScrollPane1 = new JScrollPane();
  JPanel jPanel1 = new JPanel();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  /**
   * Filled only by the OK handler, so it stays empty before OK is pressed or after a Cancel with
   * no earlier OK.
   */
  Vector<String> vsf = new Vector<String>();
  Border border1 = BorderFactory.createEtchedBorder(EtchedBorder.
      RAISED, Color.white, new Color(178, 178, 178));
  Border border2 = new TitledBorder(border1, "选择要导出的字段");
  /**
   * True only after OK; read it together with vsf once the panel is hidden to tell OK from Cancel.
   */
  public boolean isSelectd = false;
  BorderLayout borderLayout2 = new BorderLayout();
  class CLRenderer extends JCheckBox implements ListCellRenderer
  {
      protected Border m_noFocusBorder = new EmptyBorder(1, 1, 1, 1);
      public CLRenderer()
      {
          super();
          setOpaque(true);
          setBorder(m_noFocusBorder);
      }
      public java.awt.Component getListCellRendererComponent(JList list,
                                                     Object value, int index,
                                                     boolean isSelected,
                                                     boolean cellHasFocus)
      {
          // The text comes from toString, which returns the item name, so the label always matches
          // getName.
          setText(value.toString());
          setBackground(isSelected ? list.getSelectionBackground()
                        : list.getBackground());
          setForeground(isSelected ? list.getSelectionForeground()
                        : list.getForeground());
          InstallData data = (InstallData) value;
          // The check mark shows the item's stored flag; the list's row selection only drives the
          // colours.
          setSelected(data.isSelected());
          setFont(list.getFont());
          // The focused cell gets the look-and-feel focus border, and other cells keep the 1-pixel
          // empty border so their text does not shift when focus moves.
          setBorder( (cellHasFocus) ? UIManager.getBorder(
              "List.focusCellHighlightBorder") : m_noFocusBorder);
          return this;
      }
  }

  /**
   * Toggles the item at the list's selected index; initList registers it only as a mouse listener,
   * so its empty key handlers are not wired there.
   */
  class CListener implements MouseListener,KeyListener {
      protected SetSelectFields m_parent;
      protected JList m_list;

      public CListener(SetSelectFields parent) {
          m_parent = parent;
          m_list = parent.list;
      }

      public void mouseClicked(MouseEvent e) {
          // only clicks on the checkbox area toggle the item
          if (e.getX() < 20) doCheck();
      }

      public void mousePressed(MouseEvent e) {}

      public void mouseReleased(MouseEvent e) {}

      public void mouseEntered(MouseEvent e) {}

      public void mouseExited(MouseEvent e) {}

      public void keyPressed(KeyEvent e) {}

      public void keyTyped(KeyEvent e) {}

      public void keyReleased(KeyEvent e) {}

      /**
       * Acts on the selected index rather than the clicked point, relying on single-selection
       * mode, where a press has already moved the selection to the clicked row; a negative index
       * means nothing is selected, and nothing changes.
       */
      protected void doCheck() {
          int index = m_list.getSelectedIndex();
          if (index < 0) return;
          InstallData data = (InstallData) m_list.getModel().getElementAt(index);
          // Matching is by name, so any field literally named "全选" would also act as the
          // select-all entry.
          if("全选".equals(data.getName())){
              // Example: with 全选 checked, flag becomes true, each item is set to true and then
              // inverted, so all end unchecked; a second click checks them all again.
              boolean flag = false;
              if (data.m_selected == true) {
                flag = true;
              }
              // every item ends up with the inverse of the "select all" item's previous state
              for (int i = 0; i < m_list.getModel().getSize(); i++) {
                InstallData d = (InstallData) m_list.getModel().getElementAt(i);
                d.setSelected(flag);
                d.invertSelected();
              }
          } else{
            // A plain item toggles alone; the 全选 entry's own mark is not updated to match.
            data.invertSelected();
          }
      // The repaint makes the renderer reread the changed flags.
      m_list.repaint();
      }
  }

  /**
   * Pairs a name with a checked flag; new items start unchecked until a caller sets them.
   */
  class InstallData {
      protected String m_name;
      protected boolean m_selected;

      public InstallData(String name) {
          m_name = name;
          m_selected = false;
      }

      public String getName() {
          return m_name;
      }

      public void setSelected(boolean selected) {
          m_selected = selected;
      }
      public void invertSelected() {
          m_selected = !m_selected;
      }

      public boolean isSelected() {
          return m_selected;
      }

      public String toString() {
          return m_name;
      }
  }

  /**
   * Build failures are only printed, which leaves a partly built panel.
   */
  public SetSelectFields() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    jButton1.setText("取消");
    jButton1.addActionListener(new
        DiaSetDcFields_jButton1_actionAdapter(this));
    jButton2.setText("确定");
    jButton2.addActionListener(new
        DiaSetDcFields_jButton2_actionAdapter(this));
    jScrollPane1.setBorder(border2);
    this.setLayout(borderLayout2);
    panel1.add(jScrollPane1, BorderLayout.CENTER);
    jPanel1.add(jButton2, null);
    jPanel1.add(jButton1, null);
    jScrollPane1.getViewport().add(list,null);
    this.add(panel1, BorderLayout.CENTER);
  }
  /**
   * Appends 全选 first, then one checked item per name in the given order, so index 0 is the
   * select-all row. The model is not cleared and a mouse listener is added on every call, so a
   * second call would duplicate the rows and the click handling.
   */
  public void initList(Vector<String> fields){
      InstallData d = new InstallData("全选");
      d.setSelected(true);
      listmodel.addElement(d);
      for (int i = 0; i < fields.size(); i++) {
          InstallData id = new InstallData(fields.get(i));
          id.setSelected(true);
          listmodel.addElement(id);
      }

    list.setCellRenderer(renderer);
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    list.addMouseListener(lst);

  }
  /**
   * Returns the checked names in list order, skipping 全选, or an empty vector when nothing is
   * checked; it reads the model directly, so it reflects clicks even if OK was never pressed.
   */
  public Vector<String> getSelectF(){
      Vector<String> v=new Vector<String>();
      for (int i = 0; i <list.getModel().getSize() ; i++) {
          String field=((InstallData)list.getModel().getElementAt(i)).getName();
          if(((InstallData)list.getModel().getElementAt(i)).isSelected()){
              if(!"全选".equals(field)){
                  v.addElement(field);
              }
          }
      }
      return v;
  }
  /**
   * Rebuilds vsf by the same rule as getSelectF, clearing it first so that repeated OK presses
   * don't accumulate names.
   */
  public void jButton2_actionPerformed(ActionEvent e) {
      vsf.removeAllElements();
      for (int i = 0; i < list.getModel().getSize(); i++) {
          String field = ( (InstallData) list.getModel().getElementAt(i)).
              getName();
          if (((InstallData) list.getModel().getElementAt(i)).isSelected()) {
              if (!"全选".equals(field)) {
                  vsf.addElement(field);
              }
          }
      }
      isSelectd=true;
    this.setVisible(false);
  }

  /**
   * Cancel leaves vsf as an earlier OK left it, so callers should check isSelectd before using it.
   */
  public void jButton1_actionPerformed(ActionEvent e) {
      isSelectd=false;
    this.setVisible(false);
  }
}


/**
 * Forwards the Cancel button's action to the panel's handler.
 */
class DiaSetDcFields_jButton1_actionAdapter implements java.awt.event.ActionListener {
  SetSelectFields adaptee;

  DiaSetDcFields_jButton1_actionAdapter(SetSelectFields adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}


/**
 * Forwards the OK button's action to the panel's handler.
 */
class DiaSetDcFields_jButton2_actionAdapter implements java.awt.event.ActionListener {
  SetSelectFields adaptee;

  DiaSetDcFields_jButton2_actionAdapter(SetSelectFields adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}
