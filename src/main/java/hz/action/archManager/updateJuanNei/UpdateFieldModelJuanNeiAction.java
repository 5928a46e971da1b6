/*
 * Handles keyboard navigation, shortcuts and auto-numbering for the fields of a record-editing
 * form, working against the field arrays held in ufm.pufj. getKeyListener records a field position
 * in index, and getKey later uses it to move focus up or down, to trigger save on Alt+S or Ctrl+S,
 * and to scroll the pane. addValidationForText and addValidationForComb call grow when a field
 * loses focus or a combo selection changes. grow looks up StaticVariable.growMap to find counter
 * columns that depend on the current field, queries the current maximum for the matching records,
 * and writes that value plus one into the counter's text field.
 */
package hz.action.archManager.updateJuanNei;

import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.updateJuanNei.UpdateFieldModelJuanNei;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class UpdateFieldModelJuanNeiAction {
	/**
	 * Position in ufm.pufj.ufms and ufm.pufj.object that getKey and grow read when they run, not
	 * when the listener is created.
	 */
	private int index=0;//记录当前文本框
	private SQLUtil qd = new SQLUtil();
	
	/**
	 * 用于操作自建界面
	 */
	public UpdateFieldModelJuanNei ufm = null;
	public UpdateFieldModelJuanNeiAction(UpdateFieldModelJuanNei ufm)
	{
		this.ufm = ufm;
	}
	/**
	 * 用于录入内容数据处理动作  用于快捷键
	 * @param index 组件角标
	 */
	public KeyListener getKeyListener(int index) {
		// Stored on the shared instance field, so the listener built here reads whatever index
		// holds at the time a key is pressed.
		this.index = index;
		KeyListener keyListener = new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				getKey(e);
			}				
		};
		return keyListener ;
	}

	/**
	 * Checks Alt+S and Ctrl+S before navigation, so a save shortcut still reaches the navigation
	 * checks below.
	 */
	private void getKey(KeyEvent e) {
		/**
		 * 组合键控制
		 */
		if(e.isAltDown() && e.getKeyCode() == KeyEvent.VK_S)
		{
			ufm.pufj.puf.pufa.save();
		}
		if(e.isControlDown() && e.getKeyCode() == KeyEvent.VK_S)
		{
			ufm.pufj.puf.pufa.save();
		}
		JComponent this_component = ufm.pufj.ufms[index].component;
		
		/**
		 * 快捷键控制
		 */
		if(this_component instanceof JTextField || this_component instanceof JTextArea || this_component instanceof JComboBox)
		{
			if(KeyEvent.VK_UP == e.getKeyCode())
			{
				// The first field has no previous field, and the last field has no next one, so
				// those moves do nothing.
				if(index != 0)
				{
					JComponent component = ufm.pufj.ufms[index-1].component;
					component.requestFocus();
					if(component instanceof JTextField)
					{
						JTextField jtf= (JTextField)component;
						jtf.selectAll();
					}
				}
			}
			if(KeyEvent.VK_DOWN == e.getKeyCode())
			{
				if(index != ufm.pufj.ufms.length-1)
				{
					JComponent component = ufm.pufj.ufms[index+1].component;
					component.requestFocus();
					if(component instanceof JTextField)
					{
						JTextField jtf= (JTextField)component;
						jtf.selectAll();
					}
				}
			}
			if(KeyEvent.VK_ENTER == e.getKeyCode())
			{
				if(index != ufm.pufj.ufms.length-1)
				{
					JComponent component = ufm.pufj.ufms[index+1].component;
					component.requestFocus();
					if(component instanceof JTextField)
					{
						JTextField jtf= (JTextField)component;
						jtf.selectAll();
					}
					
					// After Enter moves focus past position 13, the scroll bar jumps to its
					// maximum. For example, Enter on index 14 focuses index 15 and scrolls to the
					// bottom, while Enter on index 13 does not scroll.
					JScrollBar sBar = ufm.pufj.puf.jScrollPane1.getVerticalScrollBar();
					int max = sBar.getMaximum();
					
					if(index > 13)
					{
						sBar.setValue(max);
					}
				}
			}
		}else{
			if(e.getKeyCode() == KeyEvent.VK_UP && e.isControlDown())
			{
				if(index != 0)
				{
					JComponent component = ufm.pufj.ufms[index-1].component;
					component.requestFocus();
					if(component instanceof JTextField)
					{
						JTextField jtf= (JTextField)component;
						jtf.selectAll();
					}
				}
			}
			if(e.getKeyCode() == KeyEvent.VK_DOWN && e.isControlDown())
			{
				if(index != ufm.pufj.ufms.length-1)
				{
					JComponent component = ufm.pufj.ufms[index+1].component;
					component.requestFocus();
					if(component instanceof JTextField)
					{
						JTextField jtf= (JTextField)component;
						jtf.selectAll();
					}
				}
			}
			if(e.getKeyCode() == KeyEvent.VK_ENTER && e.isControlDown())
			{
				if(index != ufm.pufj.ufms.length-1)
				{
					JComponent component = ufm.pufj.ufms[index+1].component;
					component.requestFocus();
					if(component instanceof JTextField)
					{
						JTextField jtf= (JTextField)component;
						jtf.selectAll();
					}
				}
			}
		}
	}
	
	/**
	 * 文本框验证事件 
	 * @param field
	 */
	public void addValidationForText(final JTextComponent field) {
		// Selecting all text on focus lets typing replace the old value, and leaving the field
		// recalculates dependent counters through grow.
		field.addFocusListener(new FocusListener(){
			
			public void focusGained(FocusEvent focusEvent)
			{	
				JTextComponent jTextComp = (JTextComponent)focusEvent.getComponent();
				jTextComp.selectAll();
			}

			public void focusLost(FocusEvent focusEvent)
			{
				JTextComponent jTextComp = (JTextComponent)focusEvent.getComponent();
				String strToolTip = jTextComp.getToolTipText();
				String strToolTipValue = jTextComp.getText();
				grow();
				
			}
		});
	}
	/**
	 * Only SELECTED events are acted on, so a change of selection runs grow once rather than also
	 * on the DESELECTED event that Swing fires for the old item.
	 */
	public void addValidationForComb(JComboBox comb) {	
		comb.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				/**
				 * 选择改变时验证
				 */
				if (e.getStateChange() == ItemEvent.SELECTED)
				{
						grow();
				}     
			}
		});
	}
	
	/**
	 * 成长属性
	 */
	@SuppressWarnings("unchecked")
	public void grow()
	{
		// The connection is opened once for the whole pass over growMap and is closed in the
		// finally block even if a query or parse throws.
		Connection conn = DBConn.getconn();
		try {
		String name = ufm.pufj.object[index][0].toString();
		Set set = StaticVariable.growMap.keySet();
		Iterator iter = set.iterator();
		while(iter.hasNext())
		{
			// Each growMap key is a counter column whose vector lists the fields it depends on,
			// and groups that do not include the edited field are skipped.
			String canzhaoName = iter.next().toString();
			
			Vector v = StaticVariable.growMap.get(canzhaoName);
			boolean b = v.contains(name);
			if(!b)
			{
				continue;
			}
			StringBuilder str = new StringBuilder();
			// The constant 1=1 keeps the SQL valid when no condition follows, because the trim
			// below then leaves only "where 1=1 ".
			str.append("select max("+canzhaoName +") from TB_"+ufm.pufj.puf.du.pti.treeid +" where 1=1 and ");
			for(int i=0;i<ufm.pufj.object.length;i++)
			{
				if(v.contains(ufm.pufj.object[i][0]))
				{
					if(ufm.pufj.object[i][1] instanceof JTextField)
					{
						JTextField txt = (JTextField)ufm.pufj.object[i][1];
						// Each dependent field adds a "column = value and " clause, with the value
						// formatted by qd.getStringtype for that table and column.
						str.append(""+ufm.pufj.object[i][0]+" = "+ qd.getStringtype(ufm.pufj.puf.du.pti.treeid+"",
								""+ufm.pufj.object[i][0]+"",""+txt.getText()+"" ,conn)+" and ");
					}
					if(ufm.pufj.object[i][1] instanceof JComboBox)
					{
						JComboBox comb = (JComboBox)ufm.pufj.object[i][1];
						str.append(""+ufm.pufj.object[i][0]+" = "+ qd.getStringtype(ufm.pufj.puf.du.pti.treeid+"",
								""+ufm.pufj.object[i][0]+"",""+comb.getSelectedItem().toString()+"" ,conn)+" and ");
					}
				}
			}
			// These four deletions remove "and " from the trailing " and " but keep its leading
			// space. For example, "... a = 'x' and " becomes "... a = 'x' ".
			str.deleteCharAt(str.length()-1);
			str.deleteCharAt(str.length()-1);
			str.deleteCharAt(str.length()-1);
			str.deleteCharAt(str.length()-1);
			// Numbering starts at 1 when no matching row exists. Otherwise a stored maximum of 7
			// gives 8, and a value that is not an integer makes parseInt throw.
			int count = 1;
			String value = qd.getString(str.toString(), conn);
			if(value!=null && !"".equals(value))
			{
				count = Integer.parseInt(value)+1;
			}
			for(int i=0;i<ufm.pufj.object.length;i++)
			{
				// Only a text field whose column name equals the counter column receives the
				// number, and a combo box with that name is left unchanged.
				if(canzhaoName.equals(ufm.pufj.object[i][0]) && ufm.pufj.object[i][1] instanceof JTextField)
				{
					JTextField txt = (JTextField)ufm.pufj.object[i][1];
					txt.setText(String.valueOf(count));
				}
			}
		}
		} finally {
			try {
				conn.close();
			} catch (SQLException e) {
			}
		}
	}
}
