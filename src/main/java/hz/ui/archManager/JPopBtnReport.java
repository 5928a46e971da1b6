/*
 * Toolbar popup button that offers the one print template suited to the library shown in the
 * table. At construction it reads the library's category and archive type from TB_treeinfo. It
 * then chooses the case, in-case or archived-file directory report by the type name and fixes the
 * template path. Choosing the item checks the key message and opens DiaReportGD with that path.
 */
package hz.ui.archManager;

import com.sunking.swing.JPopupButton;

import hz.model.DBConn;
import hz.model.Msgbox;
import hz.model.StaticVariable;
import hz.model.SystemImage;
import hz.model.elitee.EncryptKey;
import hz.ui.report.DiaReportGD;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * 档案著录表格的“打印”按钮：按档案库类型列出报表模版（归档文件目录、案卷目录、卷内目录）
 */
public class JPopBtnReport extends JPopupButton {
	private PnlTableInsert pti = null;
	private EncryptKey encryptKey = new EncryptKey();

	/**
	 * pti.treeid is already set when PnlTableInsert builds this button.
	 */
	public JPopBtnReport(PnlTableInsert pti) {
		this(pti, new JPopupMenu());
	}

	private JPopBtnReport(PnlTableInsert pti, JPopupMenu popup) {
		super(0, "打印", SystemImage.report, popup);
		this.pti = pti;
		JPopBtnMore.setToolBarLook(this);

		String[] type = getType();
		// 案卷库打印案卷目录，卷内库打印卷内目录，其它库打印归档文件目录
		String name = "归档文件目录";
		ImageIcon icon = SystemImage.guidang;
		// Checked in this order, so a type containing both 案卷 and 卷内 gets 案卷目录. 传统档案库(卷内) gives
		// 卷内目录, and 简化档案库(件盒) falls to 归档文件目录.
		if (type[1].contains("案卷")) {
			name = "案卷目录";
			icon = SystemImage.anjuan;
		} else if (type[1].contains("卷内")) {
			name = "卷内目录";
			icon = SystemImage.juannei;
		}
		// 模版：HZ_IREPORT/<所属分类>/<档案类型>/<名称>.jrxml
		final String path = StaticVariable.HZ_IREPORT + "/" + type[0] + "/" + type[1] + "/" + name + ".jrxml";
		JMenuItem item = new JMenuItem(name, icon);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				report(path);
			}
		});
		popup.add(item);
	}

	/**
	 * 打开打印条件界面
	 */
	private void report(String path) {
		String message = encryptKey.getKeyMessage();
		if (message != null) {
			new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
			return;
		}
		DiaReportGD drg = new DiaReportGD(pti, path);
		drg.setSize(650, 200);
		drg.setLocationRelativeTo(null);
		drg.setVisible(true);
	}

	/**
	 * 档案库的所属分类和档案类型，查不到时为空串
	 */
	private String[] getType() {
		String[] type = { "", "" };
		Connection conn = DBConn.getconn();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement("select 所属分类, 档案类型 from TB_treeinfo where id = ?");
			ps.setString(1, pti.treeid);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				// Nulls become "", so the caller can call contains on type[1] without a null
				// check.
				type[0] = rs.getString(1) == null ? "" : rs.getString(1);
				type[1] = rs.getString(2) == null ? "" : rs.getString(2);
			}
			rs.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
				conn.close();
			} catch (SQLException ex) {
			}
		}
		return type;
	}
}
