/*
 * Places a PnlTiaojianFind condition-search panel, built with this dialog, inside an inner panel
 * of a dialog owned by the main frame.
 */
package hz.ui.search;

import hz.ui.PnlMain;

import java.awt.BorderLayout;
import java.awt.Dialog;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class DiaTiaojianFind extends JDialog {
   BorderLayout borderLayout1 = new BorderLayout();
   BorderLayout borderLayout2 = new BorderLayout();
   JPanel jPanel1 = new JPanel();
   PnlTiaojianFind pf = null;
   public PnlMain pm = null;

   public DiaTiaojianFind(PnlMain pm, boolean modal) {
       super(pm.fm, "条件检索", modal);
       this.pm = pm;
       pf = new PnlTiaojianFind(this);
       try {
       	jbInit();
       }
       catch (Exception ex) {
       	ex.printStackTrace();
       }
   }
   private void jbInit() throws Exception {
       this.getContentPane().setLayout(borderLayout1);
       this.getContentPane().add(jPanel1, BorderLayout.CENTER);
       jPanel1.setLayout(borderLayout2);
       jPanel1.add(pf, BorderLayout.CENTER);
       // Setting document-modal makes the dialog block the other windows of its owner's window
       // hierarchy, whatever modal value the constructor passed. If jbInit throws before this
       // line, the constructor's flag still applies.
       this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
   }

}
