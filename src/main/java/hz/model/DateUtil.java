package hz.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>功能说明：日期时间工具，取服务器(数据库)时间与本机时间，并做格式转换</p>
 */
public class DateUtil {
	/** 系统日志中保存操作时间的格式，GetDateTime写入，FormatDateTime读出 */
	private static final String LOG_PATTERN = "yyyyMMddHHmmss";

	public DateUtil() {
	}

	/**
	 * 取服务器当前日期
	 * @param conn 数据库连接
	 * @return String 格式：yyyyMMdd，取不到时为null
	 */
	public static String getServerDatetime(Connection conn) {
		return formatServerTime(conn, "yyyyMMdd");
	}

	/**
	 * 取服务器当前日期时间
	 * @param conn 数据库连接
	 * @return String 格式：yyyy-MM-dd HH:mm:ss，取不到时为null
	 */
	public String getServerDatetimeAll(Connection conn) {
		return formatServerTime(conn, "yyyy-MM-dd HH:mm:ss");
	}

	private static String formatServerTime(Connection conn, String pattern) {
		Date datetime = null;
		try {
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery("VALUES CURRENT_TIMESTAMP");// 数据库当前时间
			if (rs.next()) {
				datetime = rs.getTimestamp(1);
			}
			rs.close();
			stmt.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		if (datetime == null) {
			return null;
		}
		return new SimpleDateFormat(pattern).format(datetime);
	}

	/**
	 * 判断是否为合法日期
	 * @param date 格式：yyyyMMdd
	 * @return boolean 8位数字且是存在的日期时为true
	 */
	public static boolean isdate(String date) {
		if (date == null || !date.matches("[0-9]{8}")) {
			return false;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		sdf.setLenient(false);
		try {
			sdf.parse(date);
		} catch (ParseException e) {
			return false;
		}
		return true;
	}

	/**
	 * 取本机当前时间(系统日志用)
	 * @return String 格式：yyyyMMddHHmmss
	 */
	public String GetDateTime() {
		return GetTimeFormat(LOG_PATTERN);
	}

	/**
	 * 把GetDateTime取得的时间转换为指定格式
	 * @param value 格式：yyyyMMddHHmmss
	 * @param pattern 目标格式，如yyyy-MM-dd HH:mm:ss
	 * @return String 不能转换时原样返回
	 */
	public String FormatDateTime(String value, String pattern) {
		if (value == null) {
			return null;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(LOG_PATTERN);
		sdf.setLenient(false);
		try {
			Date date = sdf.parse(value.trim());
			return new SimpleDateFormat(pattern).format(date);
		} catch (ParseException e) {
			return value;
		}
	}

	/**
	 * 按指定格式取本机当前时间
	 * @param pattern 如yyyyMMdd
	 */
	public String GetTimeFormat(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * 取本机当前年度
	 * @return String 格式：yyyy
	 */
	public String getYear() {
		return GetTimeFormat("yyyy");
	}

	/**
	 * 取本机当前月份
	 * @return String "01".."12"
	 */
	public String getMoon() {
		return GetTimeFormat("MM");
	}
}
