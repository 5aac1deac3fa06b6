/*
 * Stand-in for the club's backend server (not to be had): a small HTTP server that answers the
 * app's requests from a JSON data file with the real rules (log-in by mobile and password, search,
 * pages of 20, member detail, birthdays and anniversaries around today, the six offline tables),
 * records what the app sends (RSVP, feedback, contact-us mails, profile updates, push tokens) and
 * lets a profile update change what the next log-in returns. It serves placeholder images from
 * the images/ directory beside the data file, and the club's playlist in the YouTube Data API
 * playlistItems shape. Tests call start/stop in-process; stubs/README.md says how to run it alone.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ClubBackend {

    public static final int PAGE_SIZE = 20;

    /** Board fields as BodModel names them, from the member's own field names. */
    private static final String[] BOD_FIELDS = ("MemberName=name MId=id Dob=dob Business=business Mobile=mobile"
            + " Email=email FaceBook=facebook Twitter=twitter BloodGroup=bloodgroup BbmPin=bbmPin Dom=dom"
            + " ResAdd1=res_add1 ResAdd2=res_add2 ResAdd3=res_add3 ResCity=res_city ResZip=res_zip"
            + " ResPhone=res_phone OffAdd1=off_add1 OffAdd2=off_add2 OffAdd3=off_add3 OffCity=off_city"
            + " OffZip=off_zip OffPhone=off_phone Photo=photo WebSite=website ProfessionalCategory=profcategory"
            + " Hobbies=hobbies BusinessDetails=business_det FathersName=fathersname MemberVat=mem_vat"
            + " MemberTin=mem_tin").split(" ");

    /** Profile form fields of the person who logged in, and of the household (the member's record). */
    private static final String[] PERSON_FIELDS = ("mem_dob=dob mem_prof=business mem_mail=email mem_blood=bloodgroup"
            + " mem_facebook=facebook mem_twitter=twitter mem_off1=off_add1 mem_off2=off_add2 mem_off3=off_add3"
            + " mem_offcity=off_city mem_offzipcode=off_zip mem_offphone=off_phone mem_website=website").split(" ");
    private static final String[] HOME_FIELDS = ("mem_dom=dom mem_res1=res_add1 mem_res2=res_add2 mem_res3=res_add3"
            + " mem_rescity=res_city mem_reszipcode=res_zip mem_resphone=res_phone").split(" ");

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-M-d");

    private final HttpServer server;
    private final JsonObject data;
    private final File imageDir;
    private final Map<String, List<Map<String, String>>> recorded = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    private ClubBackend(int port, File dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        imageDir = new File(dataFile.getAbsoluteFile().getParentFile(), "images");
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Args: port (8089), data file (stubs/backend-data.json). */
    public static void main(String[] args) throws IOException {
        ClubBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                args.length > 1 ? args[1] : "stubs/backend-data.json");
        System.out.println("Club backend listening on http://localhost:" + backend.getPort());
    }

    public static ClubBackend start(int port, String dataFile) throws IOException {
        return new ClubBackend(port, new File(dataFile));
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** What the app sent, in order: kind is rsvp, feedback, contactus, profile or gcm. */
    public List<Map<String, String>> recorded(String kind) {
        return recorded.computeIfAbsent(kind, k -> new CopyOnWriteArrayList<>());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> p = params(exchange);
            String path = exchange.getRequestURI().getPath();
            JsonElement answer;
            switch (path) {
                case "/api/login": answer = login(p.get("mobile"), p.get("password")); break;
                case "/api/members": answer = members(p.get("offset")); break;
                case "/api/member": answer = memberDetail(find("members", "id", p.get("id"))); break;
                case "/api/bod": answer = board(); break;
                case "/api/search": answer = search(p); break;
                case "/api/birthdays": answer = celebrations("dob", "_bday"); break;
                case "/api/anniversaries": answer = celebrations("dom", "_aday"); break;
                case "/api/events/feedback": answer = pastEvents(); break;
                case "/api/ads": answer = ads(); break;
                case "/api/events": case "/api/trainers": case "/api/notifications":
                    answer = data.get(path.substring(5)); break;
                case "/api/rsvp": answer = rsvp(p); break;
                case "/api/feedback": case "/api/contactus": answer = mail(path.substring(5), p); break;
                case "/api/profile": answer = updateProfile(p); break;
                case "/api/gcm": answer = register(p); break;
                case "/api/offline": answer = offline(); break;
                case "/youtube/v3/playlistItems": answer = playlist(exchange, p.get("playlistId")); break;
                case "/api/photo": image(exchange, "ads".equals(p.get("photo_type")) ? p.get("photo_name") : null, "picture.png"); return;
                default:
                    String[] image = path.split("/", 4);
                    if (image.length == 4 && image[1].equals("images")) {
                        image(exchange, image[3], image[2].equals("members") ? "person.png" : "picture.png");
                    } else {
                        send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                    }
                    return;
            }
            send(exchange, answer == null ? 404 : 200, "application/json; charset=utf-8",
                    new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- members

    private JsonObject login(String mobile, String password) {
        JsonObject answer = new JsonObject();
        String type = "member";
        JsonObject person = find("members", "mobile", mobile);
        JsonObject household = person;
        if (person == null || password == null || !password.equals(str(person, "password"))) {
            type = "spouse";
            person = find("spouses", "mobile", mobile);
            household = person == null ? null : find("members", "id", str(person, "mid"));
            if (person == null || password == null || !password.equals(str(person, "password")) || household == null) {
                answer.addProperty("status", 0);
                return answer;
            }
        }
        answer.addProperty("status", 1);
        answer.add("member", open(person));
        answer.add("spouse", open(person == household ? find("spouses", "mid", str(household, "id")) : household));
        answer.add("children", all("children", "mid", str(household, "id")));
        answer.addProperty("memberType", type);
        return answer;
    }

    private JsonArray members(String offset) {
        List<JsonObject> members = new ArrayList<>();
        for (JsonElement member : data.getAsJsonArray("members")) {
            members.add(member.getAsJsonObject());
        }
        members.sort(Comparator.comparing(m -> str(m, "name")));
        int from = offset == null ? 0 : Math.min(Integer.parseInt(offset), members.size());
        int to = offset == null ? members.size() : Math.min(from + PAGE_SIZE, members.size());
        JsonArray page = new JsonArray();
        for (JsonObject member : members.subList(from, to)) {
            JsonObject withFamily = open(member);
            withFamily.add("spouse", open(find("spouses", "mid", str(member, "id"))));
            withFamily.add("children", all("children", "mid", str(member, "id")));
            page.add(withFamily);
        }
        return page;
    }

    private JsonObject memberDetail(JsonObject member) {
        JsonObject detail = new JsonObject();
        if (member != null) {
            detail.add("member", open(member));
            detail.add("spouse", open(find("spouses", "mid", str(member, "id"))));
            detail.add("children", all("children", "mid", str(member, "id")));
        }
        return detail;
    }

    /** Members matching every criterion given: name and business contain, phone in the mobile, blood group equal. */
    private JsonObject search(Map<String, String> p) {
        String name = lower(p.get("name")), phone = lower(p.get("phone"));
        String blood = lower(p.get("blood")), business = lower(p.get("business"));
        JsonArray results = new JsonArray();
        if (!(name + phone + blood + business).isEmpty()) {
            for (JsonElement member : members(null)) {
                JsonObject m = member.getAsJsonObject();
                if (lower(str(m, "name")).contains(name) && lower(str(m, "mobile")).contains(phone)
                        && (blood.isEmpty() || blood.equals(lower(str(m, "bloodgroup"))))
                        && lower(str(m, "business")).contains(business)) {
                    results.add(m);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("search_results", results);
        return answer;
    }

    /**
     * Members and spouses whose date of birth (dob), or couples whose date of marriage (dom), falls
     * on one of the last 7 days, one of the next 7 days or today; a list with nobody in it is left out.
     */
    private JsonObject celebrations(String dateField, String suffix) {
        JsonObject answer = new JsonObject();
        LocalDate today = LocalDate.now();
        for (int day = -7; day <= 7; day++) {
            MonthDay monthDay = MonthDay.from(today.plusDays(day));
            String list = (day < 0 ? "past" : day > 0 ? "future" : "present") + suffix;
            for (String table : dateField.equals("dob") ? new String[]{"members", "spouses"} : new String[]{"members"}) {
                for (JsonElement element : data.getAsJsonArray(table)) {
                    JsonObject person = element.getAsJsonObject();
                    if (!monthDay.equals(monthDay(str(person, dateField)))) {
                        continue;
                    }
                    JsonObject spouse = find("spouses", "mid", str(person, "id"));
                    if (dateField.equals("dom") && spouse == null) {
                        continue;
                    }
                    JsonObject entry = new JsonObject();
                    for (String field : new String[]{"name", "mobile", "photo", dateField}) {
                        entry.addProperty(field, str(person, field));
                    }
                    if (dateField.equals("dom")) {
                        entry.addProperty("spousename", str(spouse, "name"));
                        entry.addProperty("spousemobile", str(spouse, "mobile"));
                        entry.addProperty("spousephoto", str(spouse, "photo"));
                    }
                    if (!answer.has(list)) {
                        answer.add(list, new JsonArray());
                    }
                    answer.getAsJsonArray(list).add(entry);
                }
            }
        }
        return answer;
    }

    // ---------------------------------------------------------------- board, events, offline copy

    private JsonArray board() {
        JsonArray board = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("board")) {
            JsonObject row = element.getAsJsonObject();
            JsonObject head = bodMember(str(row, "mid"));
            head.addProperty("post", str(row, "post"));
            head.addProperty("MemberType", str(row, "mem_type"));
            JsonArray committee = new JsonArray();
            for (JsonElement mid : row.getAsJsonArray("committee")) {
                committee.add(bodMember(mid.getAsString()));
            }
            head.add("SubCommitteMember", committee);
            board.add(head);
        }
        return board;
    }

    private JsonObject bodMember(String mid) {
        JsonObject member = find("members", "id", mid), bod = new JsonObject();
        for (String field : BOD_FIELDS) {
            String[] names = field.split("=");
            bod.addProperty(names[0], member == null ? "" : str(member, names[1]));
        }
        return bod;
    }

    private JsonArray pastEvents() {
        JsonArray past = new JsonArray();
        for (JsonElement event : data.getAsJsonArray("events")) {
            LocalDate date = date(str(event.getAsJsonObject(), "eventdate"));
            if (date != null && date.isBefore(LocalDate.now())) {
                past.add(event);
            }
        }
        return past;
    }

    /** The banners (ad_screen Banner) in ad_details, the full-page ads in ad_fullpage. */
    private JsonObject ads() {
        JsonObject ads = new JsonObject();
        ads.add("ad_details", new JsonArray());
        ads.add("ad_fullpage", new JsonArray());
        for (JsonElement ad : data.getAsJsonArray("ads")) {
            ads.getAsJsonArray("Banner".equals(str(ad.getAsJsonObject(), "ad_screen")) ? "ad_details" : "ad_fullpage").add(ad);
        }
        return ads;
    }

    private JsonObject offline() {
        JsonObject offline = new JsonObject();
        JsonArray members = new JsonArray(), spouses = new JsonArray(), bod = new JsonArray(), committee = new JsonArray();
        for (JsonElement member : data.getAsJsonArray("members")) {
            members.add(open(member.getAsJsonObject()));
        }
        for (JsonElement spouse : data.getAsJsonArray("spouses")) {
            spouses.add(open(spouse.getAsJsonObject()));
        }
        for (JsonElement element : data.getAsJsonArray("board")) {
            JsonObject row = element.getAsJsonObject(), bodRow = new JsonObject();
            JsonObject member = find("members", "id", str(row, "mid"));
            bodRow.addProperty("id", str(row, "id"));
            bodRow.addProperty("membername", member == null ? "" : str(member, "name"));
            bodRow.addProperty("mid", str(row, "mid"));
            bodRow.addProperty("post", str(row, "post"));
            bodRow.addProperty("mem_type", str(row, "mem_type"));
            bod.add(bodRow);
            for (JsonElement mid : row.getAsJsonArray("committee")) {
                JsonObject link = new JsonObject();
                link.addProperty("id", String.valueOf(committee.size() + 1));
                link.addProperty("bod_id", str(row, "mid"));
                link.addProperty("committee_id", mid.getAsString());
                link.addProperty("mem_type", "member");
                committee.add(link);
            }
        }
        offline.add("membersTable", members);
        offline.add("spouseTable", spouses);
        offline.add("childrenTable", data.get("children"));
        offline.add("advertisementTable", data.get("ads"));
        offline.add("bodTable", bod);
        offline.add("committeeTable", committee);
        return offline;
    }

    // ---------------------------------------------------------------- what the app sends

    private JsonObject rsvp(Map<String, String> p) {
        String mobile = p.get("loginname");
        boolean taken = find("events", "id", p.get("event_id")) != null
                && (find("members", "mobile", mobile) != null || find("spouses", "mobile", mobile) != null);
        if (taken) {
            recorded("rsvp").add(p);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("message", taken ? "RSVP Submitted!" : "Unknown event or login");
        return answer;
    }

    private JsonObject mail(String kind, Map<String, String> p) {
        boolean sent = !lower(p.get("to")).isEmpty() && !lower(p.get("message")).isEmpty();
        if (sent) {
            recorded(kind).add(p);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", sent ? "1" : "0");
        return answer;
    }

    private JsonObject register(Map<String, String> p) {
        boolean taken = !lower(p.get("token")).isEmpty();
        if (taken) {
            recorded("gcm").add(p);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", taken ? "0" : "1");
        return answer;
    }

    /**
     * Writes the form into the logged-in person's record, the marriage date and home address into
     * the household's (the member's) record, the children's names and dates, and a new photo.
     */
    private JsonObject updateProfile(Map<String, String> p) {
        JsonObject details = JsonParser.parseString(p.get("update_details")).getAsJsonObject();
        boolean spouse = "spouse".equals(str(details, "membertype"));
        JsonObject person = find(spouse ? "spouses" : "members", "id", str(details, "id"));
        JsonObject household = person == null ? null : spouse ? find("members", "id", str(person, "mid")) : person;
        JsonObject answer = new JsonObject();
        answer.addProperty("status", household == null ? "0" : "1");
        if (household == null) {
            return answer;
        }
        copy(details, PERSON_FIELDS, person);
        copy(details, HOME_FIELDS, household);
        if (details.has("mem_child")) {
            for (JsonElement element : details.getAsJsonArray("mem_child")) {
                JsonObject child = find("children", "id", str(element.getAsJsonObject(), "child_id"));
                if (child != null && str(child, "mid").equals(str(household, "id"))) {
                    child.addProperty("name", str(element.getAsJsonObject(), "child_name"));
                    child.addProperty("dob", str(element.getAsJsonObject(), "child_dob"));
                }
            }
        }
        String image = lower(p.get("image"));
        if (!image.isEmpty()) {
            String photo = (spouse ? "upload_s" : "upload_m") + str(person, "id") + ".png";
            uploads.put(photo, Base64.getMimeDecoder().decode(p.get("image")));
            person.addProperty("photo", photo);
        }
        recorded("profile").add(p);
        return answer;
    }

    private void copy(JsonObject details, String[] fields, JsonObject record) {
        for (String field : fields) {
            String[] names = field.split("=");
            if (details.has(names[0])) {
                record.addProperty(names[1], str(details, names[0]));
            }
        }
    }

    // ---------------------------------------------------------------- playlist and images

    private JsonObject playlist(HttpExchange exchange, String playlistId) {
        JsonObject playlists = data.getAsJsonObject("playlists");
        if (playlistId == null || !playlists.has(playlistId)) {
            return null;
        }
        String thumbnails = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/photos/";
        JsonArray items = new JsonArray();
        for (JsonElement element : playlists.getAsJsonArray(playlistId)) {
            JsonObject video = element.getAsJsonObject();
            JsonObject high = new JsonObject(), thumbnailSet = new JsonObject(), resourceId = new JsonObject();
            JsonObject snippet = new JsonObject(), item = new JsonObject();
            high.addProperty("url", thumbnails + str(video, "videoId") + ".png");
            thumbnailSet.add("high", high);
            resourceId.addProperty("kind", "youtube#video");
            resourceId.addProperty("videoId", str(video, "videoId"));
            snippet.addProperty("playlistId", playlistId);
            snippet.addProperty("position", items.size());
            snippet.addProperty("title", str(video, "title"));
            snippet.add("thumbnails", thumbnailSet);
            snippet.add("resourceId", resourceId);
            item.addProperty("kind", "youtube#playlistItem");
            item.addProperty("id", playlistId + "_" + items.size());
            item.add("snippet", snippet);
            items.add(item);
        }
        JsonObject answer = new JsonObject(), pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", items.size());
        pageInfo.addProperty("resultsPerPage", items.size());
        answer.addProperty("kind", "youtube#playlistItemListResponse");
        answer.add("pageInfo", pageInfo);
        answer.add("items", items);
        return answer;
    }

    /** An uploaded profile photo by its name, else the placeholder; nothing for an empty name. */
    private void image(HttpExchange exchange, String name, String placeholder) throws IOException {
        if (name == null || name.isEmpty()) {
            send(exchange, 404, "text/plain", "No image".getBytes(StandardCharsets.UTF_8));
        } else {
            byte[] upload = uploads.get(name);
            send(exchange, 200, "image/png", upload != null ? upload : Files.readAllBytes(new File(imageDir, placeholder).toPath()));
        }
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String form : new String[]{exchange.getRequestURI().getRawQuery(), body}) {
            if (form == null || form.isEmpty()) {
                continue;
            }
            for (String pair : form.split("&")) {
                String[] nameValue = pair.split("=", 2);
                params.put(decode(nameValue[0]), nameValue.length > 1 ? decode(nameValue[1]) : "");
            }
        }
        return params;
    }

    private static String decode(String text) throws UnsupportedEncodingException {
        return URLDecoder.decode(text, "UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JsonObject find(String table, String field, String value) {
        for (JsonElement row : data.getAsJsonArray(table)) {
            if (value != null && value.equals(str(row.getAsJsonObject(), field))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray all(String table, String field, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : data.getAsJsonArray(table)) {
            if (value != null && value.equals(str(row.getAsJsonObject(), field))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A copy to send out, without the password. */
    private static JsonObject open(JsonObject person) {
        if (person == null) {
            return null;
        }
        JsonObject copy = person.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static String str(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String lower(String text) {
        return text == null ? "" : text.trim().toLowerCase();
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text, DATE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static MonthDay monthDay(String text) {
        LocalDate date = date(text);
        return date == null ? null : MonthDay.from(date);
    }
}
