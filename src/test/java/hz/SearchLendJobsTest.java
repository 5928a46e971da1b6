/*
 * Builds one category with a 件盒, a 卷内 and a 收文 library once, fills them by direct SQL, and then
 * drives quick search, condition search, opening a hit, the lend register, the lend manager and
 * its printed report. The library ids are static and shared by every test. tearDown empties the
 * use-count and lend tables, and tests that add rows delete them, so each test sees the same
 * catalogue and no lend records.
 */
package hz;

import static hz.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import hz.model.DateUtil;
import hz.model.XmlUtil;
import hz.ui.FrmMain;
import hz.ui.archManager.FrmArchInsert;
import hz.ui.search.DiaQuickSearch;
import hz.ui.search.DiaReg;
import hz.ui.search.PnlQuickSearch;
import hz.ui.search.PnlTiaojianFind;
import hz.ui.sys.PnlSetProperty;
import hz.ui.use.FrmLendManager;
import hz.ui.use.FrmLookLendFile;
import hz.ui.use.PnlLendManager;
import hz.ui.use.PnlLookLendFile;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** 快捷检索、条件检索、打开检索到的条目、填写登记单、借阅管理、利用登记表 */
class SearchLendJobsTest {
	static String jh, jn, sw;

	@BeforeAll
	static void setUp() throws Exception {
		freshDb();
		PnlSetProperty psp = setProperty();
		newCategory(psp, "档案分类", "文书处");
		jh = newLibrary(psp, "文书处", "件盒库", "文书档案", "简化档案库(件盒)", "简化档案库(件盒)");
		jn = newLibrary(psp, "文书处", "卷内库", "文书档案", "传统档案库(卷内)", "传统档案库(卷内)");
		sw = newLibrary(psp, "文书处", "收文库", "文书档案", "收文登记库", "收文登记库");
		// The settings windows are closed before the rows are inserted, so tests start with none
		// open.
		closeAll();
		// Each library's template has different columns, so the column list changes per insert;
		// only the first 件盒 row has an attachment.
		String columns = "(文件编号,文件题名,年度,保管期限,全宗号,机构问题,盒号,件号,hz_附件)";
		sql("insert into TB_" + jh + columns + " values (?,?,?,?,?,?,?,?,?)", "BF-2023-1", "关于档案工作的通知", "2023", "永久", "Z001", "办公室", "1", "1", "1-Z001-2023-1-1-1.pdf");
		sql("insert into TB_" + jh + columns + " values (?,?,?,?,?,?,?,?,?)", "BF-2023-2", "关于年度预算的报告", "2023", "长期", "Z001", "办公室", "1", "2", null);
		sql("insert into TB_" + jh + columns + " values (?,?,?,?,?,?,?,?,?)", "BF-2022-2", "档案室工作总结", "2022", "30年", "Z001", "办公室", "2", "1", null);
		columns = "(文件编号,文件题名,年度,保管期限,全宗号,目录号,案卷号,卷内顺序号)";
		sql("insert into TB_" + jn + columns + " values (?,?,?,?,?,?,?,?)", "JN-1999-1", "关于档案馆建设的请示", "1999", "永久", "Z001", "1", "1", "1");
		sql("insert into TB_" + jn + columns + " values (?,?,?,?,?,?,?,?)", "JN-1998-1", "年度工作计划", "1998", "长期", "Z001", "1", "2", "1");
		columns = "(文号,文件标题,年度,保管期限,成文日期)";
		sql("insert into TB_" + sw + columns + " values (?,?,?,?,?)", "SW-2023-5", "关于档案工作检查的通知", "2023", "永久", "20230301");
		sql("insert into TB_" + sw + columns + " values (?,?,?,?,?)", "SW-2022-9", "关于开展档案普查的函", "2022", "永久", "20220815");
		sql("insert into TB_" + sw + columns + " values (?,?,?,?,?)", "SW-2021-1", "会议纪要", "2021", "永久", "20210110");
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
		sql("delete from TB_useCount");
		sql("delete from TB_lendManager");
	}

	/** 在文本框里按回车(事件队列里稍后执行) */
	static void pressEnter(JTextField t, String text) {
		// invokeLater because Enter may open a modal message box; the key event goes straight to
		// the field's listeners.
		SwingUtilities.invokeLater(() -> {
			t.setText(text);
			t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
		});
	}

	/** 等检索结果表有 n 行且有 column 列, 返回该列的值 */
	static Set<String> results(PnlQuickSearch q, String column, int n) {
		// findColumn returns -1 for a missing column, so the wait also covers the moment the
		// result columns are built; the TreeSet drops order and duplicates, so three rows can give
		// two library paths.
		waitFor(() -> q.tableModel != null && q.tableModel.findColumn(column) > 0 && q.tableModel.getRowCount() == n ? true : null);
		Set<String> s = new TreeSet<>();
		for (int i = 0; i < n; i++) {
			s.add(q.tableModel.getValueAt(i, q.tableModel.findColumn(column)).toString());
		}
		return s;
	}

	/** 主窗口检索框输入 text 按回车, 返回快捷检索的结果面板 */
	static PnlQuickSearch quickSearch(FrmMain fm, String text) {
		pressEnter(fm.pm.searchTxt, text);
		return shown(DiaQuickSearch.class, null).pqs;
	}

	@Test
	void crossLibrarySearch() throws Exception {
		FrmMain fm = admin();
		pressEnter(fm.pm.searchTxt, "");
		assertEquals("请输入检索内容", answer(JOptionPane.OK_OPTION));
		// The padded term is trimmed: the three titles containing 档案 in 件盒 and 卷内 match, while the
		// 收文 rows are not included in this mode.
		PnlQuickSearch q = quickSearch(fm, "  档案 ");
		assertEquals(Set.of("BF-2023-1", "BF-2022-2", "JN-1999-1"), results(q, "文件编号", 3));
		assertEquals(Set.of("[档案分类, 文书处, 件盒库]", "[档案分类, 文书处, 卷内库]"), results(q, "档案库名称", 3));
		// Choosing 文件 searches the 收文 library, where two titles contain 档案.
		SwingUtilities.invokeAndWait(() -> q.ps.jComboBox1.setSelectedItem("文件"));
		assertEquals(Set.of("SW-2023-5", "SW-2022-9"), results(q, "文号", 2));
		pressEnter(q.ps.txt, "");
		assertEquals("请输入检索内容", answer(JOptionPane.OK_OPTION));
		// Both searches are logged with the trimmed term, giving two entries.
		assertEquals("2", value("select count(*) from TB_systemLog where 操作内容 = '进行了跨裤检索，检索条件：档案'"));
	}

	@Test
	void conditionSearch() throws Exception {
		FrmMain fm = admin();
		label(fm, "条件检索");
		PnlTiaojianFind f = shown(PnlTiaojianFind.class, null);
		click(f, "检索");
		assertEquals("您还没添加条件", answer(JOptionPane.OK_OPTION));
		click(f, "添加");
		assertEquals("请填写条件", answer(JOptionPane.OK_OPTION));
		condition(f, "并且", "文件题名", "包含", "档案");
		condition(f, "或者", "年度", "等于", "1998");
		// The first condition is listed without its relation word.
		assertEquals(List.of("文件题名 包含 档案", "或者 年度 等于 1998"), List.of(f.defList.toArray()));
		click(f, "检索");
		PnlQuickSearch q = shown(DiaQuickSearch.class, null).pqs;
		// Titles containing 档案 or year 1998 give three 件盒/卷内 hits plus JN-1998-1.
		assertEquals(Set.of("BF-2023-1", "BF-2022-2", "JN-1999-1", "JN-1998-1"), results(q, "文件编号", 4));
	}

	@Test
	void numberCondition() throws Exception {
		// 年度为空的目录不比较, 同库其它目录照样检索到
		sql("insert into TB_" + jh + "(文件编号,年度) values ('BF-0','')");
		label(admin(), "条件检索");
		PnlTiaojianFind f = shown(PnlTiaojianFind.class, null);
		condition(f, "并且", "年度", "大于", "2022");
		// Trace: the 2023 rows pass both greater-than conditions, JN-1998-1 passes the
		// or-less-than, and the row with an empty year is skipped without hiding the others.
		condition(f, "并且", "年度", "大于", "202");
		condition(f, "或者", "年度", "小于", "1999");
		click(f, "检索");
		assertEquals(Set.of("BF-2023-1", "BF-2023-2", "JN-1998-1"), results(shown(DiaQuickSearch.class, null).pqs, "文件编号", 3));
		sql("delete from TB_" + jh + " where 文件编号 = 'BF-0'");
	}

	static void condition(PnlTiaojianFind f, String relation, String field, String op, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			f.jComboBox1.setSelectedItem(relation);
			f.jComboBox2.setSelectedItem(field);
			f.jComboBox3.setSelectedItem(op);
			f.jTextField1.setText(text);
			// The text is put in both fields so whichever one the chosen operator uses is filled.
			f.jTextField2.setText(text);
		});
		int n = f.defList.size();
		click(f, "添加");
		// The list growing by one confirms the condition was accepted.
		waitFor(() -> f.defList.size() == n + 1 ? true : null);
	}

	@Test
	void openFound() throws Exception {
		PnlQuickSearch q = quickSearch(admin(), "2023");
		results(q, "文件编号", 2);
		// Column 3 holds 文件编号, and the row order of the two hits is not fixed.
		int row = "BF-2023-2".equals(q.tableModel.getValueAt(0, 3)) ? 0 : 1;
		SwingUtilities.invokeAndWait(() -> {
			q.tb.setRowSelectionInterval(row, row);
			Rectangle r = q.tb.getCellRect(row, 3, true);
			// A release event with click count 2 acts as a double-click on the cell.
			q.tb.dispatchEvent(new MouseEvent(q.tb, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
					r.x + 5, r.y + 5, 2, false, MouseEvent.BUTTON1));
		});
		FrmArchInsert fai = shown(FrmArchInsert.class, null);
		assertEquals("文件管理", fai.getTitle());
		// The opened window lists only the chosen record.
		waitFor(() -> fai.pai.pt != null && fai.pai.pt.tableModel != null && fai.pai.pt.tableModel.getRowCount() == 1 ? true : null);
		assertEquals("关于年度预算的报告", fai.pai.pt.tableModel.getValueAt(0, fai.pai.pt.tableModel.findColumn("文件题名")));
	}

	@Test
	void register() throws Exception {
		PnlQuickSearch q = quickSearch(admin(), "2023");
		results(q, "文件编号", 2);
		SwingUtilities.invokeAndWait(() -> {
			q.rowNumberHeader.setValueAt(Boolean.TRUE, 0, 2);
			q.rowNumberHeader.setValueAt(Boolean.TRUE, 1, 2);
		});
		click(q, "填写登记单");
		DiaReg d = shown(DiaReg.class, null);
		click(d, "确定");
		assertEquals("请填写姓名！", answer(JOptionPane.OK_OPTION));
		// 登记的最后一条没有件号
		String last = q.tableModel.getValueAt(1, 1).toString();
		// Column 1 holds the id; clearing the second hit's 件号 shows how the lend row takes its
		// fields from the last registered item.
		sql("update TB_" + jh + " set 件号 = null where id = ?", Integer.valueOf(last));
		SwingUtilities.invokeAndWait(() -> {
			// 51 characters are too long for the name, so registration fails and nothing is
			// written.
			d.jTextField1.setText("张".repeat(51));
			d.jRadioButton1.setSelected(true);
			d.jTextField2.setText("110101199001011234");
			d.jTextField3.setText("查阅通知");
			d.jComboBox1.setSelectedItem("工作查考");
			d.jComboBox2.setSelectedItem("馆外");
			d.jTextField5.setText("李四");
		});
		// 姓名超长: 利用记录写不进去, 借阅目录也不写, 登记单留着
		click(d, "确定");
		assertEquals("登记失败！", answer(JOptionPane.OK_OPTION));
		assertEquals("0", value("select count(*) from TB_lendManager"));
		SwingUtilities.invokeAndWait(() -> d.jTextField1.setText("张三"));
		click(d, "确定");
		waitFor(() -> d.isDisplayable() ? null : true);
		DateUtil du = new DateUtil();
		// Year and month come from DateUtil, and the filled form is stored as a personal (个人) use
		// record.
		assertEquals("张三|110101199001011234|查阅通知|工作查考|馆外|" + du.getYear() + "|" + du.getMoon() + "|个人|李四|是",
				value("select 姓名||'|'||单位名||'|'||利用内容||'|'||利用目的||'|'||利用地点||'|'||年度||'|'||月份||'|'||类别||'|'||查档人||'|'||是否利用原文 from TB_useCount"));
		// Trace: 保管期限 and 盒号 come from the last item, its 件号 is empty, and 件数 and 总卷数 are both 2
		// for the two items.
		assertEquals("张三|否|个人|Z001|2023|" + value("select 保管期限||'|'||盒号 from TB_" + jh + " where id = ?", Integer.valueOf(last)) + "||2|2|是",
				value("select 借阅人||'|'||是否归还||'|'||类别||'|'||全宗||'|'||年代||'|'||保管期限||'|'||案卷盒号||'|'||件号||'|'||件数||'|'||总卷数||'|'||是否利用原文 from TB_lendManager"));
		String files = value("select 借阅文件 from TB_lendManager");
		assertTrue(files.contains("<tbId_" + jh + ">"));
		// The borrowed-files XML names the library and lists both ids, each followed by a comma.
		assertTrue(files.contains(q.tableModel.getValueAt(0, 1) + ",") && files.contains(last + ","), files);
	}

	/** 一条借阅记录: 借出 TB_jh 里文件编号为 numbers 的条目 */
	static void lend(String name, String back, String... numbers) throws Exception {
		// Numbers are turned into ids, which the lend XML is built from.
		HashSet<String> ids = new HashSet<>();
		for (String n : numbers) {
			ids.add(value("select id from TB_" + jh + " where 文件编号 = ?", n));
		}
		HashMap<String, HashSet> map = new HashMap<>();
		map.put(jh, ids);
		// The borrow date ends in the item count, so lending two items gives 20230502, as the
		// report check expects.
		sql("insert into TB_lendManager(借阅人,借阅时间,是否归还,借阅文件,单位,类别,全宗,年代,保管期限,案卷盒号,件号,件数,利用内容,经手人) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				name, "2023050" + numbers.length, back, new XmlUtil().greateLendingFileXML(map), "市档案局", "单位", "Z001", "2023", "永久", "1", "1",
				String.valueOf(numbers.length), "查阅" + name, "李四");
	}

	@Test
	void lendManager() throws Exception {
		lend("王五", "否", "BF-2023-1", "BF-2023-2");
		lend("赵六", "是", "BF-2022-2");
		FrmMain fm = admin();
		label(fm, "借阅管理");
		PnlLendManager plm = shown(FrmLendManager.class, null).plm;
		// Only the unreturned record is listed; the one marked 是 is left out.
		waitFor(() -> plm.tableModel != null && plm.tableModel.getRowCount() == 1 ? true : null);
		assertEquals("王五", plm.tableModel.getValueAt(0, 2));
		click(plm, "查看借阅文件");
		assertEquals("请选择要查看的目录！", answer(JOptionPane.OK_OPTION));
		SwingUtilities.invokeAndWait(() -> plm.rowNumberHeader.setValueAt(Boolean.TRUE, 0, 2));
		click(plm, "查看借阅文件");
		PnlLookLendFile pl = shown(FrmLookLendFile.class, null).pl;
		SwingUtilities.invokeAndWait(() -> {
			// The last tree row is the library node, whose borrowed items then load.
			Rectangle r = pl.archTree.getRowBounds(pl.archTree.getRowCount() - 1);
			pl.archTree.dispatchEvent(new MouseEvent(pl.archTree, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
					r.x + 5, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
		});
		assertEquals("[档案分类, 文书处, 件盒库]", pl.treePath.toString());
		waitFor(() -> pl.pt.tableModel != null && pl.pt.tableModel.getRowCount() == 2 ? true : null);
		lend("孙七", "否", "BF-2022-2");
		click(plm, "刷新");
		// A new unreturned record appears once 刷新 reloads the list.
		waitFor(() -> plm.tableModel.getRowCount() == 2 ? true : null);
	}

	@Test
	void lendReport() throws Exception {
		lend("王五", "否", "BF-2023-1", "BF-2023-2");
		lend("赵六", "是", "BF-2022-2");
		label(admin(), "借阅管理");
		PnlLendManager plm = shown(FrmLendManager.class, null).plm;
		click(plm, "打印报表");
		String text = reportText();
		assertTrue(text.startsWith("|档案资料利用登记表|单位(身份证号)|姓名|"), text);
		// The unreturned record's row carries the 20230502 borrow date built by lend.
		assertTrue(text.contains("|市档案局|王五|单位|Z001|2023|永久|1||1|2||查阅王五|李四|20230502||"), text);
		// The returned record does not appear in the report.
		assertFalse(text.contains("赵六"), text);
	}
}
