/*
 * Maps the merged R.txt into "kind type name" keys holding the value text. It then reads each
 * library folder's R.txt and manifest package, and gives each library symbol the merged value.
 * Symbols collect in sorted maps of package, type and name, so output order is stable, and one
 * R.java per package is written under OUT_DIR.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Writes one R class per unpacked library (AAR), as the Android Gradle plugin does: each holds the
 * symbols of that library's R.txt with the ids of the app's merged resource table.
 *
 * Usage: java LibraryR.java MERGED_R_TXT AARS_DIR OUT_DIR PACKAGES_TO_SKIP(comma separated)
 */
public class LibraryR {
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws IOException {
        Map<String, String> merged = new HashMap<>();
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            String[] parts = line.split(" ", 4);
            // Limit 4 keeps the spaces of an int[] initializer inside the value; shorter lines are
            // dropped, and a repeated key keeps its last value.
            if (parts.length == 4) merged.put(parts[0] + " " + parts[1] + " " + parts[2], parts[3]);
        }
        Set<String> skip = new HashSet<>(Arrays.asList(args[3].split(",")));
        // package -> type -> name -> line of Java
        Map<String, Map<String, Map<String, String>>> packages = new TreeMap<>();
        try (Stream<Path> aars = Files.list(Path.of(args[1]))) {
            // The cast lets for-each walk the stream's iterator; only direct entries of AARS_DIR
            // are listed.
            for (Path aar : (Iterable<Path>) aars::iterator) {
                Path rTxt = aar.resolve("R.txt");
                Path manifest = aar.resolve("AndroidManifest.xml");
                if (!Files.isRegularFile(rTxt) || Files.size(rTxt) == 0 || !Files.isRegularFile(manifest)) continue;
                Matcher m = PACKAGE.matcher(Files.readString(manifest));
                // Only the first package="..." match in the manifest text is used; no match, or a
                // package in the skip list, drops the library.
                if (!m.find() || skip.contains(m.group(1))) continue;
                // Libraries declaring the same package share one map, so a later symbol with the
                // same type and name replaces an earlier one.
                Map<String, Map<String, String>> types = packages.computeIfAbsent(m.group(1), k -> new TreeMap<>());
                for (String line : Files.readAllLines(rTxt)) {
                    String[] parts = line.split(" ", 4);
                    if (parts.length < 3) continue;
                    // The library's own value is ignored: kind, type and name only select the
                    // merged value, and symbols absent from the merged table are dropped.
                    String value = merged.get(parts[0] + " " + parts[1] + " " + parts[2]);
                    if (value == null) continue;
                    // Example: a merged value "{ A, B }" of kind int[] becomes "new int[] { A, B
                    // }", a valid array initializer.
                    String javaValue = parts[0].equals("int[]") ? "new int[] " + value : value;
                    types.computeIfAbsent(parts[1], k -> new TreeMap<>()).put(parts[2],
                            "        public static final " + parts[0] + " " + parts[2] + " = " + javaValue + ";");
                }
            }
        }
        for (Map.Entry<String, Map<String, Map<String, String>>> p : packages.entrySet()) {
            StringBuilder out = new StringBuilder("package " + p.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Map<String, String>> type : p.getValue().entrySet()) {
                out.append("    public static final class ").append(type.getKey()).append(" {\n");
                for (String line : type.getValue().values()) out.append(line).append('\n');
                out.append("    }\n");
            }
            out.append("}\n");
            // Each dot becomes a folder, so package a.b.c writes OUT_DIR/a/b/c/R.java, replacing
            // any file already there.
            Path dir = Path.of(args[2], p.getKey().split("\\."));
            Files.createDirectories(dir);
            Files.writeString(dir.resolve("R.java"), out.toString());
        }
    }
}
