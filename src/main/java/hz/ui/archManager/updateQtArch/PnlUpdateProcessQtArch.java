package hz.ui.archManager.updateQtArch;

import hz.ui.archManager.insertModel.PnlProcess;

/**
 * 处理过程页面：显示所修改记录的业务处理过程
 */
public class PnlUpdateProcessQtArch extends PnlProcess {

	public DiaUpdateQtArch du = null;

	/**
	 * du.rowId is always the id at du.pti.row (PnlTableInsertAction.update and the 上一条/下一条
	 * actions set both together), so PnlProcess shows the same record as the other
	 * PnlUpdateProcess* panels.
	 */
	public PnlUpdateProcessQtArch(DiaUpdateQtArch du) {
		super(du.pti);
		this.du = du;
	}
}
