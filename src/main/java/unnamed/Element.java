/*
 * Base for drawable construction items bound to a geometry element. Subclasses supply recalc and
 * paintElement. The hit tests, snap count, mouse hooks and extra draw layers do nothing by
 * default, and hitTest and hitTestWithModifier both reduce to hitTestBasic. paint and paintLayers
 * are final, so callers reach paintElement and drawBackground through them.
 */
package unnamed;

import de.telnetec.geometry.PGElement;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.PopupMenu;

public abstract class Element {
   public boolean visible=true;
   public PGElement element;
   public Construction construction;

   public PopupMenu createPopupMenu() {
     
      // The menu title has the form name=Type(args), built from the element and its defining
      // construction, so element.definition must be non-null.
      StringBuffer sb = new StringBuffer(20);

      sb.append( element.name );
      sb.append( "=" );
      sb.append( element.definition.getTypeName() );
      sb.append("(");
      sb.append( element.definition.getArgumentString() );
      sb.append(")");
      
      PopupMenu menu = new PopupMenu( sb.toString() );
      menu.add( new ElementMenuItem(element) );
      menu.add( new VisibilityMenu(element));
      
      return menu;            
   }
   
   public void onMousePressed(int mx, int my) {
    
   };
   
   public void onMouseReleased(int mx, int my) {
    
   };
   
   public abstract void recalc();
   
   public int getSnapCount() {
      return 0;
   }
   
   public boolean hitTestWithModifier(int mx, int my, boolean mod) {
      return hitTestBasic(mx, my);
   }
   
   public boolean hitTest(int mx, int my) {
      return hitTestBasic(mx, my);
   }
       
   public boolean hitsRegion(int mx, int my) {
      return false;
   }    
   
   public boolean hitTestBasic(int mx, int my) {
      return false;
   }
         
   public final void paintLayers(Graphics g) {
      drawBackground(g);
   }
   
   public void drawBackground(Graphics g) {
   
   }
   
   public final void paint(Graphics g) {
      paintElement(g);
   }

   public abstract void paintElement(Graphics g);
   
   public void drawForeground(Graphics g) {
      
   }

   public void drawSelection(Graphics g) {
      
   }
   
   /**
    * The element's colour, as opaque as its visibility (0 to 9).
    */
   public Color color() {
      Color c = element.appearance.color;
      // Alpha maps visibility onto 0-255 with integer division: visibility 5 gives 5*255/9 = 141,
      // 9 gives 255, and 0 gives a fully transparent colour.
      return new Color(c.getRed(), c.getGreen(), c.getBlue(), element.appearance.visibility * 255 / 9);
   }

   /**
    * Draws the element's name, when it has one, at x, y.
    */
   public void label(Graphics g, int x, int y) {
      if (element.name != null)
         g.drawString(element.name, x, y);
   }
}
