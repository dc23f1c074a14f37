/*
 * Runs the Android steps of a Maven build as a single-file Java program, with main picking a mode
 * from its first argument. In main mode it unpacks the main AARs' classes, copies each AAR's
 * resources and rewrites them for aapt 1, and gathers every id name into a generated values
 * folder. It also unwraps the app's data-binding layouts, builds a stub package for framework
 * names the given framework-res lacks, runs aapt for app.ap_ and R.java, and then derives
 * per-library R classes from the app's R. In test mode it unpacks only the AARs not also in
 * aar/main and writes Robolectric's config. The steps pass work through files under TARGET, not
 * shared fields, so libraryRClasses only works after the aapt run.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android steps of the Maven build, which Maven itself can't do (BUILD.md):
 *   java tools/AndroidBuild.java main TARGET FRAMEWORK_RES ANDROID_ALL_JAR
 *     puts the main AARs' classes into TARGET/classes, links src/main/res (its data-binding layouts unwrapped
 *     into TARGET/app-res) with the AARs' res through aapt 1
 *     into TARGET/app.ap_ and the R classes (the app's, its extra packages' and each AAR's) into
 *     TARGET/generated-sources/r.
 *   java tools/AndroidBuild.java test TARGET
 *     puts the test-only AARs' classes into TARGET/test-classes and points Robolectric at TARGET/app.ap_.
 */
public class AndroidBuild {
    /**
     * libraryRClasses reads gen/<this package as a path>/R.java, so this must name the package
     * whose R.java aapt writes.
     */
    static final String APP_PACKAGE = "com.jalroro.kakaowork";
    /**
     * Colon-separated list given to aapt's --extra-packages; libraryRClasses skips AARs whose
     * package is listed here or is APP_PACKAGE.
     */
    static final String EXTRA_PACKAGES = "com.kakao.emoticon:io.teltevio.connectlive:io.teltevio.videoroomkit";
    /**
     * Matches res folder names with a language qualifier, such as "values-fr", "values-pt-rBR",
     * "values-b+sr+Latn" or "values-en-rGB-v21", but not "drawable-hdpi" or "values-v21". AAR res
     * files under these folders are not copied.
     */
    static final Pattern LOCALE_DIR = Pattern.compile("^[a-z]+-(?:[a-z]{2,3}(?:-r[A-Z]{2})?|b\\+[^-]+)(?:-.*)?$");

    /**
     * Any first argument other than "main" runs test mode; main mode also needs args[2] and
     * args[3].
     */
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[1]).toAbsolutePath();
        if (args[0].equals("main")) {
            List<Path> aars = aars(target.resolve("aar/main"));
            extractClasses(aars, target.resolve("classes"));
            linkResources(aars, target, Paths.get(args[2]), Paths.get(args[3]));
        } else {
            // File names only: a test AAR with the same name as a main one is skipped, since main
            // mode unpacked its classes into classes.
            Set<String> main = aars(target.resolve("aar/main")).stream().map(p -> p.getFileName().toString())
                    .collect(Collectors.toSet());
            List<Path> testOnly = aars(target.resolve("aar/test")).stream()
                    .filter(p -> !main.contains(p.getFileName().toString())).collect(Collectors.toList());
            extractClasses(testOnly, target.resolve("test-classes"));
            // Robolectric looks up this classpath resource, and android_resource_apk names the
            // resource package it loads.
            Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
            Files.createDirectories(config.getParent());
            Files.writeString(config, "android_resource_apk=" + target.resolve("app.ap_") + "\n");
        }
    }

    static List<Path> aars(Path dir) throws IOException {
        // A missing folder yields no AARs, so the mode still runs with an empty list.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            // Sorted so the stamp key is stable; a later AAR overwrites same-named class files of
            // an earlier one.
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    // ---- classes ----

    /**
     * Unpacks the AARs' classes into OUT, and removes every other file there: classes that an earlier build
     * compiled from a file now left out must not let the code that uses them compile.
     */
    static void extractClasses(List<Path> aars, Path out) throws IOException {
        // Stamp layout: the AAR names one per line, a blank line, then every unpacked entry path.
        Path stamp = out.resolve(".aar-classes");
        String key = aars.stream().map(p -> p.getFileName().toString()).collect(Collectors.joining("\n"));
        Set<String> unpacked = new HashSet<>();
        // Example: a.aar and b.aar give key "a.aar\nb.aar"; a stamp starting "a.aar\nb.aar\n\n" is
        // reused, and its entries start at key.length() + 2. The blank line keeps a stamp for more
        // AARs from matching a shorter key.
        if (Files.exists(stamp) && Files.readString(stamp).startsWith(key + "\n\n")) {
            unpacked.addAll(Files.readString(stamp).substring(key.length() + 2).lines().collect(Collectors.toList()));
        } else {
            Files.createDirectories(out);
            for (Path aar : aars) {
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        // Only classes.jar and jars under libs/ are unpacked; other AAR entries
                        // are ignored.
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            try (InputStream in = zip.getInputStream(e)) {
                                unjar(in, out, unpacked);
                            }
                        }
                    }
                }
            }
            // Written only after every jar is unpacked, so an interrupted run leaves no stamp for
            // this list and the next run unpacks again.
            Files.writeString(stamp, key + "\n\n" + String.join("\n", unpacked));
        }
        // Runs on both branches: every regular file not unpacked from an AAR, including classes
        // compiled into OUT, is deleted, so compilation must happen after this step.
        try (Stream<Path> s = Files.walk(out)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Separators become '/' so paths compare equal to zip entry names.
                String n = out.relativize(p).toString().replace(File.separatorChar, '/');
                if (!unpacked.contains(n) && !p.equals(stamp)) Files.delete(p);
            }
        }
    }

    static void unjar(InputStream in, Path out, Set<String> unpacked) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            // Skips the jar manifest, module-info and top-level META-INF signature files; every
            // other file entry, resources included, is copied.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                    || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
            Path p = out.resolve(n);
            Files.createDirectories(p.getParent());
            // Reads the stream up to the end of the current entry; REPLACE_EXISTING lets a later
            // jar overwrite an earlier one's file.
            Files.copy(jar, p, StandardCopyOption.REPLACE_EXISTING);
            unpacked.add(n);
        }
    }

    // ---- resources ----

    static class Library {
        /**
         * name is the AAR file name without ".aar"; pkg comes from the manifest's package
         * attribute and stays null when none is found.
         */
        String name, pkg;
        Path res;
        /**
         * Non-blank R.txt lines, each "type kind name value"; empty when the AAR has no R.txt.
         */
        List<String> rTxt = new ArrayList<>();
    }

    static void linkResources(List<Path> aars, Path target, Path frameworkRes, Path androidAll) throws Exception {
        Path aarRes = target.resolve("aar-res");
        List<Library> libs = new ArrayList<>();
        // Every name used as @id/x or @+id/x in AAR or app XML; a TreeSet keeps ids.xml in a
        // stable order.
        Set<String> ids = new TreeSet<>();
        for (Path aar : aars) {
            Library lib = new Library();
            lib.name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            lib.res = aarRes.resolve(lib.name);
            // Cleared each run so files dropped from an AAR don't linger.
            deleteTree(lib.res);
            Map<String, byte[]> files = new TreeMap<>();
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("R.txt")) {
                        lib.rTxt = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8).lines()
                                .filter(l -> !l.isBlank()).collect(Collectors.toList());
                    } else if (n.equals("AndroidManifest.xml")) {
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                                .matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find()) lib.pkg = m.group(1);
                    } else if (n.startsWith("res/") && !LOCALE_DIR.matcher(n.split("/")[1]).matches()) {
                        files.put(n.substring(4), zip.getInputStream(e).readAllBytes());
                    }
                }
            }
            if (!files.isEmpty()) {
                // Macros are gathered from all of the AAR's XML first, since a @macro reference
                // may sit in a different file than its definition.
                Map<String, String> macros = new HashMap<>();
                Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
                for (Map.Entry<String, byte[]> f : files.entrySet()) {
                    if (!f.getKey().endsWith(".xml")) continue;
                    Matcher m = macro.matcher(new String(f.getValue(), StandardCharsets.UTF_8));
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
                for (Map.Entry<String, byte[]> f : files.entrySet()) {
                    Path p = lib.res.resolve(f.getKey());
                    Files.createDirectories(p.getParent());
                    // Only XML is rewritten and scanned for ids; other files are copied byte for
                    // byte.
                    if (f.getKey().endsWith(".xml")) {
                        String text = rewrite(new String(f.getValue(), StandardCharsets.UTF_8), macros);
                        collectIds(text, ids);
                        Files.writeString(p, text);
                    } else {
                        Files.write(p, f.getValue());
                    }
                }
            }
            libs.add(lib);
        }
        // Resolved against the working directory, so the tool must run from the project folder.
        Path appRes = Paths.get("src/main/res").toAbsolutePath();
        if (Files.isDirectory(appRes)) {
            try (Stream<Path> s = Files.walk(appRes)) {
                // App XML is only scanned for ids here; unwrapLayouts makes the copy that aapt
                // reads.
                for (Path p : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    collectIds(Files.readString(p), ids);
                }
            }
        }
        Path idsRes = aarRes.resolve("_ids");
        deleteTree(idsRes);
        Files.createDirectories(idsRes.resolve("values"));
        StringBuilder idXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Example: @+id/title anywhere gives <item type="id" name="title"/>.
        for (String id : ids) idXml.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idsRes.resolve("values/ids.xml"), idXml.append("</resources>\n").toString());

        List<Path> resDirs = new ArrayList<>();
        // aapt gets the unwrapped copy of the app's res, then the AARs' res in sorted order, then
        // the ids folder.
        if (Files.isDirectory(appRes)) resDirs.add(unwrapLayouts(appRes, target.resolve("app-res")));
        for (Library lib : libs) if (Files.isDirectory(lib.res)) resDirs.add(lib.res);
        resDirs.add(idsRes);

        // Called once resDirs is complete, since it scans every folder in it.
        Path extraApk = androidExtra(resDirs, target, frameworkRes, androidAll);

        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        // With -m and -J aapt writes R.java under package folders in gen; --auto-add-overlay
        // accepts resources that only a later -S folder defines.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "--no-version-vectors", "-M", Paths.get("src/main/AndroidManifest.xml").toAbsolutePath().toString()));
        for (Path d : resDirs) cmd.addAll(List.of("-S", d.toString()));
        if (Files.isDirectory(Paths.get("src/main/assets"))) cmd.addAll(List.of("-A", Paths.get("src/main/assets").toAbsolutePath().toString()));
        cmd.addAll(List.of("-I", frameworkRes.toString()));
        // The stub comes after framework-res and is added only when androidExtra produced one.
        if (extraApk != null) cmd.addAll(List.of("-I", extraApk.toString()));
        cmd.addAll(List.of("-J", gen.toString(), "-F", target.resolve("app.ap_").toString(),
                "--extra-packages", EXTRA_PACKAGES));
        run(cmd);
        // Needs the R.java written by the aapt run above.
        libraryRClasses(libs, gen);
    }

    /** aapt 1 can't read some forms that aapt2 takes: write them the old way (BUILD.md). */
    static String rewrite(String xml, Map<String, String> macros) {
        // Macro definitions are dropped; the caller has already collected their values.
        xml = xml.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
        for (Map.Entry<String, String> m : macros.entrySet()) {
            // The lookahead stops @macro/foo from replacing the start of @macro/foo_bar.
            xml = xml.replaceAll("@macro/" + Pattern.quote(m.getKey()) + "(?![A-Za-z0-9_.])", Matcher.quoteReplacement(m.getValue()));
        }
        // Both <id name="x"/> and <id name="x"></id> become <item type="id" name="x"/>.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // Example: <dimen name="w">50%</dimen> becomes <item type="dimen" name="w"
        // format="fraction">50%</item>.
        xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
        // A self-closing android: attr loses its format, e.g. <attr name="android:text"
        // format="string"/> becomes <attr name="android:text"/>.
        xml = xml.replaceAll("<attr\\s+(?:format=\"[^\"]*\"\\s+)?name=\"android:([^\"]+)\"(?:\\s+format=\"[^\"]*\")?\\s*/>", "<attr name=\"android:$1\"/>");
        return xml;
    }

    /**
     * Group 1 holds the wrapper's xmlns attributes, group 2 the root tag name and group 3 the rest
     * up to </layout>. A <layout> with any other attribute does not match.
     */
    static final Pattern LAYOUT = Pattern.compile(
            "<layout((?:\\s+xmlns:\\w+=\"[^\"]*\")*)\\s*>\\s*(?:<data>.*?</data>\\s*)?<([\\w.]+)(.*)</layout>\\s*$", Pattern.DOTALL);

    /**
     * A copy of RES in DIR with each data-binding layout as the data-binding compiler hands it to aapt: the
     * `<layout>` wrapper and its `<data>` dropped, the root view given the wrapper's xmlns attributes.
     */
    static Path unwrapLayouts(Path res, Path dir) throws IOException {
        // Cleared first so layouts removed from res don't linger in the copy.
        deleteTree(dir);
        try (Stream<Path> s = Files.walk(res)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path q = dir.resolve(res.relativize(p).toString());
                Files.createDirectories(q.getParent());
                // Non-XML files are matched against "" and so copied as is. replaceFirst keeps
                // text before <layout>, such as an XML declaration.
                Matcher m = LAYOUT.matcher(p.toString().endsWith(".xml") ? Files.readString(p) : "");
                // Example: <layout xmlns:android="..."><data>…</data><LinearLayout
                // a="b">…</LinearLayout></layout> becomes <LinearLayout xmlns:android="..."
                // a="b">…</LinearLayout>.
                if (m.find()) Files.writeString(q, m.replaceFirst("<$2$1$3"));
                else Files.copy(p, q);
            }
        }
        return dir;
    }

    static final Pattern ID_REF = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");

    static void collectIds(String xml, Set<String> ids) {
        Matcher m = ID_REF.matcher(xml);
        while (m.find()) ids.add(m.group(1));
    }

    static final Pattern ANDROID_NAME = Pattern.compile(
            "(?:\\bandroid:([A-Za-z0-9_]+)\\s*=|name=\"android:([A-Za-z0-9_]+)\"|\\?android:(?:attr/)?([A-Za-z0-9_]+)|@android:([a-z]+)/([A-Za-z0-9_.]+))");

    /**
     * Framework names newer than the API 29 framework-res.apk that the res dirs use: a tiny package `android`
     * holding them under their real ids (read from android-all), given to aapt as a second -I.
     */
    static Path androidExtra(List<Path> resDirs, Path target, Path frameworkRes, Path androidAll) throws Exception {
        // Names framework-res defines, as "type/name", read from aapt's resource dump.
        Set<String> known = new HashSet<>();
        Process dump = new ProcessBuilder("aapt", "dump", "resources", frameworkRes.toString())
                .redirectErrorStream(true).start();
        Matcher spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+)/([A-Za-z0-9_.]+):").matcher("");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(dump.getInputStream()))) {
            for (String l; (l = r.readLine()) != null; ) {
                if (spec.reset(l).find()) known.add(spec.group(1) + "/" + spec.group(2));
            }
        }
        // The output is read to its end before waiting, so the pipe can't fill and stall aapt.
        dump.waitFor();
        Set<String> wanted = new TreeSet<>();
        for (Path dir : resDirs) {
            try (Stream<Path> s = Files.walk(dir)) {
                for (Path p : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher m = ANDROID_NAME.matcher(Files.readString(p));
                    while (m.find()) {
                        // The three attribute forms all become "attr/x"; @android:color/x becomes
                        // "color/x".
                        String name = m.group(1) != null ? "attr/" + m.group(1) : m.group(2) != null ? "attr/" + m.group(2)
                                : m.group(3) != null ? "attr/" + m.group(3) : m.group(4) + "/" + m.group(5);
                        if (!known.contains(name)) wanted.add(name);
                    }
                }
            }
        }
        StringBuilder pub = new StringBuilder(), values = new StringBuilder();
        // With a null parent, android.R classes come only from android-all, not from this tool's
        // classpath.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {androidAll.toUri().toURL()}, null)) {
            for (String w : wanted) {
                String type = w.substring(0, w.indexOf('/')), name = w.substring(w.indexOf('/') + 1);
                Integer id = null;
                try {
                    // R fields use '_' where resource names have '.', e.g. style Theme.X is field
                    // Theme_X; public.xml keeps the dotted name.
                    Field f = Class.forName("android.R$" + type, false, loader).getField(name.replace('.', '_'));
                    id = f.getInt(null);
                } catch (ReflectiveOperationException e) {
                    // not an Android name: aapt reports it
                }
                // Names not found in android-all get no entry.
                if (id == null) continue;
                // Pins each name to android-all's id so code and framework agree on it.
                pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
                // Each public name also needs a definition, so a placeholder value is written for
                // each type.
                switch (type) {
                    case "attr":
                        values.append("  <attr name=\"").append(name).append("\" format=\"reference|string|integer|float|boolean|color|dimension|fraction\"/>\n");
                        break;
                    case "color":
                        values.append("  <color name=\"").append(name).append("\">#000000</color>\n");
                        break;
                    case "dimen":
                        values.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n");
                        break;
                    case "string":
                        values.append("  <string name=\"").append(name).append("\">").append(name).append("</string>\n");
                        break;
                    default:
                        values.append("  <item type=\"").append(type).append("\" name=\"").append(name).append("\">@null</item>\n");
                }
            }
        }
        // Nothing resolved means no second -I for aapt.
        if (pub.length() == 0) return null;
        Path dir = target.resolve("android-extra");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        // Declared as package android so the stub's names resolve as android: references.
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), "<resources>\n" + pub + "</resources>\n");
        Files.writeString(dir.resolve("res/values/values.xml"), "<resources>\n" + values + "</resources>\n");
        Path apk = target.resolve("android-extra.apk");
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    /**
     * Group 1 is "[]" for arrays, group 2 the field name and group 3 the value text, e.g. "{ 0x…,
     * 0x… }" for a styleable.
     */
    static final Pattern FIELD = Pattern.compile("public static final int(\\[\\])? (\\w+)\\s*=\\s*([^;]+);");

    /** Each AAR's own R class: the names of its R.txt with the ids of the app's merged R, as the Gradle plugin does. */
    static void libraryRClasses(List<Library> libs, Path gen) throws IOException {
        String appR = Files.readString(gen.resolve(APP_PACKAGE.replace('.', '/') + "/R.java"));
        Map<String, String> values = new HashMap<>();
        Matcher cls = Pattern.compile("public static final class (\\w+) \\{").matcher(appR);
        // Each span holds where a nested class's body starts; that body runs to the next class
        // header or the end of the file.
        List<int[]> spans = new ArrayList<>();
        List<String> types = new ArrayList<>();
        while (cls.find()) {
            spans.add(new int[] {cls.end()});
            types.add(cls.group(1));
        }
        for (int i = 0; i < spans.size(); i++) {
            int end = i + 1 < spans.size() ? spans.get(i + 1)[0] : appR.length();
            Matcher f = FIELD.matcher(appR.substring(spans.get(i)[0], end));
            while (f.find()) values.put(types.get(i) + "/" + f.group(2), (f.group(1) == null ? "int " : "int[] ") + f.group(2) + " = " + f.group(3).trim());
        }
        // Packages whose R aapt already wrote.
        Set<String> done = new HashSet<>(List.of(APP_PACKAGE));
        done.addAll(List.of(EXTRA_PACKAGES.split(":")));
        Map<String, Map<String, Set<String>>> byPackage = new TreeMap<>();
        for (Library lib : libs) {
            // AARs without a package or R.txt are skipped, and so are those whose R aapt
            // generated.
            if (lib.pkg == null || lib.rTxt.isEmpty() || done.contains(lib.pkg)) continue;
            Map<String, Set<String>> fields = byPackage.computeIfAbsent(lib.pkg, k -> new TreeMap<>());
            for (String line : lib.rTxt) {
                // Example: "int[] styleable Foo { … }" gives type "styleable" and name "Foo". AARs
                // sharing a package merge their names into one R.
                String[] parts = line.split(" ", 4);
                fields.computeIfAbsent(parts[1], k -> new TreeSet<>()).add(parts[2]);
            }
        }
        for (Map.Entry<String, Map<String, Set<String>>> pkg : byPackage.entrySet()) {
            StringBuilder out = new StringBuilder("package " + pkg.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Set<String>> type : pkg.getValue().entrySet()) {
                out.append("  public static final class ").append(type.getKey()).append(" {\n");
                for (String name : type.getValue()) {
                    String v = values.get(type.getKey() + "/" + name);
                    // Names missing from the app's R are left out.
                    if (v != null) out.append("    public static final ").append(v).append(";\n");
                }
                out.append("  }\n");
            }
            Path file = gen.resolve(pkg.getKey().replace('.', '/') + "/R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, out.append("}\n").toString());
        }
    }

    // ---- helpers ----

    static void run(List<String> cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO shows aapt's output in the build log; a nonzero exit throws with the first two
        // words, e.g. "failed (1): aapt package".
        if (p.waitFor() != 0) throw new IOException("failed (" + p.exitValue() + "): " + String.join(" ", cmd.subList(0, 2)));
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order deletes children before their folders; a missing folder is a no-op.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
