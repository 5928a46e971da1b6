/*
 * Writes one audit row per call into TB_systemLog, with the current user, a timestamp, the local
 * host name and IP, and the operation text. Every failure is printed rather than thrown, so
 * callers never see a logging error.
 */
package hz.model;

import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;

/////////////////////////////////////////////////////////////////////////////////////////////
//模块名称       | 操作日志                                                                 //
//                                                                                         //
/////////////////////////////////////////////////////////////////////////////////////////////
public class LogUtil {
    private SQLUtil qd = new SQLUtil();

    //---Date  获取系统时间
    private DateUtil dataUtil=new DateUtil();

    public LogUtil() {
    }


    /**
     * 添加日志记录
     * @param operating String 操作内容
     */
    public void addSystemLog(String operating)
    {
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            // The connection comes from DBConn.getconn() and is closed in the finally block, so
            // each call opens and releases its own connection.
            conn = DBConn.getconn();
            // The host and IP are those of the machine running the program, not the database
            // server.
            InetAddress inetAddress=InetAddress.getLocalHost();

            String IP=inetAddress.getHostAddress();//获得主机IP地址
            String host=inetAddress.getHostName();//获得主机的名称
            // The operator is taken from index 1 of StaticVariable.USERINFO.
            String username =StaticVariable.USERINFO[1];
            String date=dataUtil.GetDateTime();
            // Parameter order in the statement must match the five setString calls below.
            String sql = "insert into TB_systemLog(操作人,操作时间,主机名,IP地址,操作内容) values (?,?,?,?,?)";
            ps = conn.prepareStatement(sql);
            ps.setString(1, username);
            ps.setString(2, date);
            ps.setString(3, host);
            ps.setString(4, IP);
            ps.setString(5, operating);
            ps.executeUpdate();
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // The statement is closed before the connection, and each close has its own try, so a
            // failed close does not skip the other.
            try { if (ps != null) ps.close(); } catch (Exception e) { e.printStackTrace(); }
            try { if (conn != null) conn.close(); } catch (Exception e) { e.printStackTrace(); }
        }

    }

}
