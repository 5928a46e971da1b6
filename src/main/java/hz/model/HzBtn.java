/*
 * Mainly builds other buttons. The constructor stores a label, an optional text colour and an
 * icon; when no icon is given, it takes the shell icon for the file extension named by the label.
 * createButton and createButton1 return new borderless, transparent JButtons with the label below
 * the icon, and derive faded or shifted copies of the icon for the rollover and pressed states.
 * createWinButton wraps three ready-made icons the same way. All of this styling lands on the
 * returned buttons, not on the HzBtn itself.
 */
package hz.model;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Transparency;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

import sun.awt.shell.ShellFolder;

public class HzBtn extends JButton {
	String name;

	ImageIcon ic = null;

	Color col = null;

	public HzBtn(String name, ImageIcon ic, Color col) {
		this.col = col;
		init(name, ic);
	}

	public HzBtn(String name, ImageIcon ic) {
		init(name, ic);
	}

	/**
	 * When ic is null, an empty temp file with suffix "."+name lets ShellFolder supply the icon
	 * for that extension, and the file is then deleted. If either step fails, ic stays null;
	 * createButton's getImage then throws, the exception is caught and printed, and a plain
	 * labelled button is returned.
	 */
	void init(String name, ImageIcon ic) {
		this.name = name;
		if (ic == null) {
			File file = null;
			try {
				file = File.createTempFile("icon", "." + name);
			} catch (IOException ex) {
			}
			ShellFolder shellFolder = null;
			try {
				if (file != null) {
					shellFolder = ShellFolder.getShellFolder(file);
				}
			} catch (FileNotFoundException ex1) {
			}
			if (shellFolder != null) {
				this.ic = new ImageIcon(shellFolder.getIcon(true));
			}
			if (file != null) {
				file.delete();
			}
		} else {
			this.ic = ic;
		}
	}

	public JButton createButton() {
		JButton button = new JButton(this.name);
		button.paintComponents(button.getGraphics());
		try {
			Image img = this.ic.getImage();
			MediaTracker mt = new MediaTracker(this);
			mt.addImage(img, 0);
			// Waiting for the image to load is needed before reading its size, because getWidth
			// and getHeight return -1 until the image is loaded.
			mt.waitForAll();
			Graphics2D g;
			Image image;
			Image image1;
			Image image2;
			int w = img.getWidth(this);
			int h = img.getHeight(this);
			// The JWindow exists only to provide a GraphicsConfiguration for the translucent
			// compatible images.
			GraphicsConfiguration gc = new JWindow().getGraphicsConfiguration();

			image = gc.createCompatibleImage(w, h, Transparency.TRANSLUCENT);
			g = (Graphics2D) image.getGraphics();

			AlphaComposite alpha = AlphaComposite.getInstance(
					AlphaComposite.SRC_OVER, 0.6f);
			g.setComposite(alpha);
			g.drawImage(img, 0, 0, this);
			g.dispose();

			AlphaComposite alpha2 = AlphaComposite.getInstance(
					AlphaComposite.SRC_OVER, 0.9f);
			image1 = gc.createCompatibleImage(w, h, Transparency.TRANSLUCENT);
			g = (Graphics2D) image1.getGraphics();
			g.setComposite(alpha2);
			g.drawImage(img, 2, 2, this);
			g.dispose();

			AlphaComposite alpha3 = AlphaComposite.getInstance(
					AlphaComposite.SRC_OVER, 0.6f);
			image2 = gc.createCompatibleImage(w, h, Transparency.TRANSLUCENT);
			g = (Graphics2D) image2.getGraphics();
			g.setComposite(alpha3);
			// The copy is drawn on a canvas the same size as the icon, so the offset clips it. A
			// 32x32 icon shows shifted 4 pixels right and down and loses its last 4 columns and
			// rows.
			g.drawImage(img, 4, 4, this);
			g.dispose();

			button.setCursor(new Cursor(Cursor.HAND_CURSOR));
			button.setIgnoreRepaint(true);
			button.setFocusable(false);
			button.setBorderPainted(false);
			button.setBorder(null);
			// Setting the field makes black the stored colour for later calls too.
			if (col == null) {
				col = Color.black;
			}
			button.setForeground(col);
			button.setContentAreaFilled(false);
			button.setIcon(new ImageIcon(img));

			button.setRolloverIcon(new ImageIcon(image));
			button.setPressedIcon(new ImageIcon(image2));

			button.setHorizontalTextPosition(SwingConstants.CENTER);
			button.setVerticalTextPosition(SwingConstants.BOTTOM);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return button;
	}

	/**
	 * Reverses the states of createButton: normally the icon shows 60% faded, on rollover it shows
	 * the original, and when pressed it shows the faded copy shifted by 2 pixels.
	 */
	public JButton createButton1() {
		JButton button = new JButton(this.name);
		button.paintComponents(button.getGraphics());
		try {
			Image img = this.ic.getImage();
			MediaTracker mt = new MediaTracker(this);
			mt.addImage(img, 0);
			mt.waitForAll();
			int w = img.getWidth(this);
			int h = img.getHeight(this);
			GraphicsConfiguration gc = new JWindow().getGraphicsConfiguration();
			Image image = gc
					.createCompatibleImage(w, h, Transparency.TRANSLUCENT);
			Graphics2D g = (Graphics2D) image.getGraphics();

			AlphaComposite alpha = AlphaComposite.getInstance(
					AlphaComposite.SRC_OVER, 0.6f);
			g.setComposite(alpha);
			g.drawImage(img, 0, 0, this);
			g.dispose();

			AlphaComposite alpha2 = AlphaComposite.getInstance(
					AlphaComposite.SRC_OVER, 0.9f);
			Image image1 = gc.createCompatibleImage(w, h,
					Transparency.TRANSLUCENT);
			g = (Graphics2D) image1.getGraphics();
			g.setComposite(alpha2);
			g.drawImage(img, 2, 2, this);
			g.dispose();

			AlphaComposite alpha3 = AlphaComposite.getInstance(
					AlphaComposite.SRC_OVER, 0.6f);
			Image image2 = gc.createCompatibleImage(w, h,
					Transparency.TRANSLUCENT);
			g = (Graphics2D) image2.getGraphics();
			g.setComposite(alpha3);
			g.drawImage(img, 2, 2, this);
			g.dispose();

			button.setCursor(new Cursor(Cursor.HAND_CURSOR));
			button.setIgnoreRepaint(true);
			button.setFocusable(false);
			button.setBorderPainted(false);
			button.setBorder(null);
			if (col == null) {
				col = Color.black;
			}
			button.setForeground(col);
			button.setContentAreaFilled(false);
			button.setIcon(new ImageIcon(image));
			button.setRolloverIcon(new ImageIcon(img));
			button.setPressedIcon(new ImageIcon(image2));

			button.setHorizontalTextPosition(SwingConstants.CENTER);
			button.setVerticalTextPosition(SwingConstants.BOTTOM);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return button;
	}

	/**
	 * Uses neither name nor ic; all three icons come from the caller, and only the icons are
	 * painted.
	 */
	public JButton createWinButton(Icon i1, Icon i2, Icon i3) {
		JButton btn = new JButton();
		btn.setBorder(null);
		btn.setIcon(i1);// 默认图片
		btn.setRolloverIcon(i2);// 鼠标经过时的图片
		btn.setPressedIcon(i3);// 按下时的图片
		btn.setOpaque(false);// 透明
		btn.setIgnoreRepaint(true);
		btn.setFocusable(false);
		btn.setBorder(null);
		btn.setContentAreaFilled(false);
		btn.setCursor(new Cursor(Cursor.HAND_CURSOR));
		return btn;
	}

}
