package dormerix.engine;

// How one kind of track object looks and moves, as the track file gives it
public final class ObjectTemplate
{
	public String imageName;
	public String altImageName;
	public int width;
	public int startX;
	public int type;
	public int frameCount;
	public int frameStart;
	public int frameSpan;
	public int frameDelay;
	public int frameOffset;
	public int randomStart;
	public float speed;
	public int startFrame;
	public int variant;
	public int loop;
}
