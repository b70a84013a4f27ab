package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Loads the texts of the language chosen on the language screen from /lang/CODE.txt: UTF-8, one
 * key=value a line. Until a Localizer is built, and for a key the file lacks, text returns the key.
 */
public final class Localizer {
	/** File codes in the order of Texts.languageNames. */
	private static final String[] FILES = { "en", "fr", "de", "pt", "ru", "es" };

	private static Hashtable texts = new Hashtable();

	public Localizer(StartScreen screen) {
		Hashtable loaded = new Hashtable();
		try {
			InputStream in = getClass().getResourceAsStream(
					"/lang/" + FILES[screen.language] + ".txt");
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int c;
			while ((c = in.read()) != -1) {
				bytes.write(c);
			}
			in.close();
			String all = new String(bytes.toByteArray(), "UTF-8");
			int start = 0;
			while (start < all.length()) {
				int end = all.indexOf('\n', start);
				if (end == -1) {
					end = all.length();
				}
				String line = all.substring(start, end).trim();
				int equals = line.indexOf('=');
				if (equals > 0) {
					loaded.put(line.substring(0, equals), line.substring(equals + 1));
				}
				start = end + 1;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		texts = loaded;
	}

	public static String text(String key) {
		String value = (String) texts.get(key);
		return value == null ? key : value;
	}
}
