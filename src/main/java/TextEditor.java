/*
 * On-screen entry box for short text, up to maxLength (6) characters, drawn with the bitmap font.
 * open resets the buffer and activates the editor. handleKey edits text at the cursor and calls
 * refreshLines, which rebuilds the remaining-count label and the wrapped lines and then calls
 * updateCursor to place the caret and scroll. update must be called regularly to blink the caret
 * and expire an idle key. paint draws either the inactive caption box or the full-width active
 * panel with header tabs, counter, text rows, caret and hint sprites. cursor is the index of the
 * last character before the caret, and -1 means the caret sits before the first character.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextEditor
{
	private int left, top, width, height;                
	public boolean active;
	
	/**
	 * A lower-case key name is accepted only if it appears in this set.
	 */
	private static String charset = " 0.,?!1abc2def3ghi4jkl5mno6pqrs7tuv8wxyz9";	
	/**
	 * Per-key letter groups for a phone keypad, indexed by keyIndex in refreshLines.
	 */
	private static StringBuffer[] keyLabels = {        
        new StringBuffer(" 0"),
        new StringBuffer(".,?!1"),
        new StringBuffer("ABC2"),
        new StringBuffer("DEF3"),
        new StringBuffer("GHI4"),
        new StringBuffer("JKL5"),
        new StringBuffer("MNO6"),
        new StringBuffer("PQRS7"),
        new StringBuffer("TUV8"),
        new StringBuffer("WXYZ9")
    };
	private static StringBuffer[] activeKeyLabels = keyLabels;
	
	public StringBuffer text;
	private StringBuffer caption;
	private int cursor, maxLength;
	private String[] lines = new String[0];
	private String counterText;
	
	private int borderColor=0xE3AF48, highlightColor=0xFFFF0000;
	private int textColor=0xFF000000;
	private Font font;
	private BitmapFont bitmapFont;
	private int charHeight, charWidth;
	private int padding, offsetX, offsetY;
	
	private int alignment, fontMode, contentWidth, contentHeight;
	
	private int pressedKey;
	private int keyIndex;
	private String lastKeyLabel;
	
	private long lastBlinkTime;

	private int screenWidth;
	public int boxHeight;
	private int boxTop, scrollOffset, selectedIndex, firstLine, visibleLines;
	private boolean cursorVisible, hasPendingInput;
	private int cursorX, cursorY;
	private static int sharedCount = 0;  

	private int margin;
	
	private boolean pendingUpdate;
	private long lastInputTime;
	
	public TextEditor(int w, int h, int x, int y)
	{
	    width=w; 
	    height=h;	    
	    
	        
	    maxLength = 6;
	    
	    fontMode = 2 ;

	    bitmapFont = new BitmapFont(Resources.GLYPH_SHEET, Resources.bitmapFontIndex(), 0);

	    charHeight = bitmapFont.getCharHeight();
	    charWidth = bitmapFont.getAdvance();
	    
	    padding = 3;
	    	    
	    contentHeight = charHeight + 2;	    
	    // Room for maxLength characters, at least 20 pixels, plus padding on both sides, but never
	    // wider than the box minus its padding; charWidth 8 gives 48 + 6 = 54.
	    contentWidth = Math.min( Math.max(20, charWidth * maxLength) + (padding << 1), width - (padding << 1) );
	    	    
	    margin = 3;
	    screenWidth = Resources.screenWidth;
	        
	    switch (fontMode)
	    {
	        case 1:
	        	// Allows four rows plus one row for each full line the maximum text can fill. In
	        	// mode 2 with screen width 176 and charWidth 8, a line holds (176-12)/8 = 20
	        	// characters and 6/20 is 0, so the box is four char heights, capped at screen
	        	// height minus margin.
	        	boxHeight = Math.min(Resources.screenHeight - margin, charHeight * (4 + maxLength/((screenWidth-12)/(charWidth/2))));
	            break;
	        case 2:	            
	        	boxHeight = Math.min(Resources.screenHeight - margin, charHeight * (4 + maxLength/((screenWidth-12)/charWidth)));
	            break;
	    }  	    
	    
	    sharedCount = 0;
	    scrollOffset = 0;
	    // Centres the box vertically on the screen.
	    boxTop = (Resources.screenHeight - boxHeight) >> 1;	    
	    
	    // Two char heights are reserved for the header and spacing; boxHeight 40 and charHeight 10
	    // leave two text rows.
	    visibleLines = (boxHeight - 2 * charHeight) / charHeight;
	} 
	
	public final void update()
	{
		if (!active) return;
		
		// After 1.5 seconds without input, any pending key state is dropped.
		if ((pressedKey >= 0 || keyIndex >= 0) && System.currentTimeMillis() - lastInputTime > 1500)
		{
			keyIndex = -100;
			pressedKey = -1;
			hasPendingInput = false;
		}		
		
        if (System.currentTimeMillis() - lastBlinkTime > 333 )
        {
            cursorVisible = !cursorVisible;
            lastBlinkTime = System.currentTimeMillis(); 
        }	       
	}
	
	public final void paint(Graphics g)
	{
		if ( !active )
		{
			g.setColor(borderColor);
			g.drawRect(left, top, width, height);
			g.setColor(highlightColor);		
			drawText(g, caption.toString(), left+offsetX+padding, top+offsetY+(contentHeight-charHeight)/2, Graphics.LEFT|Graphics.TOP, fontMode);
			g.setColor(0xFF000000);	
			return;
		}
		
		
		
		int hintFrame;
		
		// Header tabs are one and a half char heights tall and six characters wide at each top
		// corner, ending at the header divider line.
		int cornerHeight = (charHeight << 1) * 3/4;
		int cornerWidth = charWidth * 6;
		
		g.setColor(borderColor);
		g.fillRect(left, boxTop+(charHeight << 1) * 3/4 - cornerHeight, cornerWidth, cornerHeight);
		g.fillRect(left+screenWidth-cornerWidth, boxTop+(charHeight << 1) * 3/4 - cornerHeight, cornerWidth, cornerHeight);
						
		// Screens with fewer than 16384 pixels (128x128) fill and border the whole box including
		// the header strip; larger screens fill only the part below the header, so the corner tabs
		// stand out on their own.
		if (Resources.screenWidth * Resources.screenHeight < 16384)
		{
			g.setColor(0xFBE6AA);
			g.fillRect(left, boxTop, screenWidth, boxHeight);
		
			g.setColor(borderColor);			
			g.drawRect(left, boxTop, screenWidth-1, boxHeight-1);
		
			g.drawLine(left, boxTop+(charHeight << 1) * 3/4, screenWidth-1, boxTop+(charHeight << 1) * 3/4);
		}
		else
		{	    	    
		    
			g.setColor(0xFBE6AA);
			g.fillRect(left, boxTop+(charHeight << 1) * 3/4, screenWidth, boxHeight - (charHeight << 1) * 3/4);
		
			g.setColor(borderColor);			
			g.drawRect(left, boxTop+(charHeight << 1) * 3/4, screenWidth-1, boxHeight-1 - (charHeight << 1) * 3/4);
		
		}
			    
	    drawText(g, counterText, left+screenWidth-6, boxTop+(charHeight >> 2), Graphics.TOP|Graphics.RIGHT, fontMode);
	    	    
	    for (int i=firstLine; i < lines.length && i < visibleLines; i++)
	        drawText(g, lines[i], left+6, boxTop+5 + ((7 + (i - firstLine << 2)) * charHeight/4), Graphics.LEFT|Graphics.TOP, fontMode);
	    
	    if (cursorVisible) 
	    {
	        g.setColor(0xFF000000);
	        g.drawLine(cursorX, cursorY + 4, cursorX, cursorY + charHeight + 3);
	    }
	         
	    
	    // Hints are drawn outside the box, so the clip is opened to the full screen first.
	    g.setClip(0, 0, Resources.screenWidth, Resources.screenHeight);
	    
	    // The right hint shows frame 4 when there is text and frame 2 when the buffer is empty;
	    // the left hint, frame 0, appears only when there is text.
	    hintFrame = (text.length() > 0) ? 4 : 2;
	    
	    if (text.length() > 0)
	    {	    	
	        Resources.hintSprite.setFrame(0);
	        
	        Resources.hintSprite.setPosition(1, Resources.screenHeight - Resources.hintSprite.getHeight() - 1);
	        Resources.hintSprite.paint(g);		
	    }
	    
	    Resources.hintSprite.setFrame(hintFrame);
	    
	    Resources.hintSprite.setPosition(Resources.screenWidth - Resources.hintSprite.getWidth() - 1, Resources.screenHeight - Resources.hintSprite.getHeight() - 1);
	    Resources.hintSprite.paint(g);
	}
	
	public final void handleKey(int code)
	{
		switch (code)
	    {
	        case 16: 
	        	// Moves the caret right, but never past the last character.
	        	cursor = Math.min(text.length() - 1, cursor + 1); 
	        	updateCursor();
	            break;

	        case 18: 
	        	// Moves the caret left, down to -1, the position before the first character.
	        	cursor = Math.max(-1, cursor - 1); 
	        	updateCursor();
	            break;
	                        
	        case 20:
	        
	            // Deletes the character before the caret and moves the caret back one.
	            if (cursor >= 0 && cursor < text.length())
	            {
	                text.deleteCharAt(cursor);
	                cursor --;
	                refreshLines();
	                
	                pressedKey = -1;
	            }        
	            
	            break;
	                                         
	        default:
	        
	            try {
	                String keyName = null;	                
	                if ( (keyName = Main.canvas.getKeyName(code)) != null)
	                {
	                       keyName = keyName.toLowerCase();
	                       
	                       // A single-character key name from the charset, with key code 32..127,
	                       // is entered. While the buffer is full it overwrites the character
	                       // before the caret instead of inserting, and does nothing when the
	                       // caret is at the start.
	                       if (keyName.length() == 1 &&
	                           code >= 32 && code <= 127 &&                           
	                           charset.indexOf(keyName) >= 0
)
	                       {
	                               if (text.length() < maxLength)
	                               {
	                                   cursor++;
	                                   text.insert(cursor, keyName.charAt(0) );
	                               }
	                               else if (cursor >= 0)
	                               {
	                                   text.setCharAt(cursor, keyName.charAt(0));
	                               }	                               	                               
	                       }
	                       else if (keyName.length() > 1) 
	                       {
	                    	   // Names containing "space" but not "back" enter a space with the
	                    	   // same insert-or-overwrite rule; names such as "backspace", or
	                    	   // names starting with a backspace character, delete like code 20.
	                    	   if (keyName .indexOf("space") >= 0 && keyName.indexOf("back") < 0)
	                    	   {
		                    	   if (text.length() < maxLength)
		                           {
		                               cursor++;
		                               text.insert(cursor, " " );
		                           }
		                           else if (cursor >= 0)
		                           {

		                               text.setCharAt(cursor, ' ');
		                           }
	                    	   }
	                    	   else if ((keyName.indexOf("space") >= 0 || keyName.charAt(0) == '\b' ) && cursor >= 0 && cursor < text.length())
	                    	   {
				               text.deleteCharAt(cursor);
				               cursor --;
				               refreshLines();				                
				               pressedKey = -1;	                    		   
	                    	   }
	                       }	                       
	                }
	                   
	                refreshLines();
	                
	            } catch (Exception e) {
	            	e.printStackTrace();
	            }
	    }
		
		// Keeps keyIndex negative, so refreshLines skips the key label lookup.
		keyIndex = -100;
	}
	
	public final void setTopLeft(int x, int y)
	{
	    // left is set to 0 whatever x is, and the box top follows y.
	    left = 0;
	    top = y;            
	    boxTop = y;
	    updateCursor();
	}
	
	public final void setSize(int w, int h)
	{
		width = w;
		height = h;
		
	    contentWidth = Math.min( Math.max(20, charWidth * maxLength) + (padding << 1), width - (padding << 1) );
	    	    
        int anchor = alignment;
        
        // If the anchor has none of these flags, the previous offsets stay.
        if ((anchor & Graphics.LEFT) != 0) 
            offsetX = padding;
        else if ((anchor & Graphics.HCENTER) != 0) 
            offsetX = (width - contentWidth) >> 1;            
        else if ((anchor & Graphics.RIGHT) != 0) 
            offsetX = width - contentWidth - padding;

        if ((anchor & Graphics.TOP) != 0) 
        	offsetY = padding;
        else if ((anchor & Graphics.VCENTER) != 0) 
            offsetY = (height - contentHeight) >> 1;            
        else if ((anchor & Graphics.BASELINE) != 0) 
            offsetY = height - contentHeight - padding;
	}
	
	private void drawText(Graphics g, String s, int x, int y, int anchor, int fontMode)
	{
	    if (fontMode == 2)
	    {
	    	bitmapFont.drawString(g, s, x, y, anchor);
	        return;
	    }
	        
	    
	    	g.setColor(textColor);
	        g.setFont(font);
	        // System font text is moved down by the font's descent.
	        g.drawString(s, x, y + font.getHeight() - font.getBaselinePosition(), anchor);
	}
	
    private void refreshLines() {
    	    
        // The counter reads the remaining count, a colon, then the maximum; 2 characters of 6 give
        // "4:6".
        counterText = (new StringBuffer().append(maxLength - text.length())).append(":").append(maxLength).toString();
        
        lines = null;
             
        
        
        switch (fontMode) 
        {
	        case 1:
	            lines = TextWrapper.wrap(text.toString(), screenWidth - 12, font);
	            break;
	            
	        case 2:
	            lines = TextWrapper.wrap(text.toString(), screenWidth - 12, bitmapFont );
	            break;
	    }
        
        // Runs only when keyIndex names a valid key group; handleKey and open set it to -100.
        if (keyIndex >= 0) lastKeyLabel = (activeKeyLabels[keyIndex]).toString();
        
        updateCursor();
    } 
    
    
    private void updateCursor()
    {        
        int offset = 0;
        cursorX = 0; cursorY = 0;
        
        int shift = 0;
        if (fontMode == 1 && font != null) shift = font.getHeight() - font.getBaselinePosition();
                
        for (int i=0; i < lines.length; i++)
        {
            // Finds the wrapped line that holds the cursor index by adding up line lengths in
            // offset.
            if (offset + lines[i].length() > cursor)
            {
            	// If the cursor's character is a newline, the caret goes to the start of the next
            	// line.
            	if (cursor-offset > 0 && lines[i].length() > cursor-offset && lines[i].charAt(cursor-offset) == '\n')
            	{
            		cursorX = 6 + ((fontMode == 2 ) ? 1 : 0);
            		++i;
            	}
            	else
            	{
            	
                int p = cursor - offset;                
                // Width is measured up to and including the cursor character, so the caret lands
                // after it. With cursor 2 on the first line and an 8-pixel advance, cursorX is 6 +
                // 24 + 1 = 31 in bitmap mode; cursor -1 gives 7.
                int size = Math.min(p + 1, lines[i].length());
                                                
                char[] chars = lines[i].toCharArray();
                
                cursorX = 6 +
                	((fontMode == 1) ? font.charsWidth(chars, 0, size) : ((fontMode == 2 ) ? bitmapFont.measureRange(0, size) : -1)) +
                		((fontMode == 2 ) ? 1 : 0);
            	
            	}    
                
                firstLine = Math.max(0, i-visibleLines+1);
                // Uses the same row formula as paint, plus half the content padding and any font
                // descent shift.
                cursorY = boxTop + (7 + (i - firstLine << 2)) * charHeight/4 + (contentHeight-charHeight)/2+shift;
                
                
                return;
            }

            // If no line reaches the cursor index, cursorX and cursorY stay 0.
            offset += lines[i].length();
        }	    
    }
    
	public final void open() 
	{	
	    
	    keyIndex = -100;
	    selectedIndex = -1;
		// Creates the text and caption buffers that handleKey and paint read.
		text = new StringBuffer("");
		cursor = -1;
				
		pendingUpdate = false;
	    active = true;
	    	    
	    hasPendingInput = false;
	    	    
	    counterText = (new StringBuffer().append(maxLength).append("/").append(maxLength)).toString();
	    
	    caption = new StringBuffer("");
	    	    
	    refreshLines();	    
	}	
}
