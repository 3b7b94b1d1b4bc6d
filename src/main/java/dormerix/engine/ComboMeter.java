/*
 * Tracks a combo level from 0 to 5, where each level above 0 takes its ratio from THRESHOLDS,
 * scaled by adjustFactor. update records the speed, runs the cooldown and the boost timer, and in
 * active mode raises the level once speed reaches speedTarget. advance raises the level on demand
 * when the meter is inactive. Each level-up rescales meter.speed so that its value divided by the
 * current ratio stays the same.
 */
package dormerix.engine;

public final class ComboMeter
{
	public boolean active = true;
	private float[] THRESHOLDS = { 1.7F, 1.1F, 0.8F, 0.65F, 0.55F };
	private float adjustFactor = 1.0F;
	private float speedTarget = 7500.0F;
	private float speedLimit = 4000.0F;
	public float boostTime = 0.0F;
	public int level = 0;
	private float boostTimer = 0.0F;
	private float cooldown = 0.0F;
	private float currentSpeed = 0.0F;
	private boolean ticking = false;
	public SpeedControl meter;

	public final void advance()
	{
		if ((!this.active) && (this.cooldown <= 0.0F)) {
			if (this.level < this.THRESHOLDS.length) {
				// Divides out the old ratio and multiplies in the new one. At level 1 with
				// meter.speed 3400, savedSpeed is 3400 / 1.7 = 2000, and after the level-up the
				// speed becomes 2000 * 1.1 = 2200.
				float savedSpeed = this.meter.speed / getRatio();
				levelUp();
				this.meter.speed = (savedSpeed * getRatio());
			}
		}
	}

	public final void update(float speed, float dt)
	{
		this.currentSpeed = speed;
		// The cooldown runs down only while speed is at or beyond either bound. Inside the band it
		// is reset to zero.
		if ((speed >= this.speedTarget) || (speed <= this.speedLimit)) {
			this.cooldown -= dt;
		} else {
			this.cooldown = 0.0F;
		}
		if (this.active) {
			if ((this.cooldown <= 0.0F) && (speed >= this.speedTarget) && (this.level < this.THRESHOLDS.length)) {
				float savedSpeed = this.meter.speed / getRatio();
				levelUp();
				this.meter.speed = (savedSpeed * getRatio());
			}
		}
		if (this.boostTimer > 0.0F) {
			this.boostTimer -= dt;
			this.ticking = true;
		} else {
			this.ticking = false;
		}
	}

	private void levelUp()
	{
		// A level-up is skipped while the previous boost is still counting down. Each accepted
		// level-up restarts that countdown at boostTime.
		if (this.boostTimer <= 0.0F) {
			this.boostTimer = this.boostTime;
			this.level += 1;
			this.cooldown = 0.0F;
		}
	}

	private float getRatio()
	{
		float r = 0.0F;
		if ((this.level > 0) && (this.level <= this.THRESHOLDS.length)) {
			r = this.THRESHOLDS[(this.level - 1)];
		}
		return r * this.adjustFactor;
	}

	public final void start()
	{
		if (this.level <= 0) {
			this.boostTimer = this.boostTime;
			this.level = 1;
		}
	}

	public final float getBaseSpeed() { if ((this.level != 0) && (!this.ticking)) {
			return this.currentSpeed / getRatio();
		}
		return 0.0F;
	}

	public final boolean isTicking()
	{
		return this.ticking;
	}
}
