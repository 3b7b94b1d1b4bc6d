/*
 * load reads the resource one character at a time and builds lines, and addLine keeps each line's
 * key and its text in the chosen language's column. A missing file, or an error while reading, is
 * logged, and the bundle filled so far is returned.
 */
package dormerix.core;

import dormerix.system.ResourceLoader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

// Reads one language of the text file: UTF-8 lines "KEY<tab>English<tab>German<tab>..."
public final class TextBundleLoader {
	/**
	 * Stays -1 until a file has been read through to its end; a missing or failed read leaves the
	 * previous value in place.
	 */
	public static int loadedLanguage = -1;

	public static TextBundle load(String path, int language) {
		TextBundle bundle = new TextBundle();
		try {
			InputStream in = ResourceLoader.open(path);
			if (in == null) {
				Logger.log(2, "No texts in " + path);
				return bundle;
			}
			Reader reader = new InputStreamReader(in, "UTF-8");
			StringBuffer line = new StringBuffer();
			int c;
			do {
				c = reader.read();
				// End of file also ends a line, so a last line without a newline is still kept.
				// Carriage returns are dropped, so files with CRLF line ends read the same.
				if (c == '\n' || c == -1) {
					addLine(bundle, line.toString(), language);
					line.setLength(0);
				} else if (c != '\r') {
					line.append((char) c);
				}
			} while (c != -1);
			reader.close();
			loadedLanguage = language;
		} catch (Exception e) {
			Logger.log(2, "Texts reading failed");
		}
		return bundle;
	}

	private static void addLine(TextBundle bundle, String line, int language) {
		int tab = line.indexOf('\t');
		// Lines without a tab, or with an empty key, are skipped; this also covers blank lines,
		// such as the one after the last newline.
		if (tab <= 0) {
			return;
		}
		String key = line.substring(0, tab);
		int start = tab + 1;
		for (int i = 0; i < language; i++) {
			int next = line.indexOf('\t', start);
			// If the line has fewer columns than asked for, the last column is used. For
			// K<tab>Hi<tab>Hallo and language 2, start moves to 5, then no further tab is found,
			// and the result is Hallo.
			if (next < 0) {
				break;
			}
			start = next + 1;
		}
		int end = line.indexOf('\t', start);
		bundle.put(key, end < 0 ? line.substring(start) : line.substring(start, end));
	}
}
