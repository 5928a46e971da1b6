// Stand-in for MainFrame of a report designer (a host program that is not available here): a plain window; it keeps the current template folder and cannot open a template for editing.
package it.businesslogic.ireport.gui;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class MainFrame extends JFrame {
	public JMDIMenuBar jMDIMenuBar = new JMDIMenuBar();

	private File currentDirectory;

	public MainFrame() {
	}

	public void setCurrentDirectory(File dir, boolean save) {
		currentDirectory = dir;
	}

	public JReportFrame getActiveReportFrame() {
		return null;
	}

	/** 没有报表设计器，只提示无法打开 */
	public JReportFrame open(String fileName) {
		JOptionPane.showMessageDialog(this, "报表设计器不可用，无法打开模版：\n" + fileName, "提示", JOptionPane.INFORMATION_MESSAGE);
		return null;
	}
}
