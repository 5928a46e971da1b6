/*
 * A JList that lays its items out in rows that wrap horizontally. Each item is drawn by returning
 * it directly when it is a JPanel. getImagePnl builds such panels: a 170x240 panel with an
 * absolutely placed label that shows the image with its name below it, plus a hidden sign icon in
 * the top-right corner. The panels are meant to go into the DefaultListModel passed to the
 * constructor.
 */
package hz.ui.archManager.fj;

import doctest.GoodScaleImage;
import hz.model.SystemImage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;

public class HzListView extends JList {
  public static String ImageCellType = "image";

  public static String IconCellType = "icon";

  public static String GoodShow = "good";

  public static String FastShow = "fast";

  GoodScaleImage gsi = new GoodScaleImage();

  Vector vPrintFile;

  public HzListView(DefaultListModel dlm) {
    super(dlm);
    vPrintFile = vPrintFile;
    setLayoutOrientation(JList.HORIZONTAL_WRAP);// 设置横向排列
    // With HORIZONTAL_WRAP, -1 lets the list put as many cells in each row as the visible width
    // allows.
    setVisibleRowCount(-1);// 设置行数，如果有必要，可以使用滚动条。
    setCellRenderer(new HzImageListCellRenderer());// 设置了cellRender
  }

  class HzImageListCellRenderer implements ListCellRenderer {
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      // The value itself is the cell: the same panel is returned, with its background set to the
      // list's selection colour when selected. Any value that is not a JPanel yields null.
      if (value instanceof JPanel) {
        JPanel pnl = (JPanel) value;
        pnl.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        pnl.repaint();
        return pnl;
      }
      return null;
    }
  }

  public JPanel getImagePnl(String name, ImageIcon i) {
    return getPnl(name, i);
  }

  private JPanel getPnl(String name, ImageIcon i) {
    JLabel lbs = new JLabel(SystemImage.imgSign);
    JPanel pnl = new JPanel();
    // Null layout, so the children keep the exact bounds set below, inside the 170x240 preferred
    // size: the image label at 10,10 (150x222) and the sign at 140,10 (20x20).
    pnl.setLayout(null);
    JLabel lab = new JLabel();
    lab.setHorizontalAlignment(JLabel.CENTER);
    lab.setVerticalAlignment(JLabel.CENTER);
    pnl.setPreferredSize(new Dimension(170, 240));
    Border border1 = BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED, Color.white, new Color(178, 178, 178));
    lab.setBorder(border1);
    lab.setHorizontalTextPosition(JLabel.CENTER);
    lab.setVerticalTextPosition(JLabel.BOTTOM);
    lab.setText(name);
    // The panel is named after the item, so the name can be read back from the list element.
    pnl.setName(name);
    lbs.setBounds(140, 10, 20, 20);
    lab.setBounds(10, 10, 150, 222);
    lab.setIcon(i);
    pnl.add(lbs);
    pnl.add(lab);
    // The sign label is created hidden and has to be shown explicitly.
    lbs.setVisible(false);
    return pnl;
  }

}
