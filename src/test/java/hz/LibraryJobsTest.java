/*
 * Drives the system-settings screens through Swing to create and reject categories and libraries,
 * delete them with their tables and files, edit, hide and show library fields, pick the naming
 * fields of original files, and manage field and library templates. Each result is checked twice:
 * in the text of the pop-up it raises and in the database rows or the system catalog
 * (sys.systables, sys.syscolumns). Every test starts from freshDb, so row counts such as the trial
 * limits (four categories, three libraries) are reached from zero. The private helpers make every
 * UI change on the event thread and poll with waitFor before reading tables that reload
 * asynchronously.
 */
package hz;

import static hz.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import hz.model.RowNumberHeader;
import hz.model.SimpleTableModel;
import hz.ui.sys.DiaFieldTemplate;
import hz.ui.sys.DiaNewAddTemp;
import hz.ui.sys.DiaPropertyAddField;
import hz.ui.sys.DiaPropertyUpdateField;
import hz.ui.sys.FrmSystemSet;
import hz.ui.sys.PnlFieldTemplate;
import hz.ui.sys.PnlLibraryTemplate;
import hz.ui.sys.PnlSetProperty;
import hz.ui.sys.libraryPeoperty.DiaFileNameSet;
import hz.ui.sys.libraryPeoperty.DiaNewFl;
import hz.ui.sys.libraryPeoperty.DiaNewKu;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** 分类、资源库、库字段、原文名称、字段模版、库模版; 试用版的分类/资源库数量限制 */
class LibraryJobsTest {

	@BeforeEach
	void setUp() throws Exception {
		freshDb();
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
	}

	@Test
	void newCategories() throws Exception {
		PnlSetProperty psp = setProperty();
		// newLibrary and newCategory return the id as a string, so it is turned into an Integer to
		// match the typed id column.
		String id = newCategory(psp, "档案分类", "文书");
		assertEquals("[档案分类, 文书]", value("select path from TB_treeinfo where id = ? and pid = 1 and 类别 = '分类'", Integer.valueOf(id)));
		// A single blank gets the same message as an empty name, so the dialog treats
		// whitespace-only names as empty.
		assertEquals("请输入名称。", tryCategory(psp, " "));
		assertEquals("该名称已存在。", tryCategory(psp, "文书"));
		newCategory(psp, "档案分类", "科技");
		// The nested category under 科技 still counts toward the limit: with 文书, 科技, 图纸 and 声像 there
		// are four, so the fifth attempt is refused.
		newCategory(psp, "科技", "图纸");
		newCategory(psp, "档案分类", "声像");
		assertEquals("当前使用系统版本为“试用”版本，只能建立4个档案分类！如需要“正式”版本，请联系电话：010-55501234", tryCategory(psp, "第五"));
		// The count stays at 4, showing that the refused attempt wrote no row.
		assertEquals("4", value("select count(*) from TB_treeinfo where 类别 = '分类'"));
	}

	@Test
	void newLibraries() throws Exception {
		sql("insert into TB_user(用户名,密码,角色) values ('张三','1','管理员')");
		// The extra user row and a TB_user_2 table with TB_user_1's columns let the test confirm
		// at the end that a new library's field layout is also written to TB_user_2.
		sql("create table TB_user_2 (id int generated always as identity, treeid varchar(50), 功能权限 varchar(5000), 字段信息 varchar(5000), 分组 varchar(500), 排序 varchar(500))");
		PnlSetProperty psp = setProperty();
		newCategory(psp, "档案分类", "文书");
		String jh = newLibrary(psp, "文书", "件盒库", "文书档案", "简化档案库(件盒)", "简化档案库(件盒)");
		String sw = newLibrary(psp, "文书", "收文库", "文书档案", "收文登记库", "收文登记库");
		// The template passed in sets both the stored type and the default naming fields, here
		// four comma-terminated names.
		assertEquals("简化档案库(件盒)|全宗号,年度,盒号,件号,", value("select 档案类型 || '|' || 原文名称 from TB_treeinfo where id = ?", Integer.valueOf(jh)));
		assertEquals("23", value("select count(*) from TB_fieldsinfo where 表名 = ?", jh));
		assertEquals("请输入名称。", tryLibrary(psp, ""));
		assertEquals("该名称已存在。", tryLibrary(psp, "收文库"));
		String qt = newLibrary(psp, "文书", "其它库", "文书档案", "其它文件库", "无");
		// Passing 无 as the last argument records no field rows, yet the table still exists, as the
		// INTEGER column HZ_删除 checked below shows.
		assertEquals("0", value("select count(*) from TB_fieldsinfo where 表名 = ?", qt));
		assertEquals("VARCHAR(5000)", column(jh, "文件题名"));
		assertEquals("INTEGER", column(qt, "HZ_删除"));
		assertTrue(value("select 字段信息 from TB_user_1 where treeid = ?", sw).contains(">来文单位<"));
		assertTrue(value("select 字段信息 from TB_user_2 where treeid = ?", jh).contains(">文件题名<"));
		// The library limit is three and has its own message, distinct from the category one.
		assertEquals("当前使用系统版本为“试用”版本，只能建立3个档案资源库！如需要“正式”版本，请联系电话：000-0000-0000", tryLibrary(psp, "第四"));
		assertEquals("3", value("select count(*) from TB_treeinfo where 类别 = '资源库'"));
	}

	@Test
	void deleteLibrariesAndCategory() throws Exception {
		PnlSetProperty psp = setProperty();
		newCategory(psp, "档案分类", "文书");
		newCategory(psp, "档案分类", "科技");
		String jh = newLibrary(psp, "文书", "件盒库", "文书档案", "简化档案库(件盒)", "简化档案库(件盒)");
		String aj = newLibrary(psp, "科技", "案卷库", "文书档案", "传统档案库(案卷)", "传统档案库(案卷)");
		String jn = newLibrary(psp, "科技", "卷内库", "文书档案", "传统档案库(卷内)", "传统档案库(卷内)");
		// The permission string lists all three ids, each followed by a comma; after the deletions
		// it must be empty, so each deleted id is removed from it.
		sql("update TB_user set 权限 = ? where id = 1", jh + "," + aj + "," + jn + ",");
		// A one-byte file under files/<id> for each library shows that deletion also removes the
		// library's directory.
		for (String id : new String[] { jh, aj, jn }) {
			new File("files/" + id).mkdirs();
			Files.write(new File("files/" + id + "/1.pdf").toPath(), new byte[] { 1 });
		}
		clickNode(psp, "档案分类", MouseEvent.BUTTON3);
		// On the root node the delete item is disabled.
		assertFalse(psp.jmiDelete.isEnabled());
		menu(psp, "案卷库", psp.jmiDelete);
		// Deleting 案卷库 also removes 卷内库, as the prompt states; the 卷内 table is checked below.
		assertEquals("您确定要删除该库吗？案卷库和卷内库会连同一起删除！", answer(JOptionPane.OK_OPTION));
		assertEquals("删除成功!", answer(JOptionPane.OK_OPTION));
		menu(psp, "文书", psp.jmiDelete);
		assertEquals("您确定要删除该分类及分类下所有库吗？", answer(JOptionPane.CANCEL_OPTION));
		// After the cancel, the 件盒 table still has its 文件题名 column, so nothing was dropped.
		assertNotNull(column(jh, "文件题名"));
		menu(psp, "文书", psp.jmiDelete);
		answer(JOptionPane.OK_OPTION);
		assertEquals("删除成功!", answer(JOptionPane.OK_OPTION));
		// Only one row besides 科技 is left in the tree table once 文书 and its library are gone.
		assertEquals("1", value("select count(*) from TB_treeinfo where 分类名称 <> '科技'"));
		assertEquals("0", value("select count(*) from sys.systables where tablename in (?,?,?)", "TB_" + jh, "TB_" + aj, "TB_" + jn));
		assertEquals("0", value("select count(*) from TB_fieldsinfo"));
		assertEquals("0", value("select count(*) from TB_user_1"));
		assertEquals("", value("select 权限 from TB_user where id = 1"));
		// files must still exist and be empty; a missing directory would make list return null and
		// fail the comparison.
		assertArrayEquals(new String[0], new File("files").list());
	}

	@Test
	void fields() throws Exception {
		PnlSetProperty psp = setProperty();
		String id = receiving(psp);
		assertEquals("请填写字段名称!", tryField(psp, ""));
		assertEquals("字段名称中不能包含“符号”!", tryField(psp, "份数(2)"));
		assertEquals("字段名已存在!", tryField(psp, "文号"));
		// add defaults to 字符类型, which becomes VARCHAR(200) in the library table.
		add(psp, "经办人");
		assertEquals("VARCHAR(200)", column(id, "经办人"));
		assertTrue(layout(id).contains(">经办人<"));
		click(psp, "修改字段");
		assertEquals("请选择要修改的字段！", answer(JOptionPane.OK_OPTION));
		// Ticking two fields makes 修改字段 ask for exactly one.
		tick(psp, 17, "文号", "经办人");
		click(psp, "修改字段");
		assertEquals("请选择一个字段！", answer(JOptionPane.OK_OPTION));
		// 17 rows because 经办人 was added to the 16 template fields.
		assertEquals("修改成功!", modify(psp, () -> psp.tableModel, () -> psp.rowNumberHeader, 17, "经办人", "大"));
		assertEquals("大", value("select 显示大小 from TB_fieldsinfo where 表名 = ? and 字段名称 = '经办人'", id));
		assertTrue(layout(id).contains("显示大小=\"大\">经办人<"));
		// After 份数 the table has 18 rows, which the next modify waits for.
		add(psp, "份数", "整数类型");
		assertEquals("修改成功!", modify(psp, () -> psp.tableModel, () -> psp.rowNumberHeader, 18, "份数", "中"));
		assertTrue(layout(id).contains("显示大小=\"中\">份数<"));
		click(psp, "删除字段");
		assertEquals("请选择要删除的字段！", answer(JOptionPane.OK_OPTION));
		tick(psp, 18, "经办人");
		click(psp, "删除字段");
		assertEquals("删除成功", answer(JOptionPane.OK_OPTION));
		// Deleting the field drops the column, so column returns null, and removes it from the
		// stored layout.
		assertNull(column(id, "经办人"));
		assertFalse(layout(id).contains("经办人"));
	}

	@Test
	void hideShow() throws Exception {
		PnlSetProperty psp = setProperty();
		String id = receiving(psp);
		click(psp, "录入面板隐藏");
		assertEquals("请选择要隐藏的字段！", answer(JOptionPane.OK_OPTION));
		tick(psp, 16, "来文单位", "主送单位");
		click(psp, "录入面板隐藏");
		// The hide runs with no message box, so the test polls until the reloaded table shows 是 in
		// column 4 of row 12.
		waitFor(() -> psp.tableModel.getRowCount() > 12 && "是".equals(psp.tableModel.getValueAt(12, 4)) ? true : null);
		assertTrue(layout(id).contains("是否隐藏=\"是\" 显示大小=\"中\">主送单位<"));
		tick(psp, 16, "主送单位");
		click(psp, "显示");
		waitFor(() -> psp.tableModel.getRowCount() > 12 && "".equals(psp.tableModel.getValueAt(12, 4)) ? true : null);
		// Only 来文单位 is still hidden after 主送单位 is shown again.
		assertEquals("来文单位", value("select 字段名称 from TB_fieldsinfo where 表名 = ? and 是否隐藏 = '是'", id));
		assertTrue(layout(id).contains("是否隐藏=\"\" 显示大小=\"中\">主送单位<"));
		click(psp, "显示");
		// The reload after 显示 leaves nothing ticked, so a second click asks for a selection.
		assertEquals("请选择要显示的字段！", answer(JOptionPane.OK_OPTION));
	}

	@Test
	void fileName() throws Exception {
		PnlSetProperty psp = setProperty();
		newCategory(psp, "档案分类", "文书");
		newLibrary(psp, "文书", "收文甲", "文书档案", "收文登记库", "收文登记库");
		newLibrary(psp, "文书", "收文乙", "文书档案", "收文登记库", "收文登记库");
		newLibrary(psp, "文书", "发文库", "文书档案", "发文登记库", "发文登记库");
		clickNode(psp, "收文甲", MouseEvent.BUTTON1);
		// The second tab holds the panel pkp, which has the 原文名称设置 button.
		SwingUtilities.invokeAndWait(() -> psp.jTabbedPane1.setSelectedIndex(1));
		DiaFileNameSet d = fileNameSet(psp);
		// The defaults come from the library's 收文登记库 template: 年度 then 文号.
		assertEquals("[年度, 文号]", d.defList.toString());
		click(d, "添加");
		assertEquals("请选择要添加的字段！", answer(JOptionPane.OK_OPTION));
		SwingUtilities.invokeAndWait(() -> d.jComboBox1.setSelectedItem("文号"));
		click(d, "添加");
		assertEquals("已存在相同的字段！", answer(JOptionPane.OK_OPTION));
		SwingUtilities.invokeAndWait(() -> d.jComboBox1.setSelectedItem("责任者"));
		click(d, "添加");
		click(d, "保存");
		assertEquals("保存成功！", answer(JOptionPane.OK_OPTION));
		// Plain 保存 changes only 收文甲; 收文乙 and 发文库 keep their defaults.
		assertEquals("年度,文号,责任者,|年度,文号,|年度,文号,", names());
		DiaFileNameSet sameType = fileNameSet(psp);
		// 保存所有 is clicked first to reach the two wider save buttons.
		click(sameType, "保存所有");
		SwingUtilities.invokeAndWait(() -> sameType.jComboBox2.setSelectedItem("收文登记库"));
		click(sameType, "保存所有类别");
		assertEquals("确定要保存所有<收文登记库>吗？", answer(JOptionPane.YES_OPTION));
		assertEquals("保存成功！", answer(JOptionPane.OK_OPTION));
		// Saving for the 收文登记库 type reaches 收文乙 but leaves 发文库, which is of another type.
		assertEquals("年度,文号,责任者,|年度,文号,责任者,|年度,文号,", names());
		DiaFileNameSet all = fileNameSet(psp);
		SwingUtilities.invokeAndWait(() -> all.defList.removeElement("年度"));
		click(all, "保存所有");
		click(all, "保存所有库");
		assertEquals("确定要保存所有库吗？", answer(JOptionPane.YES_OPTION));
		answer(JOptionPane.OK_OPTION);
		// Five rows match, more than the three libraries, so 保存所有库 reaches other tree rows as
		// well.
		assertEquals("5", value("select count(*) from TB_treeinfo where 原文名称 = '文号,责任者,'"));
		DiaFileNameSet none = fileNameSet(psp);
		SwingUtilities.invokeAndWait(() -> none.defList.clear());
		click(none, "保存");
		// An emptied list is refused rather than saved as blank.
		assertEquals("请先选择字段！", answer(JOptionPane.OK_OPTION));
	}

	@Test
	void fieldTemplate() throws Exception {
		PnlLibraryTemplate plt = libraryTemplate("收文登记库");
		click(plt, "查看字段模版");
		DiaFieldTemplate dft = shown(DiaFieldTemplate.class, null);
		PnlFieldTemplate pft = dft.pft;
		add(dft, "档案馆代码");
		add(dft, "件数", "整数类型");
		// A string field added to the field template is stored with size 100, unlike the 200 used
		// for library fields.
		assertEquals("100", value("select 字段大小 from TB_field_Template where 字段名称 = '档案馆代码'"));
		// Waits for the two template fields with none ticked, so the next click has no selection.
		tick(() -> pft.tableModel, () -> pft.rowNumberHeader, 2);
		assertEquals("字段名已存在!", tryField(dft, "件数"));
		click(dft, "添加到库模版");
		assertEquals("请选择要添加到库模版里面的字段！", answer(JOptionPane.OK_OPTION));
		assertEquals("修改成功!", modify(dft, () -> pft.tableModel, () -> pft.rowNumberHeader, 2, "件数", "大"));
		tick(() -> pft.tableModel, () -> pft.rowNumberHeader, 2, "档案馆代码", "件数");
		// The second click succeeds too, but the count below stays at 2, so re-adding fields makes
		// no duplicates.
		for (int i = 0; i < 2; i++) {
			click(dft, "添加到库模版");
			assertEquals("添加成功成功", answer(JOptionPane.OK_OPTION));
		}
		assertEquals("整数类型大", value("select 字段类型 || 显示大小 from TB_Ku_TemplateFields where 库模版 = '收文登记库' and 字段名称 = '件数'"));
		assertEquals("2", value("select count(*) from TB_Ku_TemplateFields where 字段名称 in ('档案馆代码', '件数')"));
		// The library template table grows from 16 to 18 rows once it reloads.
		waitFor(() -> plt.tableModel.getRowCount() == 18 ? true : null);
		tick(() -> pft.tableModel, () -> pft.rowNumberHeader, 2, "件数");
		click(dft, "删除字段");
		assertEquals("删除成功", answer(JOptionPane.OK_OPTION));
		// With 件数 deleted, 档案馆代码 is the only row left, so value returns it.
		assertEquals("档案馆代码", value("select 字段名称 from TB_field_Template"));
	}

	@Test
	void manageLibraryTemplates() throws Exception {
		PnlLibraryTemplate plt = libraryTemplate(null);
		assertEquals("请填写模版名称", tryTemplate(plt, ""));
		assertEquals("已存在的模版名称", tryTemplate(plt, "收文登记库"));
		assertEquals("添加成功!", tryTemplate(plt, "会议记录库"));
		// A new library template starts with three fields marked 默认字段 = '1'.
		assertEquals("3", value("select count(*) from TB_Ku_TemplateFields where 库模版 = '会议记录库' and 默认字段 = '1'"));
		select(plt, "会议记录库");
		tick(() -> plt.tableModel, () -> plt.rowNumberHeader, 3);
		add(plt, "会议名称");
		assertEquals("修改成功!", modify(plt, () -> plt.tableModel, () -> plt.rowNumberHeader, 4, "会议名称", "中"));
		assertEquals("中", value("select 显示大小 from TB_Ku_TemplateFields where 字段名称 = '会议名称'"));
		tick(() -> plt.tableModel, () -> plt.rowNumberHeader, 4, "会议名称");
		click(plt, "删除字段");
		assertEquals("删除成功", answer(JOptionPane.OK_OPTION));
		// value returns null when the query finds no row.
		assertNull(value("select id from TB_Ku_TemplateFields where 字段名称 = '会议名称'"));
		click(plt, "删除库模版");
		assertEquals("您确定要删除这个模版吗？", answer(JOptionPane.OK_OPTION));
		assertEquals("删除成功!", answer(JOptionPane.OK_OPTION));
		assertNull(value("select id from TB_Ku_Template where 名称 = '会议记录库'"));
		assertNull(value("select id from TB_Ku_TemplateFields where 库模版 = '会议记录库'"));
		click(plt, "删除库模版");
		// After the deletion no template is selected, so a second delete asks for one.
		assertEquals("请选择要删除的库模版!", answer(JOptionPane.OK_OPTION));
	}

	/** 建分类 文书 和收文登记库 收文库, 点开它的库字段, 返回库的 id */
	private static String receiving(PnlSetProperty psp) throws Exception {
		newCategory(psp, "档案分类", "文书");
		String id = newLibrary(psp, "文书", "收文库", "文书档案", "收文登记库", "收文登记库");
		clickNode(psp, "收文库", MouseEvent.BUTTON1);
		// tick with no names only waits for the 16 template fields to load and clears every tick.
		tick(psp, 16);
		return id;
	}

	/** 打开 系统设置 → 库模版, 选中模版 template (不为null时) */
	private static PnlLibraryTemplate libraryTemplate(String template) throws Exception {
		click(admin(), "系统设置");
		click(shown(FrmSystemSet.class, null), "库模版");
		PnlLibraryTemplate plt = shown(PnlLibraryTemplate.class, null);
		if (template != null) {
			select(plt, template);
		}
		return plt;
	}

	/** 像鼠标一样在模版列表里选中 name */
	private static void select(PnlLibraryTemplate plt, String name) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Marking the change as adjusting and then ending it makes list listeners that skip
			// adjusting events react once, to the final selection.
			plt.jList1.setValueIsAdjusting(true);
			plt.jList1.setSelectedValue(name, true);
			plt.jList1.setValueIsAdjusting(false);
		});
	}

	/**
	 * Returns the field-layout XML stored in TB_user_1 for library id.
	 */
	private static String layout(String id) throws Exception {
		return value("select 字段信息 from TB_user_1 where treeid = ?", id);
	}

	/** TB_<id> 的列 name 的类型, 没有该列时为null */
	private static String column(String id, String name) throws Exception {
		// The result is the catalog's type text, such as VARCHAR(200) or INTEGER.
		return value("select c.columndatatype from sys.syscolumns c, sys.systables t where c.referenceid = t.tableid and t.tablename = ? and c.columnname = ?", "TB_" + id, name);
	}

	/** 各资源库的原文名称, 按 id 以 | 连接 */
	private static String names() throws Exception {
		// Joins the single rows of the three libraries so one string shows all three settings at
		// once.
		return value("select a.原文名称 || '|' || b.原文名称 || '|' || c.原文名称 from TB_treeinfo a, TB_treeinfo b, TB_treeinfo c where a.分类名称 = '收文甲' and b.分类名称 = '收文乙' and c.分类名称 = '发文库'");
	}

	/** 等表格载入 rows 行, 再勾选字段名称为 names 的行 */
	private static void tick(Supplier<SimpleTableModel> m, Supplier<RowNumberHeader> h, int rows, String... names) throws Exception {
		// Both the model and the row header must exist and report exactly rows rows, so a table
		// left from before a reload is not ticked.
		waitFor(() -> m.get() != null && h.get() != null && m.get().getRowCount() == rows && h.get().getRowCount() == rows ? true : null);
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < rows; i++) {
				// Column 1 of the model holds the field name and column 2 of the header the tick
				// box; every row is set, so rows not named are unticked.
				h.get().setValueAt(Arrays.asList(names).contains(m.get().getValueAt(i, 1)), i, 2);
			}
		});
	}

	private static void tick(PnlSetProperty psp, int rows, String... names) throws Exception {
		tick(() -> psp.tableModel, () -> psp.rowNumberHeader, rows, names);
	}

	/** 在对话框 d 的 f 里填 text 点确定, 返回弹出的消息; 对话框还在时点取消 */
	private static String confirm(Window d, JTextField f, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> f.setText(text));
		click(d, "确定");
		String message = answer(JOptionPane.OK_OPTION);
		// A rejected input leaves the dialog open; cancelling it lets the next attempt open a
		// fresh one.
		if (d.isShowing()) {
			shut(d, "取消");
		}
		return message;
	}

	private static String tryCategory(PnlSetProperty psp, String name) throws Exception {
		menu(psp, "档案分类", psp.jmiAddFL);
		DiaNewFl d = shown(DiaNewFl.class, null);
		return confirm(d, d.jTextField1, name);
	}

	private static String tryLibrary(PnlSetProperty psp, String name) throws Exception {
		menu(psp, "文书", psp.jmiAddKu);
		DiaNewKu d = shown(DiaNewKu.class, null);
		return confirm(d, d.jTextField1, name);
	}

	private static String tryTemplate(PnlLibraryTemplate plt, String name) throws Exception {
		click(plt, "新建库模版");
		DiaNewAddTemp d = shown(DiaNewAddTemp.class, null);
		return confirm(d, d.jTextField1, name);
	}

	/** 在 c 里点 添加字段, 填名称点确定, 返回弹出的消息 */
	private static String tryField(Container c, String name) throws Exception {
		click(c, "添加字段");
		DiaPropertyAddField d = shown(DiaPropertyAddField.class, null);
		return confirm(d, d.jTextField1, name);
	}

	private static void add(Container c, String name) throws Exception {
		add(c, name, "字符类型");
	}

	/** 添加字段成功时没有消息框 */
	private static void add(Container c, String name, String type) throws Exception {
		click(c, "添加字段");
		DiaPropertyAddField d = shown(DiaPropertyAddField.class, null);
		SwingUtilities.invokeAndWait(() -> {
			d.jTextField1.setText(name);
			d.jComboBox1.setSelectedItem(type);
		});
		// A successful add raises no message, so the test waits for the dialog to close instead of
		// answering a box.
		shut(d, "确定");
	}

	/** 勾选字段 name, 在 c 里点 修改字段, 选显示大小 size 点确定, 返回弹出的消息; 修改成功时等表格重载 */
	private static String modify(Container c, Supplier<SimpleTableModel> m, Supplier<RowNumberHeader> h, int rows, String name, String size) throws Exception {
		tick(m, h, rows, name);
		click(c, "修改字段");
		DiaPropertyUpdateField up = shown(DiaPropertyUpdateField.class, null);
		SwingUtilities.invokeAndWait(() -> up.jComboBox2.setSelectedItem(size));
		// The model is captured first because a successful change replaces it; the wait below ends
		// once a new model appears, or at once if the message shows failure.
		SimpleTableModel before = m.get();
		click(up, "确定");
		String message = answer(JOptionPane.OK_OPTION);
		waitFor(() -> m.get() != before || !"修改成功!".equals(message) ? true : null);
		return message;
	}

	private static DiaFileNameSet fileNameSet(PnlSetProperty psp) {
		// The button lives in the library panel pkp, not in psp itself.
		click(psp.pkp, "原文名称设置");
		return shown(DiaFileNameSet.class, null);
	}

	/** 点窗口 w 的按钮 name, 等它关闭 */
	private static void shut(Window w, String name) {
		click(w, name);
		waitFor(() -> w.isShowing() ? null : true);
	}

	/** 右键点节点 node, 在弹出菜单里选 item */
	private static void menu(PnlSetProperty psp, String node, AbstractButton item) throws Exception {
		clickNode(psp, node, MouseEvent.BUTTON3);
		// invokeLater is used because the menu action may open a modal dialog, which would block
		// an invokeAndWait until that dialog closed; the popup is hidden first, as a real click
		// would do.
		SwingUtilities.invokeLater(() -> {
			psp.jpmTree.setVisible(false);
			item.doClick();
		});
	}
}
