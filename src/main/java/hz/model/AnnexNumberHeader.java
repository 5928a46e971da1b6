/*
 * Provides a narrow table shown beside another table, tb. Its columns are a hidden id, a column
 * drawn by RowNumberRenderer from tb, a checkbox column and a narrow fourth column. It shares tb's
 * selection model, so selecting a row in either table selects the same index in the other. A
 * checkbox painted in the header sets every row's check at once. Shift-clicking checks a range
 * from the anchor row lastRow, and key listeners keep isShift current for that.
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

public class AnnexNumberHeader extends JTable
{
    /**
     * Column 2 of this model holds the Boolean check state that setSelected and the Shift-click
     * range write.
     */
    public SimpleTableModel tableModel = null;
    public int lastRow = 0;//首次点击行号
    /**
     * Is 1 while Shift is held and 0 otherwise. It only sees key events that reach this table
     * while it has focus, so if Shift is released elsewhere it stays 1 until the next Shift
     * release here.
     */
    public int isShift = 0;

    public AnnexNumberHeader(JTable tb, int rowCount)
    {
        String[] rowTitle = new String[]
        {
            "id", "", "选择", "附件"
        };
        Vector<Vector> data = new Vector<Vector>(0);
        int[] editColumn = new int[]
        {
            2
        };
        tableModel = new SimpleTableModel(rowTitle, data, editColumn);

        setModel(tableModel);
        JTableHeader jTableHeader = getTableHeader();
        TableColumnModel headerColumnMode = jTableHeader.getColumnModel();
        JCheckBox jCheckBox = new JCheckBox();//初始化
        headerColumnMode.getColumn(2).setHeaderRenderer(new HeaderRenderer(jCheckBox));
        jTableHeader.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                // The handler does not check which header cell was clicked. A single left click
                // anywhere on the header flips the checkbox and writes the new state to every row.
                // The repaint is needed because the checkbox is only painted by the header
                // renderer.
                if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 1)
                {
                    if (jCheckBox.isSelected())
                    {
                        jCheckBox.setSelected(false);
                        setSelected(false);
                    }
                    else
                    {
                        jCheckBox.setSelected(true);
                        setSelected(true);
                    }
                    jTableHeader.repaint();//重画表头
                }
            }

        });
        //表格第一列表头隐藏

        getColumnModel().getColumn(0).setMinWidth(0);
        // With minimum and maximum width both 0, the id column is hidden but its values stay in
        // the model.
        getColumnModel().getColumn(0).setMaxWidth(0);
        getColumnModel().getColumn(1).setCellRenderer(new RowNumberRenderer(tb));

        getColumnModel().getColumn(2).setMinWidth(55);
        getColumnModel().getColumn(2).setMaxWidth(55);
        getColumnModel().getColumn(3).setMinWidth(30);
        getColumnModel().getColumn(3).setMaxWidth(30);
        int rhw = 0;
        int selW = getColumnModel().getColumn(1).getWidth();
        // The offset grows with the number of digits in rowCount and is added to column 1's width
        // before any layout. For 250 rows, rhw is 30 plus that width, and the viewport requests 20
        // more. Counts below 100 share the offset 20. A count of 1000000 or more matches no
        // branch, so rhw stays 0 and the requested width is 20.
        if (rowCount < 10)
        {
            rhw = 20 + selW;
        }
        else if (rowCount < 100 && rowCount >= 10)
        {
            rhw = 20 + selW;
        }
        else if (rowCount < 1000 && rowCount >= 100)
        {
            rhw = 30 + selW;
        }
        else if (rowCount < 10000 && rowCount >= 1000)
        {
            rhw = 35 + selW;
        }
        else if (rowCount < 100000 && rowCount >= 10000)
        {
            rhw = 45 + selW;
        }
        else if (rowCount < 1000000 && rowCount >= 100000)
        {
            rhw = 55 + selW;
        }
        getTableHeader().setReorderingAllowed(false);
        setPreferredScrollableViewportSize(new Dimension(rhw + 20, 0));
        setSelectionModel(tb.getSelectionModel());
        new TableRowResizer(this, tb);//重新调整大小
        addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                tb_keyPressed(e);
            }

            @Override
            public void keyReleased(KeyEvent e)
            {
                tb_keyReleased(e);
            }
        });
        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseReleased(MouseEvent e)
            {
                tableMousePressed(e);
            }
        });
    }

    public void tb_keyPressed(KeyEvent e)
    {
        int c = e.getKeyCode();
        if (c == KeyEvent.VK_SHIFT)
        {
            isShift = 1;//SHIFT键
        }
    }

    public void tb_keyReleased(KeyEvent e)
    {
        int c = e.getKeyCode();
        if (c == KeyEvent.VK_SHIFT)
        {
            isShift = 0;//SHIFT键
        }
    }

    public void tableMousePressed(MouseEvent e)
    {//获取点击事件，以便支持SHIFT键
        if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 1)
        { //左键,单击
            int row = rowAtPoint(e.getPoint());
            if (row != -1)
            {
                // Shift-clicking does not move the anchor. After a plain click on row 2,
                // Shift-clicking row 5 checks rows 2 to 5, and a following Shift-click on row 0
                // checks rows 0 to 2. The range only ever sets true, so rows already checked
                // outside it stay checked.
                if (isShift == 1)//如果按下SHIFT键
                {
                    if (row > lastRow)
                    {
                        for (int i = lastRow; i <= row; i++)
                        {
                            tableModel.setValueAt(true, i, 2);
                        }
                    }
                    else
                    {
                        for (int i = row; i <= lastRow; i++)
                        {
                            tableModel.setValueAt(true, i, 2);
                        }
                    }
                }
                else
                {
                    lastRow = row;
                }
            }
        }

    }

    /**
     * Writes the same Boolean into column 2 of every current row; on an empty model nothing
     * happens.
     */
    public void setSelected(boolean selected)
    {
        int totalRows = tableModel.getRowCount();
        if (selected)
        {
            for (int i = 0; i < totalRows; i++)
            {
                tableModel.setValueAt(true, i, 2);
            }
        }
        else
        {
            for (int i = 0; i < totalRows; i++)
            {
                tableModel.setValueAt(false, i, 2);
            }
        }
    }

    public void showMenu()
    {
    }

    public void addRow(Vector v)
    {
        tableModel.addRow(v);
    }

    public void addRow(int index, Vector v)
    {
        tableModel.addRow(index, v);
    }

    public void removeRow(int row)
    {
        tableModel.removeRow(row);
    }

    public void removeRows(int row, int count)
    {
        tableModel.removeRows(row, count);
    }

}
