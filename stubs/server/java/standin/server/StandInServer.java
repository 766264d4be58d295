/*
 * StandInServer: a plain stand-in for the company's servers (the servers that command the
 * charging piles and run accounts, wallet, bookings and the points shop), used by the tests and
 * the README run. It answers the app's POST /Wxsite/{Personal,Site,User,Goods,Order}/api calls
 * for every host the app uses, from an in-memory store seeded by seed.json. It moves no money and
 * talks to no charger; payments by WeChat/Alipay are answered with unpaid payment data.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoHTTPD.Response.Status;

public class StandInServer {
    private static final Pattern PATH = Pattern.compile("/Wxsite/(Personal|Site|User|Goods|Order)/api/?");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** The api_names served on each path; each is a method of Store or Charging named like it (first letter lower case). */
    private static final String[][] API = {
        {"Personal", "Login sendCode Register FindPassword protocol question questionDetal about UploadImg"},
        {"Site", "haveOrder OneClickSearch StationLists infoGun choiceGun book confirm deviceDetail orderShow advert"
                + " getAllTime getNumber checkVersion getRemind orderPay endRecharge"},
        {"User", "bookRecharge updateToken getUserInfo recharge doRecharge invite opinion mySign rule updateHeadimg"
                + " updateNickname moneyList updateMobile getMinute extendRecharge"
                + " userAddressLists addUserAddress delUserAddress choiceUserAddress"},
        {"Goods", "myOrderLists orderDetails receiveGoodsOrder getAllGoodsLists getGoodsDetails integralDetails confirmOrder submitOrder"},
        {"Order", "orderLists orderShow cancelOrder extendOrder"},
    };

    private final Store store;
    private final Map<String, Object[]> routes = new HashMap<String, Object[]>();
    private final NanoHTTPD http;

    /** A server for 127.0.0.1:port with a freshly seeded store; port 0 picks a free port on start(). */
    public StandInServer(int port) throws IOException {
        store = new Store();
        for (String[] module : API) {
            for (String name : module[1].split(" ")) {
                String key = module[0] + "/" + name, method = Character.toLowerCase(name.charAt(0)) + name.substring(1);
                for (Object target : new Object[] {store, store.charging}) {
                    for (java.lang.reflect.Method m : target.getClass().getDeclaredMethods()) {
                        if (m.getName().equals(method) && Arrays.asList(m.getParameterTypes()).equals(Arrays.asList(Req.class))) {
                            routes.put(key, new Object[] {target, m});
                        }
                    }
                }
                if (!routes.containsKey(key)) {
                    throw new IllegalStateException("no handler for " + key);
                }
            }
        }
        http = new NanoHTTPD("127.0.0.1", port) {
            @Override
            public Response serve(IHTTPSession session) {
                return handle(session);
            }
        };
    }

    public void start() throws IOException {
        http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    /** Stops serving and deletes the uploaded files. */
    public void stop() {
        http.stop();
        File[] files = store.uploadDir.toFile().listFiles();
        for (File f : files == null ? new File[0] : files) {
            f.delete();
        }
        store.uploadDir.toFile().delete();
    }

    public int getPort() {
        return http.getListeningPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The SMS code last sent to mobile and not used yet (what its owner reads), or null. */
    public synchronized String sentCode(String mobile) {
        return store.codes.get(mobile);
    }

    /** The push device token bound to the user of mobile, "" when none. */
    public synchronized String deviceToken(String mobile) {
        return store.byMobile(mobile).deviceToken;
    }

    private synchronized Map<String, Object> dispatch(String module, Req r) {
        Object[] route = routes.get(module + "/" + r.s("api_name"));
        if (route == null) {
            return Store.fail(0, "未知的接口：" + r.s("api_name"));
        }
        store.charging.refresh();
        try {
            @SuppressWarnings("unchecked")
            Map<String, Object> reply = (Map<String, Object>) ((java.lang.reflect.Method) route[1]).invoke(route[0], r);
            return reply;
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof Store.Fail || c instanceof IOException) {
                return Store.fail(c instanceof Store.Fail ? ((Store.Fail) c).code : 0, c.getMessage());
            }
            throw new IllegalStateException(c);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private Response handle(IHTTPSession session) {
        String uri = session.getUri();
        if (session.getMethod() == Method.GET && uri.matches("/uploads/[0-9a-f]+\\.[a-z0-9]+")
                && store.uploadDir.resolve(uri.substring(9)).toFile().isFile()) {
            File upload = store.uploadDir.resolve(uri.substring(9)).toFile();
            try {
                return NanoHTTPD.newFixedLengthResponse(Status.OK, NanoHTTPD.getMimeTypeForFile(uri), new FileInputStream(upload), upload.length());
            } catch (IOException e) {
                return json(Status.INTERNAL_ERROR, Store.fail(0, e.getMessage()));
            }
        }
        InputStream picture = session.getMethod() == Method.GET && uri.matches("/static/[a-z]+\\.png")
                ? StandInServer.class.getResourceAsStream("/standin/server" + uri) : null;
        if (picture != null) {
            // The placeholder pictures that the seeded stations, goods and about page name.
            return NanoHTTPD.newChunkedResponse(Status.OK, "image/png", picture);
        }
        Matcher path = PATH.matcher(uri);
        if (!path.matches() || session.getMethod() != Method.POST) {
            // The body is left unread, so the connection cannot carry another request.
            Response notFound = json(Status.NOT_FOUND, Store.fail(0, "没有这个接口：" + session.getMethod() + " " + uri));
            notFound.closeConnection(true);
            return notFound;
        }
        // Multipart text parts carry no charset; read them as UTF-8 (the client's encoding).
        String ct = session.getHeaders().get("content-type");
        if (ct != null && ct.startsWith("multipart/") && !ct.contains("charset")) {
            session.getHeaders().put("content-type", ct + "; charset=UTF-8");
        }
        Map<String, String> tmp = new HashMap<String, String>();
        try {
            session.parseBody(tmp);
        } catch (Exception e) {
            return json(Status.BAD_REQUEST, Store.fail(0, "请求格式错误"));
        }
        Map<String, String> params = new HashMap<String, String>();
        Map<String, List<Req.Upload>> files = new HashMap<String, List<Req.Upload>>();
        for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
            String key = e.getKey(), value = e.getValue().isEmpty() ? "" : e.getValue().get(0);
            if (!tmp.containsKey(key)) {
                params.put(key, value);
            } else if (new File(tmp.get(key)).length() > 0) {
                // Repeated file fields arrive as "name", "name1", "name2"...; group them back under "name".
                String field = tmp.containsKey(key.replaceAll("\\d+$", "")) ? key.replaceAll("\\d+$", "") : key;
                if (!files.containsKey(field)) {
                    files.put(field, new ArrayList<Req.Upload>());
                }
                files.get(field).add(new Req.Upload(tmp.get(key), value));
            }
        }
        try {
            return json(Status.OK, dispatch(path.group(1), new Req(params, files, session.getHeaders().get("host"))));
        } catch (RuntimeException e) {
            return json(Status.INTERNAL_ERROR, Store.fail(0, "服务器内部错误：" + e));
        }
    }

    private static Response json(Status status, Object body) {
        return NanoHTTPD.newFixedLengthResponse(status, "application/json; charset=utf-8", GSON.toJson(body));
    }

    /** Runs on 127.0.0.1 at the port given as args[0] (default 8080) until killed. */
    public static void main(String[] args) throws Exception {
        final StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }
}
