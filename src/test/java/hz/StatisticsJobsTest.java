/*
 * Checks the year-statistics, usage-statistics and archive-catalogue windows and their reports
 * against rows written directly with SQL into a fresh database: six box-library items, three
 * dossiers, four items inside dossiers and four usage records. setUp builds the category, the
 * three libraries and all rows once, so every test reads the same data. Each test opens its window
 * from the main screen, sets its inputs, then compares the table model or the text returned by
 * reportText. row rebuilds one expected report line from its cells, so a whole line can be matched
 * with contains.
 */
package hz;

import static hz.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import hz.ui.FrmMain;
import hz.ui.archCount.FrmUseCount;
import hz.ui.archCount.FrmYearCount;
import hz.ui.archCount.PnlUseCount;
import hz.ui.archCount.PnlYearCount;
import hz.ui.report.FrmGDRport;
import hz.ui.report.PnlGDRport;
import hz.ui.sys.PnlSetProperty;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** 年度统计及其两张报表、利用统计及其两张报表、归档文件目录 */
class StatisticsJobsTest {

	@BeforeAll
	static void setUp() throws Exception {
		freshDb();
		PnlSetProperty psp = setProperty();
		newCategory(psp, "档案分类", "文书处");
		String jh = newLibrary(psp, "文书处", "件盒库", "文书档案", "简化档案库(件盒)", "简化档案库(件盒)");
		String aj = newLibrary(psp, "文书处", "案卷库", "文书档案", "传统档案库(案卷)", "传统档案库(案卷)");
		String jn = newLibrary(psp, "文书处", "卷内库", "文书档案", "传统档案库(卷内)", "传统档案库(卷内)");
		closeAll();
		// Columns are file number, year, retention, box, item and the transfer flag; only JH-3 has
		// 是.
		String[][] jhRows = { { "JH-1", "2022", "永久", "1", "1", null }, { "JH-2", "2022", "永久", "1", "2", null },
				{ "JH-3", "2022", "30年", "2", "1", "是" }, { "JH-4", "2023", "长期", "1", "1", null },
				{ "JH-5", "2023", "长期", "1", "2", null }, { "JH-6", "2023", "永久", "2", "3", null } };
		for (String[] r : jhRows) {
			// The cast passes the row as the varargs array, so each cell binds to one "?".
			sql("insert into TB_" + jh + "(全宗号,机构问题,文件编号,年度,保管期限,盒号,件号,是否移交) values ('Z001','办公室',?,?,?,?,?,?)", (Object[]) r);
		}
		// Dossier rows give year and dossier number, and all of them are permanent.
		for (String[] r : new String[][] { { "2022", "1" }, { "2022", "2" }, { "2023", "5" } }) {
			sql("insert into TB_" + aj + "(全宗号,年度,保管期限,案卷号) values ('Z001',?,'永久',?)", (Object[]) r);
		}
		// Rows inside dossiers give year, retention, dossier number and order number; 1999 spans
		// dossiers 1 and 2, and 1998 has dossier 3.
		for (String[] r : new String[][] { { "1999", "永久", "1", "1" }, { "1999", "永久", "1", "2" }, { "1999", "长期", "2", "1" }, { "1998", "短期", "3", "1" } }) {
			sql("insert into TB_" + jn + "(全宗号,机构问题,年度,保管期限,案卷号,卷内顺序号) values ('Z001','办公室',?,?,?,?)", (Object[]) r);
		}
		// Usage rows give year, month, category, place, purpose and whether originals were used
		// ("是" or empty).
		String[][] uses = { { "2025", "03", "单位", "馆内", "编史修志", "是" }, { "2025", "03", "个人", "馆外", "婚姻", "" },
				{ "2025", "11", "个人", "馆内", "工作查考", "是" }, { "2024", "05", "个人", "馆外", "入(退)伍", "" } };
		for (String[] r : uses) {
			sql("insert into TB_useCount(年度,月份,类别,利用地点,利用目的,是否利用原文) values (?,?,?,?,?,?)", (Object[]) r);
		}
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
	}

	/** 报表里的一行: 各格文字前加"|", 末尾也加"|" */
	static String row(String... cells) {
		return "|" + String.join("|", cells) + "|";
	}

	/**
	 * Only fills the from and to years, so each test presses its own button.
	 */
	static PnlYearCount yearCount(String from, String to) throws Exception {
		label(admin(), "年度统计");
		PnlYearCount pyc = shown(FrmYearCount.class, null).pyc;
		SwingUtilities.invokeAndWait(() -> {
			pyc.jTextField1.setText(from);
			pyc.jTextField2.setText(to);
		});
		return pyc;
	}

	@Test
	void yearTable() throws Exception {
		PnlYearCount pyc = yearCount("2023", "2022");
		click(pyc, "统计");
		// A from year above the to year is refused before anything is counted.
		assertEquals("请从小到达填写年度", answer(JOptionPane.OK_OPTION));
		SwingUtilities.invokeAndWait(() -> {
			pyc.jTextField1.setText("2021");
			pyc.jTextField2.setText("2023");
		});
		click(pyc, "统计");
		waitFor(() -> pyc.tableModel != null && pyc.tableModel.getRowCount() == 3 ? true : null);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			rows.add(pyc.tableModel.getValueAt(i, 0) + "," + pyc.tableModel.getValueAt(i, 1) + "," + pyc.tableModel.getValueAt(i, 2) + ","
					+ pyc.tableModel.getValueAt(i, 3));
		}
		// 2021 has no rows, so all its counts are 0; rows come back in year order.
		assertEquals(List.of("2021,0,0,0", "2022,2,2,2", "2023,2,3,5"), rows);
		// The tab is titled with the library type 文书档案, not with the category.
		assertEquals("文书档案", pyc.jTabbedPane.getTitleAt(0));
	}

	@Test
	void yearReports() throws Exception {
		PnlYearCount pyc = yearCount("1899", "2023");
		click(pyc, "件盒统计报表");
		// The start year 1899 is refused before any report is built.
		assertEquals("错误的起始年度，请填写1900至今", answer(JOptionPane.OK_OPTION));
		SwingUtilities.invokeAndWait(() -> pyc.jTextField1.setText("2022"));
		click(pyc, "件盒统计报表");
		String text = reportText();
		assertTrue(text.startsWith("|档案室保存档案统计表（文书2001年后）|年度|本年(盒)|"), text);
		// z and t are repeated six-cell groups that keep the expected lines short; each line is
		// split on commas and rebuilt with row.
		String z = "0,0,0,0,0,0", t = "1,0,0,0,1,0";
		assertTrue(text.contains(row(("2022,2,1,0,0,1,0,3,2,0,0,1,0,2,1,0,0,1,0,3,2,0,0,1,0," + t + "," + t + "," + t + "," + t
				+ ",1,1,0,0,0,0,2,2,0,0,0,0").split(","))), text);
		assertTrue(text.contains(row(("2023,2,1,1,0,0,0,3,1,2,0,0,0,4,2,1,0,1,0,6,3,2,0,1,0," + z + "," + z + "," + t + "," + t
				+ ",3,2,1,0,0,0,5,3,2,0,0,0").split(","))), text);
		SwingUtilities.invokeAndWait(() -> {
			pyc.jTextField1.setText("1998");
			pyc.jTextField2.setText("1999");
		});
		// The dossier report reads the dossier-inside library and uses the same layout, with d as
		// one more repeated group.
		click(pyc, "案卷统计报表");
		text = reportText();
		assertTrue(text.startsWith("|档案室保存档案统计表（文书2000年前）|年度|本年(卷)|"), text);
		String d = "1,0,0,1,0,0";
		assertTrue(text.contains(row(("1998," + d + "," + d + "," + d + "," + d + "," + z + "," + z + "," + z + "," + z + "," + d + "," + d).split(","))), text);
		assertTrue(text.contains(row(("1999,2,1,1,0,0,0,3,2,1,0,0,0,3,1,1,1,0,0,4,2,1,1,0,0," + z + "," + z + "," + z + "," + z
				+ ",3,1,1,1,0,0,4,2,1,1,0,0").split(","))), text);
	}

	@Test
	void useCount() throws Exception {
		label(admin(), "利用统计");
		PnlUseCount puc = shown(FrmUseCount.class, null).puc;
		// The four usage records fall in two years, so the table has two rows.
		waitFor(() -> puc.tableModel != null && puc.tableModel.getRowCount() == 2 ? true : null);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			StringBuilder sb = new StringBuilder();
			for (int j = 0; j < puc.tableModel.getColumnCount(); j++) {
				// No comma follows column 18, so each expected line has 19 values.
				sb.append(puc.tableModel.getValueAt(i, j)).append(j < 18 ? "," : "");
			}
			rows.add(sb.toString());
		}
		// Sorting makes the comparison independent of the table's row order.
		rows.sort(null);
		assertEquals(List.of("2024,0,1,1,1,0,0,0,0,0,0,0,1,0,0,0,1,0,0", "2025,1,2,3,1,2,2,1,1,0,0,0,1,1,0,0,0,0,0"), rows);
		click(puc, "所有利用报表");
		String text = reportText();
		assertTrue(text.startsWith("|档案利用情况统计表|年度|月份|"), text);
		// The all-usage report has one line per year and month, and empty cells show as nothing
		// between the "|" marks.
		assertTrue(text.contains(row("2025", "03", "1", "1", "2", "1", "1", "1", "1", "", "", "", "", "1", "1", "", "", "", "", "", "2025")), text);
		assertTrue(text.contains(row("2025", "11", "", "1", "1", "", "1", "1", "", "1", "", "", "", "", "", "", "", "", "", "", "2025")), text);
		assertTrue(text.contains(row("2024", "05", "", "1", "1", "1", "", "", "", "", "", "", "", "1", "", "", "", "1", "", "", "2024")), text);
		click(puc, "原文利用报表");
		text = reportText();
		assertTrue(text.startsWith("|档案利用情况统计表(原文)|年度|月份|"), text);
		assertTrue(text.contains(row("2025", "03", "1", "", "1", "", "1", "1", "1", "", "", "", "", "", "", "", "", "", "", "", "2025")), text);
		// Only the two 2025 records marked 是 count here, so the 2024 line has only empty counts.
		assertTrue(text.contains(row("2024", "05", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "2024")), text);
	}

	/** 像用户一样在树上单击名为 node 的节点; 这棵树在下拉框里(不显示), 单击会弹出模态提示框, 所以不用 TestSupport.clickTree */
	static void clickTree(JTree tree, String node) throws Exception {
		// invokeLater lets the test thread go on and answer the modal box instead of waiting for
		// it to close.
		SwingUtilities.invokeLater(() -> {
			for (int i = 0; i < tree.getRowCount(); i++) {
				if (node.equals(tree.getPathForRow(i).getLastPathComponent().toString())) {
					Rectangle r = tree.getRowBounds(i);
					tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
							r.x + 5, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
				}
			}
		});
	}

	@Test
	void archiveCatalogue() throws Exception {
		FrmMain fm = admin();
		label(fm, "归档文件目录");
		PnlGDRport pgr = shown(FrmGDRport.class, null).pgr;
		clickTree(pgr.archTree, "文书处");
		// A category node is refused; only a library node loads the combo boxes.
		assertEquals("您选择的是分类，请选择一个档案库!", answer(JOptionPane.OK_OPTION));
		clickTree(pgr.archTree, "件盒库");
		// Choosing a library fills the year combo, which this data brings to four items.
		waitFor(() -> pgr.jComboBox1.getItemCount() == 4 ? true : null);
		SwingUtilities.invokeAndWait(() -> pgr.jComboBox1.setSelectedItem("2023"));
		assertEquals(List.of("--请选择--", "办公室"), items(pgr.jComboBox2));
		// After year 2023 is chosen, the office and retention combos list that year's distinct
		// values after the placeholder.
		assertEquals(List.of("--请选择--", "永久", "长期"), items(pgr.jComboBox3));
		SwingUtilities.invokeAndWait(() -> {
			pgr.jComboBox2.setSelectedItem("办公室");
			pgr.jComboBox3.setSelectedItem("长期");
		});
		click(pgr, "打印");
		String text = reportText();
		assertTrue(text.startsWith("|归档文件目录|"), text);
		assertTrue(text.contains("|JH-4|") && text.contains("|JH-5|"), text);
		// Year 2023, 办公室 and 长期 select JH-4 and JH-5; JH-6 (永久) and JH-1 (2022) are left out.
		assertFalse(text.contains("|JH-6|") || text.contains("|JH-1|"), text);
	}
}
