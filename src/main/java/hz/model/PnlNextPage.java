/*
 * A pagination toolbar that keeps a current page, a record offset and a page count, and reports
 * page changes back to a table object by calling a method on it. The first/previous/next/last
 * buttons, the editable page combo box and the refresh button each change page and top, then call
 * callbackMethod, which starts a TableThread whose runChengTb passes top to the target object
 * through InvokeUtil. setCount (which resets to page 1) or setTotalCount (which keeps the current
 * page) must be called with a record count before navigation can go past page 1, because pageCount
 * starts at 0. Programmatic changes to the combo box are wrapped in flag=false so they do not fire
 * gotoPage a second time.
 */
package hz.model;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * <p>功能说明：含分页的面板，简化分页逻辑</p>
 * <p>使用说明：有总数时调用setTotalCount(int totalCount)，无法预知总数时调用setCount(int count)</p>
 */

public class PnlNextPage
    extends JToolBar {
  /**
   * Layout and widgets are built once in jbInit and never replaced.
   */
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel1 = new JPanel();
  private FlowLayout flowLayout1 = new FlowLayout();
  private JSeparator jSeparator1 = new JSeparator();
  private JSeparator jSeparator2 = new JSeparator();
  private JSeparator jSeparator3 = new JSeparator();
  private JSeparator jSeparator4 = new JSeparator();
  private JSeparator jSeparator5 = new JSeparator();
  private JSeparator jSeparator6 = new JSeparator();
  /**
   * Public and hidden at start; it gets the range 0..pageSize in initState.
   */
  public JProgressBar jpb = new JProgressBar();
  private HzBtn refresh=new HzBtn("",SystemImage.refreshIcon);
  private JButton btnRefresh=refresh.createButton();
  private HzBtn firstPage=new HzBtn("",SystemImage.firstPageIcon);
  private JButton btnFirstPage=firstPage.createButton();
  private HzBtn upPage=new HzBtn("",SystemImage.upPageIcon);
  private JButton btnUpPage=upPage.createButton();
  private HzBtn nextPage=new HzBtn("",SystemImage.nextPageIcon);
  private JButton btnNextPage=nextPage.createButton();
  private HzBtn lastPage=new HzBtn("",SystemImage.lastPageIcon);
  private JButton btnLastPage=lastPage.createButton();
  public JComboBox pageNumber = new JComboBox(); //第几页

  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  public JLabel loading = new JLabel(); //装载状态
  private JLabel message = new JLabel(); //消息

  /**
   * Stays -1 until the constructor stores the caller's size; every offset and page-count formula
   * divides or multiplies by it.
   */
  private int pageSize = -1; //每页条数;
  private int pageCount = 0; //总共页数
  /**
   * Zero-based offset of the first record on the current page; each navigation method keeps top ==
   * (page - 1) * pageSize.
   */
  public int top = 0; //当前记录起始索引
  public int page = 1; //当前第page 页
  private int count = 0; //查询记录数

  //配置翻页时回调的对象及方法
  private Object object; //表对象
  /**
   * Called through InvokeUtil.invoke1 with a single int parameter type and the current top as its
   * argument.
   */
  private String methodName = "setTop"; //方法名称
  /**
   * Static, so one value is shared by every PnlNextPage; while false, the combo box item listener
   * skips gotoPage.
   */
  private static boolean flag = true;

  /**
   * Exceptions from building the UI are printed and swallowed, so the constructor always returns a
   * panel.
   */
  public PnlNextPage(Object object, int aPageSize) {
	this.object = object;
	this.pageSize = aPageSize;
	try {
	  jbInit();
	}
	catch (Exception ex) {
	  ex.printStackTrace();
	}
  }

  /**
   * Listeners are attached last, after texts and states are set, so setup does not trigger any
   * navigation callback.
   */
  private void jbInit() throws Exception {
	this.setFloatable(false);
	this.setLayout(borderLayout1);
	this.add(jPanel1, BorderLayout.CENTER);
	jPanel1.setLayout(flowLayout1);
	flowLayout1.setAlignment(FlowLayout.LEFT);
	jPanel1.add(jSeparator1); //分割线
	jPanel1.add(btnRefresh); //刷新按钮
	jPanel1.add(btnFirstPage); //首页按钮
	jPanel1.add(btnUpPage); //上一页按钮
	jPanel1.add(jSeparator2); //分割线
	jPanel1.add(jLabel1); //文字"Page"
	jPanel1.add(pageNumber); //下拉框，显示页数
	jPanel1.add(jLabel2); //文字"of "加总页数
	jPanel1.add(jSeparator3); //分割线
	jPanel1.add(btnNextPage); //下一页按钮
	jPanel1.add(btnLastPage); //末页按钮
	jPanel1.add(jSeparator4); //分割线

	jPanel1.add(loading); //加载状态图标
	jPanel1.add(jSeparator5); //分割线
	jPanel1.add(message); //显示信息
	jPanel1.add(jSeparator6); //分割线
	jPanel1.add(jpb); //进度条，初始不显示
	initText();
	initState();
	initListener();

  }

  /**
   * 初始化文字及图标
   */
  private void initText() {
	  btnRefresh.setToolTipText("刷新");
	  btnFirstPage.setToolTipText("首页");
	  btnUpPage.setToolTipText("上一页");
	  btnNextPage.setToolTipText("下一页");
	  btnLastPage.setToolTipText("末页");
	  jLabel1.setText("Page");
	  loading.setIcon(SystemImage.doneIcon);
  }

  /**
   * 初始化设置，样式及状态
   */
  private void initState() {
	jSeparator1.setOrientation(SwingConstants.VERTICAL);
	jSeparator1.setPreferredSize(new Dimension(2, 10));
	jSeparator2.setOrientation(SwingConstants.VERTICAL);
	jSeparator2.setPreferredSize(new Dimension(2, 10));
	jSeparator3.setOrientation(SwingConstants.VERTICAL);
	jSeparator3.setPreferredSize(new Dimension(2, 10));
	jSeparator4.setOrientation(SwingConstants.VERTICAL);
	jSeparator4.setPreferredSize(new Dimension(2, 10));
	jSeparator5.setOrientation(SwingConstants.VERTICAL);
	jSeparator5.setPreferredSize(new Dimension(2, 10));
	jSeparator6.setOrientation(SwingConstants.VERTICAL);
	jSeparator6.setPreferredSize(new Dimension(2, 10));
	jLabel2.setText("of " + pageCount);
	pageNumber.setPreferredSize(new Dimension(50, 26));
	pageNumber.setEditable(true);
	jpb.setVisible(false);
	jpb.setOrientation(JProgressBar.HORIZONTAL);
	jpb.setMinimum(0);
	// The progress bar counts from 0 to pageSize, so it measures progress within one page of
	// records.
	jpb.setMaximum(pageSize);
	jpb.setValue(0);
	jpb.setStringPainted(true);
	setMessage();
  }

  /**根据查询的总数为每一页赋值，并回到第一页
   * @param count
   */
  public void setCount(int count) {
	 this.count = count;
	 page = 1;
	 top = 0;
	 // With pageSize 20: count 0 or 15 gives 1 page, and count 45 gives (45 + 19) / 20 = 3 pages
	 // (ceiling division).
	 if (count == 0 || count < pageSize)
	   pageCount = 1;
	 else
	   pageCount = (count + pageSize - 1) / pageSize;
	 jLabel2.setText("of " + pageCount);
	 // removeAllItems and addItem change the selection and fire SELECTED events; flag is off so
	 // these do not call gotoPage.
	 flag = false;
	 pageNumber.removeAllItems();
	 for (int i = 0; i < pageCount; i++) {
	   pageNumber.addItem(i + 1);
	 }
	 flag = true;
	 setMessage();
  }

  /**多线程执行方法
   * */
  public class TableThread extends Thread {
	/**
	 * Runs the page callback off the event thread, then interrupts itself after the callback has
	 * returned.
	 */
	public void run() {
	  runChengTb();
	  this.interrupt();
	}
  }
  /**
   * Synchronized, so callbacks started by quick repeated clicks run one after another; it reads
   * top when it runs, not when the thread was started.
   */
  public synchronized void runChengTb(){
	setMessage();
	Class[] cla = {int.class};
	Object[] obj = {top};
	try {
	  InvokeUtil.invoke1(object, methodName, cla, obj);
	}
	catch (Exception ex) {
	  System.out.println(ex.getMessage());
	 }
	}
  /**获取下一页，上一页等回调方法，在新线程中执行
   * */
  public void callbackMethod() {
	// A new thread is started on every call, and the caller does not wait for it.
	TableThread tableThread = new TableThread();
	tableThread.start();
  }

  private void setMessage(){
	message.setText("当前是第" + page + "页,共有" + pageCount + "页,每页显示" +pageSize + "条记录,总数量" + count+"");
  }
  /**动态增加行或删除行，后实时显示总数量
   * @param totalCount
   */
  public void setTotalCount(int totalCount){
	// Unlike setCount, page and top are left as they are, so the user stays on the current page
	// after rows are added or removed.
	this.count=totalCount;
	if (count == 0 || count < pageSize)
	  pageCount = 1;
	else
	  pageCount = (count + pageSize - 1) / pageSize;
	jLabel2.setText("of " + pageCount);
	flag = false;
	pageNumber.removeAllItems();
	for (int i = 0; i < pageCount; i++) {
	  pageNumber.addItem(i + 1);
	}
	// The list rebuild cleared the selection, so the current page is selected again while flag is
	// still false.
	pageNumber.setSelectedItem(page);
	flag = true;
	setMessage();
  }

  /**
   * 初始化组件事件监听器
   */
  private void initListener() {
	//首页事件
	btnFirstPage.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		firstPage();
	  }
	});
	//上页事件
	btnUpPage.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		upPage();
	  }
	});
	//下页事件
	btnNextPage.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		nextPage();
	  }
	});
	//末页事件
	btnLastPage.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		lastPage();
	  }
	});
	//相应下拉框事件
	pageNumber.addItemListener(new ItemListener() {
	  public void itemStateChanged(ItemEvent e) {
		// Only SELECTED events are handled; the DESELECTED event of the previous item is ignored.
		if(e.getStateChange() == ItemEvent.SELECTED){
		  if(flag){
			gotoPage();
		  }
		}
	  }
	});
	//刷新事件
	btnRefresh.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		refresh();
	  }
	});
  }

  /**首页
   * */
  private void firstPage() {
	// On page 1 a warning is shown and nothing is reloaded.
	if (page > 1) {
	  top = 0;
	  page = 1;
	  callbackMethod();
	  flag = false;
	  pageNumber.setSelectedItem(page);
	  flag = true;
	}
	else {
	  JOptionPane.showMessageDialog(null, "当前已经是第一页", "系统提示",
									JOptionPane.WARNING_MESSAGE);
	}
  }

  /**上页
   * */
  private void upPage() {
	if (page > 1) {
	  // Example with pageSize 20 on page 3: top 40 becomes 20 and page becomes 2.
	  top = top - pageSize;
	  page = page - 1;
	  callbackMethod();
	  flag = false;
	  pageNumber.setSelectedItem(page);
	  flag = true;
	}
	else {
	  JOptionPane.showMessageDialog(null, "当前已经是第一页", "系统提示",
									JOptionPane.WARNING_MESSAGE);
	}
  }

  /**下页
   * */
  private void nextPage() {
	// pageCount is 0 until a count has been set, so before that the user only gets the last-page
	// warning.
	if (page < pageCount) {
	  top = top + pageSize;
	  page = page + 1;
	  callbackMethod();
	  flag = false;
	  pageNumber.setSelectedItem(page);
	  flag = true;
	}
	else {
	  JOptionPane.showMessageDialog(null, "当前已经是最后一页", "系统提示",
									JOptionPane.WARNING_MESSAGE);
	}
  }

  /**末页
   * */
  private void lastPage() {
	if (page < pageCount) {
	  // Example with 3 pages of 20: top = (3 - 1) * 20 = 40.
	  top = (pageCount - 1) * pageSize;
	  page = pageCount;
	  callbackMethod();
	  flag = false;
	  pageNumber.setSelectedItem(page);
	  flag = true;
	}
	else {
	  JOptionPane.showMessageDialog(null, "当前已经是最后一页", "系统提示",
									JOptionPane.WARNING_MESSAGE);
	}
  }

  /**页数下拉框选跳转至指定页
   * */
  private void gotoPage() {
	// The combo box is editable, so the item can be typed text as well as a listed Integer;
	// toString handles both.
	if (!pageNumber.getSelectedItem().toString().equals("")) {
	  try {
		int index = Integer.parseInt(pageNumber.getSelectedItem().toString());
		if (index > 0 && index <= pageCount) {
		  // This local page hides the field until this.page is assigned on the next line.
		  int page = index;
		  top = (page - 1) * pageSize;
		  this.page = page;
		  callbackMethod();
		}
		else {
		  JOptionPane.showMessageDialog(null, "没有您要找的页数", "系统提示",
										JOptionPane.WARNING_MESSAGE);
		  // An out-of-range entry such as 0 or 5 with 3 pages is replaced by the current page,
		  // with flag off so the reset does not call gotoPage again.
		  flag = false;
		  pageNumber.setSelectedItem(page);
		  flag = true;
		}
	  }
	  catch (NumberFormatException e) {
		JOptionPane.showMessageDialog(null, "请输入数字", "系统提示",
									  JOptionPane.WARNING_MESSAGE);
		flag = false;
		pageNumber.setSelectedItem(page);
		flag = true;
	  }
	}
	else {
	  JOptionPane.showMessageDialog(null, "请输入页数", "系统提示",
									JOptionPane.WARNING_MESSAGE);
	  flag = false;
	  pageNumber.setSelectedItem(page);
	  flag = true;
	}
  }
  private void refresh(){
	callbackMethod();
  }

 }
