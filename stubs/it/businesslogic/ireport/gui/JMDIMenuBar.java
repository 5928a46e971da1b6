// Stand-in for JMDIMenuBar of a report designer (a host program that is not available here): the menu bar that closes report windows.
package it.businesslogic.ireport.gui;

import javax.swing.JMenuBar;

public class JMDIMenuBar extends JMenuBar {
	public JMDIMenuBar() {
	}

	public void closeFrame(JReportFrame frame) {
		if (frame != null) {
			frame.dispose();
		}
	}
}
