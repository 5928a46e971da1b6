// Stand-in for JReportFrame of a report designer (a host program that is not available here): the window of one open report; none is ever opened here.
package it.businesslogic.ireport.gui;

import javax.swing.JInternalFrame;

public class JReportFrame extends JInternalFrame {
	public JReportFrame() {
	}
}
