import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.InputStream;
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
 * Build step run by Maven before compiling: unpacks the AARs that copy-dependencies placed in
 * target/aars (classes onto the class path, res/ for aapt), jetifies those built against the old
 * support library, runs Debian's aapt to make R and the resource package, and writes the
 * test_config.properties through which Robolectric finds them.
 */
public class Prepare {
    static Path base;
    static Path target;

    public static void main(String[] args) throws Exception {
        base = Path.of(args[0]).toAbsolutePath();
        target = base.resolve("target");
        List<String> resDirs = new ArrayList<>();
        TreeSet<String> packages = new TreeSet<>(Collections.singleton("com.qq.e"));
        for (String scope : new String[]{"main", "test"}) {
            File[] aars = target.resolve("aars").resolve(scope).toFile().listFiles((d, n) -> n.endsWith(".aar"));
            if (aars == null) continue;
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            for (File aar : aars) {
                Path dir = target.resolve("aar-unpacked").resolve(aar.getName().replace(".aar", ""));
                if (aar.getName().startsWith("refresh-")) aar = jetify(aar); // SmartRefreshLayout: old support library
                unzip(aar, dir, null);
                if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar").toFile(), classes, "META-INF/");
                File[] libs = dir.resolve("libs").toFile().listFiles((d, n) -> n.endsWith(".jar"));
                if (libs != null) for (File lib : libs) unzip(lib, classes, "META-INF/");
                File res = dir.resolve("res").toFile();
                if (scope.equals("main") && res.isDirectory() && res.list().length > 0) {
                    resDirs.add(res.getPath());
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                    if (m.find()) packages.add(m.group(1));
                }
            }
        }
        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-S", base.resolve("src/main/res").toString()));
        for (String res : resDirs) Collections.addAll(cmd, "-S", res);
        Collections.addAll(cmd, "-I", "/usr/share/android-framework-res/framework-res.apk",
                "--extra-packages", String.join(":", packages), "-J", rDir.toString(),
                "-F", target.resolve("resources.ap_").toString());
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_custom_package=com.quateno.project\n");
    }

    static File jetify(File aar) {
        File out = target.resolve("aars/jetified").resolve(aar.getName()).toFile();
        out.getParentFile().mkdirs();
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        processor.transform2(Collections.singleton(new FileMapping(aar, out)), true, false);
        return out;
    }

    static void unzip(File zipFile, Path dest, String skipPrefix) throws Exception {
        try (ZipFile zip = new ZipFile(zipFile)) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                if (e.isDirectory() || (skipPrefix != null && e.getName().startsWith(skipPrefix))
                        || e.getName().endsWith("module-info.class")) continue;
                Path out = dest.resolve(e.getName()).normalize();
                Files.createDirectories(out.getParent());
                try (InputStream in = zip.getInputStream(e)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
