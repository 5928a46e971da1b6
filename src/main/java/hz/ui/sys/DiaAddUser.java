/*
 * Builds the dialog for adding a user, with four stacked rows holding a user name field, two
 * password fields and a role combo box, and OK and Cancel below. A DiaAddUserAction built with
 * this dialog is initialised partway through jbInit and supplies both button listeners. The input
 * components are public so code outside the class can read them.
 */
package hz.ui.sys;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.sys.DiaAddUserAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class DiaAddUser extends JDialog {
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    private JButton btnOK = new JButton();
    private JButton btnCancel = new JButton();
    JPanel jPanel4 = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JPanel jPanel5 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    JLabel jLabel1 = new JLabel();
    public JTextField jTextField1 = new JTextField();
    JPanel jPanel6 = new JPanel();
    FlowLayout flowLayout3 = new FlowLayout();
    FlowLayout flowLayout4 = new FlowLayout();
    JLabel jLabel2 = new JLabel();
    JPanel jPanel7 = new JPanel();
    JLabel jLabel3 = new JLabel();
    /**
     * Both password entries are JPasswordField despite their field names, so their text is masked
     * on screen.
     */
    public JPasswordField jTextField2 = new JPasswordField();
    public JPasswordField jTextField3 = new JPasswordField();
    public DiaUserManager dum = null;
    public DiaAddUserAction daua = null;
    JPanel jPanel8 = new JPanel();
    FlowLayout flowLayout5 = new FlowLayout();
    public JComboBox jComboBox1 = new JComboBox<>();
    JLabel jLabel4 = new JLabel();
    /**
     * The caller chooses modality; dum becomes the owner window and is also kept in a public
     * field.
     */
    public DiaAddUser(DiaUserManager dum, boolean modal) {
        super(dum, "添加用户", modal);
        this.dum = dum;

        // Created before jbInit, because jbInit calls daua.init() and initListener reads its
        // listeners; with the action still null, either call would throw.
        daua = new DiaAddUserAction(this);
        try {
            jbInit();
        } catch (Exception ex) {
            // Failures are only printed, so the dialog may appear partly built.
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // On a JDialog, setLayout and add forward to the content pane.
        this.setLayout(borderLayout1);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel4.setLayout(verticalFlowLayout1);
        jPanel5.setLayout(flowLayout2);
        jPanel6.setLayout(flowLayout3);
        jPanel7.setLayout(flowLayout4);
        jPanel8.setLayout(flowLayout5);
        jPanel1.setLayout(borderLayout2);
        jPanel1.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.setLayout(borderLayout3);
        jPanel2.add(jPanel3, BorderLayout.CENTER);
        jPanel3.add(btnOK);
        jPanel3.add(btnCancel);
        // VerticalFlowLayout on jPanel4 stacks the four label-and-input rows from top to bottom in
        // the centre, while the buttons sit to the south.
        jPanel1.add(jPanel4, BorderLayout.CENTER);
        jPanel4.add(jPanel5);
        jPanel5.add(jLabel1);
        jPanel5.add(jTextField1);
        jPanel4.add(jPanel6);
        jPanel6.add(jLabel2);
        jPanel6.add(jTextField2);
        jPanel4.add(jPanel7);
        jPanel7.add(jLabel3);
        jPanel7.add(jTextField3);
        jPanel4.add(jPanel8);
        jPanel8.add(jLabel4);
        jPanel8.add(jComboBox1);
        this.initText();
        // Runs after all components are added and labelled, and before preferred sizes and
        // listeners are applied.
        daua.init();
        this.initState();
        this.initListener();
    }
    /**
     * 组件显示文字
     */
    private void initText() {
        btnOK.setText("确定");
        btnCancel.setText("取消");
        jLabel1.setText("用  户  名:");
        jLabel2.setText("密        码:");
        jLabel3.setText("确认密码:");
        jLabel4.setText("用户角色:");
    }
    /**
     * 初始化状况
     */
    private void initState() {
        // The same 200 by 27 size on all four inputs keeps the rows equally wide, since each row's
        // FlowLayout uses preferred sizes.
        jTextField1.setPreferredSize(new Dimension(200, 27));
        jTextField2.setPreferredSize(new Dimension(200, 27));
        jTextField3.setPreferredSize(new Dimension(200, 27));
        jComboBox1.setPreferredSize(new Dimension(200, 27));
    }
    /**
     * 初始化事件监听
     */
    private void initListener() {
        btnOK.addActionListener(daua.getOKListener());
        btnCancel.addActionListener(daua.getCancelListener());
    }
}
