/*
 * JFrame that sets SystemImage.img as its window icon when constructed.
 */
package hz.model;

import javax.swing.JFrame;

public class HzFrame extends JFrame
{

    public HzFrame() {
            super();
            this.setIconImage(SystemImage.img);
    }
}
