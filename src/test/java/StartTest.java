/*
 * Checks the version, sound and vibration settings and the link flag and address that the MIDlet
 * read from the test JAD. It also checks that calling startApp again, as on a resume, keeps the
 * same canvas.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest
{
	@Test
	public void readsTheJadAndKeepsTheCanvasOnResume() throws Exception
	{
		HeadlessMidlet.start();
		assertEquals("2.0.1", Main.version);
		assertEquals(90, Resources.soundVolume);
		assertTrue(Resources.vibration);
		assertTrue(Main.SHOW_LINK);
		assertEquals("http://localhost/games", Main.MORE_GAMES_URL);
		
		GameCanvas canvas = Main.canvas;
		Main.main.startApp();
		assertSame(canvas, Main.canvas);
	}
}
