package hz.action.archManager;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 文件选择框的扩展名过滤器：显示文件夹和扩展名相符的文件
 */
public class MyFileFilter extends FileFilter {

	private String[] extensions = null;	//扩展名，不带点，小写
	private String description = "";

	/**
	 * @param extension 扩展名，如".xls"
	 * @param description 描述，getDescription原样返回
	 */
	public MyFileFilter(String extension, String description) {
		this(new String[] { extension }, description);
	}

	/**
	 * @param extensions 扩展名，如{"xls","mdb"}
	 */
	public MyFileFilter(String[] extensions) {
		this(extensions, null);
	}

	private MyFileFilter(String[] extensions, String description) {
		StringBuilder all = new StringBuilder();
		this.extensions = new String[extensions.length];
		for (int i = 0; i < extensions.length; i++) {
			String ext = extensions[i].toLowerCase();
			if (ext.startsWith(".")) {
				ext = ext.substring(1);
			}
			this.extensions[i] = ext;
			if (i > 0) {
				all.append(";");
			}
			all.append("*." + ext);
		}
		this.description = description != null ? description : all.toString();
	}

	public boolean accept(File f) {
		if (f.isDirectory()) {
			return true;
		}
		String name = f.getName().toLowerCase();
		for (int i = 0; i < extensions.length; i++) {
			if (name.endsWith("." + extensions[i])) {
				return true;
			}
		}
		return false;
	}

	public String getDescription() {
		return description;
	}
}
