/*
 * Canvas that draws the editor's bottom panel: a reel-style control strip, a text label, time and
 * size info, and a progress bar with trim markers. These are composed in a back buffer and copied
 * below row 176. The first paint after a counter reset also fills the top video area. Every paint
 * redraws the panel while KeyDispatcher reports ready and no menu is open. Setters pass trim
 * points, times, sizes and label text to the widgets, and key events go to KeyDispatcher.
 */
package unnamed;

import com.nttdocomo.io.ConnectionException;
import com.nttdocomo.ui.Canvas;
import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.Font;
import com.nttdocomo.ui.Graphics;
import com.nttdocomo.ui.Image;
import com.nttdocomo.ui.MediaImage;
import com.nttdocomo.ui.MediaManager;
import com.nttdocomo.ui.MediaResource;

public class MainScreen extends Canvas{

	private static Image clockImage;
	public static int frameCount = 0;
	public int [][]controlPatterns =
	{
		{34954, 31},
		{10378, 31},
		{33322, 31},
		{ 8746, 31},
		{   10, 31}
	};

	/**
	 * Chooses what paintControls does to videoControl: 1 draws it, 2 retreats it, 3 advances it
	 * once and then drops to 0. controllerKey is the argument for retreat and advance.
	 */
	private byte controllerMode = 1, controllerKey;

	public ReelGrid videoControl;
	public EditProgressBar progressBar;
	public ClipExtractTextInfo textInfo;
	public VolumeIndicator volumeIndicator;

	public TextInfo textLabel;
	private Image backBuffer;

	/**
	 * Static, so it counts paints across all instances; only the first paint after resetCounter
	 * fills the top area.
	 */
	private static int paintCount=0;

	static {

		// Loaded once per class. If use() fails, only a log line is written and getImage is still
		// called.
		MediaImage tickerImage = MediaManager.getImage("resource:///clock.gif");
		try{
			((MediaResource) tickerImage).use();
		} catch (ConnectionException e){
			Logger.log(Logger.COMMON, "clock.gif error!");
		}
		clockImage = tickerImage.getImage();
	}

	public MainScreen() {
		super();

		// Any failure is printed and swallowed, leaving later widgets null. The progress bar reads
		// the clip duration only here, so later changes go through setProgressDuration.
		try
		{
			videoControl = new ReelGrid("resource:///ui_video.gif", controlPatterns, 16);
			videoControl.setX(5);
			videoControl.setY(200);
			// progress bar position on screen
			progressBar = new EditProgressBar(LogicEngine.getInstance().getClipDuration(), 160, 14);
			progressBar.setX(60);

			progressBar.setY(240);

			textInfo = new ClipExtractTextInfo();
			textInfo.formatTime(60);
			textInfo.setY(220);

			textLabel = new TextInfo("");
			textLabel.setX(60);
			textLabel.setY(200);

			volumeIndicator = new VolumeIndicator("resource:///boll0.gif", "resource:///boll1.gif", 180, 95);

			Logger.log(Logger.UI, "new MainScreen(" + this + ")");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Draws straight onto the canvas rather than the back buffer: a box exactly the text width vc
	 * and height hc, centered on screen, then the text, the clock image offset to its left, and an
	 * outline.
	 */
	public void paintPleaseWaitMessage() {
		Logger.log(Logger.UI, "MainScreen.paintPleaseWaitMessage()");
		Graphics g = getGraphics();

		g.setColor(Graphics.getColorOfName(15));
		int lineX = 0, lineY = 0, xOff = 0, yOff = 0;
		Font font = Font.getFont(1879049216);
		int vc = font.stringWidth(UiStrings.pleaseWait);
		int hc = font.getHeight();
		int xPos = (Display.getWidth() - vc) / 2;
		int yPos = (Display.getHeight() - hc) / 2;
		g.fillRect(xPos, yPos, vc, hc);

		g.setFont(Font.getFont(1879049216));
		g.setColor(0x00FFFFFF);
		g.drawString(UiStrings.pleaseWait, xPos + clockImage.getWidth() - 14, yPos + hc - 1);
		g.drawImage(clockImage, xPos - 17, yPos - 2);
		g.drawRect(xPos, yPos, vc, hc);
		System.gc();
	}

		public void paint (Graphics g){

			paintCount++;
			// True only on the first paint after resetCounter.
			if (paintCount<2)
			{
			Logger.log(Logger.COMMON, "MainScreen.paint()");		// will be invoked only once at start
			backBuffer = Image.createImage(Display.getWidth(), Display.getHeight());
			Graphics gb = backBuffer.getGraphics();
			gb.setColor(0xFF002805);
			gb.fillRect(0,0, PlayerView.screenWidth, 176);				// video display surface
			g.drawImage(backBuffer, 0, 0);
			}

				// The panel is skipped while a menu is open or before KeyDispatcher is ready.
				if(!KeyDispatcher.menuOpen && KeyDispatcher.ready) {
					paintControls(g);
				}

		}

		/**
		 * Painted directly onto the canvas at a fixed spot, outside the back buffer.
		 */
		public void paintVolumeIndicator(){
				Graphics g = getGraphics();
				volumeIndicator.paint();
				g.drawImage(volumeIndicator.getImage(), 60, 196);
		}

		public void paintControls( Graphics g) {

			Logger.log(Logger.COMMON, "MainScreen.paintControls()");

			// A fresh buffer on every call, so only the panel drawn here reaches the screen
			// through the clip below.
			backBuffer = Image.createImage(Display.getWidth(), Display.getHeight());
			Graphics gb = backBuffer.getGraphics();

			if (controllerMode == 1) {
						videoControl.draw();
				}else if (controllerMode == 2){
						videoControl.retreat(controllerKey);
					}else if (controllerMode == 3){
						videoControl.advance(controllerKey);
						controllerMode = 0;
						}
			// fill info panel
			gb.setColor(Graphics.getColorOfName(Graphics.BLACK));
			// Height works out to Display.getHeight() - 175, covering everything from row 176
			// down.
			gb.fillRect(0, 176, Display.getWidth(), Display.getHeight()-195 + 20);						// 176 - screen hight

			int xPos = 0, yPos = 0;

			xPos = videoControl.getX();
			yPos = videoControl.getY();
			gb.drawImage(videoControl.getBackBuffer(), xPos, yPos);

			xPos = textLabel.getX();
			yPos = textLabel.getY();
			textLabel.paint();
			gb.drawImage(textLabel.getImage(), xPos, yPos);


			xPos = textInfo.getX();
			yPos = textInfo.getY();
			textInfo.paint();
			gb.drawImage(textInfo.getImage(), xPos, yPos);


			xPos = progressBar.getX();
			yPos = progressBar.getY();
			progressBar.draw();
			gb.drawImage(progressBar.getImage(), xPos, yPos);

			// The clip matches the filled panel, so the video area above row 176 is left
			// untouched.
			g.setClip(0, 176, Display.getWidth(), Display.getHeight()-195 + 20);
			g.drawImage( backBuffer, 0, 0);

		}

		public void setControllerState(byte mode, byte key){
		Logger.log(Logger.UI, "mainScreen.setControllerState(mode =" + mode + ", key=" + key + ")");
			controllerMode = mode;
			controllerKey = key;
		}

		/**
		 * Mode 0 means only markers are drawn. The end is stored only when right is non-negative
		 * and after left, otherwise the previous end marker stays.
		 */
		public void setTrimPoints(long left, long right){
		Logger.log(Logger.UI, "mainScreen.setTrimPoints(left =" + left  + ", right=" + right  + ")");

			progressBar.setTrimStart(left);
			if ( right >= 0 && right > left ) progressBar.setTrimEnd(right);
			progressBar.setMode(0);

		}

		public void clearTrimPoints(){
		Logger.log(Logger.UI, "mainScreen.clearTrimPoints()");

			// Stops the media processor when Player.state is non-zero, then sets both markers to
			// -1, which EditProgressBar does not draw.
			if (Player.state != 0)LogicEngine.mediaProcessor.stop();
			progressBar.setTrimStart(-1);
			progressBar.setTrimEnd(-1);
			progressBar.setMode(0);
			this.resetProgressViews();
		Logger.log(Logger.UI, "mainScreen.clearTrimPoints(DONE!)");
		}

		public void resetProgressViews(){
			progressBar.reset();
			textInfo.reset();
		}

		public void setProgressPosition(long position){
		Logger.log(Logger.UI, "MainScreen.setProgressState()");

			progressBar.setPosition(position);
		}

		public void setProgressDuration(long duration){
		Logger.log(Logger.UI, "mainScreen.setProgressDuration(duration=" + duration + ")");

			progressBar.setDuration(duration);
		}

		public void setTextInfoWithSize(long playTime, int playTimeSize, long restTime, int restTimeSize){
		Logger.log(Logger.UI, "MainScreen.setTextInfoWithSize()");

			textInfo.updateWithSize(playTime, playTimeSize, restTime, restTimeSize);
		}

		public void setTextInfo(long playTime, long restTime){
		Logger.log(Logger.UI, "mainScreen.setTextInfo(curPos=" + playTime  + ", duration=" + restTime  + ")");

			textInfo.update(playTime, restTime);
		}

		public void setTextInfoSize(long playTimeSize, int restTimeSize){
		Logger.log(Logger.UI, "mainScreen.setTextInfo(curPos=" + playTimeSize  + ", size=" + restTimeSize  + ")");

			textInfo.updateWithLength(playTimeSize, restTimeSize);
		}

		public void setTextLabelInfo(String s){
		Logger.log(Logger.UI, "mainScreen.setTextLabelInfo(" + s  + ")");

			textLabel.setText(s);
		}

		public void setTextLabelColor(int color){
		Logger.log(Logger.UI, "mainScreen.setTextLabelColor(color=" + color  + ")");

			textLabel.setColor(color);
		}

		/**
		 * Returns true only when the state index actually changed, so the caller can repaint just
		 * then.
		 */
		public boolean updateVideoControl(int controllerState){

			if (videoControl.getStateIndex() != controllerState){
					videoControl.setStateIndex(controllerState);
					return true;
					}
			return false;
		}

		/**
		 * Event types 0 and 1 are forwarded with their type; any other type is ignored.
		 */
		public void processEvent(int type, int arg){

			switch (type){
					case 0:
						KeyDispatcher.dispatchKey(arg, type);
						break;
					case 1:
						KeyDispatcher.dispatchKey(arg, type);
						break;
					default:
						;
				}
		}


		/**
		 * The next paint will fill the top video area again.
		 */
		static public void resetCounter(){
		Logger.log(Logger.COMMON, "MainScreen.resetCounter()");
				paintCount = 0;
				}



}
