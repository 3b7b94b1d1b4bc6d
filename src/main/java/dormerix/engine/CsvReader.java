/*
 * Loads a semicolon-separated text resource into memory as a list of lines, then serves single
 * fields by line and column index. load must run first; it replaces any earlier lines. getField
 * and getInt then read from those lines and return an empty string or 0 for rows or fields that
 * are absent.
 */
package dormerix.engine;

import dormerix.system.ResourceLoader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class CsvReader {
	private Vector lines;

	public CsvReader() {
		this.lines = new Vector();
	}

	public final int load(String name) {
		this.lines.removeAllElements();
		try {
			InputStream stream;
			if ((stream = ResourceLoader.open(name)) == null) {
				stream = ResourceLoader.openFallback();
			}
			if (stream == null) {
				System.out.println("Error0 CSV " + name + " reading");
				return 0;
			} else {
				StringBuffer file;
				StringBuffer buffer;
				int next;
				String line;
				char c;
				file = new StringBuffer();
				// Each byte becomes one char, so multi-byte characters are not combined.
				while ((next = stream.read()) != -1) {
					file.append((char) next);
				}
				buffer = new StringBuffer();
				for (int i = 0, len = file.length(); i < len; i++) {
					// Blank lines are kept as empty rows, so rows are addressed by their position
					// in the file.
					if ((c = file.charAt(i)) == 13 || c == 10) {
						line = buffer.toString();
						this.lines.addElement(line);
						buffer.delete(0, file.length());
						// skips the LF of a CR LF line break
						if (c == 13 && i + 1 < len && file.charAt(i + 1) == 10) {
							i++;
						}
					} else {
						buffer.append(c);
					}
				}
				// Keeps a last line that has no trailing line break.
				if (buffer.length() > 0) {
					line = buffer.toString();
					this.lines.addElement(line);
					buffer.delete(0, file.length());
				}
				stream.close();
				return 1;
			}
		} catch (IOException e) {
			System.out.println("Error1 CSV " + name + " reading");
			e.printStackTrace();
			return 0;
		}
	}

	// Returns the position just after the n-th ';' in the row, or -1
	private static int findSeparator(String row, int n) {
		int start = 0;
		int i;
		for (i = 0; i < n; i++) {
			if ((start = row.indexOf(';', start)) < 0) {
				break;
			}
			if (i == n - 1) {
				return start + 1;
			}
			start++;
		}
		return -1;
	}

	public final String getField(int line, int field) {
		if (line >= this.lines.size()) {
			return new String("");
		}
		String row = (String) this.lines.elementAt(line);
		int index;
		if (field == 0) {
			if (row.startsWith(";")) {
				return new String("");
			}
			if ((index = row.indexOf(';', 0)) != -1) {
				return row.substring(0, index);
			}
			return new String(row);
		}
		// For field 2 of "a;b;c;d", index is 4 and endPos is 6 - 1 = 5, which gives "c".
		index = findSeparator(row, field);
		if (index < 0 || index >= row.length()) {
			return new String("");
		}
		int endPos = findSeparator(row, field + 1);
		endPos--;
		// With no further ';', endPos is -2 and the rest of the row is the last field.
		if (endPos < 0) {
			return row.substring(index);
		}
		// Two adjacent separators give an empty field. For example, field 1 of "a;;b" has index 2
		// and endPos 2.
		if (endPos <= index) {
			return new String("");
		}
		return row.substring(index, endPos);
	}

	public final int getInt(int line, int field) {
		String field2;
		if ((field2 = getField(line, field)) == null || field2.length() <= 0) {
			return 0;
		}
		// A lone 'x' reads as 0. Any other non-numeric text makes Integer.parseInt throw
		// NumberFormatException.
		if (field2.length() == 1 && field2.charAt(0) == 'x') {
			return 0;
		}
		return Integer.parseInt(field2);
	}
}
