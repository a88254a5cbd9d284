import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The MIDlet's screen: a loading bar while the sprites and the text editor load, then the editor.
 */
public class GameCanvas extends Canvas implements Runnable
{
	private ProgressBar progressBar;
	
	// Set once loading has ended and the editor is open.
	volatile TextEditor textEditor;
	
	public GameCanvas()
	{
		setFullScreenMode(true);
		Resources.screenWidth = getWidth();
		Resources.screenHeight = getHeight();
		
		int width = Resources.screenWidth * 3 / 4, height = Resources.screenHeight / 4;
		progressBar = new ProgressBar(width, height, "Loading", 333, 1);
		progressBar.setPosition((Resources.screenWidth - width) >> 1, (Resources.screenHeight - height) >> 1);
		new Thread(progressBar).start();
		
		new Thread(this).start();
	}
	
	public void run()
	{
		Resources.hintSprite = Resources.createSprite(Resources.HINT_SHEET);
		progressBar.setProgress(50, null);
		
		TextEditor editor = new TextEditor(Resources.screenWidth - 1, Resources.screenHeight / 4, 0, 0);
		progressBar.setProgress(100, null);
		
		editor.open();
		editor.setTopLeft(0, (Resources.screenHeight - editor.boxHeight) >> 1);
		textEditor = editor;
		
		while (true)
		{
			editor.update();
			repaint();
			try
			{
				Thread.sleep(50);
			}
			catch (InterruptedException e)
			{
			}
		}
	}
	
	protected void paint(Graphics g)
	{
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		
		if (textEditor == null) progressBar.paint(g);
		else textEditor.paint(g);
	}
	
	protected void keyPressed(int keyCode)
	{
		if (textEditor == null) return;
		
		int action = getGameAction(keyCode);
		if (action == LEFT) textEditor.handleKey(18);
		else if (action == RIGHT) textEditor.handleKey(16);
		// The right soft key deletes, or exits on an empty box.
		else if (keyCode == -7)
		{
			if (textEditor.text.length() > 0) textEditor.handleKey(20);
			else Main.main.exitMidlet();
		}
		// The left soft key ends an edit that has text, and starts a fresh one on an ended edit.
		else if (keyCode == -6)
		{
			if (!textEditor.active) textEditor.open();
			else if (textEditor.text.length() > 0) textEditor.active = false;
		}
		else textEditor.handleKey(keyCode);
		
		repaint();
	}
	
	public void refresh()
	{
		repaint();
	}
}
