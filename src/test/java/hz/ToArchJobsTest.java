/*
 * Tests the pre-archive workflow end to end through the GUI. setUp builds a category holding a
 * box-style target library jh and a received-documents library sw. Each test puts rows in sw and a
 * TB_toArchMessage entry, logs in as admin, follows the notice link and drives the panels that
 * open. archive fills the required catalogue fields, then checks numbering, file renaming and the
 * move from sw to jh. returnFiles sends two of three rows back with a reason, and targetRefusals
 * checks how the target dialog rejects invalid choices.
 */
package hz;

import static hz.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import hz.ui.archManager.toArch.DiaRebackMessage;
import hz.ui.archManager.toArch.DiaSelectToArchTree;
import hz.ui.archManager.toArch.FrmToArchData;
import hz.ui.archManager.toArch.PnlToArchFile;
import hz.ui.archManager.toArch.PnlToArchTable;
import hz.ui.sys.PnlSetProperty;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** 从预归档消息打开预归档文件处理, 退回文件或归档到简化档案库(件盒) */
class ToArchJobsTest {
	/**
	 * Library ids from newLibrary; each library's table is TB_ plus its id, and its file folder is
	 * files/ plus its id.
	 */
	static String jh, sw;

	@BeforeAll
	static void setUp() throws Exception {
		freshDb();
		// The libraries are created through the UI, so their TB_ tables exist before the tests
		// insert rows.
		PnlSetProperty psp = setProperty();
		newCategory(psp, "档案分类", "文书");
		jh = newLibrary(psp, "文书", "件盒库", "文书档案", "简化档案库(件盒)", "简化档案库(件盒)");
		sw = newLibrary(psp, "文书", "收文库", "文书档案", "收文登记库", "收文登记库");
		closeAll();
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
		sql("delete from TB_toArchMessage");
		// Only sw is emptied; rows and files that archive moved into jh stay for later tests.
		sql("delete from TB_" + sw);
	}

	/** 像把文件移交给档案员后一样放一条预归档的收文(附件写进原文目录), 并把收文库记到 admin 的预归档消息里 */
	static void send(String wh, String title, String... files) throws Exception {
		// Attachment names are stored as a comma list with a trailing comma, e.g. "a.pdf,b.doc,";
		// with no files the column is null. Each written file holds its own name as text.
		String annex = files.length == 0 ? null : String.join(",", files) + ",";
		sql("insert into TB_" + sw + "(文号,文件标题,责任者,年度,机构问题,密级,保管期限,成文日期,页数,业务处理过程,hz_归档,hz_附件)"
				+ " values (?,?,'县政府','2024','办公室','公开','永久','20240301','3','拟办','预归档',?)", wh, title, annex);
		for (String f : files) {
			new File("files/" + sw).mkdirs();
			Files.writeString(new File("files/" + sw, f).toPath(), f);
		}
		// Only the first send in a test inserts the message row; the count is compared as the text
		// "0".
		if (value("select count(*) from TB_toArchMessage").equals("0")) {
			sql("insert into TB_toArchMessage(发送人,发送时间,预归档库,接收人) values ('张三','20240601',?,'admin')", sw + ",");
		}
	}

	/** 登录, 点预归档消息, 在树上点 lib, 返回其表格 */
	static PnlToArchTable open(String lib, int rows) throws Exception {
		admin();
		JLabel link = shown(JLabel.class, "您有预归档的文件需要处理！");
		shown(JLabel.class, "消息提示");
		SwingUtilities.invokeLater(() -> link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_RELEASED,
				System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
		PnlToArchFile ptaf = shown(PnlToArchFile.class, null);
		clickTree(() -> ptaf.archTree, lib);
		PnlToArchTable pt = shown(PnlToArchTable.class, null);
		// rows is the expected number of pending rows; the wait also needs the row header, whose
		// check boxes returnFiles ticks.
		waitFor(() -> pt.rowNumberHeader != null && pt.tableModel.getRowCount() == rows ? true : null);
		return pt;
	}

	@Test
	void archive() throws Exception {
		// The second file of 收001 has no extension, which is checked after archiving.
		send("收001", "防火通知", "1-2024-收001.pdf", "2-2024-收001");
		send("收002", "预算批复", "1-2024-收002.jpg", "2-2024-收002.doc");
		PnlToArchTable pt = open("收文库", 2);
		click(pt, "选择归档库");
		DiaSelectToArchTree dst = shown(DiaSelectToArchTree.class, null);
		clickTree(() -> dst.archTree, "件盒库");
		click(dst, "确定");
		FrmToArchData fta = shown(FrmToArchData.class, null);
		waitFor(() -> fta.pta.tableModel != null && fta.pta.tableModel.getRowCount() == 2 ? true : null);
		click(fta, "归档");
		// Answering No keeps the incomplete catalogue from being archived, so it can be filled in.
		assertEquals("目录还没补充完整，确定要归档吗？", answer(JOptionPane.NO_OPTION));
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < 2; i++) {
				fta.pta.tableModel.setValueAt("Z001", i, "全宗号");
				fta.pta.tableModel.setValueAt("1", i, "盒号");
				fta.pta.tableModel.setValueAt(String.valueOf(i + 1), i, "件号");
			}
			// Enter is pressed on the table after the edits. Column 14 of row 0 is then expected
			// to read Z001-2024-办公室-永久-1, built from 全宗号, 年度, 机构问题, 保管期限 and 件号.
			fta.pta.tb.dispatchEvent(new KeyEvent(fta.pta.tb, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		});
		assertEquals("Z001-2024-办公室-永久-1", fta.pta.tableModel.getValueAt(0, 14));
		// With the naming rule cleared, archiving must stop with a prompt; restoring it as
		// 全宗号,年度,盒号,件号, lets archiving go on.
		sql("update TB_treeinfo set 原文名称 = null where id = " + jh);
		click(fta, "归档");
		assertTrue(answer(JOptionPane.OK_OPTION).startsWith("目标库还没有设置原文的命名规则"));
		sql("update TB_treeinfo set 原文名称 = '全宗号,年度,盒号,件号,' where id = " + jh);
		click(fta, "归档");
		assertEquals("归档完成!", answer(JOptionPane.OK_OPTION));
		String id = value("select id from TB_" + jh + " where 文件编号 = '收002' and 文件题名 = '预算批复' and 件号 = '2'");
		// Each file keeps its sequence number, then gets the new id and the rule's fields; with id
		// 7, the jpg of box 1, item 2 becomes 1-7-Z001-2024-1-2.jpg.
		String annex = "1-" + id + "-Z001-2024-1-2.jpg,2-" + id + "-Z001-2024-1-2.doc,";
		assertEquals(annex, value("select hz_附件 from TB_" + jh + " where id = " + id));
		assertEquals("Z001-2024-办公室-永久-2|拟办", value("select 档号 || '|' || 业务处理过程 from TB_" + jh + " where id = " + id));
		assertTrue(new File("files/" + jh + "/2-" + id + "-Z001-2024-1-2.doc").isFile());
		// 没有扩展名的原文也移过去
		String id1 = value("select id from TB_" + jh + " where 文件编号 = '收001'");
		assertTrue(new File("files/" + jh + "/2-" + id1 + "-Z001-2024-1-1").isFile());
		assertEquals("2", value("select count(*) from TB_" + jh + " where 全宗号 = 'Z001' and 成文日期 = '20240301'"));
		// After success sw is empty, its source files are gone, and admin's 预归档库 is left as an
		// empty string.
		assertEquals("0", value("select count(*) from TB_" + sw));
		assertFalse(new File("files/" + sw + "/1-2024-收001.pdf").exists());
		assertFalse(new File("files/" + sw + "/2-2024-收001").exists());
		assertEquals("", value("select 预归档库 from TB_toArchMessage where 接收人 = 'admin'"));
	}

	@Test
	void returnFiles() throws Exception {
		send("收003", "会议纪要");
		send("收004", "请示");
		send("收005", "通知");
		PnlToArchTable pt = open("收文库", 3);
		click(pt, "退回");
		assertEquals("请选择要退回的目录！", answer(JOptionPane.OK_OPTION));
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < 3; i++) {
				// Column 2 of the row header is the tick box. Every row except 通知 is ticked, so
				// two rows are returned and one stays in the table.
				pt.rowNumberHeader.setValueAt(!"通知".equals(pt.tableModel.getValueAt(i, pt.tableModel.findColumn("文件标题"))), i, 2);
			}
		});
		click(pt, "退回");
		DiaRebackMessage drm = shown(DiaRebackMessage.class, null);
		click(drm, "确定");
		assertEquals("请写明退回的原因！", answer(JOptionPane.OK_OPTION));
		SwingUtilities.invokeAndWait(() -> drm.jTextArea1.setText("缺少签发页"));
		click(drm, "确定");
		waitFor(() -> pt.tableModel.getRowCount() == 1 ? true : null);
		assertEquals("2", value("select count(*) from TB_" + sw + " where hz_归档 = '退回' and 文件标题 <> '通知'"));
		assertEquals("预归档", value("select hz_归档 from TB_" + sw + " where 文件标题 = '通知'"));
		// 预归档库 still lists sw because 通知 is still pending, and the reason is stored as typed.
		assertEquals(sw + ",|" + sw + ",|缺少签发页", value("select 预归档库 || '|' || 退回库 || '|' || 退回信息 from TB_toArchMessage where 接收人 = 'admin'"));
	}

	@Test
	void targetRefusals() throws Exception {
		// Here jh is the pending library, so choosing 件盒库 as the target picks the current library.
		sql("insert into TB_toArchMessage(发送人,发送时间,预归档库,接收人) values ('张三','20240601',?,'admin')", jh + ",");
		PnlToArchTable pt = open("件盒库", 0);
		click(pt, "选择归档库");
		DiaSelectToArchTree dst = shown(DiaSelectToArchTree.class, null);
		click(dst, "确定");
		assertEquals("请先选择一个归档库！", answer(JOptionPane.OK_OPTION));
		clickTree(() -> dst.archTree, "文书");
		click(dst, "确定");
		assertEquals("您选择的是分类，请选择一个档案库!", answer(JOptionPane.OK_OPTION));
		clickTree(() -> dst.archTree, "件盒库");
		click(dst, "确定");
		assertEquals("不要选择当前库作为目标库！", answer(JOptionPane.OK_OPTION));
		// After each refusal the dialog stays open for another choice.
		assertTrue(dst.isShowing());
	}
}
