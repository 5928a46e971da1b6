package hz.action.archManager.toArch;

import hz.model.DBConn;
import hz.model.HzJpb;
import hz.model.StaticVariable;
import hz.model.XmlUtil;
import hz.ui.archManager.toArch.DiaSelectToArchTree;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * 传统档案库归档：把预归档的案卷连同其卷内文件归入所选的档案库（卷内库的id为案卷库id加1）。
 * The file helpers (download, uploadFTP, deleteFTPFile, clearTemp) and the TB_user update
 * (removeUserTreeid) come from ToArchStart.
 */
class AJToArchStart extends ToArchStart {
	public XmlUtil xu = new XmlUtil();

	public AJToArchStart(DiaSelectToArchTree dst) {
		super(dst);
	}

	public void run() {
		Connection conn = DBConn.getconn();
		try {
			String[] target = query(conn, "select id from TB_treeinfo where path = ?",
					dst.archTree.getSelectionPath().toString());
			if (target.length == 0) {
				closeConn(conn);
				return;
			}
			String ajTreeid = dst.ptat.treeid;
			String jnTreeid = String.valueOf(Integer.parseInt(ajTreeid) + 1);
			String newAjTreeid = target[0];
			String newJnTreeid = String.valueOf(Integer.parseInt(newAjTreeid) + 1);
			String ajNames = getFileNameRule(conn, newAjTreeid);
			String jnNames = getFileNameRule(conn, newJnTreeid);
			if ("".equals(ajNames) || "".equals(jnNames)) {
				JOptionPane.showMessageDialog(dst, "目标库还没有设置原文的命名规则，为防止转库之后原文名称不规范，请先去目标库进行设置!",
						"系统提示", JOptionPane.WARNING_MESSAGE);
				closeConn(conn);
				return;
			}
			// 案卷与卷内的关联字段
			String relevanceField = xu.getRelevanceField();
			String[] ajIds = query(conn, "select id from TB_" + ajTreeid + " where hz_归档 = '预归档'");
			dst.jpb = new HzJpb("正在归档，请等待...", ajIds.length);
			dst.setGlassPane(dst.jpb);
			dst.getGlassPane().setVisible(true);
			for (int i = 0; i < ajIds.length; i++) {
				String[] ajh = query(conn, "select " + relevanceField + " from TB_" + ajTreeid + " where id = ?", ajIds[i]);
				String[] jnIds = query(conn, "select id from TB_" + jnTreeid + " where 案卷号 = ?", ajh.length > 0 ? ajh[0] : null);
				for (int j = 0; j < jnIds.length; j++) {
					toArchRow(conn, jnTreeid, jnIds[j], newJnTreeid, jnNames);
				}
				toArchRow(conn, ajTreeid, ajIds[i], newAjTreeid, ajNames);
				dst.jpb.setProgress(i + 1);
				dst.jpb.repaint();
			}
			removeUserTreeid(conn, ajTreeid);
			dst.jpb.setMessage("归档完成");
			dst.getGlassPane().setVisible(false);
			closeConn(conn);
			JOptionPane.showMessageDialog(null, "归档完成!", "系统提示", JOptionPane.WARNING_MESSAGE);
		} catch (RuntimeException ex) {
			// 查询出错时停止归档，尚未归档的目录留在原库
			ex.printStackTrace();
			dst.getGlassPane().setVisible(false);
			closeConn(conn);
			JOptionPane.showMessageDialog(null, "归档失败!", "系统提示", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * 归档一条目录：同名字段插入目标库，原文按目标库的命名规则复制过去，然后删除原目录及原文
	 */
	private void toArchRow(Connection conn, String treeid, String id, String newTreeid, String fileNames) {
		StringBuilder fields = new StringBuilder();
		String[] oldColumns = getColumns(conn, treeid);
		String[] newColumns = getColumns(conn, newTreeid);
		for (int i = 0; i < newColumns.length; i++) {
			String name = newColumns[i].toUpperCase();
			if (!"ID".equals(name) && !name.startsWith("HZ_") && contains(oldColumns, newColumns[i])) {
				fields.append(fields.length() == 0 ? "" : ",");
				fields.append(newColumns[i]);
			}
		}
		if (!execute(conn, "insert into TB_" + newTreeid + "(" + fields + ") select " + fields + " from TB_" + treeid
				+ " where id = ?", id)) {
			return;
		}
		String newId = query(conn, "select max(id) from TB_" + newTreeid)[0];
		String[] annex = query(conn, "select hz_附件 from TB_" + treeid + " where id = ?", id);
		if (annex.length > 0 && annex[0] != null && !"".equals(annex[0])) {
			String[] values = queryRow(conn, "select " + fileNames + " from TB_" + newTreeid + " where id = ?", newId);
			String[] files = annex[0].split(",");
			StringBuilder newAnnex = new StringBuilder();
			boolean uploaded = true;
			for (int i = 0; i < files.length; i++) {
				File temp = new File(StaticVariable.TEMPPATH);
				if (!temp.exists()) {
					temp.mkdir();
				}
				clearTemp();
				String localFilePath = StaticVariable.TEMPPATH + "/" + files[i];
				download(treeid, localFilePath);
				// 原文名称：序号-id-命名规则字段值.扩展名
				StringBuilder name = new StringBuilder((i + 1) + "-" + newId);
				for (int k = 0; k < values.length; k++) {
					name.append("-" + (values[k] == null ? "" : values[k]));
				}
				name.append(getFileType(files[i]));
				if (uploadFTP(newTreeid, localFilePath, name.toString())) {
					newAnnex.append(name + ",");
				} else {
					uploaded = false;
				}
			}
			if (!uploaded || !execute(conn, "update TB_" + newTreeid + " set hz_附件 = ? where id = ?", newAnnex.toString(), newId)) {
				return;
			}
			for (int i = 0; i < files.length; i++) {
				deleteFTPFile(treeid, files[i]);
			}
		}
		execute(conn, "delete from TB_" + treeid + " where id = ?", id);
	}

	/**
	 * 目标库的原文命名规则（以逗号分隔的字段名），没有设置时为空串
	 */
	private String getFileNameRule(Connection conn, String treeid) {
		String[] rule = query(conn, "select 原文名称 from TB_treeinfo where id = ?", treeid);
		return rule.length > 0 && rule[0] != null ? rule[0] : "";
	}

	private String[] getColumns(Connection conn, String treeid) {
		return query(conn, "select COLUMNNAME from SYS.syscolumns where REFERENCEID = "
				+ "(select TABLEID from SYS.SYSTABLES where TABLENAME = ?)", "TB_" + treeid);
	}

	private boolean contains(String[] values, String value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(value)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 以参数方式查询，返回每一行的第一列；查询出错时抛出异常
	 */
	private String[] query(Connection conn, String sql, String... params) {
		Vector<String> v = new Vector<String>();
		PreparedStatement ps = null;
		try {
			ps = prepare(conn, sql, params);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				v.add(rs.getString(1));
			}
		} catch (SQLException ex) {
			throw new IllegalStateException(ex);
		} finally {
			close(ps);
		}
		return v.toArray(new String[v.size()]);
	}

	/**
	 * 以参数方式查询，返回第一行的所有列，没有数据时为空数组；查询出错时抛出异常
	 */
	private String[] queryRow(Connection conn, String sql, String... params) {
		String[] row = new String[0];
		PreparedStatement ps = null;
		try {
			ps = prepare(conn, sql, params);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				row = new String[rs.getMetaData().getColumnCount()];
				for (int i = 0; i < row.length; i++) {
					row[i] = rs.getString(i + 1);
				}
			}
		} catch (SQLException ex) {
			throw new IllegalStateException(ex);
		} finally {
			close(ps);
		}
		return row;
	}

	/**
	 * 以参数方式执行更新语句
	 */
	private boolean execute(Connection conn, String sql, String... params) {
		PreparedStatement ps = null;
		try {
			ps = prepare(conn, sql, params);
			ps.executeUpdate();
			return true;
		} catch (SQLException ex) {
			System.out.println(sql);
			ex.printStackTrace();
			return false;
		} finally {
			close(ps);
		}
	}

	private PreparedStatement prepare(Connection conn, String sql, String... params) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			ps.setString(i + 1, params[i]);
		}
		return ps;
	}

	private void close(PreparedStatement ps) {
		if (ps != null) {
			try {
				ps.close();
			} catch (SQLException ex) {
			}
		}
	}

	private void closeConn(Connection conn) {
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}
}
