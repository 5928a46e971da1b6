/*
 * UI tests for the file-registration screen over two 文书 libraries: one 收文登记库 and one 其它文件库, both
 * created once in setUp. The tests open the screen from the main window, switch libraries in the
 * tree, register records through the entry form, and search with each library's own find dialog.
 * They reuse the helpers of ArchiveJobsTest. Both tables are emptied before every test, and
 * windows are closed after each one.
 */
package hz;

import static hz.ArchiveJobsTest.*;
import static hz.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import hz.ui.archManager.FrmArchInsert;
import hz.ui.archManager.PnlTableInsert;
import hz.ui.archManager.find.qt.DiaFindQT;
import hz.ui.archManager.find.sw.DiaFindSW;
import hz.ui.archManager.insertModel.FrmInsertModel;
import hz.ui.sys.PnlSetProperty;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** 文件登记的收文登记库和其它文件库(其它文件库没有原文命名规则, 查找用 DiaFindQT) */
class ArchiveFileJobsTest {
	/**
	 * Treeids returned by newLibrary; each library's rows live in table TB_<treeid>, which is what
	 * pti.treeid is compared against.
	 */
	static String sw, qt;

	@BeforeAll
	static void setUp() throws Exception {
		freshDb();
		PnlSetProperty psp = setProperty();
		newCategory(psp, "档案分类", "文书");
		sw = newLibrary(psp, "文书", "收文库", "文书档案", "收文登记库", "收文登记库");
		qt = newLibrary(psp, "文书", "其它库", "文书档案", "其它文件库", "收文登记库");
		closeAll();
	}

	@BeforeEach
	void empty() throws Exception {
		sql("delete from TB_" + sw);
		sql("delete from TB_" + qt);
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
	}

	@Test
	void openFiles() throws Exception {
		PnlTableInsert pti = open("文件登记", "收文库", 0);
		assertEquals("文件管理", pti.pai.fai.getTitle());
		assertEquals(sw, pti.treeid);
		clickTree(() -> pti.pai.archTree, "其它库");
		assertEquals(qt, loaded(pti.pai, 0).treeid);
		closeAll();
		label(admin(), "档案著录");
		// After closeAll, a newly opened 档案著录 window has no archive tree yet.
		assertNull(shown(FrmArchInsert.class, null).pai.archTree);
	}

	@Test
	void register() throws Exception {
		PnlTableInsert pti = open("文件登记", "收文库", 0);
		click(pti, "录入");
		FrmInsertModel f = form(pti);
		Object[][] o = f.pfield.pifj.object;
		for (String[] v : new String[][] { { "1号", "市政府" }, { "2号", "办公厅" } }) {
			set(o, "文号", v[0]);
			set(o, "来文单位", v[1]);
			click(f.pfield, "新增");
			// Each 新增 is confirmed by waiting until the largest 文号 equals the one just typed,
			// before the next pair is entered.
			waitFor(() -> v[0].equals(valueQuiet("select max(文号) from TB_" + sw)) ? true : null);
		}
		assertEquals("2", value("select count(*) from TB_" + sw));
		click(f.pfield, "退出");
		waitFor(() -> f.isDisplayable() ? null : true);
		clickTree(() -> pti.pai.archTree, "其它库");
		PnlTableInsert other = loaded(pti.pai, 0);
		click(other, "录入");
		click(form(other).pfield, "新增");
		// The 其它文件库 has no naming rule for attachments, so 新增 is refused with this message and the
		// table stays empty.
		assertEquals("该库还没有设置原文的命名规则，请检查！", answer(OK));
		assertEquals("0", value("select count(*) from TB_" + qt));
	}

	@Test
	void findFiles() throws Exception {
		sql("insert into TB_" + sw + "(文号,来文单位) values ('1号','市政府'),('2号','市政府办公厅')");
		PnlTableInsert pti = open("文件登记", "收文库", 2);
		click(pti, "查找");
		DiaFindSW df = shown(DiaFindSW.class, null);
		set(df.pf.pff.object, "来文单位", "办公厅");
		click(df, "查找");
		// Only 2号 matches, because 办公厅 is part of 市政府办公厅 but not of 市政府, so the search matches on
		// substrings.
		waitFor(() -> pti.tableModel.getRowCount() == 1 && "2号".equals(column(pti.tb, "文号").get(0)) ? true : null);

		sql("insert into TB_" + qt + "(文号,来文单位) values ('3号','档案局'),('4号','市档案馆')");
		clickTree(() -> pti.pai.archTree, "其它库");
		PnlTableInsert other = loaded(pti.pai, 2);
		click(other, "查找");
		DiaFindQT dq = shown(DiaFindQT.class, null);
		set(dq.pf.pff.object, "来文单位", "档案馆");
		click(dq, "查找");
		// 档案馆 matches 市档案馆 but not 档案局, so only 4号 is left in the other library.
		waitFor(() -> other.tableModel.getRowCount() == 1 && "4号".equals(column(other.tb, "文号").get(0)) ? true : null);
	}
}
