/*
 * Draws the row-number column of RowNumberHeader as a header-coloured cell showing the 1-based
 * view row.
 */
package hz.model;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class RowNumberRenderer extends JLabel implements TableCellRenderer {
  private JTable refTable;
  private JTableHeader header;

  /**有参构造
 * @param refTable
 */
public RowNumberRenderer(JTable refTable) {
	    this.refTable=refTable;
	    header = refTable.getTableHeader();
	
  }
  /* (non-Javadoc)
 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
 */
public Component getTableCellRendererComponent(JTable table,Object value,
                  boolean isSelected,boolean hasFocus,int row,int column) {
		// Only column 1 is styled; for other columns the label is returned as left by its last
		// use.
		if(column == 1){
			setOpaque(true);
			setHorizontalAlignment(CENTER);
			setBackground((Color)UIManager.get("TableHeader.background"));
			if(isSelected){
			  // A selected row is shown in a teal colour with an asterisk, so row index 4 shows as
			  // "5*".
			  setForeground(new Color(20,190,175));
			  setText(String.valueOf(row+1)+"*");
			}else{
			  setForeground(Color.black);
			  setText(String.valueOf(row+1));
			}
		}
		return this;
  }
}
