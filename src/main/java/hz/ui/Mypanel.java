/*
 * Paints a 3-pixel-high colour gradient strip, getWidth(300) wide, which PnlFunctionTitle places
 * under its title.
 */
package hz.ui;

import hz.model.SystemParameter;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.JPanel;

/**
 * 标题下方的渐变条
 */
class Mypanel extends JPanel {
	@Override
	public void paintComponent(Graphics g) {
		Color start = new Color(168, 226, 248); // 起始背景颜色
		Color end = new Color(245, 246, 247); // 结束背景颜色
		Graphics2D g2 = (Graphics2D) g;
		GradientPaint p = new GradientPaint(0.0f, 0.0f, start, (float) SystemParameter.getWidth(300), 3.0f, end); // 创建渐变色
		Paint oldp = g2.getPaint(); // 记录g2d本来的画笔
		g2.setPaint(p);
		g2.fillRect(0, 0, SystemParameter.getWidth(300), 3);
		// Restoring the saved paint keeps the gradient from leaking into later painting on the
		// same Graphics.
		g2.setPaint(oldp);
	}
}
