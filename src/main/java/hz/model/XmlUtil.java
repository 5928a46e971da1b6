/*
 * Reads and writes the program's small XML files and strings with dom4j. Each getter opens one
 * configuration file named in StaticVariable, selects a single node by path and returns its text.
 * A missing file, a missing node or a failed parse gives an empty string. The greate methods build
 * a document, pretty-print it as GB2312 into a string and strip double spaces. The matching
 * get...Value methods parse such strings back into arrays, vectors or maps, and every parse goes
 * through newSafeReader.
 */
package hz.model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

public class XmlUtil {

    /**
     * 创建不解析外部实体的SAXReader
     */
    private static SAXReader newSafeReader() {
        // Turns off external general and parameter entities and the loading of external DTDs. The
        // features are set in order and a SAXException is swallowed, so a rejected feature also
        // skips the ones after it, and the reader is returned anyway.
        SAXReader saxReader = new SAXReader();
        try {
            saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException ex) {
        }
        return saxReader;
    }

    public static String getdbinfo(String key) {
        String dbinfo = "";
        try {
            SAXReader saxReader = newSafeReader();
            Document doc = saxReader.read(StaticVariable.DBXMLPATH);
            // key is appended as a path step under DBinfo, so key "name" reads DBinfo/name. A
            // missing node makes getText throw, and the catch leaves the empty string in place.
            Node node = doc.selectSingleNode("DBinfo/" + key);
            dbinfo = node.getText();
        } catch (Exception ex) {
        }
        return dbinfo;
    }
    
    public String getBackupInfo() {
    	String result = "";
        try {
        	SAXReader saxReader = newSafeReader();
        	Document doc = saxReader.read(StaticVariable.BACKUPXMLPATH);
            Node node = doc.selectSingleNode("backup/DBname");
            result = node.getText();
        } catch (Exception ex) {
        }
        return result;
    }
    
    /**
	 * 备份XML得到路径
	 */
	public String getBackupPath() {
    	String result = "";
        try {
        	SAXReader saxReader = newSafeReader();
        	Document doc = saxReader.read(StaticVariable.BACKUPXMLPATH);
            Node node = doc.selectSingleNode("backup/path");
            result = node.getText();
        } catch (Exception ex) {
        }
        return result;
    }
	
	/**
	 * 封装XML
	 */
	public String getFengzhuangInfo() {
    	String result = "";
        try {
        	SAXReader saxReader = newSafeReader();
        	Document doc = saxReader.read(StaticVariable.FENGZHUANGXMLPATH);
            Node node = doc.selectSingleNode("fengzhuang/type");
            result = node.getText();
        } catch (Exception ex) {
        }
        return result;
    }
    
    public String getLoginUserInfo(){
    	String result = "";
    	try {
    		SAXReader saxReader = newSafeReader();
    		System.out.println(StaticVariable.USERXMLPATH);
			Document doc = saxReader.read(StaticVariable.USERXMLPATH);
			// Reads the user name stored by saveLoginUser; before the first save, or if the file
			// is missing, the result is an empty string.
			Node node = doc.selectSingleNode("UserInfo/user");
			result = node.getText();
		} catch (Exception e) {
		}
    	return result;
    }
    
    public void saveLoginUser(String username){
    	String str = System.getProperty("user.dir");
		// The old file is deleted first. If the szdas folder does not exist, FileOutputStream throws,
		// and the exception is only printed.
		File loginUserFile = new File(""+str+"/szdas/lastLoginUser.xml");//保存自动登录用户的文件
		if(loginUserFile.exists()){
			loginUserFile.delete();
		}
    	 try{
			// Produces the UserInfo/user shape that getLoginUserInfo reads back, rebuilt from
			// scratch on every save.
			Document document = DocumentHelper.createDocument();
			Element root = document.addElement("UserInfo");
			Element node = root.addElement("user");
			node.setText(username);
			OutputFormat format = OutputFormat.createPrettyPrint(); 
			format.setEncoding("GB2312");//设置XML文件的编码为GB2312
			XMLWriter writer = null;
			//把xml文件写到流（即输出到硬盘{loginUserFile}）
			writer = new XMLWriter(new FileOutputStream(loginUserFile), format);
			writer.write(document);  
			writer.close();
		}catch(Exception ex){
			ex.printStackTrace();
		}
    }
    
    
    /**
     * 获取关联字段
     */
    
    public String getRelevanceField() {
    	String result = "";
        try {
        	SAXReader saxReader = newSafeReader();
        	Document doc = saxReader.read(StaticVariable.RELEVANCEPATH);
            Node node = doc.selectSingleNode("RelevanceInfo/fieldName");
            result = node.getText();
        } catch (Exception ex) {
        }
        return result;
    }
    
    
    /**
     * Each fields[i][0] becomes a child element name and fields[i][1] its text, under a root that
     * carries the height attribute. For example, fields {{"a","80"}} with height "25" gives a root
     * holding <a>80</a>, and an empty array gives a root with no children.
     */
    public String greateFieldInfoXML(String [][] fields, String height) {
    	Document document = DocumentHelper.createDocument();
        StringWriter sw = new StringWriter();
        Element root = document.addElement("字段信息");
        root.addAttribute("height", height);
        for (int i = 0; i < fields.length; i++) {
            Element node = root.addElement(fields[i][0]);
            node.setText(fields[i][1]);
        }
        OutputFormat format = OutputFormat.createPrettyPrint(); 
        format.setEncoding("GB2312");//设置XML文件的编码为GB2312
        XMLWriter writer = null;
        //把xml文件写到流
        writer = new XMLWriter(sw, format);
        try {
			writer.write(document);
		} catch (IOException ex1) {
		}
        // Removing every double space strips the pretty-print indentation but also collapses pairs
        // of spaces inside values, so "x  y" becomes "xy".
        String xml = sw.toString().replaceAll("  ", "");
        try {
			sw.close();
			writer.close();
		} catch (IOException ex2) {
		}
    	return xml;
    }
    
    
    /**
     * Writes one 字段 element per row, with entry 0 as text and entries 1 to 4 as attributes; every
     * row needs at least five entries or indexing fails.
     */
    public String greateFieldAttributesXML(String [][] fields, String height) {
    	Document document = DocumentHelper.createDocument();
        StringWriter sw = new StringWriter();
        Element root = document.addElement("字段信息");
        root.addAttribute("height", height);
        for (int i = 0; i < fields.length; i++) {
            Element node = root.addElement("字段");
            node.setText(fields[i][0]);
            node.addAttribute("字段类型", fields[i][1]);
            node.addAttribute("字段大小", fields[i][2]);
            node.addAttribute("是否隐藏", fields[i][3]);
            node.addAttribute("显示大小", fields[i][4]);
        }
        OutputFormat format = OutputFormat.createPrettyPrint(); 
        format.setEncoding("GB2312");//设置XML文件的编码为GB2312
        XMLWriter writer = null;
        //把xml文件写到流
        writer = new XMLWriter(sw, format);
        try {
			writer.write(document);
		} catch (IOException ex1) {
		}
        String xml = sw.toString().replaceAll("  ", "");
        try {
			sw.close();
			writer.close();
		} catch (IOException ex2) {
		}
    	return xml;
    }
    

    /**
     * Reverses greateFieldInfoXML: obj[0] is a String[n][2] of element name and text, and obj[1]
     * is the height attribute. XML that fails to parse returns null. If the root has no children
     * or lacks height, the inner exception is printed and the array comes back with both slots
     * null.
     */
    public Object[] getFieldInfoXmlValue (String xml){
		Object[] obj = null;
		Document doc = null;
		try {
			doc = newSafeReader().read(new StringReader(xml));
		} catch (DocumentException ex) {
			return null;
		}
		try {
			obj = new Object[2];
			Element root = doc.getRootElement();
			String height = root.attribute("height").getText();
			List<Element> list = null;
			Iterator iter = root.elementIterator();
			if (iter.hasNext()) {
				list = root.elements();
			}
			String fields[][] = new String[list.size()][2];
			for (int i = 0; i < list.size(); i++) {
				String name = list.get(i).getName ();
				String width = list.get(i).getText();
				fields[i][0] = name;
				fields[i][1] = width;
			}
			obj[0] = fields;
			obj[1] =height;	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
    
    /**
     * Reads the attribute form written by greateFieldAttributesXML. obj[0] is a Vector of String[5]
     * in the writer's field order.
     */
    public Object[] getFieldAttributesXmlValue (String xml){
		Object[] obj = null;
		Document doc = null;
		try {
			doc = newSafeReader().read(new StringReader(xml));
		} catch (DocumentException ex) {
			return null;
		}
		// A missing attribute on any field, a missing height or a root with no children ends in a
		// printed exception, returning obj with both slots null.
		try {
			obj = new Object[2];
			Element root = doc.getRootElement();
			String height = root.attribute("height").getText();
			List<Element> list = null;
			Iterator iter = root.elementIterator();
			if (iter.hasNext()) {
				list = root.elements();
			}
			Vector v = new Vector();
			for (int i = 0; i < list.size(); i++) {
				String name = list.get(i).getText();
				String type = list.get(i).attribute("字段类型").getText();
				String size = list.get(i).attribute("字段大小").getText();
				String isShow = list.get(i).attribute("是否隐藏").getText();
				String showSize = list.get(i).attribute("显示大小").getText();
				String fieldInfo[] = new String[5];
				fieldInfo[0] = name;
				fieldInfo[1] = type;
				fieldInfo[2] = size;
				fieldInfo[3] = isShow;
				fieldInfo[4] = showSize;
				v.add(fieldInfo);
			}
			obj[0] = v;
			obj[1] =height;	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
    
    /**
     * 生成借阅文件ID的XML
     */
    
    public String greateLendingFileXML(HashMap<String, HashSet> map) {
    	if(map == null || map.size() == 0){
    		return null;
    	}
    	Document document = DocumentHelper.createDocument();
        StringWriter sw = new StringWriter();
        Element root = document.addElement("借阅文件");
        // Each key k becomes the element tbId_k, whose text lists the set's ids, each followed by
        // a comma. Key 7 with the set {3, 5} gives <tbId_7>3,5,</tbId_7>, with ids in HashSet
        // iteration order.
        Iterator iter = map.keySet().iterator();
        while(iter.hasNext()){
        	String tbid = iter.next().toString();
        	HashSet set = map.get(tbid);
        	Iterator setiter = set.iterator();
        	StringBuffer ids = new StringBuffer();
        	while(setiter.hasNext()){
        		String id = setiter.next().toString();
        		ids.append(id);
        		ids.append(",");
        	}
            Element node = root.addElement("tbId_"+tbid);
            node.setText(ids.toString());
        }
        OutputFormat format = OutputFormat.createPrettyPrint(); 
        format.setEncoding("GB2312");//设置XML文件的编码为GB2312
        XMLWriter writer = null;
        //把xml文件写到流
        writer = new XMLWriter(sw, format);
        try {
			writer.write(document);
		} catch (IOException ex1) {
		}
        String xml = sw.toString().replaceAll("  ", "");
        try {
			sw.close();
			writer.close();
		} catch (IOException ex2) {
		}
    	return xml;
    }
    
    /**
     * Empty input shows a message box and returns null, as does XML that fails to parse. A root with no children returns
     * null. Otherwise each table id maps to a Vector of id strings.
     */
    public Map getLendingFileXMLValue (String xml){
    	Map map = new HashMap();
		Document doc = null;
		if(xml == null || "".equals(xml)){
			new Msgbox(Msgbox.Error_MESSAGE, "系统提示", "获取借阅文件XML值不能为空！");
			return null;
		}
		try {
			doc = newSafeReader().read(new StringReader(xml));
		} catch (DocumentException ex) {
			ex.printStackTrace();
			return null;
		}

			Element root = doc.getRootElement();
			List<Element> nodeList = null;
			Iterator iter = root.elementIterator();
			if (iter.hasNext()) {
				nodeList = root.elements();
				for(int i=0;i<nodeList.size();i++){
					String tbid = nodeList.get(i).getName().toString();
					// substring(5) drops the five-character tbId_ prefix written by
					// greateLendingFileXML, so tbId_7 yields the key 7.
					tbid = tbid.substring(5,tbid.length());
					String id = nodeList.get(i).getText().toString();
					// split drops the trailing empty piece left by the final comma, so 3,5, gives
					// the two ids 3 and 5.
					String ids[] = id.split(",");
					Vector v = new Vector();
					for(int j=0;j<ids.length;j++){
						v.add(ids[j]);
					}
					// A repeated element name overwrites the earlier entry in the map.
					map.put(tbid, v);
				}
				return map;
			}
			return null;
	}
   
}
