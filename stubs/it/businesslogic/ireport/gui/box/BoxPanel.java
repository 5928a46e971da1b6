// Stand-in for BoxPanel of a report designer (a host program that is not available here): a plain panel that keeps its action listeners.
package it.businesslogic.ireport.gui.box;

import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class BoxPanel extends JPanel {
	public BoxPanel() {
	}

	public void addActionListener(ActionListener l) {
		listenerList.add(ActionListener.class, l);
	}
}
