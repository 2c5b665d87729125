/*
 * Runs as a single pass over the project folder named by the basedir argument, and every later
 * step reads the arguments that main parses into one shared static map. The order of the steps
 * matters. The source mirror is rebuilt first because aapt later writes R.java into that same
 * folder. All main AARs are unpacked before their XML is rewritten, since a macro defined in one
 * library may be used in another, and aapt runs only after that rewrite. Per-AAR stamp files let
 * repeat runs skip unjarring, while resources and assets are copied again on every run.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step that stands in for the Android Gradle plugin, run by exec-maven-plugin before compiling.
 *
 * 1. Mirrors the sources that are in the build (the pom's list of first-commit folders and files, plus
 *    stubs/android) into one source root of symbolic links, so Kotlin and javac compile the same list.
 * 2. Puts the classes of every AAR (classes.jar and libs/*.jar) into the class output folder, and those of
 *    test-only AARs into the test class output folder: Maven does not put an AAR on a class path.
 * 3. Copies each AAR's res/ with the rewrites Debian's aapt 1 needs, then links the app's res/ and theirs
 *    into resources.ap_ and writes R.java for the app's package and every other package that reads an R.
 * 4. Writes the properties Robolectric reads in place of the Gradle plugin's test config.
 *
 * Arguments: key=value pairs (see main).
 */
public class AndroidPrep {

    /**
     * Filled by main before any other step runs; mirrorSources, runAapt and writeTestConfig read
     * the keys sources, frameworkApk and package from it.
     */
    static Map<String, String> args = new HashMap<>();

    public static void main(String[] argv) throws Exception {
        for (String a : argv) {
            int i = a.indexOf('=');
            // An argument without '=' makes substring throw, and a repeated key keeps its last
            // value.
            args.put(a.substring(0, i), a.substring(i + 1));
        }
        Path base = Paths.get(args.get("basedir"));
        Path target = base.resolve("target");
        // Must come before runAapt: mirrorSources deletes the whole folder, which would otherwise
        // erase the R.java files that aapt writes there.
        mirrorSources(base, target.resolve("src-included"));
        List<String> extraPackages = new ArrayList<>();
        List<Path> aarRes = new ArrayList<>();
        Set<String> mainAars = new HashSet<>();
        Path aarDir = target.resolve("aars");
        // Cleared so that resources of an AAR no longer in target/aars are not passed to aapt
        // again.
        deleteTree(target.resolve("aar-res"));
        for (Path aar : list(aarDir)) {
            mainAars.add(aar.getFileName().toString());
            unpackAar(aar, target.resolve("classes"), target.resolve("aar-res"), aarRes, extraPackages);
        }
        rewriteResources(aarRes);
        for (Path aar : list(target.resolve("aars-test"))) {
            // An AAR that is also a main dependency is skipped, because its classes already sit in
            // target/classes, which Maven puts on the test class path.
            if (!mainAars.contains(aar.getFileName().toString())) {
                unpackAar(aar, target.resolve("test-classes"), null, null, null);
            }
        }
        for (String p : args.getOrDefault("rPackages", "").split("[,\\s]+")) {
            // Splitting an empty string yields one empty entry, which is skipped here.
            if (!p.isEmpty()) extraPackages.add(p);
        }
        runAapt(base, target, aarRes, extraPackages);
        writeTestConfig(base, target);
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            // Sorting fixes the unpack order, and with it the order of the -S folders, the extra
            // packages and which AAR wins when two copy the same asset.
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    /** Symbolic links to every included source file: entries of the list are folders or files under src/main/java. */
    static void mirrorSources(Path base, Path out) throws IOException {
        // Files.createSymbolicLink fails if the link already exists, so the mirror must start
        // empty. A stub whose path matches an included source file would still fail.
        deleteTree(out);
        Path src = base.resolve("src/main/java");
        List<String> includes = new ArrayList<>();
        List<String> excludes = new ArrayList<>();
        for (String e : args.getOrDefault("sources", "").split("[,\\s]+")) {
            if (e.isEmpty()) continue;
            // Example: sources="org/foo !org/foo/bar" links org/foo/A.java but not
            // org/foo/bar/B.java.
            if (e.startsWith("!")) excludes.add(e.substring(1)); else includes.add(e);
        }
        int n = 0;
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                // Separators are normalised so that entries written with '/' also match on
                // Windows.
                String rel = src.relativize(f).toString().replace(File.separatorChar, '/');
                if (matches(rel, includes) && !matches(rel, excludes)) {
                    link(f, out.resolve(rel));
                    n++;
                }
            }
        }
        Path stubs = base.resolve("stubs/android");
        if (Files.isDirectory(stubs)) {
            try (Stream<Path> s = Files.walk(stubs)) {
                for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    link(f, out.resolve(stubs.relativize(f)));
                }
            }
        }
        System.out.println("AndroidPrep: " + n + " first-commit source files in the build");
    }

    static boolean matches(String rel, List<String> entries) {
        for (String e : entries) {
            // "." matches every file. The entry "org/foo" matches "org/foo" itself and
            // "org/foo/X.java", but not "org/foobar/X.java", because a slash is appended before
            // the prefix test.
            if (e.equals(".") || rel.equals(e) || rel.startsWith(e.endsWith("/") ? e : e + "/")) return true;
        }
        return false;
    }

    static void link(Path file, Path at) throws IOException {
        Files.createDirectories(at.getParent());
        // An absolute target keeps the link valid wherever it is created.
        Files.createSymbolicLink(at, file.toAbsolutePath());
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order deletes children before their folders. Files.walk does not follow
            // links, so links are removed without touching their targets.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    static void unpackAar(Path aar, Path classes, Path resOut, List<Path> aarRes, List<String> packages) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        // The stamp is keyed by the AAR file name without ".aar". Once it exists, the jars of that
        // AAR are not extracted again, but the manifest, R.txt, res and assets are still read.
        Path stamp = classes.resolve("META-INF/aars/" + name);
        boolean classesDone = Files.exists(stamp);
        String manifest = null;
        boolean hasR = false;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // When classesDone is true, jar entries fall through every branch below and are
                // ignored.
                if (!classesDone && (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) {
                    try (InputStream in = zip.getInputStream(e)) {
                        unjar(in, classes);
                    }
                } else if (n.equals("AndroidManifest.xml")) {
                    manifest = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                } else if (n.equals("R.txt")) {
                    // getSize returns -1 when the size is unknown, so hasR then stays false.
                    hasR = e.getSize() > 0;
                } else if (resOut != null && n.startsWith("res/")) {
                    // Example: "res/values-v31/values.xml" gives "values-v31", which dropFolder
                    // removes.
                    String folder = n.substring(4, n.indexOf('/', 4));
                    if (dropFolder(folder)) continue;
                    Path to = resOut.resolve(name).resolve(n);
                    Files.createDirectories(to.getParent());
                    Files.write(to, zip.getInputStream(e).readAllBytes());
                } else if (resOut != null && n.startsWith("assets/")) {
                    // Assets of all main AARs share one folder; a same-named file from a later AAR
                    // overwrites an earlier one, and runAapt later copies the app's own assets
                    // over both.
                    Path to = resOut.getParent().resolve("merged-assets").resolve(n.substring(7));
                    Files.createDirectories(to.getParent());
                    Files.write(to, zip.getInputStream(e).readAllBytes());
                }
            }
        }
        // The stamp is written only after every jar has been extracted, so a run that fails midway
        // extracts them again next time.
        if (!classesDone) {
            Files.createDirectories(stamp.getParent());
            Files.write(stamp, new byte[0]);
        }
        if (resOut != null) {
            Path res = resOut.resolve(name).resolve("res");
            if (Files.isDirectory(res)) aarRes.add(res);
            // A package gets an R class only if the AAR's R.txt is non-empty and its manifest
            // declares a package attribute; test AARs, with resOut null, never add one.
            if (hasR && manifest != null) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                if (m.find()) packages.add(m.group(1));
            }
        }
    }

    static void unjar(InputStream in, Path out) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            if (e.isDirectory()) continue;
            String n = e.getName();
            // The jar manifest and signature files are skipped, since each jar carries its own and
            // they would overwrite one another in the shared folder.
            if (n.equals("META-INF/MANIFEST.MF") || n.endsWith(".SF") || n.endsWith(".RSA") || n.endsWith(".DSA")) continue;
            Path to = out.resolve(n);
            Files.createDirectories(to.getParent());
            // When two jars contain the same class, the one extracted last wins.
            Files.copy(zin, to, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** aapt 1 knows API 29 at most: folders qualified for API 30 and above are left out. */
    static boolean dropFolder(String folder) {
        // Only a version qualifier at the end counts: "values-v30" and "values-night-v31" are
        // dropped, while "values-v29" is kept.
        Matcher m = Pattern.compile("-v(\\d+)$").matcher(folder);
        return m.find() && Integer.parseInt(m.group(1)) >= 30;
    }

    /**
     * The trailing \s* makes removing a definition also remove the whitespace after it. The name
     * must directly follow "<macro ", and the body must be plain text.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");

    /** Rewrites the AARs' resource XML in place; material's macros are inlined wherever they are used. */
    static void rewriteResources(List<Path> aarRes) throws IOException {
        List<Path> xmls = new ArrayList<>();
        for (Path r : aarRes) {
            try (Stream<Path> s = Files.walk(r)) {
                s.filter(p -> p.toString().endsWith(".xml")).forEach(xmls::add);
            }
        }
        Map<String, String> macros = new HashMap<>();
        for (Path x : xmls) {
            // Macros are collected only from values folders, across every AAR, before any file is
            // changed.
            if (!x.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = MACRO.matcher(Files.readString(x));
            while (m.find()) macros.put(m.group(1), m.group(2));
        }
        // Each pass resolves at least one more level of indirection. Example: a="@macro/b",
        // b="@macro/c", c="?attr/x" resolves a fully within two passes. A reference to an unknown
        // macro is left as it is.
        for (int pass = 0; pass < 4; pass++) {
            for (Map.Entry<String, String> e : macros.entrySet()) {
                if (e.getValue().startsWith("@macro/")) {
                    e.setValue(macros.getOrDefault(e.getValue().substring(7), e.getValue()));
                }
            }
        }
        Pattern use = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        for (Path x : xmls) {
            String xml = Files.readString(x);
            // rewrite strips the macro definitions first; their values were already captured
            // above.
            String out = rewrite(x.getParent().getFileName().toString(), xml);
            // quoteReplacement keeps a '$' or '\' in a macro value literal; uses of unknown macros
            // stay unchanged.
            out = use.matcher(out).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
            // Only files whose text changed are written back.
            if (!out.equals(xml)) Files.writeString(x, out);
        }
    }

    static String rewrite(String folder, String xml) {
        if (folder.startsWith("values")) {
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // Only dimens whose value ends in '%' become generic items; other dimens are left
            // alone.
            xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
            xml = MACRO.matcher(xml).replaceAll("");
            xml = fixStyleables(xml);
        } else {
            // "@+id/" makes aapt create the id even when no values file declares it.
            xml = xml.replace("\"@id/", "\"@+id/");
            if (xml.contains("android:lStar=")) {
                xml = xml.replace("android:lStar=", "app:lStar=");
                if (!xml.contains("xmlns:app=")) {
                    // The app namespace is declared by inserting it before the file's first
                    // xmlns:android declaration.
                    xml = xml.replaceFirst("xmlns:android=", "xmlns:app=\"http://schemas.android.com/apk/res-auto\" xmlns:android=");
                }
            }
        }
        return xml;
    }

    static String fixStyleables(String xml) {
        // Non-greedy and DOTALL, so each styleable is rewritten separately even when it spans
        // lines.
        Matcher m = Pattern.compile("(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL).matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String body = m.group(2);
            // The local name android_lStar yields the same R.styleable field name as the
            // android:lStar reference it replaces.
            body = body.replaceAll("<attr name=\"android:lStar\"\\s*/>", "<attr name=\"android_lStar\" format=\"float\"/>");
            Matcher a = Pattern.compile("<attr\\b[^>]*?name=\"(android:[^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL).matcher(body);
            // Formats and enum or flag bodies on framework attributes are dropped, leaving a bare
            // reference.
            body = a.replaceAll(r -> Matcher.quoteReplacement("<attr name=\"" + r.group(1) + "\"/>"));
            Matcher d = Pattern.compile("<attr\\b[^>]*?name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)\\s*", Pattern.DOTALL).matcher(body);
            Set<String> seen = new HashSet<>();
            StringBuilder b = new StringBuilder();
            while (d.find()) d.appendReplacement(b, seen.add(d.group(1)) ? Matcher.quoteReplacement(d.group()) : "");
            d.appendTail(b);
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + b + m.group(3)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static void runAapt(Path base, Path target, List<Path> aarRes, List<String> packages)
            throws Exception {
        Path gen = target.resolve("src-included");
        Files.createDirectories(gen);
        // -m creates package folders under -J. With --auto-add-overlay, a later -S folder may add
        // resources that earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", args.get("frameworkApk"), "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        Path appRes = base.resolve("src/main/res");
        // The app's res comes first, so with aapt's left-to-right precedence it overrides the AAR
        // resources listed after it.
        if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
        for (Path r : aarRes) cmd.addAll(List.of("-S", r.toString()));
        Path assets = target.resolve("merged-assets");
        Path appAssets = base.resolve("src/main/assets");
        if (Files.isDirectory(appAssets)) {
            try (Stream<Path> s = Files.walk(appAssets)) {
                for (Path a : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    Path to = assets.resolve(appAssets.relativize(a).toString());
                    Files.createDirectories(to.getParent());
                    Files.copy(a, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // Created even when no asset exists, so that -A always names an existing folder.
        Files.createDirectories(assets);
        cmd.addAll(List.of("-A", assets.toString()));
        // LinkedHashSet drops repeated packages but keeps the order in which they were first seen.
        LinkedHashSet<String> extra = new LinkedHashSet<>(packages);
        if (!extra.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", extra)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO shows aapt's output in the build log, and a non-zero exit stops the build.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static void writeTestConfig(Path base, Path target) throws IOException {
        // Written under test-classes so that the file lands on the test class path as a resource.
        Path f = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(f.getParent());
        Path assets = target.resolve("merged-assets");
        // Absolute paths keep the properties valid whatever the tests' working folder is. A
        // missing package argument is written as "null".
        Files.writeString(f, "android_resource_apk=" + target.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                + "android_merged_assets=" + assets.toAbsolutePath() + "\n"
                + "android_custom_package=" + args.get("package") + "\n");
    }
}
