/*
 * Single-method contract: implementers receive an int top through setTop.
 */
package hz.model;

/**
 * 树面板将依据总结点数和当前第一个结点值构造来构造下一页下下一页和最后一页按钮
 * 在此先定义一个接口，
 * 其滚动时，应该点击下一页或上一页的按钮，有按钮绘制按钮
 */

public interface NextPageInterface
{
    void setTop(int top);
}
