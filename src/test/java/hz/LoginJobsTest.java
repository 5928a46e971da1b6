/*
 * Drives the login window: each validation message, a successful login that opens the main window
 * and stores the user name in an XML file, quitting from the login window, and the notice shown
 * when a pre-archive message is waiting. The database is built once in BeforeAll and shared by all
 * three tests.
 */
package hz;

import static hz.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import hz.model.XmlUtil;
import hz.ui.FrmMain;
import hz.ui.PnlLogin;

import java.io.File;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** 登录、在登录窗口退出、预归档消息提示 */
class LoginJobsTest {

	@BeforeAll
	static void setUp() throws Exception {
		freshDb();
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
	}

	@Test
	void loginAndRememberUser() throws Exception {
		// Removing the remembered-user file makes the name field fall back to admin.
		new File("szdas/lastLoginUser.xml").delete();
		PnlLogin pl = showLogin();
		assertEquals("admin", pl.txtname.getText());
		assertEquals("请输入用户名！", login(pl, "", "admin"));
		assertEquals("用户名不存在,请重新输入！", login(pl, "nobody", "admin"));
		assertEquals("请输入密码！", login(pl, "admin", ""));
		assertEquals("密码错误，请重新输入！", login(pl, "admin", "wrong"));
		enter(pl, "admin", "admin");
		shown(FrmMain.class, null);
		// After a successful login the login window is disposed.
		assertFalse(pl.fl.isDisplayable());
		assertEquals("admin", new XmlUtil().getLoginUserInfo());
		new XmlUtil().saveLoginUser("张三");
		assertEquals("张三", showLogin().txtname.getText());
	}

	@Test
	void quit() throws Exception {
		List<Integer> exits = recordExits();
		try {
			PnlLogin pl = showLogin();
			SwingUtilities.invokeAndWait(() -> pl.btnCancel.doClick());
			// Each exit status is recorded instead of ending the JVM; cancel exits with 0, and
			// closing the window exits with 0 again.
			assertEquals(List.of(0), exits);
			closeAsked(pl.fl, exits);
			assertEquals(List.of(0, 0), exits);
		} finally {
			System.setSecurityManager(null);
		}
	}

	@Test
	void notice() throws Exception {
		sql("insert into TB_toArchMessage(发送人,发送时间,预归档库,接收人) values (?,?,?,?)", "admin", "", "1,", "admin");
		try {
			PnlLogin pl = showLogin();
			enter(pl, "admin", "admin");
			shown(JLabel.class, "您有预归档的文件需要处理！");
			shown(FrmMain.class, null);
		} finally {
			// The message row is removed even if the test fails, since the database is shared with
			// the other tests.
			sql("delete from TB_toArchMessage");
		}
	}
}
