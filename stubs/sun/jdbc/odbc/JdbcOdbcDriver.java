// Stands in for the JDBC-ODBC bridge that Java 8+ and Linux lack: "select * from <table>" on Access .mdb files (jackcess) and FoxPro .dbf/.dbc sources (javadbf).
package sun.jdbc.odbc;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.Table;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;

public class JdbcOdbcDriver implements Driver {
	// FoxPro text is read in the Chinese Windows code page, in which the ODBC driver handed it over.
	private static final String DBF_CHARSET = "GBK";
	private static final Pattern SELECT = Pattern.compile("(?is)\\s*select\\s+\\*\\s+from\\s+(.+?)\\s*");

	static {
		try {
			DriverManager.registerDriver(new JdbcOdbcDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith("jdbc:odbc:");
	}

	/*
	 * jdbc:odbc:driver={Microsoft Access Driver (*.mdb)};DBQ=<.mdb>
	 * jdbc:odbc:driver={Microsoft Visual FoxPro Driver};SourceType=DBF;SourceDB=<folder>
	 * jdbc:odbc:driver={Microsoft Visual FoxPro Driver};SourceType=DBC;SourceDB=<.dbc>
	 */
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String driver = "";
		String path = null;
		// A bare data source name, as in jdbc:odbc:name, has no DBQ or SourceDB part and throws
		// below, and the user and password in info are ignored; the JDBC-ODBC bridge would instead
		// hand the whole string to the ODBC driver manager.
		for (String part : url.substring("jdbc:odbc:".length()).split(";")) {
			int eq = part.indexOf('=');
			if (eq < 0) {
				continue;
			}
			String key = part.substring(0, eq).trim();
			if (key.equalsIgnoreCase("driver")) {
				driver = part.substring(eq + 1);
			} else if (key.equalsIgnoreCase("DBQ") || key.equalsIgnoreCase("SourceDB")) {
				path = part.substring(eq + 1).trim();
			}
		}
		if (path == null) {
			throw new SQLException("连接串中没有数据文件: " + url);
		}
		File file = new File(path);
		boolean access = driver.contains("Access");
		return (Connection) proxy(Connection.class, (p, m, a) -> {
			switch (m.getName()) {
			case "createStatement":
				return proxy(Statement.class, (p2, m2, a2) -> {
					if (m2.getName().equals("executeQuery")) {
						Matcher sql = SELECT.matcher((String) a2[0]);
						// Only a select of all columns from one table is served, matched whole and
						// case-insensitively; the JDBC-ODBC bridge passes any SQL text on to the
						// ODBC driver.
						if (!sql.matches()) {
							throw new SQLFeatureNotSupportedException("不支持的SQL语句: " + a2[0]);
						}
						String table = sql.group(1).replaceAll("^[\\[\"`]|[\\]\"`]$", "");
						return access ? selectMdb(file, table) : selectDbf(file, table);
					}
					// Other Statement methods, executeUpdate among them, throw here, where the
					// bridge runs them through ODBC.
					throw new SQLFeatureNotSupportedException(m2.getName());
				});
			case "getMetaData":
				return proxy(DatabaseMetaData.class, (p2, m2, a2) -> {
					// getTables ignores its catalog, pattern and type arguments and lists the
					// tables of the .dbc; for an Access source, and for any other metadata call,
					// it throws, unlike the bridge, which asks the ODBC driver.
					if (m2.getName().equals("getTables") && !access) {
						return dbcTables(file);
					}
					throw new SQLFeatureNotSupportedException(m2.getName());
				});
			}
			throw new SQLFeatureNotSupportedException(m.getName());
		});
	}

	private static ResultSet selectMdb(File file, String tableName) throws Exception {
		Database db = Database.open(file, true);
		try {
			Table table = db.getTable(tableName);
			if (table == null) {
				throw new SQLException("找不到表: " + tableName);
			}
			List<Column> columns = table.getColumns();
			String[] names = new String[columns.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = columns.get(i).getName();
			}
			List<String[]> rows = new ArrayList<String[]>();
			for (Map<String, Object> row : table) {
				String[] values = new String[names.length];
				for (int i = 0; i < names.length; i++) {
					Object value = row.get(names[i]);
					if (value instanceof Date) {
						values[i] = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value);
					} else if (value != null) {
						values[i] = value.toString();
					}
				}
				rows.add(values);
			}
			return resultSet(names, rows);
		} finally {
			db.close();
		}
	}

	// The table names the .dbf file in the folder (SourceType=DBF) or beside the .dbc (SourceType=DBC).
	private static ResultSet selectDbf(File source, String tableName) throws Exception {
		File dir = source.isDirectory() ? source : source.getAbsoluteFile().getParentFile();
		File dbf = null;
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			String name = files[i].getName();
			if (name.equalsIgnoreCase(tableName) || name.equalsIgnoreCase(tableName + ".dbf")) {
				dbf = files[i];
			}
		}
		if (dbf == null) {
			throw new SQLException("找不到表: " + tableName);
		}
		InputStream in = new FileInputStream(dbf);
		try {
			DBFReader reader = new DBFReader(in);
			reader.setCharactersetName(DBF_CHARSET);
			DBFField[] fields = new DBFField[reader.getFieldCount()];
			String[] names = new String[fields.length];
			for (int i = 0; i < fields.length; i++) {
				fields[i] = reader.getField(i);
				names[i] = fields[i].getName();
			}
			List<String[]> rows = new ArrayList<String[]>();
			Object[] record;
			while ((record = reader.nextRecord()) != null) {
				String[] values = new String[fields.length];
				for (int i = 0; i < fields.length; i++) {
					Object value = record[i];
					if (value instanceof String) {
						values[i] = ((String) value).stripTrailing();
					} else if (value instanceof Date) {
						values[i] = new SimpleDateFormat("yyyy-MM-dd").format((Date) value);
					} else if (value instanceof Number) {
						values[i] = new BigDecimal(value.toString())
								.setScale(fields[i].getDecimalCount(), RoundingMode.HALF_UP).toPlainString();
					} else if (value != null) {
						values[i] = value.toString();
					}
				}
				rows.add(values);
			}
			return resultSet(names, rows);
		} finally {
			in.close();
		}
	}

	/*
	 * The tables of a FoxPro database container: rows of the .dbc whose OBJECTTYPE is "Table", by
	 * OBJECTNAME. The .dbc starts with integer and memo fields that javadbf 0.4.0 cannot step over,
	 * so its records are read from the bytes.
	 */
	private static ResultSet dbcTables(File dbc) throws Exception {
		byte[] b = Files.readAllBytes(dbc.toPath());
		int records = (b[4] & 0xff) | (b[5] & 0xff) << 8 | (b[6] & 0xff) << 16 | (b[7] & 0xff) << 24;
		int headerLength = (b[8] & 0xff) | (b[9] & 0xff) << 8;
		int recordLength = (b[10] & 0xff) | (b[11] & 0xff) << 8;
		int typeAt = -1, typeLength = 0, nameAt = -1, nameLength = 0;
		int at = 1;  // 记录的第一个字节是删除标记
		for (int p = 32; b[p] != 0x0d; p += 32) {
			String field = new String(b, p, 11, "ISO-8859-1").trim();
			int length = b[p + 16] & 0xff;
			if (field.equalsIgnoreCase("OBJECTTYPE")) {
				typeAt = at;
				typeLength = length;
			} else if (field.equalsIgnoreCase("OBJECTNAME")) {
				nameAt = at;
				nameLength = length;
			}
			at += length;
		}
		if (typeAt < 0 || nameAt < 0) {
			throw new SQLException("不是数据库容器文件: " + dbc);
		}
		List<String[]> rows = new ArrayList<String[]>();
		for (int i = 0; i < records; i++) {
			int r = headerLength + i * recordLength;
			if (b[r] == '*') {
				continue;
			}
			if (new String(b, r + typeAt, typeLength, DBF_CHARSET).trim().equalsIgnoreCase("Table")) {
				String name = new String(b, r + nameAt, nameLength, DBF_CHARSET).trim();
				rows.add(new String[] { null, null, name, "TABLE", null });
			}
		}
		return resultSet(new String[] { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "TABLE_TYPE", "REMARKS" }, rows);
	}

	// A forward-only result held in memory: next, getString(int), getMetaData (column count and names).
	private static ResultSet resultSet(String[] names, List<String[]> rows) {
		int[] cursor = { -1 };
		ResultSetMetaData meta = (ResultSetMetaData) proxy(ResultSetMetaData.class, (p, m, a) -> {
			switch (m.getName()) {
			case "getColumnCount":
				return names.length;
			case "getColumnName":
				return names[(Integer) a[0] - 1];
			}
			throw new SQLFeatureNotSupportedException(m.getName());
		});
		// Only next, getMetaData and getString by column number work; getString by name, getInt,
		// getObject and the rest throw, and every value is a string built when the file was read,
		// unlike a result set of the bridge.
		return (ResultSet) proxy(ResultSet.class, (p, m, a) -> {
			switch (m.getName()) {
			case "next":
				return ++cursor[0] < rows.size();
			case "getMetaData":
				return meta;
			case "getString":
				if (a[0] instanceof Integer) {
					return rows.get(cursor[0])[(Integer) a[0] - 1];
				}
			}
			throw new SQLFeatureNotSupportedException(m.getName());
		});
	}

	// close is a no-op: each query reads its file and closes it before returning.
	private static Object proxy(Class<?> type, InvocationHandler handler) {
		return Proxy.newProxyInstance(JdbcOdbcDriver.class.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
			switch (m.getName()) {
			case "close":
				return null;
			case "hashCode":
				return System.identityHashCode(p);
			case "equals":
				return p == a[0];
			case "toString":
				return type.getName() + "@" + Integer.toHexString(System.identityHashCode(p));
			}
			try {
				return handler.invoke(p, m, a);
			} catch (SQLException e) {
				throw e;
			} catch (Exception e) {
				throw new SQLException(e.getMessage(), e);
			}
		});
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException("getParentLogger");
	}
}
