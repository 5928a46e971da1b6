/*
 * Compiles a report design file at run time, fills it with the given parameter map and rows, and
 * opens it in a JasperViewer window.
 */
package hz.model;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRMapArrayDataSource;
import net.sf.jasperreports.view.JasperViewer;

/**
 * <p>功能说明：打印报表</p>
 */

public class PrintReport {
  public PrintReport() {
  }
  public void print(String path,Map map,Object[] objs){
	try {
		// Each element of objs is one row, and is read as a Map of field name to value.
		JRDataSource dataSource = new JRMapArrayDataSource(objs);
		File file = new File(path);
		FileInputStream fis = new FileInputStream(file);
		JasperReport jasperReport;
		try {
			jasperReport = JasperCompileManager.compileReport(fis);
		} finally {
			// The stream is closed in finally even when compilation throws.
			fis.close();
		}

		JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport,map,dataSource);

		// false passed as exitOnClose means closing the viewer leaves the application running.
		JasperViewer.viewReport(jasperPrint,false);
	}
	catch (Exception e) {
	  e.printStackTrace();
	}
  }
}
