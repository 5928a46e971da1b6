/*
 * Drives the data-import screens end to end against fixtures built once in a temporary directory:
 * an Excel workbook with two sheets, an Access file, FoxPro .dbf and .dbc tables, an attachment
 * file, and an in-memory Derby database that the server option reaches through a registered JDBC
 * driver. Each test opens the import panel through system settings and changes Swing state only
 * inside invokeAndWait. It uses waitFor, whose supplier returns null until a condition holds,
 * because lists and preview rows arrive from other threads. The helpers chain as choose, preview,
 * then 确定 for the contrast panel, and browse, then map to pick a target library and pair the
 * fields one to one. Outcomes are checked through prompt texts and SQL on the TB_ table of the
 * library created in setUp.
 */
package hz;

import static hz.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import hz.ui.sys.FrmSystemSet;
import hz.ui.use.DiaErrorPrompt;
import hz.ui.use.DiaImportContrast;
import hz.ui.use.PnlImport;
import hz.ui.use.PnlImportContrast;
import hz.ui.use.importui.DiaBrowseTree;
import hz.ui.use.importui.DiaFind;
import hz.ui.use.importui.PnlFind;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FilePermission;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.healthmarketscience.jackcess.ColumnBuilder;
import com.healthmarketscience.jackcess.Database;

/** 数据导入 (文件和服务器数据源、查询、字段对照后导入、查看错误数据) */
class ImportJobsTest {
	/**
	 * Shared by all tests and the helpers; every fixture file, and the attachment folder 原文, is
	 * resolved against it.
	 */
	@TempDir
	static Path dir;
	/**
	 * Identifier returned by newLibrary; the tests use it in the table name TB_ + lib and in the
	 * attachment folder files/ + lib.
	 */
	static String lib;

	@BeforeAll
	static void setUp() throws Exception {
		freshDb();
		hz.ui.sys.PnlSetProperty psp = setProperty();
		newCategory(psp, "档案分类", "综合");
		lib = newLibrary(psp, "综合", "收发文", "文书档案", "简化档案库(件盒)", "简化档案库(件盒)");
		// Windows opened while creating the category and library are closed before any test opens
		// its own.
		closeAll();
		jxl.write.WritableWorkbook wb = jxl.Workbook.createWorkbook(dir.resolve("来文.xls").toFile());
		// The second row's year is text rather than a number; errorData expects that row in the
		// error file. Rows 1 and 4 share a title, so they are duplicates under title-based dedupe.
		sheet(wb, "收文", "id,文件题名,责任者,年度", "1,关于防汛的通知,县水利局,2023", "2,年度工作总结,县档案馆,二〇二三年度及跨年度文件",
				"3,档案移交的函,县档案馆,2024", "4,关于防汛的通知,县水利局,2023");
		sheet(wb, "发文", "id,文件题名,责任者,年度", "11,档案工作会议通知,档案局,2024", "12,安全检查通报,档案局,2024", "13,外包管理办法,档案局,2025");
		wb.write();
		wb.close();
		Database db = Database.create(dir.resolve("旧库.mdb").toFile());
		db.createTable("文书", Arrays.asList(new ColumnBuilder("编号").setSQLType(Types.VARCHAR).toColumn(),
				new ColumnBuilder("题名").setSQLType(Types.VARCHAR).toColumn()));
		db.getTable("文书").addRow("21", "人事任免决定");
		db.getTable("文书").addRow("22", "财务审计报告");
		db.close();
		// The last field holds a single space, which the value padding makes blank; the preview
		// shows it as an empty trailing cell.
		dbf("目录.dbf", "ID,责任者,年度,备用", "31,保管科,2021, ", "32,利用科,2022, ");
		// The catalog names one table with a .dbf beside it and one without, so only 目录 should be
		// listed.
		dbf("档案.dbc", "OBJECTTYPE,OBJECTNAME", "Database,Database", "Table,目录", "Table,没有此表");
		// The folder is named after source id 12, which is the 安全检查通报 row of sheet 发文; importData
		// checks that this file's text reaches that record's attachment.
		Files.createDirectories(dir.resolve("原文/12"));
		Files.writeString(dir.resolve("原文/12/正文.txt"), "通报正文");
		// 本机没有 SQL Server: jTDS 连不上 127.0.0.1:3433 后, DriverManager 把连接串交给这个驱动, 它连内存里的 Derby 库
		DriverManager.registerDriver(new TestServer());
		// create=true is needed only on this first connection; TestServer reconnects to the same
		// in-memory database without it. 年度 is an int column, so numeric conditions can be tested
		// against it.
		try (Connection c = DriverManager.getConnection("jdbc:derby:memory:src;create=true"); Statement s = c.createStatement()) {
			s.execute("create table 收文 (编号 varchar(10), 文件题名 varchar(100), 年度 int)");
			s.execute("insert into 收文 values ('S1', '关于春季防火的通知', 2023), ('S2', '年度工作总结', 2024), ('S3', '人事任免决定', 2022)");
		}
	}

	@AfterEach
	void tearDown() throws Exception {
		// Closes every window after each test so that the next openImport starts from the admin
		// window again.
		closeAll();
	}

	@Test
	void fileSources() throws Exception {
		PnlImport pi = openImport();
		click(pi, "确定");
		assertEquals("请先浏览一个导入文件", answer(JOptionPane.OK_OPTION));
		choose(pi, "来文.xls");
		// Sheet names are listed in workbook order, which sheet() sets by appending each new sheet
		// at the end.
		assertEquals("[收文, 发文]", pi.defList.toString());
		click(pi, "确定");
		assertEquals("请先选择一个表", answer(JOptionPane.OK_OPTION));
		assertEquals("[id,文件题名,责任者,年度, 11,档案工作会议通知,档案局,2024, 12,安全检查通报,档案局,2024, 13,外包管理办法,档案局,2025]",
				preview(pi, "发文"));
		choose(pi, "旧库.mdb");
		assertEquals("[编号,题名, 21,人事任免决定, 22,财务审计报告]", preview(pi, "文书"));
		// FoxPro 表: 每个字段都有标题; .dbc 列出它旁边有 .dbf 文件的表
		choose(pi, "目录.dbf");
		assertEquals("[ID,责任者,年度,备用, 31,保管科,2021,, 32,利用科,2022,]", preview(pi, "目录.dbf"));
		choose(pi, "档案.dbc");
		assertEquals("[目录.dbf]", pi.defList.toString());
		assertEquals("[ID,责任者,年度,备用, 31,保管科,2021,, 32,利用科,2022,]", preview(pi, "目录.dbf"));
		Files.writeString(dir.resolve("说明.txt"), "");
		choose(pi, "说明.txt");
		// A file with any other extension is refused with a prompt, after which the file chooser
		// is shown again; cancelling it leaves the path field empty.
		assertEquals("导入数据的格式只能为(.xls .mdb .dbf .dbc)", answer(JOptionPane.OK_OPTION));
		JFileChooser again = shown(JFileChooser.class, null);
		SwingUtilities.invokeAndWait(again::cancelSelection);
		assertEquals("", pi.jTextField1.getText());
	}

	@Test
	void servers() throws Exception {
		PnlImport pi = openImport();
		// The second radio button switches to the server source and reveals the query button,
		// which file sources do not offer.
		SwingUtilities.invokeAndWait(pi.jRadioButton2::doClick);
		assertTrue(pi.btnFind.isVisible());
		click(pi, "连接");
		assertEquals("请填写服务器IP地址", answer(JOptionPane.OK_OPTION));
		// 256 is outside the 0–255 range of an IPv4 octet, so the address is rejected before any
		// connection is tried.
		SwingUtilities.invokeAndWait(() -> pi.jTextField2.setText("127.0.0.256"));
		click(pi, "连接");
		assertEquals("错误的IP地址", answer(JOptionPane.OK_OPTION));
		connect(pi, "src");
		assertEquals("[收文]", pi.defList.toString());
		assertEquals("[编号,文件题名,年度, S1,关于春季防火的通知,2023, S2,年度工作总结,2024, S3,人事任免决定,2022]", preview(pi, "收文"));
		// With the third radio button chosen, the same fields no longer produce a URL the
		// registered test driver accepts, so the connection fails.
		SwingUtilities.invokeAndWait(pi.jRadioButton3::doClick);
		click(pi, "连接");
		assertEquals("连接不到服务器，请重试", answer(JOptionPane.OK_OPTION));
	}

	@Test
	void conditionQuery() throws Exception {
		PnlImport pi = openImport();
		SwingUtilities.invokeAndWait(pi.jRadioButton2::doClick);
		click(pi, "查询");
		assertEquals("请先连接数据源", answer(JOptionPane.OK_OPTION));
		connect(pi, "src");
		preview(pi, "收文");
		click(pi, "查询");
		PnlFind pf = shown(DiaFind.class, null).pf;
		click(pf, "查询");
		assertEquals("您还没添加条件", answer(JOptionPane.OK_OPTION));
		click(pf, "添加");
		assertEquals("请选择一个字段", answer(JOptionPane.OK_OPTION));
		// An empty value is refused for 年度 because the column is numeric.
		condition(pf, "并且", "年度", "大于", "");
		assertEquals("请填写数字类型的条件", answer(JOptionPane.OK_OPTION));
		condition(pf, "并且", "年度", "大于", "2023");
		condition(pf, "并且", "年度", "大于", "2023");
		assertEquals("已存在相同的条件", answer(JOptionPane.OK_OPTION));
		condition(pf, "或者", "文件题名", "包含", "通知");
		waitFor(() -> pf.defList.size() == 2 ? true : null);
		// The first condition is shown without its conjunction; only later ones are prefixed with
		// 或者 or 并且.
		assertEquals("[年度 大于 2023, 或者 文件题名 包含 通知]", pf.defList.toString());
		Object old = pi.tableModel;
		click(pf, "查询");
		waitFor(() -> pi.tableModel != old && pi.tableModel.getRowCount() > 0 ? true : null);
		// Worked case for 年度 > 2023 or a title containing 通知: S1 (2023, contains 通知) and S2 (2024)
		// match, while S3 (2022, no 通知) is dropped.
		assertEquals("[编号,文件题名,年度, S1,关于春季防火的通知,2023, S2,年度工作总结,2024]", settled(pi));
	}

	@Test
	void importData() throws Exception {
		PnlImportContrast pic = contrast(openImport(), "发文");
		click(pic, "开始");
		// Before a target is chosen the two field lists differ in length, so the import is
		// refused.
		assertEquals("请保持数据源和目标库的字段数量相等", answer(JOptionPane.OK_OPTION));
		DiaBrowseTree dbt = browse(pic);
		click(dbt, "确定");
		assertEquals("请选选择一个目标库", answer(JOptionPane.OK_OPTION));
		clickTree(() -> dbt.pbt.archTree, "综合");
		click(dbt, "确定");
		// Choosing the category node instead of a library is refused with its own prompt.
		assertEquals("你选择的是分类,请选选择一个目标库", answer(JOptionPane.OK_OPTION));
		map(pic, dbt);
		// With this checkbox selected, the import also copies the attachment for source row 12,
		// which the lines below read back.
		SwingUtilities.invokeAndWait(() -> pic.jCheckBox1.setSelected(true));
		click(pic, "开始");
		assertEquals("成功导入3条数据", answer(JOptionPane.OK_OPTION));
		assertEquals("档案局|2025", value("select 责任者 || '|' || 年度 from TB_" + lib + " where 文件题名 = '外包管理办法'"));
		String files = value("select hz_附件 from TB_" + lib + " where 文件题名 = '安全检查通报'");
		// hz_附件 holds a comma-separated list of stored file names, resolved under files/ plus the
		// library id; the first one must contain the text written in setUp.
		assertEquals("通报正文", Files.readString(new File("files/" + lib, files.split(",")[0]).toPath()));
		// 再导入一次, 按文件题名排重
		closeAll();
		PnlImportContrast again = contrast(openImport(), "发文");
		map(again, browse(again));
		selectAdd(again, "文件题名");
		selectAdd(again, "文件题名");
		assertEquals("已经存在相同的字段", answer(JOptionPane.OK_OPTION));
		click(again, "开始");
		// All three 发文 titles are already present from the first import, so 0 are added and 3 are
		// skipped, leaving the count for 档案局 at 3.
		assertEquals("成功导入0条数据,排重掉3条数据", answer(JOptionPane.OK_OPTION));
		assertEquals("3", value("select count(*) from TB_" + lib + " where 责任者 = '档案局'"));
		// 数据源字段名与目标库字段名不同: 题名 → 文件题名, 按题名排重
		closeAll();
		// Seeds a title that matches one source row, so the dedupe below has something to skip.
		sql("insert into TB_" + lib + "(文件题名) values ('人事任免决定')");
		PnlImport pi = openImport();
		choose(pi, "旧库.mdb");
		preview(pi, "文书");
		click(pi, "确定");
		PnlImportContrast other = shown(DiaImportContrast.class, null).pic;
		DiaBrowseTree otherBrowse = browse(other);
		clickTree(() -> otherBrowse.pbt.archTree, "收发文");
		click(otherBrowse, "确定");
		waitFor(() -> other.defList2.size() > 20 ? true : null);
		// Drops 编号 from the source side and every target field except 文件题名, leaving one source
		// column paired with one target column of a different name.
		SwingUtilities.invokeAndWait(() -> {
			other.jList1.setSelectedValue("编号", false);
			nth(other, "删除", 0).doClick();
			other.jList2.setSelectionInterval(0, other.defList2.size() - 1);
			other.jList2.removeSelectionInterval(other.defList2.indexOf("文件题名"), other.defList2.indexOf("文件题名"));
			nth(other, "删除", 1).doClick();
		});
		assertEquals("[题名]=[文件题名]", other.defList1 + "=" + other.defList2);
		selectAdd(other, "题名");
		click(other, "开始");
		// Dedupe on 题名 compares against 文件题名: 人事任免决定 matches the seeded row and is skipped, while
		// 财务审计报告 is imported.
		assertEquals("成功导入1条数据,排重掉1条数据", answer(JOptionPane.OK_OPTION));
		assertEquals("1", value("select count(*) from TB_" + lib + " where 文件题名 = '财务审计报告'"));
	}

	@Test
	void errorData() throws Exception {
		// Source rows are 收文, including two with the same title and one with a text year, so both
		// dedupe and error reporting occur.
		PnlImportContrast pic = contrast(openImport(), "收文");
		map(pic, browse(pic));
		// 对照顺序与数据源列的顺序不同: 错误文件的各行按标题的顺序写
		SwingUtilities.invokeAndWait(() -> {
			pic.jList1.setSelectedIndex(2);
			nth(pic, "↑", 0).doClick();
			pic.jList2.setSelectedIndex(2);
			nth(pic, "↑", 1).doClick();
		});
		selectAdd(pic, "文件题名");
		click(pic, "开始");
		DiaErrorPrompt dep = shown(DiaErrorPrompt.class, null);
		assertEquals("[4, 2, 1, 1]", Arrays.toString(dep.count));
		// The error workbook is read from a fixed absolute path; its first row is the header and
		// its second row the source row whose year is not a number.
		jxl.Workbook wb = jxl.Workbook.getWorkbook(new File("C:/hz_error/error.xls"));
		for (int r = 0; r < 2; r++) {
			assertEquals(r == 0 ? "id|文件题名|年度|责任者" : "2|年度工作总结|二〇二三年度及跨年度文件|县档案馆",
					String.join("|", Arrays.stream(wb.getSheet(0).getRow(r)).map(c -> c.getContents()).toArray(String[]::new)));
		}
		wb.close();
		// 查看错误数据交给桌面打开: 安全管理器在真正启动外部程序前拦下
		List<String> opened = new java.util.concurrent.CopyOnWriteArrayList<>();
		// Only an execute permission checked from inside Desktop.open is refused, and the attempt
		// is recorded first; every other permission check passes, so the rest of the test keeps
		// running.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
				if (p instanceof FilePermission && p.getActions().contains("execute")) {
					for (StackTraceElement e : new Throwable().getStackTrace()) {
						if (e.getClassName().equals("java.awt.Desktop") && e.getMethodName().equals("open")) {
							opened.add("open");
							throw new SecurityException("测试中不打开");
						}
					}
				}
			}
		});
		try {
			click(dep, "查看错误数据");
			// Waits until the open attempt has been recorded, which proves the button handed the
			// error file to the desktop.
			waitFor(() -> opened.isEmpty() ? null : true);
		} finally {
			// Removed in finally so that a failed wait does not leave the manager installed for
			// later tests.
			System.setSecurityManager(null);
		}
	}

	static PnlImport openImport() throws Exception {
		// Each test reaches the import panel through the system settings window, rather than
		// creating PnlImport directly.
		click(admin(), "系统设置");
		click(shown(FrmSystemSet.class, null), "数据导入");
		return shown(PnlImport.class, null);
	}

	/** 点 选择, 在文件对话框里选 dir 下的 name 并确认 */
	static void choose(PnlImport pi, String name) throws Exception {
		click(pi, "选择");
		JFileChooser fc = shown(JFileChooser.class, null);
		SwingUtilities.invokeAndWait(() -> {
			fc.setSelectedFile(dir.resolve(name).toFile());
			fc.approveSelection();
		});
		// A .txt file is refused with a prompt, so no table list ever appears and waiting for one
		// would never end.
		if (name.endsWith("txt")) {
			return;
		}
		// Waits for the path field to end with this file's name as well, so that a list left over
		// from a previously chosen file does not count as loaded.
		waitFor(() -> pi.defList.size() > 0 && pi.jTextField1.getText().endsWith(name) ? true : null);
		// 表名在事件线程上逐个加入: 等这次处理走完, 列表才是完整的
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	/** 像鼠标一样在数据表列表里点 table, 等预览换成新表, 返回标题和各行 */
	static String preview(PnlImport pi, String table) throws Exception {
		Object old = pi.tableModel;
		// Toggling the adjusting flag delivers the final selection event as a non-adjusting one,
		// the same as a mouse release.
		SwingUtilities.invokeAndWait(() -> {
			pi.jList1.setValueIsAdjusting(true);
			pi.jList1.setSelectedValue(table, true);
			pi.jList1.setValueIsAdjusting(false);
		});
		// Compares with the model held before selecting, because a new table gets a new model; the
		// row count check avoids reading it while still empty.
		waitFor(() -> pi.tableModel != old && pi.tableModel.getRowCount() > 0 ? true : null);
		return settled(pi);
	}

	/** 数据由另一线程逐行加入: 等行数不再变化 */
	static String settled(PnlImport pi) throws Exception {
		// Samples the row count, sleeps one second, and repeats until a sample equals the count
		// after the sleep, so each call takes at least one second.
		int n;
		do {
			n = pi.tableModel.getRowCount();
			Thread.sleep(1000);
		} while (n != pi.tableModel.getRowCount());
		return rows(pi);
	}

	static String rows(PnlImport pi) {
		// The first entry is the title row, and each later entry is one table row, both joined
		// with commas; List.toString then yields the bracketed form the assertions compare.
		List<String> rows = new ArrayList<>(List.of(String.join(",", pi.title)));
		for (int r = 0; r < pi.tableModel.getRowCount(); r++) {
			List<String> cells = new ArrayList<>();
			for (int c = 0; c < pi.tableModel.getColumnCount(); c++) {
				// String.valueOf turns a null cell into the text "null" instead of throwing.
				cells.add(String.valueOf(pi.tableModel.getValueAt(r, c)));
			}
			rows.add(String.join(",", cells));
		}
		return rows.toString();
	}

	static void connect(PnlImport pi, String db) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			pi.jTextField2.setText("127.0.0.1");
			pi.jTextField3.setText(db);
			pi.jTextField4.setText("sa");
			pi.jTextField5.setText("pw");
		});
		click(pi, "连接");
		waitFor(() -> pi.defList.size() > 0 ? true : null);
	}

	static void condition(PnlFind pf, String and, String field, String op, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The 包含 operator takes its text from the first field and every other operator from
			// the second.
			pf.jComboBox1.setSelectedItem(and);
			pf.jComboBox2.setSelectedItem(field);
			pf.jComboBox3.setSelectedItem(op);
			(op.equals("包含") ? pf.jTextField1 : pf.jTextField2).setText(text);
		});
		click(pf, "添加");
	}

	/** 预览 来文.xls 的 sheet, 点 确定, 返回对照面板 */
	static PnlImportContrast contrast(PnlImport pi, String sheet) throws Exception {
		choose(pi, "来文.xls");
		preview(pi, sheet);
		click(pi, "确定");
		return shown(DiaImportContrast.class, null).pic;
	}

	static DiaBrowseTree browse(PnlImportContrast pic) {
		// Returns as soon as the tree dialog is shown; its library list may still be loading.
		click(pic, "浏览");
		return shown(DiaBrowseTree.class, null);
	}

	/** 选目标库, 对比, 删去数据源的 id 和目标库多出的字段, 使两边一一对应 */
	static void map(PnlImportContrast pic, DiaBrowseTree dbt) throws Exception {
		clickTree(() -> dbt.pbt.archTree, "收发文");
		click(dbt, "确定");
		// More than 20 target fields means the chosen library's field list has finished loading.
		waitFor(() -> pic.defList2.size() > 20 ? true : null);
		click(pic, "对比");
		// After 对比 the source list ends with id, which has no counterpart in the target, so it is
		// removed next.
		waitFor(() -> "id".equals(pic.defList1.lastElement()) ? true : null);
		SwingUtilities.invokeAndWait(() -> {
			pic.jList1.setSelectedValue("id", false);
			nth(pic, "删除", 0).doClick();
			// Removes every target field from index 3 onward, keeping only the first three.
			pic.jList2.setSelectionInterval(3, pic.defList2.size() - 1);
			nth(pic, "删除", 1).doClick();
			// Moving index 2 up turns [文件题名, 责任者, 年度] into [文件题名, 年度, 责任者], as the next assertion
			// checks; the ↓ press then restores the first order, so both move buttons are
			// exercised.
			pic.jList1.setSelectedIndex(2);
			nth(pic, "↑", 0).doClick();
		});
		assertEquals("[文件题名, 年度, 责任者]", pic.defList1.toString());
		SwingUtilities.invokeAndWait(() -> nth(pic, "↓", 0).doClick());
		assertEquals("[文件题名, 责任者, 年度]=[文件题名, 责任者, 年度]", pic.defList1 + "=" + pic.defList2);
	}

	static void selectAdd(PnlImportContrast pic, String field) throws Exception {
		SwingUtilities.invokeAndWait(() -> pic.pc.jComboBox1.setSelectedItem(field));
		click(pic.pc, "添加");
	}

	/** c 里文字为 text 的第 n 个按钮(按组件顺序: 数据源、目标库、数据查重) */
	static AbstractButton nth(Container c, String text, int n) {
		List<AbstractButton> found = new ArrayList<>();
		collect(c, text, found);
		return found.get(n);
	}

	static void collect(Component c, String text, List<AbstractButton> found) {
		// Buttons are matched by their exact text, and the search goes depth first through the
		// component tree, so n counts buttons in that order.
		if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
			found.add((AbstractButton) c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				collect(child, text, found);
			}
		}
	}

	static void sheet(jxl.write.WritableWorkbook wb, String name, String... rows) throws Exception {
		// Passing the current sheet count as the index appends the new sheet after the existing
		// ones.
		jxl.write.WritableSheet s = wb.createSheet(name, wb.getNumberOfSheets());
		for (int r = 0; r < rows.length; r++) {
			String[] cells = rows[r].split(",");
			for (int c = 0; c < cells.length; c++) {
				// Each value is written as a text label, so numbers such as 2023 are stored as
				// strings.
				s.addCell(new jxl.write.Label(c, r, cells[c]));
			}
		}
	}

	/** FoxPro 表(.dbf/.dbc 同一格式): 字符型字段, 字段名按本机字符集 (javadbf 0.4.0 按它读字段名), 值按 GBK */
	static void dbf(String name, String names, String... rows) throws Exception {
		String[] fields = names.split(",");
		// Worked sizes for four fields: the header is 33 + 32 × 4 = 161 bytes, each record is 1 +
		// 40 × 4 = 161 bytes, and two rows need 161 + 322 + 1 = 484 bytes.
		int header = 33 + 32 * fields.length, record = 1 + 40 * fields.length;
		ByteBuffer b = ByteBuffer.allocate(header + record * rows.length + 1).order(ByteOrder.LITTLE_ENDIAN);
		b.put(new byte[] { 3, 124, 1, 1 }).putInt(rows.length).putShort((short) header).putShort((short) record).position(32);
		for (String f : fields) {
			int p = b.position();
			// Each field descriptor takes 32 bytes; its name starts at the beginning and the type
			// byte follows at offset 11.
			b.put(f.getBytes()).position(p + 11);
			// Every field is declared as character type 'C' with width 40, which matches the fixed
			// 40-byte values written below.
			b.put((byte) 'C').putInt(0).put((byte) 40).position(p + 32);
		}
		b.put((byte) 0x0d);
		for (String r : rows) {
			// Each record starts with one flag byte written as a space before its field values.
			b.put((byte) ' ');
			for (String v : r.split(",")) {
				// Copies the GBK bytes into a 40-byte slot and pads the rest with spaces, so a
				// value shorter than 40 bytes still fills its field.
				byte[] value = Arrays.copyOf(v.getBytes("GBK"), 40);
				Arrays.fill(value, v.getBytes("GBK").length, 40, (byte) ' ');
				b.put(value);
			}
		}
		// The single spare byte allocated in the size calculation holds this final 0x1a.
		Files.write(dir.resolve(name), b.put((byte) 0x1a).array());
	}

	/** 测试用的"SQL Server": 接 jTDS 的连接串, 连到内存里的 Derby 库 src */
	static class TestServer implements Driver {
		public Connection connect(String url, Properties info) throws java.sql.SQLException {
			// Returns null for any URL it does not accept, so DriverManager moves on to other
			// drivers; accepted URLs reuse the in-memory database created in setUp.
			return acceptsURL(url) ? DriverManager.getConnection("jdbc:derby:memory:src") : null;
		}

		public boolean acceptsURL(String url) {
			// Only the host, port and database name are checked; any properties after that
			// semicolon are ignored.
			return url.startsWith("jdbc:jtds:sqlserver://127.0.0.1:3433;DatabaseName=src;");
		}

		public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) { return new DriverPropertyInfo[0]; }
		public int getMajorVersion() { return 1; }
		public int getMinorVersion() { return 0; }
		public boolean jdbcCompliant() { return false; }
		public Logger getParentLogger() { return Logger.getGlobal(); }
	}
}
