package unnamed;

import com.nttdocomo.io.ConnectionException;
import com.nttdocomo.ui.Graphics;
import com.nttdocomo.ui.Image;
import com.nttdocomo.ui.MediaImage;
import com.nttdocomo.ui.MediaManager;
import com.nttdocomo.ui.MediaResource;
import com.nttdocomo.ui.UIException;

public class ReelGrid {
    private static byte cellOffsets[][] = { 
            { 18, 4 }, // "top"
            { 4, 19 }, // "left"
            { 34, 19 }, // "right"
            { 18, 35 }, // "bottom"
            { 18, 19 } // "center"
    };

    private static MediaImage uiMainImage = MediaManager
            .getImage("resource:///ui_main.gif");
    private static MediaImage miData;

    /**
     * Offscreen image used for double-buffering
     */
    private static Image backBuffer;

    /**
     * Image used as background for Controller element
     */
    private static Image controllerUi;

    /**
     * Image strip with one frame per element value
     */
    private static Image imConsData;

    /**
     * Background color used by the grid
     */
    private int bgColor = 0;

    private Graphics graphics;

    /**
     * Number of values an element can take
     */
    private static int numValues;

    /**
     * Current value shown in each cell of the grid
     */
    private int[] deltas = new int[5];

    /**
     * Width of transformation element of the grid
     */
    private int elementWidth;

    /**
     * Height of transformation element of the grid
     */
    private int elementHeight;

    /**
     * Pattern data table: each row holds two bit masks
     * <ul>
     * <li>first - flags for the values that are shown</li>
     * <li>second - flags for the cells that are used</li>
     * </ul>
     */
    private int[][] transformations;

    /**
     * Index of the current pattern
     */
    private int patternIndex;

    public int x;

    public int y;

    /**
     * Controller constructor
     * 
     * @param filePath string representation of the path to the element data .gif image
     * @param trnsTable data table of transformations for the elements of the grid
     * @param maxVal number of values for each element
     * @throws Exception if the element image is narrower than maxVal
     */
    public ReelGrid(String filePath, int[][] trnsTable, int maxVal)
            throws Exception {
        numValues = maxVal;
        this.transformations = trnsTable;

        miData = MediaManager.getImage(filePath);
        try {
            ((MediaResource) miData).use();
        } catch (ConnectionException e) {
            Logger.log(Logger.ERROR, "Controller incons use failed with "
                    + e);
        }
        try {
            imConsData = miData.getImage();
        } catch (UIException e) {
            imConsData = Image.createImage(maxVal, 1);
            Logger.log(Logger.ERROR, "Controller incons use failed with "
                    + e);
        }
        graphics = backBuffer.getGraphics();
        elementWidth = imConsData.getWidth() / maxVal;
        if (elementWidth == 0) {
            throw new Exception("incorrect maxElementSize!");
        }
        elementHeight = imConsData.getHeight();
    }

    public int getStateIndex() {
        return patternIndex;
    }

    public void setStateIndex(int patternIndex) {
        this.patternIndex = patternIndex;
    }

    /**
     * Update background image and draw to the screen
     */
    public void draw() {
        Graphics gc = backBuffer.getGraphics();
        gc.lock();
        gc.setColor(bgColor);
        gc.fillRect(0, 0, backBuffer.getWidth(), backBuffer.getHeight());
        gc.drawImage(controllerUi, 0, 0);
        int count = 0;
        for (int i = 0; i < numValues; i++) {
            if ((transformations[patternIndex][0] & (1 << i)) != 0) {
                // select cell
                while ((transformations[patternIndex][1] & (1 << count)) == 0) {
                    // advance to next cell
                    count++;
                }
                drawElement(4 - count, numValues - i - 1);
                deltas[4 - count] = numValues - i - 1;
                count++;
            }
        }
        gc.unlock(true);
    }

    private int getPosition(int pos) {
        if ((transformations[patternIndex][1] & (1 << (4 - pos))) != 0) {
            return deltas[pos];
        }
        return -1;
    }

    /**
     * Advance the element at the specified position
     * 
     * @param pos position to advance
     */
    public void advance(int pos) {
        int delta = getPosition(pos);
        if (delta != -1 && delta + 1 < numValues) {
            drawElement(pos, delta + 1);
        }
    }

    /**
     * Un-advance the element at the specified position
     * 
     * @param pos position to advance
     */
    public void retreat(int pos) {
        int delta = getPosition(pos);
        if (delta > 0) {
            drawElement(pos, delta - 1);
        }
    }

    private void drawElement(int index, int value) {
        if (index < 0 || index >= 5) {
            return;
        }
        graphics.setClip(cellOffsets[index][0], cellOffsets[index][1],
                elementWidth, elementHeight);
        graphics.drawImage(imConsData, cellOffsets[index][0] - value
                * elementWidth, cellOffsets[index][1]);
        deltas[index] = value;
    }

    public Image getBackBuffer() {
        return backBuffer;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * @return the x position
     */
    public int getX() {
        return x;
    }

    /**
     * @return the y position
     */
    public int getY() {
        return y;
    }

    static {
        try {
            ((MediaResource) uiMainImage).use();
        } catch (ConnectionException e) {
            Logger.log(Logger.COMMON,
                    "Controller.miUIControl.use(): " + e.getMessage());
        }

        try {
            backBuffer = Image.createImage(uiMainImage.getWidth(), uiMainImage
                    .getHeight());
            controllerUi = uiMainImage.getImage();
        } catch (Exception err) {
            Logger.log(Logger.COMMON, "Cannot create Controller image "
                    + err.getMessage());

            backBuffer = Image.createImage(50, 50);
            controllerUi = Image.createImage(1, 1);
        }
    }
}
