/*
 * Tabbed pane whose tab headers show an icon, a name and a close button, and whose close button
 * runs a reflective closeTab(String) callback before removing the tab. addTabs adds the component
 * with a null title and then replaces the header through setTabComponentAt. The four-argument form
 * also stores a caller-given id in lsTabIndex at the new tab's position. On close, the component's
 * name is stored in treePathStr, invoke passes it to closeTab, and then the tab and its id are
 * removed.
 */
package hz.model;

import com.borland.jbcl.layout.BoxLayout2;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * 动态选项卡控件,如 点击树节点　打开一个JInternal对象并加入选项中，　如果想关闭选项卡，　就执行对应的该选项卡对象
 *
 * eg. 当关闭选项卡后, 会调用到JTree相对应的节点事件
 * 在其closeTab方法中进行关闭事件(与创建JInternalFrame对应的节点相同)
 * 反调用的类,必须有反法closeTab方法
 *
 */
public class HzCloseJTabbedPane extends JTabbedPane
{
    /**
     * Kept parallel to tab positions only when every tab is added through the four-argument
     * addTabs.
     */
    public ArrayList<Integer> lsTabIndex = new ArrayList<Integer>(); //每一个选项卡对应的id
    private String treePathStr = null; //选项卡上的节点名称
    /**
     * Only its class is used: invoke builds a fresh instance through a public no-argument
     * constructor and calls closeTab on that instance.
     */
    private Object object = null; //反射对象
    /**
     * Refers to the close button of the most recently built header, since each getTitle call
     * replaces it.
     */
    public JButton tabCloseButton = null;

    public HzCloseJTabbedPane(Object object)
    {
        super();
        this.setFocusable(false);
        this.object = object;
    }

    public void addTabs(String name, Icon ic, Component com)
    {
        this.addTab(null, com);
        // getTabCount()-1 is the index addTab has just appended, so the custom header lands on the
        // new tab.
        this.setTabComponentAt(this.getTabCount()-1, getTitle(com, ic, name));
    }

    public void addTabs(String name, Icon ic, Component com, int Index)
    {
         addTabs(name, ic, com);
         // Inserting at the new tab's index keeps ids aligned with positions; with two tabs
         // already open, the third id goes to index 2.
         lsTabIndex.add(this.getTabCount()-1,Index);
    }

    /**
     * 生成选项卡标题(图标、名称和关闭按钮)
     * @param com 选项卡所对应的组件，如JInternalFrame
     * @param ic 标题图标
     * @param name 标题名称
     * @return 标题面板
     */
    private JPanel getTitle(Component com, Icon ic, String name)
    {
        JPanel pnl = new JPanel();
        BoxLayout2 boxLayout21 = new BoxLayout2();
        pnl.setLayout(boxLayout21);
        // The path has no leading slash, so it resolves under this class's package.
        ImageIcon close = new ImageIcon(getClass().getResource("image/close.png"));
        pnl.setOpaque(false);

        JLabel tabLabel = new JLabel(name);

        JLabel tabSpace = new JLabel("   ");
        tabLabel.setIcon(ic);

        tabCloseButton = new JButton(close);

        tabCloseButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("image/close1.png")));
        tabCloseButton.setPressedIcon(new ImageIcon(this.getClass().getResource("image/close1.png")));
        tabCloseButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        tabCloseButton.setIgnoreRepaint(true);
        tabCloseButton.setFocusable(false);
        tabCloseButton.setBorderPainted(false);
        tabCloseButton.setBorder(null);
        tabCloseButton.setContentAreaFilled(false);
        // The button is the icon size plus 2 pixels each way, so a 16x16 icon gives an 18x18
        // button.
        tabCloseButton.setPreferredSize(new Dimension(close.getIconWidth() + 2, close.getIconHeight() + 2));
        tabCloseButton.addActionListener(getAction(com, this));
        pnl.add(tabLabel);
        pnl.add(tabSpace);
        pnl.add(tabCloseButton);
        return pnl;
    }

    public ActionListener getAction(final Component com, final HzCloseJTabbedPane jTabbedPane)
    {
        ActionListener al = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Selecting the tab first makes it the current tab while closeTab runs.
                jTabbedPane.setSelectedComponent(com);
                // Must be set before invoke, which passes treePathStr as the closeTab argument.
                treePathStr = com.getName();
                try
                {
                    // 执行反调，
                    // CloseTab方法, 中要取得对应于COM对象的ID, 所以设置名称方便其取得
                    invoke(object);
                }catch(Exception ex)
                {
                }
                // The index is looked up at click time because earlier removals shift tab
                // positions. The same index drops the matching lsTabIndex entry.
                int closeTabNumber = indexOfComponent(com);
                removeTabAt(closeTabNumber);
                if(lsTabIndex.size()>0) lsTabIndex.remove(closeTabNumber);
                com.setEnabled(true);
            }
        };
        return al;
    }


    /**
     * 反执行
     * @param object
     * @throws Exception
     */
    public void invoke(Object object) throws Exception
    {
        // getMethod finds only a public closeTab(String), and any failure here is discarded by the
        // caller's empty catch.
        Class classType = object.getClass();
        Object objectCopy = classType.getConstructor(new Class[] {}).newInstance(new Object[] {});
        Method method = classType.getMethod("closeTab", new Class[] {String.class});
        method.invoke(objectCopy, new Object[] {this.treePathStr});
    }
}
