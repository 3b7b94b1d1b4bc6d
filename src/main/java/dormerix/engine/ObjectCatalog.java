package dormerix.engine;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

// The kinds of objects a track uses, read from the start of its file: a count, then per kind
// its id byte, two image names and the numbers of ObjectTemplate in their order
public final class ObjectCatalog
{
	private static Hashtable templates = new Hashtable();

	public static void clear()
	{
		templates.clear();
	}

	public static int read(DataInputStream in)
		throws IOException
	{
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			byte id = in.readByte();
			ObjectTemplate t = new ObjectTemplate();
			t.imageName = in.readUTF();
			t.altImageName = in.readUTF();
			t.width = in.readInt();
			t.startX = in.readInt();
			t.type = in.readInt();
			t.frameCount = in.readInt();
			t.frameStart = in.readInt();
			t.frameSpan = in.readInt();
			t.frameDelay = in.readInt();
			t.frameOffset = in.readInt();
			t.randomStart = in.readInt();
			t.speed = in.readFloat();
			t.startFrame = in.readInt();
			t.variant = in.readInt();
			t.loop = in.readInt();
			templates.put(new Byte(id), t);
		}
		return 1;
	}

	public static ObjectTemplate get(byte id)
	{
		return (ObjectTemplate) templates.get(new Byte(id));
	}
}
