/*
 * Opens connections to an embedded Derby database in the szdas directory under the working
 * directory, and closes JDBC objects quietly.
 */
package hz.model;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

public class DBConn {
    public DBConn() {
        try
        {    
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        }
        catch (Exception ex)
        {
            JOptionPane.showMessageDialog(null, "数据源错误", "系统提示", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * With create=false the connection fails if the database does not exist. Any SQLException
     * shows an error dialog and returns null, so callers must handle a null connection.
     */
    public static Connection getconn()
    {
        String user_dir = System.getProperty("user.dir");
        String url = "jdbc:derby:" + user_dir + "/szdas;create=false";
        try
        {
            return DriverManager.getConnection(url);
        }
        catch (SQLException ex)
        {
            JOptionPane.showMessageDialog(null, "启动错误，只能同时启动一个服务", "系统提示", JOptionPane.ERROR_MESSAGE);
            System.out.println(ex.getMessage());
            return null;
        }
    }
    /**
     * Each close method swallows every exception, including the NullPointerException that a null
     * argument raises.
     */
    public static void close(ResultSet rs)
    {
        try
        {
            rs.close();
        }
        catch (Exception ex)
        {
        }
    }
    public static void close(Statement stmt)
    {
        try
        {
            stmt.close();
        }
        catch (Exception ex)
        {
        }
    }
    public static void close(Connection conn)
    {
        try
        {
            conn.close();
        }
        catch (Exception ex)
        {
        }
    }
   
    /**
     * This initializer runs the constructor when the class is first initialised, for example on
     * the first getconn call, so the driver is loaded before any connection is requested.
     */
    private static DBConn dbconn = new DBConn();
}
