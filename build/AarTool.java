// Build helper run by Maven (exec:exec, generate-sources) in JDK single-file source mode:
//   java build/AarTool.java <target> <main-aars.txt> <all-aars.txt> <manifest> <app-res> <framework-res.apk> <max-api>
// 1. puts every AAR's classes.jar (+ libs/*.jar) into target/classes (test-scope-only AARs: target/test-classes)
// 2. copies every main AAR's res/ to target/aar-res/<aar>/res, rewriting what Debian's aapt (v1) cannot read
// 3. runs ONE `aapt package` over app res (+ src/main/assets) + all AAR res: R.java for the app and every library package
//    (--extra-packages) into target/generated-sources/aapt, binary resources into target/resources.ap_
// Each stage is skipped when its inputs are unchanged (fingerprint files in target/aar-work/).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Everything runs from main in one pass; the static fields below are shared between main, rewrite,
 * inlineMacros and unjar instead of being passed as parameters.
 */
public class AarTool {
  /**
   * Set once at the start of main: target is the absolute build output dir, work holds stamps and
   * logs, and aarRes holds the rewritten library resources.
   */
  static Path target, work, aarRes;
  static int maxApi;
  /**
   * Filled from the framework dump only when stage 1 runs, which is also the only time rewrite
   * reads it; if the dump yields nothing, rewrite renames no android: attr.
   */
  static Set<String> frameworkAttrs = new HashSet<>();
  /**
   * Framework attr names that rewrite found missing from frameworkAttrs; a TreeSet so the
   * generated compat file lists them in sorted, stable order.
   */
  static Set<String> compatAttrs = new TreeSet<>();
  /**
   * Every file unjar wrote in this run, saved to extracted-classes.txt so the next extraction can
   * delete them first.
   */
  static List<String> extracted = new ArrayList<>();

  public static void main(String[] a) throws Exception {
    // Exits with status 2 on a wrong argument count, before anything under target is touched.
    if (a.length != 7) {
      System.err.println("usage: AarTool <target> <main-aars.txt> <all-aars.txt> <manifest> <app-res> <framework-res.apk> <max-api>");
      System.exit(2);
    }
    target = Paths.get(a[0]).toAbsolutePath();
    work = target.resolve("aar-work");
    aarRes = target.resolve("aar-res");
    List<Path> mainAars = readList(Paths.get(a[1]));
    List<Path> allAars = readList(Paths.get(a[2]));
    Path manifest = Paths.get(a[3]).toAbsolutePath(), appRes = Paths.get(a[4]).toAbsolutePath();
    String frameworkRes = a[5];
    maxApi = Integer.parseInt(a[6]);
    Files.createDirectories(work);
    // The tool's own source is expected at build/AarTool.java beside target; its mtime goes into
    // the key, so editing the tool forces a fresh extraction.
    Path self = target.getParent().resolve("build/AarTool.java");

    // ---- stage 1: extract (classes + res), keyed on the AAR list and this tool ----
    String extractKey = fingerprint(allAars) + "|main=" + mainAars + "|api=" + maxApi + "|tool=" + mtime(self);
    Path extractStamp = work.resolve("extract.stamp");
    Path classesMarker = target.resolve("classes/META-INF/aar-classes.marker");
    List<String> packages;
    Path pkgFile = work.resolve("packages.txt");
    // Extraction reruns when the key differs or when either file it leaves behind is gone, for
    // example after target/classes was cleaned.
    if (!extractKey.equals(readOr(extractStamp)) || !Files.exists(classesMarker) || !Files.exists(pkgFile)) {
      long t0 = System.nanoTime();
      // Cleared first so res of an AAR that left the list does not reach the link.
      deleteTree(aarRes);
      // forget classes of a previous extraction (an AAR may have been removed or changed version)
      Path extractedList = work.resolve("extracted-classes.txt");
      if (Files.exists(extractedList))
        for (String f : Files.readAllLines(extractedList)) Files.deleteIfExists(Paths.get(f));
      extracted.clear();
      // public attrs of the framework-res.apk we link against (API 29 on Debian)
      Process d = new ProcessBuilder("aapt", "dump", "resources", frameworkRes).redirectErrorStream(true).start();
      // Only attrs whose dump line carries flags 0x40000000 are collected; the whole output is
      // read before waitFor so the child never blocks on a full pipe.
      Matcher fm = Pattern.compile("android:attr/(\\w+): flags=0x40000000").matcher(str(d.getInputStream()));
      while (fm.find()) frameworkAttrs.add(fm.group(1));
      d.waitFor();
      packages = new ArrayList<>();
      Map<String, String> macros = new TreeMap<>();
      Set<Path> main = new HashSet<>(mainAars);
      for (Path aar : allAars) {
        boolean isMain = main.contains(aar);
        String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
        // Classes of an AAR that is not main go to test-classes, and its res is never copied.
        Path classesDir = target.resolve(isMain ? "classes" : "test-classes");
        try (ZipFile z = new ZipFile(aar.toFile())) {
          boolean hasSymbols = false;
          String pkg = null;
          for (ZipEntry e : Collections.list(z.entries())) {
            String n = e.getName();
            if (e.isDirectory()) continue;
            if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
              unjar(z.getInputStream(e), classesDir);
            } else if (n.equals("AndroidManifest.xml")) {
              Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(str(z.getInputStream(e)));
              if (m.find()) pkg = m.group(1);
            } else if (n.equals("R.txt")) {
              // An empty R.txt marks a library without resources, which then gets no R package of
              // its own.
              hasSymbols = e.getSize() != 0;
            } else if (isMain && n.startsWith("res/")) {
              // For res/values-v31/x.xml the dir is values-v31, whose API 31 exceeds a max-api of
              // 29, so the file is left out.
              String dir = n.substring(4, n.indexOf('/', 4));
              if (apiOf(dir) > maxApi) continue; // e.g. values-v31: needs a newer framework-res than API 29
              byte[] data = z.getInputStream(e).readAllBytes();
              // Only XML goes through rewrite; images and other binaries are copied byte for byte.
              // The macros map collects definitions from every main AAR.
              if (n.endsWith(".xml")) data = rewrite(dir, new String(data, StandardCharsets.UTF_8), macros)
                  .getBytes(StandardCharsets.UTF_8);
              Path out = aarRes.resolve(name).resolve(n);
              Files.createDirectories(out.getParent());
              Files.write(out, data);
            }
          }
          // only libraries that declare resources read their own R class at run time
          if (isMain && hasSymbols && pkg != null) packages.add(pkg + " " + name);
        }
      }
      // aapt2 <macro> is a compile-time text substitution: inline @macro/x refs, recursively
      if (!macros.isEmpty()) inlineMacros(macros);
      // styleables listing framework attrs newer than framework-res (android:lStar, API 31):
      // rewritten to a local attr "android_X" -> same R.styleable field name (Foo_android_X) the library reads
      if (!compatAttrs.isEmpty()) {
        Path f = aarRes.resolve("_compat/res/values/compat_attrs.xml");
        Files.createDirectories(f.getParent());
        Files.writeString(f, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n" + compatAttrs.stream()
            .map(n -> "    <attr name=\"android_" + n + "\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>\n")
            .collect(Collectors.joining()) + "</resources>\n");
        // The "-" package marks a res dir that is linked but gets no R package of its own.
        packages.add("- _compat");
      }
      // The stamp is written last, so a run that fails midway leaves the old key behind and the
      // next run extracts again.
      Files.write(pkgFile, packages);
      Files.write(extractedList, extracted);
      Files.createDirectories(classesMarker.getParent());
      Files.writeString(classesMarker, "aar classes extracted by build/AarTool.java\n");
      Files.writeString(extractStamp, extractKey);
      System.out.printf("[AarTool] extracted %d AARs (%d with resources, %d macros inlined, compat attrs %s) in %d ms%n",
          allAars.size(), packages.stream().filter(l -> !l.startsWith("- ")).count(), macros.size(), compatAttrs,
          (System.nanoTime() - t0) / 1_000_000);
    } else {
      System.out.println("[AarTool] AARs unchanged, extraction skipped");
    }
    // Reread from disk so a skipped and a fresh extraction hand stage 2 the same list.
    packages = Files.readAllLines(pkgFile);

    // ---- stage 2: one aapt link, keyed on stage 1 + app manifest + app res ----
    Path rDir = target.resolve("generated-sources/aapt");
    Path apk = target.resolve("resources.ap_");
    Path appAssets = appRes.getParent().resolve("assets");
    // Includes extractKey, so every new extraction also forces a new link.
    String linkKey = extractKey + "|" + mtime(manifest) + "|" + treeFingerprint(appRes) + "|" + treeFingerprint(appAssets);
    Path linkStamp = work.resolve("link.stamp");
    if (linkKey.equals(readOr(linkStamp)) && Files.exists(apk) && Files.exists(rDir)) {
      System.out.println("[AarTool] resources unchanged, aapt skipped");
      return;
    }
    long t0 = System.nanoTime();
    // Emptied first so R.java files of packages that left the list disappear.
    deleteTree(rDir);
    Files.createDirectories(rDir);
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "--max-res-version", String.valueOf(maxApi),
        "-M", manifest.toString(), "-I", frameworkRes, "-J", rDir.toString(), "-F", apk.toString(),
        "--output-text-symbols", work.toString()));
    if (Files.isDirectory(appAssets)) { cmd.add("-A"); cmd.add(appAssets.toString()); }
    // The app's res is the first -S, ahead of every library dir, which gives it priority in aapt
    // v1 when the same resource is defined twice.
    if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
    StringBuilder extra = new StringBuilder();
    // Deduplicates package names in first-seen order; two AARs sharing a package produce one R
    // package.
    Set<String> seen = new LinkedHashSet<>();
    for (String line : packages) {
      String[] p = line.split(" ");
      Path res = aarRes.resolve(p[1]).resolve("res");
      if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
      // Example: lines "a.b lib1", "c.d lib2" and "- _compat" give a.b:c.d, while all three res
      // dirs are still added.
      if (!p[0].equals("-") && seen.add(p[0])) extra.append(extra.length() == 0 ? "" : ":").append(p[0]);
    }
    // the app's second R package (com.evveza.common.R) shares the app's ids
    cmd.add("--extra-packages"); cmd.add("com.evveza.common" + (extra.length() == 0 ? "" : ":") + extra);
    // Saved for inspection; the failure message below points to this file.
    Files.write(work.resolve("aapt-cmd.txt"), List.of(String.join(" ", cmd)));
    Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // Read fully before waitFor, as with the dump above, and kept in aapt-out.txt whatever the
    // outcome.
    String out = str(pr.getInputStream());
    int rc = pr.waitFor();
    Files.writeString(work.resolve("aapt-out.txt"), out);
    // aapt prints harmless "nothing matches overlay file" notes for --auto-add-overlay
    String shown = out.lines().filter(l -> !l.isBlank() && !l.startsWith("nothing matches overlay file"))
        .collect(Collectors.joining("\n"));
    if (!shown.isEmpty()) System.out.println(shown);
    if (rc != 0) {
      System.err.println("[AarTool] aapt failed (rc=" + rc + "), command in " + work.resolve("aapt-cmd.txt"));
      // Exits with aapt's own status and without writing linkStamp, so the next build retries the
      // link.
      System.exit(rc);
    }
    Files.writeString(linkStamp, linkKey);
    System.out.printf("[AarTool] aapt linked app + %d library packages in %d ms -> %s%n",
        seen.size(), (System.nanoTime() - t0) / 1_000_000, apk);
  }

  // ---------------- res rewriting for Debian's aapt v1 ----------------
  static final Pattern ID_SHORT = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
  static final Pattern ID_SHORT2 = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>");
  /**
   * Matches a dimen whose text ends in %, for example <dimen name="w">30%</dimen>.
   */
  static final Pattern DIMEN_FRACTION = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>");
  /**
   * DOTALL lets the body span lines and the lazy .*? stops at the first </macro>; the leading
   * whitespace is consumed so a removed macro leaves no blank line.
   */
  static final Pattern MACRO = Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
  static final Pattern ANDROID_ATTR_REF = Pattern.compile("<attr\\b[^>]*?name=\"android:(\\w+)\"[^>]*/>");
  /**
   * Drops format when it comes before the android: name; ANDROID_ATTR_FORMAT2 handles it coming
   * after.
   */
  static final Pattern ANDROID_ATTR_FORMAT =
      Pattern.compile("(<attr\\b[^>]*?)\\s+format=\"[^\"]*\"([^>]*?name=\"android:[^\"]+\")");
  static final Pattern ANDROID_ATTR_FORMAT2 =
      Pattern.compile("(<attr\\b[^>]*?name=\"android:[^\"]+\"[^>]*?)\\s+format=\"[^\"]*\"");

  /**
   * Only values* and layout* dirs are changed; every other XML comes back as it went in.
   */
  static String rewrite(String dir, String s, Map<String, String> macros) {
    if (dir.startsWith("values")) {
      // aapt2 shorthand <id name="x"/> -> <item type="id" name="x"/>
      s = ID_SHORT.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
      s = ID_SHORT2.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
      // aapt2 accepts <dimen>30%</dimen>; aapt v1 only <item type="dimen">30%</item>
      s = DIMEN_FRACTION.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
      // <macro> elements: remember and drop
      if (s.contains("<macro")) {
        Matcher m = MACRO.matcher(s);
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
        // A fresh matcher is needed because find has already run the first one to the end.
        s = MACRO.matcher(s).replaceAll("");
      }
      if (s.contains("name=\"android:")) {
        Matcher m = ANDROID_ATTR_REF.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
          String n = m.group(1);
          // With an empty frameworkAttrs every android: reference is kept; "$0" puts the matched
          // text back unchanged.
          if (frameworkAttrs.isEmpty() || frameworkAttrs.contains(n)) { m.appendReplacement(sb, "$0"); continue; }
          compatAttrs.add(n);
          // Example: <attr name="android:lStar"/> becomes <attr name="android_lStar"/>; the whole
          // element is replaced, so any other attribute on it is dropped. n is \w+, so it holds no
          // $ or \ for appendReplacement to interpret.
          m.appendReplacement(sb, "<attr name=\"android_" + n + "\"/>");
        }
        m.appendTail(sb);
        s = sb.toString();
      }
      // <attr format=".." name="android:x"/> inside a styleable re-defines a framework attr for aapt v1
      if (s.contains("name=\"android:")) {
        // Example: <attr format="color" name="android:textColor"/> becomes <attr
        // name="android:textColor"/>; attrs renamed above no longer contain android: and are left
        // alone.
        s = ANDROID_ATTR_FORMAT.matcher(s).replaceAll("$1$2");
        s = ANDROID_ATTR_FORMAT2.matcher(s).replaceAll("$1");
      }
    } else if (dir.startsWith("layout")) {
      // aapt2 resolves forward @id refs in a layout; aapt v1 needs @+id
      s = s.replace("\"@id/", "\"@+id/");
    }
    return s;
  }

  static void inlineMacros(Map<String, String> macros) throws IOException {
    // Ten passes settle chains of macros that point at macros: each pass replaces a value that is
    // exactly "@macro/name" with that name's current value, and a name not in the map stays.
    // substring(7) drops the 7-character "@macro/" prefix.
    for (int i = 0; i < 10; i++) // macros may refer to macros
      for (Map.Entry<String, String> e : macros.entrySet())
        if (e.getValue().startsWith("@macro/")) e.setValue(macros.getOrDefault(e.getValue().substring(7), e.getValue()));
    // Also matches a package-qualified form such as @pkg:macro/x, capturing only the macro name.
    Pattern ref = Pattern.compile("@(?:[\\w.]+:)?macro/(\\w+)");
    try (Stream<Path> files = Files.walk(aarRes)) {
      for (Path f : files.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
        String s = Files.readString(f);
        // Files without any macro reference are not rewritten.
        if (!s.contains("macro/")) continue;
        Matcher m = ref.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
          String v = macros.get(m.group(1));
          // An unknown macro aborts the whole build instead of linking a dangling reference.
          if (v == null) throw new IllegalStateException("unknown macro " + m.group() + " in " + f);
          // quoteReplacement keeps a $ or \ in the value literal.
          m.appendReplacement(sb, Matcher.quoteReplacement(v));
        }
        m.appendTail(sb);
        Files.writeString(f, sb.toString());
      }
    }
  }

  /** API level in a resource dir name's -vNN qualifier (0 if none). */
  static int apiOf(String dir) {
    // Example: values-v31 gives 31 and drawable-v21-hdpi gives 21; values or values-night gives 0.
    Matcher m = Pattern.compile("-v(\\d+)(?:-|$)").matcher(dir);
    return m.find() ? Integer.parseInt(m.group(1)) : 0;
  }

  // ---------------- helpers ----------------
  static void unjar(InputStream in, Path dest) throws IOException {
    try (ZipInputStream z = new ZipInputStream(in)) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        String n = e.getName();
        // Manifest, module-info and signature files are skipped because all jars of all AARs are
        // merged into one directory, where such per-jar files would overwrite each other.
        if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
            || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
        Path out = dest.resolve(n).normalize();
        // An entry whose normalized path falls outside dest, for example through ../, is skipped.
        if (!out.startsWith(dest)) continue;
        Files.createDirectories(out.getParent());
        // Reads only the current entry; a same-named entry from a later jar overwrites the earlier
        // file.
        byte[] data = z.readAllBytes();
        if (n.endsWith(".class")) data = jetify(data);
        Files.write(out, data);
        // Recorded so the next extraction deletes it before extracting again.
        extracted.add(out.toString());
      }
    }
  }

  // ---------------- support library -> AndroidX (what Jetifier does in a Gradle build) ----------------
  // SmartRefreshLayout's kernel (io.github.scwang90:refresh-layout-kernel 2.1.0) is compiled against the old support
  // library; its class references are renamed to the AndroidX classes on the class path.
  static final String[][] JETIFY = {
      {"android/support/annotation/", "androidx/annotation/"},
      {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
      {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
      {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
      {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
      {"android/support/v4/view/", "androidx/core/view/"},
      {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
      {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"}};

  /** Rewrites the class file's constant-pool strings that name support-library classes. */
  static byte[] jetify(byte[] c) throws IOException {
    // ISO-8859-1 maps each byte to one char, so this substring test finds the ASCII text in the
    // raw bytes; class files without it are returned untouched.
    if (!new String(c, StandardCharsets.ISO_8859_1).contains("android/support/")) return c;
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(c));
    ByteArrayOutputStream bo = new ByteArrayOutputStream(c.length + 256);
    DataOutputStream out = new DataOutputStream(bo);
    // Copies the magic number and the minor and major version as they are.
    out.writeInt(in.readInt()); out.writeShort(in.readUnsignedShort()); out.writeShort(in.readUnsignedShort());
    // Slots run from 1 to count-1; the count is written back unchanged because no entry is added
    // or removed, which keeps every pool index elsewhere in the class valid.
    int count = in.readUnsignedShort();
    out.writeShort(count);
    for (int i = 1; i < count; i++) {
      int tag = in.readUnsignedByte();
      out.writeByte(tag);
      int len;
      switch (tag) {
        case 1: {
          // readUTF and writeUTF use the same 2-byte length plus modified UTF-8 layout as a
          // CONSTANT_Utf8 entry, so a renamed string is re-encoded with its new length.
          String s = in.readUTF();
          // Mappings apply in table order, each on the previous result; the ViewPager entry
          // precedes the android/support/v4/view/ prefix so that class gets its own target rather
          // than androidx/core/view/ViewPager.
          for (String[] m : JETIFY) s = s.replace(m[0], m[1]);
          out.writeUTF(s);
          continue;
        }
        // Long and Double hold 8 bytes and take two pool slots, hence the extra i++.
        case 5: case 6: len = 8; i++; break;
        // Class, String, MethodType, Module and Package hold one 2-byte index.
        case 7: case 8: case 16: case 19: case 20: len = 2; break;
        // MethodHandle holds a 1-byte kind and a 2-byte index.
        case 15: len = 3; break;
        // Integer, Float, the member refs, NameAndType, Dynamic and InvokeDynamic hold 4 bytes.
        default: len = 4;
      }
      byte[] b = new byte[len];
      in.readFully(b);
      out.write(b);
    }
    // Everything after the pool is copied byte for byte; it refers to the pool only by index.
    in.transferTo(out);
    return bo.toByteArray();
  }

  static List<Path> readList(Path f) throws IOException {
    // A missing or blank list file yields no AARs.
    if (!Files.exists(f)) return List.of();
    String s = Files.readString(f).trim();
    if (s.isEmpty()) return List.of();
    // Entries are split on the platform path separator, ':' on Unix-like systems, and made
    // absolute.
    return Arrays.stream(s.split(Pattern.quote(File.pathSeparator))).map(x -> Paths.get(x.trim()).toAbsolutePath())
        .collect(Collectors.toList());
  }

  static String fingerprint(List<Path> files) throws IOException {
    StringBuilder sb = new StringBuilder();
    // Example: two files give "<hash>:2", the hash covering each path with its mtime; a missing
    // file contributes mtime 0.
    for (Path p : files) sb.append(p).append('@').append(mtime(p)).append(';');
    return Integer.toHexString(sb.toString().hashCode()) + ":" + files.size();
  }

  static String treeFingerprint(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return "none";
    try (Stream<Path> s = Files.walk(dir)) {
      // Sorted so the key does not depend on walk order; directories are included, so their mtimes
      // count as well.
      return fingerprint(s.sorted().collect(Collectors.toList()));
    }
  }

  static long mtime(Path p) throws IOException { return Files.exists(p) ? Files.getLastModifiedTime(p).toMillis() : 0; }

  /**
   * A missing stamp reads as "", which differs from every key main builds since each contains
   * separators, so the stage runs.
   */
  static String readOr(Path p) throws IOException { return Files.exists(p) ? Files.readString(p) : ""; }

  static String str(InputStream in) throws IOException { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    // Files are deleted as visited and each directory after its contents, so every directory is
    // empty when removed.
    Files.walkFileTree(p, new SimpleFileVisitor<>() {
      public FileVisitResult visitFile(Path f, BasicFileAttributes at) throws IOException { Files.delete(f); return FileVisitResult.CONTINUE; }
      public FileVisitResult postVisitDirectory(Path d, IOException e) throws IOException { Files.delete(d); return FileVisitResult.CONTINUE; }
    });
  }
}
