/*
 * Fetches the AARs listed in build/aars.txt into the cache under args[1] when they are missing,
 * where args[0] is the project directory. It unpacks each AAR, its classes.jar and its libs jars
 * into target/classes, and the AARs in target/aars/test into target/test-classes. From the main
 * AARs it also collects resource dirs and manifest packages, and runs aapt once at the end,
 * because the command grows during the loop. Extraction order matters, since a later file
 * overwrites an earlier one at the same path.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step before compiling: unpacks the app's AARs and Robolectric's (target/aars/test) onto the
 * class path, jetifies SmartRefreshLayout's, runs aapt (R, resources.ap_), writes test_config.properties.
 */
public class Prepare {
    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        // Base aapt command: -f overwrites old outputs and -m puts R.java under package
        // directories. --auto-add-overlay lets the -S dirs appended later add resources the app's
        // own res lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base + "/src/main/AndroidManifest.xml", "-S", base + "/src/main/res"));
        // A sorted set, so --extra-packages comes out in a stable order and a package named by two
        // AARs appears once; it starts with one fixed package.
        TreeSet<String> packages = new TreeSet<>(Collections.singleton("com.qq.e"));
        List<File> main = new ArrayList<>();
        // build/aars.txt: the app's AARs (group artifact:version...), from Maven Central: Maven can't resolve them.
        for (String line : Files.readAllLines(base.resolve("build/aars.txt"))) for (String artifact : line.split(" ")) {
            // Each line holds a group and then artifact:version tokens; the group token has no
            // colon, so it is skipped here. Example: "org.foo bar:1.2" gives
            // org/foo/bar/1.2/bar-1.2.aar.
            String[] c = artifact.split(":");
            if (c.length < 2) continue;
            String path = line.split(" ")[0].replace('.', '/') + "/" + c[0] + "/" + c[1] + "/" + c[0] + "-" + c[1] + ".aar";
            Path file = Path.of(args[1], path);
            // Downloads only when the cache lacks the file, so a filled cache needs no network.
            if (!Files.exists(file)) {
                Files.createDirectories(file.getParent());
                try (InputStream in = new URL("https://repo.maven.apache.org/maven2/" + path).openStream()) {
                    Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
                }
            }
            main.add(file.toFile());
        }
        for (String scope : new String[]{"main", "test"}) {
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            File[] aars = scope.equals("main") ? main.toArray(new File[0]) : target.resolve("aars/test").toFile().listFiles();
            for (File aar : aars) {
                Path dir = target.resolve("aar-unpacked/" + aar.getName());
                // The jetified copy replaces the AAR for extraction, and dir keeps the original
                // file name.
                if (aar.getName().startsWith("refresh-")) {
                    File out = target.resolve("aar-jetified/" + aar.getName()).toFile();
                    out.getParentFile().mkdirs();
                    Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null)
                            .transform2(Collections.singleton(new FileMapping(aar, out)), true, false);
                    aar = out;
                }
                unzip(aar, dir);
                unzip(dir.resolve("classes.jar").toFile(), classes);
                File[] libs = dir.resolve("libs").toFile().listFiles();
                for (File lib : libs == null ? new File[0] : libs) unzip(lib, classes);
                File res = dir.resolve("res").toFile();
                // Only main AARs with a non-empty res dir feed aapt: each adds its res as another
                // -S overlay, and its manifest package gets its own R class.
                if (scope.equals("main") && res.isDirectory() && res.list().length > 0) {
                    Collections.addAll(cmd, "-S", res.getPath());
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                    if (m.find()) packages.add(m.group(1));
                }
            }
        }
        Path r = target.resolve("generated-sources/r");
        Files.createDirectories(r);
        Collections.addAll(cmd, "-I", "/usr/share/android-framework-res/framework-res.apk",
                "--extra-packages", String.join(":", packages), "-J", r.toString(), "-F", target + "/resources.ap_");
        if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) throw new IllegalStateException("aapt failed");
        // Written under test-classes so it is on the test class path; it names the manifest, the
        // resources.ap_ just built and the app's R package.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base + "/src/main/AndroidManifest.xml\nandroid_resource_apk="
                + target + "/resources.ap_\nandroid_custom_package=com.quateno.project\n");
    }

    /**
     * Copies each file entry of zipFile under dest, creating parent dirs per entry because
     * directory entries are skipped. It leaves out META-INF and module-info.class, so jars merged
     * into one directory don't overwrite each other's metadata.
     */
    static void unzip(File zipFile, Path dest) throws Exception {
        try (ZipFile zip = new ZipFile(zipFile)) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/") || e.getName().endsWith("module-info.class")) continue;
                Path out = dest.resolve(e.getName());
                Files.createDirectories(out.getParent());
                try (InputStream in = zip.getInputStream(e)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
