/*
 * Fixed-width AWT canvas that word-wraps a message and paints it with configurable alignment.
 * setText splits the text on spaces, breaks at each '|', and wraps any word that would pass the
 * width inside the margins. It caches the lines, font metrics and line height, and paint only
 * reads that cache, so setText must run first; the constructor ensures this. One size object
 * serves as minimum, preferred and maximum size, and setText rewrites its height.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.StringTokenizer;
import java.util.Vector;

/** A Canvas that displays a string split across multiple lines
 */
public class MessageCanvas extends Canvas {
    public Insets margins = new Insets(10,10,10,10);
    // 1 centers, 2 aligns right or bottom, anything else left or top
    public int horizontalAlign, verticalAlign;
    
    /**
     * The width stays 560, but setText replaces the height, so all three reported sizes follow the
     * line count.
     */
    public Dimension size = new Dimension(560,120);
    public String text;
    public Vector lines;
    public int lineCount;
    public FontMetrics fontMetrics;
    public int lineHeight;

    public final void paint(Graphics g) {
        // Drawing uses the same font key that setText measured, so the wrapped widths match what
        // is painted.
        g.setFont(AppletRegistry.getFont("cinderella.dialog.font"));
          
        int startY;
        
        for (int i=0; i<lineCount; i++) {
          String line = (String)lines.elementAt(i);
          int lineWidth = fontMetrics.stringWidth(line);
          // Centered example: height 120 with 2 lines of 20 px gives (120-40)/2+2+ascent =
          // 42+ascent as the first baseline.
          startY =  (verticalAlign==1) ? 
               (size.height-lineCount*lineHeight)/2+2+fontMetrics.getAscent() :
               (verticalAlign==2) ?
               size.height-margins.bottom-fontMetrics.getDescent()-(lineCount-1)*lineHeight :
               margins.top+fontMetrics.getAscent();
               
          int startX;
             
          // Every alignment offset within the width inside the margins is then shifted by
          // margins.left.
          startX = (horizontalAlign==1) ?
                  (size.width-margins.left-margins.right-lineWidth)/2 :
                  (horizontalAlign==2) ?
                  size.width-margins.left-margins.right-lineWidth :                  
                  0;
          
          startX += margins.left;
          
          g.drawString(line, startX, startY+i*lineHeight);
       }       
    }
    
    public final Dimension getMaximumSize() {
       return size;
    }
    
    public final Dimension getMinimumSize() {
       return size;
    }
    
    public final Dimension getPreferredSize() {
       return size;
    }

    public final void setText(String text) {

        this.text = text;

        // A copy is taken so that narrowing it to the usable text width leaves size untouched.
        Dimension canvasSize = size.getSize();
        
        canvasSize.width -= margins.left+margins.right;

        fontMetrics= Toolkit.getDefaultToolkit().getFontMetrics(
                   AppletRegistry.getFont("cinderella.dialog.font"));

        StringTokenizer st;              
        StringBuffer currentLine = null;

        // Both delimiters come back as tokens: '|' ends a line and spaces are dropped, so runs of
        // spaces collapse to one.
        st = new StringTokenizer(this.text, " |", true);

        lines = new Vector(5);

        while (st.hasMoreTokens()) {
            String token = st.nextToken();

            if (token.equals("|")) {
                // A '|' with no pending words, as in "a||b", adds an empty line.
                if (currentLine != null) {
                  lines.addElement(currentLine.toString());
                } else lines.addElement("");
                currentLine = null;
            } else {
                if (!token.equals(" ")) {
                    // A word starts a new line when none is open, or when appending it with a
                    // space would pass the width; a single word wider than the area still gets its
                    // own line, uncut.
                    if (currentLine == null ||
                (fontMetrics.stringWidth(currentLine.toString()+" "+token) >
                canvasSize.width)) {

                        if (currentLine != null) {
                            lines.addElement(currentLine.toString());
                        }
                        currentLine = new StringBuffer(80);
                    } else currentLine.append(" ");

                    currentLine.append(token);
                }
            }                

        }

        if (currentLine!=null) lines.addElement(currentLine.toString());
        lineCount = lines.size();
        lineHeight = fontMetrics.getAscent()+fontMetrics.getDescent()+4;

        // The height reserves one line beyond the text: 3 lines of 20 px give (3+1)*20 = 80.
        size.height = lineHeight*(lineCount+1);
    }
    
   /**
    * constructs a message with text.
    */
    public MessageCanvas(String text) {
        setText(text);
        setBackground(new Color(0xC0,0xC0,0xC0));
        setForeground(Color.black);
    }
}
