/*
 * Runs a drag race between the player's car and one rival as static state driven by tick and
 * render. startRace positions the camera, builds both RaceCar objects from the career's selected
 * car and its tuning totals, clears the shift counters and loads the popup sprites. tick then
 * moves through three phases: a five second countdown with tutorial prompts and digit pop-ups, the
 * race until both cars are well past maxDistance, and a two second pause before the result screen
 * is shown once. render draws the sky band, refreshes the visible track tiles per parallax
 * section, then the cars and pop-ups, while playerFinished grants achievements and spawns the win
 * or loss pop-ups.
 */
package dormerix.engine;

import dormerix.core.GameCore;
import dormerix.ui.Screen;
import dormerix.view.Camera;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ImageRenderer;
import dormerix.screens.RaceResultScreen;
import dormerix.screens.RaceScreen;

public final class RaceScene
{
    public static float maxDistance = 18000.0f;
    /**
     * Parallax factors per track section: section 1 scrolls at 100/18000 of the player distance,
     * section 2 at 4000/18000, section 3 at 15000/18000 and section 4 at full speed; render's loop
     * never reads index 0.
     */
    private static float[] scaleFactors = { 100.0f / maxDistance, 4000.0f / maxDistance, 15000.0f / maxDistance, 1.0f, 1.0f };
    
    public static int tier = 1;
    public static int raceMode = CareerData.regulationMode;
    public static int battleIndex = 0;
    public static int ladderIndex = 0;
    public static int difficulty = 0;
    
    private static float zoom = 1.0f;

    static public int rivalCarIndex = 1;
    /**
     * 0 countdown, 1 racing, 2 finished; startRace sets 0.
     */
    static private int phase = 1;
    /**
     * Milliseconds since the current phase began.
     */
    static private int phaseTime = 0;
    static public int frameDelta = 0;
    static public RaceScreen raceScreen;
    
    static private boolean finished = false;
    
    static public TrackSet track;
    
    static private float playerX = 400.0f;

    static public RaceCar playerCar;
    static public RaceCar rivalCar;
    static public int startScore = 0;
    static public int shifts = 0;
    static public int perfectShifts = 0;
    static public int goodShifts = 0;
    static public boolean nitroLeft = true;
    
    /**
     * Sky colour per tier, indexed by tier in render.
     */
    private static int[] stageColors = new int[] { 0x4D4765, 0xC8FFFD, 0xC8FFFD };
    
    public static RaceCar getPlayerCar()
    {
        return playerCar;
    }
    
    public static void loadBackground()
    {
        // Fits a 480x800 layout at scale 0.4 and centres it; on a 480 wide screen offsetX is (480
        // - 192) / 2 = 144.
        Camera.scale = 0.4f;        
        Camera.offsetX = (GameCore.width - Camera.scale*480.0f) / 2.0f;
        Camera.offsetY = (GameCore.height - Camera.scale*800.0f) / 2.0f;

        ImageLoader.preload("/gameplay/black.png");
    }
    
    public static void startRace()
    {
        Camera.cameraX = 0;
        Camera.cameraY = -160;
    
        phase = 0;
        phaseTime = 0;
        
        SpriteDrawer.frameCounter = 0;

        GameCore.getLabel(1).setText(new StringBuffer().append(phaseTime/1000).toString());
        Camera.frozen = false;

        finished = false;

        playerX = 400;
        playerCar = new RaceCar();
        playerCar.loadCar(CareerData.selectedCar, playerX, 470, false);
        
        // Tuning totals for the base and three levels feed the engine; the band slot adds half its
        // value to 1.0, so a slot of 2 gives 2.0.
        int a = CareerData.getSelectedCar().totalFor(0);
        int b = CareerData.getSelectedCar().totalFor(Tuning.LEVEL_1);
        int c = CareerData.getSelectedCar().totalFor(Tuning.LEVEL_2);
        int d = CareerData.getSelectedCar().totalFor(Tuning.LEVEL_3);
        float e = 1.0f + CareerData.getSelectedCar().getSlot(Tuning.BAND_1)/2.0f;
        
        playerCar.engine.setInputs(a, d, b, c, 1.0f, e);
        
        // The rival is the next car in the roster, wrapping around, so car 11 races car 0.
        rivalCarIndex = (CareerData.selectedCar + 1) % CareerData.carCount;
        rivalCar = new RaceCar();
        rivalCar.loadCar( rivalCarIndex, playerX - 120.0f, 430, true );

        // With zoom at 1.0 this passes 1.0 followed by zeros to the rival engine.
        rivalCar.engine.applyTuning(1.0f*zoom, 1.0f - zoom, 1.0f - zoom, 1.0f - zoom, 0.0f, 0.0f);
        
        AchievementStore.prepare();

        System.currentTimeMillis();
        
        nitroLeft = true;
        
        startScore = 0;
        shifts = 0;
        perfectShifts = 0;
        goodShifts = 0;
        
        PopupEffects.loadSprites();
        
        System.out.println("LOAD 2 OK !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
    }
    
    public static int getFrameCount()
    {
        return 1;
    }
    
    public static void playerFinished()
    {
        AchievementStore.unlock(0);
        
        // If the rival has already finished the player lost: only achievement 0 is granted and the
        // loss pop-up is shown.
        if (rivalCar.engine.isFinished())
        {
            PopupEffects.spawn(10, 1000, GameCore.width / 2, GameCore.height / 2);
            
            return;
        }
        
        AchievementStore.unlock(1);
        
        if (raceMode == CareerData.battleMode)
        {
            AchievementStore.unlock(9);
            
            // Winning the last battle, index 7, grants 10 and one achievement chosen by tier.
            if (battleIndex == CareerData.battleCount - 1)
            {
                AchievementStore.unlock(10);
            
                if (tier == 0)
                    AchievementStore.unlock(12);
                else if (tier == 1)
                    AchievementStore.unlock(13);
                else if (tier == 2)
                    AchievementStore.unlock(11);
            }
        }
        else if (raceMode == CareerData.ladderMode)
        {
            if (ladderIndex == CareerData.ladderCount - 1)
            {
                AchievementStore.unlock(14);
                
                if (tier == 2)
                    AchievementStore.unlock(15);
            }
        }
        
        // Win pop-up, with the level-up pop-up below it in battle mode.
        PopupEffects.spawn(9, 1000, GameCore.width / 2, GameCore.height / 2);
        
        if (raceMode == CareerData.battleMode)
            PopupEffects.spawn(11, 1000, GameCore.width / 2, 3*GameCore.height / 4);
    }
    
    public static void tick(int frameTimeMs)
    {
        if (Camera.frozen)
            return;

        frameDelta = frameTimeMs;
        
        // Phase time grows before the checks so each threshold test below can compare the time
        // before and after this frame.
        phaseTime += frameDelta;

        // phase 0: countdown, phase 1: racing, phase 2: finished
        if (phase == 0)
        {
            playerCar.update(frameDelta);

            // subtract is phaseTime before this frame, so a threshold fires only on the frame that
            // crosses it; 880 followed by 916 crosses 900 once.
            int subtract = phaseTime - frameDelta;

            if (CareerData.tutorialStep == 0 && subtract < 900 && phaseTime >= 900)
            {
                Screen.current().onCommand(5);
                CareerData.tutorialStep = 1;
            }

            // Digit pop-ups appear at 2, 3 and 4 seconds; the else-if chain lets at most one fire
            // per frame, so one long frame crossing two marks shows only the earlier digit.
            if (subtract < 2000 && phaseTime >= 2000)
            {
                PopupEffects.spawn(0, 800, GameCore.width / 2, GameCore.height / 2);
            }
            else if (subtract < 3000 && phaseTime >= 3000)
            {
                PopupEffects.spawn(1, 800, GameCore.width / 2, GameCore.height / 2);
            }
            else if (subtract < 4000 && phaseTime >= 4000)
            {
                PopupEffects.spawn(2, 800, GameCore.width / 2, GameCore.height / 2);
            }

            // At 5 seconds the GO pop-up shows, both cars are reset and racing starts with
            // phaseTime back at 0.
            if (phaseTime >= 5000)
            {
               PopupEffects.spawn(3, 800, GameCore.width / 2, GameCore.height / 2);
               phase = 1;
               phaseTime = 0;
               playerCar.reset();
               rivalCar.reset();
               Screen.current().onCommand(1);
            }
        }
        else if (phase == 1)
        {
            // Tutorial steps advance in order: step 1 prompts 0.5 s into the race, step 2 at 7 s
            // while nitroLeft still holds.
            if (CareerData.tutorialStep == 1)
            {
                int subtract = phaseTime - frameDelta;

                if (subtract < 500 && phaseTime >= 500)
                {
                    Screen.current().onCommand(6);
                    CareerData.tutorialStep = 2;
                }
            }
            else if (CareerData.tutorialStep == 2)
            {
                if (nitroLeft)
                {
                    int subtract = phaseTime - frameDelta;
                    
                    if (subtract < 7000 && phaseTime >= 7000)
                    {
                        Screen.current().onCommand(7);
                        CareerData.tutorialStep = 3;
                    }
                }
            }

            playerCar.update(frameDelta);
            rivalCar.update(frameDelta);
            
            playerX = playerCar.distance;

            // The race ends only when the player is 2000 past maxDistance and the rival 1000 past
            // it, that is 20000 and 19000 with the default 18000.
            if (playerCar.distance > maxDistance + 2000.0f && rivalCar.distance > maxDistance + 1000.0f)
            {
                if (phase != 2)
                {
                    phase = 2;
                    phaseTime = 0;
                }
            }
        }
        else
        {
            if (phase == 2 && phaseTime >= 2000)
            {
                if (!finished) // so that this runs only once
                {
                    finished = true;
                    GameCore.state = GameCore.MODE_MENU;
                    Screen.show(new RaceResultScreen());
                }
            }
        }
        
        // Pop-ups age in every phase, including the countdown.
        PopupEffects.advance(frameTimeMs);
    }
    
    public static void render()
    {
        if (Camera.frozen)
            return;

        // The sky fills the top three quarters of the screen in the tier colour, so tier must be
        // 0-2.
        int grassHeight = 3*GameCore.height / 4;
        
        int color = stageColors[ tier ];
        ImageRenderer.setColor( color );
        ImageRenderer.fillRect(0, 0, GameCore.width, grassHeight);
    
        if (track != null)
        {
        
            int section = 1;
            while (section < 5)
            {
                // Each section gets its own camera X from the player's position, capped at
                // maxDistance and then scaled; playerX 2640 gives 2400, times 15000/18000 for
                // section 3 gives 2000.
                Camera.cameraX = playerX - 240.0f;

                if (Camera.cameraX > maxDistance)
                    Camera.cameraX = maxDistance;

                Camera.cameraX *= scaleFactors[section];
                
                // Tiles are 256 wide, and those within four of the camera's tile, clamped to 0-99,
                // are refreshed; camera X 2000 gives tile 7 and range 3 to 11.
                int hOffset = (int)Camera.cameraX / 256;
                int r0 = Math.max(hOffset - 4, 0);
                int r1 = Math.min(hOffset + 4, 99);
                
                TrackBank t = track.getSection(section);
                t.updateRange(r0, r1);
                
                section++;
            }
        
        }

        // The unscaled camera X is set last so the cars draw against the player's world position.
        Camera.cameraX = playerX - 240.0f;

        if (Camera.cameraX > maxDistance)
            Camera.cameraX = maxDistance;

        // The rival is drawn first, so the player's car is painted over it.
        rivalCar.draw();
        playerCar.draw();
        
        PopupEffects.draw();
    }
}
