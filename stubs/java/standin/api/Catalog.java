// Stand-in for the app's web API (a small working replacement, not the real service): what it
// serves from its data folder. Sticker collections (stickers/<dir>/collection.properties plus image
// files), splash images (splash/), firmware and print-parameter files (ota/, named as the app's
// DevOtaFileParser / PrintParamConfigFileParser read them) and an app package (apk/*.apk; its version
// comes from its binary AndroidManifest.xml or from a <name>.properties beside it). Every file is
// listed with its real MD5 and a URL under /app/files/.
package standin.api;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

final class Catalog {
    static final Set<String> SERVED_DIRS = Set.of("stickers", "splash", "ota", "apk");
    // The app's own file-name patterns (DevOtaFileParser, PrintParamConfigFileParser).
    private static final Pattern OTA = Pattern.compile("^([\\w.]+)_(.*)_(\\d+)(?:.(\\w+))?.bin$");
    private static final Pattern PARAM = Pattern.compile("^print_param_(\\w+)_(\\d+)\\.jsonc$");
    private static final Pattern IMAGE = Pattern.compile("(?i).+\\.(png|jpe?g|gif|webp)$");

    private final Path dataDir;
    private final Map<String, String> md5Cache = new ConcurrentHashMap<>();

    Catalog(Path dataDir) {
        this.dataDir = dataDir.toAbsolutePath().normalize();
    }

    /** A file under one of the served folders, or null (also for paths that try to leave it). */
    Path file(String rel) {
        Path p = dataDir.resolve(rel).normalize();
        if (!p.startsWith(dataDir) || p.equals(dataDir) || !SERVED_DIRS.contains(dataDir.relativize(p).getName(0).toString()))
            return null;
        return Files.isRegularFile(p) ? p : null;
    }

    private String url(String base, Path p) {
        StringBuilder sb = new StringBuilder(base);
        for (Path seg : dataDir.relativize(p)) {
            if (sb.charAt(sb.length() - 1) != '/') sb.append('/');
            sb.append(URLEncoder.encode(seg.toString(), StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return sb.toString();
    }

    String md5(Path p) {
        try {
            String key = p + "|" + Files.size(p) + "|" + Files.getLastModifiedTime(p).toMillis();
            String cached = md5Cache.get(key);
            if (cached != null) return cached;
            MessageDigest md = MessageDigest.getInstance("MD5");
            try (InputStream in = Files.newInputStream(p)) {
                byte[] buf = new byte[65536];
                for (int n; (n = in.read(buf)) > 0; ) md.update(buf, 0, n);
            }
            String hex = HexFormat.of().formatHex(md.digest());   // lower-case, as the app compares
            md5Cache.put(key, hex);
            return hex;
        } catch (Exception e) {
            throw new IllegalStateException("md5 of " + p, e);
        }
    }

    private List<Path> list(Path dir) {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.sorted().toList();
        } catch (IOException e) {
            return List.of();
        }
    }

    private static Properties props(Path p) {
        Properties pr = new Properties();
        if (Files.isRegularFile(p)) {
            try (var r = Files.newBufferedReader(p)) {
                pr.load(r);
            } catch (IOException ignored) {
            }
        }
        return pr;
    }

    /** StickerCollectionBean list: {uid, name, md5, url, list:[StickerBean {uid, key, vip, md5, url}]}. */
    List<Object> stickerCollections(String base) {
        List<Object> out = new ArrayList<>();
        for (Path dir : list(dataDir.resolve("stickers"))) {
            if (!Files.isDirectory(dir)) continue;
            Properties pr = props(dir.resolve("collection.properties"));
            String uid = pr.getProperty("uid", dir.getFileName().toString());
            List<Path> images = list(dir).stream().filter(f -> IMAGE.matcher(f.getFileName().toString()).matches()).toList();
            Path cover = dir.resolve(pr.getProperty("cover", "cover.png"));
            boolean ownCover = Files.isRegularFile(cover);          // else the first sticker is the cover
            if (!ownCover) cover = images.isEmpty() ? null : images.get(0);
            List<String> vip = Arrays.asList(pr.getProperty("vip", "").split("\\s*,\\s*"));
            List<Object> items = new ArrayList<>();
            for (Path f : images) {
                if (ownCover && f.equals(cover)) continue;
                String fn = f.getFileName().toString(), key = fn.substring(0, fn.lastIndexOf('.'));
                items.add(Json.obj("uid", uid + "-" + key, "key", key, "vip", vip.contains(key) ? 1 : 0,
                        "md5", md5(f), "url", url(base, f)));
            }
            out.add(Json.obj("uid", uid, "name", pr.getProperty("name", uid),
                    "md5", cover == null ? "" : md5(cover), "url", cover == null ? "" : url(base, cover), "list", items));
        }
        return out;
    }

    /** ConfigBean.splash: [{md5, url}]. */
    List<Object> splash(String base) {
        List<Object> out = new ArrayList<>();
        for (Path f : list(dataDir.resolve("splash")))
            if (IMAGE.matcher(f.getFileName().toString()).matches()) out.add(Json.obj("md5", md5(f), "url", url(base, f)));
        return out;
    }

    /**
     * The ConfigBean version slots from ota/: "ver" (class 1.0), "s1_ver" (1.1), "p1_ver" (2.0),
     * "p1_mb_ver" (2.0 with type mb), "config_ver" (print_param_*.jsonc); each the highest code found,
     * as VersionInfo {url, version, code, md5}. A slot with no file is absent (null in the answer).
     */
    Map<String, Object> otaVersions(String base) {
        Map<String, Object> out = new HashMap<>();
        Map<String, Integer> codes = new HashMap<>();
        for (Path f : list(dataDir.resolve("ota"))) {
            String fn = f.getFileName().toString(), slot = null, version = null;
            int code = 0;
            Matcher m = PARAM.matcher(fn);
            if (m.matches()) {
                slot = "config_ver";
                version = m.group(1);
                code = Integer.parseInt(m.group(2));
            } else if ((m = OTA.matcher(fn)).matches()) {
                String type = m.group(4);
                slot = switch (m.group(1) + (type == null ? "" : "." + type)) {
                    case "1.0" -> "ver";
                    case "1.1" -> "s1_ver";
                    case "2.0" -> "p1_ver";
                    case "2.0.mb" -> "p1_mb_ver";
                    default -> null;
                };
                version = m.group(2);
                try {
                    code = Integer.parseInt(m.group(3));
                } catch (NumberFormatException e) {
                    slot = null;
                }
            }
            if (slot == null || code <= codes.getOrDefault(slot, 0)) continue;
            codes.put(slot, code);
            out.put(slot, Json.obj("url", url(base, f), "version", version, "code", code, "md5", md5(f)));
        }
        return out;
    }

    /** The newest app package in apk/, or null. */
    record Apk(Path path, String pkg, int versionCode, String versionName, String changelog) {}

    Apk latestApk() {
        Apk best = null;
        for (Path f : list(dataDir.resolve("apk"))) {
            String fn = f.getFileName().toString();
            if (!fn.endsWith(".apk")) continue;
            String base = fn.substring(0, fn.length() - 4);
            String[] mf = manifest(f);
            Properties pr = props(f.resolveSibling(base + ".properties"));
            String code = pr.getProperty("versionCode", mf[1]), name = pr.getProperty("versionName", mf[2]);
            if (code == null || name == null) {
                System.err.println("[stand-in api] " + f + ": no versionCode/versionName (manifest or " + base + ".properties)");
                continue;
            }
            String log = pr.getProperty("changelog", "Version " + name + " (" + code + ")");
            Apk a = new Apk(f, pr.getProperty("package", mf[0]), Integer.parseInt(code.trim()), name.trim(), log);
            if (best == null || a.versionCode > best.versionCode) best = a;
        }
        return best;
    }

    String url(String base, Apk apk) {
        return url(base, apk.path);
    }

    /** {package, versionCode, versionName} from the APK's binary AndroidManifest.xml (nulls if unreadable). */
    static String[] manifest(Path apk) {
        String[] out = new String[3];
        try (ZipFile z = new ZipFile(apk.toFile())) {
            var entry = z.getEntry("AndroidManifest.xml");
            if (entry == null) return out;
            ByteBuffer b;
            try (InputStream in = z.getInputStream(entry)) {
                b = ByteBuffer.wrap(in.readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
            }
            List<String> strings = List.of();
            int[] resIds = new int[0];
            for (int pos = b.getShort(2) & 0xffff; pos + 8 <= b.limit(); ) {
                int type = b.getShort(pos) & 0xffff, hsize = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
                if (type == 0x0001) {
                    strings = stringPool(b, pos);
                } else if (type == 0x0180) {
                    resIds = new int[(size - hsize) / 4];
                    for (int i = 0; i < resIds.length; i++) resIds[i] = b.getInt(pos + hsize + 4 * i);
                } else if (type == 0x0102) {
                    int ext = pos + hsize;
                    if ("manifest".equals(strings.get(b.getInt(ext + 4)))) {
                        int start = b.getShort(ext + 8) & 0xffff, asize = b.getShort(ext + 10) & 0xffff, n = b.getShort(ext + 12) & 0xffff;
                        for (int i = 0; i < n; i++) {
                            int a = ext + start + i * asize, nameIdx = b.getInt(a + 4), raw = b.getInt(a + 8);
                            int dataType = b.get(a + 15) & 0xff, data = b.getInt(a + 16);
                            String name = strings.get(nameIdx);
                            int id = nameIdx < resIds.length ? resIds[nameIdx] : 0;
                            String value = raw >= 0 ? strings.get(raw) : dataType == 0x03 ? strings.get(data) : String.valueOf(data);
                            if (name.equals("package")) out[0] = value;
                            else if (id == 0x0101021b || name.equals("versionCode")) out[1] = value;
                            else if (id == 0x0101021c || name.equals("versionName")) out[2] = value;
                        }
                        return out;
                    }
                }
                if (size <= 0) break;
                pos += size;
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("[stand-in api] cannot read the manifest of " + apk + ": " + e);
        }
        return out;
    }

    private static List<String> stringPool(ByteBuffer b, int pos) {
        int count = b.getInt(pos + 8), flags = b.getInt(pos + 16), start = pos + b.getInt(pos + 20);
        boolean utf8 = (flags & 0x100) != 0;
        List<String> out = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            int p = start + b.getInt(pos + (b.getShort(pos + 2) & 0xffff) + 4 * i);
            if (utf8) {
                p += (b.get(p) & 0x80) != 0 ? 2 : 1;                       // length in characters
                int len = b.get(p) & 0xff;
                if ((len & 0x80) != 0) len = ((len & 0x7f) << 8) | (b.get(++p) & 0xff);
                byte[] bytes = new byte[len];
                b.get(p + 1, bytes);
                out.add(new String(bytes, StandardCharsets.UTF_8));
            } else {
                int len = b.getShort(p) & 0xffff;
                if ((len & 0x8000) != 0) {
                    len = ((len & 0x7fff) << 16) | (b.getShort(p + 2) & 0xffff);
                    p += 2;
                }
                char[] cs = new char[len];
                for (int k = 0; k < len; k++) cs[k] = b.getChar(p + 2 + 2 * k);
                out.add(new String(cs));
            }
        }
        return out;
    }
}
