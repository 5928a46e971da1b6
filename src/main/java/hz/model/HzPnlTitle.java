/*
 * Header panel that places a system icon, a title and a data line in white text over a
 * light-to-darker blue diagonal gradient. The constructor positions the labels with absolute
 * XYLayout coordinates from SystemParameter. paintComponent fills the panel area from the stored
 * width x with the gradient.
 */
package hz.model;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class HzPnlTitle extends JPanel
{
    XYLayout xYLayout1 = new XYLayout();
    String title = "";
    String data = "";
    int x = 0;
    public HzPnlTitle(String title, String data, int x)
    {
        this.title = title;
        this.data = data;
        this.x = x;
        // Width is the caller's x, and height comes from SystemParameter.getWidth(100), the same
        // value paintComponent uses as the gradient height.
        this.setPreferredSize(new Dimension(x, SystemParameter.getWidth(100)));
        this.setLayout(xYLayout1);
        JLabel labs = new JLabel(title);
        int size = SystemParameter.getWidth(30);
        // The title and data labels share one font at size getWidth(30).
        labs.setFont(new java.awt.Font("\u534e\u6587\u884c\u6977", Font.PLAIN, size));
        labs.setForeground(Color.white);
        JLabel labText = new JLabel(data);
        labText.setFont(new java.awt.Font("\u534e\u6587\u884c\u6977", Font.PLAIN, size));
        labText.setForeground(Color.white);
        
        JLabel sysIcon = new JLabel();
        sysIcon.setIcon(SystemImage.sysIcon);
        // A -1 width and height in XYConstraints leave each component at its preferred size. The
        // icon sits at the left, and the two text lines stack to its right.
        this.add(sysIcon,new XYConstraints(SystemParameter.getWidth(20), SystemParameter.getHeight(20), -1, -1));
        this.add(labs, new XYConstraints(SystemParameter.getWidth(110), SystemParameter.getHeight(15), -1, -1));
        this.add(labText, new XYConstraints(SystemParameter.getWidth(110), SystemParameter.getHeight(55), -1, -1));
    }

    public void paintComponent(Graphics g)
    {
        Color color1, color2;
        color1 = new Color(200,226,255);//浅
        color2 = new Color(125,195,255);
        Graphics2D g2 = (Graphics2D) g;
        // The gradient runs from the top-left corner to the bottom-right of the x by getWidth(100)
        // area, so the colour changes diagonally.
        GradientPaint p = new GradientPaint(0, 0, color1, x, SystemParameter.getWidth(100), color2);

        Paint oldPaint = g2.getPaint();
        g2.setPaint(p);
        g2.fillRect(0, 0, x, SystemParameter.getWidth(100)); // 对JPanel进行填充
        // Restores the previous Paint so later painting on this Graphics is not tinted by the
        // gradient.
        g2.setPaint(oldPaint);
    }
}
