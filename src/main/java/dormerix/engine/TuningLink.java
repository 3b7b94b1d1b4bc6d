/*
 * Takes a Tuning in its constructor and keeps nothing from it.
 */
package dormerix.engine;

public final class TuningLink {

	public TuningLink(Tuning tuning){}

}
