/*
 * Checks BitmapFont's drawing and measuring by drawing text into a 60 by 30 image and probing
 * single pixels. Each test first starts the headless MIDlet, then gets a fresh font built from the
 * glyph and symbol sheets and a blank image.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class BitmapFontTest
{
	private BitmapFont font;
	private Image image;
	
	@Before
	public void setUp() throws Exception
	{
		HeadlessMidlet.start();
		font = new BitmapFont(Resources.GLYPH_SHEET, Resources.bitmapFontIndex(), 0);
		image = Image.createImage(60, 30);
	}
	
	/**
	 * Reads one pixel and counts it as black when its low 24 bits are zero, so alpha is ignored.
	 */
	private boolean black(int x, int y)
	{
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return (rgb[0] & 0xFFFFFF) == 0;
	}
	
	@Test
	public void drawsASymbolOnePixelAboveAGlyph()
	{
		font.drawString(image.getGraphics(), "a_", 10, 10, Graphics.TOP | Graphics.LEFT);
		// 'a' is a glyph frame 7 wide and 12 high, '_' a symbol frame beside it, one pixel higher.
		assertTrue(black(10, 10) && black(16, 21));
		// The glyph covers only rows 10 to 21, so rows 9 and 22 stay clear.
		assertFalse(black(10, 9) || black(10, 22));
		// The symbol starts at x 17, which is 10 plus the 7-pixel glyph, and spans rows 9 to 20.
		assertTrue(black(17, 9) && black(23, 20));
		assertFalse(black(17, 21) || black(24, 15));
	}
	
	@Test
	public void fallsBackToAGlyphForACharacterWithoutAFrame()
	{
		// The test expects this character to paint a full 7 by 12 glyph frame at the anchor, not
		// the one-pixel-higher symbol placement.
		font.drawString(image.getGraphics(), "\u00e9", 10, 10, Graphics.TOP | Graphics.LEFT);
		assertTrue(black(10, 10) && black(16, 21));
		assertFalse(black(10, 9) || black(17, 10));
	}
	
	@Test
	public void measuresAndAnchorsTheText()
	{
		assertEquals(3 * (font.getAdvance() + font.spacing), font.measureText("ABC"));
		
		// Centred on x 40, the 21 pixels of "ABC" run from 40 - 21 / 2 = 30 to 50.
		font.drawString(image.getGraphics(), "ABC", 40, 0, Graphics.TOP | Graphics.HCENTER);
		assertTrue(black(30, 0) && black(50, 0));
		assertFalse(black(29, 0) || black(51, 0));
		
		// Right-anchored at x 40, the text ends at x 39 and starts 21 pixels earlier, at x 19.
		font.drawString(image.getGraphics(), "ABC", 40, 15, Graphics.TOP | Graphics.RIGHT);
		assertTrue(black(19, 15) && black(39, 15));
		assertFalse(black(18, 15) || black(40, 15));
	}
}
