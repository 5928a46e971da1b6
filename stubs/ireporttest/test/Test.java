// Stand-in for the start class of a report designer (a host program that is not available here): strat opens a plain report-template manager window with the project's own template tree (zg.listFile); templates cannot be edited in it.
package ireporttest.test;

import it.businesslogic.ireport.gui.MainFrame;

import javax.swing.JFrame;

import zg.listFile;

public class Test {
	public Test() {
	}

	public void strat(String[] args) {
		MainFrame mf = new MainFrame();
		mf.setTitle("报表模版管理（报表设计器不可用）");
		mf.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		mf.setJMenuBar(mf.jMDIMenuBar);
		mf.getContentPane().add(new listFile(mf));
		mf.setSize(400, 600);
		mf.setLocationRelativeTo(null);
		mf.setVisible(true);
	}
}
