import org.microemu.app.Headless;

/**
 * Starts the MIDlet once for the whole test run, in this JVM, as MicroEmulator's Headless starts
 * it from the test JAD, and waits until its screen has loaded.
 */
final class HeadlessMidlet
{
	private static boolean started;
	
	static synchronized void start() throws Exception
	{
		if (!started)
		{
			String jad = HeadlessMidlet.class.getResource("/test.jad").getFile();
			Headless.main(new String[] {"--appclassloader", "system", "Main", "--propertiesjad", jad});
			started = true;
		}
		long until = System.currentTimeMillis() + 10000;
		while (Main.canvas == null || Main.canvas.textEditor == null)
		{
			if (System.currentTimeMillis() > until) throw new IllegalStateException("the MIDlet did not load");
			Thread.sleep(10);
		}
	}
}
