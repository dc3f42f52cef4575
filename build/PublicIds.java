/*
 * Works in three passes. It reads R.java line by line, tracking the enclosing nested class, and
 * maps each type/name to its id. It then walks the resource folder and maps each resource it
 * finds, from file names or from values XML tags, to its written name. Last it writes the id items
 * and the public entries that join both maps, and warns about each found resource that is missing
 * from R.java.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step run before aapt: writes values/public.xml under the given folder, pinning each
 * resource that src/main/res defines to the id R.java gives it, and declares every R.id id.
 * Usage: java build/PublicIds.java R.java resDir outDir
 */
public class PublicIds {
	/**
	 * The captured class name becomes the type for the fields that follow it.
	 */
	private static final Pattern CLASS = Pattern.compile("class\\s+(\\w+)\\s*\\{");
	/**
	 * Only int fields with a hex or decimal literal match, so int[] arrays are never recorded.
	 */
	private static final Pattern FIELD = Pattern.compile("static\\s+(?:final\\s+)?int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
	private static final Pattern VALUE = Pattern.compile("<(string-array|integer-array|string|color|dimen|array|style|attr|bool|integer|drawable|plurals|item)\\b([^>]*?)\\bname=\"([^\"]+)\"([^>]*)>");
	private static final Pattern TYPE_ATTR = Pattern.compile("\\btype=\"(\\w+)\"");

	public static void main(String[] args) throws IOException {
		Map<String, Long> ids = new TreeMap<>();
		String type = null;
		for (String line : Files.readAllLines(Path.of(args[0]), StandardCharsets.UTF_8)) {
			Matcher c = CLASS.matcher(line);
			if (c.find()) {
				type = c.group(1);
			}
			Matcher f = FIELD.matcher(line);
			if (f.find() && !"styleable".equals(type)) {
				String v = f.group(2);
				// Example: int app_name = 0x7f0a0001 inside class string is stored as
				// string/app_name mapped to 2131361793.
				ids.put(type + "/" + f.group(1), v.startsWith("0x") ? Long.parseLong(v.substring(2), 16) : Long.parseLong(v));
			}
		}
		Map<String, String> defined = new TreeMap<>();
		try (Stream<Path> files = Files.walk(Path.of(args[1]))) {
			for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				// Qualifiers after the first dash are dropped, so drawable-hdpi counts as drawable
				// and values-zh as values.
				String dir = p.getParent().getFileName().toString().split("-")[0];
				// Everything from the first dot is cut, so bg.9.png gives bg.
				String name = p.getFileName().toString().replaceFirst("\\..*$", "");
				if (!dir.equals("values")) {
					defined.put(dir + "/" + name, name);
				} else {
					String xml = Files.readString(p, StandardCharsets.UTF_8);
					Matcher m = VALUE.matcher(xml);
					while (m.find()) {
						String t = m.group(1);
						if (t.equals("item")) {
							Matcher ta = TYPE_ATTR.matcher(m.group(2) + m.group(4));
							// Items need an explicit type, and items inside an open style element
							// are style entries rather than resources, so both cases are skipped.
							if (!ta.find() || xml.lastIndexOf("<style", m.start()) > xml.lastIndexOf("</style>", m.start())) {
								continue;
							}
							t = ta.group(1);
						}
						if (t.endsWith("array")) {
							t = "array";
						}
						// An attr inside declare-styleable with no format and no enum or flag
						// children only refers to one declared elsewhere, so it is skipped.
						if (t.equals("attr") && xml.lastIndexOf("<declare-styleable", m.start()) > xml.lastIndexOf("</declare-styleable>", m.start())
								&& (m.group(2) + m.group(4)).indexOf("format") < 0
								&& (m.group(4).endsWith("/") || !xml.substring(m.end(), Math.max(m.end(), xml.indexOf("</attr>", m.end())))
										.matches("(?s).*<(enum|flag)\\b.*"))) {
							continue;
						}
						defined.put(t + "/" + m.group(3), m.group(3));
					}
				}
			}
		}
		StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
		for (String key : ids.keySet()) {
			if (key.startsWith("id/")) {
				out.append("  <item type=\"id\" name=\"").append(key.substring(3)).append("\"/>\n");
			}
		}
		for (Map.Entry<String, Long> e : ids.entrySet()) {
			String[] parts = e.getKey().split("/");
			String name = parts[0].equals("id") ? parts[1] : null;
			if (name == null) {
				// R field names have dots turned into underscores, so Theme.App matches Theme_App;
				// when several entries match, the last in key order wins.
				for (Map.Entry<String, String> d : defined.entrySet()) {
					if (d.getKey().startsWith(parts[0] + "/") && d.getValue().replace('.', '_').equals(parts[1])) {
						name = d.getValue();
					}
				}
			}
			if (name != null) {
				out.append("  <public type=\"").append(parts[0]).append("\" name=\"").append(name)
						.append("\" id=\"0x").append(Long.toHexString(e.getValue())).append("\"/>\n");
			}
		}
		for (String key : defined.keySet()) {
			if (!ids.containsKey(key.split("/")[0] + "/" + key.split("/")[1].replace('.', '_'))) {
				System.err.println("PublicIds: " + key + " is not in R.java");
			}
		}
		Path outDir = Path.of(args[2], "values");
		Files.createDirectories(outDir);
		Files.writeString(outDir.resolve("public.xml"), out.append("</resources>\n"), StandardCharsets.UTF_8);
	}
}
