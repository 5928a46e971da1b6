/*
 * Drives the quick-search panel pqs. It builds the result table in one of three column layouts,
 * opens the register dialog, the file-list dialog and the record editor, and copies ticked rows
 * into the lending map on pqs.fqs.plr. Every layout keeps the tree id and record id in hidden
 * columns 0 and 1. Each layout also attaches an AnnexNumberHeader whose column 2 holds the tick
 * state, and add reads the ticked rows from it. Windows are opened through
 * SwingUtilities.invokeLater, and each database use takes and closes its own connection.
 */
package hz.action.search;

import hz.model.ActionUtil;
import hz.model.AnnexNumberHeader;
import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.model.SimpleTableModel;
import hz.model.SystemParameter;
import hz.ui.archManager.FrmArchInsert;
import hz.ui.search.DiaFileList;
import hz.ui.search.DiaReg;
import hz.ui.search.PnlQuickSearch;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class PnlQuickSearchAction {
	/**
	 * The usable desktop is the screen size minus the screen insets, computed once when the class
	 * loads. A 1920x1080 screen with a 40-pixel bottom inset, for example, gives Rectangle(0, 0,
	 * 1920, 1040).
	 */
	public static Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    public static Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(new JFrame().getGraphicsConfiguration());
    public static Rectangle desktopBounds = new Rectangle(
			screenInsets.left,                    screenInsets.top,
	screenSize.width -  screenInsets.left -  screenInsets.right,
	screenSize.height - screenInsets.top - screenInsets.bottom);
	public ActionUtil actionUtil = new ActionUtil();
	public PnlQuickSearch pqs = null;
	private SQLUtil qd = new SQLUtil();
	
	public PnlQuickSearchAction(PnlQuickSearch pqs){
		this.pqs = pqs;
	}
	/**
	 * Builds the listener from a method name, the type PnlQuickSearch and pqs, so "reg" and "add"
	 * must match the private method names below.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(getClass(), new Class[] { PnlQuickSearch.class }, new Object[] { pqs }, methodName);
	}
	public ActionListener getRegListener() {
		return getCommonActionByMethodName("reg");
	}
	/**
	 * Creates a 350 by 500 register dialog for pqs, centred on the screen, as a later task on the
	 * event thread.
	 */
	private void reg() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				DiaReg dfl = new DiaReg(pqs);
				dfl.setSize(350, 500);
				dfl.setLocationRelativeTo(null);
				dfl.setVisible(true);
			}
		});
	}
	//把选中条目添加到借阅表
	public ActionListener getAddListener() {
		return getCommonActionByMethodName("add");
	}
	/**
	 * A row counts as ticked only when row-header column 2 reads "true". If no row is ticked,
	 * nothing changes.
	 */
	private void add() {
		int rowCount = pqs.tableModel.getRowCount();
		Vector<Integer> row = new Vector<Integer>();
		for(int i = 0;i<rowCount;i++){
			String isSelect = pqs.rowNumberHeader.getValueAt(i, 2).toString();
			if("true".equals(isSelect)){
				row.add(i);
			}
		}
		if(row.size()==0){
			JOptionPane.showMessageDialog(null, "请选择添加借阅的目录！", "提示", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// Merges each ticked row into a map from tree id to a set of record ids, so a record added
		// twice is kept once.
		for(int i = 0;i<row.size();i++){
			String treeid = pqs.tableModel.getValueAt(row.get(i),0).toString();
			String id = pqs.tableModel.getValueAt(row.get(i),1).toString();
			if(pqs.fqs.plr.map.keySet().contains(treeid)){
				HashSet set = pqs.fqs.plr.map.get(treeid);
				set.add(id);
				pqs.fqs.plr.map.put(treeid, set);
			}else{
				HashSet set = new HashSet();
				set.add(id);
				pqs.fqs.plr.map.put(treeid, set);
			}
		}
		Connection conn = DBConn.getconn();
		// The list is cleared and rebuilt from the whole map, with one line per tree id. A tree
		// holding ids 12 and 15, for example, shows its path followed by --数量(2).
		pqs.fqs.plr.defList.removeAllElements();
		Iterator iter = pqs.fqs.plr.map.keySet().iterator();
		while(iter.hasNext()){
			String treeid = iter.next().toString();
			HashSet set = pqs.fqs.plr.map.get(treeid);
			int count = set.size();
			String path = qd.getString("select path from TB_treeinfo where id = "+treeid+"", conn);
			pqs.fqs.plr.defList.addElement(path+"--"+"数量("+count+")");
		}
		try {
			conn.close();
		} catch (SQLException e) {}
		pqs.fqs.dispose();
		JOptionPane.showMessageDialog(null, "已添加！", "提示", JOptionPane.INFORMATION_MESSAGE);
	}
	
	public void getTable() {
		Connection conn =DBConn.getconn();
		// Each title gets the width at the same position, so both queries must return rows in the
		// same order. The titles get two hidden id columns in front and two fixed columns at the
		// end, so 3 fields give 7 columns. Columns 2 to 4 then take the configured widths and
		// columns 5 and 6 get 150 pixels. Each width goes through Integer.parseInt, so a
		// non-numeric value throws NumberFormatException.
		String[] fields = qd.getStringX("select 字段名称 from TB_searchField", conn);
		String[] size = qd.getStringX("select 表格大小 from TB_searchField", conn);
		String[] title = new String[fields.length + 4];
		title[0]="treeid";
		title[1]="id";
		for(int i = 0;i<fields.length;i++){
			title[i + 2] = fields[i];
		}
		title[title.length-2] = "档案库名称";
		title[title.length-1] = "档案分类";
		try {
			conn.close();
		} catch (SQLException e) {}
		Vector<Vector> data = new Vector<Vector>(0);
		int[] editColumn = new int[0];
		pqs.tableModel = new SimpleTableModel(title, data, editColumn);
		// Each call replaces the panel's model and table. Columns 0 and 1 are shrunk to zero
		// width, so the ids can still be read without being shown.
		pqs.tb = new JTable(pqs.tableModel);
		pqs.tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		pqs.tb.getColumnModel().getColumn(0).setMinWidth(0);
		pqs.tb.getColumnModel().getColumn(0).setMaxWidth(0);
		pqs.tb.getColumnModel().getColumn(1).setMinWidth(0);
		pqs.tb.getColumnModel().getColumn(1).setMaxWidth(0);
		//处理表格标题栏的宽度
		for(int i = 0;i<size.length;i++){
			pqs.tb.getColumnModel().getColumn(i+2).setPreferredWidth(Integer.parseInt(size[i]));
		}
		//给档案库名称和档案分类设置宽度
		pqs.tb.getColumnModel().getColumn(size.length+2).setPreferredWidth(150);
		pqs.tb.getColumnModel().getColumn(size.length+3).setPreferredWidth(150);
		
		pqs.tb.setRowHeight(40);
		pqs.jScrollPane1.getViewport().add(pqs.tb);
		// The 100-pixel row header has the same 40-pixel row height as the table, so its tick
		// cells line up with the data rows. Its own header fills the upper-left corner of the
		// scroll pane.
		pqs.rowNumberHeader = new AnnexNumberHeader(pqs.tb,100);
		pqs.rowNumberHeader.setRowHeight(40);
		pqs.jScrollPane1.setRowHeaderView(pqs.rowNumberHeader);
		pqs.jScrollPane1.setCorner(JScrollPane.UPPER_LEFT_CORNER,pqs.rowNumberHeader.getTableHeader());
		pqs.tb.addMouseListener(getTableMouseActionListener());
		pqs.jPanel1.setVisible(true);
	}
	/**
	 * A fixed ten-column layout with the same hidden id columns, row header and mouse listener as
	 * getTable; only the titles and widths differ.
	 */
	public void getTable2() {
		String[] title = new String[] {"treeid","id","文号","文件标题","年度","保管期限","成文日期","机构问题","档案库名称","档案分类" };
		Vector<Vector> data = new Vector<Vector>(0);
		int[] editColumn = new int[0];
		pqs.tableModel = new SimpleTableModel(title, data, editColumn);
		pqs.tb = new JTable(pqs.tableModel);
		pqs.tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		pqs.tb.getColumnModel().getColumn(0).setMinWidth(0);
		pqs.tb.getColumnModel().getColumn(0).setMaxWidth(0);
		pqs.tb.getColumnModel().getColumn(1).setMinWidth(0);
		pqs.tb.getColumnModel().getColumn(1).setMaxWidth(0);
		//处理表格标题栏的宽度
		pqs.tb.getColumnModel().getColumn(2).setPreferredWidth(150);
		pqs.tb.getColumnModel().getColumn(3).setPreferredWidth(260);
		pqs.tb.getColumnModel().getColumn(4).setPreferredWidth(80);
		pqs.tb.getColumnModel().getColumn(5).setPreferredWidth(100);
		pqs.tb.getColumnModel().getColumn(6).setPreferredWidth(100);
		pqs.tb.getColumnModel().getColumn(7).setPreferredWidth(120);
		//给档案库名称和档案分类设置宽度
		pqs.tb.getColumnModel().getColumn(8).setPreferredWidth(150);
		pqs.tb.getColumnModel().getColumn(9).setPreferredWidth(120);
		pqs.tb.setRowHeight(40);
		pqs.jScrollPane1.getViewport().add(pqs.tb);
		pqs.rowNumberHeader = new AnnexNumberHeader(pqs.tb,100);
		pqs.rowNumberHeader.setRowHeight(40);
		pqs.jScrollPane1.setRowHeaderView(pqs.rowNumberHeader);
		pqs.jScrollPane1.setCorner(JScrollPane.UPPER_LEFT_CORNER,pqs.rowNumberHeader.getTableHeader());
		pqs.tb.addMouseListener(getTableMouseActionListener());
		pqs.jPanel1.setVisible(true);
	}
	/**
	 * A fixed thirteen-column layout, built the same way as getTable2.
	 */
	public void getTable3() {
		String[] title = new String[] {"treeid","id","姓名","文件编号","文件题名","责任者","年度","成文日期","机构问题","保管期限","密级","档案库名称","档案分类" };
		Vector<Vector> data = new Vector<Vector>(0);
		int[] editColumn = new int[0];
		pqs.tableModel = new SimpleTableModel(title, data, editColumn);
		pqs.tb = new JTable(pqs.tableModel);
		pqs.tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		pqs.tb.getColumnModel().getColumn(0).setMinWidth(0);
		pqs.tb.getColumnModel().getColumn(0).setMaxWidth(0);
		pqs.tb.getColumnModel().getColumn(1).setMinWidth(0);
		pqs.tb.getColumnModel().getColumn(1).setMaxWidth(0);
		//处理表格标题栏的宽度
		pqs.tb.getColumnModel().getColumn(2).setPreferredWidth(100);
		pqs.tb.getColumnModel().getColumn(3).setPreferredWidth(150);
		pqs.tb.getColumnModel().getColumn(4).setPreferredWidth(260);
		pqs.tb.getColumnModel().getColumn(5).setPreferredWidth(120);
		pqs.tb.getColumnModel().getColumn(6).setPreferredWidth(80);
		pqs.tb.getColumnModel().getColumn(7).setPreferredWidth(100);
		pqs.tb.getColumnModel().getColumn(8).setPreferredWidth(120);
		pqs.tb.getColumnModel().getColumn(9).setPreferredWidth(100);
		pqs.tb.getColumnModel().getColumn(10).setPreferredWidth(80);
		pqs.tb.getColumnModel().getColumn(11).setPreferredWidth(150);
		pqs.tb.getColumnModel().getColumn(12).setPreferredWidth(120);
		pqs.tb.setRowHeight(40);
		pqs.jScrollPane1.getViewport().add(pqs.tb);
		pqs.rowNumberHeader = new AnnexNumberHeader(pqs.tb,100);
		pqs.rowNumberHeader.setRowHeight(40);
		pqs.jScrollPane1.setRowHeaderView(pqs.rowNumberHeader);
		pqs.jScrollPane1.setCorner(JScrollPane.UPPER_LEFT_CORNER,pqs.rowNumberHeader.getTableHeader());
		pqs.tb.addMouseListener(getTableMouseActionListener());
		pqs.jPanel1.setVisible(true);
	}
	//表格的事件监听：双击打开所选条目
	public MouseListener getTableMouseActionListener() {
		MouseListener ml = new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				tableMouseListener(e);
			}
		};
		return ml;
	}
	private void tableMouseListener(MouseEvent e) {
		// The outer task reads the selected row's ids and looks up its tree path. It then queues
		// the editor window as a second task.
		if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					int row = pqs.tb.getSelectedRow();
					String treeid = pqs.tableModel.getValueAt(row, 0).toString();
					String id = pqs.tableModel.getValueAt(row, 1).toString();
					// This filter fragment starts with " and " and is handed to FrmArchInsert with
					// the tree path to select this one record.
					String search = " and id = "+id+"";
					Connection conn = DBConn.getconn();
					String sql = "select path from TB_treeinfo where id = "+treeid+"";
					final String treePath = qd.getString(sql, conn);
					try {
						conn.close();
					} catch (SQLException e) {}
					
					SwingUtilities.invokeLater(new Runnable() {
		                public void run() {
		                	FrmArchInsert frmArchInsert = new FrmArchInsert(false,treePath,search);
		    				frmArchInsert.setResizable(false);
		    				// The editor is sized to SystemParameter.desktopBounds and cannot be
		    				// resized.
		    				frmArchInsert.setSize(SystemParameter.desktopBounds.width, SystemParameter.desktopBounds.height);
		    				frmArchInsert.setLocationRelativeTo(null);
		    				frmArchInsert.setVisible(true);
		                }
		            });
				}
			});
		}
	}
	/**
	 * Opens a 300 by 500 file-list dialog for one record, given by tree id and record id, as a
	 * later task on the event thread.
	 */
	public void lookFile(final String treeid,final String id){
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				DiaFileList dfl = new DiaFileList(pqs,treeid,id);
				dfl.setResizable(false);
				dfl.setSize(300, 500);
				dfl.setLocationRelativeTo(null);
				dfl.setVisible(true);
			}
		});
	}
}
