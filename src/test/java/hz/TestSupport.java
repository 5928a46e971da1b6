/*
 * Sets up a working directory and a Derby database for Swing GUI tests, and gives helpers that
 * drive the application the way a user would. init runs once per JVM and must come before the
 * other calls. freshDb waits for application threads to finish, disposes all windows, shuts Derby
 * down and rebuilds szdas from the /szdas.sql resource. The UI helpers rest on waitFor, which
 * polls a supplier every 50 ms for up to 60 seconds. shown and button search showing windows,
 * click and label queue user actions on the event thread, and answer finds the open JOptionPane,
 * sets its value and waits for it to close.
 */
package hz;

import hz.model.SystemParameter;
import hz.ui.FrmLogin;
import hz.ui.PnlLogin;
import hz.ui.FrmMain;
import hz.ui.sys.FrmSystemSet;
import hz.ui.sys.PnlSetProperty;
import hz.ui.sys.libraryPeoperty.DiaNewFl;
import hz.ui.sys.libraryPeoperty.DiaNewKu;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.apache.derby.tools.ij;

/**
 * 测试用: 每个JVM一次, 在工作目录(target/run)里建 szdas 库、复制 dbinfo、iReport、pzinfo 和 archicon, 按启动程序设置比例;
 * 另有打开登录窗口、等待窗口和回答消息框的方法.
 */
public class TestSupport {
	/**
	 * Set true only at the end of init, so a call that follows a failed init repeats the whole
	 * setup.
	 */
	private static boolean ready;

	/**
	 * Filled by the AWT listener from init and read by pane. Weak keys let disposed windows be
	 * collected. The synchronized wrapper is needed because the event thread adds while test
	 * threads read.
	 */
	static final java.util.Set<Window> shownWindows = java.util.Collections.synchronizedSet(
			java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>()));

	public static synchronized void init() throws Exception {
		if (ready) {
			return;
		}
		// user.dir is the run directory, which is wiped and refilled; basedir is the project root
		// that supplies the copied folders. The directory is emptied before createDb, so the
		// relative database szdas is built in an empty directory.
		File run = new File(System.getProperty("user.dir"));
		File root = new File(System.getProperty("basedir"));
		FileUtils.cleanDirectory(run);
		createDb();
		FileUtils.copyDirectory(new File(root, "dbinfo"), new File(run, "dbinfo"));
		FileUtils.copyDirectory(new File(root, "iReport"), new File(run, "iReport"));
		FileUtils.copyDirectory(new File(root, "pzinfo"), new File(run, "pzinfo"));
		FileUtils.copyDirectory(new File(root, "archicon"), new File(run, "archicon"));
		new File(run, "temp").mkdirs();
		new File(run, "files").mkdirs();
		// Scale factors are taken against a 1920×1040 reference; for example, a 1280×1024 desktop
		// gives about 0.667 for width and 0.985 for height.
		SystemParameter.scale_width = SystemParameter.desktopBounds.width / 1920.0;
		SystemParameter.scale_height = SystemParameter.desktopBounds.height / 1040.0;
		// Records each window when it is shown, so pane can tell when its dialog has finished
		// handling COMPONENT_SHOWN.
		java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			if (e.getID() == java.awt.event.ComponentEvent.COMPONENT_SHOWN && e.getSource() instanceof Window) {
				shownWindows.add((Window) e.getSource());
			}
		}, java.awt.AWTEvent.COMPONENT_EVENT_MASK);
		ready = true;
	}

	/** 关掉并删除 szdas, 从 szdas.sql 重建: 每个测试类可从一个新库开始(试用版只许3个资源库) */
	public static synchronized void freshDb() throws Exception {
		init();
		// 上一个测试类留下的程序线程(登录、打开主窗口、装载表格……)先做完, 再关窗口、关库
		long end = System.currentTimeMillis() + 30000;
		// Polls for up to 30 seconds while another thread has a frame whose class matches
		// hz.word.rest, such as hz.ui.FrmMain. hz.TestSupport and the test classes have no second
		// dot, so they never match. After the limit it moves on without failing.
		while (System.currentTimeMillis() < end && Thread.getAllStackTraces().entrySet().stream()
				.anyMatch(e -> e.getKey() != Thread.currentThread()
						&& Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().matches("hz\\.\\w+\\..*")))) {
			Thread.sleep(50);
		}
		// Windows are disposed first, then Derby is shut down; a shutdown with shutdown=true
		// reports success by throwing SQLException, which is ignored here.
		closeAll();
		try {
			DriverManager.getConnection("jdbc:derby:szdas;shutdown=true");
		} catch (java.sql.SQLException expected) {
		}
		// The database folder is removed only after shutdown, so Derby no longer holds its files;
		// relative paths resolve against the run directory.
		FileUtils.deleteDirectory(new File("szdas"));
		FileUtils.cleanDirectory(new File("files"));
		createDb();
	}

	/**
	 * Creates szdas if it is absent and runs the classpath script through Derby's ij. A nonzero
	 * result means statements failed, and the captured ij output becomes the exception message.
	 */
	private static void createDb() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (Connection c = DriverManager.getConnection("jdbc:derby:szdas;create=true");
				InputStream in = TestSupport.class.getResourceAsStream("/szdas.sql")) {
			if (ij.runScript(c, in, "UTF-8", out, "UTF-8") != 0) {
				throw new IllegalStateException(out.toString("UTF-8"));
			}
		}
	}

	/** 装上只记下 System.exit 的安全管理器(不真退出), 返回记下的退出码; 用完要 System.setSecurityManager(null) */
	public static List<Integer> recordExits() {
		// The list is copy-on-write because checkExit runs on whichever thread calls System.exit,
		// while the test thread reads the size.
		List<Integer> exits = new CopyOnWriteArrayList<>();
		System.setSecurityManager(new SecurityManager() {
			// Accepts every other permission, so only exits are blocked; the SecurityException
			// thrown after recording stops the calling thread instead of the JVM.
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				exits.add(status);
				throw new SecurityException("exit");
			}
		});
		return exits;
	}

	/** 像用户一样关窗口 w: 答"否"窗口还在, 再关一次答"是", 等 exits 多记下一次退出 */
	public static void closeAsked(Window w, List<Integer> exits) throws Exception {
		// Counts exits beforehand, so the final wait needs exactly one more. The first close is
		// answered No and the window must stay showing; the second is answered Yes.
		int before = exits.size();
		Runnable close = () -> w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_CLOSING));
		SwingUtilities.invokeLater(close);
		org.junit.jupiter.api.Assertions.assertEquals("确定要退出系统吗？", answer(JOptionPane.NO_OPTION));
		org.junit.jupiter.api.Assertions.assertTrue(w.isShowing());
		SwingUtilities.invokeLater(close);
		answer(JOptionPane.YES_OPTION);
		waitFor(() -> exits.size() == before + 1 ? true : null);
	}

	/** 执行一条带参数的SQL */
	public static void sql(String sql, Object... args) throws Exception {
		// Opens a new connection for each call and binds args in order from index 1. With JDBC
		// autocommit on by default, the update is committed when executeUpdate returns.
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
		// A one-element array carries the frame out of the invokeAndWait lambda; the frame is
		// built, sized to the desktop and shown on the event thread.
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
		// Waits until the login button is enabled, then sets both fields and clicks in one
		// event-thread task, so no other event runs in between.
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

	/** 等一个显示中的提示框; 它的对话框处理 COMPONENT_SHOWN 时 JOptionPane 会清空自己的值, 所以等这一事件过后才返回 */
	public static JOptionPane pane() {
		JOptionPane op = shown(JOptionPane.class, null);
		Window w = SwingUtilities.getWindowAncestor(op);
		waitFor(() -> shownWindows.contains(w) ? true : null);
		return op;
	}

	/** 等一个消息框, 以 value 回答它, 返回其文字 */
	public static String answer(Object value) {
		// The message is read before answering, because setting the value closes the dialog.
		// Waiting until the pane stops showing keeps the next pane call from finding this one
		// again.
		JOptionPane op = pane();
		String message = String.valueOf(op.getMessage());
		SwingUtilities.invokeLater(() -> op.setValue(value));
		waitFor(() -> op.isShowing() ? null : true);
		return message;
	}

	/** 等一个显示中的窗口里的组件(或窗口本身): 属于 type, text 不为null时是文字为 text 的标签 */
	public static <T extends Component> T shown(Class<T> type, String text) {
		// 先让事件队列里已有的事件(刚点的按钮、关旧窗口)做完, 免得找到正要关掉的旧窗口
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeAndWait(() -> {
				});
			} catch (Exception ex) {
				// A failure or interrupt while flushing the queue becomes an unchecked error, so
				// callers need not declare it.
				throw new IllegalStateException(ex);
			}
		}
		// Each poll scans all windows in Window.getWindows order and skips hidden ones; that order
		// decides the winner when several showing windows hold a match.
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

	/** 执行一条带参数的查询, 返回第一行第一列(没有行时为null) */
	public static String value(String sql, Object... args) throws Exception {
		// getString turns numeric columns into text, so count(*) comes back as, for example, "0".
		// Closing the statement also closes its result set.
		try (Connection c = DriverManager.getConnection("jdbc:derby:szdas");
				PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/** 以 admin 登录, 返回主窗口 */
	public static FrmMain admin() throws Exception {
		enter(showLogin(), "admin", "admin");
		return shown(FrmMain.class, null);
	}

	/** 在 c 里找文字或提示为 name 的按钮/菜单项 */
	public static AbstractButton button(Container c, String name) {
		// Keeps polling until a matching button is also showing, so buttons in closed menus or
		// hidden panels are passed over.
		return waitFor(() -> findButton(c, name));
	}

	private static AbstractButton findButton(Component c, String name) {
		// Matches on text or tooltip, so buttons without text can be found by their tooltip; the
		// depth-first search returns the first hit.
		if (c instanceof AbstractButton && c.isShowing()
				&& (name.equals(((AbstractButton) c).getText()) || name.equals(((AbstractButton) c).getToolTipText()))) {
			return (AbstractButton) c;
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				AbstractButton b = findButton(child, name);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	/** 像用户一样点 c 里的按钮 name (事件队列里稍后执行, 可接着回答它弹出的消息框) */
	public static void click(Container c, String name) {
		AbstractButton b = button(c, name);
		// invokeLater lets this method return before a modal dialog opened by the click blocks the
		// event thread, so the caller can then answer that dialog.
		SwingUtilities.invokeLater(b::doClick);
	}

	/** 以 admin 登录, 像程序一样打开 系统设置 → 分类结构设置, 返回其面板 */
	public static PnlSetProperty setProperty() throws Exception {
		FrmMain fm = admin();
		click(fm, "系统设置");
		click(shown(FrmSystemSet.class, null), "分类结构设置");
		PnlSetProperty psp = shown(PnlSetProperty.class, null);
		// Callers click tree nodes next, so the tree must be on screen first.
		waitFor(() -> psp.archTree.isShowing() ? true : null);
		return psp;
	}

	/** 在分类树上以鼠标键 button(MouseEvent.BUTTON1/BUTTON3) 点名为 node 的节点; 右键时弹出菜单 */
	public static void clickNode(PnlSetProperty psp, String node, int button) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Only visible rows are searched, so the node must sit in an expanded branch. The
			// MOUSE_RELEASED is aimed 5 pixels into the row at half its height, and the
			// popup-trigger flag is set only for BUTTON3.
			for (int i = 0; i < psp.archTree.getRowCount(); i++) {
				Object last = psp.archTree.getPathForRow(i).getLastPathComponent();
				if (node.equals(last.toString())) {
					Rectangle r = psp.archTree.getRowBounds(i);
					psp.archTree.dispatchEvent(new MouseEvent(psp.archTree, MouseEvent.MOUSE_RELEASED,
							System.currentTimeMillis(), 0, r.x + 5, r.y + r.height / 2, 1, button == MouseEvent.BUTTON3, button));
					return;
				}
			}
			// Thrown inside invokeAndWait, this error reaches the caller wrapped in
			// InvocationTargetException.
			throw new AssertionError("树上没有节点 " + node);
		});
	}

	/** 等档案树 tree 显示出名为 node 的节点, 选中并左键单击它(树的监听在松开鼠标时响应); 树可能由线程建成或换掉 */
	public static void clickTree(Supplier<javax.swing.JTree> trees, String node) throws Exception {
		// The supplier is read again on each poll because the tree field may still be null or may
		// be replaced by a new tree.
		javax.swing.JTree tree = waitFor(() -> {
			javax.swing.JTree t = trees.get();
			return t != null && t.isShowing() && treeRow(t, node) >= 0 ? t : null;
		});
		SwingUtilities.invokeAndWait(() -> {
			// The row is looked up again on the event thread, since rows may shift between the
			// wait and the click.
			int i = treeRow(tree, node);
			Rectangle r = tree.getRowBounds(i);
			tree.setSelectionRow(i);
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
					r.x + 5, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
		});
	}

	/**
	 * Returns the first visible row whose last path component's text equals node, or -1; children
	 * of collapsed rows are not counted.
	 */
	static int treeRow(javax.swing.JTree tree, String node) {
		for (int i = 0; i < tree.getRowCount(); i++) {
			if (node.equals(tree.getPathForRow(i).getLastPathComponent().toString())) {
				return i;
			}
		}
		return -1;
	}

	/** 右键点节点 parent, 选 新建分类, 填名称点确定, 回答"创建成功。", 返回新 TB_treeinfo 的 id */
	public static String newCategory(PnlSetProperty psp, String parent, String name) throws Exception {
		clickNode(psp, parent, MouseEvent.BUTTON3);
		SwingUtilities.invokeLater(() -> {
			// The popup is hidden before its item is clicked, and invokeLater lets the item's
			// modal dialog open while this thread waits for it with shown.
			psp.jpmTree.setVisible(false);
			psp.jmiAddFL.doClick();
		});
		DiaNewFl d = shown(DiaNewFl.class, null);
		SwingUtilities.invokeAndWait(() -> d.jTextField1.setText(name));
		click(d, "确定");
		return created("分类", name);
	}

	/** 右键点节点 parent, 选 新建资源库, 填库名称、档案分类、库类型(显示名称)、库模版, 点确定, 回答"创建成功。", 返回新 id */
	public static String newLibrary(PnlSetProperty psp, String parent, String name, String type, String kuType, String template) throws Exception {
		clickNode(psp, parent, MouseEvent.BUTTON3);
		SwingUtilities.invokeLater(() -> {
			psp.jpmTree.setVisible(false);
			psp.jmiAddKu.doClick();
		});
		DiaNewKu d = shown(DiaNewKu.class, null);
		SwingUtilities.invokeAndWait(() -> {
			d.jTextField1.setText(name);
			d.jComboBox1.setSelectedItem(type);
			d.jComboBox2.setSelectedItem(kuType);
			d.jComboBox3.setSelectedItem(template);
		});
		click(d, "确定");
		return created("资源库", name);
	}

	/**
	 * Any message other than the success text fails with that text. Otherwise the highest id with
	 * this kind and name is returned, so a repeated name yields the newest row.
	 */
	private static String created(String kind, String name) throws Exception {
		String message = answer(JOptionPane.OK_OPTION);
		if (!"创建成功。".equals(message)) {
			throw new AssertionError(message);
		}
		return value("select max(id) from TB_treeinfo where 类别 = ? and 分类名称 = ?", kind, name);
	}

	/** 像用户一样点主窗口上文字为 text 的标签(标签在松开鼠标时响应; 事件队列里稍后执行) */
	public static void label(FrmMain fm, String text) {
		// The release is sent at (1,1) with a click count of 1, no popup trigger and BUTTON1.
		JLabel l = waitFor(() -> find(fm, JLabel.class, text));
		SwingUtilities.invokeLater(() -> l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_RELEASED,
				System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
	}

	/** 等报表窗口(JasperViewer), 返回报表各页上的文字(每段前加"|"), 并关掉该窗口 */
	public static String reportText() throws Exception {
		net.sf.jasperreports.view.JasperViewer v = shown(net.sf.jasperreports.view.JasperViewer.class, null);
		// Reads the filled report by reflection, first through JasperViewer's private viewer field
		// and then through JRViewer's viewerContext. Text elements are joined in page and element
		// order; for example, fields A and B give "|A|B", and null text adds a bare "|".
		java.lang.reflect.Field viewer = v.getClass().getDeclaredField("viewer");
		java.lang.reflect.Field context = net.sf.jasperreports.swing.JRViewer.class.getDeclaredField("viewerContext");
		viewer.setAccessible(true);
		context.setAccessible(true);
		net.sf.jasperreports.engine.JasperPrint jp = ((net.sf.jasperreports.swing.JRViewerController) context
				.get(viewer.get(v))).getJasperPrint();
		StringBuilder sb = new StringBuilder();
		for (net.sf.jasperreports.engine.JRPrintPage p : jp.getPages()) {
			for (net.sf.jasperreports.engine.JRPrintElement e : p.getElements()) {
				if (e instanceof net.sf.jasperreports.engine.JRPrintText) {
					String t = ((net.sf.jasperreports.engine.JRPrintText) e).getFullText();
					sb.append('|').append(t == null ? "" : t);
				}
			}
		}
		// The viewer is disposed only after the text is read; if an earlier step throws, the
		// window stays open until closeAll.
		SwingUtilities.invokeAndWait(v::dispose);
		return sb.toString();
	}

	public static void closeAll() throws Exception {
		// Disposes every window AWT knows, hidden ones included, and waits for the event thread to
		// finish.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	static <T extends Component> T find(Component c, Class<T> type, String text) {
		// The text check casts to JLabel, so text may only be given together with a JLabel type.
		// The search is depth-first and the first match wins.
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

	/** 下拉框 c 的各项 */
	public static List<Object> items(javax.swing.JComboBox<?> c) {
		List<Object> l = new java.util.ArrayList<>();
		for (int i = 0; i < c.getItemCount(); i++) {
			l.add(c.getItemAt(i));
		}
		return l;
	}

	/** 最多等60秒, 直到 s 给出非null值 */
	public static <T> T waitFor(Supplier<T> s) {
		// The supplier runs on the calling thread, first before any sleep, so a ready value
		// returns at once. After 60 seconds the AssertionError fails the test.
		long end = System.currentTimeMillis() + 60000;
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
