import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Shared sprites, fonts, screen size and settings. Sheet N is the image /N.png, cut into frames of
 * one size, left to right.
 */
public final class Resources
{
	public static final int GLYPH_SHEET = 13;
	private static final int SYMBOL_SHEET = 14;
	public static final int HINT_SHEET = 15;
	
	// Frame width and height of each sheet, from GLYPH_SHEET on.
	private static final int[][] frameSizes = { {7, 12}, {7, 12}, {30, 12} };
	
	// The symbol sheet's frames, in order: the printable characters that the glyph sheet lacks.
	private static final String symbols = "[\\]^_`{|}~";
	
	public static int screenWidth, screenHeight;
	
	public static Sprite hintSprite;
	
	public static int soundVolume;
	public static boolean vibration;
	
	public static Sprite createSprite(int index)
	{
		Image image;
		try
		{
			image = Image.createImage("/" + index + ".png");
		}
		catch (IOException e)
		{
			throw new RuntimeException(e.toString());
		}
		int[] size = frameSizes[index - GLYPH_SHEET];
		return new Sprite(image, size[0], size[1]);
	}
	
	public static int mapGlyph(int ch)
	{
		return symbols.indexOf(ch);
	}
	
	public static int bitmapFontIndex()
	{
		return SYMBOL_SHEET;
	}
	
	public static Font defaultFont()
	{
		return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	}
}
