/*
 * Shows a BoxPanel in a dialog and forwards each of its actions to a separately created properties
 * dialog, which handles the event and then refreshes its selection.
 */
package zg;

import it.businesslogic.ireport.gui.ElementPropertiesDialog;
import it.businesslogic.ireport.gui.MainFrame;
import it.businesslogic.ireport.gui.box.BoxPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

public class DiaBorder extends JDialog{
	BorderLayout borderLayout1 = new BorderLayout();

	BoxPanel boxPanel=new BoxPanel();

	ElementPropertiesDialog elementPropertiesDialog=null;
	
	public DiaBorder(MainFrame mf,String s,boolean b) {

		super(mf,s,b);
		
		try {
			setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
		
			// This is created before jbInit registers the listener that reads it; if this
			// constructor throws, the catch only prints the trace and the listener is never added.
			elementPropertiesDialog=new ElementPropertiesDialog(mf,false); 
			jbInit();
			this.pack();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}

	}
	private void jbInit() throws Exception{
		
		this.getContentPane().add(boxPanel);
		
		boxPanel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				elementPropertiesDialog.boxActionPerformed(evt);
				elementPropertiesDialog.updateSelection(true);

			}
		});

	}
}
