/*
 * Packages archive records into XML package files with the .pag extension. For each table row
 * selected in the Diafzfile dialog, it copies the row's attachments from a storage directory into
 * a temp folder, turns DOC, TIFF and JPEG files into PDFs (DOC optionally signed), and
 * Base64-encodes the originals and the PDFs into the package along with the row's catalogue
 * fields. The package is then copied back into storage, the replaced attachments are deleted
 * there, the temp folder is emptied and the row's hz_附件 column is set to the package name alone.
 * fengzhuang drives this on a worker thread started by ok; getfiletype decides whether an existing
 * package is reused or the dbinfo/fzbz.xml template is copied, and writePag fills it. The dialog
 * dff is shared state: it supplies the selected rows, table model, tree id, converter type and
 * signing switch ikey, and receives the progress bar.
 */
package hz.action.archManager.fengzhuang;

import com.artofsolving.jodconverter.DocumentConverter;
import com.artofsolving.jodconverter.DocumentFamily;
import com.artofsolving.jodconverter.DocumentFormat;
import com.artofsolving.jodconverter.openoffice.connection.OpenOfficeConnection;
import com.artofsolving.jodconverter.openoffice.connection.SocketOpenOfficeConnection;
import com.artofsolving.jodconverter.openoffice.converter.OpenOfficeDocumentConverter;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfSignatureAppearance;
import com.lowagie.text.pdf.PdfStamper;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.FTPUtil;
import hz.model.HzJpb;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.model.XmlUtil;
import hz.ui.archManager.fengzhuang.D2P;
import hz.ui.archManager.fengzhuang.Diafzfile;
import hz.ui.archManager.fengzhuang.JpgToPdf;
import hz.ui.archManager.fengzhuang.TiffToPDF;
import hz.ui.archManager.fengzhuang.WatermarkUtensil;

import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ConnectException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import org.apache.commons.io.IOUtils;
import org.apache.commons.net.ftp.FTPClient;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

import java.util.Base64;

public class DiafzfileAction {
	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	private FTPUtil ftpUtil = new FTPUtil();
	public XmlUtil xu = new XmlUtil();
	public LogUtil lu = new LogUtil();
	/**
	 * Dialog set once by the constructor; every method reads its selected rows, table view, tree
	 * id, type and ikey at the time it runs, and fengzhuang installs the progress bar on it.
	 */
	public Diafzfile dff = null;

	public DiafzfileAction(Diafzfile dff) {
		this.dff = dff;
	}

	public void initType() {
		// fengzhuang compares this value with "openoffice" and "Adobe" to choose the DOC
		// conversion route; any other value leaves DOC files unconverted.
		dff.type = xu.getFengzhuangInfo();
	}

	private ActionListener getCommonActionByMethodName(String methodName) {
		// The string passed in names the private method below (ok or cancel) that the returned
		// listener is built for.
		return actionUtil.getAction(getClass(), new Class[] { Diafzfile.class }, new Object[] { dff }, methodName);
	}

	public ActionListener getOkListener() {
		return getCommonActionByMethodName("ok");
	}

	/**
	 * Runs fengzhuang on a new thread so the listener returns at once while the glass-pane
	 * progress bar is updated from the worker.
	 */
	private void ok() {
		Thread thread = new Thread() {
			public void run() {
				fengzhuang();
				interrupt();
			}
		};
		thread.start();
	}

	/**
	 * Handles the rows in dff.rowMun in order, using one connection for the reads and the final
	 * column update. Each row either completes its whole package cycle or is skipped when writing
	 * or uploading the package fails. The progress bar advances for every row either way.
	 */
	private void fengzhuang() {
		Connection conn = DBConn.getconn();
		dff.jpb = new HzJpb("正在封装，请等待...", dff.rowMun.size());
		dff.setGlassPane(dff.jpb);
		dff.getGlassPane().setVisible(true);
		for (int i = 0; i < dff.rowMun.size(); i++) {
			// rowMun holds view row indexes; column 0 of the row header holds the record id used
			// in every query below.
			String id = dff.pti.rowNumberHeader.getValueAt(dff.rowMun.get(i), 0).toString();
			String fileName = qd.getString("select hz_附件 from TB_" + dff.pti.treeid + " where id = " + id + "", conn);// 获取信息表附件中名称
			if (fileName != null && !"".equals(fileName)) {
				// The attachment column is a comma-separated list; the trailing comma this method
				// writes yields no empty last entry, because split drops trailing empty strings,
				// so "12-x.pag," gives one name.
				String[] ywname = fileName.split(",");
				if (ywname != null) {
					// Turns false when a download, DOC conversion or signing fails, which stops
					// the package from being built for this row.
					boolean flag = true;
					// Each element is a String[2] holding the file name with spaces removed and
					// its Base64 text; writePag turns each one into an XML element.
					Vector vecbase64 = new Vector();
					String[] strbase64 = null;
					String[] filetype = getfiletype(ywname);

					String pagname = "";
					String pagfilepath = "";
					for (int j = 0; j < ywname.length; j++) {
						String yn = ywname[j];
						String filename = StaticVariable.TEMPPATH + "/" + yn;
						strbase64 = null;
						// getExtension returns null when there is no usable dot, so such a file
						// takes none of the conversion branches but is still Base64-encoded.
						String kzm = getExtension(yn);
						boolean downloaded = download(dff.pti.treeid, filename);
						if (downloaded) {
							// Existing .pag packages are not embedded; every other downloaded file
							// goes in as original content.
							if (!"pag".equalsIgnoreCase(kzm)) {
								strbase64 = new String[2];
								strbase64[0] = yn.replaceAll(" ", "");
								strbase64[1] = getbs64(filename);
								vecbase64.addElement(strbase64);
								strbase64 = null;
							}
							if ("doc".equalsIgnoreCase(kzm)) {
								System.out.println("1:是DOC文件");
								// pdfname is the entry name written into the package; pdffilename
								// is the local file it is encoded from.
								String pdffilename = filename.replaceAll(".doc", ".pdf");
								String pdfname = yn.replaceAll(".doc", ".pdf");
								// Signed DOCs are first converted to a numbered temp PDF, e.g.
								// entry j = 2 gives TEMPPATH\2.pdf, which sigPdf signs into
								// pdffilename and then deletes.
								String pdftempname = StaticVariable.TEMPPATH + "\\" + Integer.toString(j) + ".pdf";
								System.out.println("2:文件地址：" + pdffilename);
								if ("openoffice".equals(dff.type)) {
									System.out.println("3:采用openoffice转换");
									// ikey 0 converts straight to the target PDF and ikey 1 adds
									// the signing step; any other value adds no PDF and leaves
									// flag unchanged.
									if (dff.ikey == 0) {
										if (docTpdf_office1(filename, pdffilename)) {
											strbase64 = new String[2];
											strbase64[0] = pdfname.replaceAll(" ", "");
											strbase64[1] = getbs64(pdffilename);
											vecbase64.addElement(strbase64);
											strbase64 = null;
											System.out.println("4-1:转换成功:地址" + pdffilename);
										} else {
											System.out.println("4-2:转换失败");
											flag = false;
										}
									} else if (dff.ikey == 1) {
										if (docTpdf_office1(filename, pdftempname)) {
											if (sigPdf(pdftempname, pdffilename)) {
												strbase64 = new String[2];
												strbase64[0] = pdfname.replaceAll(" ", "");
												strbase64[1] = getbs64(pdffilename);
												vecbase64.addElement(strbase64);
												strbase64 = null;
											} else {
												flag = false;
											}
										} else {
											flag = false;
										}
									}
								} else if ("Adobe".equals(dff.type)) {
									if (dff.ikey == 0) {
										if (docTpdf_Adobe(filename, pdffilename)) {
											strbase64 = new String[2];
											strbase64[0] = pdfname.replaceAll(" ", "");
											strbase64[1] = getbs64(pdffilename);
											vecbase64.addElement(strbase64);
											strbase64 = null;
										} else {
											flag = false;
										}
									} else if (dff.ikey == 1) {
										if (docTpdf_Adobe(filename, pdftempname)) {
											if (sigPdf(pdftempname, pdffilename)) {
												strbase64 = new String[2];
												strbase64[0] = pdfname.replaceAll(" ", "");
												strbase64[1] = getbs64(pdffilename);
												vecbase64.addElement(strbase64);
												strbase64 = null;
											} else {
												flag = false;
											}
										} else {
											flag = false;
										}
									}
								}
							} else if ("tif".equalsIgnoreCase(kzm) || "tiff".equalsIgnoreCase(kzm)) {
								// The target PDF path is the download path with its extension
								// swapped, e.g. scan.tif becomes scan.pdf.
								String pdffilename = filename.replaceAll("." + kzm, ".pdf");
								String pdfname = yn.replaceAll("." + kzm, ".pdf");
								try {
									new TiffToPDF(pdffilename, filename);
									// The PDF is copied to a sibling name made by dropping its
									// last five characters and appending 5566.pdf, e.g.
									// TEMPPATH/scan.pdf gives TEMPPATH/sca5566.pdf. The copy and
									// the original path both go to the watermark step, and the
									// original path is encoded afterwards.
									String pdfoldname = pdffilename.substring(0, pdffilename.length() - 5) + "5566.pdf";
									CopyFile(pdffilename, pdfoldname);
									WatermarkUtensil.setWatermark(pdfoldname, pdffilename, true);
									strbase64 = new String[2];
									strbase64[0] = pdfname.replaceAll(" ", "");
									strbase64[1] = getbs64(pdffilename);
									vecbase64.addElement(strbase64);
									strbase64 = null;
								} catch (Exception ex2) {
								}
							} else if ("jpg".equalsIgnoreCase(kzm) || "jpeg".equalsIgnoreCase(kzm)) {
								// Same sequence as the TIFF branch, with JpgToPdf as the
								// converter.
								String pdffilename = filename.replaceAll("." + kzm, ".pdf");
								String pdfname = yn.replaceAll("." + kzm, ".pdf");
								try {
									new JpgToPdf(pdffilename, filename);
									String pdfoldname = pdffilename.substring(0, pdffilename.length() - 5) + "5566.pdf";
									CopyFile(pdffilename, pdfoldname);
									WatermarkUtensil.setWatermark(pdfoldname, pdffilename, true);
									strbase64 = new String[2];
									strbase64[0] = pdfname.replaceAll(" ", "");
									strbase64[1] = getbs64(pdffilename);
									vecbase64.addElement(strbase64);
									strbase64 = null;
								} catch (Exception ex3) {
								}
							} else if ("pag".equalsIgnoreCase(kzm)) {
							}
						} else {
							flag = false;
						}
					}
					// A package is built only when every download and DOC step succeeded and the
					// row lists at least one file; pagname is derived from the record id and the
					// tree's configured name columns.
					if (flag && !"没有电子文件".equals(filetype[0])) {
						pagname = trueywname(conn, id, "pag");
						pagfilepath = StaticVariable.TEMPPATH + "/" + pagname;
						int renamed = 0;
						int ty = 0;
						// ty marks that an existing package is reused and is passed on to
						// writePag.
						if ("只有pag文件".equals(filetype[0]) || "包含pag文件和新的电子文件".equals(filetype[0])) {
							ty = 1;
							String oldpath = StaticVariable.TEMPPATH + "/" + filetype[1];
							// When the stored package name differs from the newly derived one, the
							// downloaded copy is renamed locally, so it is uploaded under the new
							// name and the old stored file can be deleted afterwards.
							if (!filetype[1].equals(pagname)) {
								renamed = 1;
								File f = new File(oldpath);
								if (f.renameTo(new File(pagfilepath))) {

								}
							}
						} else if ("只有电子文件".equals(filetype[0])) {
							// Rows without a package get a fresh copy of the template at the
							// target path.
							createPags(pagfilepath);
						}
						System.out.println("5:包地址：" + pagfilepath);
						// If the package cannot be read, the rest of this row is skipped: nothing
						// is uploaded, deleted or updated, and the temp folder is not cleared.
						if (!writePag(id, pagfilepath, vecbase64, filetype[0], ty)) {
							continue;
						}
						System.out.println("6:打包完成");
						// The upload refuses to overwrite a stored file of the same name, and the
						// deletions below run only after it has succeeded.
						boolean isUpload = uploadFTP(dff.pti.treeid, pagfilepath, pagname);// 上传pag文件
						if (isUpload) {
							System.out.println("8:上传PAG文件" + pagfilepath + "    改名" + pagname);
						} else {
							continue;
						}
						// Which stored files are removed depends on the category: the old package
						// name, every listed attachment, or just the old package.
						if ("只有pag文件".equals(filetype[0])) {
							if (renamed == 1) {
								String[] delfile = { filetype[1] };
								for (int k = 0; k < delfile.length; k++) {
									deleteFTPFile(dff.pti.treeid, delfile[k]);
								}
							}
						} else if ("包含pag文件和新的电子文件".equals(filetype[0])) {
							if (renamed == 1) {
								for (int k = 0; k < ywname.length; k++) {
									deleteFTPFile(dff.pti.treeid, ywname[k]);
								}
							} else {
								deleteFTPFile(dff.pti.treeid, filetype[1]);
							}
						} else if ("只有电子文件".equals(filetype[0])) {
							for (int k = 0; k < ywname.length; k++) {
								deleteFTPFile(dff.pti.treeid, ywname[k]);
							}
						}
						System.out.println("9:删除临时文件");
						// Empties the whole temp folder, including this row's downloads and PDFs,
						// before the next row reuses it.
						clearTemp();
						System.out.println("10：刷新表格");
						String sql = "update TB_" + dff.pti.treeid + " set hz_附件 = ? where id = " + id + "";
						// The trailing comma keeps the stored value in the same comma-list form
						// that is read at the top of the loop.
						boolean isUpdate = updateAttachment(sql, pagname + ",", conn);
						if (!isUpdate) {
							System.out.println("修改原文索引失败");
						}
					}
				}
			}
			// Progress counts every processed row, including skipped rows and rows without
			// attachments, so it reaches rowMun.size() at the end.
			dff.jpb.setProgress(i + 1);
			dff.jpb.setMessage("正在封装，请等待...");
			dff.jpb.repaint();
			dff.jpb.revalidate();
		}
		lu.addSystemLog("在库：" + dff.pti.treePath + "中，进行了信息包封装");
		dff.jpb.setMessage("完成");
		dff.jpb.repaint();
		dff.jpb.revalidate();
		dff.getGlassPane().setVisible(false);
		// The dialog is disposed from the worker thread once all rows are done and the system log
		// entry has been recorded.
		dff.dispose();
		JOptionPane.showMessageDialog(null, "封装完成", "系统提示", JOptionPane.WARNING_MESSAGE);
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}

	/**
	 * Runs an update whose single placeholder receives value; on SQLException it prints the trace
	 * and returns false, and the statement is closed in both cases.
	 */
	private boolean updateAttachment(String sql, String value, Connection conn) {
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(sql);
			ps.setString(1, value);
			ps.executeUpdate();
			return true;
		} catch (SQLException ex) {
			ex.printStackTrace();
			return false;
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException ex) {
				}
			}
		}
	}

	/**
	 * Resolves the storage root from column IP地址 of TB_ftp row 1 on its own connection, then
	 * deletes root/tbid/fileName from the file system. The result is File.delete's, which is false
	 * when the file is missing or cannot be removed.
	 */
	private boolean deleteFTPFile(String tbid, String fileName) {
		boolean flag = true;
		System.out.println("fileName:" + fileName);
		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);// 获取文件的地址
		File directory_file = new File(directory_path + "/" + tbid + "" + "/" + fileName + "");// 文件路径
		try {
			conn.close();
		} catch (Exception ex) {
			ex.getMessage();
		}
		try {
			flag = directory_file.delete();
		} catch (Exception ex) {
		}
		return flag;
	}

	/**
	 * Copies the local file at path into root/tbid/filename, with root read from the same TB_ftp
	 * row as download. Returns false when path is not a regular file, when a file named filename
	 * already exists in the target directory (after an error dialog), or on any I/O error. A
	 * missing target directory is created, one level only, by mkdir.
	 */
	private boolean uploadFTP(String tbid, String path, String filename) {
		System.out.println("tbid：" + tbid);
		System.out.println("path：" + path);
		System.out.println("filename：" + filename);
		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);// 获取文件的地址
		File directory_file = new File(directory_path + "/" + tbid + "");// 文件路径
		try {
			conn.close();
		} catch (Exception ex) {
			ex.getMessage();
		}
		try {
			File localFile = new File(path);
			if (!localFile.isFile()) {
				return false;
			}
			if (directory_file.exists() || directory_file.isDirectory()) {
				System.out.println("//目录存在");
			} else {
				System.out.println("//不存在");
				directory_file.mkdir();
			}
			File[] ysfile = directory_file.listFiles();
			boolean existFile = false;
			if (ysfile != null) {
				for (int i = 0; i < ysfile.length; i++) {
					if (filename.equals(ysfile[i].getName())) {
						existFile = true;
					}
				}
			}
			if (existFile) {
				JOptionPane.showMessageDialog(null, "出现相同的原文名称，不能添加，请查看当前目录是否是重复的！", "系统提示", JOptionPane.ERROR_MESSAGE);
				return false;
			} else {
				FileInputStream fi = null;
				FileOutputStream fo = null;
				FileChannel in = null;
				FileChannel out = null;
				try {
					fi = new FileInputStream(new File(path));
					fo = new FileOutputStream(new File(directory_file + "/" + filename + ""));
					in = fi.getChannel();// 得到对应的文件通道
					out = fo.getChannel();// 得到对应的文件通道
					in.transferTo(0, in.size(), out);// 连接两个通道，并且从in通道读取，然后写入out通道
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				} finally {
					try {
						fi.close();
						in.close();
						fo.close();
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Fills the package XML at pagfilepath in place: first the catalogue fields from the record's
	 * table row, then one element per Base64 entry unless filetype is the package-only category.
	 * Returns false only when the file cannot be parsed.
	 */
	public boolean writePag(String fileid, String pagfilepath, Vector nameinfo, String filetype, int ty) {
		// Column 0 lists the 56 element names that can be copied from table columns of the same
		// name; column 1 receives the cell text.
		String[][] values = new String[56][2];
		values[0][0] = "全宗名称";
		values[1][0] = "全宗形式";
		values[2][0] = "立档单位名称";
		values[3][0] = "立档单位沿革";
		values[4][0] = "组织机构代码";
		values[5][0] = "档案馆代码";
		values[6][0] = "全宗档案内容介绍";
		values[7][0] = "全宗档案历史沿革";
		values[8][0] = "全宗档案整理体系";
		values[9][0] = "全宗档案数量";
		values[10][0] = "全宗号";
		values[11][0] = "目录号";
		values[12][0] = "年度";
		values[13][0] = "保管期限";
		values[14][0] = "机构或问题";
		values[15][0] = "案卷号";
		values[16][0] = "室编件号";
		values[17][0] = "页号";
		values[18][0] = "题名";
		values[19][0] = "并列题名";
		values[20][0] = "副题名";
		values[21][0] = "附件题名";
		values[22][0] = "主题词";
		values[23][0] = "关键词";
		values[24][0] = "人名";
		values[25][0] = "摘要";
		values[26][0] = "分类号";
		values[27][0] = "文件编号";
		values[28][0] = "责任者";
		values[29][0] = "日期";
		values[30][0] = "文种";
		values[31][0] = "紧急程度";
		values[32][0] = "主送";
		values[33][0] = "抄送";
		values[34][0] = "保密期限";
		values[35][0] = "文件组合类型";
		values[36][0] = "页数";
		values[37][0] = "语种";
		values[38][0] = "扫描分辨率";
		values[39][0] = "扫描色彩模式";
		values[40][0] = "图像压缩方式";
		values[41][0] = "计算机文件属性";
		values[42][0] = "脱机载体数量";
		values[43][0] = "脱机载体类型";
		values[44][0] = "脱机载体编号";
		values[45][0] = "盒号";
		values[46][0] = "缩微号";
		values[47][0] = "脱机载体存址";
		values[48][0] = "密级";
		values[49][0] = "控制标识";
		values[50][0] = "关联文件标识符";
		values[51][0] = "信息系统描述";
		values[52][0] = "业务处理过程";
		values[53][0] = "档案馆名称";
		values[54][0] = "附注";
		values[55][0] = "数字化对象形态";
		SAXReader reader = new SAXReader();
		// 禁止解析外部实体
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException ex) {
		}
		Document document = null;
		try {
			document = reader.read(new File(pagfilepath));
		} catch (DocumentException ex) {
			System.out.println("读取封装包模板失败，不能封装电子文件！");
			return false;
		}
		Element root = document.getRootElement();
		// Scans every row and column of the table model and matches the record by the id in the
		// row header, so only that row contributes; a null cell is written as empty text.
		for (int i = 0; i < dff.pti.tableModel.getRowCount(); i++) {
			for (int j = 0; j < dff.pti.tableModel.getColumnCount(); j++) {
				if (fileid.equals(dff.pti.rowNumberHeader.getValueAt(i, 0).toString())) {
					for (int k = 0; k < values.length; k++) {
						if (dff.pti.tableModel.getColumnName(j).toString().equals(values[k][0])) {
							Object objs = dff.pti.tableModel.getValueAt(i, j);
							if (objs != null) {
								values[k][1] = objs.toString();
							} else {
								values[k][1] = "";
							}
							// setX writes the value into every element with this name anywhere
							// below the root.
							setX(root, values[k][0], values[k][1]);
						}
					}
				}
			}
		}
		String nodename = "";
		String nodevalues = "";
		if (!("只有pag文件".equals(filetype))) {
			for (int i = 0; i < nameinfo.size(); i++) {
				nodename = ((String[]) nameinfo.get(i))[0];
				nodevalues = ((String[]) nameinfo.get(i))[1];
				// getKzm is case-sensitive, so only names ending in lowercase pdf, as the
				// conversion branches produce, go under 转换原文编码; all others go under 原文编码.
				if ("pdf".equals(getKzm(nodename))) {
					Element Elezh = (Element) document.selectSingleNode("电子文件封装包/被签名对象/封装内容/文件实体块/文件实体/文件数据/文档/文档数据/编码/编码数据/转换原文编码");
					// Element names are 电子文件_ plus the file name without the listed punctuation,
					// e.g. 报告(终稿).pdf becomes 电子文件_报告终稿.pdf; the ASCII dot is kept.
					Element zhtname = Elezh.addElement("电子文件_" + removePunctuation(nodename));
					zhtname.addText(nodevalues);
				} else {
					Element ee = (Element) document.selectSingleNode("电子文件封装包");
					System.out.println(ee.getText() + "            ddddddddddddddddddddd");
					Element Elementname = (Element) document
							.selectSingleNode("电子文件封装包/被签名对象/封装内容/文件实体块/文件实体/文件数据/文档/文档数据/编码/编码数据/原文编码");
					Element tte = Elementname.addElement("电子文件_" + removePunctuation(nodename));
					tte.addText(nodevalues);
				}
			}
		}
		XMLWriter writer = null;
		FileWriter fw = null;
		try {
			// Writes the whole document back over the same file, indented and encoded as GB2312,
			// with the writer's encoding matching the declared output encoding.
			OutputFormat format = new OutputFormat("", true, "GB2312");
			fw = new FileWriter(pagfilepath, java.nio.charset.Charset.forName("GB2312"));
			writer = new XMLWriter(fw, format);
			writer.write(document);
		} catch (Exception e) {
			System.out.println("编辑封装包出错，不能封装电子文件！");
			e.printStackTrace();
		} finally {
			try {
				fw.close();
				writer.close();
			} catch (IOException ex) {
				System.out.println("写入封装包模板失败，不能封装电子文件！");
			}
		}
		return true;
	}

	/**
	 * Returns the text after the last dot with its case kept, or "-1" when there is no dot; a
	 * trailing dot gives an empty string.
	 */
	String getKzm(String fileName) {
		int lastIndexOfDot = fileName.lastIndexOf('.');
		if (lastIndexOfDot == -1) {
			return "-1";
		}
		int fileNameLength = fileName.length();
		return fileName.substring(lastIndexOfDot + 1, fileNameLength);
	}

	/* {、}、[、]、 ( 、）、 .、。、‖、‘、’、“、”、《、 》、〔、〕、〈、〉、；、：、？、！ */
	public String removePunctuation(String replacement) { // 去除字符串中的标点符号
		String showValue = null;
		// The bracketed class lists single characters, so ASCII parentheses, commas, pipes and the
		// symbols shown are removed along with the full-width punctuation; letters, digits and the
		// ASCII dot stay.
		Pattern p = Pattern
				.compile("[(,\\(|)!:;'、｛｝［］（）．。‖‘’“”《》〔〕〈〉；：？！，@#$%^&*<>^)]");
		Matcher m = p.matcher(replacement);
		showValue = m.replaceAll("");// 删除其中所有的标点
		return showValue;
	}

	/**
	 * Visits the root's direct children: each one named name gets the text, and the others are
	 * searched through setXInChildren.
	 */
	void setX(Element root, String name, String text) {
		Iterator itername = root.elementIterator();
		while (itername.hasNext()) {
			Element ele1 = (Element) itername.next();
			if (name.equals(ele1.getName())) {
				ele1.setText(text);
			} else {// 如果部分节点出现同名的情况请先对节点作处理
				setXInChildren(ele1, name, text);
			}
		}
	}

	/**
	 * Recurses depth-first; a matching element has its text replaced and is not descended into, so
	 * a same-named element nested inside a match is left alone. Returns the element it was given.
	 */
	Element setXInChildren(Element eles, String name, String text) {
		Element ele = eles;
		Iterator itername = ele.elementIterator();
		while (itername.hasNext()) {
			Element ele1 = (Element) itername.next();
			if (name.equals(ele1.getName())) {
				ele1.setText(text);
			} else {
				Iterator iter = ele1.elementIterator();
				if (iter.hasNext()) {
					setXInChildren(ele1, name, text);
				}
			}
		}
		return ele;
	}

	// 由模板生成一个封装包
	public boolean createPags(String pagname) {// 将包的地址传过来
		// Copy errors are only printed and the method still returns true; the later writePag read
		// then fails and the row is skipped.
		boolean flag = true;
		try {
			CopyFile("dbinfo/fzbz.xml", pagname);
		} catch (FileNotFoundException ex1) {
			System.out.println("创建封装包模板失败，不能封装电子文件！");
		} catch (IOException ex1) {
			System.out.println("创建封装包模板失败，不能封装电子文件！");
		}
		return flag;
	}

	/**
	 * 原文索引，根据表id查询得到相应数据包名称
	 */
	public String trueywname(Connection conn, String id, String kzm) {
		String[] fileNames = null;
		// 获取当前选中目录下的原文列名
		String fileNameStr = qd
				.getString("select 原文名称 from TB_treeinfo where id = " + dff.pti.treeid + "", conn);
		Vector fileName = new Vector();
		String[] parts = fileNameStr.split(",");
		for (int i = 0; i < parts.length; i++) {
			fileName.add(parts[i]);
		}
		if (fileName.size() > 0) {
			StringBuilder sql = new StringBuilder();
			sql.append("select ");
			for (int j = 0; j < fileName.size(); j++) {
				sql.append(fileName.get(j).toString());
				sql.append(",");
			}
			// Drops the comma left after the last column name.
			sql.deleteCharAt(sql.length() - 1);
			sql.append(" from TB_" + dff.pti.treeid + " where id = " + id + "");
			fileNames = qd.getStringY(sql.toString(), conn);
		}
		String newName = id;
		for (int i = 0; i < fileNames.length; i++) {
			newName += "-" + fileNames[i];
		}
		newName += "." + kzm;
		return newName;
	}

	/**
	 * Copies through a 1024-byte buffer: clear resets it before each read and flip exposes only
	 * the bytes read, so a 2500-byte file takes reads of 1024, 1024 and 452 bytes. An existing
	 * newname is overwritten.
	 */
	public static void CopyFile(String oldname, String newname) throws FileNotFoundException, IOException {
		FileInputStream fis = new FileInputStream(oldname);
		FileOutputStream fos = new FileOutputStream(newname);
		FileChannel ifc = fis.getChannel();
		FileChannel ofc = fos.getChannel();
		ByteBuffer buffer = ByteBuffer.allocate(1024);
		while (true) {
			buffer.clear();
			int i = ifc.read(buffer);
			if (i == -1) {
				break;
			}
			buffer.flip();
			ofc.write(buffer);
		}
		fis.close();
		fos.close();
	}

	/**
	 * Converts through D2P with a fixed intermediate PostScript path, then deletes that file and a
	 * .log file next to the PDF; it returns true in every case.
	 */
	public boolean docTpdf_Adobe(String docywname, String pdfname) {
		boolean flag = true;
		D2P d2p = new D2P();
		String logfilename = pdfname.replaceAll(".pdf", ".log");
		d2p.docToPDF(docywname, "d:/1p.ps", pdfname);
		dellogfile("d:/1p.ps");
		dellogfile(logfilename);
		return flag;
	}

	/**
	 * Signs pdftempname into pdffilename with the key and certificate chain stored under alias
	 * othernamekey in the keystore file pzinfo/zgkey. The visible signature goes on page 1 in the
	 * rectangle from (73, 705) to (149, 759). Returns false on any of the caught key, certificate,
	 * I/O or PDF exceptions, and the temp PDF is deleted on success and failure alike.
	 */
	public boolean sigPdf(String pdftempname, String pdffilename) {
		boolean flag = true;
		PdfReader reader = null;
		FileOutputStream os = null;
		try {
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			ks.load(new FileInputStream("pzinfo/zgkey"), "123456".toCharArray());
			PrivateKey key = (PrivateKey) ks.getKey("othernamekey", "123456".toCharArray());
			Certificate[] chain = ks.getCertificateChain("othernamekey");

			reader = new PdfReader(pdftempname);
			os = new FileOutputStream(pdffilename);
			// '\0' keeps the PDF version of the input file.
			PdfStamper stamper = PdfStamper.createSignature(reader, os, '\0');

			PdfSignatureAppearance appearance = stamper.getSignatureAppearance();
			appearance.setCrypto(key, chain, null, PdfSignatureAppearance.SELF_SIGNED);
			appearance.setReason("程序演示应用");
			appearance.setLocation("测试服务器");
			appearance.setVisibleSignature(
					new Rectangle((float) 73, (float) 705, (float) (76 + 73), (float) (54 + 705)), 1, null);
			appearance.setExternalDigest(null, null, "RSA");

			// Closing the stamper writes the signed document to os; os itself is closed after the
			// catch blocks.
			stamper.close();

		} catch (KeyStoreException e) {
			flag = false;
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			flag = false;
			e.printStackTrace();
		} catch (CertificateException e) {
			flag = false;
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			flag = false;
			e.printStackTrace();
		} catch (IOException e) {
			flag = false;
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			flag = false;
			e.printStackTrace();
		} catch (com.lowagie.text.DocumentException e) {
			flag = false;
			e.printStackTrace();
		}
		try {
			if (os != null) os.close();
		} catch (IOException ex) {
		}
		this.dellogfile(pdftempname);
		return flag;
	}

	/**
	 * Deletes the file if it exists; a failed delete is ignored.
	 */
	void dellogfile(String filepath) {
		File f = new File(filepath);
		if (f.exists()) {
			f.delete();
		}

	}

	/**
	 * OPENOFFICE转换PDF
	 * 
	 * @param docywname
	 *            Doc原文文件路径
	 * @param pdfname
	 *            Pdf生成路径
	 * @return 转换成功或者失败
	 */
	public boolean docTpdf_office1(String docywname, String pdfname) {
		boolean flag = true;
		File inputFile = new File(docywname);
		File outputFile = new File(pdfname);
		// Connects with the library's default host and port; if the office service cannot be
		// reached, the method returns false before any conversion.
		OpenOfficeConnection connection = new SocketOpenOfficeConnection();
		try {
			connection.connect();
		} catch (ConnectException ex) {
			return false;
		}
		DocumentFormat pdf = new DocumentFormat("Portable Document Format", "application/pdf", "pdf");
		pdf.setExportFilter(DocumentFamily.TEXT, "writer_pdf_Export");
		Map pdfOptions = new HashMap();
		pdfOptions.put("SelectPdfVersion", new Integer("1"));
		pdf.setExportOption(DocumentFamily.TEXT, "FilterData", pdfOptions);
		DocumentConverter converter = new OpenOfficeDocumentConverter(connection);
		converter.convert(inputFile, outputFile);
		connection.disconnect();
		return flag;
	}

	/* 转换成base64编码 */
	public static String getbs64(String filepath) {
		String sb64 = "";
		Base64.Encoder encode = Base64.getMimeEncoder(76, System.lineSeparator().getBytes());
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(filepath);
			byte[] base64 = IOUtils.toByteArray(fis);
			sb64 = encode.encodeToString(base64) + (base64.length > 0 && base64.length % 57 == 0 ? System.lineSeparator() : "");
		} catch (Exception ex) {
			System.out.println("生成BASE64编码失败，不能封装电子文件！");
		} finally {
			try {
				if (fis != null) fis.close();
			} catch (IOException ex1) {
			}
		}
		return sb64;
	}

	// 下载方法
	private boolean download(String tbid, String localFilePath) {
		System.out.println("localFilePath:" + localFilePath);
		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);// 获取文件的地址
		File directory_file = new File(directory_path + "/" + tbid + "");// 文件路径
		try {
			conn.close();
		} catch (Exception ex) {
			ex.getMessage();
		}
		File localFile = new File(localFilePath);
		System.out.println("localFile.getName():" + localFile.getName());
		boolean flag = false;
		FileInputStream fi = null;
		FileOutputStream fo = null;
		FileChannel in = null;
		FileChannel out = null;
		try {
			fi = new FileInputStream(new File(directory_file + "/" + localFile.getName() + ""));
			fo = new FileOutputStream(new File(localFilePath));
			in = fi.getChannel();// 得到对应的文件通道
			out = fo.getChannel();// 得到对应的文件通道
			in.transferTo(0, in.size(), out);// 连接两个通道，并且从in通道读取，然后写入out通道
			flag = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fi != null) {
					fi.close();
				}
				if (in != null) {
					in.close();
				}
				if (fo != null) {
					fo.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	@SuppressWarnings("unused")
	private FTPClient ftpConnection() {
		FTPClient ftpClient = ftpUtil.connectFtpServer(dff.ftppath, FTPClient.DEFAULT_PORT, dff.ftpname, dff.ftppwd);
		if (ftpClient == null || !ftpClient.isConnected()) {
			return null;
		}
		try {
			ftpClient.enterLocalPassiveMode();// 设置被动模式
			ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
			ftpClient.setControlEncoding("GB2312");// 设置编码为简体中文
			ftpClient.setRemoteVerificationEnabled(true);// 远程连接设置
		} catch (IOException ex) {
			return null;
		}
		return ftpClient;
	}

	// 获取ftp服务器信息
	private void getftpinfo(Connection conn) {
		// Loads address, user and password from TB_ftp row 1 into dff; dff is left unchanged when
		// no row is returned.
		String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
		String[] ftpinfo = qd.getStringY(sql, conn);
		if (ftpinfo != null) {
			dff.ftppath = ftpinfo[0].toString();
			dff.ftpname = ftpinfo[1].toString();
			dff.ftppwd = ftpinfo[2].toString();
		}
	}

	/* 获取改文信息包的属性文件类型 */
	public String[] getfiletype(String[] ywname) {
		String[] filetype = new String[2];
		if (ywname.length == 0) {
			filetype[0] = "没有电子文件";
			filetype[1] = "";
		} else if (ywname.length == 1) {
			if (bh(ywname[0], ".pag")) {
				filetype[0] = "只有pag文件";
				filetype[1] = ywname[0];
			} else {
				filetype[0] = "只有电子文件";
				filetype[1] = "";
			}
		} else {
			String name = "";
			for (int k = 0; k < ywname.length; k++) {
				if (bh(ywname[k], ".pag")) {
					name = ywname[k];
				}
			}
			if (!"".equals(name)) {
				filetype[0] = "包含pag文件和新的电子文件";
				filetype[1] = name;
			} else {
				filetype[0] = "只有电子文件";
				filetype[1] = "";
			}
		}
		return filetype;
	}

	public boolean bh(String name, String suffix) {
		// Matches the suffix anywhere in the name, not only at the end, so x.pag.bak also counts
		// as a package.
		if (name.indexOf(suffix) >= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the lowercased text after the last dot, or null when there is no dot or the dot is
	 * the first character (as in .pag) or the last one.
	 */
	public String getExtension(String fileName) { // 获取文件扩展名
		String ext = null;
		int i = fileName.lastIndexOf('.');

		if (i > 0 && i < fileName.length() - 1) {
			ext = fileName.substring(i + 1).toLowerCase();
		}

		return ext;
	}

	public ActionListener getCancelListener() {
		return getCommonActionByMethodName("cancel");
	}
	/**
	 * Empties TEMPPATH; called after each packaged row and on cancel.
	 */
	public void clearTemp()
	{
		String path = StaticVariable.TEMPPATH;
		delAllFile(path);
	}
	/**
	 * Clears the temp folder and closes the dialog; a packaging thread that is already running is
	 * not stopped here.
	 */
	private void cancel() 
	{
		clearTemp();
		dff.dispose();
	}
	/**
	 * 删除指定文件夹下所有文件
	 * 
	 * @param path
	 *            文件夹完整绝对路径
	 */
	public void delAllFile(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return;
		}
		if (!file.isDirectory()) {
			return;
		}
		String[] tempList = file.list();
		File temp = null;
		for (int i = 0; i < tempList.length; i++) {
			if (path.endsWith(File.separator)) {
				temp = new File(path + tempList[i]);
			} else {
				temp = new File(path + File.separator + tempList[i]);
			}
			if (temp.isFile()) {
				temp.delete();
			}
			// Recurses into subfolders, so files at every depth are removed while the folders
			// themselves remain.
			if (temp.isDirectory()) {
				delAllFile(path+"/"+tempList[i]);// 先删除文件夹里面的文件
			}
		}
	}
}
