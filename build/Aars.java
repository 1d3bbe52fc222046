/*
 * Unpacks every AAR named in aars-test.txt under target/aar. Its jars' classes go into
 * target/classes when aars-main.txt also names it, else into target/test-classes. One aapt
 * argument list grows across the loop with each main AAR's res folder, assets folder and manifest
 * package. It is run once, only after every AAR is unpacked, and a nonzero exit fails the step.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step run by exec-maven-plugin at generate-sources (args: target folder, framework-res.apk).
 * Maven cannot unpack AARs, so this unzips each one listed by dependency:build-classpath, puts the
 * classes of its jars into target/classes (test-only AARs into target/test-classes), and runs
 * aapt over the app's resources and the AARs' to make every package's R and target/resources.ap_.
 */
public class Aars {
    public static void main(String[] args) throws Exception {
        Path target = Path.of(args[0]);
        Files.createDirectories(target.resolve("tmp"));
        List<String> main = read(target.resolve("aars-main.txt"));
        // The app's own src/main/res is the first -S folder, so with aapt's left-to-right
        // precedence its resources win over same-named ones from AARs added later.
        // --auto-add-overlay lets those later folders add resources the app does not define.
        List<String> command = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", args[1],
                "-J", target.resolve("generated-sources/r").toString(), "-F", target.resolve("resources.ap_").toString(),
                "-S", "src/main/res"));
        // Insertion-ordered and free of duplicates, so two AARs declaring the same package add it
        // once.
        Set<String> packages = new LinkedHashSet<>();
        for (String aar : read(target.resolve("aars-test.txt"))) {
            Path dir = target.resolve("aar").resolve(Path.of(aar).getFileName().toString());
            unzip(Path.of(aar), dir);
            // An exact string match: an AAR counts as main only if both lists carry it with
            // identical path text.
            boolean isMain = main.contains(aar);
            Path classes = target.resolve(isMain ? "classes" : "test-classes");
            List<Path> jars = new ArrayList<>();
            jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (var libs = Files.list(dir.resolve("libs"))) {
                    libs.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                }
            }
            for (Path jar : jars) {
                if (Files.exists(jar)) {
                    unzip(jar, classes);
                }
            }
            Path res = dir.resolve("res");
            // Resources of test-only AARs are not compiled. A main AAR with a res folder must also
            // hold AndroidManifest.xml, or readString throws, and only the first package attribute
            // found is used.
            if (isMain && Files.isDirectory(res)) {
                command.add("-S");
                command.add(res.toString());
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) {
                    packages.add(m.group(1));
                }
            }
            if (isMain && Files.isDirectory(dir.resolve("assets"))) {
                command.add("-A");
                command.add(dir.resolve("assets").toString());
            }
        }
        Files.createDirectories(target.resolve("generated-sources/r"));
        command.add("--extra-packages");
        // Joined with colons, e.g. packages a.b and c.d become a.b:c.d, so aapt writes an R class
        // for each as well as the app's.
        command.add(String.join(":", packages));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + command);
        }
    }

    static List<String> read(Path list) throws IOException {
        // Trimming drops the trailing newline, and a blank file gives an empty list instead of one
        // blank entry. Entries split on the platform path separator, ':' on Unix and ';' on
        // Windows.
        String text = Files.readString(list).trim();
        return text.isEmpty() ? List.of() : Arrays.asList(text.split(File.pathSeparator));
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipFile file = new ZipFile(zip.toFile())) {
            for (ZipEntry entry : java.util.Collections.list(file.entries())) {
                Path out = to.resolve(entry.getName());
                // Directory entries are skipped, since each file's parent folders are created from
                // its own path. REPLACE_EXISTING lets a rerun, or a later jar with the same entry,
                // overwrite earlier output.
                if (entry.isDirectory()) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                try (InputStream in = file.getInputStream(entry)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
