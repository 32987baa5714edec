// Stand-in for the app's backend server: serves the app's API by path, whatever host
// the request names, keeping its data in memory, seeded from seed.json beside this file.
package fleetstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer implements HttpHandler {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String API = "/zoom-fleet-auth/";
    private static final int PAGE = 50;
    private static final int DAYS_PAGE = 3;
    private static final long MIN = 60000L;
    private static final long STEP = 20000L;
    /** Fail code that answers 200 with the zoom-auth kick-out header. */
    private static final int KICK = 200;
    private static final String LOCKED = "已连续5次密码验证错误，请5分钟后再登录";
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private final HttpServer mServer;
    private final JsonObject mSeed;
    private final Map<String, JsonObject> mOrgs = new LinkedHashMap<>();
    private final Map<String, JsonObject> mUsers = new LinkedHashMap<>();
    private final Map<String, JsonObject> mCars = new LinkedHashMap<>();
    private final Map<String, String> mDevices = new HashMap<>();
    private final Map<String, String> mTokens = new HashMap<>();
    private final Map<String, JsonObject> mCodes = new HashMap<>();
    private final Map<String, Object[]> mFiles = new HashMap<>();
    private final List<Trip> mTrips = new ArrayList<>();
    private final Random mRandom = new Random();
    private int mNextId = 100;
    private int mZone;
    private boolean mDown;

    private static class Trip {
        String did, carId, startAddr, endAddr;
        long on, off;
        final List<double[]> pts = new ArrayList<>(); // lat, lng, direction, km/h, time
        final List<JsonObject> alarms = new ArrayList<>();
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server on 127.0.0.1:" + server.port());
    }

    /** Starts a server on a free loopback port. */
    public static StubServer start() throws IOException {
        return start(0);
    }

    private static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        s.mServer.start();
        return s;
    }

    private StubServer(HttpServer server) throws IOException {
        mServer = server;
        mServer.createContext("/", this);
        mSeed = new JsonParser().parse(new InputStreamReader(
                StubServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : mSeed.getAsJsonArray("orgs")) {
            mOrgs.put(s(e, "orgId"), e.getAsJsonObject());
        }
        for (JsonElement e : mSeed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            u.addProperty("_pwdHash", sha256(s(u, "_password")));
            u.remove("_password");
            if (u.has("_locked")) {
                u.addProperty("_lockedUntil", Long.MAX_VALUE);
            }
            mUsers.put(s(u, "userId"), u);
        }
        for (JsonElement e : mSeed.getAsJsonArray("devices")) {
            mDevices.put(s(e, "din"), s(e, "sn"));
        }
        for (JsonElement e : mSeed.getAsJsonArray("cars")) {
            mCars.put(s(e, "carId"), fillNames(e.getAsJsonObject()));
        }
        for (JsonElement e : mSeed.getAsJsonArray("trips")) {
            mTrips.add(trip(e.getAsJsonObject()));
        }
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The password hash the server holds for an account (userName or mobile). */
    public synchronized String passwordHash(String userName) {
        JsonObject u = byName(userName);
        return u == null ? null : s(u, "_pwdHash");
    }

    /** While down, requests get no answer (their connection is closed), as when the phone's network is lost. */
    public synchronized void down(boolean down) {
        mDown = down;
    }

    /** The server's record of a user (userId), as the app's requests and its web pages read and change it. */
    public synchronized JsonObject user(String userId) {
        return mUsers.get(userId);
    }

    /** The push token (alias) the server holds for an account, or null. */
    public synchronized String pushToken(String userName) {
        return s(byName(userName), "_pushToken");
    }

    /** The userId a token belongs to, or null once the token is unknown or dropped. */
    public synchronized String tokenUserId(String token) {
        return mTokens.get(token);
    }

    /** The verification code the server holds for a mobile (it sends no SMS), or null. */
    public synchronized String heldCode(String mobile) {
        return s(mCodes.get(mobile), "code");
    }

    /** A copy of the car the server holds with this plate, or null. */
    public synchronized JsonObject carByPlate(String plate) {
        for (JsonObject c : mCars.values()) {
            if (plate.equals(s(c, "lisence"))) {
                return c.deepCopy();
            }
        }
        return null;
    }

    /** The car's device reports it driving at the point (WGS84) now: its open trip, or a new one, gets the point. */
    public synchronized void drive(String carId, double lat, double lng) {
        Trip t = lastTrip(carId);
        if (t == null || t.off != 0) {
            t = new Trip();
            t.did = "t" + (++mNextId);
            t.carId = carId;
            t.startAddr = "";
            t.on = System.currentTimeMillis();
            mTrips.add(t);
        }
        t.pts.add(new double[]{lat, lng, 0, 40, System.currentTimeMillis()});
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        if (mDown) {
            ex.close();
            return;
        }
        String path = ex.getRequestURI().getPath();
        int status = 200;
        JsonElement out;
        try {
            String zone = ex.getRequestHeaders().getFirst("z-zone");
            mZone = zone != null && zone.matches("-?\\d+") ? Integer.parseInt(zone) * 1000
                    : TimeZone.getDefault().getOffset(System.currentTimeMillis());
            if (path.endsWith("fileserver/upload")) {
                out = upload(ex);
            } else if (path.startsWith("/files/") && mFiles.containsKey(path.substring(7))) {
                Object[] f = mFiles.get(path.substring(7));
                send(ex, 200, (String) f[0], (byte[]) f[1]);
                return;
            } else if (path.startsWith(API)) {
                out = api(path.substring(API.length()), params(ex), ex.getRequestHeaders().getFirst("x-access-token"));
            } else {
                throw new Fail(404, "接口不存在");
            }
        } catch (Fail f) {
            status = f.code;
            out = error(f.code, f.getMessage());
            if (f.code == KICK) {
                ex.getResponseHeaders().set("zoom-auth", URLEncoder.encode(f.getMessage(), "UTF-8"));
                out = new JsonObject();
            }
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            status = 400;
            out = error(400, "请求格式错误");
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = error(500, e.toString());
        }
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement api(String name, JsonObject in, String token) {
        String userId = token == null ? null : mTokens.get(token);
        switch (name) {
            case "sys/loginOrReg":
                return login(in);
            case "sys/logout":
                if (userId != null && in.has("pushToken") && s(in, "pushToken").equals(s(mUsers.get(userId), "_pushToken"))) {
                    mUsers.get(userId).remove("_pushToken");
                }
                mTokens.remove(token);
                return new JsonObject();
            case "user/renewPush":
                if (userId != null && in.has("token")) {
                    mUsers.get(userId).addProperty("_pushToken", s(in, "token"));
                    mUsers.get(userId).add("_pushType", in.get("type"));
                }
                return new JsonObject();
            case "sys/authCode":
            case "sys/fleetUserAuthCode":
                return sendCode(in, userId);
            case "sys/validCode":
                checkCode(s(in, "userMobile"), s(in, "code"));
                return new JsonObject();
            case "user/uptPwd":
                return uptPwd(in, userId);
            default:
                break;
        }
        if (userId == null) {
            throw new Fail(401, "登录已失效，请重新登录");
        }
        JsonObject u = mUsers.get(userId);
        if (u.has("_kickOut")) {
            throw new Fail(KICK, "您的账号已在其他设备登录，请重新登录");
        }
        String org = s(u, "orgId");
        JsonObject r = new JsonObject();
        switch (name) {
            case "user/queryPersonInfo":
                return pub(u);
            case "user/uptUsr":
                for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                    if (e.getKey().equals("userDriver") && u.has("userDriver") && e.getValue().isJsonObject()) {
                        merge(u.getAsJsonObject("userDriver"), e.getValue().getAsJsonObject());
                    } else if (!e.getKey().matches("_.*|userId|orgId|userName|userMobile|manager")) {
                        u.add(e.getKey(), e.getValue());
                    }
                }
                return r;
            case "message/setHarassSwitch":
                long type = n(in, "type");
                if (type != 0 && type != 1) {
                    throw new Fail(400, "参数错误");
                }
                u.addProperty("switchWarnFlag", type);
                return r;
            case "user/uptMobile":
                String mobile = s(in, "userMobile");
                JsonObject other = byName(mobile);
                if (other != null && other != u) {
                    throw new Fail(400, "该手机号已被使用");
                }
                checkCode(mobile, s(in, "code"));
                if (s(u, "userMobile").equals(s(u, "userName"))) {
                    u.addProperty("userName", mobile);
                }
                u.addProperty("userMobile", mobile);
                return r;
            case "user/userAndDpt":
                JsonArray dpts = new JsonArray();
                for (JsonElement d : mSeed.getAsJsonArray("dpts")) {
                    if (inOrg(org, s(d, "orgId"))) {
                        dpts.add(pick(d.getAsJsonObject(), "dptId", "dptName"));
                    }
                }
                JsonArray users = new JsonArray();
                for (JsonObject o : mUsers.values()) {
                    if (inOrg(org, s(o, "orgId"))) {
                        JsonObject b = pick(o, "userId", "dptId");
                        b.addProperty("userNickName", str(o, "userNickName"));
                        b.addProperty("dptName", dptName(s(o, "dptId")));
                        b.addProperty("headImg", str(o, "userIcon"));
                        users.add(b);
                    }
                }
                r.add("dptList", dpts);
                r.add("userList", users);
                return r;
            case "message/homeIndex":
                return homeIndex(org);
            case "position/orgTree":
                r = orgNode(org);
                JsonArray tree = new JsonArray();
                tree.add(orgTree(org, true));
                JsonArray arrs = new JsonArray();
                for (String id : mOrgs.keySet()) {
                    if (inOrg(org, id)) {
                        JsonObject a = new JsonObject();
                        a.addProperty("id", id);
                        a.addProperty("title", s(mOrgs.get(id), "orgName"));
                        a.addProperty("orgFullName", orgFullName(id));
                        arrs.add(a);
                    }
                }
                r.add("orgTreeDto", tree);
                r.add("orgArrsDto", arrs);
                return r;
            case "position/carList":
                return carList(org, in);
            case "position/carLst":
                return cars(org);
            case "position/carDynamic":
                return carDynamic(u, in);
            case "position/traceDetail":
                return traceDetail(u, in);
            case "position/traceList":
                return traceList(u, in);
            case "car/carModelInfo":
                return carModelInfo(in);
            case "car/carDictApp":
                return mSeed.get("dicts");
            case "car/carInfo":
                return car(u, s(in, "carId"));
            case "car/addCar":
                if (n(in, "modelId") == 0) {
                    throw new Fail(400, "请选择车型");
                }
                if (n(in, "gasNo") == -1 || n(in, "totalMile") == -1) {
                    throw new Fail(400, n(in, "gasNo") == -1 ? "请选择燃油标号" : "请输入行驶里程");
                }
                checkCar(u, in, null);
                r.addProperty("carId", addCar(u, in));
                r.add("cars", cars(org));
                return r;
            case "car/fleetAddCar":
                JsonObject old = in.has("carId") ? car(u, s(in, "carId")) : null;
                checkCar(u, in, old == null ? null : s(old, "carId"));
                if (!str(in, "din").isEmpty()) {
                    checkDevice(old, s(in, "din"), s(in, "sn"));
                }
                // The fleet editor's model and mileage are the car's modelId and totalMile.
                in.add("modelId", in.get("carModelId"));
                in.add("totalMile", in.get("firstMile"));
                if (old == null) {
                    addCar(u, in);
                } else {
                    fillNames(merge(old, in));
                }
                r.add("repCarDtos", cars(org));
                return r;
            case "car/fleetCarValid":
                checkCar(u, in, s(in, "carId"));
                return r;
            case "car/bind":
                JsonObject car = car(u, s(in, "carId"));
                checkDevice(car, s(in, "din"), s(in, "sn"));
                car.addProperty("din", s(in, "din"));
                car.addProperty("sn", s(in, "sn"));
                return cars(org);
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    private JsonObject login(JsonObject in) {
        JsonObject u = byName(s(in, "userName"));
        if (u == null) {
            throw new Fail(400, "账号不存在");
        }
        long now = System.currentTimeMillis();
        if (n(u, "_lockedUntil") > now) {
            throw new Fail(679, LOCKED);
        }
        String pwd = s(in, "userPwd");
        if (pwd == null || pwd.isEmpty()) {
            checkCode(s(u, "userMobile"), s(in, "code"));
        } else if (!pwd.equals(s(u, "_pwdHash"))) {
            long fails = n(u, "_fails") + 1;
            u.addProperty("_fails", fails % 5);
            if (fails >= 5) {
                u.addProperty("_lockedUntil", now + 5 * MIN);
                throw new Fail(679, LOCKED);
            }
            throw new Fail(400, "密码错误");
        } else if (s(in, "code") != null) {
            checkCode(s(u, "userMobile"), s(in, "code"));
        }
        u.addProperty("_fails", 0);
        String token = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(token, s(u, "userId"));
        if (in.has("pushToken")) {
            u.addProperty("_pushToken", s(in, "pushToken"));
        }
        JsonObject r = new JsonObject();
        if (u.has("_mustSetPassword")) {
            u.addProperty("_code", f("%06d", mRandom.nextInt(1000000)));
            r.addProperty("code", s(u, "_code"));
        }
        r.addProperty("token", token);
        r.add("usr", pub(u));
        r.add("cars", cars(s(u, "orgId")));
        return r;
    }

    private JsonObject uptPwd(JsonObject in, String userId) {
        String mobile = s(in, "userMobile");
        String code = s(in, "code");
        JsonObject u = userId != null ? mUsers.get(userId) : byName(mobile);
        if (u == null) {
            throw new Fail(400, "账号不存在");
        }
        if (mobile != null && !mobile.equals(s(u, "userMobile"))) {
            throw new Fail(400, "手机号与账号不符");
        }
        if (u.has("_mustSetPassword") || userId == null || code != null) {
            if (code == null || !code.equals(s(u, "_code"))) {
                checkCode(s(u, "userMobile"), code);
            }
        }
        String pwd = s(in, "userPwd");
        if (pwd == null || pwd.isEmpty()) {
            throw new Fail(400, "请输入密码");
        }
        u.addProperty("_pwdHash", pwd);
        u.addProperty("_fails", 0);
        u.remove("_mustSetPassword");
        u.remove("_code");
        return new JsonObject();
    }

    private JsonObject sendCode(JsonObject in, String userId) {
        String mobile = s(in, "userMobile");
        long type = n(in, "reqType");
        if (mobile == null || !mobile.matches("\\d{11}")) {
            throw new Fail(400, "请输入正确的手机号");
        }
        JsonObject owner = byName(mobile);
        if ((type == 2 || type == 3 || type == 6) && owner == null) {
            throw new Fail(400, "该手机号未注册");
        }
        if (type == 3 && (userId == null || !userId.equals(s(owner, "userId")))) {
            throw new Fail(400, "请输入当前绑定的手机号");
        }
        if (type == 4 && owner != null) {
            throw new Fail(400, "该手机号已被使用");
        }
        long now = System.currentTimeMillis();
        JsonObject c = mCodes.get(mobile);
        if (c != null && now - n(c, "sent") < MIN) {
            throw new Fail(400, "验证码已发送，请60秒后再试");
        }
        c = new JsonObject();
        c.addProperty("code", f("%06d", mRandom.nextInt(1000000)));
        c.addProperty("sent", now);
        mCodes.put(mobile, c);
        System.out.println("stand-in server: code " + s(c, "code") + " for " + mobile);
        return new JsonObject();
    }

    private void checkCode(String mobile, String code) {
        JsonObject c = mobile == null ? null : mCodes.get(mobile);
        if (c == null || !s(c, "code").equals(code) || System.currentTimeMillis() - n(c, "sent") > 5 * MIN) {
            throw new Fail(400, "验证码错误或已过期");
        }
        mCodes.remove(mobile);
    }

    private void checkCar(JsonObject u, JsonObject car, String selfId) {
        String plate = s(car, "lisence");
        if ((plate == null || plate.isEmpty()) && n(car, "isTmpPlate") != 1) {
            throw new Fail(400, "请输入车牌号");
        }
        for (JsonObject c : mCars.values()) {
            if (plate != null && !plate.isEmpty() && plate.equals(s(c, "lisence")) && !s(c, "carId").equals(selfId)) {
                throw new Fail(400, "车牌号已存在");
            }
        }
        if (car.has("orgId") && !inOrg(s(u, "orgId"), s(car, "orgId"))) {
            throw new Fail(403, "无权限");
        }
    }

    private String addCar(JsonObject u, JsonObject car) {
        String id = "c" + (++mNextId);
        car.addProperty("carId", id);
        if (!car.has("orgId")) {
            car.addProperty("orgId", s(u, "orgId"));
            car.addProperty("dptId", s(u, "dptId"));
        }
        mCars.put(id, fillNames(car));
        return id;
    }

    /** A device ID and SN from the device list, bound to no car but this one (null: a new car). */
    private void checkDevice(JsonObject car, String din, String sn) {
        if (din == null || sn == null || !sn.equals(mDevices.get(din))) {
            throw new Fail(400, "设备号或SN错误");
        }
        for (JsonObject c : mCars.values()) {
            if (c != car && din.equals(s(c, "din"))) {
                throw new Fail(400, "该设备已绑定其他车辆");
            }
        }
    }

    /** Fills the names from the car's ids, and both screens' model and mileage keys from its modelId and totalMile. */
    private JsonObject fillNames(JsonObject car) {
        car.addProperty("orgName", s(mOrgs.get(s(car, "orgId")), "orgName"));
        car.addProperty("dptName", dptName(s(car, "dptId")));
        JsonObject model = find("models", "keyId", String.valueOf(n(car, "modelId")));
        if (model != null) {
            JsonObject series = find("series", "code", s(model, "series"));
            JsonObject brand = find("brands", "code", s(series, "brand"));
            car.addProperty("carFamily", s(brand, "name") + " " + s(series, "name"));
            car.addProperty("iconPath", str(brand, "icon"));
            car.addProperty("carModelName", s(brand, "name") + "|" + s(series, "name") + "|" + s(model, "name"));
        }
        car.addProperty("carModelId", n(car, "modelId"));
        car.addProperty("firstMile", n(car, "totalMile"));
        return car;
    }

    private JsonObject car(JsonObject u, String carId) {
        JsonObject car = carId == null ? null : mCars.get(carId);
        if (car == null) {
            throw new Fail(404, "车辆不存在");
        }
        if (!inOrg(s(u, "orgId"), s(car, "orgId"))) {
            throw new Fail(403, "无权限");
        }
        return car;
    }

    private JsonArray cars(String org) {
        JsonArray a = new JsonArray();
        for (JsonObject c : mCars.values()) {
            if (inOrg(org, s(c, "orgId"))) {
                a.add(c);
            }
        }
        return a;
    }

    private JsonObject carList(String org, JsonObject in) {
        String root = str(in, "reqOrgId").isEmpty() ? org : s(in, "reqOrgId");
        if (!inOrg(org, root)) {
            throw new Fail(403, "无权限");
        }
        JsonArray list = new JsonArray();
        int driving = 0;
        double km = 0;
        long today = dayStart(System.currentTimeMillis());
        for (JsonObject c : mCars.values()) {
            if (!inOrg(root, s(c, "orgId"))) {
                continue;
            }
            Trip t = lastTrip(s(c, "carId"));
            JsonObject o = pick(c, "carId", "iconPath", "task");
            o.addProperty("license", str(c, "lisence").isEmpty() ? s(c, "carId") : s(c, "lisence"));
            o.addProperty("type", str(c, "carFamily"));
            o.addProperty("acc", acc(t));
            double[] p = t == null ? new double[5] : t.pts.get(t.pts.size() - 1);
            o.addProperty("lat", p[0]);
            o.addProperty("lng", p[1]);
            o.addProperty("direction", p[2]);
            o.addProperty("time", t == null ? "" : fmt("yyyy-MM-dd HH:mm:ss", (long) p[4]));
            o.addProperty("position", t == null ? "" : t.off == 0 ? f("%.5f,%.5f", p[0], p[1]) : t.endAddr);
            list.add(o);
            driving += acc(t) == 1 ? 1 : 0;
            for (Trip x : mTrips) {
                km += x.carId.equals(s(c, "carId")) && x.on >= today ? distance(x) : 0;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("total", String.valueOf(list.size()));
        r.addProperty("driving", String.valueOf(driving));
        r.addProperty("mile", f("%.1f", km));
        r.add("carDtoList", list);
        return r;
    }

    private JsonObject carDynamic(JsonObject u, JsonObject in) {
        JsonObject car = car(u, s(in, "carId"));
        Trip t = lastTrip(s(car, "carId"));
        JsonObject p = in.has("params") && in.get("params").isJsonObject() ? in.getAsJsonObject("params") : new JsonObject();
        JsonObject r = pick(car, "carId", "task");
        r.addProperty("license", str(car, "lisence"));
        r.addProperty("carType", str(car, "carFamily"));
        r.addProperty("picPath", str(car, "iconPath"));
        r.addProperty("accIconPath", "");
        r.addProperty("gpsStronger", 1);
        int acc = acc(t);
        r.addProperty("acc", acc);
        r.addProperty("accDes", new String[]{"熄火", "行驶中", "无网络", "不在线"}[acc]);
        JsonArray gps = new JsonArray();
        r.add("gpsInfos", gps);
        r.add("params", p);
        if (t == null) {
            r.addProperty("traceId", "");
            return r;
        }
        long from = t.did.equals(s(p, "did")) && p.has("endTime") ? n(p, "endTime") : t.on - 1;
        long last = from;
        for (double[] pt : t.pts) {
            if (pt[4] > from && gps.size() < PAGE) {
                gps.add(gpsPoint(pt));
                last = (long) pt[4];
            }
        }
        JsonObject sum = summary(t);
        double[] end = t.pts.get(t.pts.size() - 1);
        r.addProperty("traceId", t.did);
        r.addProperty("gpsTime", fmt("yyyy-MM-dd HH:mm:ss", (long) end[4]));
        r.add("distance", sum.get("distance"));
        r.add("durationTotal", sum.get("durationTotal"));
        r.addProperty("carSpeed", f("%.0fkm/h", end[3]));
        p.addProperty("did", t.did);
        p.addProperty("startTime", t.on);
        p.addProperty("endTime", last);
        p.addProperty("initOnTime", t.on);
        p.addProperty("initOnMile", 0);
        p.addProperty("oldAcc", acc);
        p.add("distance", sum.get("distance"));
        p.add("durationTotal", sum.get("durationTotal"));
        p.addProperty("carSpeed", f("%.0f", end[3]));
        return r;
    }

    private JsonObject traceDetail(JsonObject u, JsonObject in) {
        long start = in.has("startTime") ? n(in, "startTime") : 0;
        long end = in.has("endTime") ? n(in, "endTime") : Long.MAX_VALUE;
        Trip t = null;
        for (Trip x : mTrips) {
            if (x.did.equals(s(in, "did")) || (t == null && x.carId.equals(s(in, "carId")) && x.on <= end && tripEnd(x) >= start)) {
                t = x;
            }
        }
        if (t == null) {
            throw new Fail(404, "轨迹不存在");
        }
        car(u, t.carId);
        JsonArray gps = new JsonArray();
        long last = end;
        for (double[] pt : t.pts) {
            if (pt[4] >= start && pt[4] <= end && gps.size() < PAGE) {
                gps.add(gpsPoint(pt));
                last = (long) pt[4];
            }
        }
        long spanEnd = gps.size() >= PAGE ? last : end;
        JsonArray alarms = new JsonArray();
        for (JsonObject a : t.alarms) {
            if (n(a, "_time") >= start && n(a, "_time") <= spanEnd) {
                alarms.add(pub(a));
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("carId", t.carId);
        p.addProperty("did", t.did);
        p.addProperty("startTime", gps.size() > 0 ? last + 1 : start);
        if (in.has("endTime")) {
            p.addProperty("endTime", end);
        }
        if (in.has("offSetTime")) {
            p.add("offSetTime", in.get("offSetTime"));
        }
        JsonObject r = new JsonObject();
        r.add("gpsDtos", gps);
        r.add("alarmDtos", alarms);
        r.add("traceDetailInfo", summary(t));
        r.add("params", p);
        return r;
    }

    private JsonObject traceList(JsonObject u, JsonObject in) {
        String carId = s(car(u, s(in, "carId")), "carId");
        List<Trip> trips = new ArrayList<>();
        TreeSet<String> days = new TreeSet<>();
        for (Trip t : mTrips) {
            if (t.carId.equals(carId)) {
                trips.add(t);
                days.add(fmt("yyyy-MM-dd", t.on));
            }
        }
        trips.sort((a, b) -> Long.compare(b.on, a.on));
        List<String> all = new ArrayList<>(days.descendingSet());
        List<String> page = new ArrayList<>();
        if (in.has("traceTimeDtos") && in.get("traceTimeDtos").isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray("traceTimeDtos")) {
                page.add(e.getAsJsonObject().has("day") ? s(e, "day") : fmt("yyyy-MM-dd", n(e.getAsJsonObject(), "startTime")));
            }
        } else {
            page.addAll(all.subList(0, Math.min(DAYS_PAGE, all.size())));
        }
        JsonArray next = new JsonArray();
        int from = page.isEmpty() ? -1 : all.indexOf(page.get(page.size() - 1));
        for (String day : from < 0 ? new ArrayList<String>() : all.subList(from + 1, Math.min(from + 1 + DAYS_PAGE, all.size()))) {
            JsonObject d = new JsonObject();
            d.addProperty("day", day);
            d.addProperty("startTime", dayStart(parseDay(day)));
            d.addProperty("endTime", dayStart(parseDay(day)) + 1440 * MIN - 1);
            next.add(d);
        }
        JsonArray byDays = new JsonArray();
        for (String day : page) {
            JsonArray list = new JsonArray();
            for (Trip t : trips) {
                if (fmt("yyyy-MM-dd", t.on).equals(day)) {
                    list.add(summary(t));
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("day", day);
            d.addProperty("week", WEEK[weekDay(parseDay(day))]);
            d.add("traceDtos", list);
            byDays.add(d);
        }
        double km = 0;
        double hours = 0;
        String month = fmt("yyyy-MM", System.currentTimeMillis());
        for (Trip t : trips) {
            if (fmt("yyyy-MM", t.on).equals(month)) {
                km += distance(t);
                hours += (tripEnd(t) - t.on) / 60.0 / MIN;
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("carId", carId);
        p.addProperty("offSetTime", in.has("offSetTime") ? s(in, "offSetTime")
                : f("%+03d%02d", mZone / 3600000, Math.abs(mZone / 60000 % 60)));
        p.add("traceTimeDtos", next);
        JsonObject r = new JsonObject();
        r.addProperty("monthDistance", Math.round(km * 10) / 10.0);
        r.addProperty("monthDuration", Math.round(hours * 10) / 10.0);
        r.add("params", p);
        r.add("resTraceDtoByDays", byDays);
        return r;
    }

    private JsonArray carModelInfo(JsonObject in) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        if (in.has("brand")) {
            for (JsonElement e : mSeed.getAsJsonArray("series")) {
                if (s(e, "brand").equals(s(in, "brand"))) {
                    group(groups, s(e, "group")).add(typeRow(2, e.getAsJsonObject(), "code", "name"));
                }
            }
        } else if (in.has("family")) {
            for (JsonElement e : mSeed.getAsJsonArray("models")) {
                if (s(e, "series").equals(s(in, "family"))) {
                    group(groups, s(find("series", "code", s(in, "family")), "name"))
                            .add(typeRow(3, e.getAsJsonObject(), "keyId", "name", "gasNo"));
                }
            }
        } else {
            for (JsonElement e : mSeed.getAsJsonArray("brands")) {
                group(groups, s(e, "letter")).add(typeRow(1, e.getAsJsonObject(), "code", "name", "icon"));
            }
        }
        JsonArray r = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("cat", g.getKey());
            o.add("lst", g.getValue());
            r.add(o);
        }
        return r;
    }

    private JsonObject homeIndex(String org) {
        Map<String, JsonObject> byTitle = new LinkedHashMap<>();
        for (JsonElement e : mSeed.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("carId") && !inOrg(org, s(mCars.get(s(m, "carId")), "orgId"))) {
                continue;
            }
            if (m.has("orgId") && !inOrg(s(m, "orgId"), org)) {
                continue;
            }
            long time = System.currentTimeMillis() - n(m, "minutesAgo") * MIN;
            JsonObject h = byTitle.get(s(m, "title"));
            if (h == null) {
                h = pick(m, "title", "icon");
                h.addProperty("redNum", 0);
                byTitle.put(s(m, "title"), h);
            }
            if (!h.has("messageTime") || time > n(h, "messageTime")) {
                h.addProperty("content", s(m, "content"));
                h.addProperty("messageTime", time);
                h.addProperty("jumpUrl", s(m, "jumpUrl"));
            }
            h.addProperty("redNum", n(h, "redNum") + (m.get("read").getAsBoolean() ? 0 : 1));
        }
        JsonObject r = new JsonObject();
        r.addProperty("notice", s(mSeed, "notice"));
        JsonArray list = new JsonArray();
        for (JsonObject h : byTitle.values()) {
            list.add(h);
        }
        r.add("messages", list);
        return r;
    }

    private JsonArray upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            throw new Fail(400, "请求格式错误");
        }
        // ISO-8859-1 maps bytes to chars one to one, so the file's bytes survive the split.
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + type.substring(b + 9).replace("\"", "")))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || !part.substring(0, h).contains("name=\"file\"")) {
                continue;
            }
            Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, h));
            String orig = m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : "file";
            Matcher t = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(part.substring(0, h));
            String name = UUID.randomUUID().toString().replace("-", "")
                    + (orig.lastIndexOf('.') >= 0 ? orig.substring(orig.lastIndexOf('.')) : "");
            mFiles.put(name, new Object[]{t.find() ? t.group(1) : "application/octet-stream",
                    part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1)});
            JsonObject r = new JsonObject();
            r.addProperty("fileName", orig);
            r.addProperty("status", 200);
            r.addProperty("url", "http://127.0.0.1:" + port() + "/files/" + name);
            r.addProperty("errorCode", "");
            r.addProperty("errorDecs", "");
            JsonArray a = new JsonArray();
            a.add(r);
            return a;
        }
        throw new Fail(400, "缺少文件");
    }

    private Trip trip(JsonObject o) {
        Trip t = new Trip();
        t.did = s(o, "did");
        t.carId = s(o, "carId");
        t.startAddr = s(o, "startAddr");
        t.endAddr = s(o, "endAddr");
        long dur = n(o, "minutes") * MIN;
        if (o.has("daysAgo")) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, (int) -n(o, "daysAgo"));
            String[] hm = s(o, "start").split(":");
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
            c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            t.on = c.getTimeInMillis();
            t.off = t.on + dur;
        } else {
            t.on = System.currentTimeMillis() / 1000 * 1000 - dur;
        }
        JsonArray a = o.getAsJsonArray("from");
        JsonArray b = o.getAsJsonArray("to");
        int count = (int) (dur / STEP) + 1;
        for (int i = 0; i < count; i++) {
            double f = i / (count - 1.0);
            double lat = a.get(0).getAsDouble() + (b.get(0).getAsDouble() - a.get(0).getAsDouble()) * f
                    + 0.004 * Math.sin(f * Math.PI * 3);
            double lng = a.get(1).getAsDouble() + (b.get(1).getAsDouble() - a.get(1).getAsDouble()) * f;
            double[] pt = {lat, lng, 0, 0, t.on + i * STEP};
            if (i > 0) {
                double[] prev = t.pts.get(i - 1);
                double dir = Math.toDegrees(Math.atan2((lng - prev[1]) * Math.cos(Math.toRadians(lat)), lat - prev[0]));
                pt[2] = (dir + 360) % 360;
                pt[3] = km(prev, pt) * 3600000.0 / STEP;
            }
            t.pts.add(pt);
        }
        for (JsonElement e : o.getAsJsonArray("alarms")) {
            JsonObject al = pick(e.getAsJsonObject(), "alarmId", "alarmName", "alarmDes");
            double[] pt = t.pts.get((int) (e.getAsJsonObject().get("at").getAsDouble() * (count - 1)));
            al.addProperty("alarmTime", new SimpleDateFormat("HH:mm:ss").format(new Date((long) pt[4])));
            al.addProperty("latitude", pt[0]);
            al.addProperty("longitude", pt[1]);
            al.addProperty("_time", (long) pt[4]);
            t.alarms.add(al);
        }
        return t;
    }

    /** TraceShowDetailEntity of a trip, worked out from its points. */
    private JsonObject summary(Trip t) {
        double km = distance(t);
        long end = tripEnd(t);
        long mins = (end - t.on) / MIN;
        double max = 0;
        for (double[] p : t.pts) {
            max = Math.max(max, p[3]);
        }
        JsonObject o = new JsonObject();
        o.addProperty("did", t.did);
        o.addProperty("accOnTime", t.on);
        o.addProperty("accOffTime", end);
        o.addProperty("time", fmt("HH:mm", t.on) + "-" + fmt("HH:mm", end));
        o.addProperty("distance", f("%.1f", km));
        o.addProperty("durationTotal", f("%02d:%02d", mins / 60, mins % 60));
        o.addProperty("speedAverage", f("%.1f", mins == 0 ? 0 : km * 60 / mins));
        o.addProperty("speedMaximum", f("%.1f", max));
        o.addProperty("fuelConsum", f("%.1f", km * 0.08));
        o.addProperty("startAddr", t.startAddr);
        o.addProperty("endAddr", t.off == 0 ? "" : t.endAddr);
        o.addProperty("day", fmt("yyyy-MM-dd", t.on));
        o.addProperty("week", WEEK[weekDay(t.on)]);
        return o;
    }

    private Trip lastTrip(String carId) {
        Trip last = null;
        for (Trip t : mTrips) {
            if (t.carId.equals(carId) && (last == null || t.off == 0 || (last.off != 0 && t.on > last.on))) {
                last = t;
            }
        }
        return last;
    }

    /** 0 parked, 1 driving, 2 no fix for 10 minutes on an open trip, 3 never online. */
    private static int acc(Trip t) {
        if (t == null) {
            return 3;
        }
        return t.off != 0 ? 0 : System.currentTimeMillis() - tripEnd(t) > 10 * MIN ? 2 : 1;
    }

    private static long tripEnd(Trip t) {
        return t.off != 0 ? t.off : (long) t.pts.get(t.pts.size() - 1)[4];
    }

    private static double distance(Trip t) {
        double km = 0;
        for (int i = 1; i < t.pts.size(); i++) {
            km += km(t.pts.get(i - 1), t.pts.get(i));
        }
        return km;
    }

    private static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private static JsonObject gpsPoint(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("latitude", p[0]);
        o.addProperty("longitude", p[1]);
        o.addProperty("direction", p[2]);
        o.addProperty("sysTime", (long) p[4]);
        return o;
    }

    private JsonObject orgNode(String id) {
        JsonObject org = mOrgs.get(id);
        JsonObject o = pick(org, "orgId", "orgName", "domainStr", "logoPath");
        o.addProperty("title", s(org, "orgName"));
        o.addProperty("label", s(org, "orgName"));
        o.addProperty("value", id);
        JsonArray children = new JsonArray();
        for (String child : childOrgs(id)) {
            children.add(orgNode(child));
        }
        o.add("children", children);
        return o;
    }

    private JsonObject orgTree(String id, boolean expand) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", s(mOrgs.get(id), "orgName"));
        o.addProperty("expand", expand);
        o.addProperty("disabled", false);
        JsonArray children = new JsonArray();
        for (String child : childOrgs(id)) {
            children.add(orgTree(child, false));
        }
        o.add("children", children);
        return o;
    }

    private List<String> childOrgs(String id) {
        List<String> list = new ArrayList<>();
        for (String o : mOrgs.keySet()) {
            if (o.startsWith(id + "-") && o.indexOf('-', id.length() + 1) < 0) {
                list.add(o);
            }
        }
        return list;
    }

    private String orgFullName(String id) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= id.length(); i++) {
            if ((i == id.length() || id.charAt(i) == '-') && mOrgs.containsKey(id.substring(0, i))) {
                sb.append(sb.length() > 0 ? "/" : "").append(s(mOrgs.get(id.substring(0, i)), "orgName"));
            }
        }
        return sb.toString();
    }

    /** Org ids are paths ("R1-2" lies under "R1"). */
    private static boolean inOrg(String root, String orgId) {
        return orgId != null && (orgId.equals(root) || orgId.startsWith(root + "-"));
    }

    private String dptName(String dptId) {
        JsonObject d = dptId == null ? null : find("dpts", "dptId", dptId);
        return d == null ? "" : s(d, "dptName");
    }

    private JsonObject byName(String name) {
        for (JsonObject u : mUsers.values()) {
            if (name != null && (name.equals(s(u, "userName")) || name.equals(s(u, "userMobile")))) {
                return u;
            }
        }
        return null;
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : mSeed.getAsJsonArray(list)) {
            if (s(e, key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray group(Map<String, JsonArray> groups, String cat) {
        if (!groups.containsKey(cat)) {
            groups.put(cat, new JsonArray());
        }
        return groups.get(cat);
    }

    private static JsonObject typeRow(int type, JsonObject from, String... keys) {
        JsonObject o = pick(from, keys);
        o.addProperty("type", type);
        return o;
    }

    /** A copy without the server's own keys (those starting with _). */
    private static JsonObject pub(JsonObject o) {
        JsonObject c = o.deepCopy();
        for (String k : new ArrayList<>(c.keySet())) {
            if (k.startsWith("_")) {
                c.remove(k);
            }
        }
        return c;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) {
                o.add(k, from.get(k));
            }
        }
        return o;
    }

    private static JsonObject merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            into.add(e.getKey(), e.getValue());
        }
        return into;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static String s(JsonElement o, String key) {
        JsonElement e = o == null ? null : o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String str(JsonObject o, String key) {
        String v = s(o, key);
        return v == null ? "" : v;
    }

    /** A number sent as 1, 1.0, "1" or 1.54E12; 0 when absent. */
    private static long n(JsonObject o, String key) {
        String v = s(o, key);
        return v == null || v.isEmpty() ? 0 : v.equals("true") ? 1 : (long) Double.parseDouble(v);
    }

    private static String f(String pattern, Object... args) {
        return String.format(Locale.ROOT, pattern, args);
    }

    private String fmt(String pattern, long time) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(new SimpleTimeZone(mZone, "zone"));
        return f.format(new Date(time));
    }

    private long parseDay(String day) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setTimeZone(new SimpleTimeZone(mZone, "zone"));
            return f.parse(day).getTime();
        } catch (java.text.ParseException e) {
            throw new Fail(400, "日期格式错误");
        }
    }

    private long dayStart(long time) {
        return Math.floorDiv(time + mZone, 1440 * MIN) * 1440 * MIN - mZone;
    }

    private int weekDay(long time) {
        Calendar c = Calendar.getInstance(new SimpleTimeZone(mZone, "zone"));
        c.setTimeInMillis(time);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private static JsonObject params(HttpExchange ex) throws IOException {
        JsonObject in = new JsonObject();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    in.addProperty(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (!body.isEmpty()) {
            merge(in, whole(new JsonParser().parse(body)).getAsJsonObject());
        }
        return in;
    }

    /** Keeps the whole numbers that the app sends as 1.0 or 1.54E12 as integers. */
    private static JsonElement whole(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                x.setValue(whole(x.getValue()));
            }
        } else if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) {
                e.getAsJsonArray().set(i, whole(e.getAsJsonArray().get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() && e.getAsDouble() == Math.rint(e.getAsDouble())) {
            return new JsonPrimitive(e.getAsLong());
        }
        return e;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static String sha256(String plain) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(plain.getBytes(StandardCharsets.UTF_8))) {
                sb.append(f("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
