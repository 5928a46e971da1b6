/*
 * A narrow companion table shown beside another JTable. It has a hidden id column, a row-number
 * column drawn by RowNumberRenderer and an editable check box column. It uses the other table's
 * selection model, so selecting a row in either table selects it in both. A check box drawn in the
 * header selects or clears every row's check box. A shift-click marks the whole range of rows
 * between two clicks.
 */
package hz.model;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * <p>描述: 显示序号列，复选框在右侧最后一栏（含表头渲染类HeaderRenderer）</p>
 * <p>功能说明：复选框列表头为JCheckBox类型，点击表头可全选或全不选</p>
 */

public class RowNumberHeader extends JTable  {
    public SimpleTableModel tableModel = null;
	/**
	 * Anchor row for shift range selection; it is set by a plain left click and kept during
	 * shift-clicks.
	 */
	public int lastRow = 0;
	 /**
	  * 1 while a shift key press has been received and its release has not yet.
	  */
	 public int isShift = 0;//判断是否shift点击
	public RowNumberHeader(JTable tb, int rowCount) {
		super();
		//标题
		String[] rowTitle = {"id", "", "选择"};
		Vector data = new Vector(0);
		// Only column 2, the check box column, is editable.
		int[] editColumn = {2};
		tableModel = new SimpleTableModel(rowTitle, data, editColumn);
		this.setModel(tableModel);
		
		JTableHeader jTableHeader = getTableHeader();
		TableColumnModel headerColumnMode = jTableHeader.getColumnModel();
		final JCheckBox jCheckBox = new JCheckBox();
		headerColumnMode.getColumn(2).setHeaderRenderer(new HeaderRenderer(jCheckBox));
		// A click anywhere on this header flips the header check box and writes the new state into
		// column 2 of every row.
		jTableHeader.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e) {
				if (jCheckBox.isSelected()){
					jCheckBox.setSelected(false);
					setSelected(false);
				}else{
					jCheckBox.setSelected(true);
					setSelected(true);
				}
				jTableHeader.repaint();
			}
		});
		
		//设置列属性
		this.getColumnModel().getColumn(0).setMinWidth(0);
		// Min and max width 0 keep the id column in the model but hide it from view.
		this.getColumnModel().getColumn(0).setMaxWidth(0);
		this.getColumnModel().getColumn(1).setCellRenderer(new RowNumberRenderer(tb));
		this.getColumnModel().getColumn(2).setMinWidth(55);
		this.getColumnModel().getColumn(2).setMaxWidth(55);
		int rhw = 0;
		// This is 55 here because the width limits set just above clamp the column to 55.
		int selW = this.getColumnModel().getColumn(2).getWidth();
		// The row-number column gets room for the digit count: for 250 rows, rhw = 30 + 55 = 85
		// pixels.
		if(rowCount < 10){//少于10行
			rhw = 20 + selW;
		}else if(rowCount < 100 && rowCount >= 10){//10-99行
			rhw = 20+selW;
		}else if(rowCount < 1000 && rowCount >= 100){//100-999行
			rhw = 30+selW;
		}else if(rowCount < 10000 && rowCount >= 1000){//1000-9999行
			rhw = 35+selW;
		}else if(rowCount < 100000 && rowCount >= 10000){//10000-99999行
			rhw = 45+selW;
		}else if(rowCount < 1000000 && rowCount >= 100000){//100000-999999行
			rhw = 55+selW;
		}
		
		
		this.getTableHeader().setReorderingAllowed(false);
		this.setPreferredScrollableViewportSize(new Dimension( rhw,0));
		
		//与原表格共用选择模型
		this.setSelectionModel(tb.getSelectionModel());
		new TableRowResizer(this,tb);
		
		//侦听键盘及鼠标事件
	       this.addKeyListener(new KeyAdapter(){
	      	public void keyPressed(KeyEvent e) {
	    		  tb_keyPressed(e);
	      	}
	      	public void keyReleased(KeyEvent e) {
	    		  tb_keyReleased(e);
	      	}
	       });
	       this.addMouseListener(new MouseAdapter() {
				public void mouseReleased(MouseEvent e) {
					  tableMousePressed(e);
				}
			});
	
	}
	
	public void tb_keyPressed(KeyEvent e){
		final int c = e.getKeyCode();
		if(c == KeyEvent.VK_SHIFT){
			isShift = 1;
		}
	}
	public void tb_keyReleased(KeyEvent e){
		final int c = e.getKeyCode();
		if(c == KeyEvent.VK_SHIFT){
			isShift = 0;
		}
	}
	public void tableMousePressed(MouseEvent e){
		// Only a single left click counts; a double click neither moves the anchor nor marks rows.
		if(e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 1){
          int myRow = this.rowAtPoint(e.getPoint());
          if(myRow != -1){
        	  if(isShift == 1){
        		  // Both ends are included and the order does not matter: an anchor of 2 followed
        		  // by a shift-click on 5, or the reverse, checks rows 2 through 5.
        		  if(myRow > lastRow){
        		      for (int i=lastRow;i<=myRow;i++){
        		    	  tableModel.setValueAt(Boolean.valueOf(true), i, 2);
        		      }
        	      }else{
        	    	  for (int i=myRow;i<=lastRow;i++){
        	    		  tableModel.setValueAt(Boolean.valueOf(true), i, 2);
            	      }
        	      }
        	  }else{
        		  lastRow = myRow;
        	  }
          	}
  		  }
	}
	/**
	 * Writes the same Boolean into column 2 of every row currently in the model.
	 */
	public void setSelected(boolean selected) {
		  int totalRows = tableModel.getRowCount();
		  if(selected){
			  for (int i = 0; i < totalRows; i++) {
				  tableModel.setValueAt(Boolean.valueOf(true), i, 2);
			  }
		  }else{
			  for (int i = 0; i < totalRows; i++) {
				  tableModel.setValueAt(Boolean.valueOf(false), i, 2);
			  }
		  }
	  }
	public void addRow(Vector v){
		tableModel.addRow(v);
	}
	public void addRow(int index,Vector v){
		tableModel.addRow(index,v);
	}
	public void removeRow(int row){
		tableModel.removeRow(row);
	}
	public void removeRows(int row,int count){
		tableModel.removeRows(row, count);
	}
	
}
