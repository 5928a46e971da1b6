/*
 * Dialog whose content pane holds one PnlFunctionQuanxian; the panel gets this dialog as a back
 * reference so it can reach pss and the owner frame.
 */
package hz.ui.sys.quanxian;

import hz.ui.sys.PnlSystemSet;

import java.awt.BorderLayout;

import javax.swing.JDialog;

/**
 * <p>功能权限设置对话框</p>
 */
public class DiaFunctionQuanxian extends JDialog
{
	private BorderLayout borderLayout1 = new BorderLayout();
	public PnlSystemSet pss = null;
  public PnlFunctionQuanxian pfq = null;

  public DiaFunctionQuanxian(PnlSystemSet pss, boolean flag) {
		// pss.frmSystemSet is read before pss is stored, so a null pss throws here; flag sets
		// modality.
		super(pss.frmSystemSet, "功能权限设置", flag);
    this.pss = pss;
    pfq = new PnlFunctionQuanxian(this);
    try
		{
			jbInit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
    }
	}
	private void jbInit() throws Exception
	{
		getContentPane().setLayout(borderLayout1);
		getContentPane().add(pfq,BorderLayout.CENTER);
	}
}
