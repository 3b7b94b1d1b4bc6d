/*
 * Simulates one car's engine revs and road speed, frame by frame. Call applyTuning or setInputs
 * first, then init, which builds the flywheel and gearbox and copies gripScale into the gearbox;
 * then call start and advance. Before start, advance only spins the flywheel up or down with the
 * throttle. start turns the revs held at that moment into a starting speed. After that, advance
 * pushes gear-scaled drive into the flywheel, decays and clamps its speed, feeds it to the
 * gearbox, and grows the car speed from the gearbox's base speed. advance returns the distance
 * covered that frame.
 */
package dormerix.engine;

import dormerix.core.GameCore;
import dormerix.ui.Screen;

public final class CarEngine {

    /**
     * Indexed by gearbox.level - 1, so the gear level must stay between 1 and 5.
     */
    private float[] gearRatios = {3.6399999F, 1.6800001F, 0.84000003F, 0.175F, 0.105000004F};

    private boolean started;
    private boolean finished;
    private float speed;
    private boolean launched;
    public boolean isRival = true;
    private float launchTimer;
    private boolean throttleOn;
    private float powerScale = 1.0F;
    private float elapsedSeconds;
    private float gripScale;
    private float rpmScale = 1.0F;
    private float launchScale = 1.0F;
    private float boostValue;
    private float tuneScale = 1.0F;
    private float downforce;

    public SpeedControl flywheel;
    public ComboMeter gearbox;

    public static float maxPower = 500.0F;
    public static float maxWeight = 6000.0F;
    public static float maxGrip = 3100.0F;
    public static float maxGearbox = 400.0F;

    /**
     * Normalises raw stats before tuning them. For example, speedVal 1400 gives (1400 - 175) /
     * 1225 = 1.0 and so an rpmScale of 1.4, while speedVal 175 gives 0 and leaves rpmScale at 1.0.
     */
    public final void setInputs(float speedVal, float loadVal, float rpmVal, float torqueVal, float launchVal, float boostVal) {
        this.applyTuning(
            (speedVal - 175.0F) / 1225.0F,
            loadVal / 600.0F,
            (rpmVal - 1200.0F) / 3650.0F,
            (torqueVal - 3100.0F) / 12400.0F,
            launchVal,
            boostVal
        );
    }

    /**
     * Turns normalised modifiers into multipliers around a neutral value. For example, launchMod
     * 0.5 gives launchScale 1 + 0.5 * 4 = 3.0, which multiplies drive while a launch boost runs.
     */
    public final void applyTuning(float rpmMod, float gripMod, float tuneMod, float downMod, float launchMod, float boostMod) {
        this.rpmScale = 1.0F + rpmMod * 0.39999998F;
        this.gripScale = 0.0F + gripMod * 0.5F;
        this.tuneScale = 1.0F + tuneMod * 0.29999995F;
        this.downforce = 0.0F + downMod;
        this.launchScale = 1.0F + launchMod * 4.0F;
        this.boostValue = boostMod;
    }

    public final float getSpeed() {
        return this.speed;
    }

    /**
     * gearbox.boostTime is copied from gripScale only here, so tuning applied after init changes
     * gripScale but not the gearbox. For example, loadVal 300 gives gripScale 0.25, which gives
     * boostTime 0.25.
     */
    public final void init() {
        this.flywheel = new SpeedControl();
        this.gearbox = new ComboMeter();
        this.gearbox.meter = this.flywheel;
        this.gearbox.boostTime = 1.0F * this.gripScale;
        this.throttleOn = false;
    }

    public final void setThrottle(boolean v) {
        this.throttleOn = v;
    }

    /**
     * Resets the run, and a launchTimer of -1000 arms a single launch boost. The flywheel is first
     * raised to minSpeed, then its revs pick the starting speed: 3500 revs gives 3.5 plus popup 5,
     * 4500 gives 6 plus startScore 1 and achievement 2, 6000 gives 2, and 7000 gives 1.
     */
    public final void start() {
        this.started = true;
        this.speed = 0.0F;
        this.elapsedSeconds = 0.0F;
        this.launched = false;
        this.launchTimer = -1000.0F;
        if (this.flywheel.speed < this.flywheel.minSpeed) {
            this.flywheel.speed = this.flywheel.minSpeed;
        }
        // the starting speed depends on the revs held at the start
        this.speed = 3.0F;
        if (this.flywheel.speed < 4000.0F) {
            this.speed = this.flywheel.speed / 1000.0F;
            if (this.flywheel.speed > 3000.0F) {
                PopupEffects.spawn(5, 1000, GameCore.screenWidth / 2, GameCore.screenHeight / 3);
            }
        } else if (this.flywheel.speed >= 4000.0F && this.flywheel.speed < 5500.0F) {
            this.speed = 6.0F;
            RaceScene.startScore = 1;
            PopupEffects.spawn(4, 1000, GameCore.screenWidth / 2, GameCore.screenHeight / 3);
            AchievementStore.unlock(2);
        } else if (this.flywheel.speed < 6500.0F) {
            PopupEffects.spawn(5, 1000, GameCore.screenWidth / 2, GameCore.screenHeight / 3);
            this.speed = 2.0F;
        } else {
            PopupEffects.spawn(8, 1000, GameCore.screenWidth / 2, GameCore.screenHeight / 3);
            this.speed = 1.0F;
        }
        this.throttleOn = false;
    }

    /**
     * Runs once; repeat calls do nothing. Only a non-rival car sends command 4 to the current
     * screen, and only when a screen exists.
     */
    public final void finish() {
        if (!this.finished) {
            this.finished = true;
            if (!this.isRival && Screen.current() != null) {
                Screen.current().onCommand(4);
            }
        }
    }

    public final boolean isFinished() {
        return this.finished;
    }

    /**
     * Returns 1 only while the boost is still armed. Once the timer runs out, advance sets it to
     * -100, so no second launch can start until start() sets -1000 again.
     */
    public final int beginLaunch() {
        // -1000 marks a launch boost that has not been used yet
        if (this.launchTimer == -1000.0F) {
            this.launched = true;
            this.launchTimer = this.boostValue;
            return 1;
        }
        return 0;
    }

    public final int getElapsedMillis() {
        return (int) (this.elapsedSeconds * 1000.0F);
    }

    public final boolean isStarted() {
        return this.started;
    }

    /**
     * Before start, throttle changes flywheel speed at +15000 per second when pressed and -6000
     * per second when released, and the car covers no distance.
     */
    public final float advance(float dt) {
        if (!this.started) {
            if (this.throttleOn) {
                this.flywheel.addSpeed(15000.0F * dt);
            } else {
                this.flywheel.addSpeed(-6000.0F * dt);
            }
            return 0.0F;
        }

        if (!this.finished) {
            this.elapsedSeconds += dt;
        }

        this.gearbox.start();

        float launchMod = 1.0F;
        if (this.launched) {
            launchMod = this.launchScale;
            // The launch boost lasts boostValue seconds. When it ends, -100 marks it as used and
            // the screen gets command 3.
            this.launchTimer -= dt;
            if (this.launchTimer <= 0.0F) {
                this.launched = false;
                this.launchTimer = -100.0F;
                Screen.current().onCommand(3);
            }
        }

        if (!this.finished) {
            // Drive stops once the car has finished, but the speed below still updates, so
            // progress continues.
            float drive = 1.0F * this.rpmScale * launchMod;
            this.flywheel.accelerate(drive * this.gearRatios[this.gearbox.level - 1] * this.powerScale);
        }

        SpeedControl fw = this.flywheel;
        if (fw.speed > fw.minSpeed) {
            // Decay scales with max(0.95 * speed / maxSpeed, 0.7), so below about 73.7% of
            // maxSpeed the 0.7 floor applies.
            fw.speed -= fw.rate * Math.max(0.95F * fw.speed / fw.maxSpeed, 0.7F) * dt;
        }
        if (fw.speed > fw.maxSpeed) {
            fw.speed = fw.maxSpeed;
        } else if (fw.speed < fw.minSpeed) {
            fw.speed = fw.minSpeed;
        }

        ComboMeter gb = this.gearbox;
        SpeedControl fw2 = this.flywheel;
        if (fw2.speed < fw2.minSpeed) {
            fw2.speed = fw2.minSpeed;
        }
        gb.update(fw2.speed, dt);

        // The flywheel stays locked for as long as the gearbox reports it is ticking.
        this.flywheel.setLocked(this.gearbox.isTicking());

        float rpmBonus = this.gearbox.getBaseSpeed();
        float coeff = 230.0F * this.tuneScale;

        // extra acceleration that fades out as the speed approaches 40
        float downBonus = 0.0F;
        if (this.speed <= 40.0F) {
            // Example: at speed 10 with downforce 0.5, fraction is 0.75 and downBonus is 0.375, so
            // acceleration is multiplied by 1.375.
            float fraction = (40.0F - this.speed) / 40.0F;
            downBonus = fraction * this.downforce;
        }

        float targetSpeed = this.speed;
        // When the flywheel is above 97% of maxSpeed, the car speed stays as it is this frame.
        if (!(this.flywheel.speed > 0.97F * this.flywheel.maxSpeed)) {
            float accel = rpmBonus / coeff * (downBonus + 1.0F);
            targetSpeed = this.speed + dt * accel;
            if (accel > 0.0F) {
                // Quadratic drag, applied only while accelerating: 60 per second at speed 150, and
                // 15 per second at speed 75.
                targetSpeed -= this.speed / 150.0F * (this.speed / 150.0F) * 60.0F * dt;
            }
        }

        // Example: at dt 0.016 and speed 30, progress is 14 * 0.016 * 30 = 6.72 distance units.
        float progress = 14.0F * dt * targetSpeed;
        this.speed = targetSpeed;
        return progress;
    }
}
