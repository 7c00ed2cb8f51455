// Stand-in for the app's web API (a small working replacement, not the real service): accounts,
// e-mail codes (printed to the console in place of an e-mail), login tokens, visitor check-ins and
// uploaded serial numbers. Kept in memory; with a state file, users and serial numbers survive a
// restart.
package standin.api;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

final class Accounts {
    /** The app's UserManager.REGEX_EMAIL, matched the same way (whole input). */
    static final Pattern REGEX_EMAIL = Pattern.compile("(\\w+([-+.]\\w+)*)@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    /** User.createVisitor's token: a visitor has no account, only this placeholder. */
    static final String VISITOR_TOKEN = "VISITOR_TOKEN_PLACEHOLDER";
    static final String REGISTER = "register", RESET = "reset";

    private static final class User {
        String uid, account, nickname, pwd;
    }

    private record Code(String code, long expiresAt) {}

    private record Session(String accountKey, long expiresAt) {}

    private final Map<String, User> users = new LinkedHashMap<>();          // key: lower-case account
    private final Map<String, Code> codes = new HashMap<>();                // key: purpose + ":" + account key
    private final Map<String, Session> sessions = new HashMap<>();          // key: token
    private final Map<String, String> lastSent = new HashMap<>();           // key: account key
    private final Set<String> sns = new LinkedHashSet<>();
    private final List<String> visitors = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final Path stateFile;
    private int nextUid = 10001;
    long codeTtlMillis = 300_000;                 // the app counts down 300 s after asking for a code
    long tokenTtlMillis = 7L * 24 * 3600 * 1000;

    Accounts(Path stateFile) {
        this.stateFile = stateFile;
        if (stateFile != null && Files.exists(stateFile)) load();
    }

    /** The password as the app sends it: md5_hex(sha1_hex(utf8(password))), lower-case hex. */
    static String encodePassword(String password) {
        return hex("MD5", hex("SHA-1", password));
    }

    private static String hex(String algorithm, String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String required(String name, String value) {
        if (value == null || value.isBlank()) throw new ApiError(ApiError.FAILED, name + " is empty");
        return value.trim();
    }

    private static String email(String name, String value) {
        String v = required(name, value);
        if (!REGEX_EMAIL.matcher(v).matches()) throw new ApiError(ApiError.FAILED, "invalid e-mail address");
        return v;
    }

    private static String key(String account) {
        return account.toLowerCase();
    }

    private User byAccountOrNickname(String account) {
        User u = users.get(key(account));
        if (u != null) return u;
        for (User x : users.values()) if (x.nickname.equalsIgnoreCase(account)) return x;
        return null;
    }

    private boolean nicknameTaken(String nickname) {
        return users.values().stream().anyMatch(u -> u.nickname.equalsIgnoreCase(nickname));
    }

    /** user/reg-code and user/pwd-code: makes a 6-digit code, "sends" it by printing it. */
    synchronized String sendCode(String purpose, String accountField) {
        String account = email("account", accountField);
        boolean known = users.containsKey(key(account));
        if (purpose.equals(REGISTER) && known) throw new ApiError(ApiError.FAILED, "account already registered");
        if (purpose.equals(RESET) && !known) throw new ApiError(ApiError.FAILED, "account not registered");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(purpose + ":" + key(account), new Code(code, System.currentTimeMillis() + codeTtlMillis));
        lastSent.put(key(account), code);
        System.out.println("[stand-in api] e-mail to " + account + ": your " + purpose + " code is " + code
                + " (valid " + codeTtlMillis / 1000 + " s)");
        return "the code was sent to " + account;
    }

    private void useCode(String purpose, String account, String mailCode) {
        String k = purpose + ":" + key(account);
        Code c = codes.get(k);
        if (c == null || !c.code.equals(mailCode)) throw new ApiError(ApiError.FAILED, "wrong verification code");
        if (System.currentTimeMillis() > c.expiresAt) {
            codes.remove(k);
            throw new ApiError(ApiError.FAILED, "verification code expired");
        }
        codes.remove(k);
    }

    synchronized Map<String, Object> register(String accountF, String pwdF, String codeF, String nicknameF) {
        String account = email("account", accountF);
        String pwd = required("pwd", pwdF);
        String code = required("mail_code", codeF);
        String nickname = required("nickname", nicknameF);
        if (users.containsKey(key(account))) throw new ApiError(ApiError.FAILED, "account already registered");
        if (nicknameTaken(nickname)) throw new ApiError(ApiError.FAILED, "nickname already taken");
        useCode(REGISTER, account, code);
        User u = newUser(account, nickname, pwd);
        save();
        return info(u, issueToken(u));
    }

    synchronized Map<String, Object> login(String accountF, String pwdF) {
        String account = required("account", accountF);
        String pwd = required("pwd", pwdF);
        User u = byAccountOrNickname(account);
        if (u == null) throw new ApiError(ApiError.FAILED, "account not registered");
        if (!u.pwd.equals(pwd)) throw new ApiError(ApiError.FAILED, "wrong password");
        return info(u, issueToken(u));
    }

    synchronized Map<String, Object> resetPassword(String accountF, String pwdF, String codeF) {
        String account = email("account", accountF);
        String pwd = required("pwd", pwdF);
        String code = required("mail_code", codeF);
        User u = users.get(key(account));
        if (u == null) throw new ApiError(ApiError.FAILED, "account not registered");
        useCode(RESET, account, code);
        u.pwd = pwd;
        sessions.values().removeIf(s -> s.accountKey.equals(key(u.account)));   // old logins end
        save();
        return info(u, issueToken(u));
    }

    synchronized String checkNickname(String nicknameF) {
        if (nicknameTaken(required("nickname", nicknameF))) throw new ApiError(ApiError.FAILED, "nickname already taken");
        return "ok";
    }

    synchronized String checkAccount(String accountF) {
        if (users.containsKey(key(email("account", accountF)))) throw new ApiError(ApiError.FAILED, "account already registered");
        return "ok";
    }

    synchronized String checkInVisitor(String emailF) {
        String e = email("email", emailF);
        visitors.add(e);
        System.out.println("[stand-in api] visitor checked in: " + e);
        return "ok";
    }

    synchronized String uploadSns(String snsF) {
        List<String> added = new ArrayList<>();
        for (String sn : required("sns", snsF).split("[,;\\s]+")) if (!sn.isEmpty() && sns.add(sn)) added.add(sn);
        if (!added.isEmpty()) {
            System.out.println("[stand-in api] serial numbers uploaded: " + added);
            save();
        }
        return "ok";
    }

    /**
     * Checks the token query parameter. Missing, unknown, revoked or expired: code 100 (the app's
     * CODE_TOKEN_INVALID once shifted by 10000). Returns the account, or "" for a visitor.
     */
    synchronized String checkToken(String token, boolean visitorAllowed) {
        if (token == null || token.isEmpty()) throw new ApiError(ApiError.TOKEN_INVALID, "not logged in");
        if (token.equals(VISITOR_TOKEN)) {
            if (visitorAllowed) return "";
            throw new ApiError(ApiError.TOKEN_INVALID, "please log in with an account");
        }
        Session s = sessions.get(token);
        if (s == null) throw new ApiError(ApiError.TOKEN_INVALID, "invalid token, please log in again");
        if (System.currentTimeMillis() > s.expiresAt) {
            sessions.remove(token);
            throw new ApiError(ApiError.TOKEN_INVALID, "token expired, please log in again");
        }
        return users.get(s.accountKey).account;
    }

    private User newUser(String account, String nickname, String pwd) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.account = account;
        u.nickname = nickname;
        u.pwd = pwd;
        users.put(key(account), u);
        return u;
    }

    private String issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(key(u.account), System.currentTimeMillis() + tokenTtlMillis));
        return token;
    }

    /** The UserInfoBean: uid, account (the app's username), token, nickname; all strings. */
    private static Map<String, Object> info(User u, String token) {
        return Json.obj("uid", u.uid, "account", u.account, "token", token, "nickname", u.nickname);
    }

    // ---- for tests and the console ----

    synchronized void addUser(String account, String plainPassword, String nickname) {
        newUser(account, nickname, encodePassword(plainPassword));
        save();
    }

    synchronized String lastCode(String purpose, String account) {
        Code c = codes.get(purpose + ":" + key(account));
        return c == null ? null : c.code;
    }

    synchronized String lastCode(String account) {
        return lastSent.get(key(account));
    }

    synchronized void expireCodes() {
        codes.replaceAll((k, c) -> new Code(c.code, 0));
    }

    synchronized void expireToken(String token) {
        sessions.computeIfPresent(token, (k, s) -> new Session(s.accountKey, 0));
    }

    synchronized void expireAllTokens() {
        sessions.replaceAll((k, s) -> new Session(s.accountKey, 0));
    }

    synchronized List<String> visitorCheckIns() {
        return new ArrayList<>(visitors);
    }

    synchronized List<String> uploadedSns() {
        return new ArrayList<>(sns);
    }

    synchronized boolean hasUser(String account) {
        return users.containsKey(key(account));
    }

    // ---- state file: "user<TAB>uid<TAB>account<TAB>nickname<TAB>pwd" and "sn<TAB>sn" lines ----

    private void load() {
        try {
            for (String line : Files.readAllLines(stateFile)) {
                String[] f = line.split("\t");
                if (f[0].equals("user") && f.length == 5) {
                    User u = newUser(f[2], f[3], f[4]);
                    u.uid = f[1];
                    nextUid = Math.max(nextUid, Integer.parseInt(f[1]) + 1);
                } else if (f[0].equals("sn") && f.length == 2) {
                    sns.add(f[1]);
                }
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("[stand-in api] cannot read " + stateFile + ": " + e);
        }
    }

    private void save() {
        if (stateFile == null) return;
        StringBuilder sb = new StringBuilder();
        for (User u : users.values())
            sb.append(String.join("\t", "user", u.uid, u.account, u.nickname, u.pwd)).append('\n');
        for (String sn : sns) sb.append("sn\t").append(sn).append('\n');
        try {
            Files.writeString(stateFile, sb);
        } catch (IOException e) {
            System.err.println("[stand-in api] cannot write " + stateFile + ": " + e);
        }
    }
}
