/*
 * Message and choice dialogs that do all their work inside the constructors, through JOptionPane.
 * Each constructor blocks until the user answers, and results are left in public fields for the
 * caller to read afterwards. The JDialog itself is never shown.
 */
package hz.model;

import java.awt.Dialog;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * 提示消息框
 * 可输入提示信息, 并显示出现的原因
 * 也可以输入信息
 * 也可以选择两个选项(flag)
 * 消息框类型目前只有4种
 */
public class Msgbox extends JDialog
{
   private int type;//目前只有4种消息框
   private JFrame parent = new JFrame();
   public static int Error_MESSAGE=0;
   public static int OK_CANCEL_OPTION=1;
   public static int QUESTION_MESSAGE=2;
   public static int INFORMATION_MESSAGE=3;
  public Msgbox(int msgType,String title,String message ){
      // Codes 0, 1 and 2 map to the error, warning and question styles. Any other code, including
      // 3, falls through to the information style.
      if (msgType==Error_MESSAGE)
      {
          this.type=JOptionPane.ERROR_MESSAGE;
      }
      else if(msgType==OK_CANCEL_OPTION)
      {
          this.type=JOptionPane.WARNING_MESSAGE;
      }
      else  if (msgType==QUESTION_MESSAGE)
      {
          this.type=JOptionPane.QUESTION_MESSAGE;
      }
      else{this.type=JOptionPane.INFORMATION_MESSAGE;}
      // The hidden owner frame is excluded from application modality, then disposed after the
      // blocking call returns.
      parent.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
      JOptionPane.showMessageDialog( parent, message,title, type);
      parent.dispose();
  }
  
  public boolean flag = false; //返回flag值
  /**
   * 两个选项的选择框, 选择第一个按钮时flag为true
   * @param title String 
   * @param message String 
   * @param btn1 String
   * @param btn2 String
   */
  public Msgbox(String title, String message, String btn1, String btn2)
  {
      JFrame f = new JFrame(title);
      // showOptionDialog returns 0 for btn1, 1 for btn2 and -1 if the window is closed. Only 0
      // sets flag to true.
      int txt = JOptionPane.showOptionDialog(f, message, title, 
                                     JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, new String[]{btn1, btn2}, btn1);
      f.dispose();
      if(txt==0) flag = true; else flag = false;
  }
  
  
  public String info = "";
  public Msgbox(String title,String message){
      
      // info is the typed text, or null if the user cancels.
      info = JOptionPane.showInputDialog( parent, message, title, JOptionPane.QUESTION_MESSAGE);
      parent.dispose();
  }
}
