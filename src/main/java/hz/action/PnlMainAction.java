/*
 * Wires the main panel's buttons, menu labels and search box to the application's feature windows.
 * Each feature has a public getter that returns a listener and a method that does the work. Action
 * listeners come from ActionUtil by method name, and mouse listeners call the method when the
 * mouse is released. Each feature method asks EncryptKey for a message and stops with an error box
 * if one comes back. Most then check a role through QXUtil, write a system log entry and open the
 * feature's window later on the event thread with SwingUtilities.invokeLater. Flags and frames
 * kept on PnlMain (isOpenSys with fss, isOpenBackup with fb, and isOpenSearch) let the settings,
 * backup and quick-search windows be reused or blocked rather than opened again.
 */
package hz.action;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.LogUtil;
import hz.model.Msgbox;
import hz.model.QXUtil;
import hz.model.SQLUtil;
import hz.model.SystemParameter;
import hz.model.XmlUtil;
import hz.model.elitee.EncryptKey;
import hz.ui.PnlMain;
import hz.ui.archCount.FrmShuzihuaCount;
import hz.ui.archCount.FrmUseCount;
import hz.ui.archCount.FrmYearCount;
import hz.ui.archManager.FrmArchInsert;
import hz.ui.archManager.toArch.FrmToArchFile;
import hz.ui.fileCollect.toArch.DiaSelectTree;
import hz.ui.fileCollect.toArch.FrmLookToArch;
import hz.ui.report.FrmGDRport;
import hz.ui.search.DiaQuickSearch;
import hz.ui.search.DiaTiaojianFind;
import hz.ui.sys.DiaUpdateMM;
import hz.ui.sys.FrmBackup;
import hz.ui.sys.FrmRecycling;
import hz.ui.sys.FrmSystemSet;
import hz.ui.use.DiaLendingReg;
import hz.ui.use.FrmLendManager;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Holds no state of its own beyond its helpers and the panel, so one instance can hand out every
 * listener for that panel.
 */
public class PnlMainAction {

	/**
	 * Builds the action listeners returned by the button getters below.
	 */
	public ActionUtil actionUtil=new ActionUtil();
	/**
	 * Answers whether the current role may use a feature, given the feature's name.
	 */
	public QXUtil qu=new QXUtil();
	/**
	 * Writes the system log entries recorded as each feature is entered or the system is left.
	 */
	public LogUtil lu = new LogUtil();
	
	// 验证加密狗
	private EncryptKey ek = new EncryptKey();
	
	/**
	 * The main panel passed to dialogs as their owner; its open flags and frame fields are read
	 * and written by the feature methods.
	 */
	private PnlMain pm = null;
	
	public PnlMainAction(PnlMain pm) {
		this.pm = pm;
	}
	
	/**
	 * Passes this class, a single PnlMain parameter type with pm as its argument, and the method
	 * name to ActionUtil.getAction. Methods are named by string here, so each getter must pass the
	 * exact name of a method in this class.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(this.getClass(), new Class[]{PnlMain.class}, new Object[]{pm}, methodName);
	}
	
	/**
	 * 修改密码监听
	 * @return
	 */
	public ActionListener getBtnUpdateMMListener() {
		return getCommonActionByMethodName("updateMM");
	}
	
	public void updateMM() {
		
		// A non-null message from the key check blocks the action: it is shown in an error Msgbox
		// and nothing else runs. Every feature method below repeats this guard.
		String message = ek.getKeyMessage();
		if(message!=null) {
			new Msgbox(Msgbox.Error_MESSAGE,"保存设置",message);
			return;
		}
		
		// The password dialog is created on the event thread with true passed after its owner, and
		// is sized to 350 by 230 and centred on the screen.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				DiaUpdateMM diaUpdateMM = new DiaUpdateMM(pm, true);
				diaUpdateMM.setSize(new Dimension(350, 230));
				diaUpdateMM.setLocationRelativeTo(null);
				diaUpdateMM.setVisible(true);
				
			}
		});
	}
	
	/**
	 * 系统设置监听
	 * @return
	 */
	public ActionListener getBtnSysSetListener() {
		return getCommonActionByMethodName("sysSet");
	}
	
	public void sysSet() {
		
		String message = ek.getKeyMessage();
		if(message!=null) {
			new Msgbox(Msgbox.Error_MESSAGE,"保存设置",message);
			return;
		}
		
		// The role name given to checkRoleQx selects the permission; a refusal shows a warning and
		// returns before any log entry is written.
		if(!qu.checkRoleQx("系统设置")){
			JOptionPane.showMessageDialog(null, "对不起，您没有该功能的权限！","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		lu.addSystemLog("进入系统设置");
		// First guard against opening a second settings frame. The same flag is checked again
		// inside the runnable, because two clicks can both get here before either queued task has
		// run.
		if(!pm.isOpenSys) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					
					// Second guard: if an earlier queued task has already built the frame, this
					// one only shows it again.
					if(pm.isOpenSys) {
						pm.fss.setVisible(true);
						return;
					}
					// The flag is set before the frame is built, so a task that runs later takes
					// the branch above.
					pm.isOpenSys = true;

					pm.fss = new FrmSystemSet(pm);
					pm.fss.setResizable(false);
					
                    // The base size of 900 by 800 is scaled by the screen factors; with
                    // scale_width 1.5 and scale_height 1.0 the frame becomes 1350 by 800, and the
                    // doubles are truncated when cast to int.
                    double w =  900 * SystemParameter.scale_width;
                    double h =  800 * SystemParameter.scale_height;
					pm.fss.setSize((int)w,(int)h);
					
					pm.fss.setLocationRelativeTo(null);
					pm.fss.setVisible(true);
				}
			});
		}else {
			
			// With the flag already set, the frame kept in pm.fss is shown again rather than
			// rebuilt.
			pm.fss.setVisible(true);
		}	
	}
	
	/**
	 * 回收站监听
	 * @return
	 */
	public ActionListener getBtnRecycliingListener() {
		return getCommonActionByMethodName("recycling");
	}
	
	public void recycling() {
		
		String message = ek.getKeyMessage();
		if(message!=null) {
			new Msgbox(Msgbox.Error_MESSAGE,"保存设置",message);
			return;
		}
		if(!qu.checkRoleQx("回收站")){
			JOptionPane.showMessageDialog(null, "对不起，您没有该功能的权限！","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		lu.addSystemLog("进入回收站");
		// A new recycle-bin frame is built on each call and sized to the full desktop bounds.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				FrmRecycling frmRecycling = new FrmRecycling();
				frmRecycling.setResizable(false);
				frmRecycling.setSize(SystemParameter.desktopBounds.width,
							SystemParameter.desktopBounds.height);
				frmRecycling.setLocationRelativeTo(null);
				frmRecycling.setVisible(true);
			}
		});
	}
	
	/**
	 * 系统备份监听
	 * @return
	 */
	public ActionListener getBtnBackupListener() {
		return getCommonActionByMethodName("backup");
	}
	
	public void backup() {
		
		String message = ek.getKeyMessage();
		if(message!=null) {
			new Msgbox(Msgbox.Error_MESSAGE,"保存设置",message);
			return;
		}
		if(!qu.checkRoleQx("系统备份")){
			JOptionPane.showMessageDialog(null, "对不起，您没有该功能的权限！","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		lu.addSystemLog("进入系统备份");
		// Uses the same two-step flag check as sysSet, with the frame kept in pm.fb and given a
		// fixed size of 500 by 300.
		if(!pm.isOpenBackup) {

		
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {

				if(pm.isOpenBackup) {
					pm.fb.setVisible(true);
					return;
				}
				pm.isOpenBackup = true;
				pm.fb = new FrmBackup(pm);
				pm.fb.setResizable(false);
				pm.fb.setSize(500, 300);
			
				pm.fb.setLocationRelativeTo(null);
				pm.fb.setVisible(true);
			}
		});
		}else {
			
			pm.fb.setVisible(true);
		}
	}
	
	/**
	 * 系统帮助监听
	 * @return
	 */
	public ActionListener getBtnHelpListener() {
		return getCommonActionByMethodName("help");
	}
	
	private void help() {
		
		String message = ek.getKeyMessage();
		if(message!=null) {
			new Msgbox(Msgbox.Error_MESSAGE,"保存设置",message);
			return;
		}
		
		System.out.println("帮助");
		// The manual is looked up as a PDF in the iReport folder under the working directory, and
		// the desktop's associated program opens it.
		String path=System.getProperty("user.dir");
		String helpurl=System.getProperty("user.dir")+"/iReport/示例数字档案室V4.0用户手册.pdf";
		File file = new File(helpurl);
	    try {
	        String filePath=file.getPath();
	        Runtime runtime=Runtime.getRuntime();
	        // The warning appears only when opening the file throws an IOException.
	        java.awt.Desktop.getDesktop().open(file);
	    } catch (IOException ex) {
			JOptionPane.showMessageDialog(null, "对不起，无打开PTF文件程序或文件不存在！","系统提示",JOptionPane.WARNING_MESSAGE);
	          return;
	     }
	}

	/**
	 * 退出系统监听
	 * @return
	 */
	public ActionListener getBtnExitListener() {
		return getCommonActionByMethodName("exit");
	}
	
	private void exit() {
		
		String message = ek.getKeyMessage();
		if(message!=null) {
			new Msgbox(Msgbox.Error_MESSAGE,"保存设置",message);
			return;
		}
		
		// Only YES_OPTION leads to shutdown; choosing no or closing the dialog leaves the program
		// running.
		int isOut = JOptionPane.showConfirmDialog(null, "确定要退出系统吗？", "系统提示", JOptionPane.YES_NO_OPTION);//0=yes 1=no
		if(isOut == JOptionPane.YES_OPTION){
		
			lu.addSystemLog("退出系统");
			String user_dir = System.getProperty("user.dir");
			// The stop script is taken from database\bin under the working directory, with
			// backslash separators, and run through exec as a one-element command array.
			String cmd = user_dir+"\\database\\bin\\stopNetworkServer.bat";
			Runtime run = Runtime.getRuntime();
			Process process = null;
			try {
				process = run.exec(new String[]{cmd});
			} catch (IOException e) {
				
				e.printStackTrace();
			}
			// The JVM exits right after the script is started, without waiting on the process, and
			// also when exec has thrown.
			System.exit(0);
		}
		
	}
	
	/**
	 * 文件管理监听
	 * @return
	 */
	public MouseListener getFileManagerMouseListener() {
		
		// The feature starts on mouse release rather than on click; every menu-label listener
		// below works the same way.
		MouseListener mouseListener = new MouseAdapter() {
			
			@Override
			public void mouseReleased(MouseEvent e) {
				fileManager();
			}
		};
		return mouseListener;
	}

	private void fileManager() {
		
		String message = ek.getKeyMessage();
		if(message!=null) {
			new Msgbox(Msgbox.Error_MESSAGE,"保存设置",message);
			return;
		}
		
		if(!qu.checkRoleQx("文件管理")){
			JOptionPane.showMessageDialog(null, "对不起，您没有该功能的权限！","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		lu.addSystemLog("进入文件管理");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// archInsert opens the same frame class with true where this call passes false.
				FrmArchInsert frmArchInsert = new FrmArchInsert(false);
				frmArchInsert.setResizable(false);
				frmArchInsert.setSize(SystemParameter.desktopBounds.width,
							SystemParameter.desktopBounds.height);
				frmArchInsert.setLocationRelativeTo(null);
				frmArchInsert.setVisible(true);
			}
		});
	}
	
	/**
	 * 文件归档监听
	 * @return
	 */
	public MouseListener getFileToArchMouseListener() {
		
		MouseListener mouseListener = new MouseAdapter() {
			
			@Override
			public void mouseReleased(MouseEvent e) {
				fileToArch();	
			}
		};
		return mouseListener;
	}

	private void fileToArch() {
		
		String message = ek.getKeyMessage();
		if(message!=null) {
			new Msgbox(Msgbox.Error_MESSAGE,"保存设置",message);
			return;
		}
		
		if(!qu.checkRoleQx("文件归档")){
			JOptionPane.showMessageDialog(null, "对不起，您没有该功能的权限！","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		lu.addSystemLog("进入文件归档");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The tree dialog gets pm as its owner and a fixed size of 450 by 650.
				DiaSelectTree dst = new DiaSelectTree(pm);
				dst.setResizable(false);
				dst.setSize(450, 650);
				dst.setLocationRelativeTo(null);
				dst.setVisible(true);
			}
		});
	}
	
	/**
	 * 查看归档文件状态监听
	 * @return
	 */
	public MouseListener getLookToArchMouseListener() {
		
		MouseListener mouseListener = new MouseAdapter() {
			
			@Override
			public void mouseReleased(MouseEvent e) {
				lookToArch(); 
			}
		};
		return mouseListener;
	}

	private void lookToArch() {
		
		String message = ek.getKeyMessage();
		if(message!=null) {
			new Msgbox(Msgbox.Error_MESSAGE,"保存设置",message);
			return;
		}
		
		if(!qu.checkRoleQx("查看归档文件状态")){
			JOptionPane.showMessageDialog(null, "对不起，您没有该功能的权限！","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		lu.addSystemLog("进入查看归档文件状态");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// A new status frame is built on each call and sized to the full desktop.
				FrmLookToArch frmLookToArch = new FrmLookToArch();
				frmLookToArch.setResizable(false);
				frmLookToArch.setSize(SystemParameter.desktopBounds.width,
							SystemParameter.desktopBounds.height);
				frmLookToArch.setLocationRelativeTo(null);
				frmLookToArch.setVisible(true);
			}
		});
	}
	
	/**
	 * 档案管理监听
	 * @return
	 */
	public MouseListener getArchInsertMouseListener() {
		
		MouseListener mouseListener = new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				archInsert();
			}
		};
		return mouseListener;
	}
	
	private void archInsert() {
		
		String message = ek.getKeyMessage();
		if(message!=null) {
			new Msgbox(Msgbox.Error_MESSAGE,"保存设置",message);
			return;
		}
		
		if(!qu.checkRoleQx("档案管理")){
			JOptionPane.showMessageDialog(null, "对不起，您没有该功能的权限！","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		lu.addSystemLog("进入档案管理");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				FrmArchInsert frmArchInsert = new FrmArchInsert(true);
				frmArchInsert.setResizable(false);
				frmArchInsert.setSize(SystemParameter.desktopBounds.width,
							SystemParameter.desktopBounds.height);
				frmArchInsert.setLocationRelativeTo(null);
				frmArchInsert.setVisible(true);
			}
		});
	}
	
	/**
	 * 归档文件处理监听
	 * @return
	 */
	public MouseListener getToArchFileMouseListener() {
		
		MouseListener mouseListener = new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				toArchFile();
			}
		};
		return mouseListener;
	}
	
	private void toArchFile() {
		
		String message = ek.getKeyMessage();
		if(message!=null) {
			new Msgbox(Msgbox.Error_MESSAGE,"保存设置",message);
			return;
		}
		// Here only the key check guards the entry; no role name is checked before the log entry
		// is written.
		lu.addSystemLog("归档文件处理");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				FrmToArchFile frmToArchFile = new FrmToArchFile();
				frmToArchFile.setResizable(false);
				frmToArchFile.setSize(SystemParameter.desktopBounds.width,
							SystemParameter.desktopBounds.height);
				frmToArchFile.setLocationRelativeTo(null);
				frmToArchFile.setVisible(true);
			}
		});
	}
	
	/**
	 * 借阅登记监听
	 * @return
	 */
	public MouseListener getLendRegMouseListener() {
		
		MouseListener mouseListener = new MouseAdapter() {
			
			@Override
			public void mouseReleased(MouseEvent e) {
				lendReg();
			}
		};
		return mouseListener;
	}
	
	private void lendReg() {
		
		String message = ek.getKeyMessage();
		if(message!=null) {
			new Msgbox(Msgbox.Error_MESSAGE,"保存设置",message);
			return;
		}
		
		if(!qu.checkRoleQx("借阅登记")){
			JOptionPane.showMessageDialog(null, "对不起，您没有该功能的权限！","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		lu.addSystemLog("进入借阅登记");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				
				// The lending dialog gets pm as its owner and true as its second argument, and is
				// sized to 330 by 530.
				DiaLendingReg dlr = new DiaLendingReg(pm, true);
				dlr.setSize(330, 530);
				dlr.setLocationRelativeTo(null);
				dlr.setVisible(true);
				
			}
		});
	}
	
	/**
	 * 借阅管理监听
	 * @return
	 */
	public MouseListener getLendManagerMouseListener() {
		
		MouseListener mouseListener = new MouseAdapter() {
			
			@Override
			public void mouseReleased(MouseEvent e) {
				lendManager();
			}
		};
		return mouseListener;
	}
	
	private void lendManager() {
		
		String message = ek.getKeyMessage();
		if(message!=null) {
			new Msgbox(Msgbox.Error_MESSAGE,"保存设置",message);
			return;
		}
		
		if(!qu.checkRoleQx("借阅管理")){
			JOptionPane.showMessageDialog(null, "对不起，您没有该功能的权限！","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		lu.addSystemLog("进入借阅管理");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// A new lending-management frame is built on each call and sized to the full
				// desktop.
				FrmLendManager flm = new FrmLendManager();
				flm.setResizable(false);
				flm.setSize(SystemParameter.desktopBounds.width,
							SystemParameter.desktopBounds.height);
				flm.setLocationRelativeTo(null);
				flm.setVisible(true);
			}
		});
	}
	
	/**
	 * 快速检索键盘监听
	 * @return
	 */
	public KeyListener getSearchKeyListener() {
		
		KeyListener kl = new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				
				// Only Enter starts a search; other keys are left to the text field. The button
				// listener from getSearchListener runs the same search method.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					search();
				} 
			}
		};
		return kl;
	}
	
	/**
	 * 快速检索按钮监听
	 * @return
	 */
	public ActionListener getSearchListener() {
		return getCommonActionByMethodName("search");
	}
	
	private void search() {
		
		String message = ek.getKeyMessage();
		if(message!=null) {
			new Msgbox(Msgbox.Error_MESSAGE,"保存设置",message);
			return;
		}
		
		// The empty test is made on the trimmed text, so a text of only spaces is refused as well.
		if (pm.searchTxt.getText().toString().trim().equals("")) {
			JOptionPane.showMessageDialog(null, "请输入检索内容", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}		
		// The query is trimmed, then runs of spaces are collapsed to one. For "a   b", the first
		// pass gives "a  b" and the second gives "a b"; looping up to the text's length gives
		// enough passes for any run.
		String txt = pm.searchTxt.getText().toString();
		txt = txt.trim();
		for (int i = 0; i < txt.length() ; i++) {
			 txt=txt.replaceAll("  ", " ");
		}
		
		// The flag is set before the dialog is built, so later searches do nothing here while it
		// stays true.
		if(!pm.isOpenSearch) {
			pm.isOpenSearch = true;
			// The search dialog is built on the calling thread rather than through invokeLater. It
			// gets false as its second argument and the cleaned query, and is sized to the desktop
			// bounds less 200 each way.
			DiaQuickSearch dqs = new DiaQuickSearch(pm, false, txt);
			dqs.setSize(SystemParameter.desktopBounds.width - 200,
						SystemParameter.desktopBounds.height - 200);
			dqs.setLocationRelativeTo(null);
			dqs.setVisible(true);
		}
		
	}
	
	/**
	 * 条件检索监听
	 * @return
	 */
	public MouseListener getTiaojianSearchMouseListener() {
		
		MouseListener mouseListener = new MouseAdapter() {
			
			@Override
			public void mouseReleased(MouseEvent e) {
				tiaojianSearch();
			}
		};
		return mouseListener;
	}
	
	private void tiaojianSearch() {
		
		String message = ek.getKeyMessage();
		if(message!=null) {
			new Msgbox(Msgbox.Error_MESSAGE,"保存设置",message);
			return;
		}
		
		if(!qu.checkRoleQx("条件检索")){
			JOptionPane.showMessageDialog(null, "对不起，您没有该功能的权限！","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		lu.addSystemLog("条件检索");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				
				// The condition-search dialog gets pm as its owner and true as its second
				// argument, and is sized to 650 by 350.
				DiaTiaojianFind df = new DiaTiaojianFind(pm, true);
				df.setSize(650, 350);
				df.setLocationRelativeTo(null);
				df.setVisible(true);
			}
		});
	}
	
	/**
	 * 归档目录打印监听
	 * @return
	 */
	public MouseListener getReportGuidangMouseListener() {
		
		MouseListener mouseListener = new MouseAdapter() {
			
			@Override
			public void mouseReleased(MouseEvent e) {
				reportGuidang();
			}
		};
		return mouseListener;
	}
	
	private void reportGuidang() {
		/*判断是否有“文件级目录”分类才允许执行打印功能*/
		XmlUtil xu= new XmlUtil();
		// The login name is read through XmlUtil and later compared with "admin" and used to look
		// up that user's permission text.
		String username = xu.getLoginUserInfo();
		SQLUtil qd = new SQLUtil();		
		Connection conn = DBConn.getconn();
		// Fetches the id of the tree category named 文件级目录 whose 类别 is 资源库.
		String tbid = qd.getString("select id from tb_treeinfo where 分类名称 = '文件级目录' and 类别 ='资源库' ",conn);
		System.out.println("tbid"+tbid);
		// Single quotes in the user name are doubled so the name stays inside the SQL literal; for
		// example a'b is sent as 'a''b'.
		String userrole =qd.getString("select 权限 from tb_user where 用户名 = '"+String.valueOf(username).replace("'", "''")+"'" , conn);
		System.out.println("userrole:"+userrole);
		// The admin account skips the category test. For any other user the category id must occur
		// as a substring of the permission text, or a warning is shown and the connection is
		// closed before returning.
		if (!username.equals("admin")) {
			if (!userrole.contains(tbid)) {
				JOptionPane.showMessageDialog(null, "对不起，您分类库列表中没有文件级目录！","系统提示",JOptionPane.WARNING_MESSAGE);
				try{
					conn.close();
				}  catch( Exception e ) {}
				return;
			}
		}		
		// In this entry the key check comes after the category queries, not first as in the other
		// features.
		String message = ek.getKeyMessage();
		if(message!=null) {
			new Msgbox(Msgbox.Error_MESSAGE,"保存设置",message);
			return;
		}
		lu.addSystemLog("进入归档文件目录打印");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				
				FrmGDRport frmGDRport = new FrmGDRport();
				frmGDRport.setResizable(false);
				frmGDRport.setSize(530, 200);
				frmGDRport.setLocationRelativeTo(null);
				frmGDRport.setVisible(true);
			}
		});
		// The connection is closed once the frame has been queued; the queued task does not use
		// it. Close errors are ignored.
		try{
			  conn.close();
			 	
			  }  catch( Exception e ) {}
	}
	
	/**
	 * 年度统计监听
	 * @return
	 */
	public MouseListener getYearCountMouseListener() {
		
		MouseListener mouseListener = new MouseAdapter() {
			
			@Override
			public void mouseReleased(MouseEvent e) {
					yearCount();
			}
		};
		return mouseListener;
	}
	
	private void yearCount() {
		
		String message = ek.getKeyMessage();
		if(message!=null) {
			new Msgbox(Msgbox.Error_MESSAGE,"保存设置",message);
			return;
		}
		
		// The year, use and digitisation statistics entries all check the same role name, so one
		// grant opens all three.
		if(!qu.checkRoleQx("统计")){
			JOptionPane.showMessageDialog(null, "对不起，您没有该功能的权限！","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		lu.addSystemLog("进入年度统计");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				
				FrmYearCount frmYearCount = new FrmYearCount();
				frmYearCount.setResizable(false);
				frmYearCount.setSize(SystemParameter.desktopBounds.width,
							SystemParameter.desktopBounds.height);
				frmYearCount.setLocationRelativeTo(null);
				frmYearCount.setVisible(true);
			}
		});
	}
	
	/**
	 * 利用统计监听
	 * @return
	 */
	public MouseListener getUseCountMouseListener() {
		
		MouseListener mouseListener = new MouseAdapter() {
			
			@Override
			public void mouseReleased(MouseEvent e) {
				useCount();
			}
		};
		return mouseListener;
	}
	
	private void useCount() {
		
		String message = ek.getKeyMessage();
		if(message!=null) {
			new Msgbox(Msgbox.Error_MESSAGE,"保存设置",message);
			return;
		}
		
		if(!qu.checkRoleQx("统计")){
			JOptionPane.showMessageDialog(null, "对不起，您没有该功能的权限！","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		lu.addSystemLog("进入利用统计");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				
				FrmUseCount frmUseCount = new FrmUseCount();
				frmUseCount.setResizable(false);
				frmUseCount.setSize(SystemParameter.desktopBounds.width,
							SystemParameter.desktopBounds.height);
				frmUseCount.setLocationRelativeTo(null);
				frmUseCount.setVisible(true);
			}
		});
	}
	
	/**
	 * 数字化统计监听
	 * @return
	 */
	public MouseListener getShuzihuaCountMouseListener() {
		
		MouseListener mouseListener = new MouseAdapter() {
			
			@Override
			public void mouseReleased(MouseEvent e) {
				shuzihuaCount();
			}
		};
		return mouseListener;
	}
	
	private void shuzihuaCount() {
		
		String message = ek.getKeyMessage();
		if(message!=null) {
			new Msgbox(Msgbox.Error_MESSAGE,"保存设置",message);
			return;
		}
		
		if(!qu.checkRoleQx("统计")){
			JOptionPane.showMessageDialog(null, "对不起，您没有该功能的权限！","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		lu.addSystemLog("进入数字化统计");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				
				// A new digitisation statistics frame is built on each call and sized to the full
				// desktop.
				FrmShuzihuaCount frmShuzihuaCount = new FrmShuzihuaCount();
				frmShuzihuaCount.setResizable(false);
				frmShuzihuaCount.setSize(SystemParameter.desktopBounds.width,
							SystemParameter.desktopBounds.height);
				frmShuzihuaCount.setLocationRelativeTo(null);
				frmShuzihuaCount.setVisible(true);
			}
		});
	}
	
	/**
	 * jlabel for mouse action
	 * @param label
	 * @param color
	 * @return
	 */
	public MouseListener getLabelMouseActionListener(final JLabel label,final Color color) {
		
		MouseListener mouseListener = null;
		
		// Gives a label hover feedback: the hand cursor and the given colour on entry, and the
		// default cursor with white text on exit. White is therefore taken as the label's resting
		// colour.
		mouseListener = new MouseAdapter() {
			
			@Override
			public void mouseEntered(MouseEvent e) {
				label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				label.setForeground(color);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				label.setCursor(Cursor.getDefaultCursor());
				label.setForeground(Color.WHITE);
			}
			
			@Override
			public void mousePressed(MouseEvent e) {
				// The label turns red while pressed, and on release it returns to the hover colour
				// because the pointer is still over it.
				label.setForeground(Color.RED);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				label.setForeground(color);
			}
		};
		
		return mouseListener;
	}
	
	/**
	 * textfield 焦点获得事件
	 * @param jTextField
	 * @return
	 */
	public FocusListener getFocusListener(final JTextField jTextField){
		
		// Selecting all text on focus lets the next keystroke replace the whole field. Losing
		// focus does nothing.
		FocusListener focusListener = new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				
			}
			
			@Override
			public void focusGained(FocusEvent e) {
				jTextField.selectAll();
			}
		};
		
		return focusListener;
	}
}
