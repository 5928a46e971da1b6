/*
 * Panel with a combo box on top, a scrollable list in the centre and add/delete buttons on the
 * right, used by a PnlImportContrast. The button behaviour comes from PnlCheckingAction, which is
 * given this panel and so can use its public combo box, list and list model. This class only
 * builds the layout and attaches the listeners that the action hands back.
 */
package hz.ui.use;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.use.PnlCheckingAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PnlChecking extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JButton btnAdd = new JButton();
    JButton btnRemove = new JButton();
    public JComboBox jComboBox1 = new JComboBox();
    /**
     * jList stays null until initState runs, which is after pca has been constructed.
     */
    public JList jList = null;
    /**
     * This model backs jList, so entries added to or removed from it appear in the list straight
     * away.
     */
    public DefaultListModel defList = new DefaultListModel();
    public PnlImportContrast pic = null;
    public PnlCheckingAction pca = null;

    public PnlChecking(PnlImportContrast pic) {
        this.pic = pic;
        // pca is created before jbInit because initListener asks it for the button listeners; in
        // the reverse order a NullPointerException would be thrown, and the catch below would only
        // print it.
        pca = new PnlCheckingAction(this);
        try {
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.setLayout(borderLayout2);
        jPanel1.add(jPanel2, BorderLayout.NORTH);
        jPanel2.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        jPanel2.add(jComboBox1, null);
        jPanel1.add(jPanel3, BorderLayout.CENTER);
        jPanel3.setLayout(borderLayout3);
        jPanel3.add(jScrollPane1, BorderLayout.CENTER);
        jPanel3.add(jPanel4, BorderLayout.EAST);
        jPanel4.setLayout(verticalFlowLayout1);
        jPanel4.add(btnAdd, null);
        jPanel4.add(btnRemove, null);
        initText();
        initState();
        initListener();
    }

    private void initText() {
        btnAdd.setText("添加");
        btnRemove.setText("删除");
    }

    private void initState() {
        // No items are added to the box here. Its width is fixed because the left-aligned flow row
        // lays it out at its preferred size.
        jComboBox1.setPreferredSize(new Dimension(150, 26));
        jList = new JList(defList);
        jScrollPane1.getViewport().add(jList, null);   //设置滚动面板.
    }

    private void initListener() {
        btnAdd.addActionListener(pca.getBtnAddListener());
        btnRemove.addActionListener(pca.getBtnRemoveListener());
    }
}
