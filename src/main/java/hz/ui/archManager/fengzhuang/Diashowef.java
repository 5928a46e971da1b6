/*
 * Shows a dialog that lists label and value pairs from a two-column array, one row per entry, with
 * a Close button that disposes it. Labels stack in a left column and non-editable text fields in a
 * right column inside a scroll pane. The preferred height grows with the number of rows.
 */
package hz.ui.archManager.fengzhuang;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class Diashowef extends JDialog {
	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * Each row needs at least two non-null elements: index 0 becomes the label and index 1 the
	 * value of the text field.
	 */
	Object[][] data;
	JScrollPane jScrollPane1 = new JScrollPane();
	JPanel jPanel1 = new JPanel();
	PaneLayout paneLayout1 = new PaneLayout();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
	JPanel jPanel4 = new JPanel();
	JButton jButton1 = new JButton();
	public Diashowef(Frame frame, String title, boolean modal, Object[][] data) {
		super(frame, title, modal);
		try {
			// Disposes instead of hiding on close, the same as the Close button does.
			this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			this.data = data;
			jbInit();
			pack();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}

	}


	private void jbInit() throws Exception {
		// Allows 35 pixels per row plus 40 for the button, so three rows give a preferred size of
		// 500 by 145. A null array throws here, and the constructor only prints the exception.
		int x = 35*data.length;
		this.setPreferredSize(new Dimension(500,x+40));
		panel1.setLayout(borderLayout1);
		jPanel1.setLayout(paneLayout1);
		jPanel2.setLayout(verticalFlowLayout1);
		jPanel3.setLayout(verticalFlowLayout2);
		jButton1.setText("关闭");
		jButton1.addActionListener(new Diashowef_jButton1_actionAdapter(this));
		this.getContentPane().add(panel1);
		panel1.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jPanel1);
		jPanel1.add(jPanel2, new PaneConstraints("jPanel2", "jPanel2", "Left", 0.0f));
		// jPanel3 sits to the right of jPanel2 with a 0.8 proportion, so labels and values line up
		// side by side.
		jPanel1.add(jPanel3, new PaneConstraints("jPanel3", "jPanel2", "Right", 0.8f));
		panel1.add(jPanel4, BorderLayout.SOUTH);
		jPanel4.add(jButton1);
		addcomp();

	}

	void addcomp(){
		for(int i=0;i<data.length;i++){
			JLabel lab = new JLabel(data[i][0].toString());
			JTextField txt = new JTextField(data[i][1].toString());
			// A zero preferred width leaves widths to the column layouts. Only the 25-pixel height
			// is fixed, which keeps each label level with its field.
			txt.setPreferredSize(new Dimension(0, 25));
			lab.setPreferredSize(new Dimension(0, 25));
			txt.setEditable(false);


			jPanel2.add(lab);
			jPanel3.add(txt);

		}

	}


	public void jButton1_actionPerformed(ActionEvent actionEvent) {
		dispose();
	}
}
