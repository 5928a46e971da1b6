/*
 * A title panel for one step, holding a single white titleText label with a 30-point "华文行楷" font
 * in a BoxLayout2.
 */
package hz.model;

import com.borland.jbcl.layout.BoxLayout2;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>功能说明：每一步骤标题面板，增加或修改操作步骤加入此面板方便对每一步骤
 * 转换；使用时需要先声明每一步骤并在初始化组件及确定方法中加入此面板</p>
 */

public class PnlStepsTitle
	extends JPanel {
  String title = ""; //设置标题

  public PnlStepsTitle(String title) {
	this.title = title;
	BoxLayout2 bl = new BoxLayout2();
	this.setLayout(bl);
	JLabel labs = new titleText(title);
	labs.setFont(new Font("华文行楷", Font.PLAIN, 30));
	labs.setForeground(Color.white);
	this.add(labs);
  }

}
