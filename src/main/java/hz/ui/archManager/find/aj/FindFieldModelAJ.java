package hz.ui.archManager.find.aj;

import hz.action.archManager.find.aj.FindFieldModelAJAction;

import javax.swing.JComponent;

/**
 * <p>Title: 查询字段控件</p>
 * <p>Description: 录入字段控件的扩展类，附加了事件处理和对象内容</p>
 */
public class FindFieldModelAJ {

    /**
     * 录入控件的登记号
     */
    public int index = 0;

    /**
     * 录入控件
     */
    public JComponent component = null;

    /**
     * 字段面板
     */
    public PnlFindFieldsAJ pff = null;

    /**
     * 字段控件事件处理
     */
    public FindFieldModelAJAction ffmja = null;

    /**
     * 构造函数
     * @param index 输入控件的登记号，起始为1，和对象数组的索引不同
     * @param component 录入控件，应该先调用控件本身的初始化方法，比如年月控件的初始化，完毕后调用此方法
     * @param pff 字段面板
     */
    public FindFieldModelAJ(int index, JComponent component, PnlFindFieldsAJ pff) {
        this.index = index;
        this.pff = pff;
        this.component = component;
        // The action object is created first because the key listener comes from it.
        ffmja = new FindFieldModelAJAction(this);

        this.initListener();
    }

    /**
     * 私有方法，为控件添加键盘事件处理函数
     */
    private void initListener(){

        //添加键盘事件处理函数
        component.addKeyListener(ffmja.getKeyListener(index));
    }

}
