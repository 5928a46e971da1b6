/*
 * Lays out the backup panel as vertically stacked rows: a red notice, an empty spacer, a read-only
 * directory field with a choose button, an empty row, and the backup and quit buttons.
 * PnlBackupAction, created with this panel, supplies all three button listeners. The buttons, the
 * text field, fb and jpb are public. jpb starts null and is not set anywhere in this file.
 */
package hz.ui.sys;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.sys.PnlBackupAction;
import hz.model.HzJpb;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 系统备份</br>
 */
public class PnlBackup extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    //文件面板
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    //选择按钮
    public JButton btnChoose = new JButton();
    //文位栏
    public JTextField jTextField1 = new JTextField();
        //标签
        JLabel jLabel1 = new JLabel();
        FlowLayout flowLayout3 = new FlowLayout();
        JPanel jPanel5 = new JPanel();
    FlowLayout flowLayout4 = new FlowLayout();
        //备份按钮
        public JButton btnBckup = new JButton();
        //退出按钮
        public JButton btnQuit = new JButton();
    JPanel jPanel6 = new JPanel();
    JLabel jLabel3 = new JLabel();
    JPanel jPanel7 = new JPanel();
    /**
     * The frame that owns this panel, passed in by the constructor.
     */
    public FrmBackup fb = null;
    PnlBackupAction pba = null;
    public HzJpb jpb = null;

    public PnlBackup(FrmBackup fb) {
        this.fb = fb;
        // pba must exist before jbInit, because initListener takes every listener from it.
        pba = new PnlBackupAction(this);
        try {
        jbInit();
        } catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        this.add(jPanel1,BorderLayout.CENTER);
            jPanel1.setLayout(verticalFlowLayout1);
            //提示
            jPanel1.add(jPanel6);
            // jPanel7 holds nothing. It only adds vertical space, through the 25-pixel preferred
            // height set in initState.
            jPanel1.add(jPanel7);
            jPanel6.add(jLabel3);
        //文件夹
        jPanel1.add(jPanel2);
        // jPanel3 gets its own FlowLayout but no children, so it only takes up a row.
        jPanel1.add(jPanel3);
                //备份退出
        jPanel1.add(jPanel5);
                //文件夹
                jPanel2.setLayout(flowLayout1);
                jPanel3.setLayout(flowLayout3);
                //备份退出
                jPanel5.setLayout(flowLayout4);
                    //选择按钮
                    jPanel2.add(jLabel1);
                    jPanel2.add(jTextField1);
                    jPanel2.add(btnChoose);
                    //备份退出按钮
                    jPanel5.add(btnBckup);
                    jPanel5.add(btnQuit);


        // Text and state are set before the listeners are attached, matching the order used by the
        // other panels here.
        initText();
        initState();
        initListener();
        }

        //在这里初始化文字
        private void initText() {
            jLabel3.setText("注：备份的是档案信息目录！如需备份原文，请到“设置原文路径”中找寻路径，备份！");
            jLabel3.setForeground(Color.red);
            //文件路径
            jLabel1.setText("备份目录:");
            //选择按钮
            btnChoose.setText("选择");
            //备份按钮
            btnBckup.setText("备份");
            //退出按钮
            btnQuit.setText("退出");
        }

        //在这里初始化控件状态
        private void initState() {

            jTextField1.setPreferredSize(new Dimension(180,28));
            // Not editable, so the directory can only be filled by code, not typed in.
            jTextField1.setEditable(false);

            // Gives the empty spacer row a fixed size, so the gap under the notice stays visible.
            jPanel7.setPreferredSize(new Dimension(180,25));
        }

        //在这里初始化监听
        private void initListener(){
            btnChoose.addActionListener(pba.getBtnChooseListener());
            btnBckup.addActionListener(pba.getBtnBckupListener());
            btnQuit.addActionListener(pba.getBtnQuitListener());
        }
}
