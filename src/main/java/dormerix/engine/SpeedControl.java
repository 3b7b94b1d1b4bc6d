/*
 * Holds a speed value. addSpeed changes it and clamps it between 1000 and maxSpeed. accelerate
 * raises it by dt * rate while it is below maxSpeed and not locked.
 */
package dormerix.engine;

public final class SpeedControl
{
	public float minSpeed = 2000.0F;
	public float maxSpeed = 8000.0F;
	public float speed = 1000.0F;
	public float rate = 10.0F;
	private boolean locked = false;

	public final void addSpeed(float delta)
	{
		this.speed += delta;
		if (this.speed > this.maxSpeed) {
			this.speed = this.maxSpeed;
		}
		if (this.speed < 1000.0F) {
			this.speed = 1000.0F;
		}
	}

	public final void accelerate(float dt)
	{
		if (this.speed < this.maxSpeed) {
			if (!this.locked) {
				this.speed += dt * this.rate;
			}
		}
	}

	public final void setLocked(boolean locked)
	{ this.locked = locked;
	}
}
