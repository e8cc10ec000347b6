// Build helper run by Maven (antrun, generate-sources) in JDK single-file source mode:
//   java build/Sources.java <src/main/java> <left-out.txt> <target/build-src>
// Mirrors src/main/java into target/build-src, less the files that build/left-out.txt lists (paths relative to
// src/main/java, one a line, '#' starts a comment). javac and kotlinc compile target/build-src, so the list is the one
// place that names the files the build still leaves out. Unchanged files are not copied again.
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public class Sources {
  public static void main(String[] a) throws IOException {
    Path src = Paths.get(a[0]).toAbsolutePath(), list = Paths.get(a[1]), out = Paths.get(a[2]).toAbsolutePath();
    Set<String> leftOut = new HashSet<>();
    if (Files.exists(list))
      for (String l : Files.readAllLines(list)) {
        l = l.replaceFirst("#.*", "").trim();
        if (!l.isEmpty()) leftOut.add(l);
      }
    Set<String> wanted = new TreeSet<>();
    try (Stream<Path> s = Files.walk(src)) {
      for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        String rel = src.relativize(p).toString().replace('\\', '/');
        if (!leftOut.contains(rel)) wanted.add(rel);
      }
    }
    int copied = 0, removed = 0;
    if (Files.isDirectory(out))
      try (Stream<Path> s = Files.walk(out)) {
        for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList()))
          if (!wanted.contains(out.relativize(p).toString().replace('\\', '/'))) { Files.delete(p); removed++; }
      }
    for (String rel : wanted) {
      Path from = src.resolve(rel), to = out.resolve(rel);
      if (Files.exists(to) && Files.getLastModifiedTime(to).equals(Files.getLastModifiedTime(from))
          && Files.size(to) == Files.size(from)) continue;
      Files.createDirectories(to.getParent());
      Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
      copied++;
    }
    System.out.printf("[Sources] %d files in the build, %d left out (build/left-out.txt); %d copied, %d removed%n",
        wanted.size(), leftOut.size(), copied, removed);
  }
}
