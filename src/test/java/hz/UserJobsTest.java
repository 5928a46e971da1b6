/*
 * Exercises user, role, library-right, function-right and role-right management through the system
 * settings dialogs, and checks that a login other than admin is refused the user and role changes
 * even with 系统设置 rights. setUp adds two roles with users zhangsan and lisi and two libraries under
 * one category, keeping the first library's id in lib2020; the tests share this data, and some add
 * their own users through user. The helpers at the end log in and open a window (open, archives),
 * wait for table rows or tree nodes (row, press), and drive Swing components on the event thread.
 */
package hz;

import static hz.TestSupport.*;
import static javax.swing.SwingUtilities.invokeAndWait;
import static javax.swing.SwingUtilities.invokeLater;
import static org.junit.jupiter.api.Assertions.*;

import hz.ui.FrmMain;
import hz.ui.archManager.FrmArchInsert;
import hz.ui.archManager.PnlTableInsert;
import hz.ui.sys.DiaAddUser;
import hz.ui.sys.DiaQuanxian;
import hz.ui.sys.DiaUserManager;
import hz.ui.sys.FrmSystemSet;
import hz.ui.sys.PnlQuanxian;
import hz.ui.sys.PnlSetProperty;
import hz.ui.sys.quanxian.DiaFunctionQuanxian;
import hz.ui.sys.quanxian.DiaRoleQuanxian;
import hz.ui.sys.quanxian.PnlFunctionQuanxian;
import hz.ui.sys.quanxian.PnlRoleQuanxian;
import hz.ui.sys.user.DiaCheckPassword;
import hz.ui.sys.user.DiaRole;
import hz.ui.sys.user.DiaUpdateUserRole;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** 用户、角色、库权限、功能权限、角色权限, 及只许 admin 做的事 */
class UserJobsTest {
	/**
	 * Answer used for plain message boxes; since OK_OPTION and YES_OPTION are both 0 in
	 * JOptionPane, it also confirms yes/no questions, as deleteUser and roles do.
	 */
	static final int OK = JOptionPane.OK_OPTION;
	/**
	 * Id newLibrary returned for 2020年文书; library rights saved for it are stored as this id
	 * followed by a comma.
	 */
	static String lib2020;

	@BeforeAll
	static void setUp() throws Exception {
		freshDb();
		// Role rights are comma-terminated lists of function names; 档案员 gets 系统设置, which lets
		// adminOnlyWork reach the user and role dialogs without logging in as admin.
		sql("insert into TB_role(角色名称,角色权限) values (?,?)", "档案员", "档案管理,系统设置,");
		sql("insert into TB_role(角色名称,角色权限) values (?,?)", "查询员", "借阅管理,");
		user("zhangsan", "111", "档案员");
		user("lisi", "222", "查询员");
		PnlSetProperty psp = setProperty();
		newCategory(psp, "档案分类", "文书档案");
		lib2020 = newLibrary(psp, "文书档案", "2020年文书", "文书档案", "简化档案库(件盒)", "简化档案库(件盒)");
		newLibrary(psp, "文书档案", "2021年文书", "文书档案", "简化档案库(件盒)", "简化档案库(件盒)");
		closeAll();
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
	}

	@Test
	void addUser() throws Exception {
		DiaUserManager dum = open("admin", "admin", "用户管理", DiaUserManager.class);
		// Waiting for lisi makes sure the user table has loaded before the dialog is opened.
		row(dum, "lisi");
		click(dum, "添加用户");
		DiaAddUser d = shown(DiaAddUser.class, null);
		click(d, "确定");
		assertEquals("请填写用户名", answer(OK));
		// The checks run in order on one dialog: empty name, the existing name admin, mismatched
		// passwords, then success.
		type(d.jTextField1, "admin");
		click(d, "确定");
		assertEquals("用户名已存在!", answer(OK));
		type(d.jTextField1, "wangwu");
		type(d.jTextField2, "333");
		type(d.jTextField3, "334");
		click(d, "确定");
		assertEquals("两次密码输入不一致!", answer(OK));
		type(d.jTextField3, "333");
		invokeAndWait(() -> d.jComboBox1.setSelectedItem("查询员"));
		click(d, "确定");
		assertEquals("添加成功!", answer(OK));
		// Derby's || joins password and role with a space, giving "333 查询员".
		assertEquals("333 查询员", value("select 密码||' '||角色 from TB_user where 用户名 = ?", "wangwu"));
		String id = value("select id from TB_user where 用户名 = ?", "wangwu");
		// Adding a user also creates a TB_USER_<id> table; Derby's catalog holds unquoted names in
		// upper case, hence the upper-case name in the query.
		assertEquals("1", value("select count(*) from SYS.SYSTABLES where TABLENAME = ?", "TB_USER_" + id));
		// The dialog's table must refresh to show the new user.
		row(dum, "wangwu");
	}

	@Test
	void deleteUser() throws Exception {
		String id = user("zhaoliu", "555", "查询员");
		DiaUserManager dum = open("admin", "admin", "用户管理", DiaUserManager.class);
		int row = row(dum, "zhaoliu");
		click(dum, "删除用户");
		assertEquals("请选择要删除的用户！", answer(OK));
		// Column 2 of the row header is the selection check box; deleting with no tick only asks
		// for a selection.
		tick(dum, row, true);
		click(dum, "删除用户");
		// The first answer confirms the question, the second dismisses the success message.
		assertEquals("您确定要删除该用户吗？", answer(OK));
		assertEquals("删除成功！", answer(OK));
		assertNull(value("select id from TB_user where 用户名 = ?", "zhaoliu"));
		// Deleting the user drops its TB_USER_<id> table as well.
		assertEquals("0", value("select count(*) from SYS.SYSTABLES where TABLENAME = ?", "TB_USER_" + id));
	}

	@Test
	void changeRole() throws Exception {
		user("sunqi", "777", "查询员");
		DiaUserManager dum = open("admin", "admin", "用户管理", DiaUserManager.class);
		int row = row(dum, "sunqi");
		click(dum, "修改用户角色");
		assertEquals("请选择要修改的用户！", answer(OK));
		// With two ticked rows the change is refused with 请选择一个用户; unticking row 0 leaves one, and
		// the dialog opens filled with that user's name and role.
		tick(dum, 0, true);
		tick(dum, row, true);
		click(dum, "修改用户角色");
		assertEquals("请选择一个用户！", answer(OK));
		tick(dum, 0, false);
		click(dum, "修改用户角色");
		DiaUpdateUserRole d = shown(DiaUpdateUserRole.class, null);
		assertEquals("sunqi", d.jTextField1.getText());
		assertEquals("查询员", d.jComboBox1.getSelectedItem());
		invokeAndWait(() -> d.jComboBox1.setSelectedItem("档案员"));
		click(d, "确定");
		assertEquals("修改成功!", answer(OK));
		assertEquals("档案员", value("select 角色 from TB_user where 用户名 = ?", "sunqi"));
	}

	@Test
	void viewPasswords() throws Exception {
		DiaUserManager dum = open("admin", "admin", "用户管理", DiaUserManager.class);
		row(dum, "lisi");
		// Before the admin password is checked the table has two columns; afterwards it has three,
		// with 密码 in column 1 showing lisi's 222.
		assertEquals(2, dum.tableModel.getColumnCount());
		click(dum, "查看用户密码");
		DiaCheckPassword d = shown(DiaCheckPassword.class, null);
		assertEquals("admin", d.jTextField1.getText());
		click(d, "确定");
		assertEquals("请输入密码", answer(OK));
		type(d.jPasswordField1, "wrong");
		click(d, "确定");
		// Empty and wrong passwords are refused in turn before the correct one.
		assertEquals("密码错误", answer(OK));
		type(d.jPasswordField1, "admin");
		click(d, "确定");
		waitFor(() -> dum.tableModel.getColumnCount() == 3 ? true : null);
		TableModel m = dum.tableModel;
		int row = row(dum, "lisi");
		assertEquals("密码", m.getColumnName(1));
		assertEquals("222", m.getValueAt(row, 1));
	}

	@Test
	void roles() throws Exception {
		DiaRole d = open("admin", "admin", "角色管理", DiaRole.class);
		click(d, "添加角色");
		assertEquals("请填写角色名称", answer(OK));
		type(d.jTextField1, "临时角色");
		click(d, "添加角色");
		// A successful add shows no message, so the test waits for the name to appear in defList.
		waitFor(() -> d.defList.contains("临时角色") ? true : null);
		assertEquals("1", value("select count(*) from TB_role where 角色名称 = ?", "临时角色"));
		type(d.jTextField1, "临时角色");
		click(d, "添加角色");
		assertEquals("已存在的角色名称", answer(OK));
		click(d, "删除角色");
		assertEquals("请选择要删除的角色!", answer(OK));
		// Both roles have users (档案员 has zhangsan from setUp), so each deletion must be refused.
		for (String inUse : new String[] { "管理员", "档案员" }) {
			invokeAndWait(() -> d.jList1.setSelectedValue(inUse, false));
			click(d, "删除角色");
			assertEquals("此角色下存在用户，无法删除！如需删除角色，请先删除用户！", answer(OK));
		}
		invokeAndWait(() -> d.jList1.setSelectedValue("临时角色", false));
		click(d, "删除角色");
		assertEquals("您确定要删除这个角色吗？", answer(OK));
		assertEquals("删除成功!", answer(OK));
		assertEquals("0", value("select count(*) from TB_role where 角色名称 = ?", "临时角色"));
		assertFalse(d.defList.contains("临时角色"));
	}

	/** 用户和角色的增删改只许 admin (按最后登录的用户名), 角色有 系统设置 权限也不行 */
	@Test
	void adminOnlyWork() throws Exception {
		// zhangsan's role 档案员 includes 系统设置, so the dialogs open, but each change is refused.
		DiaUserManager dum = open("zhangsan", "111", "用户管理", DiaUserManager.class);
		tick(dum, row(dum, "lisi"), true);
		for (String b : new String[] { "添加用户", "删除用户", "修改用户角色" }) {
			click(dum, b);
			assertEquals("您没有权限操作此功能！", answer(OK));
		}
		// The user dialog is closed so the settings window is clicked for 角色管理.
		invokeAndWait(dum::dispose);
		click(shown(FrmSystemSet.class, null), "角色管理");
		DiaRole d = shown(DiaRole.class, null);
		type(d.jTextField1, "新角色");
		click(d, "添加角色");
		assertEquals("您没有权限操作此功能！", answer(OK));
		invokeAndWait(() -> d.jList1.setSelectedValue("查询员", false));
		click(d, "删除角色");
		assertEquals("您没有权限操作此功能！", answer(OK));
		// The database checks confirm that none of the refused actions changed anything.
		assertEquals("查询员", value("select 角色 from TB_user where 用户名 = ?", "lisi"));
		assertEquals("0", value("select count(*) from TB_role where 角色名称 = ?", "新角色"));
		assertEquals("1", value("select count(*) from TB_role where 角色名称 = ?", "查询员"));
	}

	@Test
	void libraryRights() throws Exception {
		PnlQuanxian p = open("admin", "admin", "库权限设置", DiaQuanxian.class).pq;
		// admin is not offered for library rights, while zhangsan is.
		assertTrue(p.defList.contains("zhangsan") && !p.defList.contains("admin"));
		invokeAndWait(() -> p.jList1.setSelectedValue("zhangsan", false));
		// Waits until the tree's checkTreeManager is set before clicking check boxes.
		waitFor(() -> p.archTree.checkTreeManager);
		click(p, "保存用户权限");
		// With nothing ticked, saving asks to clear the user's rights, and No leaves them alone.
		assertEquals("确定清空该用户的库权限吗？", answer(JOptionPane.NO_OPTION));
		press(p.archTree, "2020年文书", true);
		click(p, "保存用户权限");
		assertEquals("确定更改该用户的库权限吗？", answer(JOptionPane.YES_OPTION));
		assertEquals("保存成功", answer(OK));
		// Ticking only 2020年文书 stores its id plus a comma in the user's 权限 column.
		assertEquals(lib2020 + ",", value("select 权限 from TB_user where 用户名 = ?", "zhangsan"));
		closeAll();
		FrmArchInsert f = archives("zhangsan", "111");
		// Logged in as zhangsan, the archive tree must list 2020年文书 but not 2021年文书.
		List<String> seen = nodes(f.pai.archTree);
		assertTrue(seen.contains("2020年文书"), seen.toString());
		assertFalse(seen.contains("2021年文书"), seen.toString());
	}

	@Test
	void functionRights() throws Exception {
		String id = user("zhouyi", "999", "档案员");
		// zhouyi gets library rights to 2020年文书 straight in the database before the function
		// rights are set.
		sql("update TB_user set 权限 = ? where id = ?", lib2020 + ",", Integer.valueOf(id));
		PnlFunctionQuanxian p = open("admin", "admin", "功能权限设置", DiaFunctionQuanxian.class).pfq;
		invokeAndWait(() -> p.jComboBox1.setSelectedItem("zhouyi"));
		// Seven function rows must load for the chosen user before saving.
		waitFor(() -> p.tableModel != null && p.tableModel.getRowCount() == 7 ? true : null);
		click(p, "保存设置");
		// Saving before any library node is chosen is refused.
		assertEquals("请先选择库之后才能给用户分配库中的功能权限!", answer(OK));
		press(p.archTree, "2020年文书", false);
		// Ticks row 0, which the next assertion shows is 录入.
		invokeAndWait(() -> p.rowNumberHeader.setValueAt(true, 0, 2));
		assertEquals("录入", p.tableModel.getValueAt(0, 0));
		click(p, "保存设置");
		assertEquals("确定更改该用户的库权限吗？", answer(JOptionPane.YES_OPTION));
		assertEquals("保存成功！", answer(OK));
		// Function rights are kept per library in the user's own TB_user_<id> table, in the row
		// whose treeid is the library id.
		assertEquals("录入,", value("select 功能权限 from TB_user_" + id + " where treeid = ?", lib2020));
		closeAll();
		FrmArchInsert f = archives("zhouyi", "999");
		press(f.pai.archTree, "2020年文书", false);
		PnlTableInsert pt = waitFor(() -> f.pai.pt);
		List<String> tools = new ArrayList<>();
		// The list is cleared on each try so repeated polls don't pile up entries; once 录入 is
		// among the showing buttons, 删除 must be absent.
		waitFor(() -> {
			tools.clear();
			return tips(pt, tools).contains("录入") ? true : null;
		});
		assertFalse(tools.contains("删除"), tools.toString());
	}

	@Test
	void roleRights() throws Exception {
		// 审计员 is inserted with no role rights.
		sql("insert into TB_role(角色名称) values (?)", "审计员");
		user("qianba", "888", "审计员");
		PnlRoleQuanxian p = open("admin", "admin", "角色权限设置", DiaRoleQuanxian.class).prq;
		// The role-rights table lists eleven functions once loaded.
		waitFor(() -> p.tableModel != null && p.tableModel.getRowCount() == 11 ? true : null);
		invokeAndWait(() -> p.jList1.setSelectedValue("管理员", false));
		click(p, "保存设置");
		assertEquals("不能更改管理员的权限！", answer(OK));
		invokeAndWait(() -> {
			p.jList1.setSelectedValue("审计员", false);
			for (int i = 0; i < p.tableModel.getRowCount(); i++) {
				Object name = p.tableModel.getValueAt(i, 0);
				// Ticks 档案管理 and 统计 and unticks all other rows, so the saved list is 档案管理,统计,.
				p.rowNumberHeader.setValueAt("档案管理".equals(name) || "统计".equals(name), i, 2);
			}
		});
		click(p, "保存设置");
		assertEquals("保存成功！", answer(OK));
		assertEquals("档案管理,统计,", value("select 角色权限 from TB_role where 角色名称 = ?", "审计员"));
		closeAll();
		enter(showLogin(), "qianba", "888");
		// qianba's role lacks 系统设置 and 借阅管理, so both are refused, while 档案著录 opens the archive
		// window.
		click(shown(FrmMain.class, null), "系统设置");
		assertEquals("对不起，您没有该功能的权限！", answer(OK));
		release(shown(JLabel.class, "借阅管理"));
		assertEquals("对不起，您没有该功能的权限！", answer(OK));
		release(shown(JLabel.class, "档案著录"));
		shown(FrmArchInsert.class, null);
	}

	/** 像 DiaAddUserAction 那样建用户行和 TB_user_<id> 表, 返回 id */
	static String user(String name, String pwd, String role) throws Exception {
		// Returns the generated id as text; functionRights converts it to an Integer for its
		// query.
		sql("insert into TB_user(用户名,密码,角色) values (?,?,?)", name, pwd, role);
		String id = value("select id from TB_user where 用户名 = ?", name);
		// One row per library treeid holds this user's rights for that library; functionRights
		// reads 功能权限 from it.
		sql("create table TB_user_" + id + " (id integer not null primary key generated always as identity,"
				+ " treeid varchar(50), 功能权限 varchar(5000), 字段信息 varchar(5000), 分组 varchar(500), 排序 varchar(500))");
		return id;
	}

	/** 以 name 登录, 点 系统设置 和其中的按钮 button, 返回打开的 type 窗口 */
	static <T extends Component> T open(String name, String pwd, String button, Class<T> type) throws Exception {
		// Logs in afresh on every call, so tests that log in a second time call closeAll first.
		enter(showLogin(), name, pwd);
		click(shown(FrmMain.class, null), "系统设置");
		click(shown(FrmSystemSet.class, null), button);
		return shown(type, null);
	}

	/** 以 name 登录, 点 档案著录, 返回其窗口(树已建好) */
	static FrmArchInsert archives(String name, String pwd) throws Exception {
		enter(showLogin(), name, pwd);
		release(shown(JLabel.class, "档案著录"));
		FrmArchInsert f = shown(FrmArchInsert.class, null);
		// waitFor gets the tree once f.pai.archTree is non-null, so callers receive a built tree.
		waitFor(() -> f.pai.archTree);
		return f;
	}

	/** 等用户表里出现 name, 返回其行号 */
	static int row(DiaUserManager dum, String name) {
		// The lambda gives null while the model is missing or lacks name, and otherwise the first
		// row index whose column 0 equals name.
		return waitFor(() -> {
			TableModel m = dum.tableModel;
			for (int i = 0; m != null && i < m.getRowCount(); i++) {
				if (name.equals(m.getValueAt(i, 0))) {
					return i;
				}
			}
			return null;
		});
	}

	/** 勾选或取消行头的复选框 */
	static void tick(DiaUserManager dum, int row, boolean on) throws Exception {
		invokeAndWait(() -> dum.rowNumberHeader.setValueAt(on, row, 2));
	}

	static void type(JTextComponent t, String text) throws Exception {
		invokeAndWait(() -> t.setText(text));
	}

	/** 在组件上松开鼠标左键(主窗口的标签在松开时响应) */
	static void release(Component c) {
		// Posted with invokeLater rather than invokeAndWait, so a modal message box the label
		// opens does not block the test thread; the caller then handles it with answer.
		invokeLater(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED,
				System.currentTimeMillis(), 0, 2, 2, 1, false, MouseEvent.BUTTON1)));
	}

	/** 在树 t 的节点 node 上按下并松开鼠标左键: box 时点在复选框上, 否则点在文字上 */
	static void press(JTree t, String node, boolean box) throws Exception {
		// Looks for the displayed row whose last path node prints as node, giving null until the
		// tree shows it.
		int row = waitFor(() -> {
			for (int i = 0; i < t.getRowCount(); i++) {
				if (node.equals(t.getPathForRow(i).getLastPathComponent().toString())) {
					return i;
				}
			}
			return null;
		});
		invokeAndWait(() -> {
			Rectangle r = t.getRowBounds(row);
			// box clicks 2 pixels inside the row's left edge, where the check box is drawn, and
			// otherwise 3 pixels before its right edge, on the text; a row at x 20 with width 100
			// gives 22 or 117.
			int x = box ? r.x + 2 : r.x + r.width - 3;
			// Press then release at mid-height of the row, sent straight to the tree on the event
			// thread like a single left click.
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
				t.dispatchEvent(new MouseEvent(t, id, System.currentTimeMillis(), 0, x, r.y + r.height / 2, 1, false,
						MouseEvent.BUTTON1));
			}
		});
	}

	static List<String> nodes(JTree t) {
		List<String> names = new ArrayList<>();
		// Walks the whole model in preorder from the root, collapsed nodes included, so the result
		// does not depend on which rows are expanded; the root must be a DefaultMutableTreeNode or
		// the cast fails.
		Enumeration<?> e = ((DefaultMutableTreeNode) t.getModel().getRoot()).preorderEnumeration();
		while (e.hasMoreElements()) {
			names.add(e.nextElement().toString());
		}
		return names;
	}

	/** 收集 c 里显示中的按钮的文字和提示 */
	static List<String> tips(Container c, List<String> tips) {
		for (Component child : c.getComponents()) {
			// Only showing buttons are collected, each adding its text and its tooltip, which may
			// be null; other containers are searched recursively, but a JButton's own children are
			// not.
			if (child instanceof JButton && child.isShowing()) {
				tips.add(((JButton) child).getText());
				tips.add(((JButton) child).getToolTipText());
			} else if (child instanceof Container) {
				tips((Container) child, tips);
			}
		}
		return tips;
	}
}
