/*
 * Borderless button that draws an image with a faded reflection beneath it and grows that picture
 * while the mouse is over it. The constructor loads the image, bakes the image and reflection into
 * the 64x96 buffer bu, and wires an Animator. The Animator drives the morphing property from 0 to
 * 1 on mouse enter and back on exit. Each setMorphing repaints. paintComponent interpolates
 * between a small and a large rounded rectangle and scales bu into the resulting bounds.
 */
package hz.model;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.swing.JButton;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.interpolation.PropertySetter;
import org.jdesktop.animation.timing.triggers.MouseTrigger;
import org.jdesktop.animation.timing.triggers.MouseTriggerEvent;
import org.jdesktop.swingx.geom.Morphing2D;
import org.jdesktop.swingx.graphics.GraphicsUtilities;
import org.jdesktop.swingx.graphics.ReflectionRenderer;

public class MorphingLab extends JButton
{
    /**
     * pw and ph are the base picture size (64x96), and pwb and phb the fully grown size (96x144).
     */
    int pw = 64;
    int ph = 96;
    int pwb = pw + 32;
    int phb = ph + 48;
    public BufferedImage bu = null;

    /**
     * The animation fraction: 0 means the small resting shape and 1 the fully grown one.
     */
    private float morphing = 0.0f;
    private BufferedImage image = null;
    private BufferedImage imageA;
    private ReflectionRenderer renderer = new ReflectionRenderer();
    private URL u;
    public MorphingLab(URL u) {
        this.setIgnoreRepaint(true);
        this.setFocusable(false);
        this.setBorderPainted(false);
        this.setBorder(null);
        this.setContentAreaFilled(false);
        this.setCursor(new Cursor(Cursor.HAND_CURSOR));
        this.u = u;

        // setImg must run before getbuf, which reads both imageA and its reflection.
        setImg();
        bu = getbuf();
        setupTriggers();
    }

    void setImg() {
        try {
            imageA = GraphicsUtilities.loadCompatibleImage(u);
        }
        catch (IOException e) {
            e.printStackTrace();
            // If loading fails, a blank transparent 64x64 image keeps the rest of the setup
            // working.
            imageA = new BufferedImage(pw, pw, BufferedImage.TYPE_INT_ARGB);
        }

        // The reflection is half the source height, at 50% opacity.
        renderer.setLength(0.5f);
        renderer.setOpacity(0.5f);
        image = renderer.createReflection(imageA);
    }


    private void setupTriggers() {
        Animator animator = PropertySetter.createAnimator(
                200, this, "morphing", 0.0f, 1.0f);
        animator.setAcceleration(0.2f);
        animator.setDeceleration(0.3f);

        // With autoReverse set to true, leaving the button runs the animation backwards to 0.
        MouseTrigger.addTrigger(this, animator, MouseTriggerEvent.ENTER, true);
    }

    public float getMorphing() {
        return morphing;
    }

    public void setMorphing(float morphing) {
        this.morphing = morphing;
        this.repaint();
    }


    private Morphing2D createMorph() {
         // The start shape is 64x96 at (24,48) and the end shape is 96x144 at (5,0). The picture
         // grows up and to the left, filling the button's top-left area.
         Shape sourceShape = new RoundRectangle2D.Double(ph / 4, phb - ph, pw, ph, 12, 12);
         Shape sourceShapes = new RoundRectangle2D.Double(5, 0, pwb, phb, 12, 12);
         return new Morphing2D(sourceShape, sourceShapes);
     }


    BufferedImage getbuf()
    {
        // 64x96 holds the 64x64 image on top and its reflection squeezed to 64x32 below, for 64+32
        // = 96 rows exactly.
        BufferedImage bufim = new BufferedImage(pw, ph,
                                                BufferedImage.TYPE_INT_ARGB);

        Graphics bg = bufim.getGraphics();
        Image img1 = imageA.getScaledInstance(pw,
                                              pw, Image.SCALE_SMOOTH);
        img1.setAccelerationPriority(1);
        Image img2 = image.getScaledInstance(pw,
                                             pw / 2, Image.SCALE_SMOOTH);
        img2.setAccelerationPriority(1);

        bg.drawImage(img1, 0, 0, null);

        bg.drawImage(img2, 0, 0 + img1.getHeight(null), null);

        bg.dispose();
        return bufim;
    }

    //按当前变形程度绘制按钮图像
    protected void paintComponent(Graphics g)
    {
         Morphing2D morph = createMorph();
         morph.setMorphing(getMorphing());
         // At morphing 0 the bounds are (24,48,64,96), so bu draws unscaled. At 1 they are
         // (5,0,96,144), 1.5 times larger.
         rect = morph.getBounds();
         Image img1 = bu.getScaledInstance(rect.width, rect.height,
                                           Image.SCALE_SMOOTH);

         g.drawImage(img1, rect.x, rect.y, null);
    }

    /**
     * Updated on every paint and null until the first paint.
     */
    public Rectangle rect = null;
}
