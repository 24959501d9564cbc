/*
 * Prepares library AARs so the Maven compiler and aapt 1 can build the app. main explodes,
 * jetifies and patches each resolved AAR once, then copies its classes into the class output. It
 * then runs one aapt package over the app and the main-scope libraries, and writes library R
 * classes from the merged R.txt. Empty marker files make reruns cheap: .done in an exploded AAR
 * skips extraction and patching, and .aar-name in a class directory skips the class copy. Deleting
 * a marker redoes only that step; aapt and the R classes run every time.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * The project's Android build step, run by Maven at generate-sources (maven-antrun-plugin, JDK source launcher).
 * Args: basedir, R package, extra R packages (':'-separated), application id, framework-res.apk.
 * 1. Explodes every AAR Maven resolved (target/aar/all.txt), jetifying those built against android.support,
 *    and unpacks its classes.jar (+ libs/*.jar) into target/classes (test-only AARs: target/test-classes).
 * 2. Rewrites the aapt2-only forms aapt 1 rejects in the exploded AAR res.
 * 3. Runs aapt 1 once over src/main/res and every AAR's res: R classes for the app packages,
 *    target/R.txt and target/resources.ap_.
 * 4. Writes an R class per AAR package holding the symbols of its R.txt with the values aapt gave them.
 */
public class AndroidRes {
    /**
     * Set first in main: base is the absolute project directory from args[0], and target is
     * base/target, under which every output is written.
     */
    static Path base, target;

    /**
     * The five arguments are positional and all required; an empty extra or appId only leaves out
     * --extra-packages or --rename-manifest-package.
     */
    public static void main(String[] args) throws Exception {
        long t0 = System.currentTimeMillis();
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        String pkg = args[1], extra = args[2], appId = args[3], framework = args[4];
        // An AAR listed in all.txt but not in main.txt is test-only: its classes go to
        // test-classes and its res, assets and R.txt are ignored. A missing list file reads as an
        // empty list.
        List<Path> mainAars = readList(target.resolve("aar/main.txt"));
        List<Path> allAars = readList(target.resolve("aar/all.txt"));
        Path exploded = target.resolve("aar-exploded");
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        List<Path> resDirs = new ArrayList<>(), assetDirs = new ArrayList<>();
        Map<String, Path> rtxt = new LinkedHashMap<>();
        for (Path aar : allAars) {
            // The file name without .aar (core.aar gives core) names both the exploded directory
            // and the class-copy marker.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = exploded.resolve(name);
            // .done is written only after unzip and fixRes finish, so an interrupted extraction is
            // wiped and redone on the next run.
            if (!Files.exists(dir.resolve(".done"))) {
                deleteTree(dir);
                Path source = aar;
                if (needsJetifier(aar)) {
                    source = exploded.resolve(name + "-jetified.aar");
                    jetify(aar, source);
                    log("jetified " + aar.getFileName());
                }
                unzip(source, dir);
                fixRes(dir.resolve("res"));
                Files.write(dir.resolve(".done"), new byte[0]);
            }
            // The marker lives inside the class directory it describes, so cleaning that directory
            // also forces the copy again.
            Path into = mainAars.contains(aar) ? classes : testClasses;
            Path marker = into.resolve(".aar-" + name);
            if (!Files.exists(marker)) {
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs"))) {
                    try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
                        for (Path j : ds) jars.add(j);
                    }
                }
                for (Path j : jars) unzipClasses(j, into);
                Files.write(marker, new byte[0]);
            }
            if (!mainAars.contains(aar)) continue;
            if (hasFiles(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
            if (hasFiles(dir.resolve("assets"))) assetDirs.add(dir.resolve("assets"));
            String aarPkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            // The first main AAR declaring a package supplies that package's R.txt. Later AARs
            // with the same package still add res but no symbols, and an AAR without a package or
            // R.txt gets no R class.
            if (aarPkg != null && Files.exists(dir.resolve("R.txt")) && !rtxt.containsKey(aarPkg)) {
                rtxt.put(aarPkg, dir.resolve("R.txt"));
            }
        }

        Path rOut = target.resolve("generated-sources/r");
        // Wiped on every run so R classes of AARs that left the list do not linger.
        deleteTree(rOut);
        Files.createDirectories(rOut);
        // -J writes R.java for the manifest package and any extras under rOut, -F writes the
        // packaged resources, and --output-text-symbols writes target/R.txt, which is read back
        // below.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", framework, "-J", rOut.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", target.toString()));
        if (!extra.isEmpty()) cmd.addAll(Arrays.asList("--extra-packages", extra));
        // The R package stays pkg while the packaged manifest carries appId; the option is left
        // out when the two are equal.
        if (!appId.isEmpty() && !appId.equals(pkg)) cmd.addAll(Arrays.asList("--rename-manifest-package", appId));
        // App res goes first, then each main AAR's res in allAars order; asset directories follow
        // the same order.
        cmd.addAll(Arrays.asList("-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) cmd.addAll(Arrays.asList("-S", r.toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.addAll(Arrays.asList("-A", base.resolve("src/main/assets").toString()));
        }
        for (Path a : assetDirs) cmd.addAll(Arrays.asList("-A", a.toString()));
        long t1 = System.currentTimeMillis();
        // inheritIO sends aapt's output to the build log; a non-zero exit aborts the build before
        // R.txt is read.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        long aapt = System.currentTimeMillis() - t1;

        Map<String, String> values = new HashMap<>();
        // A line holds type, resource type, name and value; the split limit of 4 keeps a styleable
        // array's spaced value whole. For example, int string app_name 0x7f0b0001 is stored under
        // key string app_name with value 0x7f0b0001.
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) values.put(f[1] + " " + f[2], f[3]);
        }
        // pkg and the extras already got their R from aapt, so they are skipped here to avoid
        // writing the same R.java twice.
        Set<String> appPackages = new HashSet<>(Arrays.asList((pkg + ":" + extra).split(":")));
        int missing = 0, written = 0;
        for (Map.Entry<String, Path> e : rtxt.entrySet()) {
            if (appPackages.contains(e.getKey())) continue;
            missing += writeLibraryR(e.getKey(), e.getValue(), values, rOut);
            written++;
        }
        log(allAars.size() + " AARs (" + mainAars.size() + " main, " + resDirs.size() + " with res), aapt " + aapt
                + " ms, library R classes: " + written + ", symbols not in the merged resources: " + missing
                + ", total " + (System.currentTimeMillis() - t0) + " ms");
    }

    /**
     * Builds R.java for pkg from a library's R.txt. It reads only each symbol's type, resource
     * type and name from that file and takes the value from the merged map, so the constants match
     * resources.ap_. Symbols with no merged value are dropped, and their count is returned. The
     * TreeMap orders the nested classes alphabetically; fields keep their R.txt order.
     */
    static int writeLibraryR(String pkg, Path rTxt, Map<String, String> values, Path out) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        int missing = 0;
        for (String line : Files.readAllLines(rTxt)) {
            String[] f = line.split(" ", 4);
            // Blank or short lines are skipped; the library's own value field is never used.
            if (f.length < 3) continue;
            String value = values.get(f[1] + " " + f[2]);
            if (value == null) {
                missing++;
                continue;
            }
            StringBuilder sb = types.computeIfAbsent(f[1], k -> new StringBuilder());
            // An int[] value is the merged brace list, such as { 0x7f010001, 0x7f010002 }, which
            // works as-is as a Java array initializer.
            if (f[0].equals("int[]")) {
                sb.append("        public static final int[] ").append(f[2]).append(" = ").append(value).append(";\n");
            } else {
                sb.append("        public static final int ").append(f[2]).append(" = ").append(value).append(";\n");
            }
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            src.append("    public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("    }\n");
        }
        src.append("}\n");
        Path file = out.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.write(file, src.toString().getBytes(StandardCharsets.UTF_8));
        return missing;
    }

    /** AARs outside androidx and material whose classes still name android.support types. */
    static boolean needsJetifier(Path aar) throws IOException {
        // Backslashes become slashes so the group-directory checks also match Windows paths; AARs
        // under androidx or material are never scanned.
        String path = aar.toString().replace('\\', '/');
        if (path.contains("/androidx/") || path.contains("/com/google/android/material/")) return false;
        // A raw byte search for this internal-name prefix in each class file finds android.support
        // references in its constant pool; the first hit returns true.
        byte[] needle = "android/support/".getBytes(StandardCharsets.US_ASCII);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            ZipEntry entry = zip.getEntry("classes.jar");
            if (entry == null) return false;
            try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(entry))) {
                for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                    if (!e.getName().endsWith(".class")) continue;
                    byte[] data = jar.readAllBytes();
                    if (indexOf(data, needle) >= 0) return true;
                }
            }
        }
        return false;
    }

    static void jetify(Path from, Path to) {
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        processor.transform2(Collections.singleton(new FileMapping(from.toFile(), to.toFile())), true, false);
    }

    /** aapt 1 rejects three forms that aapt2 (and so AGP-built AARs) use. */
    static void fixRes(Path res) throws IOException {
        // Three rewrites: in values folders, self-closing id elements become item elements of type
        // id, and attr elements that redeclare an android: attribute lose their format. In layout
        // folders, quoted @id/ references become @+id/.
        if (!Files.isDirectory(res)) return;
        Pattern id = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
        Pattern androidAttr = Pattern.compile("<attr ([^>]*?)format=\"[^\"]*\"([^>]*?name=\"android:[^\"]+\"[^>]*)>|"
                + "<attr ([^>]*?name=\"android:[^\"]+\"[^>]*?)format=\"[^\"]*\"([^>]*)>");
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res)) {
            for (Path dir : dirs) {
                String type = dir.getFileName().toString();
                // Qualified folders such as values-v21 or layout-land match too; all other
                // resource folders are left untouched.
                boolean values = type.startsWith("values"), layout = type.startsWith("layout");
                if (!values && !layout) continue;
                try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.xml")) {
                    for (Path f : files) {
                        String s = new String(Files.readAllBytes(f), StandardCharsets.UTF_8), n = s;
                        if (values) {
                            n = id.matcher(n).replaceAll("<item type=\"id\" name=\"$1\"/>");
                            Matcher m = androidAttr.matcher(n);
                            StringBuffer sb = new StringBuffer();
                            while (m.find()) {
                                // The first alternative matches format before the android: name
                                // and fills groups 1 and 2; the second matches it after and fills
                                // 3 and 4. Either way the tag is rebuilt without the format
                                // attribute. For example, attr name="android:textSize"
                                // format="dimension"/ becomes attr name="android:textSize" /.
                                String r = m.group(1) != null ? "<attr " + m.group(1) + m.group(2) + ">"
                                        : "<attr " + m.group(3) + m.group(4) + ">";
                                m.appendReplacement(sb, Matcher.quoteReplacement(r));
                            }
                            m.appendTail(sb);
                            n = sb.toString();
                        } else {
                            n = n.replace("\"@id/", "\"@+id/");
                        }
                        if (!n.equals(s)) Files.write(f, n.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package attribute anywhere in the file, and returns null when the file
        // is missing or has none.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
        return m.find() ? m.group(1) : null;
    }

    static List<Path> readList(Path file) throws IOException {
        List<Path> list = new ArrayList<>();
        if (!Files.exists(file)) return list;
        // Entries are split on the platform path separator; trimming drops the trailing newline,
        // and empty entries are skipped.
        for (String s : new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim().split(File.pathSeparator)) {
            if (!s.isEmpty()) list.add(Paths.get(s));
        }
        return list;
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Entries whose normalized path falls outside dir, such as names containing ../,
                // are skipped.
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void unzipClasses(Path jar, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Parent directories are created per file, so directory entries are skipped.
                // META-INF content and module-info.class stay out of the shared class directory.
                if (e.isDirectory() || n.startsWith("META-INF/") || n.endsWith("module-info.class")) continue;
                Path out = dir.resolve(n).normalize();
                if (!out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static boolean hasFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return false;
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir)) {
            return ds.iterator().hasNext();
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (java.util.stream.Stream<Path> s = Files.walk(dir)) {
            // Reverse path order removes children before their parent, so each directory is empty
            // when it is deleted; a failed delete does not throw.
            s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    static int indexOf(byte[] data, byte[] needle) {
        // Naive search that returns the first match. For example, needle ab in xxab gives 2; a
        // needle longer than the data skips the loop and returns -1.
        outer:
        for (int i = 0; i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static void log(String s) {
        System.out.println("[android-res] " + s);
    }
}
