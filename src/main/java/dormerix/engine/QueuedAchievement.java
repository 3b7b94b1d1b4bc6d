package dormerix.engine;

// An achievement waiting for the popup that shows now
public final class QueuedAchievement
{
	public int id;
}
