/*
 * Links one search field component to its index in a PnlFindFieldsJH. As part of construction it
 * attaches a key listener, built by FindFieldModelJHAction for that index.
 */
package hz.ui.archManager.find.jh;

import hz.action.archManager.find.jh.FindFieldModelJHAction;

import javax.swing.JComponent;

public class FindFieldModelJH {

    public int index = 0;//字段下标
    public JComponent component = null;//字段框
    public PnlFindFieldsJH pff = null;//面板
    public FindFieldModelJHAction ffmja = null;//查询字段管理类逻辑

    //构造函数
    public FindFieldModelJH(int index, JComponent component, PnlFindFieldsJH pff) {
        this.index = index;
        this.pff = pff;
        this.component = component;
        // Created only after all three fields are assigned, so the action gets a complete model.
        ffmja = new FindFieldModelJHAction(this);
        initListener();
    }

    //注册键盘监听
    private void initListener() {
        // One listener is added per instance, and the component must not be null.
        component.addKeyListener(ffmja.getKeyListener(index));
    }

}
