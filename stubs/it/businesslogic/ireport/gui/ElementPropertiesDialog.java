// Stand-in for ElementPropertiesDialog of a report designer (a host program that is not available here): a plain dialog; with no report open there is no selected element to change.
package it.businesslogic.ireport.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;

public class ElementPropertiesDialog extends JDialog {
	public ElementPropertiesDialog(Frame parent, boolean modal) {
		super(parent, modal);
	}

	public void boxActionPerformed(ActionEvent evt) {
	}

	public void updateSelection(boolean b) {
	}
}
