/*
 * Tests ProgressBar's worker thread and its painting. One test runs the bar on its own thread and
 * checks that the thread keeps going until the progress reaches 100. The other paints the bar into
 * fresh images and probes pixels for the fill colour. It covers the percent fill, the marker drawn
 * when progressType is 0, and how the anchor moves the bar.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class ProgressBarTest
{
	private ProgressBar bar;
	
	@Before
	public void setUp() throws Exception
	{
		HeadlessMidlet.start();
		bar = new ProgressBar(100, 50, "Loading", 333, 1);
	}
	
	@Test
	public void runEndsOnceTheProgressReaches100() throws Exception
	{
		Thread thread = new Thread(bar);
		thread.start();
		Thread.sleep(600);
		assertTrue(thread.isAlive());
		
		bar.setProgress(100, null);
		// The join is capped at a second, so a run that never ends fails the assertion instead of
		// hanging the test.
		thread.join(1000);
		assertFalse(thread.isAlive());
	}
	
	private static boolean filled(Image image, int x, int y)
	{
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Matches the bar's fill colour, ignoring alpha.
		return (rgb[0] & 0xFFFFFF) == 0x17A9E7;
	}
	
	@Test
	public void fillsTheBarByPercentOrDrawsTheMarker() throws Exception
	{
		// Centred on x 60, the bar runs from x 15 to 105; its middle row is y.
		bar.setAlignment(Graphics.HCENTER);
		bar.setPosition(60, 0);
		bar.setProgress(50, null);
		int y = 10 + Resources.defaultFont().getHeight() * 3 / 2;
		
		Image image = Image.createImage(130, 60);
		bar.paint(image.getGraphics());
		// At 50% the fill ends near x 60, half of 15 to 105, so x 40 is filled and x 70 is not.
		assertTrue(filled(image, 40, y));
		assertFalse(filled(image, 70, y));
		
		// With progressType 0 the bar draws a marker near its left end instead of a percent fill.
		bar.progressType = 0;
		image = Image.createImage(130, 60);
		bar.paint(image.getGraphics());
		assertTrue(filled(image, 20, y));
		assertFalse(filled(image, 40, y));
		
		// Anchored top left at x 10, the bar and its marker are in the same place.
		bar.setAlignment(Graphics.TOP | Graphics.LEFT);
		bar.setPosition(10, 0);
		image = Image.createImage(130, 60);
		bar.paint(image.getGraphics());
		// A 100-wide bar centred on x 60 also spans x 10 to 110, so the marker lands on x 20
		// again.
		assertTrue(filled(image, 20, y));
	}
}
