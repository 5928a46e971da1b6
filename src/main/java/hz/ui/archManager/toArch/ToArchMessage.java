/*
 * Shows a small borderless pop-up that stays on top, with a fixed title, the given message as a
 * clickable link, and the time it was created. Clicking the link opens an FrmToArchFile window the
 * size of the desktop and closes the pop-up. The pop-up can be dragged by its title label. The
 * constructor runs init before handle and shows the window only after both: handle attaches its
 * drag listeners to the title label, and init replaces that label. Run in the other order, the
 * listeners would sit on a label that is never shown.
 */
package hz.ui.archManager.toArch;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.model.SystemImage;
import hz.model.SystemParameter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class ToArchMessage {

	/**
	 * Screen position of the last mouse press or drag step on the title. mousePressed sets it and
	 * each drag step moves it forward.
	 */
	private Point oldP;
	
	//面板
	private TipWindowa twa = null;
	//背景图片·
	private ImageIcon img = null;
	//图片标签
	private JLabel imgLabel = new JLabel();
	
	//标题面板及标签
	private JPanel northPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,0,0));
	private VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	private VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
	/**
	 * Holds the link row and the time row, stacked by verticalFlowLayout2.
	 */
	private JPanel centerPanel = new JPanel(verticalFlowLayout2);
	private JLabel title = new JLabel();
	private JLabel head = new JLabel();
	
	//发布信息的标签
	private JLabel releaseLabel = new JLabel();
	//时间格式
	private SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	//实际信息
	private String message = "";
	
	public ToArchMessage(String messageb){
		this.message = messageb;
		init();
		handle();
		// Undecorated is set before setVisible because AWT refuses to change decoration once the
		// window is displayable.
		twa.setAlwaysOnTop(true);
		twa.setUndecorated(true);
		twa.setResizable(false);
		twa.setVisible(true);
		twa.run();
	}
	
	private void init(){
		 // A 260 by 160 pixel window. Its content is built up in the steps below.
		 twa = new TipWindowa(260, 160); 
		 img = SystemImage.messageBackground;
		 imgLabel = new JLabel(img);
		 title = new JLabel("消息提示");
	
		((JPanel)(twa.getContentPane())).setOpaque(false);
		northPanel.setOpaque(false);
		centerPanel.setOpaque(false);
		
		//设置image标签位置
		twa.getLayeredPane().add(imgLabel,new Integer(Integer.MIN_VALUE));
		// The label is sized to the image itself, so the image is not scaled to fit the window.
		imgLabel.setBounds(0, 0, img.getIconWidth(), img.getIconHeight());
		
		//设置北面板
		northPanel.setPreferredSize(new Dimension(200,60));
		twa.getRootPane().setBorder(BorderFactory.createMatteBorder(1,1,1,1,Color.gray));	
		//标题
		title.setPreferredSize(new Dimension(200,26));
		title.setVerticalTextPosition(SwingConstants.CENTER);
		title.setHorizontalTextPosition(SwingConstants.CENTER);
		title.setFont(new Font("宋体",Font.PLAIN,12));
		title.setForeground(Color.black);
		//内容
		head.setPreferredSize(new Dimension(200,35));
		head.setVerticalTextPosition(SwingConstants.CENTER);
		head.setHorizontalTextPosition(SwingConstants.CENTER);
		head.setFont(new Font("宋体",Font.PLAIN,12));
		head.setForeground(Color.blue);
		
		//设置时间信息
        releaseLabel.setForeground(Color.DARK_GRAY);
        releaseLabel.setFont(new Font("宋体", Font.PLAIN, 12));
        northPanel.add(title);
        northPanel.add(head);
        
        // final so the anonymous listener below can change its colour on hover.
        final JLabel linkLab = new JLabel(message);
        linkLab.setCursor(new Cursor(Cursor.HAND_CURSOR));
        linkLab.addMouseListener(new MouseAdapter(){
        	// The click acts on mouse release. The desktop-sized window is only queued, and the
        	// pop-up is closed at once.
        	public void mouseReleased(MouseEvent e){
        		doSomeThing();
        		twa.close();
        	}
        	public void mouseEntered(MouseEvent e){
        		linkLab.setForeground(Color.red);
        	}
        	public void mouseExited(MouseEvent e){
        		linkLab.setForeground(Color.BLACK);
        	}
        });
        linkLab.setFont(new Font("宋体", Font.PLAIN, 14));
       
        // The timestamp is taken once, when the pop-up is built, so it shows creation time and
        // does not update.
        JLabel timeLab = new JLabel(format.format(new Date()));
        
		//设置中面板
        verticalFlowLayout1.setAlignment(1);
        verticalFlowLayout2.setAlignment(1);
        
		JLabel iconLabel= new JLabel(SystemImage.messageIcon);
		JPanel imagePanel = new JPanel();
		imagePanel.add(iconLabel);
		imagePanel.add(linkLab);
		 
		JPanel timePanel = new JPanel();
		timePanel.add(timeLab);

		imagePanel.setOpaque(false);
		timePanel.setOpaque(false);
		
		centerPanel.add(imagePanel);
		centerPanel.add(timePanel);
		
		// The layout set here replaces BorderLayout, so the NORTH and CENTER constraints below
		// just give the add order: title panel first, then centre panel.
		twa.setLayout(verticalFlowLayout1);
		twa.add(northPanel,BorderLayout.NORTH);
		twa.add(centerPanel,BorderLayout.CENTER);
	}
	/**
	 * 处理拖动
	 */
	private void handle(){
		title.addMouseMotionListener(new MouseMotionAdapter() {  
            //当鼠标拖拽时机  
            @Override  
            public void mouseDragged(MouseEvent e) {  
                // Screen coordinates are used, not component ones, because the window moves under
                // the mouse while it is dragged.
                Point newP = new Point(e.getXOnScreen(), e.getYOnScreen());  
                int x = twa.getX() + (newP.x-oldP.x);//窗口x坐标  
                int y = twa.getY() + (newP.y-oldP.y);//窗口y坐标  
                // The window moves by how far the mouse moved since the last event. For example,
                // with the window at (500,300), oldP at (100,100) and the mouse now at (110,95),
                // the window goes to (510,295).
                twa.setLocation(x,y);
                // Moving oldP forward makes each step apply only the new movement, so movement is
                // never counted twice.
                oldP=newP;  
            }  
        });  
		
		title.addMouseListener(new MouseAdapter() {  
            //鼠标按下时调用  
            @Override
            public void mousePressed(MouseEvent e) {  
                // Sets the drag starting point. The first drag step measures its change from here.
                oldP=new Point(e.getXOnScreen(),e.getYOnScreen());//起点坐标  
            }  
        });  
	}
	/**
	 * 链接调用的事件
	 */
	private void doSomeThing(){
		// The window is built on a later event-queue pass, after the listener has returned and
		// twa.close() has run.
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
			  	FrmToArchFile frmToArchFile = new FrmToArchFile();
			  	frmToArchFile.setResizable(false);
		    	// Sized to the full desktop bounds and centred on screen. setResizable(false)
		    	// keeps that size fixed.
		    	frmToArchFile.setSize(SystemParameter.desktopBounds.width,SystemParameter.desktopBounds.height);
		    	frmToArchFile.setLocationRelativeTo(null);
		    	frmToArchFile.setVisible(true);
			}
		});
	}
}
