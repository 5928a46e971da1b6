/*
 * End-to-end Swing tests of the archive entry screen on a fresh database with three 文书 libraries:
 * a box library, a case library and an in-case library. setUp creates these once, together with a
 * default value, a default date, a reference list, a growth rule and a quick-insert entry. Before
 * each test the box library is reset to records A001 to A003, with two jpg attachments on disk for
 * A002. The static helpers open the screen, wait for table contents, tick rows, send synthetic
 * mouse events, and read form fields and database values; ArchiveFileJobsTest imports them.
 */
package hz;

import static hz.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import hz.model.StaticVariable;
import hz.model.table.pnlFieldSearch;
import hz.ui.archManager.DiaDateMoveContrast;
import hz.ui.archManager.DiaGroup;
import hz.ui.archManager.DiaSort;
import hz.ui.archManager.FrmArchInsert;
import hz.ui.archManager.PnlTableInsert;
import hz.ui.archManager.batch.DiaPreview;
import hz.ui.archManager.batch.PnlBatchUpdate;
import hz.ui.archManager.find.aj.DiaFindAJ;
import hz.ui.archManager.find.jh.DiaFindJH;
import hz.ui.archManager.find.jn.DiaFindJN;
import hz.ui.archManager.fj.DiaPrintFile;
import hz.ui.archManager.fj.FrmFj;
import hz.ui.archManager.insertModel.FrmInsertModel;
import hz.ui.archManager.move.DiaSelectTree;
import hz.ui.sys.DiaQuickSelect;
import hz.ui.sys.PnlSetProperty;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.function.Supplier;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** 档案著录的资源库表格和目录(件盒库、案卷库、卷内库) */
class ArchiveJobsTest {
	/**
	 * Option value handed to answer when a message dialog is acknowledged with OK.
	 */
	static final int OK = JOptionPane.OK_OPTION;
	/**
	 * Treeids of the three libraries, then the ids of records A001 to A003, which are set again
	 * before every test.
	 */
	static String jh, aj, jn, a1, a2, a3;

	@BeforeAll
	static void setUp() throws Exception {
		freshDb();
		PnlSetProperty psp = setProperty();
		newCategory(psp, "档案分类", "文书");
		jh = newLibrary(psp, "文书", "件盒库", "文书档案", "简化档案库(件盒)", "简化档案库(件盒)");
		aj = newLibrary(psp, "文书", "案卷库", "文书档案", "传统档案库(案卷)", "传统档案库(案卷)");
		jn = newLibrary(psp, "文书", "卷内库", "文书档案", "传统档案库(卷内)", "传统档案库(卷内)");
		closeAll();
		// Both static maps are emptied before new growth and quick-insert rows are written; insert
		// and quickInsert depend on those rows.
		StaticVariable.growMap.clear();
		StaticVariable.quickInsert.clear();
		// Defaults checked in insert: 全宗号 prefilled as Q1, 录入时间 as today's date, and 保管期限 offered
		// as two choices.
		sql("insert into TB_defaultValue(字段名称,默认值) values ('全宗号','Q1')");
		sql("insert into TB_defaultDate(字段名称) values ('录入时间')");
		sql("insert into TB_datarefer(参照名称,参照内容) values ('保管期限','永久,长期')");
		// Growth rule for 件号 with 盒号 as its reference field; insert expects the form to propose 3.
		sql("insert into TB_grow(增长字段,参照字段) values ('件号','盒号,')");
		sql("insert into TB_quickInsertField(字段名称) values ('责任者')");
		sql("insert into TB_quickInsert(快捷标识,值) values ('bgs','办公室')");
	}

	/** 件盒库三条目录(A002 有两张jpg原文), 卷内库空, 无分组排序和转库对照 */
	@BeforeEach
	void rows() throws Exception {
		// Clears rows and attachment folders of all three libraries, the user's grouping and
		// sorting, and the transfer field mapping, so no test sees another's changes.
		for (String t : new String[] { jh, aj, jn }) {
			sql("delete from TB_" + t);
			FileUtils.deleteQuietly(new File("files/" + t));
		}
		sql("update TB_user_1 set 分组 = null, 排序 = null");
		sql("delete from TB_dateMoveContrast");
		a1 = rec(jh, "A001", "通知一", "1", "1");
		a2 = rec(jh, "A002", "通知二", "1", "2");
		a3 = rec(jh, "A003", "通知三", "2", "1");
		// The attachment list is comma-terminated, the same format every later assertion on hz_附件
		// uses, and the image files it names are written to disk next.
		sql("update TB_" + jh + " set hz_附件 = 'x-1.jpg,x-2.jpg,' where id = ?", Integer.valueOf(a2));
		image("files/" + jh + "/x-1.jpg");
		image("files/" + jh + "/x-2.jpg");
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
	}

	/**
	 * Each record has year 2020 and 全宗号 Q1; the new id is taken as max(id) right after the insert.
	 */
	static String rec(String lib, String no, String title, String box, String item) throws Exception {
		sql("insert into TB_" + lib + "(文件编号,文件题名,年度,盒号,件号,全宗号) values (?,?,'2020',?,?,'Q1')", no, title, box, item);
		return value("select max(id) from TB_" + lib);
	}

	static void image(String path) throws Exception {
		new File(path).getParentFile().mkdirs();
		// Writes a blank 40x30 RGB image in the format named by the extension, so x-1.jpg is
		// written as jpg.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), path.substring(path.lastIndexOf('.') + 1), new File(path));
	}

	/** 登录, 点主窗口标签 label, 在树上点资源库 lib, 等表格有 rows 行 */
	static PnlTableInsert open(String label, String lib, int rows) throws Exception {
		// Logs in as admin, then clicks the main-window label; lib is the text of the tree node.
		label(admin(), label);
		FrmArchInsert fai = shown(FrmArchInsert.class, null);
		clickTree(() -> fai.pai.archTree, lib);
		return loaded(fai.pai, rows);
	}

	static PnlTableInsert open(int rows) throws Exception {
		// Shortcut for the box library under 档案著录.
		return open("档案著录", "件盒库", rows);
	}

	static PnlTableInsert loaded(hz.ui.archManager.PnlArchInsert pai, int rows) {
		// Ready means the panel and its row header exist and the model has the expected row count.
		// pai.pt is read on every check because switching libraries replaces it.
		return waitFor(() -> pai.pt != null && pai.pt.rowNumberHeader != null
				&& pai.pt.tableModel.getRowCount() == rows ? pai.pt : null);
	}

	static void rowsAre(PnlTableInsert pti, String... nos) {
		// Compares the 文件编号 column in display order, so the order is checked as well as the set.
		waitFor(() -> pti.tb != null && Arrays.asList(nos).equals(column(pti.tb, "文件编号")) ? true : null);
	}

	static java.util.List<String> column(JTable tb, String name) {
		java.util.List<String> l = new java.util.ArrayList<>();
		// The column is looked up by header name in the column model, so its position follows
		// column moves; String.valueOf turns a null cell into "null".
		int c = tb.getColumnModel().getColumnIndex(name);
		for (int i = 0; i < tb.getRowCount(); i++) {
			l.add(String.valueOf(tb.getValueAt(i, c)));
		}
		return l;
	}

	static int row(PnlTableInsert pti, String id) {
		for (int i = 0; i < pti.rowNumberHeader.getRowCount(); i++) {
			// Matches the id held in column 0 of the row header and returns that view row, or
			// fails the test when the id is not shown.
			if (id.equals(pti.rowNumberHeader.getValueAt(i, 0))) {
				return i;
			}
		}
		throw new AssertionError(id);
	}

	static void tick(PnlTableInsert pti, String... ids) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < pti.rowNumberHeader.getRowCount(); i++) {
				// Every row is set, ticked only when its id is listed, so tick(pti) with no ids
				// clears all ticks.
				pti.rowNumberHeader.setValueAt(Arrays.asList(ids).contains(pti.rowNumberHeader.getValueAt(i, 0)), i, 2);
			}
		});
	}

	/** 在 c 上发一个鼠标事件; 位置 r 在事件线程上取, 与表格当时的列宽一致 */
	static void mouse(Component c, int type, Supplier<Rectangle> rect, int clicks, int button) {
		SwingUtilities.invokeLater(() -> {
			Rectangle r = rect.get();
			// Runs later on the event thread, so the rectangle matches the current column widths;
			// the point is 5 pixels in and halfway down.
			c.dispatchEvent(new MouseEvent(c, type, 0, 0, r.x + 5, r.y + r.height / 2, clicks, false, button));
		});
	}

	/** 单击(1)或双击(2)id 为 id 的目录行 */
	static void clickRow(PnlTableInsert pti, String id, int clicks) {
		// A release with count 1 selects a case row (caseToFiles), and count 2 opens the edit form
		// (edit, attachments).
		mouse(pti.tb, MouseEvent.MOUSE_RELEASED, () -> pti.tb.getCellRect(row(pti, id), 1, true), clicks, MouseEvent.BUTTON1);
	}

	static FrmInsertModel form(PnlTableInsert pti) {
		FrmInsertModel f = shown(FrmInsertModel.class, null);
		// The form counts as ready once its field array exists and the window is showing.
		waitFor(() -> f.pfield.pifj.object != null && f.isShowing() ? true : null);
		return f;
	}

	static JComponent field(Object[][] object, String name) {
		for (Object[] o : object) {
			// object holds {field name, component} pairs, and the first pair with the name wins.
			if (name.equals(o[0])) {
				return (JComponent) o[1];
			}
		}
		throw new AssertionError(name);
	}

	static String text(Object[][] object, String name) {
		JComponent c = field(object, name);
		// Combo boxes give their selected item; any other component is read as a text component.
		return c instanceof JComboBox ? String.valueOf(((JComboBox<?>) c).getSelectedItem()) : ((JTextComponent) c).getText();
	}

	static void set(Object[][] object, String name, String v) throws Exception {
		// Only works for text fields; combo boxes are set directly with setSelectedItem in the
		// tests.
		SwingUtilities.invokeAndWait(() -> ((JTextComponent) field(object, name)).setText(v));
	}

	static String db(String lib, String col, String id) throws Exception {
		return value("select " + col + " from TB_" + lib + " where id = ?", Integer.valueOf(id));
	}

	@Test
	void openArchives() throws Exception {
		PnlTableInsert pti = open(3);
		assertEquals("档案管理", pti.pai.fai.getTitle());
		assertEquals(jh, pti.treeid);
		// containsAll ignores order, unlike rowsAre.
		assertTrue(column(pti.tb, "文件编号").containsAll(Arrays.asList("A001", "A002", "A003")));
		clickTree(() -> pti.pai.archTree, "卷内库");
		assertEquals(jn, loaded(pti.pai, 0).treeid);
	}

	@Test
	void browse() throws Exception {
		// A soft-deleted record, marked with hz_删除 = 1, is left out, so only A003 and A002 are
		// listed, newest id first.
		sql("update TB_" + jh + " set hz_删除 = 1 where id = ?", Integer.valueOf(a1));
		PnlTableInsert pti = open(2);
		rowsAre(pti, "A003", "A002");
		waitFor(() -> "数量:2".equals(pti.message.getText()) ? true : null);
		// Column 3 of the row header shows 有 for records that have attachments and "" otherwise.
		assertEquals("有", pti.rowNumberHeader.getValueAt(row(pti, a2), 3));
		assertEquals("", pti.rowNumberHeader.getValueAt(row(pti, a3), 3));
		// The attachment column stays in the table but has zero width.
		assertEquals(0, pti.tb.getColumnModel().getColumn(pti.tb.getColumnModel().getColumnIndex("HZ_附件")).getWidth());
		JTable h = pti.rowNumberHeader;
		// Clicking the header of row-header column 2 ticks every row.
		mouse(h.getTableHeader(), MouseEvent.MOUSE_CLICKED, () -> h.getTableHeader().getHeaderRect(2), 1, MouseEvent.BUTTON1);
		waitFor(() -> Boolean.TRUE.equals(h.getValueAt(0, 2)) && Boolean.TRUE.equals(h.getValueAt(1, 2)) ? true : null);
		// Exercises TableRowResizer: a press at height-1 falls in row 0's border band, giving
		// offset -1, and a drag to height+19 sets the row to height+20.
		Rectangle r = h.getCellRect(0, 1, true);
		SwingUtilities.invokeAndWait(() -> {
			h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_PRESSED, 0, 0, 5, r.height - 1, 1, false, MouseEvent.BUTTON1));
			h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_DRAGGED, 0, 0, 5, r.height + 19, 1, false, MouseEvent.BUTTON1));
		});
		assertEquals(r.height + 20, pti.tb.getRowHeight(0));
		// Two rows fit on one page, so both paging buttons only report that the boundary is
		// reached.
		click(pti.pnp, "下一页");
		assertEquals("当前已经是最后一页", answer(OK));
		click(pti.pnp, "上一页");
		assertEquals("当前已经是第一页", answer(OK));
	}

	@Test
	void caseToFiles() throws Exception {
		String c1 = null;
		for (String n : new String[] { "1", "2" }) {
			sql("insert into TB_" + aj + "(全宗号,年度,案卷标题,案卷号) values ('Q1','2020',?,?)", "案卷" + n, n);
			// c1 keeps the id of the first case, 案卷号 1.
			c1 = c1 == null ? value("select max(id) from TB_" + aj) : c1;
		}
		// Two in-case records belong to case 1 and one belongs to case 2.
		for (String[] v : new String[][] { { "J1", "1" }, { "J2", "1" }, { "J3", "2" } }) {
			sql("insert into TB_" + jn + "(文件编号,案卷号) values (?,?)", v[0], v[1]);
		}
		PnlTableInsert pti = open("档案著录", "案卷库", 2);
		// Selecting case 1 loads its in-case records into the lower tab: J2 and J1, but not J3.
		clickRow(pti, c1, 1);
		PnlTableInsert in = waitFor(() -> pti.pai.jTabbedPane2.getTabCount() == 1
				? (PnlTableInsert) pti.pai.jTabbedPane2.getComponentAt(0) : null);
		assertEquals(jn, in.treeid);
		rowsAre(in, "J2", "J1");
		waitFor(() -> in.isShowing() ? true : null);
	}

	@Test
	void refreshAndFind() throws Exception {
		PnlTableInsert pti = open(3);
		click(pti, "查找");
		DiaFindJH df = shown(DiaFindJH.class, null);
		set(df.pf.pff.object, "文件题名", "通知二");
		click(df, "查找");
		// The find leaves only A002; 刷新 then shows all three again, newest first.
		rowsAre(pti, "A002");
		click(pti, "刷新");
		rowsAre(pti, "A003", "A002", "A001");
		closeAll();
		// Each library type opens its own find dialog class.
		clickFind("案卷库", DiaFindAJ.class);
		clickFind("卷内库", DiaFindJN.class);
	}

	static void clickFind(String lib, Class<? extends Component> dialog) throws Exception {
		PnlTableInsert pti = open("档案著录", lib, 0);
		click(pti, "查找");
		shown(dialog, null);
		closeAll();
	}

	@Test
	void headerFilter() throws Exception {
		PnlTableInsert pti = open(3);
		javax.swing.table.JTableHeader th = pti.tb.getTableHeader();
		// A double-click on the 文件题名 header opens a pnlFieldSearch inside the header.
		mouse(th, MouseEvent.MOUSE_CLICKED, () -> th.getHeaderRect(pti.tb.getColumnModel().getColumnIndex("文件题名")), 2,
				MouseEvent.BUTTON1);
		pnlFieldSearch titleFilter = waitFor(() -> find(th, pnlFieldSearch.class, null));
		SwingUtilities.invokeAndWait(() -> {
			titleFilter.txt.setText("二");
			// postActionEvent acts like pressing Enter, which starts the search.
			titleFilter.txt.postActionEvent();
		});
		rowsAre(pti, "A002");
		// The active filter shows as a label in pti.p; its first child is a button that removes
		// the filter and hides that panel.
		JLabel chip = waitFor(() -> pti.p.isShowing() ? find(pti.p, JLabel.class, "(文件题名 包含 二)　 ") : null);
		SwingUtilities.invokeAndWait(() -> ((javax.swing.AbstractButton) chip.getComponent(0)).doClick());
		rowsAre(pti, "A003", "A002", "A001");
		assertFalse(pti.p.isVisible());
		// A003 becomes 2021, so condition option 3 with 2020 on 年度 leaves only A003.
		sql("update TB_" + jh + " set 年度 = '2021' where id = ?", Integer.valueOf(a3));
		mouse(th, MouseEvent.MOUSE_CLICKED, () -> th.getHeaderRect(pti.tb.getColumnModel().getColumnIndex("年度")), 2, MouseEvent.BUTTON1);
		pnlFieldSearch yearFilter = waitFor(() -> find(th, pnlFieldSearch.class, null));
		SwingUtilities.invokeAndWait(() -> {
			yearFilter.listTj.get(3).doClick();
			yearFilter.txt.setText("2020");
			yearFilter.txt.postActionEvent();
		});
		rowsAre(pti, "A003");
		waitFor(() -> "数量:1".equals(pti.message.getText()) ? true : null);
		// 或者 joins the conditions with or; a soft-deleted row that matches stays out
		sql("update TB_" + jh + " set hz_删除 = 1 where id = ?", Integer.valueOf(rec(jh, "A009", "通知二", "9", "9")));
		mouse(th, MouseEvent.MOUSE_CLICKED, () -> th.getHeaderRect(pti.tb.getColumnModel().getColumnIndex("文件题名")), 2,
				MouseEvent.BUTTON1);
		pnlFieldSearch orFilter = waitFor(() -> find(th, pnlFieldSearch.class, null));
		// rbtnOr is private, so it is reached by reflection.
		java.lang.reflect.Field or = pnlFieldSearch.class.getDeclaredField("rbtnOr");
		or.setAccessible(true);
		SwingUtilities.invokeAndWait(() -> {
			try {
				((javax.swing.AbstractButton) or.get(orFilter)).doClick();
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			orFilter.txt.setText("二");
			orFilter.txt.postActionEvent();
		});
		// The or condition on 二 brings back A002 beside A003, while soft-deleted A009 stays out.
		rowsAre(pti, "A003", "A002");
	}

	@Test
	void insert() throws Exception {
		PnlTableInsert pti = open(3);
		click(pti, "录入");
		FrmInsertModel f = form(pti);
		Object[][] o = f.pfield.pifj.object;
		// Values come from setUp: Q1, today's date as yyyyMMdd, two 保管期限 choices, and 件号 3 from
		// the growth rule.
		assertEquals("Q1", text(o, "全宗号"));
		assertEquals(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()), text(o, "录入时间"));
		assertEquals(2, ((JComboBox<?>) field(o, "保管期限")).getItemCount());
		assertEquals("3", text(o, "件号"));
		set(o, "文件编号", "A004");
		set(o, "盒号", "2");
		set(o, "件号", "2");
		SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) field(o, "保管期限")).setSelectedItem("长期"));
		// 像在行号表上拖过第一行的下边线: 新增后拖过的行随之下移, 每行都有行高
		SwingUtilities.invokeAndWait(() -> {
			pti.rowNumberHeader.setRowHeight(0, 40);
			pti.tb.setRowHeight(0, 40);
		});
		click(f.pfield, "新增");
		rowsAre(pti, "A004", "A003", "A002", "A001");
		// The new record appears first, so the 40-pixel height moves with the old first row to
		// index 1, and the other rows keep the default 30.
		assertEquals(java.util.List.of(30, 40, 30, 30), java.util.List.of(pti.tb.getRowHeight(0), pti.tb.getRowHeight(1), pti.tb.getRowHeight(2), pti.tb.getRowHeight(3)));
		String id = value("select max(id) from TB_" + jh);
		assertEquals("长期", db(jh, "保管期限", id));
		assertEquals("Q1", db(jh, "全宗号", id));
		// After 新增 the form proposes 件号 3 again.
		waitFor(() -> "3".equals(text(o, "件号")) ? true : null);
		set(o, "成文日期", "2020年10月1日至2020年12月31日");
		click(f.pfield, "新增");
		// An empty invokeAndWait returns only after the events queued before it have been handled.
		run(() -> {
		});
		assertEquals(4, pti.tb.getRowCount());
	}

	/** 试用版: 库中(含已删除)超过100条时 新增 被拒绝 */
	@Test
	void trialLimit100() throws Exception {
		// Adds 97 records, T4 to T100, for 100 in total.
		for (int i = 4; i <= 100; i++) {
			rec(jh, "T" + i, "", "9", "" + i);
		}
		PnlTableInsert pti = open(100);
		click(pti, "录入");
		FrmInsertModel f = form(pti);
		click(f.pfield, "新增");
		// The first 新增 reaches 101 rows; the second is refused with the trial message, and the
		// count stays 101.
		waitFor(() -> "101".equals(valueQuiet("select count(*) from TB_" + jh)) ? true : null);
		click(f.pfield, "新增");
		assertEquals("当前使用系统版本为“试用”版本，只能录入100条数据！如需要“正式”版本，请联系电话：0100000000", answer(OK));
		assertEquals("101", value("select count(*) from TB_" + jh));
	}

	static String valueQuiet(String sql) {
		// Any exception becomes null, so a query that fails counts as not done yet inside waitFor
		// conditions.
		try {
			return value(sql);
		} catch (Exception ex) {
			return null;
		}
	}

	@Test
	void edit() throws Exception {
		PnlTableInsert pti = open(3);
		// A double-click opens A003, the top row. 上一条 is refused there, and 下一条 moves to A002 with
		// its two attachments.
		clickRow(pti, a3, 2);
		FrmInsertModel f = form(pti);
		Object[][] o = f.pfield.pifj.object;
		waitFor(() -> "A003".equals(text(o, "文件编号")) ? true : null);
		click(f.pfield, "上一条");
		assertEquals("当前已是第一条目录！", answer(OK));
		click(f.pfield, "下一条");
		waitFor(() -> "A002".equals(text(o, "文件编号")) && f.pfile.defList.size() == 2 ? true : null);
		set(o, "件号", "7");
		click(f.pfield, "修改");
		waitFor(() -> f.isDisplayable() ? null : true);
		// 件号 7 makes 档号 Q1-2020-1-7 from 全宗号, 年度, 盒号 and 件号. Attachments are renamed to
		// <id>-<档号>-<n>.<ext>; with a2 = 12, x-2.jpg becomes 12-Q1-2020-1-7-2.jpg.
		assertEquals("Q1-2020-1-7", db(jh, "档号", a2));
		String n = a2 + "-Q1-2020-1-7-";
		assertEquals(n + "1.jpg," + n + "2.jpg,", db(jh, "hz_附件", a2));
		assertTrue(new File("files/" + jh + "/" + n + "2.jpg").isFile());
		assertEquals("7", pti.tb.getValueAt(row(pti, a2), pti.tb.getColumnModel().getColumnIndex("件号")));
	}

	@Test
	void quickInsert() throws Exception {
		PnlTableInsert pti = open(3);
		click(pti, "录入");
		Object[][] o = form(pti).pfield.pifj.object;
		JComponent c = field(o, "责任者");
		mouse(c, MouseEvent.MOUSE_PRESSED, () -> new Rectangle(0, 0, 10, 10), 1, MouseEvent.BUTTON3);
		DiaQuickSelect q = shown(DiaQuickSelect.class, null);
		// 像键盘一样选中: 只有一个选定后的事件
		SwingUtilities.invokeAndWait(() -> q.jList.setSelectedValue("bgs", false));
		waitFor(() -> "办公室".equals(text(o, "责任者")) ? true : null);
	}

	@Test
	void attachments() throws Exception {
		// Source and download folders are resolved against the working directory.
		File in = new File("attachIn").getAbsoluteFile(), out = new File("attachOut").getAbsoluteFile();
		FileUtils.deleteQuietly(out);
		out.mkdirs();
		image(in + "/a.jpg");
		FileUtils.writeStringToFile(new File(in, "b.txt"), "b", "UTF-8");
		PnlTableInsert pti = open(3);
		clickRow(pti, a1, 2);
		FrmInsertModel f = form(pti);
		click(f.pfile, "查看");
		// With no attachment selected, 查看 asks for one.
		assertEquals("请选择要查看的附件", answer(OK));
		click(f.pfile, "添加");
		choose(new File(in, "a.jpg"), new File(in, "b.txt"));
		String n = a1 + "-Q1-2020-1-1-";
		waitFor(() -> f.pfile.defList.size() == 2 ? true : null);
		// The list shows names without the id prefix, while the database keeps the full names.
		assertEquals("Q1-2020-1-1-1.jpg", f.pfile.defList.get(0));
		assertEquals(n + "1.jpg," + n + "2.txt,", db(jh, "hz_附件", a1));
		assertTrue(new File("files/" + jh + "/" + n + "2.txt").isFile());
		// Creating <n>3.jpg beforehand makes the next added name clash, so that 添加 is refused.
		FileUtils.writeStringToFile(new File("files/" + jh + "/" + n + "3.jpg"), "", "UTF-8");
		click(f.pfile, "添加");
		choose(new File(in, "a.jpg"));
		assertEquals("出现相同的原文名称，不能添加，请查看当前目录是否是重复的！", answer(OK));
		SwingUtilities.invokeAndWait(() -> f.pfile.jList.setSelectedIndex(0));
		click(f.pfile, "下载");
		choose(out);
		assertEquals("下载完成!", answer(OK));
		assertTrue(new File(out, n + "1.jpg").isFile());
		SwingUtilities.invokeAndWait(() -> f.pfile.jList.setSelectedIndex(1));
		click(f.pfile, "删除");
		// Deleting list index 1 removes 2.txt from disk and from hz_附件.
		assertEquals("确定要删除选中的附件?", answer(JOptionPane.YES_OPTION));
		assertEquals("删除成功", answer(OK));
		assertFalse(new File("files/" + jh + "/" + n + "2.txt").exists());
		assertEquals(n + "1.jpg,", db(jh, "hz_附件", a1));
		// A file without an extension is added twice; the names have no extension and numbering
		// goes on at 2 and 3 after the deletion.
		FileUtils.writeStringToFile(new File(in, "readme"), "r", "UTF-8");
		click(f.pfile, "添加");
		choose(new File(in, "readme"));
		click(f.pfile, "添加");
		choose(new File(in, "readme"));
		run(() -> {
		});
		assertEquals(n + "1.jpg," + n + "2," + n + "3,", db(jh, "hz_附件", a1));
	}

	static void choose(File... files) throws Exception {
		JFileChooser fc = shown(JFileChooser.class, null);
		SwingUtilities.invokeAndWait(() -> {
			// Multi-select choosers get all the files, and single-select ones get only the first.
			if (fc.isMultiSelectionEnabled()) {
				fc.setSelectedFiles(files);
			} else {
				fc.setSelectedFile(files[0]);
			}
			fc.approveSelection();
		});
	}

	@Test
	void originals() throws Exception {
		// Switches A002's attachments to png files for this test only.
		sql("update TB_" + jh + " set hz_附件 = 'x-1.png,x-2.png,' where id = ?", Integer.valueOf(a2));
		image("files/" + jh + "/x-1.png");
		image("files/" + jh + "/x-2.png");
		PnlTableInsert pti = open(3);
		// 原文 is refused with no rows ticked, with two ticked, and for a record without
		// attachments.
		tick(pti);
		click(pti, "原文");
		assertEquals("请选择要查看的目录！", answer(OK));
		tick(pti, a1, a2);
		click(pti, "原文");
		assertEquals("只能查看一个目录！", answer(OK));
		tick(pti, a1);
		click(pti, "原文");
		assertEquals("没有原文！", answer(OK));
		tick(pti, a2);
		click(pti, "原文");
		FrmFj ff = shown(FrmFj.class, null);
		// The viewer's page combo lists both images, and 下一页 selects index 1.
		JComboBox<?> pages = waitFor(() -> ff.psi != null ? find(ff.psi, JComboBox.class, null) : null);
		waitFor(() -> pages.getItemCount() == 2 ? true : null);
		SwingUtilities.invokeAndWait(() -> ff.psi.btnNext_actionPerformed(null));
		waitFor(() -> pages.getSelectedIndex() == 1 ? true : null);
		SwingUtilities.invokeLater(() -> ff.psi.btnPrint_actionPerformed(null));
		DiaPrintFile p = shown(DiaPrintFile.class, null);
		waitFor(() -> p.lsImgModel.size() == 2 ? true : null);
		click(p, "打印");
		assertEquals("请选择电子文件后，才可以打印！", answer(OK));
		JList<?> list = find(p, JList.class, null);
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < 2; i++) {
				Rectangle r = list.getCellBounds(i, i);
				// Presses on both list cells mark the two images for printing.
				list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
						r.x + r.width / 2, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
			}
		});
		click(p, "打印");
		// 勾选的两张原文各送去打印一次, 这台机器没有打印机
		assertEquals("未找到打印机！", answer(OK));
		assertEquals("未找到打印机！", answer(OK));
		assertEquals("正在打印！", answer(OK));
	}

	@Test
	void delete() throws Exception {
		PnlTableInsert pti = open(3);
		// Deleting is soft: hz_删除 becomes 1 for A001 and A003, and only A002 stays listed.
		tick(pti);
		click(pti, "删除");
		assertEquals("请选择要删除的目录！", answer(OK));
		tick(pti, a1, a3);
		click(pti, "删除");
		assertEquals("确定要删除此目录吗？", answer(JOptionPane.YES_OPTION));
		rowsAre(pti, "A002");
		assertEquals("1", db(jh, "hz_删除", a1));
		assertEquals("1", db(jh, "hz_删除", a3));
		waitFor(() -> "数量:1".equals(pti.message.getText()) ? true : null);
	}

	/** 打开 批量修改, 选修改方式 tool, 选 所有数据 */
	static PnlBatchUpdate batch(PnlTableInsert pti, int tool) throws Exception {
		// 上一次的对话框在改完库之后才关掉, 等它关了再开新的
		waitFor(() -> Arrays.stream(java.awt.Window.getWindows())
				.anyMatch(w -> w.isShowing() && find(w, PnlBatchUpdate.class, null) != null) ? null : true);
		click(pti, "批量修改");
		PnlBatchUpdate b = shown(PnlBatchUpdate.class, null);
		SwingUtilities.invokeAndWait(() -> {
			// Selecting the tool index and releasing the mouse on the list switches the panel;
			// jRadioButton2 applies the change to all data.
			b.jList.setSelectedIndex(tool);
			b.jList.dispatchEvent(new MouseEvent(b.jList, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			b.jRadioButton2.setSelected(true);
		});
		return b;
	}

	static void run(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	@Test
	void batchUpdate() throws Exception {
		PnlTableInsert pti = open(3);
		PnlBatchUpdate designated = batch(pti, 0);
		run(() -> {
			// jRadioButton1 with no records chosen is refused; switching to all data lets the
			// change run.
			designated.jRadioButton1.setSelected(true);
			designated.pdc.jComboBox1.setSelectedItem("机构问题");
			designated.pdc.jTextField1.setText("综合");
		});
		click(designated, "添加");
		click(designated, "确定");
		assertEquals("  请选择记录！", answer(OK));
		run(() -> designated.jRadioButton2.setSelected(true));
		click(designated, "预览");
		shown(DiaPreview.class, null).dispose();
		click(designated, "确定");
		waitFor(() -> "综合".equals(valueQuiet("select min(机构问题) from TB_" + jh)) ? true : null);
		PnlBatchUpdate batchAdd = batch(pti, 1);
		run(() -> {
			batchAdd.pba.jComboBox1.setSelectedItem("文件编号");
			batchAdd.pba.jTextField1.setText("N");
			// With value N and count 2, two records end up with 文件编号 N, and they are deleted
			// before the next tool.
			batchAdd.pba.jTextField3.setText("2");
		});
		click(batchAdd, "添加");
		click(batchAdd, "确定");
		waitFor(() -> "2".equals(valueQuiet("select count(*) from TB_" + jh + " where 文件编号 = 'N'")) ? true : null);
		sql("delete from TB_" + jh + " where 文件编号 = 'N'");
		PnlBatchUpdate byPosition = batch(pti, 2);
		run(() -> {
			byPosition.pcp.jComboBox1.setSelectedItem("文件编号");
			byPosition.pcp.jTextField3.setText("1");
			byPosition.pcp.jTextField1.setText("C");
		});
		click(byPosition, "确定");
		// The position tool turns A001 into C001.
		waitFor(() -> "C001".equals(valueQuiet("select 文件编号 from TB_" + jh + " where id = " + a1)) ? true : null);
		PnlBatchUpdate byContent = batch(pti, 3);
		run(() -> {
			byContent.pcc.jComboBox1.setSelectedItem("文件编号");
			byContent.pcc.jTextField2.setText("C0");
			byContent.pcc.jTextField1.setText("D-");
		});
		click(byContent, "确定");
		// The content tool replaces C0 with D-, so A002, made C002 by the previous step, becomes
		// D-02.
		waitFor(() -> "D-02".equals(valueQuiet("select 文件编号 from TB_" + jh + " where id = " + a2)) ? true : null);
		PnlBatchUpdate merge = batch(pti, 4);
		run(() -> {
			merge.pm.jComboBox1.setSelectedItem("主题词");
			merge.pm.jTextField1.setText("/");
			merge.pm.jComboBox2.setSelectedItem("全宗号");
		});
		click(merge, "添加");
		run(() -> merge.pm.jComboBox2.setSelectedItem("盒号"));
		click(merge, "添加");
		click(merge, "确定");
		// Merge joins 全宗号 and 盒号 with / into 主题词, giving Q1/2 for A003 in box 2.
		waitFor(() -> "Q1/2".equals(valueQuiet("select 主题词 from TB_" + jh + " where id = " + a3)) ? true : null);
		PnlBatchUpdate sequence = batch(pti, 5);
		run(() -> {
			sequence.prs.jComboBox1.setSelectedItem("页数");
			sequence.prs.jTextField1.setText("1a0");
		});
		// Non-digits are dropped as they are typed, so 1a0 becomes 10.
		assertEquals("10", sequence.prs.jTextField1.getText());
		click(sequence, "确定");
		// 表格自上而下(id 降序)是 10, 11, 12, 库里也一样
		waitFor(() -> "10".equals(valueQuiet("select 页数 from TB_" + jh + " where id = " + a3))
				&& "12".equals(valueQuiet("select 页数 from TB_" + jh + " where id = " + a1)) ? true : null);
		PnlBatchUpdate format = batch(pti, 6);
		run(() -> {
			format.pcf.jComboBox1.setSelectedItem("件号");
			format.pcf.jTextField1.setText("3");
		});
		click(format, "确定");
		// The format tool with 3 pads 件号 to three digits, so 2 becomes 002.
		waitFor(() -> "002".equals(valueQuiet("select 件号 from TB_" + jh + " where id = " + a2)) ? true : null);
	}

	@Test
	void group() throws Exception {
		PnlTableInsert pti = open(3);
		click(pti, "分组");
		DiaGroup g = shown(DiaGroup.class, null);
		click(g, "保存分组");
		assertEquals("请先添加分组字段", answer(OK));
		run(() -> g.jComboBox1.setSelectedItem("盒号"));
		click(g, "添加");
		click(g, "保存分组");
		// The grouping is stored per library in TB_user_1 as 盒号, followed by a comma.
		waitFor(() -> "盒号,".equals(valueQuiet("select 分组 from TB_user_1 where treeid = '" + jh + "'")) ? true : null);
		clickTree(() -> pti.groupTree, "1");
		// Clicking group 1 shows only the box-1 records.
		rowsAre(pti, "A002", "A001");
	}

	@Test
	void sort() throws Exception {
		PnlTableInsert pti = open(3);
		click(pti, "排序");
		DiaSort d = shown(DiaSort.class, null);
		run(() -> {
			d.jComboBox1.setSelectedItem("文件编号");
			d.jRadioButton1.setSelected(true);
		});
		click(d, "添加");
		click(d, "保存排序");
		assertEquals("保存成功", answer(OK));
		// The ascending sort is saved as 文件编号 ↑, and refresh then lists A001 first; 撤销排序 sets the
		// setting back to null.
		assertEquals("文件编号 ↑,", value("select 排序 from TB_user_1 where treeid = ?", jh));
		click(pti, "刷新");
		rowsAre(pti, "A001", "A002", "A003");
		click(pti, "排序");
		click(shown(DiaSort.class, null), "撤销排序");
		assertEquals("撤销成功", answer(OK));
		assertNull(value("select 排序 from TB_user_1 where treeid = ?", jh));
	}

	@Test
	void move() throws Exception {
		PnlTableInsert pti = open(3);
		tick(pti);
		click(pti, "目录转库");
		assertEquals("请选择要转移的目录！", answer(OK));
		tick(pti, a2);
		click(pti, "目录转库");
		DiaSelectTree st = shown(DiaSelectTree.class, null);
		clickTree(() -> st.archTree, "件盒库");
		click(st, "确定");
		assertEquals("不要选择当前库作为目标库！", answer(OK));
		clickTree(() -> st.archTree, "卷内库");
		click(st, "确定");
		// A first transfer to a library asks for a field mapping.
		assertTrue(answer(OK).startsWith("第一次向目标库进行目录转库"));
		DiaDateMoveContrast m = shown(DiaDateMoveContrast.class, null);
		run(() -> {
			// Saving is refused while the two field lists differ in length, first with every
			// source field removed and again after a refresh; dropping 目录号 from the target list
			// makes them equal.
			m.jList1.setSelectionInterval(0, m.defList1.size() - 1);
			m.ddmca.getRemoveListener().actionPerformed(null);
		});
		click(m, "对比");
		click(m, "保存");
		assertEquals("请保持原始库和目标库的字段数量相等", answer(OK));
		run(() -> m.ddmca.getRefreshListener().actionPerformed(null));
		click(m, "对比");
		click(m, "保存");
		assertEquals("请保持原始库和目标库的字段数量相等", answer(OK));
		run(() -> {
			m.jList2.setSelectedValue("目录号", false);
			m.ddmca.getRemove2Listener().actionPerformed(null);
		});
		click(m, "保存");
		assertEquals("字段模版保存成功，可以去系统设置里修改！", answer(OK));
		// With the mapping saved, the same 确定 now transfers A002.
		click(st, "确定");
		assertEquals("完成!", answer(OK));
		String id = value("select max(id) from TB_" + jn);
		assertEquals("A002", db(jn, "文件编号", id));
		assertEquals("1", db(jn, "案卷号", id));
		// The copy gets a new id and 案卷号 1, and its attachments are renamed with that id and
		// Q1-2020-1-2, while the source record keeps its original names.
		String n = id + "-Q1-2020-1-2-";
		assertEquals(n + "1.jpg," + n + "2.jpg,", db(jn, "hz_附件", id));
		assertTrue(new File("files/" + jn + "/" + n + "2.jpg").isFile());
		assertEquals("x-1.jpg,x-2.jpg,", db(jh, "hz_附件", a2));
	}
}
