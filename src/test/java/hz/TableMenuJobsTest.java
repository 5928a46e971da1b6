/*
 * Exercises the print and more-actions menus of the archive entry table end to end: reports, Excel
 * exports, transfer export, batch attaching and deleting of original files, boxing into a second
 * library, XML information packages and their reader, and table font size. setUp builds three
 * libraries once; before each test, rows resets the box library to three records and writes their
 * original files under files/<lib>. Tests open the table with open, tick rows with tick and choose
 * entries with menu, then check database values, written files, spreadsheets or PDFs. packaging
 * may start a headless LibreOffice, which stopOffice ends once all tests have run.
 */
package hz;

import static hz.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import hz.action.archManager.fengzhuang.DiafzfileAction;
import hz.ui.archManager.DiaExportYJ;
import hz.ui.archManager.DiaSetTableSize;
import hz.ui.archManager.FrmArchInsert;
import hz.ui.archManager.PnlExport;
import hz.ui.archManager.PnlSeniorExport;
import hz.ui.archManager.PnlTableInsert;
import hz.ui.archManager.fengzhuang.Diafzfile;
import hz.ui.archManager.fengzhuang.Diashowef;
import hz.ui.archManager.fengzhuang.FrmYuedu;
import hz.ui.archManager.piliangguajie.PnlPiliangGuajie;
import hz.ui.archManager.piliangguajie.PnlPiliangShanchu;
import hz.ui.archManager.piliangguajie.PnlZuheGuajie;
import hz.ui.fileCollect.zhuanghe.PnlZhuanghe;
import hz.ui.report.DiaReportGD;
import hz.ui.sys.PnlSetProperty;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import jxl.Cell;
import jxl.Workbook;
import net.sf.jasperreports.engine.JasperCompileManager;

import org.apache.commons.io.FileUtils;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.jpedal.PdfDecoder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

/** 档案著录表格的 打印 和 更多 菜单 */
class TableMenuJobsTest {
	static final int OK = JOptionPane.OK_OPTION;
	static String lib, arch, sw, a1, a2, a3;
	/**
	 * Set only when this class started the LibreOffice process; an instance that was already
	 * listening is left alone.
	 */
	static Process office;

	@BeforeAll
	static void setUp() throws Exception {
		freshDb();
		PnlSetProperty psp = setProperty();
		newCategory(psp, "档案分类", "文书");
		lib = newLibrary(psp, "文书", "件盒库", "文书档案", "简化档案库(件盒)", "简化档案库(件盒)");
		arch = newLibrary(psp, "文书", "归档库", "文书档案", "简化档案库(件盒)", "简化档案库(件盒)");
		sw = newLibrary(psp, "文书", "收文库", "文书档案", "收文登记库", "收文登记库");
		closeAll();
	}

	@AfterAll
	static void stopOffice() {
		if (office != null) {
			// Descendants are destroyed before the process itself, so none keeps running after the
			// tests.
			office.descendants().forEach(ProcessHandle::destroy);
			office.destroy();
		}
	}

	/** 三条目录(两盒), 原文已在存储目录: A001 一张jpg, A002 一张tif, A003 一个doc和一张tif */
	@BeforeEach
	void rows() throws Exception {
		sql("delete from TB_" + lib);
		// Rows and files of lib are cleared, so each test sees exactly the three records below; a1
		// to a3 hold their ids.
		FileUtils.deleteQuietly(new File("files/" + lib));
		a1 = record("A001", "通知一", "2020", "1", "1", "A001-1.jpg");
		a2 = record("A002", "通知二", "2020", "1", "2", "A002-1.tif");
		a3 = record("A003", "通知三", "2021", "2", "1", "A003-1.doc", "A003-2.tif");
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
	}

	static String record(String no, String title, String year, String box, String item, String... files) throws Exception {
		// hz_附件 lists each name followed by a comma, so A003 gets "A003-1.doc,A003-2.tif,".
		sql("insert into TB_" + lib + "(文件编号,文件题名,责任者,年度,机构问题,保管期限,成文日期,页数,盒号,件号,全宗号,hz_附件)"
				+ " values (?,?,'办公室',?,'综合','永久','20200101','3',?,?,'Q1',?)", no, title, year, box, item,
				String.join(",", files) + ",");
		for (String f : files) {
			write(new File("files/" + lib, f));
		}
		// The id comes back as text, found by file number, so file numbers must not repeat.
		return value("select id from TB_" + lib + " where 文件编号 = ?", no);
	}

	/** 按扩展名写一个原文: 图片, 或 LibreOffice 能打开的文档 */
	static void write(File f) throws Exception {
		f.getParentFile().mkdirs();
		// The extension is the text after the last dot; "doc" gets a small RTF body, and any other
		// extension gets a blank 200x100 RGB image, with "tif" passed to ImageIO as "tiff".
		String ext = f.getName().substring(f.getName().lastIndexOf('.') + 1);
		if ("doc".equals(ext)) {
			Files.writeString(f.toPath(), "{\\rtf1\\ansi Hello archive\\par}");
		} else {
			ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "tif".equals(ext) ? "tiff" : ext, f);
		}
	}

	/** 登录, 档案著录 → 件盒库 (或 label → library), 等表格有 rows 行 */
	static PnlTableInsert open(int rows) throws Exception {
		return open("档案著录", "件盒库", rows);
	}

	static PnlTableInsert open(String label, String library, int rows) throws Exception {
		label(admin(), label);
		FrmArchInsert fai = shown(FrmArchInsert.class, null);
		clickTree(() -> fai.pai.archTree, library);
		// Waits for the table panel, its row header and the expected row count, so callers can
		// tick rows at once.
		waitFor(() -> fai.pai.pt != null && fai.pai.pt.rowNumberHeader != null
				&& fai.pai.pt.tableModel.getRowCount() == rows ? true : null);
		return fai.pai.pt;
	}

	/** 只勾选 id 为 ids 的行 */
	static void tick(PnlTableInsert pti, String... ids) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < pti.tableModel.getRowCount(); i++) {
				// Column 0 of the row header holds the id and column 2 the tick box; rows not
				// named are set to false, which clears earlier ticks.
				pti.rowNumberHeader.setValueAt(Arrays.asList(ids).contains(pti.rowNumberHeader.getValueAt(i, 0).toString()), i, 2);
			}
		});
	}

	/** 点工具栏按钮 b, 在弹出菜单里点 item */
	static void menu(AbstractButton b, String item) throws Exception {
		// doClick runs on the EDT, and the popup it opens is then searched for item.
		SwingUtilities.invokeAndWait(b::doClick);
		click(shown(JPopupMenu.class, null), item);
	}

	static File fresh(String dir) throws Exception {
		File d = new File(dir).getAbsoluteFile();
		// Deleting first means output left from an earlier run cannot satisfy the checks.
		FileUtils.deleteQuietly(d);
		d.mkdirs();
		return d;
	}

	/** xls 第一页各行, 格以","连接 */
	static List<String> xls(File f) throws Exception {
		// Reads only sheet 0 with jxl and joins each row's cell contents with commas.
		Workbook w = Workbook.getWorkbook(f);
		List<String> rows = new ArrayList<>();
		for (int r = 0; r < w.getSheet(0).getRows(); r++) {
			rows.add(Arrays.stream(w.getSheet(0).getRow(r)).map(Cell::getContents).collect(Collectors.joining(",")));
		}
		w.close();
		return rows;
	}

	static TreeSet<String> names(File dir) {
		// Gives a sorted set of file names for order-free comparison; if dir does not exist, list
		// returns null and Arrays.asList throws a NullPointerException.
		return new TreeSet<>(Arrays.asList(dir.list()));
	}

	@Test
	void print() throws Exception {
		// A003 is moved to 人事 and 长期, so it does not match 综合 and 永久.
		sql("update TB_" + lib + " set 机构问题 = '人事', 保管期限 = '长期' where id = ?", Integer.valueOf(a3));
		// A fourth 2020 record with no box number makes the table open with four rows.
		record("A004", "通知四", "2020", null, "3", "A004-1.jpg");
		PnlTableInsert pti = open(4);
		menu(pti.jbr, "归档文件目录");
		DiaReportGD d = shown(DiaReportGD.class, null);
		// Choosing 2020 limits the office and retention combos to that year's values.
		SwingUtilities.invokeAndWait(() -> d.jComboBox1.setSelectedItem("2020"));
		assertEquals(List.of("--请选择--", "综合"), items(d.jComboBox2));
		assertEquals(List.of("--请选择--", "永久"), items(d.jComboBox3));
		click(d, "打印");
		String text = reportText();
		assertTrue(text.contains("|归档文件目录|") && text.contains("|通知一|") && text.contains("|通知二|"), text);
		// 没有盒号的目录也打印
		assertTrue(text.contains("|通知四|"), text);
		assertFalse(text.contains("通知三"), text);
	}

	/** 打印菜单按库类型给出的模版(归档文件目录/案卷目录/卷内目录)都能编译 */
	@Test
	void printTemplates() throws Exception {
		try (Stream<Path> s = Files.walk(Path.of("iReport"))) {
			// Matches jrxml files named 归档文件目录, 案卷目录 or 卷内目录 anywhere under iReport, with "/" as
			// the path separator in the pattern.
			List<Path> l = s.filter(p -> p.toString().matches(".*/(归档文件|案卷|卷内)目录\\.jrxml")).collect(Collectors.toList());
			assertTrue(l.size() >= 10, l.toString());
			for (Path p : l) {
				// compileReport throws on the first template that does not compile, which fails
				// the test.
				JasperCompileManager.compileReport(p.toString());
			}
		}
	}

	@Test
	void export() throws Exception {
		PnlTableInsert pti = open(3);
		// Only A001 and A003 are ticked, so the export holds those two records.
		tick(pti, a1, a3);
		menu(pti.jbm, "导出");
		PnlExport pe = shown(PnlExport.class, null);
		click(pe, "导出");
		// Export without a target path is refused.
		assertEquals("请选择导出文件的位置", answer(OK));
		File out = new File(fresh("exportOut"), "目录.xls");
		JList<?> list = find(pe.jPanel7, JList.class, null);
		SwingUtilities.invokeAndWait(() -> {
			pe.jTextField1.setText(out.getPath());
			pe.exportFileType = ".xls";
			pe.jCheckBox1.setSelected(true);
			// Each wanted entry is selected and then sent a MOUSE_CLICKED; 全选 comes first, then
			// 文件编号 and 文件题名, and the sheet ends up with just those two columns.
			for (String f : new String[] { "全选", "文件编号", "文件题名" }) {
				for (int i = 0; i < list.getModel().getSize(); i++) {
					if (f.equals(list.getModel().getElementAt(i).toString())) {
						list.setSelectedIndex(i);
						list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
					}
				}
			}
		});
		click(pe, "导出");
		// The disk-space prompt has to show a positive number, and YES lets the export go on.
		assertTrue(answer(JOptionPane.YES_OPTION).matches("磁盘空间剩余大小为[1-9]\\d*,是否继续导出？"));
		assertEquals("导出成功", answer(OK));
		List<String> rows = xls(out);
		assertEquals("文件编号,文件题名", rows.get(0));
		assertEquals(new TreeSet<>(List.of("A001,通知一", "A003,通知三")), new TreeSet<>(rows.subList(1, rows.size())));
		// Originals of the ticked rows are copied into a folder named after the xls file without
		// its extension, here 目录.
		assertEquals(new TreeSet<>(List.of("A001-1.jpg", "A003-1.doc", "A003-2.tif")), names(new File(out.getParentFile(), "目录")));
	}

	@Test
	void seniorExport() throws Exception {
		PnlTableInsert pti = open(3);
		menu(pti.jbm, "高级导出");
		PnlSeniorExport p = shown(PnlSeniorExport.class, null);
		click(p, "导出");
		assertEquals("请选择导出文件的位置", answer(OK));
		File dir = fresh("seniorExportOut");
		SwingUtilities.invokeAndWait(() -> {
			p.jTextField1.setText(new File(dir, "库.xls").getPath());
			p.exportFileType = ".xls";
			p.jRadioButton3.setSelected(true);
			p.jCheckBox1.setSelected(true);
		});
		click(p, "导出");
		assertTrue(answer(JOptionPane.YES_OPTION).matches("磁盘空间剩余大小为[1-9]\\d*,是否继续导出？"));
		assertEquals("导出成功", answer(OK));
		List<String> rows = xls(new File(dir, "库.xls"));
		// With nothing ticked, the sheet holds a header and all three records.
		assertEquals(4, rows.size());
		assertTrue(rows.get(0).startsWith("文件编号,文件题名") && rows.stream().anyMatch(r -> r.startsWith("A003,通知三")), rows.toString());
		List<String> head = Arrays.asList(rows.get(0).split(","));
		// Header names must not repeat: the list and its TreeSet have the same size.
		assertEquals(head.size(), new TreeSet<>(head).size(), rows.get(0));
		// Originals go to 原文/<id>/ for each record; A003's two files are checked.
		assertEquals(new TreeSet<>(List.of("A003-1.doc", "A003-2.tif")), names(new File(dir, "原文/" + a3)));
	}

	@Test
	void transferExport() throws Exception {
		PnlTableInsert pti = open(3);
		menu(pti.jbm, "移交导出");
		// Without ticked rows the menu entry only shows a message.
		assertEquals("请选择要导出的目录！", answer(OK));
		tick(pti, a2, a3);
		menu(pti.jbm, "移交导出");
		DiaExportYJ d = shown(DiaExportYJ.class, null);
		click(d, "确定");
		// An empty 全宗号 is refused first.
		assertEquals("请填写全宗号！", answer(OK));
		File dir = fresh("transferExportOut");
		SwingUtilities.invokeAndWait(() -> {
			d.jTextField1.setText("Q9");
			d.jTextField2.setText("Fonds");
			d.jTextField3.setText("2020");
			d.jTextField4.setText("7");
			d.jTextField5.setText("Maker");
			d.jTextField6.setText("Checker");
			d.jTextField8.setText(dir.getPath());
		});
		click(d, "确定");
		assertEquals("导出完成", answer(OK));
		File yj = new File(dir, "移交数据");
		// The info file is read with the platform default charset.
		String txt = Files.readString(new File(yj, "移交数据信息.txt").toPath(), java.nio.charset.Charset.defaultCharset());
		assertTrue(txt.contains("Q9") && txt.contains("Fonds") && txt.contains("Checker"), txt);
		// The data file name joins fields 1, 3 and 4 of the dialog with dashes: Q9-2020-7.xls.
		assertEquals(3, xls(new File(yj, "data/Q9-2020-7.xls")).size());
		// The folder with the same name holds the originals of the two ticked records, A002 and
		// A003.
		assertEquals(new TreeSet<>(List.of("A002-1.tif", "A003-1.doc", "A003-2.tif")), names(new File(yj, "data/Q9-2020-7")));
	}

	@Test
	void batchAttach() throws Exception {
		File src = fresh("batchAttachSrc");
		// Source names follow 全宗号-年度-盒号-件号, so Q1-2020-1-1 matches A001 and Q1-2021-2-1 matches
		// A003, while other.jpg matches no record.
		write(new File(src, "Q1-2020-1-1.tif"));
		write(new File(src, "Q1-2021-2-1.jpg"));
		write(new File(src, "other.jpg"));
		// 没有扩展名的文件不挂接, 也不打断其余的
		Files.writeString(new File(src, "readme").toPath(), "x");
		File zuhe = fresh("batchAttachZuhe");
		// For combined folders, the file sits under year 2020 and item 2, which matches A002.
		write(new File(zuhe, "2020/2/scan.jpg"));
		PnlTableInsert pti = open(3);
		menu(pti.jbm, "批量挂接");
		PnlPiliangGuajie p = shown(PnlPiliangGuajie.class, null);
		assertEquals("全宗号-年度-盒号-件号", p.jLabel2.getText());
		click(p, "挂接");
		// Before a radio option is chosen, attaching is refused.
		assertEquals("请选择要挂接的数据！", answer(OK));
		SwingUtilities.invokeAndWait(() -> {
			p.jRadioButton2.setSelected(true);
			p.jTextField1.setText(src.getPath());
		});
		click(p, "挂接");
		// Three records are checked and two files attached.
		assertEquals("共挂接3条目录，成功挂接附件数量2个！", answer(OK));
		// An attached file is renamed <id>-<source name>-<position>; A001 already had one file, so
		// the tif is number 2.
		assertEquals("A001-1.jpg," + a1 + "-Q1-2020-1-1-2.tif,", value("select hz_附件 from TB_" + lib + " where id = ?", a1));
		// A003 already had two files, so its jpg is number 3.
		assertTrue(new File("files/" + lib, a3 + "-Q1-2021-2-1-3.jpg").isFile());

		// 组合文件夹: 原文在 <位置>/<年度>/<件号>/ 下
		PnlZuheGuajie z = p.pzg;
		// The combined-folder tab is selected before its controls are used.
		SwingUtilities.invokeAndWait(() -> find(p, JTabbedPane.class, null).setSelectedComponent(z));
		for (String f : new String[] { "年度", "件号" }) {
			// 年度 and then 件号 are added as folder levels, in that order.
			SwingUtilities.invokeAndWait(() -> z.jComboBox1.setSelectedItem(f));
			click(z, "添加");
		}
		SwingUtilities.invokeAndWait(() -> {
			z.jRadioButton2.setSelected(true);
			z.jTextField1.setText(zuhe.getPath());
		});
		click(z, "挂接");
		assertEquals("共挂接3条目录，成功挂接附件数量1个！", answer(OK));
		// A002 already had one file, so the scanned jpg becomes number 2 and is copied into
		// files/<lib>.
		assertEquals("A002-1.tif," + a2 + "-Q1-2020-1-2-2.jpg,", value("select hz_附件 from TB_" + lib + " where id = ?", a2));
		assertTrue(new File("files/" + lib, a2 + "-Q1-2020-1-2-2.jpg").isFile());
	}

	@Test
	void batchDeleteOriginals() throws Exception {
		PnlTableInsert pti = open(3);
		tick(pti, a3);
		menu(pti.jbm, "批量删除原文");
		PnlPiliangShanchu p = shown(PnlPiliangShanchu.class, null);
		click(p, "删除");
		assertEquals("请选择要删除的数据！", answer(OK));
		SwingUtilities.invokeAndWait(() -> p.jRadioButton1.setSelected(true));
		click(p, "删除");
		// Only A003 was ticked, so exactly one record is cleared.
		assertEquals("成功删除1条目录！", answer(OK));
		// Its hz_附件 becomes empty, and only A003's two files leave the folder.
		assertEquals("", value("select hz_附件 from TB_" + lib + " where id = ?", a3));
		assertEquals(new TreeSet<>(List.of("A001-1.jpg", "A002-1.tif")), names(new File("files/" + lib)));
	}

	/** 按成文日期 A002(12页)、A001(20页)、A003(50页, 多于每盒40页, 独占一盒), 盒号接着归档库的7 */
	@Test
	void boxing() throws Exception {
		sql("update TB_" + lib + " set 页数 = '20', 成文日期 = '20200102' where id = ?", a1);
		sql("update TB_" + lib + " set 页数 = '12' where id = ?", a2);
		sql("update TB_" + lib + " set 页数 = '50', 成文日期 = '20200103' where id = ?", a3);
		sql("insert into TB_" + arch + "(盒号) values ('7')");
		// 回收站里的目录不装盒
		sql("insert into TB_" + lib + "(文件编号,页数,成文日期,hz_删除) values ('A004','3','20200101',1)");
		assertEquals("共有3条目录成功装盒！", box(open(3)));
		// A002 (12 pages) and A001 (20) total 32, within the 40-page limit, so they share box 8 as
		// items 1 and 2, while A003 (50) takes box 9; 档号 reads 全宗号-年度-机构问题-保管期限-件号.
		for (String r : new String[] { "A002|8|1|Q1-2020-综合-永久-1", "A001|8|2|Q1-2020-综合-永久-2", "A003|9|1|Q1-2021-综合-永久-1" }) {
			assertEquals(r, value("select 文件编号 || '|' || 盒号 || '|' || 件号 || '|' || 档号 from TB_" + arch + " where 文件编号 = ?", r.substring(0, 4)));
		}
		String id = value("select id from TB_" + arch + " where 文件编号 = 'A003'");
		// Moved attachments are renamed <position>-<new id>-Q1-<year>-<box>-<item>.<ext>, for
		// example 2-<id>-Q1-2021-9-1.tif.
		assertEquals("1-" + id + "-Q1-2021-9-1.doc,2-" + id + "-Q1-2021-9-1.tif,", value("select hz_附件 from TB_" + arch + " where id = ?", id));
		assertTrue(new File("files/" + arch, "2-" + id + "-Q1-2021-9-1.tif").isFile());
		// Boxed records and their files leave the source library, so only the recycle-bin record
		// A004 remains.
		assertEquals("A004", value("select 文件编号 from TB_" + lib));
		assertEquals(0, new File("files/" + lib).list().length);
		// 收文库的 文号/文件标题 装盒为 文件编号/文件题名
		closeAll();
		sql("insert into TB_" + sw + "(文号,文件标题,页数,成文日期) values ('S001','收文一','5','20220101')");
		// The registration library is opened from the 文件登记 label, not from 档案著录.
		assertEquals("共有1条目录成功装盒！", box(open("文件登记", "收文库", 1)));
		assertEquals("收文一", value("select 文件题名 from TB_" + arch + " where 文件编号 = 'S001'"));
	}

	/** 更多 → 装盒: 全部, 每盒最多40页, 装入归档库, 返回结果提示 */
	static String box(PnlTableInsert pti) throws Exception {
		menu(pti.jbm, "装盒");
		PnlZhuanghe p = shown(PnlZhuanghe.class, null);
		click(p, "确定");
		// Confirming before a scope is chosen is refused.
		assertEquals("请选择要装盒的数据！", answer(OK));
		SwingUtilities.invokeAndWait(() -> {
			p.jRadioButton2.setSelected(true);
			// 40 is the page limit per box, and showPopup opens the target tree so 归档库 can be
			// clicked.
			p.jTextField2.setText("40");
			p.inputAddress.showPopup();
		});
		clickTree(() -> p.archTree, "归档库");
		click(p, "确定");
		return answer(OK);
	}

	/** 勾选 ids, 封装, 返回 a 的信息包 */
	static Document pack(PnlTableInsert pti, String a, String... ids) throws Exception {
		tick(pti, ids);
		menu(pti.jbm, "封装");
		click(shown(Diafzfile.class, null), "确定");
		assertEquals("封装完成", answer(OK));
		String pag = value("select hz_附件 from TB_" + lib + " where id = ?", a);
		// After packaging, hz_附件 of record a holds only one .pag name,
		// <id>-Q1-<year>-<box>-<item>.pag, followed by a comma.
		assertTrue(pag.matches(a + "-Q1-\\d+-\\d-\\d\\.pag,"), pag);
		// The comma is removed to get the file name, and the file is parsed as XML.
		return new SAXReader().read(new File("files/" + lib, pag.replace(",", "")));
	}

	@Test
	void packaging() throws Exception {
		PnlTableInsert pti = open(3);
		menu(pti.jbm, "封装");
		assertEquals("请选择要封装的目录！", answer(OK));
		// This case needs the conversion to fail, so it runs only when nothing listens on port
		// 8100.
		if (!listening()) {
			// 转换服务未启动时 A003 的 doc 转不成; A001 的信息包读不出。两条都不封装, 封装照常结束
			sql("update TB_" + lib + " set hz_附件 = 'A001-0.pag,A001-1.jpg,' where id = ?", Integer.valueOf(a1));
			// A .pag that is not XML makes reading A001's package fail.
			Files.writeString(Path.of("files/" + lib, "A001-0.pag"), "不是XML");
			tick(pti, a1, a3);
			menu(pti.jbm, "封装");
			click(shown(Diafzfile.class, null), "确定");
			assertEquals("封装完成", answer(OK));
			assertEquals("A001-0.pag,A001-1.jpg,", value("select hz_附件 from TB_" + lib + " where id = ?", a1));
			assertEquals("A003-1.doc,A003-2.tif,", value("select hz_附件 from TB_" + lib + " where id = ?", a3));
			assertEquals(new TreeSet<>(List.of("A001-0.pag", "A001-1.jpg", "A002-1.tif", "A003-1.doc", "A003-2.tif")), names(new File("files/" + lib)));
			// The non-XML package is deleted, so the folder check after real packaging sees only
			// genuine files.
			Files.delete(Path.of("files/" + lib, "A001-0.pag"));
		}
		// LibreOffice is started if needed, so A003's doc can be converted.
		office();
		Document pag = pack(pti, a3, a3);
		List<String> pdfs = new ArrayList<>();
		// Each child of 转换原文编码 is named after one converted PDF, one for each original, in order.
		for (Object o : pag.selectSingleNode("//转换原文编码").selectNodes("*")) {
			pdfs.add(((Element) o).getName());
		}
		assertEquals(List.of("电子文件_A003-1.pdf", "电子文件_A003-2.pdf"), pdfs);
		assertEquals("2021", pag.selectSingleNode("//年度").getText());
		String doc = pag.selectSingleNode("//电子文件_A003-1.pdf").getText();
		File pdf = new File(fresh("packageOut"), "doc.pdf");
		// The element text is Base64 with line breaks, hence the MIME decoder; the decoded PDF
		// must contain the RTF's text.
		Files.write(pdf.toPath(), java.util.Base64.getMimeDecoder().decode(doc));
		assertTrue(new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1).contains("Hello archive"));
		// A003's originals are replaced by its package, named <id>-Q1-2021-2-1.pag.
		assertEquals(new TreeSet<>(List.of("A001-1.jpg", "A002-1.tif", a3 + "-Q1-2021-2-1.pag")), names(new File("files/" + lib)));
		// 不走到的签名分支(ikey 总为0)所用的 pzinfo/zgkey 可以签名
		File signed = new File(pdf.getParentFile(), "signed.pdf");
		assertTrue(new DiafzfileAction(null).sigPdf(pdf.getPath(), signed.getPath()));
		AcroFields fields = new PdfReader(signed.getPath()).getAcroFields();
		// The first signature field of the signed PDF must verify.
		assertTrue(fields.verifySignature((String) fields.getSignatureNames().get(0)).verify());
		// 没有转换出的 PDF: 签名失败, 编码为空, 都不中止封装线程
		File none = new File(pdf.getParentFile(), "none.pdf");
		assertFalse(new DiafzfileAction(null).sigPdf(none.getPath(), signed.getPath()));
		assertEquals("", DiafzfileAction.getbs64(none.getPath()));
	}

	@Test
	void packageReader() throws Exception {
		PnlTableInsert pti = open(3);
		// A001 and A002 are ticked, and A001's package is checked.
		pack(pti, a1, a1, a2);
		menu(pti.jbm, "信息包阅读器");
		FrmYuedu fy = shown(FrmYuedu.class, null);
		JTree tree = waitFor(() -> find(fy, JTree.class, null));
		List<String> nodes = new ArrayList<>();
		for (int i = 0; i < tree.getRowCount(); i++) {
			nodes.add(tree.getPathForRow(i).getLastPathComponent().toString());
		}
		assertTrue(nodes.containsAll(List.of("题名:通知一", "题名:通知二", "电子文件_A001-1.pdf", "电子文件_A002-1.pdf")), nodes.toString());
		List<String> xml = nodes.stream().filter(n -> n.endsWith(".xml")).collect(Collectors.toList());
		// XML nodes must also exist as files in the temp folder.
		assertTrue(!xml.isEmpty() && xml.stream().allMatch(n -> new File("temp", n).isFile()), nodes.toString());
		int row = nodes.indexOf("电子文件_A001-1.pdf");
		// A double click on A001's PDF node loads it into the PdfDecoder, which then reports one
		// page.
		treeClick(tree, row, MouseEvent.BUTTON1, 2);
		PdfDecoder pd = find(fy, PdfDecoder.class, null);
		waitFor(() -> pd.getPageCount() == 1 ? true : null);

		String pag = nodes.stream().filter(n -> n.endsWith(".pag")).findFirst().get();
		// A right click on the .pag node opens a popup with 查看元数据.
		treeClick(tree, nodes.indexOf(pag), MouseEvent.BUTTON3, 1);
		click(shown(JPopupMenu.class, null), "查看元数据");
		Diashowef meta = shown(Diashowef.class, null);
		assertEquals("电子文件元数据", meta.getTitle());
		assertNotNull(find(meta, JLabel.class, "题名"));
		SwingUtilities.invokeAndWait(meta::dispose);

		treeClick(tree, row, MouseEvent.BUTTON3, 1);
		click(shown(JPopupMenu.class, null), "文件另存为");
		JFileChooser fc = shown(JFileChooser.class, null);
		File out = new File(fresh("readerOut"), "saved.pdf");
		SwingUtilities.invokeLater(() -> {
			fc.setSelectedFile(out);
			fc.approveSelection();
		});
		// The wait ends once the saved file is non-empty, and the file must be a one-page PDF.
		waitFor(() -> out.length() > 0 ? true : null);
		assertEquals(1, new PdfReader(out.getPath()).getNumberOfPages());
	}

	static void treeClick(JTree tree, int row, int button, int count) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The row is selected first, then a release is sent at its left middle; popupTrigger
			// is true only for BUTTON3.
			tree.setSelectionRow(row);
			Rectangle r = tree.getRowBounds(row);
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
					r.x + 5, r.y + r.height / 2, count, button == MouseEvent.BUTTON3, button));
		});
	}

	@Test
	void tableFontSize() throws Exception {
		PnlTableInsert pti = open(3);
		menu(pti.jbm, "表格字体");
		DiaSetTableSize d = shown(DiaSetTableSize.class, null);
		SwingUtilities.invokeAndWait(() -> d.jComboBox1.setSelectedItem("大"));
		click(d, "确定");
		// 大 is expected to give a 16-point table font, and the table still holds three rows after
		// it redraws.
		waitFor(() -> pti.tb.getFont().getSize() == 16 && pti.tableModel.getRowCount() == 3 ? true : null);
		assertEquals("大", value("select 大小 from TB_tableFontSize where id = 1"));
		// Restoring 默认 means other tests open the table with the default font.
		sql("update TB_tableFontSize set 大小 = '默认' where id = 1");
	}

	/** 像 README 那样启动无界面的 LibreOffice, 在 127.0.0.1:8100 接受连接(已在运行时不再启动) */
	static void office() throws Exception {
		// Nothing is started if something already listens on the port.
		if (listening()) {
			return;
		}
		office = new ProcessBuilder("soffice", "-env:UserInstallation=file://" + new File("lo").getAbsolutePath(),
				"--headless", "--invisible", "--norestore", "--accept=socket,host=127.0.0.1,port=8100;urp;")
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		// Polls every 500 ms for up to 120 tries, about 60 seconds; if the port never opens, the
		// method still returns.
		for (int i = 0; i < 120 && !listening(); i++) {
			Thread.sleep(500);
		}
	}

	static boolean listening() {
		// Opening and closing a TCP connection is the readiness test, and any IOException counts
		// as not listening.
		try (Socket s = new Socket("127.0.0.1", 8100)) {
			return true;
		} catch (java.io.IOException e) {
			return false;
		}
	}
}
