import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameCanvasTest
{
	private static void type(GameCanvas canvas, String keys)
	{
		for (int i = 0; i < keys.length(); i++)
			canvas.keyPressed(keys.charAt(i));
	}
	
	@Test
	public void typesMovesDeletesAndEndsTheEntry() throws Exception
	{
		HeadlessMidlet.start();
		GameCanvas canvas = Main.canvas;
		TextEditor editor = canvas.textEditor;
		
		type(canvas, "ab1");
		assertEquals("ab1", editor.text.toString());
		
		// The right soft key deletes the character left of the caret.
		canvas.keyPressed(canvas.getKeyCode(Canvas.LEFT));
		canvas.keyPressed(-7);
		assertEquals("a1", editor.text.toString());
		
		// A full box keeps six characters: the seventh overwrites the sixth.
		canvas.keyPressed(-6);
		canvas.keyPressed(-6);
		type(canvas, "abcdefg");
		assertEquals("abcdeg", editor.text.toString());
		
		// The left soft key ends the edit, and again starts a fresh one.
		canvas.keyPressed(-6);
		assertFalse(editor.active);
		canvas.keyPressed(-6);
		assertTrue(editor.active);
		assertEquals("", editor.text.toString());
	}
	
	@Test
	public void placesAnEditorBeforeItIsOpened() throws Exception
	{
		HeadlessMidlet.start();
		new TextEditor(100, 20, 0, 0).setTopLeft(0, 10);
	}
}
