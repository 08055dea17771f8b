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
 * Build step run by Maven before compiling: unpacks the app's AARs and Robolectric's (target/aars/test)
 * (classes onto the class path, res/ for aapt), jetifies SmartRefreshLayout's (built for the old support library),
 * runs Debian's aapt for R and the resource package, and writes Robolectric's test_config.properties.
 */
public class Prepare {
    /** The AARs of the app, from Maven Central (Maven can't resolve their POMs, which name AARs as jars). */
    static final String AARS = "androidx.activity:activity:1.1.0 androidx.annotation:annotation-experimental:1.0.0 " +
            "androidx.appcompat:appcompat:1.2.0 androidx.appcompat:appcompat-resources:1.2.0 " +
            "androidx.arch.core:core-runtime:2.1.0 androidx.cardview:cardview:1.0.0 " +
            "androidx.constraintlayout:constraintlayout:1.1.3 " +
            "androidx.coordinatorlayout:coordinatorlayout:1.1.0 androidx.core:core:1.3.2 " +
            "androidx.cursoradapter:cursoradapter:1.0.0 androidx.customview:customview:1.1.0 " +
            "androidx.drawerlayout:drawerlayout:1.1.1 androidx.fragment:fragment:1.2.5 " +
            "androidx.interpolator:interpolator:1.0.0 androidx.lifecycle:lifecycle-livedata:2.0.0 " +
            "androidx.lifecycle:lifecycle-livedata-core:2.2.0 androidx.lifecycle:lifecycle-runtime:2.2.0 " +
            "androidx.lifecycle:lifecycle-viewmodel:2.2.0 " +
            "androidx.lifecycle:lifecycle-viewmodel-savedstate:2.2.0 androidx.loader:loader:1.0.0 " +
            "androidx.recyclerview:recyclerview:1.2.1 androidx.savedstate:savedstate:1.0.0 " +
            "androidx.transition:transition:1.2.0 androidx.vectordrawable:vectordrawable:1.1.0 " +
            "androidx.vectordrawable:vectordrawable-animated:1.1.0 " +
            "androidx.versionedparcelable:versionedparcelable:1.1.0 androidx.viewpager:viewpager:1.0.0 " +
            "androidx.viewpager2:viewpager2:1.0.0 com.google.android.material:material:1.2.1 " +
            "com.jakewharton:butterknife:10.2.3 com.jakewharton:butterknife-runtime:10.2.3 " +
            "io.github.cymchad:BaseRecyclerViewAdapterHelper:3.0.14 " +
            "io.github.scwang90:refresh-layout-kernel:2.1.0 io.github.scwang90:refresh-header-material:2.1.0 " +
            "io.github.scwang90:refresh-footer-classics:2.1.0 " +
            "io.github.scwang90:refresh-drawable-paint:2.1.0 ";

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base + "/src/main/AndroidManifest.xml", "-S", base + "/src/main/res"));
        TreeSet<String> packages = new TreeSet<>(Collections.singleton("com.qq.e"));
        List<File> main = new ArrayList<>();
        for (String coordinates : AARS.trim().split(" ")) {
            String[] c = coordinates.split(":");
            String path = c[0].replace('.', '/') + "/" + c[1] + "/" + c[2] + "/" + c[1] + "-" + c[2] + ".aar";
            Path file = Path.of(args[1], path);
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
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base + "/src/main/AndroidManifest.xml\nandroid_resource_apk="
                + target + "/resources.ap_\nandroid_custom_package=com.quateno.project\n");
    }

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
