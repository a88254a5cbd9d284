/*
 * Checks TextWrapper.wrap with the bitmap font. Widths are given as a count of "A" widths, so each
 * case reads in characters.
 */
import static org.junit.Assert.assertArrayEquals;

import org.junit.Before;
import org.junit.Test;

public class TextWrapperTest
{
	private BitmapFont font;
	
	@Before
	public void setUp() throws Exception
	{
		HeadlessMidlet.start();
		font = new BitmapFont(Resources.GLYPH_SHEET, Resources.bitmapFontIndex(), 0);
	}
	
	private String[] wrap(String text, int characters)
	{
		return TextWrapper.wrap(text, characters * font.measureText("A"), font);
	}
	
	@Test
	public void breaksAfterTheLastSpaceThatFitsOrInsideALongWord()
	{
		// Eight characters fit "HELLO WO", so the line breaks after the space. The ten letters
		// with no space are cut every four.
		assertArrayEquals(new String[] {"HELLO ", "WORLD"}, wrap("HELLO WORLD", 8));
		assertArrayEquals(new String[] {"ABCD", "EFGH", "IJ"}, wrap("ABCDEFGHIJ", 4));
	}
	
	@Test
	public void keepsNewlinesAndGivesAnEmptyTextOneLine()
	{
		assertArrayEquals(new String[] {"AB\n", "C"}, wrap("AB\nC", 8));
		// The wrap loop runs once even on empty text, which gives one empty line.
		assertArrayEquals(new String[] {""}, wrap("", 8));
	}
}
