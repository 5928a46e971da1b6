/*
 * Builds a search bar: a white panel with an etched border, a text field showing grey hint text in
 * the centre and a search icon button on the right. Focus handlers swap the hint for empty text
 * and back, and switch the text colour between black and grey. The action object supplies the
 * listeners for the button click and for key presses in the field. A popup button with two menu
 * items is built, and vm holds check-box menu items whose selection rbMAction clears.
 */
package hz.ui.archManager;

import com.sunking.swing.JPopupButton;

import hz.action.archManager.PnlSelAction;
import hz.model.HzIconBtn;
import hz.model.SystemImage;
import hz.model.SystemParameter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 *
 * 检索栏顶部Panel.
 */
public class PnlSel  extends JPanel{
	
	Border border1 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED, new Color(95,95,95), Color.white);
	
	HzIconBtn labs = new HzIconBtn("", SystemImage.sel);
	/**
	 * The search button comes from the icon helper labs, so it exists before the constructor runs.
	 */
	public JButton btnsel = labs.createButton();
	
	//检索栏
	public JTextField txt = new JTextField();

	//菜单按钮内容
	JMenuItem popuyzxml = null;
	JMenuItem popuyscml= null;
	
	public JPopupButton btnck = null;
	//档案整理Panel
	public PnlTableInsert pti = null;
	//Action类
	public PnlSelAction psa = null;
	
	//菜单按钮子菜单
	JPopupMenu popuztck = new JPopupMenu();
	
	/**
	 * Holds the scope check-box menu items cleared by rbMAction; it starts empty.
	 */
	public Vector<JCheckBoxMenuItem> vm=new Vector<JCheckBoxMenuItem>();
	
	/**
	 * 构造方法
	 * @param pti 档案整理Panel
	 */
	public PnlSel(PnlTableInsert pti) {
		this.pti = pti;
		// psa is created first, because initListener at the end of the constructor asks it for the
		// button and key listeners.
		psa = new PnlSelAction(this);
		
		// All sizes and font sizes go through SystemParameter.getWidth and getHeight rather than
		// fixed pixels.
		setPreferredSize(new Dimension(SystemParameter.getWidth(300), SystemParameter.getHeight(25)));
		
		setLayout(new BorderLayout());
		setBackground(Color.white);
		setBorder(border1);
		
		txt.setText("请输入检索内容");
		txt.setPreferredSize(new Dimension(SystemParameter.getWidth(300), SystemParameter.getHeight(25)));
		txt.setFont(new Font("SansSerif", Font.BOLD, SystemParameter.getWidth(16)));
		
		popuyzxml=new JMenuItem("修改检索范围");
		popuyzxml.setFont(new Font("SansSerif", Font.BOLD, SystemParameter.getWidth(20)));
		popuyscml=new JMenuItem("清空检索条件");
		popuyscml.setFont(new Font("SansSerif", Font.BOLD, SystemParameter.getWidth(20)));
		
		txt.setForeground(new Color(178, 178, 178));
		txt.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				PnlSel.this.txt.setForeground(Color.black);
				// Gaining focus turns the text black, and the hint is cleared only when the field
				// still shows it exactly, so typed text is kept.
				if(PnlSel.this.txt.getText().equals("请输入检索内容")){
					PnlSel.this.txt.setText("");
				}else{
					PnlSel.this.txt.requestFocusInWindow();
				}
			}
			@Override
			public void focusLost(FocusEvent e) {
				// Losing focus always greys the text, even typed text such as "abc"; only an empty
				// field gets the hint back.
				PnlSel.this.txt.setForeground(new Color(178, 178, 178));
				if("".equals(PnlSel.this.txt.getText())){
					PnlSel.this.txt.setText("请输入检索内容");
				}
			}
		});
		// The field has no border of its own, so only the panel's etched border frames the bar.
		txt.setBorder(null);
		//添加二级菜单
		popuztck.addSeparator();
		popuztck.addSeparator();
		popuztck.add(popuyzxml);
		popuztck.add(popuyscml);
		//放入一级菜单
		btnck = new JPopupButton(0, "", SystemImage.selmenu , popuztck);
		btnck.setPreferredSize(new Dimension(SystemParameter.getWidth(30), SystemParameter.getHeight(25)));

		btnck.setOpaque(false);
		JComboBox jComboBox1=new JComboBox();
		jComboBox1.setBorder(null);
		jComboBox1.setEditable(true);
		this.add(txt, BorderLayout.CENTER);
		this.add(btnsel, BorderLayout.EAST);
		btnsel.setPreferredSize(new Dimension(SystemParameter.getWidth(30), SystemParameter.getHeight(25)));
		initListener();
	}
	/**取消所有检索范围菜单项的选中状态.*/
	ActionListener rbMAction(){
		ActionListener action=new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each item in vm is deselected in turn; with vm empty, the listener does nothing.
				for(int i=0;i<vm.size();i++){
					vm.get(i).setSelected(false);
				}
			}
		};
		return action;
	}
	
	void txtgained(){
		if("请输入查询条件！".equals(txt.getText())){
			setForeground(Color.black);
			txt.setText("");
		}
	}
	/**
	 * 加载监听方法.
	 */
	private void initListener() {
		//根据选择的范围检索按钮监听
		btnsel.addActionListener(psa.getSearchBtnListener());
		//回车检索键盘监听
		txt.addKeyListener(psa.getSearchKeyListener());
	}
}
