package hz;

import hz.model.SystemParameter;
import hz.ui.FrmLogin;
import hz.ui.PnlLogin;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.function.Supplier;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.apache.derby.tools.ij;

/**
 * 测试用: 每个JVM一次, 在工作目录(target/run)里建 szdas 库、复制 dbinfo 和 iReport, 按启动程序设置比例;
 * 另有打开登录窗口、等待窗口和回答消息框的方法.
 */
public class TestSupport {
	private static boolean ready;

	public static synchronized void init() throws Exception {
		if (ready) {
			return;
		}
		File run = new File(System.getProperty("user.dir"));
		File root = new File(System.getProperty("basedir"));
		FileUtils.cleanDirectory(run);
		createDb();
		FileUtils.copyDirectory(new File(root, "dbinfo"), new File(run, "dbinfo"));
		FileUtils.copyDirectory(new File(root, "iReport"), new File(run, "iReport"));
		new File(run, "temp").mkdirs();
		new File(run, "files").mkdirs();
		SystemParameter.scale_width = SystemParameter.desktopBounds.width / 1920.0;
		SystemParameter.scale_height = SystemParameter.desktopBounds.height / 1040.0;
		ready = true;
	}

	/** 关掉并删除 szdas, 从 szdas.sql 重建: 每个测试类可从一个新库开始(试用版只许3个资源库) */
	public static synchronized void freshDb() throws Exception {
		init();
		try {
			DriverManager.getConnection("jdbc:derby:szdas;shutdown=true");
		} catch (java.sql.SQLException expected) {
		}
		FileUtils.deleteDirectory(new File("szdas"));
		FileUtils.cleanDirectory(new File("files"));
		createDb();
	}

	private static void createDb() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (Connection c = DriverManager.getConnection("jdbc:derby:szdas;create=true");
				InputStream in = TestSupport.class.getResourceAsStream("/szdas.sql")) {
			if (ij.runScript(c, in, "UTF-8", out, "UTF-8") != 0) {
				throw new IllegalStateException(out.toString("UTF-8"));
			}
		}
	}

	/** 执行一条带参数的SQL */
	public static void sql(String sql, Object... args) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:derby:szdas");
				PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			ps.executeUpdate();
		}
	}

	/** 像启动程序一样显示登录窗口 */
	public static PnlLogin showLogin() throws Exception {
		FrmLogin[] fl = new FrmLogin[1];
		SwingUtilities.invokeAndWait(() -> {
			fl[0] = new FrmLogin();
			fl[0].setSize(SystemParameter.desktopBounds.width, SystemParameter.desktopBounds.height);
			fl[0].setVisible(true);
		});
		return fl[0].pl;
	}

	/** 填写用户名和密码并点登录 */
	public static void enter(PnlLogin pl, String name, String pwd) throws Exception {
		waitFor(() -> pl.btnLogin.isEnabled() ? true : null);
		SwingUtilities.invokeAndWait(() -> {
			pl.txtname.setText(name);
			pl.txtpwd.setText(pwd);
			pl.btnLogin.doClick();
		});
	}

	/** 登录并等消息框, 返回其文字并点确定 */
	public static String login(PnlLogin pl, String name, String pwd) throws Exception {
		enter(pl, name, pwd);
		return answer(JOptionPane.OK_OPTION);
	}

	/** 等一个消息框, 以 value 回答它, 返回其文字 */
	public static String answer(Object value) {
		JOptionPane op = shown(JOptionPane.class, null);
		String message = String.valueOf(op.getMessage());
		SwingUtilities.invokeLater(() -> op.setValue(value));
		waitFor(() -> op.isShowing() ? null : true);
		return message;
	}

	/** 等一个显示中的窗口里的组件(或窗口本身): 属于 type, text 不为null时是文字为 text 的标签 */
	public static <T extends Component> T shown(Class<T> type, String text) {
		return waitFor(() -> {
			for (Window w : Window.getWindows()) {
				T t = w.isShowing() ? find(w, type, text) : null;
				if (t != null) {
					return t;
				}
			}
			return null;
		});
	}

	public static void closeAll() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	static <T extends Component> T find(Component c, Class<T> type, String text) {
		if (type.isInstance(c) && (text == null || text.equals(((JLabel) c).getText()))) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T t = find(child, type, text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** 最多等20秒, 直到 s 给出非null值 */
	public static <T> T waitFor(Supplier<T> s) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			T t = s.get();
			if (t != null) {
				return t;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException ex) {
				throw new IllegalStateException(ex);
			}
		}
		throw new AssertionError("等待超时");
	}
}
