// Stand-in for the older app's backends (app API with auth, customers, stores and countries; CMS; consent;
// CMS images; web pages): a small working server on the JDK's HttpServer, holding its state in memory and
// computing its answers from the requests. It is an HttpHandler relative to its context path, so it can be
// registered under a path of another server (the older app then gets that address as its server setting).
package oldapp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An in-memory HTTP handler that strips its context path from each request, records "METHOD path"
 * in `requests`, and dispatches on method and path to OAuth-style auth, customer, store, country,
 * consent, CMS, image and HTML answers. A RuntimeException from a route is answered with a 500.
 * Callers first get a client token with Basic credentials and grant_type client_credentials. A
 * password grant then issues an access and refresh token pair, and each refresh token is removed
 * once it is used. Customer routes need a "bearer client;access" header whose customer id matches
 * the path. The public set-up methods seed the accounts, CMS folders, stores, countries and verify
 * codes that those routes read and change.
 */
public class OldAppBackend implements HttpHandler {

    /** Lifetimes in seconds of the tokens it issues. */
    public int clientTokenLifetime = 3600;
    public int accessTokenLifetime = 3600;
    public int refreshTokenLifetime = 30 * 24 * 3600;

    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
    private final Map<String, Long> clientTokens = new ConcurrentHashMap<>();
    private final Map<String, Token> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Token> refreshTokens = new ConcurrentHashMap<>();
    private final Map<Integer, Account> accounts = new ConcurrentHashMap<>();
    private final Map<Integer, JsonArray> cmsFolders = new ConcurrentHashMap<>();
    private final Map<Integer, JsonObject> cmsPages = new ConcurrentHashMap<>();
    private final List<JsonObject> stores = new CopyOnWriteArrayList<>();
    private final List<JsonObject> countries = new CopyOnWriteArrayList<>();
    private final Map<String, String> verifyCodes = new ConcurrentHashMap<>();
    /** Every request as "METHOD path", in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private int nextCustomerId = 1000;

    private static final class Token {
        final int customerId;
        final long expires;

        Token(int customerId, long expires) {
            this.customerId = customerId;
            this.expires = expires;
        }
    }

    /** A customer account: its password, the customer record and what the app changed. */
    public static final class Account {
        public String password;
        public JsonObject customer;
        public JsonObject communicationSettings = new JsonObject();
        public Boolean permanentRoundUp;
        public String cardStatus = "None";
        public String lastConsent;
    }

    // ----- set-up (tests and the start command) -----

    /** Adds a club member with one billing address in the given country; returns the account. */
    public synchronized Account addCustomer(String email, String password, String firstname, String surname, String country) {
        int id = nextCustomerId++;
        Account account = new Account();
        account.password = password;
        JsonObject c = new JsonObject();
        c.addProperty("customerId", id);
        c.addProperty("email", email);
        c.addProperty("firstname", firstname);
        c.addProperty("surname", surname);
        c.addProperty("gender", "Female");
        c.addProperty("birthdate", "1990-04-01T00:00:00");
        JsonObject address = new JsonObject();
        address.addProperty("addressId", id * 10);
        address.addProperty("country", country);
        address.addProperty("city", "Praha");
        address.addProperty("zip", "11000");
        address.addProperty("street", "Národní 1");
        address.addProperty("telephoneNumber", "+420 123 456 789");
        address.addProperty("firstname", firstname);
        address.addProperty("surname", surname);
        JsonArray addresses = new JsonArray();
        addresses.add(address);
        c.add("billingAddresses", addresses);
        JsonObject loyalty = new JsonObject();
        loyalty.addProperty("loyalityMemberId", String.valueOf(2_000_000_000L + id));
        loyalty.addProperty("points", 0);
        loyalty.add("promotions", new JsonArray());
        loyalty.add("pools", new JsonArray());
        c.add("loyalityMemberInformation", loyalty);
        for (String key : new String[]{"personalMailAllowed", "personalEmailAllowed", "personalSmsAllowed",
                "nonPersonalMailAllowed", "nonPersonalEmailAllowed", "nonPersonalSmsAllowed", "profilingAllowed"}) {
            account.communicationSettings.addProperty(key, false);
        }
        account.customer = c;
        accounts.put(id, account);
        return account;
    }

    /** Gives the member a personal promotion (a voucher), valid from yesterday for 30 days. */
    public void addPromotion(Account account, long promotionId, String text, String appText) {
        JsonObject p = new JsonObject();
        p.addProperty("promotionId", promotionId);
        p.addProperty("text", text);
        p.addProperty("appText", appText);
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        p.addProperty("promotionValidityFrom", f.format(new Date(now() - 24 * 3600_000L)));
        p.addProperty("promotionValidityTo", f.format(new Date(now() + 30 * 24 * 3600_000L)));
        p.add("triggerArticle", new JsonObject());
        account.customer.getAsJsonObject("loyalityMemberInformation").getAsJsonArray("promotions").add(p);
    }

    public Account findAccount(String email) {
        for (Account a : accounts.values()) {
            if (email.equalsIgnoreCase(a.customer.get("email").getAsString())) {
                return a;
            }
        }
        return null;
    }

    /** The pages of a CMS folder, as the CMS sends them ({"cmsId", "name", "children": [...]}). */
    public void putCmsFolder(int folderId, JsonArray pages) {
        cmsFolders.put(folderId, pages);
        for (JsonElement page : pages) {
            JsonObject p = page.getAsJsonObject();
            cmsPages.put(p.get("cmsId").getAsInt(), p);
        }
    }

    public JsonArray cmsFolder(int folderId) {
        return cmsFolders.get(folderId);
    }

    /** Takes a folder off the CMS (it answers 404 for it then); returns its pages. */
    public JsonArray removeCmsFolder(int folderId) {
        return cmsFolders.remove(folderId);
    }

    public void putCmsPage(JsonObject page) {
        cmsPages.put(page.get("cmsId").getAsInt(), page);
    }

    public void addStore(JsonObject store) {
        stores.add(store);
    }

    public void addCountry(String code, String name) {
        JsonObject c = new JsonObject();
        c.addProperty("countryCode", code);
        c.addProperty("countryName", name);
        c.addProperty("iseu", true);
        countries.add(c);
    }

    /** A registration link: verifying this code with this state confirms the customer's e-mail. */
    public void addVerifyCode(String code, String state) {
        verifyCodes.put(code, state);
    }

    /** Ends every access token now, as their lifetime running out would. */
    public void expireAccessTokens() {
        for (Map.Entry<String, Token> e : accessTokens.entrySet()) {
            e.setValue(new Token(e.getValue().customerId, 0));
        }
    }

    /** Revokes every client token issued so far, before its lifetime runs out. */
    public void revokeClientTokens() {
        clientTokens.clear();
    }

    // ----- requests -----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            requests.add(ex.getRequestMethod() + " " + path);
            route(ex, ex.getRequestMethod(), path);
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String method, String path) throws IOException {
        Matcher m;
        if (path.equals("v1/api/auth/token") && method.equals("POST")) {
            clientToken(ex);
        } else if (path.equals("v1/api/auth/customertoken") && method.equals("POST")) {
            customerToken(ex);
        } else if (path.equals("v1/api/auth/customertoken-refresh") && method.equals("POST")) {
            refreshToken(ex);
        } else if (path.equals("v1/api/customers/verify/") && method.equals("GET")) {
            verify(ex);
        } else if (path.equals("v1/api/stores") && method.equals("GET")) {
            if (clientAuthorized(ex)) json(ex, 200, storesFor(query(ex)));
        } else if (path.equals("v1/api/countries") && method.equals("GET")) {
            if (clientAuthorized(ex)) json(ex, 200, countries);
        } else if ((m = match("v1/api/customers/(\\d+)(/.*)?", path)) != null) {
            Account account = customer(ex);
            if (account == null) {
                return;
            }
            if (account.customer.get("customerId").getAsInt() != Integer.parseInt(m.group(1))) {
                json(ex, 403, error("not your customer"));
                return;
            }
            customerRequest(ex, method, m.group(2) == null ? "" : m.group(2), account);
        } else if (path.equals("consent/recheck/put-confirmation") && method.equals("POST")) {
            consent(ex);
        } else if ((m = match("cms/v1/folders/(\\d+)/pages", path)) != null) {
            JsonArray pages = cmsFolders.get(Integer.parseInt(m.group(1)));
            JsonObject body = new JsonObject();
            body.add("items", pages == null ? new JsonArray() : pages);
            json(ex, pages == null ? 404 : 200, body);
        } else if ((m = match("cms/v1/pages/(\\d+)", path)) != null) {
            JsonObject page = cmsPages.get(Integer.parseInt(m.group(1)));
            json(ex, page == null ? 404 : 200, page == null ? error("no such page") : page);
        } else if ((m = match("images/(\\d+)", path)) != null) {
            send(ex, 200, "image/png", png(Integer.parseInt(m.group(1))));
        } else if (method.equals("GET") && (path.endsWith(".jpg") || path.endsWith(".png"))) {
            send(ex, 200, "image/png", png(path.hashCode()));
        } else if (method.equals("GET")) {
            String title = path.isEmpty() ? "Start" : path;
            send(ex, 200, "text/html; charset=utf-8",
                    ("<html><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            json(ex, 404, error("no such endpoint"));
        }
    }

    private void clientToken(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Map<String, String> form = form(ex);
        String credentials = null;
        if (auth != null && auth.toLowerCase().startsWith("basic ")) {
            try {
                credentials = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException ignored) {
            }
        }
        if (credentials == null || credentials.indexOf(':') <= 0 || !"client_credentials".equals(form.get("grant_type"))) {
            json(ex, 400, oauthError("invalid_client"));
            return;
        }
        String token = UUID.randomUUID().toString();
        clientTokens.put(token, now() + clientTokenLifetime * 1000L);
        JsonObject body = new JsonObject();
        body.addProperty("access_token", token);
        body.addProperty("access_token_expires_in", clientTokenLifetime);
        json(ex, 200, body);
    }

    private void customerToken(HttpExchange ex) throws IOException {
        Map<String, String> form = form(ex);
        if (!clientAuthorized(ex)) {
            return;
        }
        Account account = form.get("email") == null ? null : findAccount(form.get("email"));
        if (!"password".equals(form.get("grant_type")) || account == null || !account.password.equals(form.get("password"))) {
            json(ex, 400, oauthError("invalid_grant"));
            return;
        }
        json(ex, 200, issue(account.customer.get("customerId").getAsInt()));
    }

    private void refreshToken(HttpExchange ex) throws IOException {
        Map<String, String> form = form(ex);
        String[] parts = bearer(ex);
        if (parts == null || !validClientToken(parts[0])) {
            unauthorized(ex);
            return;
        }
        Token refresh = form.get("refreshToken") == null ? null : refreshTokens.get(form.get("refreshToken"));
        if (!"refresh_token".equals(form.get("grant_type")) || refresh == null || refresh.expires < now()) {
            json(ex, 400, oauthError("invalid_grant"));
            return;
        }
        refreshTokens.remove(form.get("refreshToken"));
        json(ex, 200, issue(refresh.customerId));
    }

    private JsonObject issue(int customerId) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, new Token(customerId, now() + accessTokenLifetime * 1000L));
        refreshTokens.put(refresh, new Token(customerId, now() + refreshTokenLifetime * 1000L));
        JsonObject body = new JsonObject();
        body.addProperty("access_token", access);
        body.addProperty("access_token_expires_in", accessTokenLifetime);
        body.addProperty("refresh_token", refresh);
        body.addProperty("refresh_token_expires_in", refreshTokenLifetime);
        body.addProperty("customer_id", customerId);
        return body;
    }

    private void verify(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String state = verifyCodes.get(String.valueOf(q.get("code")));
        JsonObject body = new JsonObject();
        if (state != null && state.equals(q.get("state"))) {
            verifyCodes.remove(q.get("code"));
            body.addProperty("success", true);
            JsonObject result = new JsonObject();
            result.addProperty("message", "Your e-mail address is confirmed. You can log in now.");
            body.add("apiResult", result);
            json(ex, 200, body);
        } else {
            body.addProperty("success", false);
            JsonArray errors = new JsonArray();
            JsonObject error = new JsonObject();
            error.addProperty("message", "The confirmation link is not valid.");
            errors.add(error);
            body.add("errors", errors);
            json(ex, 400, body);
        }
    }

    private void customerRequest(HttpExchange ex, String method, String rest, Account account) throws IOException {
        JsonObject c = account.customer;
        Matcher m;
        if (rest.isEmpty() && method.equals("GET")) {
            json(ex, 200, c);
        } else if (rest.isEmpty() && method.equals("PUT")) {
            JsonObject update = gson.fromJson(body(ex), JsonObject.class);
            for (String key : new String[]{"email", "firstname", "surname", "birthdate", "gender", "billingAddresses"}) {
                if (update.has(key)) {
                    c.add(key, update.get(key));
                }
            }
            json(ex, 200, c);
        } else if ((m = match("/addresses/(\\d+)", rest)) != null && method.equals("PUT")) {
            JsonObject update = gson.fromJson(body(ex), JsonObject.class);
            JsonArray addresses = c.getAsJsonArray("billingAddresses");
            for (int i = 0; i < addresses.size(); i++) {
                if (addresses.get(i).getAsJsonObject().get("addressId").getAsInt() == Integer.parseInt(m.group(1))) {
                    update.addProperty("addressId", Integer.parseInt(m.group(1)));
                    addresses.set(i, update);
                    json(ex, 200, update);
                    return;
                }
            }
            json(ex, 404, error("no such address"));
        } else if (rest.equals("/password") && method.equals("PUT")) {
            JsonObject in = gson.fromJson(body(ex), JsonObject.class);
            String old = in.has("oldPassword") && !in.get("oldPassword").isJsonNull() ? in.get("oldPassword").getAsString() : null;
            String neu = in.has("newPassword") && !in.get("newPassword").isJsonNull() ? in.get("newPassword").getAsString() : null;
            if (!account.password.equals(old) || neu == null || neu.isEmpty()) {
                json(ex, 400, error("wrong password"));
                return;
            }
            account.password = neu;
            send(ex, 204, null, null);
        } else if (rest.equals("/communication-settings") && method.equals("GET")) {
            json(ex, 200, account.communicationSettings);
        } else if (rest.equals("/get-customer-plastic-card-status") && method.equals("GET")) {
            json(ex, 200, status(account.cardStatus));
        } else if (rest.equals("/request-new-plastic-card") && method.equals("POST")) {
            account.cardStatus = "Requested";
            json(ex, 200, status(account.cardStatus));
        } else if (rest.equals("/loyalty-card-binary-infos") && method.equals("POST")) {
            JsonObject card = new JsonObject();
            card.addProperty("validFrom", "2020-01-01T00:00:00");
            card.addProperty("validTo", "2099-12-31T00:00:00");
            card.addProperty("fileExtensions", "png");
            card.addProperty("binaryCard", Base64.getEncoder().encodeToString(png(c.get("customerId").getAsInt())));
            JsonArray cards = new JsonArray();
            cards.add(card);
            json(ex, 200, cards);
        } else if (rest.equals("/dauerhaft-aufrunden") && method.equals("PUT")) {
            String state = query(ex).get("state");
            if (state == null) {
                json(ex, 400, error("state missing"));
                return;
            }
            account.permanentRoundUp = Boolean.parseBoolean(state);
            send(ex, 204, null, null);
        } else {
            json(ex, 404, error("no such endpoint"));
        }
    }

    /** "J#"/"N#" for personal e-mail, mail, SMS, non-personal e-mail, mail, SMS, profiling; e-mail last. */
    private void consent(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.toLowerCase().startsWith("basic ")) {
            send(ex, 401, null, null);
            return;
        }
        JsonObject in = gson.fromJson(body(ex), JsonObject.class);
        String confirmation = in.has("ConfirmationString") ? in.get("ConfirmationString").getAsString() : null;
        String[] fields = confirmation == null ? new String[0] : confirmation.split("#");
        Account account = fields.length >= 12 ? findAccount(fields[11]) : null;
        if (account == null) {
            json(ex, 400, error("unknown confirmation"));
            return;
        }
        String[] keys = {"personalEmailAllowed", "personalMailAllowed", "personalSmsAllowed",
                "nonPersonalEmailAllowed", "nonPersonalMailAllowed", "nonPersonalSmsAllowed", "profilingAllowed"};
        for (int i = 0; i < keys.length; i++) {
            account.communicationSettings.addProperty(keys[i], "J".equals(fields[i]));
        }
        account.lastConsent = confirmation;
        send(ex, 204, null, null);
    }

    // ----- helpers -----

    private Account customer(HttpExchange ex) throws IOException {
        String[] parts = bearer(ex);
        Token token = parts == null || parts.length < 2 ? null : accessTokens.get(parts[1]);
        if (parts == null || !validClientToken(parts[0]) || token == null || token.expires < now()) {
            unauthorized(ex);
            return null;
        }
        return accounts.get(token.customerId);
    }

    private boolean clientAuthorized(HttpExchange ex) throws IOException {
        String[] parts = bearer(ex);
        if (parts == null || !validClientToken(parts[0])) {
            unauthorized(ex);
            return false;
        }
        return true;
    }

    /** "bearer <client token>[;<customer token>]" split at ';', or null. */
    private static String[] bearer(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "bearer ", 0, 7)) {
            return null;
        }
        return auth.substring(7).trim().split(";");
    }

    private boolean validClientToken(String token) {
        Long expires = clientTokens.get(token);
        return expires != null && expires >= now();
    }

    private void unauthorized(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("WWW-Authenticate", "Bearer error=\"invalid_token\"");
        json(ex, 401, oauthError("invalid_token"));
    }

    private List<JsonObject> storesFor(Map<String, String> q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : stores) {
            if ((q.get("zip") == null || q.get("zip").equals(s.get("zip").getAsString()))
                    && (q.get("city") == null || q.get("city").equalsIgnoreCase(s.get("city").getAsString()))
                    && (q.get("storeId") == null || q.get("storeId").equals(s.get("storeId").getAsString()))) {
                out.add(s);
            }
        }
        return out;
    }

    private static JsonObject status(String status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject oauthError(String code) {
        JsonObject o = new JsonObject();
        o.addProperty("error", code);
        return o;
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        return parse(body(ex));
    }

    private static Map<String, String> query(HttpExchange ex) {
        return parse(ex.getRequestURI().getRawQuery());
    }

    private static Map<String, String> parse(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private void json(HttpExchange ex, int code, Object body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        if (body == null) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 4x4 PNG of one colour taken from the id, so different images look different. */
    static byte[] png(int id) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = (id * 2654435761L) > 0 ? (int) ((id * 2654435761L) & 0xFFFFFF) : 0x336699;
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
