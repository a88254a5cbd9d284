/*
 * Loading panel that paints a label with animated trailing dots above a bar, which is either
 * filled by percentage or shows a fixed-size marker. Text metrics are measured once per label
 * through setFontMode and reused by the constructor's size check and by paint. run cycles
 * animFrame through 0..3 until percent reaches 100 or more, and paint draws that many dots. Drawn
 * positions combine left/top with the offsets from setAlignment.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class ProgressBar implements Runnable
{

	private int left, top;
	public int progressType;
	
	private int width, height, style, fontMode;
	private int markerWidth, markerX;
	private int alignment, offsetX, offsetY;
	
	private int textColor = 0xFF000000, borderColor = 0xFF000000, fillColor = 0x0017A9E7;
	
	private Font font;
	private BitmapFont bitmapFont;
	
	
	/**
	 * Volatile so the loop in run sees values written by setProgress from another thread.
	 */
	private volatile int percent;
	private int animFrame, textWidth, ellipsisWidth, dotWidth, textHeight;
	private long lastFrameTime;
	private StringBuffer text;
	
	private int padding = 5;
	 	
	public ProgressBar(int width, int height, String label, int interval, int progressType)
	{
		this.width = width;
		this.height = height;
		this.progressType = progressType;
		
		style = 1;
		text = new StringBuffer(label);
		
		// Metrics must exist before the size check below, which reads textWidth, ellipsisWidth and
		// textHeight.
		setFontMode(1);
		setAlignment( Graphics.TOP | Graphics.LEFT);
		
		// Grows the panel to fit the label plus three dots across, and two text rows with padding
		// down. Example: textWidth 60, ellipsisWidth 12 and padding 5 need width 82; textHeight 14
		// needs height 15 + 28 = 43.
		if (width < textWidth + ellipsisWidth + (padding << 1) || height < 3 * padding + (2 * textHeight))
		{
			this.width = Math.max(width, textWidth + ellipsisWidth + (padding << 1));
			this.height = Math.max(height, 3 * padding + (2 * textHeight));
			
			// Width and height may have changed, so the alignment offsets and marker position are
			// recomputed from them.
			setAlignment(alignment);
			setPosition(left, top);
		}
		
		markerWidth = width/6;
	}
	
	private void setFontMode(int fontMode)
	{
		this.fontMode = fontMode;
		// Mode 1 measures with the platform default font; any other mode builds a BitmapFont with
		// spacing -1 and measures with that.
		if (fontMode == 1 )
		{
			font = Resources.defaultFont();
			textWidth = font.stringWidth(text.toString());
			ellipsisWidth = font.stringWidth("...");
			dotWidth = font.stringWidth(".");
			textHeight = font.getHeight();
			return;
		}
		
		bitmapFont = new BitmapFont(Resources.GLYPH_SHEET, Resources.bitmapFontIndex(), -1);
		textWidth = bitmapFont.measureText(text.toString());
		ellipsisWidth = bitmapFont.measureText("...");
		dotWidth = bitmapFont.measureText(".");		
		textHeight = bitmapFont.getCharHeight();
	}
	
	public final void setPosition(int x, int y)
	{
		left = x;
		top = y;
		
		// Marker centre is half a marker in from the bar's left edge, after the alignment offset.
		markerX = left + offsetX + padding + markerWidth / 2;		
	}
	
	public final void setAlignment(int anchor)
	{
		offsetX = 0;
		offsetY = 0;
		if ( (anchor & Graphics.HCENTER) != 0 )
		{
			// Offsets turn the anchor point into the top-left corner: HCENTER shifts left by half
			// the width, RIGHT by the full width, and likewise vertically.
			offsetX = -(width >> 1);
		}
		else if ( (anchor & Graphics.RIGHT) != 0 )
		{
			offsetX = -width;
		}
		if ( (anchor & Graphics.VCENTER) != 0 )
		{
			offsetY = -(height >> 1);
		}
		else if ( (anchor & Graphics.BOTTOM) != 0 )
		{
			offsetY = -height;
		}
		
		alignment = anchor;
	}
	
	public final boolean setProgress(int percent, String label)
	{
		
		if (label != null)
		{
			text.delete(0, text.length());
			text = new StringBuffer(label);
			// The new label is remeasured so the centring in paint uses its width.
			if (style == 1) setFontMode(fontMode);
	    }		
		
		this.percent = percent;
		
		
		// Always returns false.
		return false;
	}	
	
	public final void paint(Graphics g)
	{
		switch (style)
		{
			case 1:
			{
				g.setColor(0xFFFFFFFF);
				g.fillRect(left+1, top+1, width-1, height-1);
								
				g.setFont(font);
				
				g.setColor(textColor);	
				// Centres the label plus room for three dots inside the panel; the dots are drawn
				// after the label, one per animFrame step.
				int x = (width - textWidth - ellipsisWidth)/2;
				drawText(g, text.toString(), left+offsetX+x, top+offsetY+padding, 0, fontMode);
				
				x += textWidth;
				for (int i=0; i < animFrame; i++)
				{
					drawText(g, ".", left+offsetX+x+i*dotWidth, top+offsetY+padding, 0, fontMode);
				}
				
				int barWidth = width - (padding << 1);
				int barHeight = textHeight;
				int barX = left+offsetX +padding;
				// The bar sits below the label row, with one padding above the text and one
				// between text and bar, and it is one text height tall.
				int barY = top+offsetY+(padding << 1)+textHeight;
				
				g.setColor(borderColor);
				g.drawRect(barX, barY, barWidth, barHeight);
				
				if (progressType == 1)
				{
					g.setColor(fillColor);
					// Fill width is proportional to percent inside a 2-pixel inset; barWidth 100
					// at 50 percent gives 97*50/100 = 48 pixels.
					g.fillRect(barX+2, barY+2, (barWidth-3) * percent / 100, barHeight-3);
				}
				else
				{
					g.setColor(fillColor);
					g.fillRect(markerX-markerWidth/2, barY+2, markerWidth, barHeight-3);
				}
								
				
				break;
			}
				
			case 2:
			{
				final Sprite loading = null;
				
				int offsetX = width - loading.getWidth() >> 1;
				int offsetY = height - loading.getHeight() >> 1;
									
				loading.setPosition(left+this.offsetX+offsetX, top+this.offsetY+offsetY);
    			loading.paint(g);
    
    			g.setColor(borderColor);
    			g.drawRect(left+this.offsetX+offsetX-1, top+this.offsetY+offsetY-1, loading.getWidth()+1, loading.getHeight()+1);
    			
    			int x = percent * loading.getWidth() / 100;
    
    			g.setColor(fillColor);
    			g.fillRect(left+this.offsetX+offsetX+x, top+this.offsetY+offsetY, loading.getWidth() - x, loading.getHeight());
    			
    			drawText(g, text.toString(), (loading.getX() + (loading.getWidth() >> 1)), loading.getY() + (loading.getHeight() >> 1), Graphics.HCENTER | Graphics.VCENTER, 2 );
    			
    			break;
			}
		}
	
	}	
	
	private void drawText(Graphics g, String s, int x, int y, int anchor, int fontMode)
	{
	    // Mode 2 draws with the bitmap font, and mode 1 uses the system font 2 pixels lower; other
	    // modes draw nothing.
	    if (fontMode == 2 )
	    {
	    	bitmapFont.drawString(g, s, x, y, anchor);
	        return;
	    }
	    
	    if (fontMode == 1 )
	    {	        
	        g.setFont(font);
	        g.drawString(s, x, y + 2 , anchor);
	        return;
	    }        
	}
	
	public final void run()
	{
		
		while (percent < 100 )
		{
			if (System.currentTimeMillis() - lastFrameTime > 333 )
			{
				// Advances the dot count about every 333 ms, wrapping from 3 back to 0.
				animFrame++; animFrame %= 4;
				lastFrameTime = System.currentTimeMillis();
			}
			
		}
	}
	

}
