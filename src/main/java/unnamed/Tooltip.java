/*
 * Lightweight AWT component that paints a text in an outlined, coloured box. The font and metrics
 * are static and load once with the class. getPreferredSize measures the current text, so text
 * must be set before layout or painting.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;

/**
  Display a tooltip.
*/
public class Tooltip extends Component {

   public String text;
   public static final Font font = AppletRegistry.getFont("cinderella.tooltip.font");
   public static final FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
   public static final int ascent = metrics.getMaxAscent();
   public static final int descent = metrics.getMaxDescent();
   public final Color bgcolor = AppletRegistry.getColor("cinderella.tooltip.color", new Color(0xFF,0xF4,0xA8));
   public Dimension size = new Dimension(100, 10);

   
   public Tooltip() {
   }

   public final Dimension getPreferredSize() {
      // Five pixels of padding on each side of the text, matching the x of 5 used in paint.
      size.width = metrics.stringWidth(text)+10;
      size.height = descent + ascent + 8;
      return size;
   }

   public final void update(Graphics g) {
      paint(g);
   }
   
   public final void paint(Graphics g) {
      Dimension size = getSize();
      int h = size.height;
      int w = size.width;
        
      g.setFont(font);

        g.setColor(bgcolor);
        // The fill and the outline both stop one pixel short, so the border fits inside the
        // bounds.
        g.fillRect(0, 0, w-1, h-1);

      g.setColor(Color.black);
        g.drawRect(0, 0, w-1, h-1);
    
        g.drawString(text, 5, ascent+4);      
   }
   
   public final void setText(String text) {
      this.text = text;
      invalidate();
      this.repaint();
   }
}
