/*
 * Reads and rewrites permission XML strings with dom4j. Each child of the root carries a
 * comma-terminated id list as its text, and the child's name is "only", "grade", "islook", "id"
 * plus a user id, or a manage id. Query methods parse the string, walk the root's children and
 * test list entries through containsText or split. Update methods edit one child's text, by
 * setManage or by appending, and then serialize with getXml. Every parse goes through parseXml,
 * and empty or null input usually builds an error Msgbox instead of parsing.
 */
package hz.model;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JTable;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

public class HandleManageProperties {

	// 解析xml文本，不加载外部实体
	private static Document parseXml(String text) throws DocumentException {
		SAXReader reader = new SAXReader();
		// If the parser rejects one of these features, the SAXException is swallowed and parsing
		// goes ahead with whatever features were already set.
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException ex) {
		}
		return reader.read(new StringReader(text));
	}

	/**
	 * Takes the text of the first "only" child and strips every comma from it, so "12,13," becomes
	 * "1213". Returns "" when there is no "only" child, and null after the Msgbox when the input
	 * is empty.
	 */
	public String getManageid(String strXml) throws Exception {
		Document doc = null;
		if (strXml != null && !"".equals(strXml)) {
			doc = parseXml(strXml);

			Element root = doc.getRootElement();
			Iterator iterqx = root.elementIterator();
			String qx = "";
			while (iterqx.hasNext()) {
				Element ele = (Element) iterqx.next();
				if ("only".equals(ele.getName())) {
					qx = ele.getText();
					qx = qx.replaceAll(",", "");
					break;
				}
			}
			return qx;
		} else {
			new Msgbox(Msgbox.Error_MESSAGE, "系统提示", "XML文件不能为空！");
			return null;
		}
	}

	/**
	 * Splits the text of the first child named "id"+userid. For userid "7", the text "a,b," gives
	 * [a, b], because split drops trailing empty strings, while empty text gives one "" entry.
	 */
	public Vector<String> getManageXmlVec(String strXml, String userid)
			throws Exception {
		Vector<String> vec = new Vector<String>();

		Document doc = null;
		if (strXml != null && !"".equals(strXml)) {
			doc = parseXml(strXml);

			Element root = doc.getRootElement();
			Iterator itername = root.elementIterator();
			while (itername.hasNext()) {
				Element ele = (Element) itername.next();
				String id = "id" + userid;
				if (!id.equals(ele.getName())) {
					continue;
				}
				String txt = ele.getText();
				String[] t = txt.split(",");
				if (t != null) {
					for (String s : t) {
						vec.add(s);
					}
				}
				// Only the first child with a matching name is read; later duplicates are ignored.
				break;
			}
			return vec;
		} else {
			new Msgbox(Msgbox.Error_MESSAGE, "系统提示", "XML文件不能为空！");
			return null;
		}
	}

	/**
	 * This is a list-entry test, not a plain substring test, so user id "1" is not found inside "12,".
	 */
	private boolean containsText(String text, String part) {
		// An empty part matches empty text, because "".split(",") returns a single "" entry.
		for (String s : text.split(",")) {
			if (s.equals(part)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when any "only" child lists userid as one of its comma-separated entries.
	 */
	public boolean getUserManages(String strXml, String userid) throws Exception {
		boolean flag = false;
		Document doc = null;
		if (strXml != null && !"".equals(strXml)) {
			doc = parseXml(strXml);

			Element root = doc.getRootElement();
			Iterator itername = root.elementIterator();
			while (itername.hasNext()) {
				Element ele = (Element) itername.next();
				if ("only".equals(ele.getName())
						&& containsText(ele.getText(), userid)) {
					flag = true;
					break;
				}
			}
			return flag;
		} else {
			new Msgbox(Msgbox.Error_MESSAGE, "系统提示", "XML文件不能为空！");
			return false;
		}
	}

	/**
	 * Returns true as soon as a "grade" or "only" child lists userid as an exact entry, and false
	 * otherwise or on empty input.
	 */
	public boolean getUserManage(String strXml, String userid) throws Exception {
		boolean flag = false;
		Document doc = null;
		if (strXml != null && !"".equals(strXml)) {
			doc = parseXml(strXml);

			Element root = doc.getRootElement();
			Iterator itername = root.elementIterator();
			while (itername.hasNext()) {
				Element ele = (Element) itername.next();
				if ("grade".equals(ele.getName())
						&& containsText(ele.getText(), userid)) {
					flag = true;
					break;
				} else if ("only".equals(ele.getName())
						&& containsText(ele.getText(), userid)) {
					flag = true;
					break;
				}
			}
			return flag;
		} else {
			new Msgbox(Msgbox.Error_MESSAGE, "系统提示", "XML文件不能为空！");
			return false;
		}
	}

	/**
	 * Malformed text makes parseXml throw DocumentException; any well-formed text yields a new,
	 * empty HashMap.
	 */
	public HashMap getManageVec(String strXml, Vector<String> manageid,
			JTable tb) throws Exception {
		Document doc = null;
		if (strXml != null && !"".equals(strXml)) {
			doc = parseXml(strXml);
			Element root = doc.getRootElement();
			root.elementIterator();
			return new HashMap();
		} else {
			new Msgbox(Msgbox.Error_MESSAGE, "系统提示", "XML文件不能为空！");
		}
		return null;
	}

	/**
	 * Serializes a document that has only the empty root 管理员设置, using the same steps as getXml; an
	 * IOException during write is swallowed.
	 */
	public String getDefaultRoleXML() {
		// 创建xml格式文本
		Document document = DocumentHelper.createDocument();
		StringWriter sw = new StringWriter();
		document.addElement("管理员设置");
		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setEncoding("GB2312");
		XMLWriter writer = null;
		writer = new XMLWriter(sw, format);
		try {
			writer.write(document);
		} catch (IOException ex1) {
		}
		// Removing every pair of spaces strips the two-space pretty-print indentation, but it also
		// collapses double spaces inside element text.
		String xml = sw.toString().replaceAll("  ", "");
		try {
			sw.close();
			writer.close();
		} catch (IOException ex2) {
		}
		return xml;
	}

	/**
	 * For each user id, replaces the text of the child named "id"+id with manageId's comma list,
	 * and adds that child when it is missing. A parse failure returns null with no Msgbox.
	 */
	public String getUpdateRoleXML(String xmlStr, Vector<String> userId,
			Vector<String> manageId) {
		String xml = null;
		Document doc = null;
		StringWriter sw = new StringWriter();

		if (xmlStr != null && !"".equals(xmlStr)) {
			try {
				doc = parseXml(xmlStr);
			} catch (DocumentException ex) {
				return null;
			}
			Element root = doc.getRootElement();
			Iterator itername = root.elementIterator();
			// On an empty root the first user is added here and removed from the caller's vector,
			// so the caller sees it shortened. An empty userId vector throws from get(0).
			if (!itername.hasNext()) {
				Element ee = root.addElement("id" + userId.get(0));
				ee = setManage(ee, manageId);
				userId.removeElement(userId.get(0));
			}
			for (int i = 0; i < userId.size(); i++) {
				boolean flag = false;
				itername = root.elementIterator();
				while (itername.hasNext()) {
					Element eleuserid = (Element) itername.next();
					String id = eleuserid.getName();
					// There is no break, so every child with the matching name is overwritten.
					if (id.equals("id" + userId.get(i))) {
						eleuserid = setManage(eleuserid, manageId);
						flag = true;
					}
				}
				if (!flag) {
					Element ee = root.addElement("id" + userId.get(i));
					ee = setManage(ee, manageId);
				}

			}
			xml = getXml(sw, doc);
			return xml;
		} else {
			new Msgbox(Msgbox.Error_MESSAGE, "系统提示", "XML文件不能为空！");
		}
		return null;
	}

	/**
	 * Merges userIds into the child named manageId.get(0). userId is the caller's own vector, so
	 * ids already present are removed from it as a side effect.
	 */
	public String getUpdateRoleXmlManage(String xmlStr, Vector<String> userIds,
			Vector<String> manageId) {
		Vector<String> userId = userIds;
		String xml = null;
		Document doc = null;
		StringWriter sw = new StringWriter();

		if (xmlStr != null && !"".equals(xmlStr)) {
			try {
				doc = parseXml(xmlStr);
			} catch (DocumentException ex) {
				return null;
			}
			Element root = doc.getRootElement();
			Iterator itername = root.elementIterator();
			int isHave = 0;
			while (itername.hasNext()) {
				String nodeName = manageId.get(0);
				Element eleqx = (Element) itername.next();
				String ysname = eleqx.getName();
				if (ysname.equals(nodeName)) {
					isHave = 1;
					String nodeText = eleqx.getText();
					String[] parts = nodeText.split(",");
					if (parts != null) {
						for (int j = 0; j < parts.length; j++) {
							// Example: with text "3,5," and userIds [5, 8], 5 is dropped and the
							// text becomes "3,5,8,". The append keeps the list comma-terminated
							// only if the old text already ends in a comma.
							if (userId.contains(parts[j])) {
								userId.remove(parts[j]);
							}
						}
					}
					for (int i = 0; i < userId.size(); i++) {
						nodeText = nodeText + userId.get(i) + ",";
					}
					eleqx.setText(nodeText);
				}
			}
			// When no child has that name, a new one is created holding the remaining user ids in
			// setManage form.
			if (isHave == 0) {
				Element ee = root.addElement(manageId.get(0));
				ee = setManage(ee, userId);
			}
			xml = getXml(sw, doc);
			return xml;
		} else {
			new Msgbox(Msgbox.Error_MESSAGE, "系统提示", "XML文件不能为空！");
		}
		return null;
	}

	/**
	 * Null or empty input returns "" directly and never reaches the Msgbox branch. Otherwise
	 * removes userId.get(0) from the first child named manageId.get(0) that lists it.
	 */
	public String getDelUserRoleXML(String xmlStr, Vector<String> userId,
			Vector<String> manageId) {
		if ("".equals(xmlStr)) {
			return "";
		} else if (xmlStr == null) {
			return "";
		}
		String xml = null;
		Document doc = null;
		StringWriter sw = new StringWriter();

		if (xmlStr != null && !"".equals(xmlStr)) {
			try {
				doc = parseXml(xmlStr);
			} catch (DocumentException ex) {
				return null;
			}
			Element root = doc.getRootElement();
			Iterator itername = root.elementIterator();
			String nodeName = manageId.get(0);
			while (itername.hasNext()) {
				Element eleqx = (Element) itername.next();
				String ysname = eleqx.getName();
				if (!ysname.equals(nodeName)) {
					continue;
				}
				String nodeText = eleqx.getText();
				if (containsText(nodeText, userId.get(0).toString())) {
					StringBuffer sb = new StringBuffer();
					// Rebuilds the list without the removed id, so "3,5,8," minus "5" becomes
					// "3,8,".
					for (String s : nodeText.split(",")) {
						if (!s.equals(userId.get(0).toString())) {
							sb.append(s + ",");
						}
					}
					nodeText = sb.toString();
					eleqx.setText(nodeText);
					// Stops after the first child that held the id. Same-named children that lack
					// it are skipped, because the loop continues past them.
					break;
				}
			}
			xml = getXml(sw, doc);
			return xml;
		} else {
			new Msgbox(Msgbox.Error_MESSAGE, "系统提示", "XML文件不能为空！");
		}
		return null;
	}

	/**
	 * Performs the same merge as getUpdateRoleXmlManage, but reads manageId.get(0) before the
	 * loop, so it must exist even when the root has no children.
	 */
	public String getUpdateRoleXMLs(String xmlStr, Vector<String> userIds,
			Vector<String> manageId) {
		Vector<String> userId = userIds;
		String xml = null;
		Document doc = null;
		StringWriter sw = new StringWriter();
		if (xmlStr != null && !"".equals(xmlStr)) {
			try {
				doc = parseXml(xmlStr);
			} catch (DocumentException ex) {
				return null;
			}
			Element root = doc.getRootElement();
			Iterator itername = root.elementIterator();
			int isHave = 0;
			String nodeName = manageId.get(0);
			while (itername.hasNext()) {

				Element eleqx = (Element) itername.next();
				String ysname = eleqx.getName();
				if (ysname.equals(nodeName)) {
					isHave = 1;
					String nodeText = eleqx.getText();
					String[] parts = nodeText.split(",");
					if (parts != null) {
						for (int j = 0; j < parts.length; j++) {
							if (userId.contains(parts[j])) {
								userId.remove(parts[j]);
							}
						}
					}
					for (int i = 0; i < userId.size(); i++) {
						nodeText = nodeText + userId.get(i) + ",";
					}
					eleqx.setText(nodeText);
				}
			}
			if (isHave == 0) {
				Element ee = root.addElement(manageId.get(0));
				ee = setManage(ee, userId);
			}
			xml = getXml(sw, doc);
			return xml;
		} else {
			new Msgbox(Msgbox.Error_MESSAGE, "系统提示", "XML文件不能为空！");
		}
		return null;
	}

	/**
	 * Overwrites the text with each id followed by a comma, so [a, b] becomes "a,b," and an empty
	 * vector gives "". Returns the same element.
	 */
	Element setManage(Element e, Vector<String> manageId) {
		Element eleuserid = e;
		eleuserid.setText("");
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < manageId.size(); i++) {
			s.append(manageId.get(i) + ",");
		}
		eleuserid.setText(s.toString());
		return eleuserid;
	}

	/**
	 * Writes into the caller's StringWriter, so any text already in it ends up in front of the
	 * XML. The encoding only changes the declaration, because output goes to characters rather
	 * than bytes.
	 */
	String getXml(StringWriter sw, Document document) {
		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setEncoding("GB2312");
		XMLWriter writer = null;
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
	 * Column indexes follow the select order: 1 is path and 2 is the 管理员 XML. Rows whose XML has
	 * no match or fails to parse are skipped, and an empty column also builds a Msgbox inside
	 * getd.
	 */
	public Map getUserGrade(String userId, Connection con) {
		Map m = new HashMap();
		SQLUtil qd = new SQLUtil();
		String getAllGrade = "select id,path," + "管理员 from tb_treeinfo";
		String[][] AllGrade = qd.getStringXY(getAllGrade, con);
		for (int i = 0; i < AllGrade.length; i++) {
			Map tempMap = getd(AllGrade[i][2], userId);
			if (tempMap == null || tempMap.isEmpty()) {
				continue;
			} else {

				// Rows that share a path overwrite each other, so the last row wins.
				m.put(AllGrade[i][1], tempMap);
			}
		}
		return m;
	}

	/**
	 * Maps each child name to userId when the child's comma list contains userId as an exact
	 * entry, as containsText does. Returns null on a parse failure or on empty input.
	 */
	Map getd(String xml, String userId) {
		Document doc = null;
		if (xml != null && !"".equals(xml)) {
			try {
				doc = parseXml(xml);
			} catch (DocumentException ex) {
				return null;
			}
			Element root = doc.getRootElement();
			Iterator iterqx = root.elementIterator();
			Map m = new HashMap();
			while (iterqx.hasNext()) {
				Element eleqx = (Element) iterqx.next();
				String allId = eleqx.getText();
				// Children with blank text are skipped before splitting.
				if ("".equals(allId.trim())) {
					continue;
				}
				String[] d = allId.split(",");
				if (d != null) {
					for (int j = 0; j < d.length; j++) {
						if (userId.equals(d[j])) {
							m.put(eleqx.getName(), d[j]);
						}
					}
				}

			}

			return m;
		} else {
			new Msgbox(Msgbox.Error_MESSAGE, "系统提示", "XML文件不能为空！");
		}
		return null;
	}

	/**
	 * Returns true only when the first "only" child has non-blank text. Returns false when there
	 * is no such child, on a parse failure, or on empty input.
	 */
	public boolean getds(String xml) {
		boolean flag = false;
		Document doc = null;
		if (xml != null && !"".equals(xml)) {
			try {
				doc = parseXml(xml);
			} catch (DocumentException ex) {
				return flag;
			}
			Element root = doc.getRootElement();
			Iterator iterqx = root.elementIterator();
			// 只检查第一个only节点
			while (iterqx.hasNext()) {
				Element eleqx = (Element) iterqx.next();
				if (!"only".equals(eleqx.getName())) {
					continue;
				}
				String allId = eleqx.getText();
				if (!"".equals(allId.trim())) {
					String[] d = allId.split(",");
					if (d != null) {
						flag = true;
					}
				}
				break;
			}
			return flag;
		} else {
			new Msgbox(Msgbox.Error_MESSAGE, "系统提示", "XML文件不能为空！");
		}
		return false;

	}

	/**
	 * 获取用户id列表
	 */
	public static HashSet<String> getUsrId(String adminProperty) {
		// Collects every entry of all "only" and "islook" children, so an id listed in both
		// appears once. A parse failure returns null, but empty input returns an empty set.
		HashSet<String> set = new HashSet<String>();
		Document doc = null;
		if (adminProperty != null && !"".equals(adminProperty)) {
			try {
				doc = parseXml(adminProperty);
			} catch (DocumentException ex) {
				return null;
			}
			Element root = doc.getRootElement();
			List<Element> lsele = root.elements();
			for (int i = 0; i < lsele.size(); i++) {
				if ("only".equals(lsele.get(i).getName())
						|| "islook".equals(lsele.get(i).getName())) {
					String[] usrId = lsele.get(i).getText().split(",");
					for (int j = 0; j < usrId.length; j++) {
						set.add(usrId[j]);
					}
				}
			}
			return set;
		} else {
			new Msgbox(Msgbox.Error_MESSAGE, "系统提示", "XML文件不能为空！");
		}
		return set;
	}

	public static void main(String[] args) {

		TreeSet<Integer> set = new TreeSet<Integer>();
		if (set.isEmpty()) {
		}

	}
}
