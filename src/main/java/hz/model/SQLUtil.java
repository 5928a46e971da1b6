/*
 * Wraps JDBC so callers pass a complete SQL string and a Connection, and get back plain Java
 * values: a single value, one column or one row as an array, a two-dimensional table, Vectors of
 * rows, a List or a Map. The get methods that run queries each create their own Statement and
 * close it and the ResultSet in a finally block, but leave the Connection open; closeCon is the
 * only method that closes it. The ExecuteSQL overloads run one statement, or a batch inside a
 * single transaction. The IO methods move bytes between a binary column and an ImageIcon or a
 * local file. The builder methods only assemble insert, update and delete text, which the execute
 * methods can then run.
 */
package hz.model;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import sun.awt.image.ByteArrayImageSource;
import sun.awt.image.ToolkitImage;

/**
 * 数据库查询、更新及图片读写的工具方法
 */
public class SQLUtil{
	
	/**
	 * Holds no state, so any instance can serve any connection; getStringtype creates its own
	 * instance for the lookup.
	 */
	public SQLUtil(){};

	/**
	 * 根据数据库中的表名和新增数据的字段名以及字段值，自动判断该字段是否加''
	 * @param tbname
	 * @param fields
	 * @param value
	 * @param con
	 * @return
	 */
	public String getStringtype(String tbname, String fields, String value,
			Connection con) {
		// Returns the value as a fragment ready to splice into SQL. Integer fields give the bare
		// number, other known fields give a quoted and escaped literal, and an unknown field gives
		// the literal ''. An empty integer value, or any exception, gives null. An empty tbname
		// leaves the result as the empty string. The field type is read from TB_fieldsinfo through
		// getString, so con must be open.
		SQLUtil helper = new SQLUtil();
		String str = "";
		try {
			// These two fields skip the type lookup and are treated as numbers: the value passes
			// through unquoted, or null when it is empty. A null value throws inside the try and
			// ends as null through the catch.
			if (fields.equals("HZ_删除") || fields.equals("HZ_利用次数")) {
				if (!value.equals("")) {
					str = value;
				} else {
					str = null;
				}		
			} else {
				if (!tbname.equals("")) {
					// Single quotes in the table and field names are doubled so the lookup
					// literals stay closed.
					String sqlfieldtype = "select 字段类型 from TB_fieldsinfo where 表名 = '"+tbname.replace("'", "''")+"' and 字段名称 = '"+fields.replace("'", "''")+"' ";
					String fieldtype = helper.getString(sqlfieldtype, con);
					// getString gives "" when no row matches, and null for a NULL column or a
					// failed query; either way the value itself is ignored and an empty SQL string
					// literal is returned.
					if (fieldtype == null || fieldtype.equals("")) {
						str = "''";
					} else if (fieldtype.equals("整数类型")) {
						if (!value.equals("")) {
							str = value;
						} else {
							str = null;
						}
					} else {
						// Any other recorded type is quoted; for example, the value it's becomes
						// 'it''s'.
						str = "'" + escapeLiteral(value) + "'";
					}
				}
			}
		} catch (Exception ex) {
			// Any exception, including one from a null argument, yields null.
			str = null;
		}
		return str;
	}
	
	/**
	 * 查询得到单值(String字符型)
	 * @param SQLStatement
	 * @param con
	 * @return
	 */
	public String getString(String SQLStatement, Connection con) {
		Statement stmt = null;
		ResultSet rs = null;
		// Stays "" when the query returns no rows; a null or closed connection or a failed query
		// gives null instead.
		String string = "";
		try {
			if (con == null || con.isClosed())
				return null;
			stmt = con.createStatement();
			rs = stmt.executeQuery(SQLStatement);
			// Each row overwrites the previous one, so a multi-row result yields the first column
			// of its last row, which may be null.
			while (rs.next()) {
				if (rs.getString(1) != null) {
					string = rs.getString(1);
				} else {
					string = null;
				}

			}
		} catch (Exception ex) {
			// The error goes to standard output and the caller sees only null.
			System.out.println("执行sql出错：" + ex.getMessage());
			string = null;
		} finally {
			// The ResultSet is closed before its Statement; failures while closing are ignored so
			// they cannot replace the result.
			if (rs != null) {
				try {
					rs.close();
					rs = null;
				} catch (SQLException ex) {

				}
			}
			if (stmt != null) {
				try {
					stmt.close();
					stmt = null;
				} catch (SQLException ex) {

				}
			}
		}
		return string;
	}

	/**
	 * 根据语句SQLStatement查询,获取记录数即一维数组，字段类型为String类型。
	 * 
	 * @param SQLStatement
	 *            JDBC的Prepared SQL语法
	 * @param con
	 *            数据库连接
	 * @return 返回String类型的一维数组，如果失败，则返回null
	 */
	public String[] getStringX(String SQLStatement, Connection con) {
		Statement stmt = null;
		ResultSet rs = null;
		String[] results = null;
		int rows = 0;
		try {
			if (con == null || con.isClosed()) {
				return null;
			} else {
				// A scroll-insensitive cursor lets the method jump to the last row to count the
				// rows and then rewind, so the array gets exactly one slot per row.
				stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
				rs = stmt.executeQuery(SQLStatement);
				// An empty result returns null, not an empty array; the finally block still closes
				// rs and stmt.
				if (!rs.next()) {
					return null;
				}
				// For example, with 3 rows last() makes getRow() return 3, and beforeFirst()
				// rewinds so the loop fills indexes 0 to 2.
				rs.last();
				rows = rs.getRow();
				rs.beforeFirst();
				results = new String[rows];
				int i = 0;
				while (rs.next()) {
					// Only column 1 is read; an SQL NULL stays null in the array.
					results[i] = rs.getString(1);
					i++;
				}
			}
		} catch (SQLException ex) {
			return null;
		} finally {
			if (rs != null) {
				try {
					rs.close();
					rs = null;
				} catch (SQLException ex) {
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
					stmt = null;
				} catch (SQLException ex) {
				}
			}
		}
		return results;
	}

	/**
	 * 查询得到单值(Integer整型)
	 * 
	 * @param SQLStatement
	 *            JDBC的Prepared SQL语法
	 * @param con
	 *            数据库连接
	 * @return 返回Integer类型的值，如果失败，则返回null
	 */
	public Integer getInt(String SQLStatement, Connection con) {
		Statement stmt = null;
		ResultSet rs = null;
		// Stays null when there are no rows, when the connection is null or closed, or on any
		// exception, which is swallowed; otherwise it holds column 1 of the last row.
		Integer num = null;
		try {
			if (con != null && !con.isClosed()) {
				stmt = con.createStatement();
				rs = stmt.executeQuery(SQLStatement);
				while (rs.next()) {
					// getInt reports SQL NULL as 0, so a NULL column gives 0 rather than null.
					num = rs.getInt(1);
				}
			}
		} catch (Exception ex) {

		} finally {
			if (rs != null) {
				try {
					rs.close();
					rs = null;
				} catch (SQLException ex) {
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
					stmt = null;
				} catch (SQLException ex) {
				}
			}
		}
		return num;
	}

	/**
	 * 根据语句SQLStatement查询,获取记录数即一维数组，字段类型为Integer类型。
	 * 
	 * @param SQLStatement
	 *            JDBC的Prepared SQL语法
	 * @param con
	 *            数据库连接
	 * @return 返回Integer类型的一维数组，如果失败，则返回null
	 */
	public Integer[] getIntX(String SQLStatement, Connection con) {
		Statement stmt = null;
		ResultSet rs = null;
		Integer[] results = null;
		int rows = 0;
		try {
			if (con == null || con.isClosed()) {
				return null;
			} else {
				// Rows are counted and the array sized the same way as in getStringX; an empty
				// result gives null.
				stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
				rs = stmt.executeQuery(SQLStatement);
				if (!rs.next()) {
					return null;
				}
				rs.last();
				rows = rs.getRow();
				rs.beforeFirst();
				results = new Integer[rows];
				int i = 0;
				while (rs.next()) {
					// An SQL NULL becomes 0 here, as getInt reports it.
					results[i] = rs.getInt(1);
					i++;
				}
			}
		} catch (SQLException ex) {
			return null;
		} finally {
			if (rs != null) {
				try {
					rs.close();
					rs = null;
				} catch (SQLException ex) {
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
					stmt = null;
				} catch (SQLException ex) {
				}
			}
		}
		return results;
	}

	/**
	 * 根据语句SQLStatement查询,获取字段数，即一维数组
	 * 
	 * @param SQLStatement
	 *            JDBC的Prepared SQL语法
	 * @param con
	 *            数据库连接
	 * @return 返回String类型的String数组，如果失败，则返回null
	 */
	public String[] getStringY(String SQLStatement, Connection con) {
		Statement stmt = null;
		ResultSet rs = null;
		String[] data = null;
		try {
			if (con == null || con.isClosed()) {
				data = null;
			} else {
				stmt = con.createStatement();
				rs = stmt.executeQuery(SQLStatement);
				// The array length comes from the column count in the metadata, which is known
				// even before any row is read.
				ResultSetMetaData metadata = rs.getMetaData();
				int col = metadata.getColumnCount();
				data = new String[col];
				// Only the first row is read. With no rows, the array is still returned with every
				// slot null, not "".
				if (rs.next()) {
					for (int i = 1; i <= col; i++) {
						// SQL NULL and empty strings both become "", so a filled row never holds
						// null.
						if (rs.getObject(i) == null) {
							data[i - 1] = "";
						} else if ("".equals(rs.getObject(i))) {
							data[i - 1] = "";
						} else {
							data[i - 1] = rs.getString(i);
						}
					}
				}
			}
		} catch (Exception ex) {
			// Any failure, metadata errors included, gives null.
			data = null;

		} finally {
			if (rs != null) {
				try {
					rs.close();
					rs = null;
				} catch (SQLException ex) {
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
					stmt = null;
				} catch (SQLException ex) {
				}
			}
		}
		return data;
	}

	/**
	 * 根据语句SQLStatement查询,获取字段数，即一维数组
	 * 
	 * @param SQLStatement
	 *            JDBC的Prepared SQL语法
	 * @param con
	 *            数据库连接
	 * @return 返回Object类型的String数组，如果失败，则返回null
	 */
	public Object[] getObjectY(String SQLStatement, Connection con) {
		Statement stmt = null;
		ResultSet rs = null;
		Object[] data = null;
		try {
			if (con == null || con.isClosed()) {
				data = null;
			} else {
				stmt = con.createStatement();
				rs = stmt.executeQuery(SQLStatement);
				ResultSetMetaData metadata = rs.getMetaData();
				int col = metadata.getColumnCount();
				data = new Object[col];
				// As in getStringY, only the first row is read, and with no rows every slot stays
				// null.
				if (rs.next()) {
					for (int i = 1; i <= col; i++) {
						if (rs.getObject(i) == null) {
							data[i - 1] = "";
						} else if ("".equals(rs.getObject(i))) {
							data[i - 1] = "";
						} else {
							// Non-empty values keep the Java type that getObject returns for the
							// column.
							data[i - 1] = rs.getObject(i);
						}
					}
				}
			}
		} catch (Exception ex) {

		} finally {
			if (rs != null) {
				try {
					rs.close();
					rs = null;
				} catch (SQLException ex) {
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
					stmt = null;
				} catch (SQLException ex) {
				}
			}
		}
		// Because exceptions are swallowed, the result may be null if the failure came before
		// allocation, or partly filled if it came while reading the row.
		return data;
	}

	/**
	 * 根据语句SQLStatement查询,获取表格即二维数组
	 * 
	 * @param SQLStatement
	 *            JDBC的Prepared SQL语法
	 * @param con
	 *            数据库连接
	 * @return 返回String类型的String数组，如果失败，则返回null
	 */
	public String[][] getStringXY(String SQLStatement, Connection con) {
		Statement stmt = null;
		ResultSet rs = null;
		String[][] results = null;
		int rows = 0;
		int col = 0;
		try {
			if (con == null || con.isClosed()) {
				return null;
			} else {
				stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
				rs = stmt.executeQuery(SQLStatement);
				// An empty result returns null, not an array with zero rows.
				if (!rs.next()) {
					return null;
				}
				// Columns come from the metadata and rows from the position of the last row; for
				// example, 4 rows of 3 columns give results[4][3].
				ResultSetMetaData metadata = rs.getMetaData();
				col = metadata.getColumnCount();
				rs.last();
				rows = rs.getRow();
				rs.beforeFirst();
				results = new String[rows][col];
				int i = 0;
				while (rs.next()) {
					for (int j = 1; j <= col; j++) {
						// Values are fetched by column name rather than by index. When two columns
						// share a name, JDBC returns the first one for both. SQL NULL becomes "".
						if (rs.getString(metadata.getColumnName(j)) == null) {
							results[i][j - 1] = "";
						} else {
							results[i][j - 1] = rs.getString(metadata
									.getColumnName(j));
						}
					}
					i++;
				}
			}
		} catch (SQLException ex) {
			System.out.println(ex.getMessage());
			return null;
		} finally {
			if (rs != null) {
				try {
					rs.close();
					rs = null;
				} catch (SQLException ex) {
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
					stmt = null;
				} catch (SQLException ex) {
				}
			}
		}
		return results;
	}

	/**
	 * 根据语句SQLStatement查询,获取表格即二维数组
	 * 
	 * @param SQLStatement
	 *            JDBC的Prepared SQL语法
	 * @param con
	 *            数据库连接
	 * @return 返回Object类型的String数组，如果失败，则返回null
	 */
	public Object[][] getObjectXY(String SQLStatement, Connection con) {
		Statement stmt = null;
		ResultSet rs = null;
		Object[][] results = null;
		int rows = 0;
		int col = 0;
		try {
			if (con == null || con.isClosed()) {
				return null;
			} else {
				stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
				rs = stmt.executeQuery(SQLStatement);
				if (!rs.next()) {
					return null;
				}
				ResultSetMetaData metadata = rs.getMetaData();
				col = metadata.getColumnCount();
				rs.last();
				rows = rs.getRow();
				rs.beforeFirst();
				results = new Object[rows][col];
				int i = 0;
				while (rs.next()) {
					for (int j = 1; j <= col; j++) {
						// SQL NULL is stored as a single space here, unlike the "" used by the
						// other readers; the null test goes through getString.
						if (rs.getString(metadata.getColumnName(j)) == null) {
							results[i][j - 1] = " ";
						} else {
							// Non-null values keep the type that getObject returns.
							results[i][j - 1] = rs.getObject(metadata
									.getColumnName(j));
						}
					}
					i++;
				}
			}
		} catch (SQLException ex) {
			System.out.println(ex.getMessage());
			return null;
		} finally {
			if (rs != null) {
				try {
					rs.close();
					rs = null;
				} catch (SQLException ex) {
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
					stmt = null;
				} catch (SQLException ex) {
				}
			}
		}
		return results;
	}

	/**
	 * 获取记录，存放到Vector里面（动态数组）处理各种类型
	 * 
	 * @param SQLStatement
	 *            JDBC的Prepared SQL语法
	 * @param con
	 *            数据库连接
	 * @return 返回Vector
	 * 
	 */
	public Vector<Object[]> getObjInVector(String SQLStatement, Connection con) {
		Statement stmt = null;
		ResultSet rs = null;
		Vector<Object[]> results = null;
		int col = 0;
		try {
			if (con == null || con.isClosed()) {
				return null;
			} else {
				stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
				rs = stmt.executeQuery(SQLStatement);
				// The first next() only tests whether there are rows; beforeFirst rewinds so the
				// loop below also reads the first row.
				if (!rs.next()) {
					return null;
				}
				rs.beforeFirst();
				ResultSetMetaData metadata = rs.getMetaData();
				col = metadata.getColumnCount();
				// Starts with capacity 50 and grows by 100; trimToSize at the end drops the unused
				// slots.
				results = new Vector<Object[]>(50, 100);
				while (rs.next()) {
					Object[] ob = new Object[col];
					for (int j = 1; j <= col; j++) {
						// SQL NULL becomes "" whatever the column type.
						if (rs.getString(metadata.getColumnName(j)) == null) {
							ob[j - 1] = "";
						} else {
							// INTEGER, BOOLEAN, FLOAT, VARCHAR and DOUBLE columns become Integer,
							// Boolean, Float, String and Double; every other type, dates and
							// decimals included, is returned as a String.
							if (metadata.getColumnType(j) == Types.INTEGER) {
								ob[j - 1] = rs.getInt(metadata
										.getColumnName(j));
							} else if (metadata.getColumnType(j) == Types.BOOLEAN) {
								ob[j - 1] = rs.getBoolean(metadata
										.getColumnName(j));
							} else if (metadata.getColumnType(j) == Types.FLOAT) {
								ob[j - 1] = rs.getFloat(metadata
										.getColumnName(j));
							} else if (metadata.getColumnType(j) == Types.VARCHAR) {
								ob[j - 1] = rs.getString(metadata
										.getColumnName(j));
							} else if (metadata.getColumnType(j) == Types.DOUBLE) {
								ob[j - 1] = rs.getDouble(metadata
										.getColumnName(j));
							} else {
								ob[j - 1] = rs.getString(metadata
										.getColumnName(j));
							}
						}
					}
					results.add(ob);
				}
			}
		} catch (SQLException ex) {
			System.out.println(ex.getMessage());
			return null;
		} finally {
			if (rs != null) {
				try {
					rs.close();
					rs = null;
				} catch (SQLException ex) {
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
					stmt = null;
				} catch (SQLException ex) {
				}
			}
		}
		// Only reached after at least one row was read, since every failure or empty path returns
		// earlier, so results is allocated here.
		results.trimToSize();
		return results;
	}

	/**
	 * 获取记录，存放到Vector里面(动态数组)，外包Vector去表现字段序号列，处理各种类型
	 * 
	 * @param SQLStatement
	 *            JDBC的Prepared SQL语法
	 * @param con
	 *            数据库连接
	 * @return 返回Vector<Vector>
	 */
	public Vector<Vector> getTableVectorNO(String SQLStatement, Connection con) {
		Statement stmt = null;
		ResultSet rs = null;
		Vector<Vector> results = null;
		int col = 0;
		try {
			if (con == null || con.isClosed()) {
				return null;
			} else {
				stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
				rs = stmt.executeQuery(SQLStatement);
				if (!rs.next()) {
					return null;
				}
				rs.beforeFirst();
				ResultSetMetaData metadata = rs.getMetaData();
				col = metadata.getColumnCount();
				results = new Vector<Vector>(50, 100);
				while (rs.next()) {
					// Each row becomes its own Vector with one value per column, typed by the same
					// rules as getObjInVector; the outer Vector holds the rows in result order.
					Vector vec = new Vector();
					for (int j = 1; j <= col; j++) {
						if (rs.getString(metadata.getColumnName(j)) == null) {
							vec.add("");
						} else {
							if (metadata.getColumnType(j) == Types.INTEGER) {
								vec.add(rs.getInt(metadata.getColumnName(j)));
							} else if (metadata.getColumnType(j) == Types.BOOLEAN) {
								vec
										.add(rs.getBoolean(metadata
												.getColumnName(j)));
							} else if (metadata.getColumnType(j) == Types.FLOAT) {
								vec.add(rs.getFloat(metadata.getColumnName(j)));
							} else if (metadata.getColumnType(j) == Types.VARCHAR) {
								vec.add(rs.getString(metadata.getColumnName(j)));
							} else if (metadata.getColumnType(j) == Types.DOUBLE) {
								vec.add(rs
										.getDouble(metadata.getColumnName(j)));
							} else {
								vec.add(rs.getString(metadata.getColumnName(j)));
							}
						}
					}
					// Trimmed so each row Vector holds exactly its column count.
					vec.trimToSize();
					results.add(vec);
				}
			}
		} catch (SQLException ex) {
			System.out.println(ex.getMessage());
			return null;
		} finally {
			if (rs != null) {
				try {
					rs.close();
					rs = null;
				} catch (SQLException ex) {
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
					stmt = null;
				} catch (SQLException ex) {
				}
			}
		}

		results.trimToSize();
		return results;

	}

	/**
	 * 获得记录，存放到Vector里面（动态数组），处理各种类型
	 * 
	 * @param SQLStatement
	 *            JDBC的Prepared SQL语法
	 * @param con
	 *            数据库连接
	 * @return 返回Vector<Vector>
	 */
	public Vector<Vector> getTableVector(String SQLStatement, Connection con) {
		Statement stmt = null;
		ResultSet rs = null;
		Vector<Vector> results = null;
		int col = 0;
		try {
			if (con == null || con.isClosed()) {
				return null;
			} else {
				stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
				rs = stmt.executeQuery(SQLStatement);
				// An empty result returns null, and beforeFirst below rewinds past the probing
				// next().
				if (!rs.next()) {
					return null;
				}
				rs.beforeFirst();
				ResultSetMetaData metadata = rs.getMetaData();
				col = metadata.getColumnCount();
				results = new Vector<Vector>(50, 100);
				while (rs.next()) {
					Vector vec = new Vector();
					for (int j = 1; j <= col; j++) {
						if (rs.getString(metadata.getColumnName(j)) == null) {
							vec.add("");
						} else {
							if (metadata.getColumnType(j) == Types.INTEGER) {
								vec.add(rs.getInt(metadata.getColumnName(j)));
							} else if (metadata.getColumnType(j) == Types.BOOLEAN) {
								vec
										.add(rs.getBoolean(metadata
												.getColumnName(j)));
							} else if (metadata.getColumnType(j) == Types.FLOAT) {
								vec.add(rs.getFloat(metadata.getColumnName(j)));
							} else if (metadata.getColumnType(j) == Types.VARCHAR) {
								vec.add(rs.getString(metadata.getColumnName(j)));
							} else if (metadata.getColumnType(j) == Types.DOUBLE) {
								vec.add(rs
										.getDouble(metadata.getColumnName(j)));
							} else {
								vec.add(rs.getString(metadata.getColumnName(j)));
							}
						}
						// A Boolean false is inserted right after the first column, so each row
						// has col+1 values; for example, columns (id, name) give the row [id,
						// false, name].
						if (j == 1) {
							vec.add(new Boolean(false));
						}
					}
					vec.trimToSize();
					results.add(vec);
				}
			}
		} catch (SQLException ex) {
			System.out.println(ex.getMessage());
			return null;
		} finally {
			if (rs != null) {
				try {
					rs.close();
					rs = null;
				} catch (SQLException ex) {
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
					stmt = null;
				} catch (SQLException ex) {
				}
			}
		}
		// Only reached when rows were read, so results is not null here.
		results.trimToSize();
		return results;
	}

	/**
	 * 根据语句SQLStatement查询,获取记录数即一维数组，字段类型为List类型。
	 * 
	 * @param SQLStatement
	 *            JDBC的Prepared SQL语法
	 * @param con
	 *            数据库连接
	 * @return 返回List类型的数组，如果失败，则返回null
	 */
	public List getListX(String SQLStatement, Connection con) {
		Statement stmt = null;
		ResultSet rs = null;
		// Starts as an empty list, so a query with no rows returns an empty list. Only a null or
		// closed connection, or an SQLException, gives null.
		List list = new LinkedList();
		try {
			if (con == null || con.isClosed()) {
				list = null;
			} else {
				stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
				rs = stmt.executeQuery(SQLStatement);
				int i = 0;
				while (rs.next()) {
					// Only column 1 of each row is kept, in result order, as the Object that
					// getObject returns (null for SQL NULL).
					list.add(rs.getObject(1));
					i++;
				}
			}
		} catch (SQLException ex) {
			list = null;
		} finally {
			if (rs != null) {
				try {
					rs.close();
					rs = null;
				} catch (SQLException ex) {
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
					stmt = null;
				} catch (SQLException ex) {
				}
			}
		}
		return list;
	}

	/**
	 * 根据语句SQLStatement查询,获取记录数即一维数组，字段类型为Map类型。
	 * 
	 * @param SQLStatement
	 *            JDBC的Prepared SQL语法
	 * @param con
	 *            数据库连接
	 * @return 返回Map类型的数组，如果失败，则返回null
	 */
	public Map getMap(String SQLStatement, Connection con) {
		Statement stmt = null;
		ResultSet rs = null;
		// Returned empty when there are no rows, and null only for a null or closed connection. An
		// SQLException is swallowed, and the entries read before it are returned.
		Map map = new HashMap();

		try {
			if (con == null || con.isClosed()) {
				map = null;
			} else {
				stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
				rs = stmt.executeQuery(SQLStatement);
				while (rs.next()) {
					// Column 1 is the key and column 2 the value, both turned into strings. A
					// repeated key keeps the later row's value: rows (1,'a') and (1,'b') give
					// {"1"="b"}. HashMap accepts the null key.
					Object key = rs.getObject(1);
					Object value = rs.getObject(2);
					map.put(key == null ? null : key.toString(),
							value == null ? null : value.toString());
				}
			}
		} catch (SQLException ex) {
		} finally {
			if (rs != null) {
				try {
					rs.close();
					rs = null;
				} catch (SQLException ex) {
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
					stmt = null;
				} catch (SQLException ex) {
				}
			}
		}
		return map;
	}

	/**
	 * 根据语句SQLStatement执行SQL语句(数据库修改、添加和删除)
	 * 
	 * @param SQLStatement
	 *            JDBC的Prepared SQL语法
	 * @param con
	 *            数据库连接
	 * @return true表示成功，false表示失败。
	 */
	public boolean ExecuteSQL(String SQLStatement, Connection con) {
		Statement stmt = null;
		boolean flag = true;
		try {
			// A null or closed connection gives false without touching the database.
			if (con == null || con.isClosed()) {
				flag = false;
				return flag;
			}
			stmt = con.createStatement();
			// The update count is ignored; success only means no SQLException was thrown.
			stmt.executeUpdate(SQLStatement);

		} catch (SQLException ex) {
			// On failure the message and the SQL are printed and the connection is rolled back;
			// errors from the rollback itself are ignored.
			System.out.println(ex.getMessage());
			System.out.println(SQLStatement);
			try {
				con.rollback();

			} catch (SQLException se) {
			}
			flag = false;
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
					stmt = null;
				} catch (SQLException ex) {
					// A failure while closing the statement also reports false.
					flag = false;
				}
			}
		}
		return flag;
	}

	/**
	 * 根据语句SQLStatement执行SQL语句 （数据库修改、添加和删除）。
	 * 
	 * @param SQLStatement
	 *            JDBC的Prepared SQL语法
	 * @param con
	 *            数据库连接
	 * @return 0表示成功，-1表示失败。
	 */
	public int ExecuteSQLInt(String SQLStatement, Connection con) {
		Statement stmt = null;
		// 0 means the statement ran without an SQLException. -1 means a failure was caught and the
		// connection rolled back, or the statement failed to close.
		int flag = 0;
		try {
			if (con == null || con.isClosed()) {
				flag = -1;
			}
			stmt = con.createStatement();
			if (flag == (stmt.executeUpdate(SQLStatement))) {

			}
		} catch (SQLException ex) {
			try {
				con.rollback();
			} catch (SQLException se) {
			}
			flag = -1;
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
					stmt = null;
				} catch (SQLException ex) {
					flag = -1;
				}
			}
		}
		return flag;
	}

	/**
	 * 根据语句SQLStatement执行SQL语句 （数据库修改、添加和删除）。
	 * 
	 * @param SQLStatements
	 *            JDBC的Prepared SQL语法
	 * @param con
	 *            数据库连接
	 * @return true表示成功，false表示失败。
	 */
	public boolean ExecuteSQL(String[] SQLStatements, Connection con) {
		Statement stmt = null;
		boolean flag = true;
		boolean autoCommit = true;
		try {
			if (con == null || con.isClosed()) {
				flag = false;
			}
			// The caller's auto-commit setting is saved and then switched off, so all the
			// statements run in one transaction.
			autoCommit = con.getAutoCommit();
			con.setAutoCommit(false);
			stmt = con.createStatement();
			// Statements run in array order on one Statement; the first failure jumps to the
			// catch, so later statements never run.
			for (String SQLStatatement : SQLStatements) {
				stmt.executeUpdate(SQLStatatement);
			}
			// Commits only after every statement has succeeded. Any SQLException rolls back the
			// whole batch, so a batch of three whose second statement fails leaves none of them
			// applied.
			con.commit();
		} catch (SQLException ex) {
			try {
				con.rollback();
			} catch (SQLException se) {
			}
			flag = false;
		} finally {
			if (con != null) {
				try {
					// Restored even after a failure, so the connection returns to the caller's
					// mode.
					con.setAutoCommit(autoCommit);
				} catch (SQLException ex) {
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
					stmt = null;
				} catch (SQLException ex) {
					flag = false;
				}
			}
		}
		return flag;
	}

	/**
	 * 根据语句SQLStatement执行SQL语句 （数据库修改、添加和删除）。
	 * 
	 * @param SQLStatements
	 *            JDBC的Prepared SQL语法
	 * @param con
	 *            数据库连接
	 * @return true表示成功，false表示失败。
	 */
	public boolean ExecuteSQL(List<String> SQLStatements, Connection con) {
		Statement stmt = null;
		boolean autoCommit = true;
		boolean flag = true;
		try {
			if (con == null || con.isClosed()) {
				flag = false;

			}
			// Same transaction handling as the array version: save auto-commit, run the statements
			// in list order, commit once, roll back on the first SQLException, and restore
			// auto-commit in finally.
			autoCommit = con.getAutoCommit();
			con.setAutoCommit(false);
			stmt = con.createStatement();
			for (String SQLStatatement : SQLStatements) {
				stmt.executeUpdate(SQLStatatement);

			}
			con.commit();

		} catch (SQLException ex) {
			try {
				con.rollback();
			} catch (SQLException se) {
			}
			flag = false;
		} finally {
			if (con != null) {
				try {
					con.setAutoCommit(autoCommit);
				} catch (SQLException ex) {
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
					stmt = null;
				} catch (SQLException ex) {

					flag = false;
				}
			}
		}
		return flag;
	}

	/**
	 * 将图片写到特定的数据字段中
	 * 
	 * @param SQLPreparedStatement
	 *            String类型，JDBC的Prepared SQL语法
	 * @param img
	 *            图像信息
	 * @param con
	 *            数据库连接
	 * @return true表示成功，false表示失败。
	 */
	public boolean IOWriter(String SQLPreparedStatement, ImageIcon img,
			Connection con) {
		PreparedStatement stmt = null;
		boolean flag = false;
		// The icon is redrawn at its own size onto a TYPE_INT_RGB image so ImageIO can encode it;
		// that type has no alpha, so transparency is dropped.
		Image awtImage = img.getImage();
		BufferedImage bi = new BufferedImage(img.getIconWidth(), img
				.getIconHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = bi.createGraphics();
		g2.drawImage(awtImage, 0, 0, null);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// Encoded as JPEG into memory; an IOException is ignored, leaving whatever bytes were
			// written.
			ImageIO.write(bi, "jpg", baos);
		} catch (IOException e) {
		}
		byte[] by = baos.toByteArray();
		// The byte array gives the exact length for parameter 1, so the SQL must have the image as
		// its first placeholder.
		InputStream is = new ByteArrayInputStream(by);
		try {
			stmt = con.prepareStatement(SQLPreparedStatement);
			stmt.setBinaryStream(1, is, by.length);
			// Success needs at least one changed row; an update that matches no rows returns
			// false.
			if (stmt.executeUpdate() > 0) {
				flag = true;
			}
		} catch (SQLException ex) {
			System.out.println(ex.getMessage());
			flag = false;
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
					stmt = null;

				} catch (SQLException ex) {
					System.out.println(ex.getMessage());
					flag = false;

				}
			}
		}
		return flag;
	}

	/**
	 * 将文件IO流写到特定的数据字段中
	 * 
	 * @param SQLPreparedStatement
	 *            String类型，JDBC的Prepared SQL语法
	 * @param url
	 *            String类型，本地文件地址
	 * @param con
	 *            数据库连接
	 * @return true表示成功，false表示失败。
	 */
	public boolean IOWriter(String SQLPreparedStatement, String url,
			Connection con) {
		File file = null;
		InputStream is = null;
		PreparedStatement stmt = null;
		FileInputStream fis = null;
		boolean flag = false;
		try {
			file = new File(url);
			// A missing file is caught as FileNotFoundException and gives false.
			fis = new FileInputStream(file);
			is = new BufferedInputStream(fis);
			stmt = con.prepareStatement(SQLPreparedStatement);
			// The file length, cast to int, is passed as the stream length for the first
			// placeholder.
			stmt.setBinaryStream(1, is, (int) file.length());
			if (stmt.executeUpdate() > 0) {
				flag = true;
			}
		} catch (FileNotFoundException ex) {
			System.out.println(ex.getMessage());
			flag = false;
		} catch (SQLException ex) {
			System.out.println(ex.getMessage());
			flag = false;
		} finally {
			// Closes both the buffered stream and the file stream; close errors are ignored.
			try {
				if (is != null) {
					is.close();
				}
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
			}

			if (stmt != null) {
				try {
					stmt.close();
					stmt = null;
				} catch (SQLException ex) {
					System.out.println(ex.getMessage());
					flag = false;

				}
			}
		}
		return flag;
	}

	/**
	 * 将数据库的IO流读取到本地文件夹里面
	 * 
	 * @param SQLStatement
	 *            String 类型，JDBC的Prepared SQL语法
	 * @param url
	 *            String类型，本地文件地址
	 * @param con
	 *            数据库连接
	 * @return true表示成功，false表示失败。
	 */
	public boolean IOReader(String SQLStatement, String url, Connection con) {
		Statement stmt = null;
		ResultSet rs = null;
		File file = null;
		int b;
		FileOutputStream outputFile = null;
		boolean flag = false;
		try {
			if (con == null || con.isClosed()) {
				flag = false;
			}
			stmt = con.createStatement();
			rs = stmt.executeQuery(SQLStatement);
			file = new File(url);
			// The file is created or truncated before any row is read, so an empty result leaves
			// an empty file and still returns true.
			outputFile = new FileOutputStream(file);
			// Column 1 of every row is appended to the same file one byte at a time, so several
			// rows give their contents concatenated in result order.
			while (rs.next()) {
				InputStream is = rs.getBinaryStream(1);
				while ((b = is.read()) != -1) {
					outputFile.write(b);
				}
				outputFile.flush();
				is.close();
			}
			flag = true;
		} catch (SQLException ex) {
			System.out.println(ex.getMessage());
			flag = false;
		} catch (FileNotFoundException ex) {
			System.out.println(ex.getMessage());
			flag = false;
		} catch (IOException ex) {
			System.out.println(ex.getMessage());
			flag = false;
		} finally {
			try {
				if (outputFile != null) {
					outputFile.close();
				}
			} catch (IOException ex) {
			}
			if (stmt != null) {
				try {
					stmt.close();
					stmt = null;

				} catch (SQLException ex) {
					System.out.println(ex.getMessage());
					flag = false;

				}
			}
		}
		return flag;
	}

	/**
	 * 将数据库的IO流读取到本地数组里面
	 * 
	 * @param SQLStatement
	 *            String 类型，JDBC的Prepared SQL语法
	 * @param con
	 *            数据库连接
	 * @return 返回缩小后图片(ImageIcon)的Vector
	 */
	public Vector IOReader(String SQLStatement, Connection con) {
		// The vector is returned even after a failure, holding the thumbnails built before the
		// error.
		Vector<ImageIcon> image = new Vector<ImageIcon>();
		Statement stmt = null;
		ResultSet rs = null;
		boolean flag = false;
		try {
			if (con == null || con.isClosed()) {
				flag = false;
			}
			stmt = con.createStatement();
			rs = stmt.executeQuery(SQLStatement);
			while (rs.next()) {
				InputStream is = rs.getBinaryStream(1);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				int c;
				// The whole value of column 1 is read into memory before decoding.
				while ((c = is.read()) != -1) {
					bos.write(c);
				}
				byte[] bb = bos.toByteArray();
				// The bytes are decoded into an AWT Image through the JDK's internal image
				// classes.
				ByteArrayImageSource bais = new ByteArrayImageSource(bb);
				Image awtImage = new ToolkitImage(bais);
				// The width and height are taken through ImageIcon, which loads the image so both
				// are known before drawing.
				BufferedImage bi = new BufferedImage(new ImageIcon(awtImage)
						.getIconWidth(), new ImageIcon(awtImage).getIconHeight(),
						BufferedImage.TYPE_INT_ARGB);
				Graphics g = bi.getGraphics();
				g.drawImage(awtImage, 0, 0, null);
				// 缩小图片
				Image scaledImage = bi.getScaledInstance(50, 50,
						Image.SCALE_SMOOTH);
				// Every thumbnail is 50 by 50 whatever the original aspect ratio, and is redrawn
				// into a BGR image, so it has no alpha.
				BufferedImage scaledBi = new BufferedImage(scaledImage
						.getWidth(null), scaledImage.getHeight(null),
						BufferedImage.TYPE_INT_BGR);
				Graphics2D g2 = scaledBi.createGraphics();
				g2.drawImage(scaledImage, 0, 0, null);
				image.addElement(new ImageIcon(scaledBi));
				is.close();
			}
			flag = true;
		} catch (SQLException ex) {
			System.out.println(ex.getMessage());
			flag = false;
		} catch (FileNotFoundException ex) {
			System.out.println(ex.getMessage());
			flag = false;
		} catch (IOException ex) {
			System.out.println(ex.getMessage());
			flag = false;
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
					stmt = null;
				} catch (SQLException ex) {
					System.out.println(ex.getMessage());
					flag = false;
				}
			}
		}
		return image;
	}

	/**
	 * 获取insert语句
	 * 
	 * @param tbname
	 *            String 要插入的表名称
	 * @param fields
	 *            String 要插入的字段名
	 * @param values
	 *            String 插入的字段对应的数据
	 */
	public String getInsertSql(String tbname, String fields, String values) {
		// Wraps the table and field names in double quotes and the value in single quotes with its
		// quotes doubled; it covers one field only. For example, (t, name, it's) gives insert into
		// "t" ("name") values ('it''s').
		String sql = "insert into \"" + tbname + "\" (\"" + fields + "\") "
				+ "values ('" + escapeLiteral(values) + "') ";
		return sql;
	}

	/**
	 * 将字符串值中的单引号转义，用于拼接到SQL字符串常量中
	 */
	private static String escapeLiteral(String value) {
		// Doubles single quotes, so a'b becomes a''b. A null passes through, and string
		// concatenation in the builders then writes it as 'null'.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 获取update语句
	 * 
	 * @param tbname
	 *            String 要更新的那一行所在的表名称
	 * @param fields
	 *            String 要更新的字段名
	 * @param values
	 *            String 要更新的字段数据
	 */
	public String getUpdateSql(String tbname, String fields, String values) {
		// Has no where clause, so the statement targets every row unless the overload with where
		// appends one.
		String sql = "update \"" + tbname + "\"" + " set \"" + fields
				+ "\" = '" + escapeLiteral(values) + "'";
		return sql;
	}

	public String getUpdateSql(String tbname, String[] fields, String[] values) {
		String sql = "update \"" + tbname + "\"" + " set ";

		for (int i = 0; i < fields.length; i++) {
			// Each pair adds "f" = 'v' ,; values needs at least as many entries as fields.
			sql += "\"" + fields[i] + "\" = '" + escapeLiteral(values[i]) + "' ,";
		}
		// Drops the last character, the trailing comma. For example, fields {a,b} with values
		// {1,2} give update "t" set "a" = '1' ,"b" = '2' followed by a space.
		sql = sql.substring(0, (sql.length() - 1));
		return sql;
	}

	/**
	 * 获取update语句
	 * 
	 * @param tbname
	 *            String 要更新的那一行所在的表名称
	 * @param fields
	 *            String 要更新的字段名
	 * @param values
	 *            String 要更新的字段数据
	 * @param where
	 *            String update的限制条件
	 */
	public String getUpdateSql(String tbname, String fields, String values,
			String where) {
		// The where text is appended as given, with no escaping.
		return getUpdateSql(tbname, fields, values) + " where " + where;
	}

	/**
	 * 获取update语句
	 * 
	 * @param fields
	 *            String 要更新的字段名
	 * @param values
	 *            String 要更新的字段数据
	 * @param where
	 *            String update的限制条件
	 */
	public String getUpdateSql(String tbname, String[] fields,
			String[] values, String where) {
		// The where text is appended as given to the multi-field statement.
		return getUpdateSql(tbname, fields, values) + " where " + where;
	}

	/**
	 * 获取删除的SQL
	 * 
	 * @param tbname
	 *            String 要删除的表名称
	 */
	public String getDeleteSql(String tbname) {
		// Produces delete "t" with no FROM keyword; without a where clause it targets every row.
		return "delete " + "\"" + tbname + "\" ";
	}

	/**
	 * 获取删除的SQL
	 * 
	 * @param tbname
	 *            String 要删除的表名称
	 * @param where
	 *            String delete的限制条件
	 */
	public String getDeleteSql(String tbname, String where) {
		// The where text is appended as given after the table.
		return getDeleteSql(tbname) + " where " + where;
	}

	/**
	 * 关闭数据库连接
	 * 
	 * @param con
	 *            数据库连接
	 */
	public void closeCon(Connection con) {
		// Only closes a connection that is still open, and ignores errors on close. Setting con to
		// null changes only the local parameter, not the caller's reference.
		try {
			if (con != null && !con.isClosed()) {
				con.close();
			}
		} catch (SQLException ex) {

		} finally {
			con = null;
		}
	}

}
