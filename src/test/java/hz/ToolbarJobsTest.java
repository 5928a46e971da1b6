/*
 * Drives the main window's toolbar actions through the Swing UI against a fresh database: changing
 * the password, opening the help manual, exiting, restoring and purging deleted records in the
 * recycle bin, and backing up the system. setUp builds one library for the whole class and keeps
 * its name in lib. tearDown closes the windows, resets the passwords and empties that library's
 * table, so each test starts from the same data. Each message box is checked against the text
 * answer returns, and answer is given the button to press.
 */
package hz;

import static hz.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import hz.ui.FrmMain;
import hz.ui.PnlLogin;
import hz.ui.sys.DiaUpdateMM;
import hz.ui.sys.FrmBackup;
import hz.ui.sys.PnlBackup;
import hz.ui.sys.PnlRecycling;
import hz.ui.sys.PnlTable;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** 主窗口工具栏的修改密码、帮助、退出系统、回收站、系统备份 */
class ToolbarJobsTest {
	/**
	 * Name newLibrary returned in setUp; the recycle-bin tests use it as the suffix of the TB_
	 * table and as the folder under files.
	 */
	static String lib;

	@BeforeAll
	static void setUp() throws Exception {
		freshDb();
		hz.ui.sys.PnlSetProperty psp = setProperty();
		newCategory(psp, "档案分类", "文书");
		lib = newLibrary(psp, "文书", "件盒库", "文书档案", "简化档案库(件盒)", "简化档案库(件盒)");
		closeAll();
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
		// The update has no where clause, so every user row goes back to admin and a password set
		// in changePassword does not carry into the next test.
		sql("update TB_user set 密码 = 'admin'");
		sql("delete from TB_" + lib);
	}

	@Test
	void changePassword() throws Exception {
		click(admin(), "修改密码");
		DiaUpdateMM d = shown(DiaUpdateMM.class, null);
		// The three submissions run in order on the same open dialog: a wrong old password, then
		// mismatched new ones, then a valid change, after which the dialog must be closed.
		assertEquals("旧密码错误,请重新填写!", update(d, "wrong", "n1", "n1"));
		assertEquals("新密码不一致,请重新填写!", update(d, "admin", "n1", "n2"));
		assertEquals("密码修改成功,请牢记!", update(d, "admin", "n1", "n1"));
		assertFalse(d.isShowing());
		closeAll();
		PnlLogin pl = showLogin();
		// After the change, the old password admin is refused at login and only n1 reaches the
		// main window.
		assertEquals("密码错误，请重新输入！", login(pl, "admin", "admin"));
		enter(pl, "admin", "n1");
		shown(FrmMain.class, null);
	}

	/**
	 * Fills the old, new and repeated password fields on the event thread, presses 确定 and returns
	 * the text of the message box that follows, answered with OK.
	 */
	static String update(DiaUpdateMM d, String old, String newPwd, String repeat) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			d.txtPwd1.setText(old);
			d.txtPwd2.setText(newPwd);
			d.txtPwd3.setText(repeat);
		});
		click(d, "确定");
		return answer(JOptionPane.OK_OPTION);
	}

	@Test
	void help() throws Exception {
		File manual = new File("iReport/示例数字档案室V4.0用户手册.pdf");
		assertTrue(manual.isFile());
		boolean viewer;
		try {
			// Asks gio for the default PDF handler; if gio cannot be started (IOException) or
			// prints no Default application line, the test expects the error message instead of a
			// viewer.
			Process gio = new ProcessBuilder("gio", "mime", "application/pdf").redirectErrorStream(true).start();
			viewer = new String(gio.getInputStream().readAllBytes()).contains("Default application");
		} catch (java.io.IOException noGio) {
			viewer = false;
		}
		click(admin(), "帮助");
		if (viewer) {
			// Scans all processes for one whose arguments contain the manual's absolute path; the
			// lambda gives null until one appears, and the found processes are destroyed so no
			// viewer stays open.
			List<ProcessHandle> opened = waitFor(() -> {
				List<ProcessHandle> l = ProcessHandle.allProcesses().filter(h -> h.info().arguments()
						.map(a -> String.join(" ", a).contains(manual.getAbsolutePath())).orElse(false)).toList();
				return l.isEmpty() ? null : l;
			});
			opened.forEach(ProcessHandle::destroy);
		} else {
			assertEquals("对不起，无打开PTF文件程序或文件不存在！", answer(JOptionPane.OK_OPTION));
		}
	}

	@Test
	void exit() throws Exception {
		// The list collects the exit statuses; finally clears the JVM's security manager whatever
		// the outcome, so later tests run without one.
		List<Integer> exits = recordExits();
		try {
			FrmMain fm = admin();
			click(fm, "退出系统");
			// Answering No must leave the system running; only Yes on the second click leads to
			// one recorded exit and one 退出系统 log row.
			assertEquals("确定要退出系统吗？", answer(JOptionPane.NO_OPTION));
			click(fm, "退出系统");
			answer(JOptionPane.YES_OPTION);
			waitFor(() -> exits.size() == 1 ? true : null);
			assertEquals("1", value("select count(*) from TB_systemLog where 操作内容 = '退出系统'"));
			closeAsked(fm, exits);
			// After closeAsked, exactly two exits are expected, both with status 0.
			assertEquals(List.of(0, 0), exits);
		} finally {
			System.setSecurityManager(null);
		}
	}

	/** 放 n 条已删除(hz_删除 = 1, 像在档案著录里删除后一样)的目录, 每条一个原文, 及一条未删除的 */
	static void deleted(String... names) throws Exception {
		// Each name gives a row with hz_删除 = 1 whose hz_附件 is the name plus ".pdf,", and a
		// matching file; for 甲 that is 甲.pdf under files/<lib>, holding the text 甲.
		new File("files/" + lib).mkdirs();
		for (String n : names) {
			sql("insert into TB_" + lib + "(文件题名,hz_删除,hz_附件) values (?,1,?)", n, n + ".pdf,");
			Files.writeString(new File("files/" + lib, n + ".pdf").toPath(), n);
		}
		// This row has no hz_删除 value, so it stays out of the recycle bin and shows what clearing
		// leaves behind.
		sql("insert into TB_" + lib + "(文件题名) values ('在用')");
	}

	/**
	 * Waits until the table has its row header and exactly rows rows, so callers act on the loaded
	 * contents.
	 */
	static PnlTable recycleBin(int rows) throws Exception {
		click(admin(), "回收站");
		clickTree(() -> shown(PnlRecycling.class, null).archTree, "件盒库");
		PnlTable pt = shown(PnlTable.class, null);
		waitFor(() -> pt.rowNumberHeader != null && pt.tableModel.getRowCount() == rows ? true : null);
		return pt;
	}

	static void tick(PnlTable pt, int... rows) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (int r : rows) {
				// Column 2 of the row header is the selection check box the recycle-bin buttons
				// read; without a tick they only ask for a selection.
				pt.rowNumberHeader.setValueAt(true, r, 2);
			}
		});
	}

	@Test
	void restore() throws Exception {
		deleted("甲", "乙", "丙");
		PnlTable pt = recycleBin(3);
		click(pt, "还原");
		assertEquals("请选择要还原的目录！", answer(JOptionPane.OK_OPTION));
		tick(pt, 0, 1);
		click(pt, "还原");
		assertEquals("确定要还原此目录吗？", answer(JOptionPane.YES_OPTION));
		waitFor(() -> pt.message.getText().equals("数量:1") ? true : null);
		// Rows 0 and 1 were ticked, so one deleted row is left (数量:1) and three rows have hz_删除
		// null: the two restored plus 在用.
		assertEquals("3", value("select count(*) from TB_" + lib + " where hz_删除 is null"));
	}

	@Test
	void purge() throws Exception {
		deleted("甲", "乙", "丙", "丁");
		PnlTable pt = recycleBin(4);
		click(pt, "彻底删除");
		assertEquals("请选择要删除的目录！", answer(JOptionPane.OK_OPTION));
		tick(pt, 0, 1);
		// Row 0's title is read before deleting so the test can check that its attachment file was
		// removed.
		String first = (String) pt.tableModel.getValueAt(0, pt.tableModel.findColumn("文件题名"));
		click(pt, "彻底删除");
		assertEquals("确定要彻底删除此目录吗？", answer(JOptionPane.YES_OPTION));
		waitFor(() -> pt.message.getText().equals("数量:2") ? true : null);
		assertFalse(new File("files/" + lib, first + ".pdf").exists());
		// Two of the five rows are gone: 3 remain, two deleted ones plus 在用.
		assertEquals("3", value("select count(*) from TB_" + lib));
		click(pt, "清空");
		// Answering No to 清空 must leave the table as it was.
		assertEquals("确定要清空吗？", answer(JOptionPane.NO_OPTION));
		assertEquals("3", value("select count(*) from TB_" + lib));
		click(pt, "清空");
		answer(JOptionPane.YES_OPTION);
		waitFor(() -> pt.message.getText().equals("数量:0") ? true : null);
		// After clearing, only 在用 remains and the files folder is empty, as 在用 had no attachment.
		assertEquals("在用", value("select 文件题名 from TB_" + lib));
		assertEquals(0, new File("files/" + lib).list().length);
	}

	@Test
	void backup() throws Exception {
		File dir = Files.createTempDirectory("backup").toFile();
		FrmMain fm = admin();
		click(fm, "系统备份");
		FrmBackup fb = shown(FrmBackup.class, null);
		PnlBackup pb = find(fb, PnlBackup.class, null);
		click(pb, "备份");
		assertEquals("请选择一个备份目录", answer(JOptionPane.OK_OPTION));
		// An existing old/szdas folder makes old a target the backup refuses.
		new File(dir, "old/szdas").mkdirs();
		SwingUtilities.invokeAndWait(() -> pb.jTextField1.setText(new File(dir, "old").getPath()));
		click(pb, "备份");
		assertEquals("该目录下包含“szdas”文件夹", answer(JOptionPane.OK_OPTION));
		// a folder where nothing can be written: the failure is told and a new folder can be tried
		SwingUtilities.invokeAndWait(() -> pb.jTextField1.setText("/proc"));
		click(pb, "备份");
		assertTrue(answer(JOptionPane.OK_OPTION).startsWith("备份失败："));
		SwingUtilities.invokeAndWait(() -> pb.jTextField1.setText(dir.getPath()));
		click(pb, "备份");
		// The successful backup must leave pb.jpb as the frame's glass pane, write szdas with
		// service.properties and more than ten entries in seg0, keep the main window open, and
		// leave two 备份了系统 log rows.
		assertEquals("备份文件位置" + dir.getPath(), answer(JOptionPane.OK_OPTION));
		assertSame(pb.jpb, fb.getGlassPane());
		assertTrue(new File(dir, "szdas/service.properties").isFile());
		assertTrue(new File(dir, "szdas/seg0").list().length > 10);
		assertTrue(fm.isShowing());
		assertEquals("2", value("select count(*) from TB_systemLog where 操作内容 = '备份了系统'"));
	}
}
