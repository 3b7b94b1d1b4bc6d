/*
 * Reads the full track: the object catalog first, then ten TrackBank sections in stream order. The
 * catalog is cleared again once the sections have copied template data into their items. Calling
 * read again first clears the previous sections.
 */
package dormerix.engine;

import java.io.DataInputStream;
import java.io.IOException;

public final class TrackSet
{
	private TrackBank[] sections = null;

	public final int read(DataInputStream in)
		throws IOException
	{
	TrackSet tm = this;
	if (this.sections != null) {
		for (int i = 0, cnt = 10; i < cnt; i++) {
			if (tm.sections[i] != null) {
				tm.sections[i].clear();
				tm.sections[i] = null;
			}
		}

		tm.sections = null;
	}

	ObjectCatalog.clear();
	ObjectCatalog.read(in);
	this.sections = new TrackBank[10];
	this.sections[0] = new TrackBank();

		for (int i = 0, cnt = 10; i < cnt; i++) {
			this.sections[i] = new TrackBank();
			this.sections[i].read(in);
		}

		ObjectCatalog.clear();
		return 1;
	}

	/**
	 * Valid indexes are 0 to 9, and only after read has run.
	 */
	public final TrackBank getSection(int sectionIndex)
	{
		return this.sections[sectionIndex];
	}
}
