package dormerix.core;

import java.util.Hashtable;

// The game's texts in one language, by key
public final class TextBundle {
	private Hashtable texts = new Hashtable();

	/**
	 * A later put with the same key replaces the earlier text.
	 */
	public final void put(String key, String text) {
		this.texts.put(key, text);
	}

	// a key without a text is shown as the key itself
	public final String getText(int language, String key) {
		String text = (String) this.texts.get(key);
		return text != null ? text : key;
	}
}
