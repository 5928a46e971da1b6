/*
 * Builds the search form rows in pff.jPanel1. The default fields from TB_insertFaWenDefaultFields
 * come first, followed by the non-default TB_fieldsinfo fields for the current tree id. For each
 * row it stores the field name and input component in pff.object, which PnlFindFWAction.find
 * reads. It also stores a FindFieldModelFW in pff.ffmj, whose index drives keyboard navigation.
 * Both arrays are created here, so this method must run before searching or navigating.
 */
package hz.action.archManager.find.fw;

import com.borland.jbcl.layout.BoxLayout2;

import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.HZDigitalTextField;
import hz.model.SQLUtil;
import hz.ui.archManager.find.fw.FindFieldModelFW;
import hz.ui.archManager.find.fw.PnlFindFieldsFW;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PnlFindFieldsFWAction {
	private SQLUtil qd = new SQLUtil();
	public DateUtil du = new DateUtil();
	public PnlFindFieldsFW pff = null;
	public PnlFindFieldsFWAction(PnlFindFieldsFW pff)
	{
		this.pff = pff;
	}
	public void initPanelState()
	{
		Connection conn = DBConn.getconn();
		int defaultCount = 0;
		int fieldCount = 0;
		String sql = "select 字段名称, 字段类型 from TB_insertFaWenDefaultFields";
		// A null result from either query is treated as zero rows.
		String[][] valuesXY = qd.getStringXY(sql, conn);
		if(valuesXY != null)
		{
			defaultCount = valuesXY.length;
		}
		sql = "select 字段名称, 字段类型 from TB_fieldsinfo where 表名 = '"+ pff.pf.df.pti.treeid +"' and 默认字段 is null";
		String[][] fieldsXY = qd.getStringXY(sql, conn);
		if(fieldsXY != null)
		{
			fieldCount = fieldsXY.length;
		}
		int width1 = 430;
		int width2 = 100;
		int height = 26;
		// One slot per combined field. Indexes 0..defaultCount-1 hold default fields and the rest
		// hold table fields.
		pff.object = new Object[defaultCount + fieldCount][2];
		pff.ffmj = new FindFieldModelFW[defaultCount + fieldCount];
		String[][] allXY = new String[defaultCount + fieldCount][];
		if(valuesXY != null)
		{
			System.arraycopy(valuesXY, 0, allXY, 0, defaultCount);
		}
		if(fieldsXY != null)
		{
			System.arraycopy(fieldsXY, 0, allXY, defaultCount, fieldCount);
		}
		if(allXY.length > 0)
		{
			// The loop runs from -defaultCount to fieldCount-1, so i + defaultCount covers every
			// row once. For example, 2 default and 3 table fields give rows 0..4.
			for(int i = -defaultCount;i < fieldCount;i++)
			{
				String fieldName = allXY[i + defaultCount][0];
				String fieldType = allXY[i + defaultCount][1];
				JPanel panel = new JPanel();
				FlowLayout flowLayout = new FlowLayout();
				flowLayout.setAlignment(FlowLayout.LEFT);
				panel.setLayout(flowLayout);
				JPanel jPanel = new JPanel();
				jPanel.setLayout(new BoxLayout2());
				JLabel jLabel = new JLabel();
				String newfieldName = fieldName;
				// Labels of two or three characters get spacing between the characters. For
				// example, "AB" becomes "A" plus 8 spaces plus "B". Other lengths are shown
				// unchanged.
				if(fieldName.length() == 2)
				{
					String front = fieldName.substring(0, 1);
					String rear = fieldName.substring(1, 2);
					newfieldName = front + "        " + rear;
				}
				else if(fieldName.length() == 3)
				{
					String front = fieldName.substring(0, 1);
					String center = fieldName.substring(1, 2);
					String rear = fieldName.substring(2, 3);
					newfieldName = front + "  " + center + "  " + rear;
				}
				jLabel.setText(newfieldName);
				jPanel.add(jLabel);
				
				// Only type 整数类型 gets HZDigitalTextField, and all other types get JTextField. Both
				// are 430 by 26.
				if(fieldType.equals("整数类型"))
				{
					HZDigitalTextField zhdTextField = new HZDigitalTextField();
					zhdTextField.setPreferredSize(new Dimension(width1, height));
					jPanel.add(zhdTextField);
					// The row's field name and input component, later read by find.
					pff.object[i + defaultCount][0] = fieldName;
					pff.object[i + defaultCount][1] = zhdTextField;
					
					// The row index lets FindFieldModelFWAction reach neighbouring rows in
					// pff.ffmj.
					FindFieldModelFW ifm = new FindFieldModelFW(i + defaultCount, zhdTextField, pff);
					pff.ffmj[i + defaultCount] = ifm;
				}
				else
				{
					JTextField jTextField = new JTextField();
					jTextField.setPreferredSize(new Dimension(width1, height));
					jPanel.add(jTextField);
					pff.object[i + defaultCount][0] = fieldName;
					pff.object[i + defaultCount][1] = jTextField;
					
					FindFieldModelFW ifm = new FindFieldModelFW(i + defaultCount, jTextField, pff);
					pff.ffmj[i + defaultCount] = ifm;
				}
				panel.add(jPanel);
				pff.jPanel1.add(panel);
			}
		}
		
		// The connection is closed after both queries, and errors on close are ignored.
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}
}
