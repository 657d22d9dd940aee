/*
 * Renders a horizontal progress bar into its own off-screen image, filling a blue part in
 * proportion to position over duration. setDuration and setPosition supply the numbers, draw
 * renders them, and callers place the image at x and y. When draw shows the bar full while a
 * MainScreen is current, it also updates Player.state, or stops playback and sends key 100 to the
 * current function.
 */
package unnamed;

import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.Frame;
import com.nttdocomo.ui.Graphics;
import com.nttdocomo.ui.Image;

public class ProgressBar{

    public long duration = 0;

    public int height;
    public int width;
    public Image image;
    private  boolean modified;
    public int x;
    public int y;
    /**
     * position and duration are both divided by this before the ratio is taken, so amounts below
     * one timeScale count as zero.
     */
    public  int timeScale=1000;
    public long position ;

    public ProgressBar(int width, int height) {
        x=0;
        y=0;
        modified = false;
        this.height = height;
        this.width = width;
        image = Image.createImage(width, height);
        Logger.log(Logger.UI, "new ProgressBar()");

    }

    public void setDuration(long duration){
        modified = true;
        this.duration = duration;
        Logger.log(Logger.UI, "progressBar.setDuration("+duration+")");
    }


    public void draw(){
        Graphics g = image.getGraphics();
        g.lock();

        int w = width-1;
        int h = height-1;
        // With position 30000, duration 60000 and width 100, timePos is 30, totalTime is 60 and
        // the fill is 100*30/60 = 50 pixels wide. A duration below one timeScale gives totalTime
        // 0, which becomes 1/1, so the bar draws full instead of dividing by zero.
        int timePos = (int) (position / timeScale);
        int totalTime = (int) (duration / timeScale);

        if(totalTime==0){totalTime=1; timePos=1;}

        g.setColor(Graphics.getColorOfName(8));
        g.fillRect(0, 0, w, h);
        g.drawRect(0, 0, w, h);

        g.setColor(Graphics.getColorOfName(Graphics.BLUE));
        g.fillRect(1, 1,  width * timePos / totalTime, h*2-1);
        g.fillRect(1, 1,  0, h*2-1);



        g.setColor(Graphics.getColorOfName(8));
        g.drawLine(1,1,w*2,1);
        g.drawLine(1,h-1,w*2,h-1);

        g.setColor(Graphics.getColorOfName(Graphics.BLACK));
        g.drawRect(1,0,w*3,0);
        g.drawRect(0,1,0,h*3);
        g.drawRect(w,1,w,h*3);
        g.drawLine(1,h,w*2,h);


        g.setPixel(0,0);
        g.setPixel(0,h);
        g.setPixel(w,0);
        g.setPixel(w,h);


        g.unlock(true);

        Frame currentFrame= Display.getCurrent();

        if(currentFrame!=null && currentFrame instanceof MainScreen){
            // the bar is full
            if ((width * timePos / totalTime) == width){
                // State 3 becomes 1 without stopping anything. In other states, playback is
                // stopped only when clipDuration exceeds 1000.
                if(Player.state == 3){
                    Player.state = 1;
                }else if(LogicEngine.getInstance().clipDuration > 1000){
                    VideoEditorController.reachedEnd = true;
                    Player.state = 0;

                    LogicEngine.mediaProcessor.stop();
                    LogicEngine.getInstance().getCurrentFunction().handleKey(100);
                    AudioDubbingState.screen.resetProgressViews();
                    Logger.log(Logger.MEDIAPROCESSOR,"stop()");
                }

            }
        }
    }

    /**
     * Moves the bar to (60, 240), zeroes position and redraws. If duration is below one timeScale,
     * the redraw shows a full bar and can run the end handling.
     */
    public void reset(){
        modified = false;
        if(!modified){
            x = 60;
            y = 240;
            position = 0;
        }
        draw();

        Logger.log(Logger.COMMON, "ProgressBar.reset(DONE!)");

    }

    public Image getImage() {
        return image;
    }

    public void setX(int x) {
        modified = true;
        this.x = x;
    }

    public void setY(int y) {
        modified = true;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Clamps the value into 0..duration, so setDuration should be called first. With duration
     * 5000, the value 7000 is stored as 5000 and -1 as 0.
     */
    public void setPosition(long position){
        modified = true;
        if(position < 0){
            this.position = 0;
        }else if(position > duration){
            this.position = duration;
        } else{
            this.position = position;
        }

    }
}
