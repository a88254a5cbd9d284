import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Splits a text into lines no wider than a width. The lines joined are the text: a line breaks
 * after the last space that fits, inside a word longer than a line, or after a '\n', which stays
 * at its end. An empty text gives one empty line.
 */
public final class TextWrapper
{
	public static String[] wrap(String text, int width, Font font)
	{
		return wrap(text, width, font, null);
	}
	
	public static String[] wrap(String text, int width, BitmapFont font)
	{
		return wrap(text, width, null, font);
	}
	
	private static String[] wrap(String text, int width, Font font, BitmapFont bitmapFont)
	{
		Vector lines = new Vector();
		int start = 0;
		do
		{
			int end = start, lastSpace = -1;
			while (end < text.length() && text.charAt(end) != '\n'
				&& measure(text, start, end + 1, font, bitmapFont) <= width)
			{
				if (text.charAt(end) == ' ') lastSpace = end;
				end++;
			}
			
			if (end < text.length())
			{
				if (text.charAt(end) == '\n') end++;
				else if (lastSpace >= 0) end = lastSpace + 1;
				// A character wider than the line still takes one line of its own.
				else if (end == start) end++;
			}
			
			lines.addElement(text.substring(start, end));
			start = end;
		}
		while (start < text.length());
		
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
	
	private static int measure(String text, int start, int end, Font font, BitmapFont bitmapFont)
	{
		if (font != null) return font.substringWidth(text, start, end - start);
		return bitmapFont.measureRange(start, end);
	}
}
