/*
 * Draws text one character at a time from sprite-sheet frames with a fixed per-character step.
 * Letters are upper-cased, codes from space to 'Z' index the glyph sheet directly, and other
 * characters go through Resources.mapGlyph to the symbol sheet. Anything unmapped, or beyond a
 * sheet's frame count, falls back to glyph frame 10. measureText and drawString use the same step,
 * so anchor offsets computed from the measured width line up with what is painted.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class BitmapFont
{

	
	private int charHeight, advance;
	public int spacing;
	
	
	/**
	 * Built from Resources.GLYPH_SHEET by the field initializer, which runs before the constructor
	 * body, so charHeight and advance can be read from it there.
	 */
	private Sprite glyphSprite = Resources.createSprite(Resources.GLYPH_SHEET);
	private Sprite symbolSprite;
	
	
	public BitmapFont(int glyphSheet, int symbolSheet, int spacing)
	{
		if (symbolSheet >= 0)
			symbolSprite = Resources.createSprite(symbolSheet);
		
		this.spacing = spacing;
		
		charHeight = glyphSprite.getHeight();
		// advance is one frame width plus spacing; a negative spacing such as -1 packs glyphs one
		// pixel tighter.
		advance = glyphSprite.getWidth() + spacing;
	}
	
	public final int measureText(String s)
	{
	    return measureRange(0, s.length());
	}    
	
	public final int measureRange(int first, int last)
	{
	    // Each character counts advance + spacing, the same step drawString moves x by; with an
	    // 8-pixel frame and spacing 0, three characters measure 24.
	    return (last - first) * (advance + spacing);
	}
	
	public final int getAdvance()
	{
		return advance;
	}
	
	public final int getCharHeight()
	{
		return charHeight;
	}    
	
	public final void drawString(Graphics g, String s, int x, int y, int anchor)
	{   
		int textWidth = measureText(s);
		
		// BASELINE is treated as the bottom of the glyph cell, so y moves up by the full char
		// height; TOP, or no vertical flag, leaves y as given.
		if ( (anchor & Graphics.TOP) == 0 )
		{
			if ( (anchor & Graphics.VCENTER) != 0 ) 		    	
		    	y -= charHeight >> 1;
			else if ( (anchor & Graphics.BASELINE) != 0 ) 
		        y -= charHeight;
		}

		if ( (anchor & Graphics.LEFT) == 0 )
		{
		    if ( (anchor & Graphics.HCENTER) != 0 )
		    	x -= textWidth >> 1;
		    else if ( (anchor & Graphics.RIGHT) != 0 )
		    	x -= textWidth;		    
		}
	    
	    for (int i=0; i < s.length(); ++i)
	    {
	    	Sprite font = null;
	    	
	    	int ch = s.charAt(i);       
	        // Folding lower case by 32 maps 'b' (98) to 'B' (66), which then becomes frame 34
	        // below.
	        if (ch >= 'a' && ch <= 'z') ch -= 32;
	        
	        int offsetY = 0;
	        
	        if (ch >= ' ' && ch <= 'Z') { ch -= 32; font = glyphSprite ; }
	        else 
	        {
	        	ch = Resources.mapGlyph(ch) ;
	        	
	        	if (ch < 0)
	        	{
	        		ch = 10;
	                font = glyphSprite;
	        	}
	        	else
	        	{
	        		font = symbolSprite;
	        		// Symbol glyphs are drawn one pixel higher than letters.
	        		offsetY = -1;
	        	}
	        }
	        	        
	        if (ch < 0 || ch >= font.getFrameSequenceLength() )
	        { 
	        	ch = 10;
	        	font = glyphSprite;
	        }
	        
	        
	        font.setFrame(ch);
	        font.setPosition(x, y + offsetY);
	        font.paint(g);
	        
	        x += advance + spacing;
	    }
	}   
}
