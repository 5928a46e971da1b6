/*
 * Builds the search form's rows from the database. The fixed fields in
 * TB_insertShouWenDefaultFields come first, followed by the TB_fieldsinfo rows for the current
 * tree id whose 默认字段 column is null. Each field gets a label and an input box in jPanel1. Two
 * parallel arrays on the panel are filled as well: object holds the name and component, and ffmj
 * holds a FindFieldModelSW per row. The search and the key handling later read both arrays by the
 * same index.
 */
package hz.action.archManager.find.sw;

import com.borland.jbcl.layout.BoxLayout2;

import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.HZDigitalTextField;
import hz.model.SQLUtil;
import hz.ui.archManager.find.sw.FindFieldModelSW;
import hz.ui.archManager.find.sw.PnlFindFieldsSW;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PnlFindFieldsSWAction {
	
	private SQLUtil qd = new SQLUtil();
	public DateUtil du = new DateUtil();
	public PnlFindFieldsSW pff = null;
	
	public PnlFindFieldsSWAction(PnlFindFieldsSW pff)
	{
		this.pff = pff;
	}
	
	/**
	 * 初始化面板状态
	 */
	public void initPanelState()
	{
		Connection conn = DBConn.getconn();
		int length1 = 0;
		int length2 = 0;
		String[][] defaultFields = qd.getStringXY("select 字段名称, 字段类型 from TB_insertShouWenDefaultFields", conn);		
		if(defaultFields != null)
		{
			length1 = defaultFields.length;
		}
		String[][] tableFields = qd.getStringXY("select 字段名称, 字段类型 from TB_fieldsinfo where 表名 = '" + pff.pf.df.pti.treeid + "' and 默认字段 is null", conn);
		if(tableFields != null)
		{
			length2 = tableFields.length;
		}
		int width1 = 430;
		int width2 = 100;
		int height = 26;
		// Both arrays are sized to the combined count, so if both queries return null they are
		// empty and no rows are added.
		pff.object = new Object[length1 + length2][2];
		pff.ffmj = new FindFieldModelSW[length1 + length2];
		if(tableFields != null || defaultFields != null)
		{
			// One loop covers both result sets: a negative i reads the default fields, a
			// non-negative i reads the table fields, and i + length1 is the slot. For example, 3
			// defaults and 2 table fields give i = -3..1 and slots 0..4. A null result has length
			// 0 here, so it is never indexed.
			for(int i = -length1; i < length2; i++)
			{
				String[] field = i < 0 ? defaultFields[i + length1] : tableFields[i];
				String fieldName = field[0];
				String fieldType = field[1];
				JPanel panel = new JPanel();		
				FlowLayout flowLayout = new FlowLayout();
				flowLayout.setAlignment(FlowLayout.LEFT);
				panel.setLayout(flowLayout);
				JPanel jPanel = new JPanel();
				jPanel.setLayout(new BoxLayout2());
				JLabel jLabel = new JLabel();
				String newfieldName = fieldName;
				// Two- and three-character names get spaces inserted between their characters for
				// the label only; the unpadded name is what goes into object.
				if(fieldName.length() == 2)
				{
					String s1 = fieldName.substring(0, 1);
					String s2 = fieldName.substring(1, 2);
					newfieldName = s1 + "        " + s2;
				}
				else if(fieldName.length() == 3)
				{
					String s1 = fieldName.substring(0, 1);
					String s2 = fieldName.substring(1, 2);
					String s3 = fieldName.substring(2, 3);
					newfieldName = s1 + "  " + s2 + "  " + s3;
				}
				jLabel.setText(newfieldName);
				jPanel.add(jLabel);
				// Only the type 整数类型 gets a HZDigitalTextField; every other type gets a plain
				// JTextField. Both are sized 430 by 26.
				if(fieldType.equals("整数类型"))
				{
					HZDigitalTextField zhdTextField = new HZDigitalTextField();
					zhdTextField.setPreferredSize(new Dimension(width1, height));
					jPanel.add(zhdTextField);
					pff.object[i + length1][0] = fieldName;
					pff.object[i + length1][1] = zhdTextField;
					FindFieldModelSW ifm = new FindFieldModelSW(i + length1, zhdTextField, pff);
					pff.ffmj[i + length1] = ifm;
				}
				else
				{
					JTextField jTextField = new JTextField();
					jTextField.setPreferredSize(new Dimension(width1, height));
					jPanel.add(jTextField);
					pff.object[i + length1][0] = fieldName;
					pff.object[i + length1][1] = jTextField;
					FindFieldModelSW ifm = new FindFieldModelSW(i + length1, jTextField, pff);
					pff.ffmj[i + length1] = ifm;
				}
				panel.add(jPanel);
				pff.jPanel1.add(panel);	
			}		
		}
		// The connection is closed after both queries, and a failure to close is ignored.
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}	
}
