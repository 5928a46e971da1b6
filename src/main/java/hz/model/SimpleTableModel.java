/*
 * Table model backed by a Vector of row Vectors, with titles from a String array and a list of
 * editable column indexes. The row vector passed in is kept rather than copied, so caller and
 * model share the same rows. Each add, remove or cell change fires the matching table event. Cells
 * are replaced by removing and reinserting at the column index.
 */
package hz.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Denote a table content
 */
public class SimpleTableModel extends AbstractTableModel {

	public Vector<Vector> content = null;
    private String[] title_name = null;
    //设置可编辑列
    private int[] editColumns = null;

    public SimpleTableModel(String[] title_name, Vector vector, int[] editColumns) {
        this.title_name = title_name;
        this.content = vector;
        this.editColumns = editColumns;
    }

    public void addRow(Vector v) {
        content.add(v);
        fireTableRowsInserted(content.size() - 1, content.size() - 1);
    }

    public void addRow(int index, Vector v) {
        content.add(index, v);
        fireTableRowsInserted(index, index);
    }

    public void removeRow(int row) {
        content.remove(row);
        fireTableRowsDeleted(row, row);
    }

    /**
     * Removes the rows at the given indices, listed in ascending order. The last one goes first, so
     * the earlier indices still point at their rows.
     */
    public void removeRow(Vector<Integer> row) {
        for (int i = row.size() - 1; i >= 0; i--) {
            content.remove(row.get(i).intValue());
            fireTableRowsDeleted(row.get(i), row.get(i));
        }
    }

    /**
     * Deletes the same index repeatedly, since each removal shifts the next row into place. With
     * rows 0 to 5, removeRows(2, 3) drops the original rows 2, 3 and 4; once too few rows remain,
     * the leftover passes do nothing.
     */
    public void removeRows(int row, int count) {
        for (int i = 0; i < count; i++) {
            if (content.size() > row) {
                content.remove(row);
                fireTableRowsDeleted(row, row);
            }
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // A null editColumns makes every cell read-only; the row index plays no part.
        if (this.editColumns != null) {
            for (int i = 0; i < this.editColumns.length; i++) {
                    if(columnIndex == this.editColumns[i]){
                        return true;
                    }
            }
        }
        return false;
    }

    public void setValueAt(Object value, int row, int col) {
        content.get(row).remove(col);
        content.get(row).add(col, value);
        fireTableCellUpdated(row, col);
    }

    /**
     * Updates the first column whose title equals columnName; an unknown name changes nothing and
     * fires no event.
     */
    public void setValueAt(Object value, int row, String columnName) {
        for(int col = 0; col < this.getColumnCount(); col++){
        	if(columnName.equals(this.getColumnName(col))){
        		 content.get(row).remove(col);
        	     content.get(row).add(col, value);
        	     fireTableCellUpdated(row, col);
        	     break;
        	}
        }
    }

    public String getColumnName(int col) {
        return title_name[col];
    }

    public int getColumnCount() {
        return title_name.length;
    }

    public int getRowCount() {
        if (content != null) {
            return content.size();
        }
        return 0;
    }

    public Object getValueAt(int row, int col) {
        if (content.size() > 0) {
            return content.get(row).get(col);
        }
        return "";
    }

    /**
     * The class is taken from row 0. In an empty model getValueAt returns an empty string, so
     * every column reports String.
     */
    public Class getColumnClass(int col) {
        return getValueAt(0, col).getClass();
    }
    
    /**
     * Matches id against the toString of column 0 and returns the first matching row, or -1.
     */
    public int getRowById(String id) {
        if (content.size() > 0) {
        	for(int i = 0; i< content.size(); i++){
        		Vector v = content.get(i);
        		if(v.get(0).toString().equals(id)){
        			return i;
        		}
        	}
        }
        return -1;
    }
    public List getSeleIds(){
    	List ls = new ArrayList();
    	Iterator iter = content.iterator();
    	while(iter.hasNext()){
    		Vector v = (Vector)iter.next();
    		if((Boolean)v.get(1)){
    			ls.add(v.get(0));
    		}
    	}
    	return ls;
    }
}
