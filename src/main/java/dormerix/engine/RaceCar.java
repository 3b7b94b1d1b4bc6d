/*
 * Builds one of twelve drawable cars, chosen by carIndex 0 to 11, each wrapping its own CarEngine,
 * and draws it through the Camera transform. loadCar creates and initialises the engine and loads
 * the sprites and texture-space layout; an index outside 0 to 11 loads no sprites. reset then
 * starts the engine. Each update converts elapsed milliseconds to seconds, adds the engine's
 * returned progress to distance, picks a wheel sprite frame from that progress, and ends the race
 * once distance from the start reaches RaceScene.maxDistance. Input calls (setThrottle, shift,
 * fireNitro) are passed to the engine only in the phase where they apply.
 */
package dormerix.engine;

import dormerix.view.Camera;
import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ImageRenderer;

public final class RaceCar {

    /**
     * Created fresh by each loadCar, so loadCar must run before any getter, update or draw.
     */
    CarEngine engine;
    /**
     * World x position. draw subtracts Camera.cameraX from it to place the car on screen.
     */
    float distance;
    /**
     * Finish progress is measured from this value, not from zero.
     */
    private float startDistance;
    private float laneY;
    /**
     * Counted up in update and cleared in reset, while getElapsedMillis reports the engine's own
     * timer instead.
     */
    private int elapsedMillis;
    // 1: body is drawn behind the wheels, 0: body is drawn over them
    private int layerMode;

    /**
     * Wheel arrays hold three frames, indexed by wheelFrame.
     */
    private GameImage bodySprite;
    private GameImage[] rearWheelSprites;
    private GameImage[] frontWheelSprites;

    /**
     * Size of the car texture in pixels; draw scales all layout values below by 0.8.
     */
    private float textureWidth;
    private float textureHeight;
    /**
     * Wheel positions are the top-left corner of each wheel's box in texture pixels; draw adds
     * half the wheel size to reach the box centre.
     */
    private float rearWheelX;
    private float rearWheelY;
    private float rearWheelSize;
    private float frontWheelX;
    private float frontWheelY;
    private float frontWheelSize;
    private float bodyX;
    private float bodyY;
    /**
     * Sprite frame 0 to 2, chosen in update from how far the car moved this frame.
     */
    private int wheelFrame;
    /**
     * Grows in update in proportion to the distance moved divided by the wheel size.
     */
    private float frontWheelAngle;
    private float rearWheelAngle;

    /**
     * isRival also sets gearbox.active, so shift() only acts on a car loaded with isRival false.
     * The engine is initialised before any tuning reaches it, so its gearbox boostTime comes from
     * a gripScale of 0.
     */
    public final void loadCar(int carIndex, float startDist, float laneYPos, boolean isRival) {
        this.engine = new CarEngine();
        this.engine.init();
        this.engine.isRival = isRival;
        this.engine.gearbox.active = isRival;

        // Every branch has the same shape: three rear and three front wheel frames, a 512x256
        // texture, wheel boxes in texture pixels, and a layerMode.
        if (carIndex == 0) {
            this.bodySprite = ImageLoader.load("/gameplay/cars/car1/body.png");
            this.rearWheelSprites = new GameImage[3];
            this.rearWheelSprites[0] = ImageLoader.load("/gameplay/cars/car1/wheel_1.png");
            this.rearWheelSprites[1] = ImageLoader.load("/gameplay/cars/car1/wheel_2.png");
            this.rearWheelSprites[2] = ImageLoader.load("/gameplay/cars/car1/wheel_3.png");
            this.frontWheelSprites = new GameImage[3];
            this.frontWheelSprites[0] = ImageLoader.load("/gameplay/cars/car1/wheel_1.png");
            this.frontWheelSprites[1] = ImageLoader.load("/gameplay/cars/car1/wheel_2.png");
            this.frontWheelSprites[2] = ImageLoader.load("/gameplay/cars/car1/wheel_3.png");
            this.textureWidth = 512.0F;
            this.textureHeight = 256.0F;
            this.frontWheelSize = 64.0F;
            this.frontWheelX = 103.0F;
            this.frontWheelY = 172.0F;
            this.rearWheelSize = 64.0F;
            this.rearWheelX = 359.0F;
            this.rearWheelY = 172.0F;
            this.bodyX = 17.0F;
            this.bodyY = 208.0F;
            this.layerMode = 0;
        } else if (carIndex == 1) {
            this.bodySprite = ImageLoader.load("/gameplay/cars/car2/body.png");
            this.rearWheelSprites = new GameImage[3];
            this.rearWheelSprites[0] = ImageLoader.load("/gameplay/cars/car2/wheel_1.png");
            this.rearWheelSprites[1] = ImageLoader.load("/gameplay/cars/car2/wheel_2.png");
            this.rearWheelSprites[2] = ImageLoader.load("/gameplay/cars/car2/wheel_3.png");
            this.frontWheelSprites = new GameImage[3];
            this.frontWheelSprites[0] = ImageLoader.load("/gameplay/cars/car2/wheel_1.png");
            this.frontWheelSprites[1] = ImageLoader.load("/gameplay/cars/car2/wheel_2.png");
            this.frontWheelSprites[2] = ImageLoader.load("/gameplay/cars/car2/wheel_3.png");
            this.textureWidth = 512.0F;
            this.textureHeight = 256.0F;
            this.frontWheelSize = 74.0F;
            this.frontWheelX = 80.0F;
            this.frontWheelY = 162.0F;
            this.rearWheelSize = 74.0F;
            this.rearWheelX = 386.0F;
            this.rearWheelY = 162.0F;
            this.bodyX = -5.0F;
            this.bodyY = 213.0F;
            this.layerMode = 0;
        } else if (carIndex == 2) {
            this.bodySprite = ImageLoader.load("/gameplay/cars/car3/body.png");
            this.rearWheelSprites = new GameImage[3];
            this.rearWheelSprites[0] = ImageLoader.load("/gameplay/cars/car3/wheel_1.png");
            this.rearWheelSprites[1] = ImageLoader.load("/gameplay/cars/car3/wheel_2.png");
            this.rearWheelSprites[2] = ImageLoader.load("/gameplay/cars/car3/wheel_3.png");
            this.frontWheelSprites = new GameImage[3];
            this.frontWheelSprites[0] = ImageLoader.load("/gameplay/cars/car3/wheel_1.png");
            this.frontWheelSprites[1] = ImageLoader.load("/gameplay/cars/car3/wheel_2.png");
            this.frontWheelSprites[2] = ImageLoader.load("/gameplay/cars/car3/wheel_3.png");
            this.textureWidth = 512.0F;
            this.textureHeight = 256.0F;
            this.frontWheelSize = 64.0F;
            this.frontWheelX = 122.0F;
            this.frontWheelY = 172.0F;
            this.rearWheelSize = 64.0F;
            this.rearWheelX = 364.0F;
            this.rearWheelY = 172.0F;
            this.bodyX = 19.0F;
            this.bodyY = 206.0F;
            this.layerMode = 0;
        } else if (carIndex == 3) {
            this.bodySprite = ImageLoader.load("/gameplay/cars/car4/body.png");
            this.rearWheelSprites = new GameImage[3];
            this.rearWheelSprites[0] = ImageLoader.load("/gameplay/cars/car4/wheel_1.png");
            this.rearWheelSprites[1] = ImageLoader.load("/gameplay/cars/car4/wheel_2.png");
            this.rearWheelSprites[2] = ImageLoader.load("/gameplay/cars/car4/wheel_3.png");
            this.frontWheelSprites = new GameImage[3];
            this.frontWheelSprites[0] = ImageLoader.load("/gameplay/cars/car4/wheel_1.png");
            this.frontWheelSprites[1] = ImageLoader.load("/gameplay/cars/car4/wheel_2.png");
            this.frontWheelSprites[2] = ImageLoader.load("/gameplay/cars/car4/wheel_3.png");
            this.textureWidth = 512.0F;
            this.textureHeight = 256.0F;
            this.frontWheelSize = 92.0F;
            this.frontWheelX = 67.0F;
            this.frontWheelY = 144.0F;
            this.rearWheelSize = 92.0F;
            this.rearWheelX = 350.0F;
            this.rearWheelY = 144.0F;
            this.bodyX = 26.0F;
            this.bodyY = 204.0F;
            // Cars 3, 4, 7 and 8 use layerMode 1, so their body is drawn first and the wheels
            // cover it.
            this.layerMode = 1;
        } else if (carIndex == 4) {
            this.bodySprite = ImageLoader.load("/gameplay/cars/car5/body.png");
            this.rearWheelSprites = new GameImage[3];
            this.rearWheelSprites[0] = ImageLoader.load("/gameplay/cars/car5/wheel_1.png");
            this.rearWheelSprites[1] = ImageLoader.load("/gameplay/cars/car5/wheel_2.png");
            this.rearWheelSprites[2] = ImageLoader.load("/gameplay/cars/car5/wheel_3.png");
            this.frontWheelSprites = new GameImage[3];
            this.frontWheelSprites[0] = ImageLoader.load("/gameplay/cars/car5/wheel_1.png");
            this.frontWheelSprites[1] = ImageLoader.load("/gameplay/cars/car5/wheel_2.png");
            this.frontWheelSprites[2] = ImageLoader.load("/gameplay/cars/car5/wheel_3.png");
            this.textureWidth = 512.0F;
            this.textureHeight = 256.0F;
            this.frontWheelSize = 80.0F;
            this.frontWheelX = 78.0F;
            this.frontWheelY = 156.0F;
            this.rearWheelSize = 80.0F;
            this.rearWheelX = 371.0F;
            this.rearWheelY = 156.0F;
            this.bodyX = 2.0F;
            this.bodyY = 210.0F;
            this.layerMode = 1;
        } else if (carIndex == 5) {
            // Car 5 has front wheel sprites of its own and unequal wheels: a 101-pixel front and a
            // 66-pixel rear at a different height.
            this.bodySprite = ImageLoader.load("/gameplay/cars/car6/body.png");
            this.rearWheelSprites = new GameImage[3];
            this.rearWheelSprites[0] = ImageLoader.load("/gameplay/cars/car6/wheel_1.png");
            this.rearWheelSprites[1] = ImageLoader.load("/gameplay/cars/car6/wheel_2.png");
            this.rearWheelSprites[2] = ImageLoader.load("/gameplay/cars/car6/wheel_3.png");
            this.frontWheelSprites = new GameImage[3];
            this.frontWheelSprites[0] = ImageLoader.load("/gameplay/cars/car6/wheel_11.png");
            this.frontWheelSprites[1] = ImageLoader.load("/gameplay/cars/car6/wheel_22.png");
            this.frontWheelSprites[2] = ImageLoader.load("/gameplay/cars/car6/wheel_33.png");
            this.textureWidth = 512.0F;
            this.textureHeight = 256.0F;
            this.frontWheelSize = 101.0F;
            this.frontWheelX = 15.0F;
            this.frontWheelY = 135.0F;
            this.rearWheelSize = 66.0F;
            this.rearWheelX = 434.0F;
            this.rearWheelY = 170.0F;
            this.bodyX = 150.0F;
            this.bodyY = 108.0F;
            this.layerMode = 0;
        } else if (carIndex == 6) {
            this.bodySprite = ImageLoader.load("/gameplay/cars/car7/body.png");
            this.rearWheelSprites = new GameImage[3];
            this.rearWheelSprites[0] = ImageLoader.load("/gameplay/cars/car7/wheel_1.png");
            this.rearWheelSprites[1] = ImageLoader.load("/gameplay/cars/car7/wheel_2.png");
            this.rearWheelSprites[2] = ImageLoader.load("/gameplay/cars/car7/wheel_3.png");
            this.frontWheelSprites = new GameImage[3];
            this.frontWheelSprites[0] = ImageLoader.load("/gameplay/cars/car7/wheel_1.png");
            this.frontWheelSprites[1] = ImageLoader.load("/gameplay/cars/car7/wheel_2.png");
            this.frontWheelSprites[2] = ImageLoader.load("/gameplay/cars/car7/wheel_3.png");
            this.textureWidth = 512.0F;
            this.textureHeight = 256.0F;
            this.frontWheelSize = 75.0F;
            this.frontWheelX = 79.0F;
            this.frontWheelY = 163.0F;
            this.rearWheelSize = 75.0F;
            this.rearWheelX = 385.0F;
            this.rearWheelY = 163.0F;
            this.bodyX = -5.0F;
            this.bodyY = 202.0F;
            this.layerMode = 0;
        } else if (carIndex == 7) {
            this.bodySprite = ImageLoader.load("/gameplay/cars/car8/body.png");
            this.rearWheelSprites = new GameImage[3];
            this.rearWheelSprites[0] = ImageLoader.load("/gameplay/cars/car8/wheel_1.png");
            this.rearWheelSprites[1] = ImageLoader.load("/gameplay/cars/car8/wheel_2.png");
            this.rearWheelSprites[2] = ImageLoader.load("/gameplay/cars/car8/wheel_3.png");
            this.frontWheelSprites = new GameImage[3];
            this.frontWheelSprites[0] = ImageLoader.load("/gameplay/cars/car8/wheel_1.png");
            this.frontWheelSprites[1] = ImageLoader.load("/gameplay/cars/car8/wheel_2.png");
            this.frontWheelSprites[2] = ImageLoader.load("/gameplay/cars/car8/wheel_3.png");
            this.textureWidth = 512.0F;
            this.textureHeight = 256.0F;
            this.frontWheelSize = 95.0F;
            this.frontWheelX = 59.0F;
            this.frontWheelY = 141.0F;
            this.rearWheelSize = 95.0F;
            this.rearWheelX = 409.0F;
            this.rearWheelY = 141.0F;
            this.bodyX = 12.0F;
            this.bodyY = 186.0F;
            this.layerMode = 1;
        } else if (carIndex == 8) {
            this.bodySprite = ImageLoader.load("/gameplay/cars/car9/body.png");
            this.rearWheelSprites = new GameImage[3];
            this.rearWheelSprites[0] = ImageLoader.load("/gameplay/cars/car9/wheel_1.png");
            this.rearWheelSprites[1] = ImageLoader.load("/gameplay/cars/car9/wheel_2.png");
            this.rearWheelSprites[2] = ImageLoader.load("/gameplay/cars/car9/wheel_3.png");
            this.frontWheelSprites = new GameImage[3];
            this.frontWheelSprites[0] = ImageLoader.load("/gameplay/cars/car9/wheel_1.png");
            this.frontWheelSprites[1] = ImageLoader.load("/gameplay/cars/car9/wheel_2.png");
            this.frontWheelSprites[2] = ImageLoader.load("/gameplay/cars/car9/wheel_3.png");
            this.textureWidth = 512.0F;
            this.textureHeight = 256.0F;
            this.frontWheelSize = 103.0F;
            this.frontWheelX = 62.0F;
            this.frontWheelY = 133.0F;
            this.rearWheelSize = 103.0F;
            this.rearWheelX = 370.0F;
            this.rearWheelY = 133.0F;
            this.bodyX = 2.0F;
            this.bodyY = 178.0F;
            this.layerMode = 1;
        } else if (carIndex == 9) {
            this.bodySprite = ImageLoader.load("/gameplay/cars/car10/body.png");
            this.rearWheelSprites = new GameImage[3];
            this.rearWheelSprites[0] = ImageLoader.load("/gameplay/cars/car10/wheel_1.png");
            this.rearWheelSprites[1] = ImageLoader.load("/gameplay/cars/car10/wheel_2.png");
            this.rearWheelSprites[2] = ImageLoader.load("/gameplay/cars/car10/wheel_3.png");
            this.frontWheelSprites = new GameImage[3];
            this.frontWheelSprites[0] = ImageLoader.load("/gameplay/cars/car10/wheel_1.png");
            this.frontWheelSprites[1] = ImageLoader.load("/gameplay/cars/car10/wheel_2.png");
            this.frontWheelSprites[2] = ImageLoader.load("/gameplay/cars/car10/wheel_3.png");
            this.textureWidth = 512.0F;
            this.textureHeight = 256.0F;
            this.frontWheelSize = 75.0F;
            this.frontWheelX = 100.0F;
            this.frontWheelY = 161.0F;
            this.rearWheelSize = 75.0F;
            this.rearWheelX = 356.0F;
            this.rearWheelY = 161.0F;
            this.bodyX = 34.0F;
            this.bodyY = 209.0F;
            this.layerMode = 0;
        } else if (carIndex == 10) {
            this.bodySprite = ImageLoader.load("/gameplay/cars/car11/body.png");
            this.rearWheelSprites = new GameImage[3];
            this.rearWheelSprites[0] = ImageLoader.load("/gameplay/cars/car11/wheel_1.png");
            this.rearWheelSprites[1] = ImageLoader.load("/gameplay/cars/car11/wheel_2.png");
            this.rearWheelSprites[2] = ImageLoader.load("/gameplay/cars/car11/wheel_3.png");
            this.frontWheelSprites = new GameImage[3];
            this.frontWheelSprites[0] = ImageLoader.load("/gameplay/cars/car11/wheel_1.png");
            this.frontWheelSprites[1] = ImageLoader.load("/gameplay/cars/car11/wheel_2.png");
            this.frontWheelSprites[2] = ImageLoader.load("/gameplay/cars/car11/wheel_3.png");
            this.textureWidth = 512.0F;
            this.textureHeight = 256.0F;
            this.frontWheelSize = 60.0F;
            this.frontWheelX = 56.0F;
            this.frontWheelY = 177.0F;
            this.rearWheelSize = 60.0F;
            this.rearWheelX = 365.0F;
            this.rearWheelY = 177.0F;
            this.bodyX = -5.0F;
            this.bodyY = 220.0F;
            this.layerMode = 0;
        } else if (carIndex == 11) {
            this.bodySprite = ImageLoader.load("/gameplay/cars/car12/body.png");
            this.rearWheelSprites = new GameImage[3];
            this.rearWheelSprites[0] = ImageLoader.load("/gameplay/cars/car12/wheel_1.png");
            this.rearWheelSprites[1] = ImageLoader.load("/gameplay/cars/car12/wheel_2.png");
            this.rearWheelSprites[2] = ImageLoader.load("/gameplay/cars/car12/wheel_3.png");
            this.frontWheelSprites = new GameImage[3];
            this.frontWheelSprites[0] = ImageLoader.load("/gameplay/cars/car12/wheel_1.png");
            this.frontWheelSprites[1] = ImageLoader.load("/gameplay/cars/car12/wheel_2.png");
            this.frontWheelSprites[2] = ImageLoader.load("/gameplay/cars/car12/wheel_3.png");
            this.textureWidth = 512.0F;
            this.textureHeight = 256.0F;
            this.frontWheelSize = 72.0F;
            this.frontWheelX = 91.0F;
            this.frontWheelY = 164.0F;
            this.rearWheelSize = 72.0F;
            this.rearWheelX = 349.0F;
            this.rearWheelY = 164.0F;
            this.bodyX = 0.0F;
            this.bodyY = 206.0F;
            this.layerMode = 0;
        }

        // Progress starts at zero because distance and startDistance begin equal.
        this.startDistance = startDist;
        this.distance = startDist;
        this.laneY = laneYPos;
        this.rearWheelAngle = 0.0F;
        this.frontWheelAngle = 0.0F;
    }

    /**
     * The float engine speed is truncated toward zero, so 6.9 reads as 6.
     */
    public final int getSpeed() {
        return (int) this.engine.getSpeed();
    }

    public final int getRpm() {
        // Reports flywheel speed, truncated to an int.
        return (int) this.engine.flywheel.speed;
    }

    public final int getGear() {
        return this.engine.gearbox.level;
    }

    /**
     * engine.start picks the starting speed from the revs built up with setThrottle before this
     * call.
     */
    public final void reset() {
        this.elapsedMillis = 0;
        this.engine.start();
        this.rearWheelAngle = 0.0F;
        this.frontWheelAngle = 0.0F;
    }

    public final int getElapsedMillis() {
        return this.engine.getElapsedMillis();
    }

    /**
     * Only takes effect after the race has started, and only when the gearbox is not active, which
     * loadCar ties to a non-rival car.
     */
    public final void shift() {
        if (this.engine.isStarted() && !this.engine.gearbox.active) {
            this.engine.gearbox.advance();
        }
    }

    public final boolean isStopped() {
        if (!this.engine.isStarted()) {
            return true;
        }
        return false;
    }

    /**
     * Throttle only counts before the start; later presses are ignored, and start() also clears
     * it.
     */
    public final void setThrottle(boolean pressed) {
        if (!this.engine.isStarted()) {
            this.engine.setThrottle(pressed);
        }
    }

    /**
     * Returns 1 when a launch boost begins, and 0 otherwise.
     */
    public final int fireNitro() {
        return this.engine.beginLaunch();
    }

    public final void update(int deltaMillis) {
        this.elapsedMillis += deltaMillis;
        // Example: 16 ms becomes dt 0.016 seconds.
        float dt = deltaMillis / 1000.0F;
        float advanced = this.engine.advance(dt);
        this.distance += advanced;

        // Example: a frame advance of 6.72 selects frame 1; at 8 or more, frame 2.
        if (advanced >= 8.0F) {
            this.wheelFrame = 2;
        } else if (advanced >= 5.0F) {
            this.wheelFrame = 1;
        } else {
            this.wheelFrame = 0;
        }

        // Example: an advance of 6.72 on a 64-pixel wheel adds 6.72 / 64 * 3 = 0.315.
        this.rearWheelAngle += advanced / this.rearWheelSize * 3.0F;
        if (this.rearWheelAngle >= 360.0F) {
            this.rearWheelAngle -= 36.0F;
        }

        this.frontWheelAngle += advanced / this.frontWheelSize * 3.0F;
        if (this.frontWheelAngle >= 360.0F) {
            this.frontWheelAngle -= 36.0F;
        }

        // playerFinished fires once, for the player only, because isFinished is checked before
        // finish() sets it. Later frames still call finish(), which does nothing after the first
        // call.
        if (this.distance - this.startDistance >= RaceScene.maxDistance) {
            if (!this.engine.isRival && !this.engine.isFinished()) {
                RaceScene.playerFinished();
            }
            this.engine.finish();
        }
    }

    public final void draw() {
        // Screen position is Camera.offset + (world - camera) * Camera.scale; relX and relY hold
        // the world minus camera part.
        float relX = this.distance - Camera.cameraX;
        float relY = this.laneY - Camera.cameraY;

        if (this.layerMode == 1) {
            float bodyOffsetX = 0.0F;
            float bodyOffsetY = 0.0F;
            float ppx = Camera.offsetX + (bodyOffsetX + relX) * Camera.scale;
            // The body is drawn 0.8 * textureHeight / 2 above the lane, which is 102.4 for a
            // 256-pixel texture.
            float ppy = Camera.offsetY + (bodyOffsetY + relY - 0.8F * this.textureHeight / 2.0F) * Camera.scale;
            ImageRenderer.drawImage(this.bodySprite, (int) ppx, (int) ppy);
        }

        // wheel positions are taken from the 512x256 car texture, drawn at 80% scale
        float wx = relX - 0.8F * (this.textureWidth / 2.0F) + 0.8F * (this.frontWheelX + this.frontWheelSize / 2.0F);
        // Example for car 0: wx = relX - 204.8 + 0.8 * (103 + 32) = relX - 96.8, and wy = relY -
        // 204.8 + 0.8 * 204 = relY - 41.6.
        float wy = relY - 0.8F * this.textureHeight + 0.8F * (this.frontWheelY + this.frontWheelSize / 2.0F);
        ImageRenderer.drawImage(
            this.frontWheelSprites[this.wheelFrame],
            (int) (Camera.offsetX + wx * Camera.scale),
            (int) (Camera.offsetY + wy * Camera.scale)
        );

        // Example for car 0: rwx = relX - 204.8 + 0.8 * (359 + 32) = relX + 108. Both wheels share
        // the frame index chosen in update.
        float rwx = relX - 0.8F * (this.textureWidth / 2.0F) + 0.8F * (this.rearWheelX + this.rearWheelSize / 2.0F);
        float rwy = relY - 0.8F * this.textureHeight + 0.8F * (this.rearWheelY + this.rearWheelSize / 2.0F);
        ImageRenderer.drawImage(
            this.rearWheelSprites[this.wheelFrame],
            (int) (Camera.offsetX + rwx * Camera.scale),
            (int) (Camera.offsetY + rwy * Camera.scale)
        );

        // With layerMode 0 the body is drawn last, so it covers both wheels; the layerMode 1
        // branch above draws it before them instead.
        if (this.layerMode == 0) {
            float ppx = Camera.offsetX + (relX + 0.0F) * Camera.scale;
            float ppy = Camera.offsetY + (relY + 0.0F - 0.8F * this.textureHeight / 2.0F) * Camera.scale;
            ImageRenderer.drawImage(this.bodySprite, (int) ppx, (int) ppy);
        }
    }
}
