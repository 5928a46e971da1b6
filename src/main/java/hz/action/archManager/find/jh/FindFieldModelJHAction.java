/*
 * Turns key presses in one field of the find panel into actions. Alt+S or Ctrl+S runs the panel's
 * find, and arrow or Enter keys move focus between the field models held in the panel's ffmj
 * array. getKeyListener stores the field's position and returns an adapter whose keyPressed hands
 * the event to getKey. getKey reads that stored position to locate the current field and its
 * neighbours. Plain text fields and text areas react to bare Up, Down and Enter, while any other
 * component needs Ctrl held.
 */
package hz.action.archManager.find.jh;

import hz.ui.archManager.find.jh.FindFieldModelJH;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class FindFieldModelJHAction {
	
	/**
	 * Position of this field in the panel's ffmj array. getKey reads it when a key is pressed, so
	 * each call to getKeyListener replaces the position used by every listener this object has
	 * returned.
	 */
	private int index = 0;
	public FindFieldModelJH ffmj = null;
	
	public FindFieldModelJHAction(FindFieldModelJH ffmj) {
		this.ffmj = ffmj;
	}
	
	public KeyListener getKeyListener(int index){
		this.index = index;
		KeyListener keyListener = new KeyAdapter() {
			@Override
            public void keyPressed(KeyEvent e) {
                getKey(e);
            }
		};
		
		return keyListener;
	}
	
	/**
	 * 快捷键处理：查询与字段间焦点切换
	 */
	private void getKey(KeyEvent e){
		//alt + s
    	if(e.isAltDown() && e.getKeyCode() == KeyEvent.VK_S){
    		// Alt+S and Ctrl+S run the same find. The navigation checks below still run afterwards
    		// for the same event.
    		ffmj.pff.pf.pfa.find();
    	}
    	//ctrl + s
    	if(e.isControlDown() && e.getKeyCode() == KeyEvent.VK_S){
    		ffmj.pff.pf.pfa.find();
    	}
    	// Whether the current field is a JTextField or JTextArea decides below whether moving
    	// needs Ctrl.
    	JComponent this_component = ffmj.pff.ffmj[index].component;
    	if(this_component instanceof JTextField || this_component instanceof JTextArea){
    		//向上键
    		if(KeyEvent.VK_UP == e.getKeyCode() && index != 0){
    			JComponent component = ffmj.pff.ffmj[index-1].component;
    			component.requestFocus();
    			// A JTextField target has all its text selected, so the next characters typed
    			// replace its old value. Other component kinds only get focus.
    			if(component instanceof JTextField){
    				JTextField jtf = (JTextField)component;
    				jtf.selectAll();
    			}
        	}
        	//向下键
        	if(KeyEvent.VK_DOWN == e.getKeyCode() && index != ffmj.pff.ffmj.length-1 ){
        		JComponent component = ffmj.pff.ffmj[index+1].component;
        		component.requestFocus();
        		if(component instanceof JTextField){
    				JTextField jtf = (JTextField)component;
    				jtf.selectAll();
    			}
        	}
        	//enter
        	if(KeyEvent.VK_ENTER == e.getKeyCode() && index != ffmj.pff.ffmj.length-1 ){
        		JComponent component = ffmj.pff.ffmj[index+1].component;
        		component.requestFocus();
        		if(component instanceof JTextField){
    				JTextField jtf = (JTextField)component;
    				jtf.selectAll();
    			}
        	}
    	}else{
        	//向上键
        	if(e.getKeyCode() == KeyEvent.VK_UP && e.isControlDown() && index != 0){
        		JComponent component = ffmj.pff.ffmj[index-1].component;
        		component.requestFocus();
        		if(component instanceof JTextField){
    				JTextField jtf = (JTextField)component;
    				jtf.selectAll();
    			}
        	}
        	//向下键
        	if(e.getKeyCode() == KeyEvent.VK_DOWN && e.isControlDown() && index != ffmj.pff.ffmj.length-1){
        		JComponent component = ffmj.pff.ffmj[index+1].component;
        		component.requestFocus();
        		if(component instanceof JTextField){
    				JTextField jtf = (JTextField)component;
    				jtf.selectAll();
    			}
        	}
        	//enter
        	if(e.getKeyCode() == KeyEvent.VK_ENTER  && e.isControlDown() && index != ffmj.pff.ffmj.length-1){
        		JComponent component = ffmj.pff.ffmj[index+1].component;
        		component.requestFocus();
        		if(component instanceof JTextField){
    				JTextField jtf = (JTextField)component;
    				jtf.selectAll();
    			}
        	}
    	}
	}
	
}
