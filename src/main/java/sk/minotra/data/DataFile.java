package sk.minotra.data;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/** The texts of a language: a UTF-8 resource of KEY=text lines, read by key or by position. */
public final class DataFile {
	private Hashtable texts = new Hashtable();
	private Vector entries = new Vector();

	public DataFile(MIDlet midlet, String path) {
		try {
			InputStream in = midlet.getClass().getResourceAsStream(path);
			InputStreamReader reader = new InputStreamReader(in, "UTF-8");
			StringBuffer line = new StringBuffer();
			int c;
			while ((c = reader.read()) != -1) {
				if (c == '\n') {
					add(line.toString());
					line.setLength(0);
				} else if (c != '\r') {
					line.append((char) c);
				}
			}
			add(line.toString());
			reader.close();
		} catch (Exception e) {
			System.out.println("Error loading texts " + path + ": " + e);
		}
	}

	private void add(String line) {
		int eq = line.indexOf('=');
		if (eq > 0) {
			texts.put(line.substring(0, eq), line.substring(eq + 1));
			entries.addElement(line.substring(eq + 1));
		}
	}

	/** The text of the key, or null where there is none. */
	public String getText(String key) {
		return (String) texts.get(key);
	}

	/** The text of the entry at the position (from 0). */
	public String get(int position) {
		return (String) entries.elementAt(position);
	}
}
