/*
 * Shows the result of a data import: a heading, rows for the total, imported, failed and
 * duplicate-removed record counts, a note on where failed rows were saved, and a button to view
 * the error data. The counts are read once from the owning DiaErrorPrompt's count array during
 * construction, so later changes to that array are not displayed. The button's behaviour is
 * supplied by PnlErrorPromptAction, which receives this panel.
 */
package hz.ui.use;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.use.importaction.PnlErrorPromptAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PnlErrorPrompt extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel jPanel5 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    JButton btnLookErrorData = new JButton();
    JPanel jPanel3 = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel8 = new JPanel();
    JPanel jPanel9 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout3 = new FlowLayout();
    FlowLayout flowLayout4 = new FlowLayout();
    FlowLayout flowLayout5 = new FlowLayout();
    FlowLayout flowLayout6 = new FlowLayout();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel7 = new JLabel();
    JLabel jLabel8 = new JLabel();
    JPanel jPanel10 = new JPanel();
    FlowLayout flowLayout7 = new FlowLayout();
    JLabel jLabel9 = new JLabel();
    JPanel jPanel11 = new JPanel();
    FlowLayout flowLayout8 = new FlowLayout();
    JLabel jLabel12 = new JLabel();
    JLabel jLabel13 = new JLabel();
    /**
     * When this panel is built, dep must already hold a count array with at least four entries. A
     * null or shorter array makes initText throw; the constructor then prints the trace and the
     * panel is left partly filled.
     */
    public DiaErrorPrompt dep = null;
    public PnlErrorPromptAction pepa = null;
    public PnlErrorPrompt(DiaErrorPrompt dep) {
        this.dep = dep;
        // pepa is created before jbInit because initListener takes the button listener from it.
        pepa = new PnlErrorPromptAction(this);
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        this.add(jPanel1,BorderLayout.CENTER);
        jPanel1.setLayout(borderLayout2);
        jPanel2.setLayout(borderLayout3);
        jPanel3.setLayout(verticalFlowLayout1);
        jPanel4.setLayout(flowLayout1);
        jPanel5.setLayout(flowLayout2);
        jPanel6.setLayout(flowLayout3);
        jPanel7.setLayout(flowLayout4);
        jPanel8.setLayout(flowLayout5);
        jPanel9.setLayout(flowLayout6);
        jPanel10.setLayout(flowLayout7);
        jPanel11.setLayout(flowLayout8);
        // The message rows are stacked vertically in jPanel3 in the centre, and the button row
        // jPanel5 sits at the bottom.
        jPanel1.add(jPanel2,BorderLayout.CENTER);
        jPanel2.add(jPanel5,BorderLayout.SOUTH);
        jPanel5.add(btnLookErrorData);
        jPanel2.add(jPanel3,BorderLayout.CENTER);
        jPanel3.add(jPanel4);
        jPanel4.add(jLabel1);
        jPanel3.add(jPanel6);
        jPanel6.add(jLabel2);
        jPanel6.add(jLabel6);
        jPanel3.add(jPanel7);
        jPanel7.add(jLabel3);
        jPanel7.add(jLabel7);
        jPanel3.add(jPanel8);
        // Rows are shown in the order they are added to jPanel3, not the order their labels are
        // filled. So the duplicate row sits between the failure row and the saved-file note.
        jPanel3.add(jPanel11);
        jPanel11.add(jLabel12);
        jPanel11.add(jLabel13);
        jPanel8.add(jLabel4);
        jPanel8.add(jLabel8);
        jPanel3.add(jPanel9);
        jPanel9.add(jLabel5);
        jPanel3.add(jPanel10);
        jPanel10.add(jLabel9);
        initText();
        initListener();
    }
    private void initText() {
        btnLookErrorData.setText("查看错误数据");
        jLabel1.setText("出现导入出错的数据");
        jLabel1.setFont(new Font("Dialog",Font.PLAIN,15));
        jLabel1.setForeground(Color.BLUE);
        jLabel2.setText("导入总记录：");
        jLabel3.setText("成功导入数：");
        jLabel4.setText("导入失败数：");
        jLabel12.setText("排重掉记录：");
        // The saved-file note is split over jLabel5 and jLabel9, which sit in two stacked rows.
        jLabel5.setText("系统已将导入失败数据保存到 C:\\hz_error目录下");
        jLabel9.setText("的error.xls文件中                                              ");
        // The indexes follow the captions above: 0 is the total, 1 the imported records, 2 the
        // failures and 3 the records removed as duplicates.
        jLabel6.setText(dep.count[0]+"");
        jLabel7.setText(dep.count[1]+"");
        jLabel8.setText(dep.count[2]+"");
        jLabel13.setText(dep.count[3]+"");
        // The duplicate row is shown only for a positive count. For example, {10,8,2,0} shows
        // three count rows, while {10,7,2,1} shows four.
        if(dep.count[3]>0) {
            jPanel11.setVisible(true);
        } else {
            jPanel11.setVisible(false);
        }
        // Fixed 100x26 sizes give the number labels one width, so the count rows line up.
        jLabel6.setPreferredSize(new Dimension(100,26));
        jLabel7.setPreferredSize(new Dimension(100,26));
        jLabel8.setPreferredSize(new Dimension(100,26));
        jLabel13.setPreferredSize(new Dimension(100,26));
    }
    private void initListener() {
        btnLookErrorData.addActionListener(pepa.getViewErrorDataListener());
    }
}
