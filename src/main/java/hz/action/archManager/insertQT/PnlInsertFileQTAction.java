/*
 * Handles the attachment list of the insert panel: viewing, adding and removing files. Two panel
 * lists are kept in step, with defList holding the shown file names and fileList the full paths,
 * so one index reaches both. Button listeners come from ActionUtil by the name of a private method
 * of this class. A double click in the list opens the selected file directly.
 */
package hz.action.archManager.insertQT;

import hz.model.ActionUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.insertQT.PnlInsertFileQT;

import java.awt.Desktop;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class PnlInsertFileQTAction
{
    private ActionUtil actionUtil = new ActionUtil();

    public PnlInsertFileQT pf = null;

    public PnlInsertFileQTAction(PnlInsertFileQT pfj)
    {
        this.pf = pfj;
    }

    /**
     * Passes ActionUtil this class, the parameter types, the panel as argument and the method
     * name. The strings look, add and delete used below must match the private method names, since
     * nothing else in this class refers to those methods.
     */
    private ActionListener getCommonActionByMethodName(String methodName)
    {
        return this.actionUtil.getAction(this.getClass(), new Class[]
                                         {PnlInsertFileQT.class},new Object[]{this.pf}, methodName);
    }

    //为文件名称JList赋予监听事件
    public MouseListener getMouseActionListener()
    {
        MouseListener mouseListener = new MouseAdapter()
        {
            public void mouseReleased(MouseEvent e)
            {
                // A double click on a selected entry opens the file directly, without the "select
                // first" prompt in look.
                if (e.getClickCount() == 2 && pf.jList.getSelectedIndex() != -1)
                {
                    lookFile();
                }
            }
        };
        return mouseListener;
    }


    //查看附件事件
    public ActionListener getBtnLookListener()
    {
        return this.getCommonActionByMethodName("look");
    }

    private void look()
    {
        // getSelectedValue is null when no entry is selected, which is the case the warning
        // covers.
        if (this.pf.jList.getSelectedValue() == null)
        {
            JOptionPane.showMessageDialog(null, "请选择要查看的附件","系统提示",JOptionPane.WARNING_MESSAGE);
            return;
        }
        lookFile();
    }

    private void lookFile()
    {
        try
        {
            // The JList index doubles as the fileList index because add and delete change both
            // lists together.
            int index = this.pf.jList.getSelectedIndex();
            String path = this.pf.fileList.get(index).toString();
            File file = new File(path);
            // Only an existing regular file is opened. Directories and missing paths do nothing.
            if (file.isFile())
            {
                // Desktop opens the file with the platform's default application; an IOException
                // from it is reported in an error dialog with its message.
                Desktop.getDesktop().open(file);
            }
        }
        catch (IOException ex)
        {
            JOptionPane.showMessageDialog(null, "无法打开附件：" + ex.getMessage(), "系统提示", JOptionPane.ERROR_MESSAGE);
        }
    }

    //添加附件事件
    public ActionListener getBtnAddListener()
    {
        return this.getCommonActionByMethodName("add");
    }

    private void add()
    {
        // The chooser starts in the desktop path, shows no all-files filter and lets only one file
        // be picked.
        JFileChooser jFileChooser = new JFileChooser(StaticVariable.systemDesktopPath);
        jFileChooser.setAcceptAllFileFilterUsed(false);
        jFileChooser.setMultiSelectionEnabled(false);
        int result = jFileChooser.showOpenDialog(this.pf.dia);//显示  

        if (result == JFileChooser.APPROVE_OPTION)
        {
            File file = jFileChooser.getSelectedFile();

            // Files are appended to the end of both lists, so existing indexes keep their meaning.
            // Cancelling, or choosing something that is not a regular file, adds nothing.
            if (file.isFile())
            {
                this.pf.defList.addElement(file.getName());
                this.pf.fileList.add(file.getPath());
            }

        }
    }

    //删除附件事件
    public ActionListener getBtnDeleteListener()
    {
        return this.getCommonActionByMethodName("delete");
    }

    private void delete()
    {
        if (this.pf.jList.getSelectedValue() == null)
        {
            JOptionPane.showMessageDialog(null, "请选择要删除的附件","系统提示",JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The same index is removed from both lists to keep them aligned.
        int index = this.pf.jList.getSelectedIndex();
        this.pf.defList.remove(index);
        this.pf.fileList.remove(index);
    }

}
