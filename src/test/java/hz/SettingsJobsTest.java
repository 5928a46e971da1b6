/*
 * Drives the system-settings dialogs through the Swing UI against one fresh database, then checks
 * the effect of each setting: rows stored in the settings tables, the fields of the entry form,
 * where attached files land, log paging and auto-increment numbering. setUp builds one category
 * and two box libraries once for the whole class and keeps their table suffixes in lib and
 * otherLib. Each test reaches its dialog through setting or entryForm, and tearDown closes every
 * window afterwards. The database is not rebuilt between tests, so rows written by one test stay
 * visible to later tests, and log counts whatever rows already exist.
 */
package hz;

import static hz.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import hz.model.StaticVariable;
import hz.ui.FrmMain;
import hz.ui.archManager.PnlArchInsert;
import hz.ui.archManager.PnlTableInsert;
import hz.ui.archManager.insertModel.FrmInsertModel;
import hz.ui.sys.DiaAddQuickInsertValue;
import hz.ui.sys.DiaDataRefer;
import hz.ui.sys.DiaDateMoveContrast;
import hz.ui.sys.DiaDefaultDate;
import hz.ui.sys.DiaDefaultValue;
import hz.ui.sys.DiaFtpManager;
import hz.ui.sys.DiaMoveSet;
import hz.ui.sys.DiaQuickInsert;
import hz.ui.sys.DiaQuickInsertValue;
import hz.ui.sys.DiaQuickSelect;
import hz.ui.sys.FrmLog;
import hz.ui.sys.FrmSystemSet;
import hz.ui.sys.PnlLog;
import hz.ui.sys.PnlSetProperty;
import hz.ui.sys.grow.DiaGrow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.Position;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** 原文路径、数据参照、快捷录入、默认值、默认日期、转库设置、日志、自增长, 及其在录入界面、原文存储和登录时的效果 */
class SettingsJobsTest {
	/**
	 * Table-name suffixes returned by newLibrary; the SQL in the tests builds table names as "TB_"
	 * + lib.
	 */
	static String lib, otherLib;

	@BeforeAll
	static void setUp() throws Exception {
		freshDb();
		PnlSetProperty psp = setProperty();
		newCategory(psp, "档案分类", "文书");
		lib = newLibrary(psp, "文书", "件盒库", "文书档案", "简化档案库(件盒)", "简化档案库(件盒)");
		// A second library built from the same template gives moveMappings a valid target and
		// gives grow a table that no test fills.
		otherLib = newLibrary(psp, "文书", "件盒二", "文书档案", "简化档案库(件盒)", "简化档案库(件盒)");
		closeAll();
	}

	@AfterEach
	void tearDown() throws Exception {
		// Closing every window after each test means the next test starts from the login without
		// dialogs left open.
		closeAll();
	}

	@Test
	void storeFolder() throws Exception {
		File base = new File("store-base").getAbsoluteFile();
		// mkdirs makes sure the folder exists before it is picked in the directory chooser.
		base.mkdirs();
		DiaFtpManager d = setting("设置原文路径", DiaFtpManager.class);
		choose(d, "浏览", base);
		// texts keeps only showing fields, in component order, so index 1 depends on the dialog's
		// layout.
		JTextField name = texts(d).get(1);
		set(name, "");
		// An empty folder name must be refused before a valid name is saved.
		assertEquals("保存失败。", press(d, "保存"));
		set(name, "原文1");
		assertEquals("保存成功。", press(d, "保存"));
		File store = new File(base, "原文1");
		// The stored path is the chosen base joined to the name with "/", kept in row 1 of TB_ftp,
		// and the folder itself must already exist.
		assertEquals(base + "/原文1", value("select IP地址 from TB_ftp where id = 1"));
		assertTrue(store.isDirectory());
		closeAll();
		// 修改界面里添加的原文存入这个文件夹
		FrmInsertModel f = entryForm(admin(), "件盒库");
		// A new record is added so the table has one row to reopen.
		click(f, "新增");
		PnlTableInsert pti = f.pti;
		// The supplier returns null until its condition holds; here it yields true once the table
		// shows the new row.
		waitFor(() -> pti.tb.getRowCount() == 1 ? true : null);
		click(f, "退出");
		SwingUtilities.invokeAndWait(() -> {
			Rectangle r = pti.tb.getCellRect(0, 0, true);
			// A release with click count 2 on cell (0,0) reopens the record, and shown then finds
			// the edit form.
			pti.tb.dispatchEvent(new MouseEvent(pti.tb, MouseEvent.MOUSE_RELEASED, 0, 0, r.x + 5, r.y + 5, 2, false, MouseEvent.BUTTON1));
		});
		FrmInsertModel u = shown(FrmInsertModel.class, null);
		File doc = new File("文件.txt").getAbsoluteFile();
		Files.writeString(doc.toPath(), "x");
		// Adding a file through the edit form's attachment panel stores it under <store>/<lib>.
		choose(u.pfile, "添加", doc);
		String id = value("select max(id) from TB_" + lib);
		// Polls until the library's subfolder holds exactly one file and returns that file.
		File saved = waitFor(() -> {
			String[] names = new File(store, lib).list();
			return names != null && names.length == 1 ? new File(store, lib + "/" + names[0]) : null;
		});
		assertTrue(saved.getName().startsWith(id + "-"));
		// The stored name starts with the record id and a dash, and hz_附件 lists each name followed
		// by a comma.
		assertEquals(saved.getName() + ",", value("select hz_附件 from TB_" + lib + " where id = ?", Integer.valueOf(id)));
	}

	@Test
	void referenceLists() throws Exception {
		DiaDataRefer d = setting("数据参照", DiaDataRefer.class);
		// An empty name is refused, a new name is accepted, and the same name again is reported as
		// existing.
		assertEquals("请填写参照名称", press(d, "添加"));
		set(d.jTextField1, "保管期限");
		assertEquals("添加成功!", press(d, "添加"));
		set(d.jTextField1, "保管期限");
		assertEquals("已存在的参照名称", press(d, "添加"));
		pick(d.jList1, "保管期限");
		// Each step pairs a content value with its expected message; the second "永久" hits the
		// duplicate check, so only two values are stored.
		String[][] steps = { { "永久", "添加成功!" }, { "30年", "添加成功!" }, { "永久", "已存在的内容" } };
		for (String[] step : steps) {
			set(d.jTextField2, step[0]);
			assertEquals(step[1], press(d, "添加参照内容"));
		}
		// Contents are kept as one comma-terminated string in the order they were added.
		assertEquals("永久,30年,", value("select 参照内容 from TB_datarefer where 参照名称 = '保管期限'"));
		closeAll();
		// The 保管期限 field of the entry form is expected to be a combo box fed from this list,
		// keeping the stored order.
		JComboBox<?> c = (JComboBox<?>) field(entryForm(admin(), "件盒库"), "保管期限");
		assertEquals(2, c.getItemCount());
		assertEquals("30年", c.getItemAt(1));
	}

	@Test
	void quickFields() throws Exception {
		DiaQuickInsert d = setting("快捷录入字段", DiaQuickInsert.class);
		click(d, "添加");
		input("文件题名");
		click(d, "添加");
		input("文件题名");
		// The second add of the same field name is refused with a message box.
		assertEquals("存在相同的字段，请重新输入！", answer(JOptionPane.OK_OPTION));
		click(d, "添加");
		input("");
		assertEquals("不能输入空值！", answer(JOptionPane.OK_OPTION));
		assertEquals("[文件题名]", d.defList.toString());
		closeAll();
		// The cached set is cleared first, so the assertion shows that opening the entry form
		// loads it again from the database.
		StaticVariable.quickInsert.clear();
		FrmInsertModel f = entryForm(admin(), "件盒库");
		assertTrue(StaticVariable.quickInsert.contains("文件题名"));
		rightClick(field(f, "文件编号"));
		// Right-clicking a field that is not in the list must not show the quick-select dialog.
		SwingUtilities.invokeAndWait(() -> assertFalse(Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof DiaQuickSelect && w.isShowing())));
		rightClick(field(f, "文件题名"));
		// The dialog opened from a listed field keeps that field as the target of the insert.
		assertSame(field(f, "文件题名"), shown(DiaQuickSelect.class, null).ifm.component);
	}

	@Test
	void quickValues() throws Exception {
		// The quick-insert field is inserted with SQL, so only the values dialog is driven through
		// the UI.
		sql("insert into TB_quickInsertField(字段名称) values ('责任者')");
		DiaQuickInsertValue d = setting("快捷录入值", DiaQuickInsertValue.class);
		// An empty key is refused in a message box while the add dialog stays open, so the same
		// dialog v is filled next.
		DiaAddQuickInsertValue v = addQuickValue(d, "", "");
		assertEquals("请输入快捷录入标识！", answer(JOptionPane.OK_OPTION));
		set(v.jTextField1, "通知");
		assertEquals("请输入快捷录入内容！", press(v, "确定"));
		set(v.jTextArea1, "关于开会的通知");
		click(v, "确定");
		// The dialog is disposed only after a complete entry is accepted.
		waitFor(() -> v.isDisplayable() ? null : true);
		// A second entry with the key 通知 is refused, and defList still holds one key.
		addQuickValue(d, "通知", "x");
		assertEquals("已经存在相同的快捷标识！", answer(JOptionPane.OK_OPTION));
		assertEquals("[通知]", d.defList.toString());
		closeAll();
		FrmInsertModel f = entryForm(admin(), "件盒库");
		JTextComponent t = (JTextComponent) field(f, "责任者");
		rightClick(t);
		DiaQuickSelect q = shown(DiaQuickSelect.class, null);
		assertEquals("[通知]", q.defList.toString());
		// Picking the key fills the field with the stored text and closes the selector.
		pick(q.jList, "通知");
		waitFor(() -> "关于开会的通知".equals(t.getText()) ? true : null);
		assertFalse(q.isDisplayable());
	}

	@Test
	void defaultValues() throws Exception {
		DiaDefaultValue d = setting("默认值", DiaDefaultValue.class);
		click(d, "添加");
		// Each add asks twice, first for the field name and then for its default value.
		input("全宗号");
		input("Z001");
		click(d, "添加");
		input("机构问题");
		input("办公室");
		click(d, "添加");
		input("全宗号");
		// A repeated field name is refused at the first prompt, so no value prompt follows.
		assertEquals("存在相同的字段名称，请重新输入！", answer(JOptionPane.OK_OPTION));
		pick(d.jList, "全宗号");
		click(d, "删除");
		// Closing the confirmation with CLOSED_OPTION cancels the delete, so 全宗号 stays.
		assertEquals("确定要删除吗?", answer(JOptionPane.CLOSED_OPTION));
		click(d, "添加");
		input("密级");
		input("");
		// An empty default value is refused, and 密级 is not added.
		assertEquals("不能输入空值！", answer(JOptionPane.OK_OPTION));
		// defList shows each entry as "name → value" in the order it was added.
		assertEquals("[全宗号 → Z001, 机构问题 → 办公室]", d.defList.toString());
		closeAll();
		FrmInsertModel f = entryForm(admin(), "件盒库");
		assertEquals("Z001", text(f, "全宗号"));
		assertEquals("办公室", text(f, "机构问题"));
	}

	@Test
	void defaultDates() throws Exception {
		DiaDefaultDate d = setting("默认日期", DiaDefaultDate.class);
		// Each step is an input and its expected message, or null when the add succeeds without a
		// message box; the last two steps hit the duplicate and empty checks.
		String[][] steps = { { "成文日期", null }, { "录入时间", null }, { "成文日期", "存在相同的字段名称，请重新输入！" }, { "", "不能输入空值！" } };
		for (String[] step : steps) {
			click(d, "添加");
			input(step[0]);
			if (step[1] != null) {
				assertEquals(step[1], answer(JOptionPane.OK_OPTION));
			}
		}
		pick(d.jList, "录入时间");
		click(d, "删除");
		// The first delete is cancelled by closing the box, so two dates remain.
		assertEquals("确定要删除吗?", answer(JOptionPane.CLOSED_OPTION));
		SwingUtilities.invokeAndWait(() -> assertEquals(2, d.defList.size()));
		click(d, "删除");
		// The second delete is confirmed with YES, and the list drops to one entry.
		assertEquals("确定要删除吗?", answer(JOptionPane.YES_OPTION));
		waitFor(() -> d.defList.size() == 1 ? true : null);
		assertEquals("成文日期", value("select 字段名称 from TB_defaultDate"));
		closeAll();
		FrmInsertModel f = entryForm(admin(), "件盒库");
		// A default-date field is filled with today's date as BASIC_ISO_DATE (yyyyMMdd, for
		// example 20250102); the removed 录入时间 stays empty.
		assertEquals(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), text(f, "成文日期"));
		assertEquals("", text(f, "录入时间"));
	}

	@Test
	void moveMappings() throws Exception {
		// Field lists are stored as comma-terminated strings; the second row uses "99" as its
		// source, which is not a library suffix here.
		String move = "insert into TB_dateMoveContrast(原始库,目标库,原始库字段,目标库字段) values (?,?,'文件编号,文件题名,','文件编号,文件题名,')";
		sql(move, lib, otherLib);
		sql(move, "99", otherLib);
		DiaMoveSet d = setting("转库设置", DiaMoveSet.class);
		assertEquals("[件盒库 → 件盒二]", d.defList.toString());
		// Only the mapping with a real source is listed, and one row remains in the table once the
		// dialog has loaded.
		assertEquals("1", value("select count(*) from TB_dateMoveContrast"));
		// Edit without a selection only shows a message.
		assertEquals("请选择要修改的转库！", press(d, "修改"));
		SwingUtilities.invokeAndWait(() -> d.jList.setSelectedIndex(0));
		click(d, "修改");
		DiaDateMoveContrast c = shown(DiaDateMoveContrast.class, null);
		assertEquals("[文件编号, 文件题名]", c.defList1.toString());
		SwingUtilities.invokeAndWait(() -> c.jList1.setSelectedIndex(0));
		// Three getParent steps go from the list to the panel that holds it (viewport, scroll
		// pane, panel), so the 删除 of that side is clicked.
		click(c.jList1.getParent().getParent().getParent(), "删除");
		// Removing one source field leaves 1 source field against 2 target fields, which save
		// refuses.
		assertEquals("请保持原始库和目标库的字段数量相等", press(c, "保存"));
		SwingUtilities.invokeAndWait(() -> c.jList2.setSelectedIndex(0));
		click(c.jList2.getParent().getParent().getParent(), "删除");
		click(c, "保存");
		assertEquals("确定要修改吗?", answer(JOptionPane.YES_OPTION));
		assertEquals("保存成功！", answer(JOptionPane.OK_OPTION));
		// After 文件编号 is removed on both sides, each list reads "文件题名,", and the SQL || joins them
		// with "|".
		assertEquals("文件题名,|文件题名,", value("select 原始库字段 || '|' || 目标库字段 from TB_dateMoveContrast"));
	}

	@Test
	void log() throws Exception {
		// 填到140条, 登录和打开日志再写几条: 共2页, 第1页末行(R=100)是填充的, 第2页首行是最新的"查看了日志"
		for (int i = Integer.parseInt(value("select count(*) from TB_systemLog")); i < 140; i++) {
			// The loop starts from the rows already in the log, such as logins by earlier tests,
			// and tops the table up to 140.
			sql("insert into TB_systemLog(操作人,操作时间,主机名,IP地址,操作内容) values ('张三','20250102030405','pc','1.2.3.4','填充')");
		}
		PnlLog p = setting("查看日志", FrmLog.class).pl;
		int count = Integer.parseInt(value("select count(*) from TB_systemLog"));
		waitFor(() -> p.tableModel != null && p.tableModel.getRowCount() == 100 && p.pnp.pageNumber.getItemCount() == 2 ? true : null);
		// row reads table row 0; the stored time 20250102030405 is shown as 2025-01-02 03:04:05.
		assertEquals("[100, 张三, 2025-01-02 03:04:05, pc, 1.2.3.4, 填充]", row(p));
		SwingUtilities.invokeAndWait(() -> p.pnp.pageNumber.setSelectedItem(2));
		// Page 2 holds the rows after the first 100; with 143 rows it shows 43.
		waitFor(() -> p.tableModel.getRowCount() == count - 100 ? true : null);
		String host = InetAddress.getLocalHost().getHostName();
		// The host name is quoted with Pattern.quote, so any regex characters in it match
		// literally.
		assertTrue(row(p).matches("\\[" + count + ", admin, \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d, " + Pattern.quote(host) + ", .*, 查看了日志]"), row(p));
	}

	@Test
	void grow() throws Exception {
		DiaGrow d = setting("自增长设置", DiaGrow.class);
		// An empty growth field is refused; the same name then gives success and then the
		// duplicate message.
		assertEquals("请填写增长字段", press(d, "添加增长字段"));
		for (String m : new String[] { "添加成功!", "已存在的增长字段" }) {
			set(d.jTextField1, "件号");
			assertEquals(m, press(d, "添加增长字段"));
		}
		pick(d.jList1, "件号");
		set(d.jTextField2, "年度");
		assertEquals("添加成功!", press(d, "添加参照字段"));
		// 参照字段 is stored comma-terminated, so it ends with "年度,".
		assertTrue(value("select 参照字段 from TB_grow where 增长字段 = '件号'").endsWith("年度,"));
		closeAll();
		// growMap is cleared, so the assertion shows that the entry form reloads the mapping.
		StaticVariable.growMap.clear();
		FrmInsertModel f = entryForm(admin(), "件盒二");
		assertTrue(StaticVariable.growMap.get("件号").contains("年度"));
		// No test writes records into 件盒二, so numbering starts at 1.
		assertEquals("1", text(f, "件号"));
		JTextComponent year = (JTextComponent) field(f, "年度");
		set(year, "2026");
		click(f, "新增");
		// Once a record with year 2026 is saved, the next number for 2026 is 2.
		waitFor(() -> "2".equals(text(f, "件号")) ? true : null);
		set(year, "2025");
		SwingUtilities.invokeAndWait(() -> {
			// Firing focusLost on the year field makes the form number 件号 again for 2025, which
			// has no records yet, giving 1.
			for (FocusListener l : year.getFocusListeners()) {
				l.focusLost(new FocusEvent(year, FocusEvent.FOCUS_LOST));
			}
		});
		assertEquals("1", text(f, "件号"));
	}

	/** 以 admin 登录, 打开 系统设置 并点按钮 name, 返回打开的窗口 */
	static <T extends Window> T setting(String name, Class<T> type) throws Exception {
		click(admin(), "系统设置");
		click(shown(FrmSystemSet.class, null), name);
		return shown(type, null);
	}

	/** 点按钮, 等它弹出的消息框并确定, 返回其文字 */
	static String press(Container c, String name) {
		click(c, name);
		return answer(JOptionPane.OK_OPTION);
	}

	/** 档案著录 → 点资源库 lib → 录入, 返回录入界面 */
	static FrmInsertModel entryForm(FrmMain fm, String lib) throws Exception {
		JLabel l = shown(JLabel.class, "档案著录");
		// One MOUSE_RELEASED with click count 1 at (1,1) is sent to the label, the way a real
		// click ends.
		SwingUtilities.invokeLater(() -> l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
		PnlArchInsert pai = shown(PnlArchInsert.class, null);
		// The tree has to be showing before its rows are searched.
		waitFor(() -> pai.archTree != null && pai.archTree.isShowing() ? true : null);
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < pai.archTree.getRowCount(); i++) {
				// Only visible rows are scanned, and the click lands 5 pixels inside the bounds of
				// the matching row.
				if (lib.equals(pai.archTree.getPathForRow(i).getLastPathComponent().toString())) {
					Rectangle r = pai.archTree.getRowBounds(i);
					pai.archTree.dispatchEvent(new MouseEvent(pai.archTree, MouseEvent.MOUSE_RELEASED, 0, 0, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
				}
			}
		});
		// waitFor returns the table panel pt once the click has created it.
		click(waitFor(() -> pai.pt), "录入");
		FrmInsertModel f = shown(FrmInsertModel.class, null);
		// Waits until the field array is non-null, so field can iterate it.
		waitFor(() -> f.pfield.pifj.object);
		return f;
	}

	/**
	 * Each entry pairs a field name at index 0 with its component at index 1; an unknown name
	 * fails the test with that name.
	 */
	static JComponent field(FrmInsertModel f, String name) {
		for (Object[] o : f.pfield.pifj.object) {
			if (name.equals(o[0])) {
				return (JComponent) o[1];
			}
		}
		throw new AssertionError(name);
	}

	static String text(FrmInsertModel f, String name) {
		// The cast works only for fields shown as text components; a combo-box field throws
		// ClassCastException.
		return ((JTextComponent) field(f, name)).getText();
	}

	static void set(JTextComponent t, String s) throws Exception {
		SwingUtilities.invokeAndWait(() -> t.setText(s));
	}

	static void rightClick(JComponent c) throws Exception {
		// A MOUSE_PRESSED with popupTrigger true and BUTTON3 at (5,5) is the right click the field
		// listens for.
		SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3)));
	}

	/** 像用户一样用鼠标点列表里的 value */
	static void pick(JList<?> list, Object value) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// getNextMatch returns the first item from index 0 whose text starts with the value,
			// ignoring case; the press with BUTTON1_DOWN_MASK and then the release select it.
			int i = list.getNextMatch(value.toString(), 0, Position.Bias.Forward);
			Rectangle r = list.getCellBounds(i, i);
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_RELEASED, 0, 0, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
		});
	}

	/** 点 c 里的按钮 name, 在弹出的文件选择框里选 file 并确定 */
	static void choose(Container c, String name, File file) {
		click(c, name);
		JFileChooser fc = shown(JFileChooser.class, null);
		SwingUtilities.invokeLater(() -> {
			fc.setSelectedFiles(new File[] { file });
			// approveSelection closes the chooser with the file, and the wait below returns once
			// it is hidden.
			fc.approveSelection();
		});
		waitFor(() -> fc.isShowing() ? null : true);
	}

	/** 等一个输入框, 填入 text 并确定 */
	static void input(String text) {
		JOptionPane op = pane();
		SwingUtilities.invokeLater(() -> {
			// Setting the input value and then the value OK closes the pane as if the text had
			// been typed and confirmed.
			op.setInputValue(text);
			op.setValue(JOptionPane.OK_OPTION);
		});
		waitFor(() -> op.isShowing() ? null : true);
	}

	/**
	 * Opens the add dialog, sets the key and the content in one EDT call and confirms; the dialog
	 * is returned so the caller can check whether it stayed open.
	 */
	static DiaAddQuickInsertValue addQuickValue(DiaQuickInsertValue d, String key, String value) throws Exception {
		click(d, "添加");
		DiaAddQuickInsertValue v = shown(DiaAddQuickInsertValue.class, null);
		SwingUtilities.invokeAndWait(() -> {
			v.jTextField1.setText(key);
			v.jTextArea1.setText(value);
		});
		click(v, "确定");
		return v;
	}

	/** 日志表第一行的各列 */
	static String row(PnlLog p) {
		List<Object> l = new ArrayList<>();
		for (int i = 0; i < p.tableModel.getColumnCount(); i++) {
			// Reads row 0 only, so the model must hold at least one row.
			l.add(p.tableModel.getValueAt(0, i));
		}
		return l.toString();
	}

	static List<JTextField> texts(Container c) {
		List<JTextField> l = new ArrayList<>();
		// Recurses depth-first in component order, does not look inside a JTextField, and skips
		// fields that are not showing.
		for (Component x : c.getComponents()) {
			if (x instanceof JTextField && x.isShowing()) {
				l.add((JTextField) x);
			} else if (x instanceof Container) {
				l.addAll(texts((Container) x));
			}
		}
		return l;
	}
}
