/*
 * MIDlet entry point that reads tuning values from application properties and shows the single
 * shared GameCanvas. The static display, main and canvas are set on the first startApp only.
 * Property reading and the setCurrent/refresh pair run on every start, including resumes after
 * pauseApp.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet {
	
	public static String version="1.13.8";
	
	private boolean initialized=false;
	
	public static Display display;
	
	public static Main main;
	
	public static GameCanvas canvas;
	
	public static boolean SHOW_LINK=false;
	public static String MORE_GAMES_URL;
	
	public void startApp() {
		
		String info = null;
		if ( (info = getAppProperty("MIDlet-Version")) != null )
			version = info;		
				
		if ((info = getAppProperty("Sound-Volume-Percentage")) != null)
		{
			try {
				int volume = Integer.parseInt( info.toLowerCase() );
				
				// Volume is clamped to 10..90; a value that fails to parse sets 50, and an absent
				// property leaves Resources.soundVolume unchanged.
				if (volume <= 10) volume = 10;
					else
						if (volume >= 90) volume = 90;
				Resources.soundVolume = volume; 
			}
			catch (Exception e) {
				Resources.soundVolume = 50;
				e.printStackTrace();
			}			
		}		
		
		if ((info = getAppProperty("Vibration")) != null)
			Resources.vibration = ( info.toLowerCase().compareTo("on") == 0 ); 
		
		if ( !initialized )
		{
			main = this;
			try {
				if ( (info = getAppProperty("UNITYGAMECATALOGURL")) != null )
				{
					SHOW_LINK = true;
					MORE_GAMES_URL = info;
				}
			}
			catch (Exception e) {
				SHOW_LINK = false;
			}
			
			display = Display.getDisplay(this);
			canvas = new GameCanvas();
			initialized=true;
		}
		
		display.setCurrent(canvas);
		canvas.refresh();
	}
	
	public void pauseApp() {
		canvas.refresh();
	}
	
	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}
	
	public void exitMidlet()
	{
		destroyApp(true);
	}

}
