/*
 * Loads the stations from the store's seed, links each pile back to its station, and replays the
 * seeded charging orders, writing log entries directly for the ones already completed. Orders of
 * every kind live in one orders list, and each handler finds the caller's orders there by user and
 * order number before moving them between states. A charge in state 1 holds its hatch. A live
 * booking holds its hatch until its start plus its minutes and paid extensions, and from 30
 * minutes before its start other users cannot begin charging on that hatch. A pay type other than
 * "3" returns payData instead of spending coins.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.server.Store.Fail;
import standin.server.Store.User;

import static standin.server.Store.check;
import static standin.server.Store.fmt;
import static standin.server.Store.m;
import static standin.server.Store.now;
import static standin.server.Store.ok;
import static standin.server.Store.str;

/**
 * Stations, piles, charging orders, bookings and booking extensions.
 * Order kinds: 'C' charging (states 1 charging, 2 awaiting payment, 3 completed), 'B' booking
 * (4 booked, 3 used by a charge, 5 cancelled, 8 expired), 'E' booking extension (6, status 0 unpaid / 1 paid).
 */
final class Charging {
    /** Seed shapes (read by Gson from seed.json; field names are the JSON keys). */
    static final class Station {
        String id, name, area_address, address_spe, title, tip, img, price, server;
        double lat, lng;
        int appoint; // booking fee, coins per minute
        List<Pile> piles;
    }

    static final class Pile {
        transient Station st;
        String macno, name, type_name;
        int power; // kW
        List<Integer> hatches;
        boolean bookable;
    }

    static final class Order {
        int id, hatch, state, status, minutes, more, points;
        char kind;
        String no, bookNo = "", extNo = "", masterNo = "";
        User user;
        Pile pile;
        long ctime, start, close, cents;
        double degree;
    }

    private static final String[] STATES = {"", "充电中", "待支付", "已完成", "预约中", "已取消", "预约延长", "违规占位", "已过期"};

    private final Store s;
    final List<Station> stations;
    final List<Order> orders = new ArrayList<Order>();

    Charging(Store store) {
        s = store;
        stations = Arrays.asList(new Gson().fromJson(s.seed.get("stations"), Station[].class));
        for (Station st : stations) {
            for (Pile p : st.piles) {
                p.st = st;
            }
        }
        long now = now();
        for (JsonObject o : s.objects("orders")) {
            Order c = newOrder('C', s.byMobile(str(o, "user")), pile(str(o, "macno")), o.get("hatch").getAsInt());
            c.ctime = c.start = now - o.get("ago").getAsLong();
            c.close = c.start + o.get("use").getAsLong();
            c.degree = o.get("degree").getAsDouble();
            c.cents = cost(c.pile, c.degree);
            c.state = o.get("state").getAsInt();
            if (c.state == 3) { // settled before the server started: the seeded balance already reflects it
                c.status = 1;
                c.points = (int) (c.cents / 100);
                c.user.moneyLog.add(new Store.Log(c.close, 2, "充电消费（" + c.pile.st.name + "）", "-" + fmt(c.cents)));
                c.user.pointLog.add(new Store.Log(c.close, 1, "充电奖励", String.valueOf(c.points)));
            }
        }
    }

    // helpers

    Pile pile(String macno) {
        Pile p = stations.stream().flatMap(st -> st.piles.stream()).filter(x -> x.macno.equals(macno)).findFirst().orElse(null);
        check(p != null, "充电桩不存在");
        return p;
    }

    private Order newOrder(char kind, User u, Pile p, int hatch) {
        Order o = new Order();
        o.id = s.nextId();
        o.kind = kind;
        o.no = s.newNo(kind == 'C' ? "CD" : kind == 'B' ? "YY" : "YC");
        o.user = u;
        o.pile = p;
        o.hatch = hatch;
        o.ctime = now();
        orders.add(o);
        return o;
    }

    private Order order(User u, String no) {
        Order o = orders.stream().filter(x -> x.user == u && x.no.equals(no)).findFirst().orElse(null);
        check(o != null, "订单不存在");
        return o;
    }

    private Order find(User u, char kind, int state) {
        return orders.stream().filter(o -> o.user == u && o.kind == kind && o.state == state).findFirst().orElse(null);
    }

    /** Cost in cents of the energy at the station's electricity price plus service fee. */
    private static long cost(Pile p, double degree) {
        return Math.round(degree * (Double.parseDouble(p.st.price) + Double.parseDouble(p.st.server)) * 100);
    }

    private static double degreeNow(Order o) {
        if (o.kind == 'C' && o.state == 1) {
            return Math.round(o.pile.power * (now() - o.start) / 36.0) / 100.0;
        }
        return o.degree;
    }

    private static long bookEnd(Order b) {
        return b.start + (b.minutes + b.more) * 60L;
    }

    /** Bookings past their end expire. Called before every call. */
    void refresh() {
        long now = now();
        for (Order o : orders) {
            if (o.kind == 'B' && o.state == 4 && now >= bookEnd(o)) {
                o.state = 8;
            }
        }
    }

    /** A live booking of pile+hatch overlapping [from, to), not counting skip; null when none. */
    private Order overlap(Pile p, int hatch, long from, long to, Order skip) {
        return orders.stream().filter(o -> o != skip && o.kind == 'B' && o.state == 4 && o.pile == p && o.hatch == hatch
                && o.start < to && bookEnd(o) > from).findFirst().orElse(null);
    }

    /** Another user's booking that holds pile+hatch now (from 30 minutes before its start). */
    private Order heldByOther(Pile p, int hatch, User u) {
        long now = now();
        Order b = overlap(p, hatch, now, now + 1800 + 1, null); // held from exactly 30 minutes before
        return b != null && b.user != u ? b : null;
    }

    private boolean chargingOn(Pile p, int hatch) {
        return orders.stream().anyMatch(o -> o.kind == 'C' && o.state == 1 && o.pile == p && o.hatch == hatch);
    }

    private boolean freeNow(Pile p) {
        return p.hatches.stream().anyMatch(h -> !chargingOn(p, h) && heldByOther(p, h, null) == null);
    }

    private void settle(Order c) {
        s.spendCoins(c.user, c.cents, "充电消费（" + c.pile.st.name + "）");
        c.state = 3;
        c.status = 1;
        c.points = (int) (c.cents / 100);
        if (c.points > 0) {
            s.addPoints(c.user, c.points, "充电奖励");
        }
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private int hatchParam(Pile p, Req r) {
        int h = r.i("hatch", 0);
        check(h == 0 || p.hatches.contains(h), "充电枪不存在");
        return h;
    }

    private Map<String, Object> info(Order o) {
        long now = now();
        Order b = o.kind == 'B' ? o : o.bookNo.isEmpty() ? null : order(o.user, o.bookNo);
        double degree = degreeNow(o);
        long cents = o.kind == 'C' && o.state == 1 ? cost(o.pile, degree) : o.cents;
        long start = o.kind == 'B' ? b.start : o.start;
        long close = o.kind == 'B' ? bookEnd(b) : o.close;
        int use = o.kind == 'C' ? (int) ((o.state == 1 ? now : o.close) - o.start) : 0;
        boolean paid = o.status == 1 || o.state == 1;
        return m("order_book_id", b == null ? "" : String.valueOf(b.id),
                "book_order_no", b == null ? "" : b.no,
                "extend_order_no", o.kind == 'E' ? o.no : b == null ? o.extNo : b.extNo,
                "master_order_no", o.kind == 'C' ? o.no : o.kind == 'B' ? o.masterNo : "",
                "station_name", o.pile.st.name, "nowstatus", STATES[o.state], "service", o.pile.st.server + "元/度",
                "nowstatustype", o.state, "address_spe", o.pile.st.address_spe, "area_address", o.pile.st.area_address,
                "starttime", b == null ? 0L : b.start, "endtime", b == null ? 0L : b.start + b.minutes * 60L,
                "now_money", (int) (cents / 100), "now_degree", (int) degree, "close_time", close,
                "price", o.pile.st.price + "元/度",
                "tips", o.kind == 'B' ? "取消预约后，已支付的预约费不予退还" : o.state == 2 ? "请尽快支付充电费用" : "",
                "money", fmt(cents), "integral", String.valueOf(o.points), "order_pay_money", paid ? fmt(cents) : "0.00",
                "degree", degree, "device_type", o.pile.type_name, "device_macno", o.pile.macno, "use_time", use,
                "waiting_time", o.kind == 'B' && o.state == 4 ? (int) Math.max(0, (b.start - now) / 60) : 0,
                "ctime", o.ctime, "start_time", start, "more_time", o.kind == 'E' ? o.minutes : b == null ? 0 : b.more,
                "state", o.state);
    }

    // Site/api: stations and piles

    Map<String, Object> oneClickSearch(Req r) {
        final double lat = r.d("lat", 0), lng = r.d("lng", 0);
        List<Station> sorted = new ArrayList<Station>(stations);
        sorted.sort((a, b) -> Double.compare(distance(lat, lng, a.lat, a.lng), distance(lat, lng, b.lat, b.lng)));
        return ok(m("datalist", sorted.stream().map(st -> m("id", st.id, "name", st.name,
                "lat", String.valueOf(st.lat), "lng", String.valueOf(st.lng), "area_address", st.area_address, "address_spe", st.address_spe,
                "devicecount", (int) st.piles.stream().filter(this::freeNow).count(),
                "distance", String.valueOf(Math.round(distance(lat, lng, st.lat, st.lng))))).collect(Collectors.toList())));
    }

    Map<String, Object> stationLists(Req r) {
        Station st = stations.stream().filter(x -> x.id.equals(r.s("station_id"))).findFirst().orElse(null);
        check(st != null, "电站不存在");
        List<Map<String, Object>> l = st.piles.stream().map(p -> m("macno", p.macno, "name", p.name, "number", String.valueOf(p.power),
                "status", p.bookable ? 1 : 0, "can_use", p.bookable && freeNow(p))).collect(Collectors.toList());
        long dist = Math.round(distance(r.d("lat", st.lat), r.d("lng", st.lng), st.lat, st.lng));
        return ok(m("datalist", l,
                "public_info", m("title", st.title, "distance", String.valueOf(dist), "tip", st.tip, "img", Store.at(r, st.img)),
                "server", m("price", st.price, "server", st.server, "appoint", String.valueOf(st.appoint))));
    }

    private List<Map<String, Object>> hatchList(Pile p) {
        return p.hatches.stream().map(h -> m("hatch", h)).collect(Collectors.toList());
    }

    Map<String, Object> infoGun(Req r) {
        Pile p = pile(r.s("macno"));
        check(p.bookable, "该充电桩不支持预约");
        return ok(m("intro", m("info1", "预约成功后请在预约时段内到达并开始充电，超时预约自动失效",
                "info2", "预约费" + p.st.appoint + "币/分钟，取消预约后已支付的预约费不予退还"), "info", hatchList(p)));
    }

    Map<String, Object> choiceGun(Req r) {
        return ok(m("hatchInfo", hatchList(pile(r.s("macno")))));
    }

    Map<String, Object> getNumber(Req r) {
        return ok(m("num", String.valueOf(pile(r.s("macno")).hatches.size())));
    }

    Map<String, Object> deviceDetail(Req r) {
        User u = s.user(r);
        Pile p = pile(r.s("macno"));
        return ok(m("banner", Collections.singletonList(m("image", Store.at(r, p.st.img))), "info", m("name", p.st.name + " " + p.name, "area_address", p.st.area_address,
                "address_spe", p.st.address_spe, "price", "电费" + p.st.price + "元/度，服务费" + p.st.server + "元/度",
                "macno", p.macno, "type_name", p.type_name, "money", fmt(u.money))));
    }

    // charging

    Map<String, Object> haveOrder(Req r) {
        User u = s.user(r);
        Order o = find(u, 'C', 1);
        o = o != null ? o : find(u, 'C', 2);
        o = o != null ? o : find(u, 'B', 4);
        if (o == null) {
            throw new Fail(-1, "暂无未完成的订单，请扫码充电");
        }
        return ok("您有未完成的订单：" + STATES[o.state], m("order_no", o.no, "state", o.state));
    }

    Map<String, Object> confirm(Req r) {
        User u = s.user(r);
        Pile p = pile(r.s("macno"));
        int h = hatchParam(p, r);
        check(find(u, 'C', 1) == null, "您有正在进行的充电订单");
        long min = Store.cents(str(s.rules, "min_start_money"));
        if (u.money <= 0 || u.money < min) {
            throw new Fail(-2, "充电币余额不足" + fmt(min) + "币，请先充值");
        }
        check(find(u, 'C', 2) == null, "您有待支付的充电订单，请先支付");
        Order own = orders.stream().filter(b -> b.kind == 'B' && b.state == 4 && b.user == u && b.pile == p
                && (h == 0 || b.hatch == h) && b.start - 1800 <= now()).findFirst().orElse(null);
        List<Integer> cands = new ArrayList<Integer>(h != 0 ? Collections.singletonList(h) : p.hatches);
        if (own != null) {
            cands.remove(Integer.valueOf(own.hatch));
            cands.add(0, own.hatch);
        }
        Integer chosen = null;
        boolean held = false;
        for (int c : cands) {
            if (chargingOn(p, c)) {
                continue;
            }
            if (heldByOther(p, c, u) != null) {
                held = true;
                continue;
            }
            chosen = c;
            break;
        }
        if (chosen == null) {
            throw held ? new Fail(-5, "该充电桩已被他人预约，请预约其他时段") : new Fail(0, "充电枪正在使用中，请稍后再试");
        }
        Order o = newOrder('C', u, p, chosen);
        o.state = 1;
        o.start = o.ctime;
        if (own != null && own.hatch == chosen) {
            o.bookNo = own.no;
            own.masterNo = o.no;
            own.state = 3;
        }
        return ok("开始充电（" + chosen + "号枪）", m("order_no", o.no));
    }

    Map<String, Object> endRecharge(Req r) {
        User u = s.user(r);
        Order o = order(u, r.s("order_no"));
        check(o.kind == 'C' && o.state == 1, "该订单不在充电中");
        o.degree = degreeNow(o);
        o.close = now();
        o.cents = cost(o.pile, o.degree);
        o.state = 2;
        if (u.money >= o.cents) {
            settle(o);
            return ok("充电已结束，共充" + o.degree + "度，已扣除" + fmt(o.cents) + "币", m());
        }
        return ok("充电已结束，充电币不足，待支付" + fmt(o.cents) + "币", m());
    }

    Map<String, Object> orderPay(Req r) {
        User u = s.user(r);
        Order o = order(u, r.s("order_no"));
        check(o.kind == 'C' && o.state == 2, "该订单无需支付");
        check(u.money >= o.cents, "充电币不足，请先充值");
        settle(o);
        return ok("支付成功，扣除" + fmt(o.cents) + "币", m());
    }

    Map<String, Object> orderShow(Req r) {
        return ok(m("info", info(order(s.user(r), r.s("order_no")))));
    }

    Map<String, Object> getRemind(Req r) {
        User u = s.user(r);
        Order last = orders.stream().filter(o -> o.user == u).reduce(null, (a, b) -> a == null || b.ctime >= a.ctime ? b : a);
        String text = "";
        if (last != null) {
            double deg = degreeNow(last);
            long c = last.kind == 'C' && last.state == 1 ? cost(last.pile, deg) : last.cents;
            String start = Instant.ofEpochSecond(last.start).atZone(ZoneId.systemDefault())
                    .format(DateTimeFormatter.ofPattern("HH:mm"));
            switch (last.state) {
                case 1: text = "正在" + last.pile.st.name + "充电，已充" + deg + "度，当前费用" + fmt(c) + "币"; break;
                case 2: text = "订单" + last.no + "待支付" + fmt(c) + "币，请尽快支付"; break;
                case 3: text = last.kind == 'C' ? "本次充电" + deg + "度，消费" + fmt(c) + "币，获得" + last.points + "积分，请及时挪车" : ""; break;
                case 4: text = "您已预约" + last.pile.st.name + " " + start + "的充电，请按时到达"; break;
                case 6: text = last.status == 0 ? "延长预约订单" + last.no + "尚未支付" : "预约已延长" + last.minutes + "分钟"; break;
                default: text = "";
            }
        }
        return ok(m("remind", text));
    }

    Map<String, Object> orderLists(Req r) {
        User u = s.user(r);
        // An extension is listed once it is paid (the records label state 6 已支付).
        List<Order> mine = orders.stream().filter(o -> o.user == u && (o.kind != 'E' || o.status == 1)).collect(Collectors.toList());
        mine.sort((a, b) -> a.ctime != b.ctime ? Long.compare(b.ctime, a.ctime) : b.id - a.id);
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        for (Order o : Store.page(mine, r, 20)) {
            Map<String, Object> in = info(o);
            l.add(m("order_no", o.no, "ctime", o.ctime, "state", o.state, "status", o.status, "name", o.pile.st.name,
                    "time", in.get("use_time"), "start_time", String.valueOf(in.get("start_time"))));
        }
        int size = r.i("pagesize", 20) < 1 ? 20 : Math.min(r.i("pagesize", 20), 100);
        return ok(m("total", mine.size(), "countpage", (mine.size() + size - 1) / size,
                "page", String.valueOf(Math.max(1, r.i("p", 1))), "info", l));
    }

    // booking

    Map<String, Object> getAllTime(Req r) {
        Pile p = pile(r.s("macno"));
        int h = hatchParam(p, r);
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime t = now.withSecond(0).withNano(0).withMinute(now.getMinute() < 30 ? 30 : 0);
        if (now.getMinute() >= 30) {
            t = t.plusHours(1);
        }
        LocalDateTime limit = now.withMinute(0).withSecond(0).withNano(0).plusHours(24);
        Map<String, List<Map<String, Object>>> hours = new LinkedHashMap<String, List<Map<String, Object>>>();
        for (; t.isBefore(limit); t = t.plusMinutes(30)) {
            long from = epoch(t);
            boolean taken = true;
            for (int c : p.hatches) {
                if ((h == 0 || c == h) && overlap(p, c, from, from + 1800, null) == null) {
                    taken = false;
                }
            }
            hours.computeIfAbsent(String.format("%02d", t.getHour()), k -> new ArrayList<Map<String, Object>>()).add(m("data", String.format("%02d", t.getMinute()), "status", taken ? 1 : 0));
        }
        return ok(m("list", hours.entrySet().stream().map(e -> m("hour", e.getKey(), "minute", e.getValue()))
                .collect(Collectors.toList()), "endtime", s.strings("book_minutes")));
    }

    private static long epoch(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    Map<String, Object> book(Req r) {
        User u = s.user(r);
        Pile p = pile(r.s("macno"));
        check(p.bookable, "该充电桩不支持预约");
        int h = hatchParam(p, r);
        check(find(u, 'B', 4) == null, "您已有预约中的订单");
        int hour = r.i("hour", -1), minute = r.i("minute", -1), dur = r.i("endtime", 60);
        check(hour >= 0 && hour < 24 && minute >= 0 && minute < 60, "请选择预约时间");
        check(dur > 0 && dur <= 240, "预约时长无效");
        long start = epoch(LocalDate.now().atTime(LocalTime.of(hour, minute)));
        if (start < now() - 60) {
            start += 86400; // the next occurrence of hour:minute
        }
        int chosen = 0;
        for (int c : p.hatches) {
            if (chosen == 0 && (h == 0 || c == h) && overlap(p, c, start, start + dur * 60L, null) == null) {
                chosen = c;
            }
        }
        check(chosen != 0, "该时段已被预约，请选择其他时间");
        Order o = newOrder('B', u, p, chosen);
        int money = p.st.appoint * dur;
        o.state = 4;
        o.start = start;
        o.minutes = dur;
        o.cents = money * 100L;
        o.status = money == 0 ? 1 : 0;
        return ok(money == 0 ? "预约成功" : "预约已提交，请支付预约费", m("order_no", o.no, "info", m("money", money)));
    }

    Map<String, Object> bookRecharge(Req r) {
        User u = s.user(r);
        Order o = order(u, r.s("order_no"));
        check(o.kind == 'B' && o.state == 4, "预约订单已失效");
        check(o.status == 0, "订单已支付");
        if (!"3".equals(r.s("paytype"))) {
            return ok("请完成支付", s.payData(r.s("paytype"), o.no, o.cents, "预约费"));
        }
        if (u.money < o.cents) {
            throw new Fail(-2, "充电币不足，请先充值");
        }
        s.spendCoins(u, o.cents, "预约费（" + o.pile.st.name + "）");
        o.status = 1;
        return ok("支付成功", m("order_no", o.no));
    }

    Map<String, Object> cancelOrder(Req r) {
        Order o = order(s.user(r), r.s("order_no"));
        check(o.kind == 'B' && o.state == 4, "该订单不能取消");
        o.state = 5;
        orders.stream().filter(e -> e.kind == 'E' && e.status == 0 && e.bookNo.equals(o.no)).forEach(e -> e.state = 5);
        return ok("预约已取消", m());
    }

    Map<String, Object> getMinute(Req r) {
        Order b = find(s.user(r), 'B', 4);
        String info = b == null ? "延长预约按电站预约费计费" : "延长预约按" + b.pile.st.appoint + "币/分钟计费";
        return ok(m("info", info, "time", s.strings("extend_minutes")));
    }

    Map<String, Object> extendOrder(Req r) {
        User u = s.user(r);
        Order b = order(u, r.s("order_no"));
        check(b.kind == 'B' && b.state == 4, "只有预约中的订单可以延长");
        check(b.status == 1, "请先支付预约费");
        int minutes = r.i("time", 0);
        check(minutes > 0 && minutes <= 240, "请选择延长时间");
        check(overlap(b.pile, b.hatch, bookEnd(b), bookEnd(b) + minutes * 60L, b) == null, "延长时段已被他人预约");
        Order e = newOrder('E', u, b.pile, b.hatch);
        e.state = 6;
        e.minutes = minutes;
        e.bookNo = b.no;
        e.start = bookEnd(b);
        e.close = e.start + minutes * 60L;
        e.cents = b.pile.st.appoint * minutes * 100L;
        return ok("请支付延长费用", m("order_no", e.no, "money", String.valueOf(e.cents / 100)));
    }

    Map<String, Object> extendRecharge(Req r) {
        User u = s.user(r);
        Order e = order(u, r.s("order_no"));
        check(e.kind == 'E' && e.status == 0, "订单已支付或不存在");
        Order b = order(u, e.bookNo);
        check(b.state == 4, "预约已结束，无法延长");
        if (!"3".equals(r.s("paytype"))) {
            return ok("请完成支付", s.payData(r.s("paytype"), e.no, e.cents, "延长预约"));
        }
        check(u.money >= e.cents, "充电币不足，请先充值");
        s.spendCoins(u, e.cents, "延长预约" + e.minutes + "分钟");
        e.status = 1;
        e.start = bookEnd(b);
        e.close = e.start + e.minutes * 60L;
        b.more += e.minutes;
        b.extNo = e.no;
        return ok("支付成功，预约已延长" + e.minutes + "分钟", m());
    }

    // misc Site/api

    Map<String, Object> advert(Req r) {
        JsonObject a = s.seed.getAsJsonObject("advert");
        return ok(m("image", str(a, "image"), "title", str(a, "title"), "content", str(a, "content")));
    }

    Map<String, Object> checkVersion(Req r) {
        JsonObject v = s.seed.getAsJsonObject("version");
        String[] a = str(v, "latest").split("\\D+"), b = r.s("version").split("\\D+");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int c = new BigInteger(i < a.length && !a[i].isEmpty() ? a[i] : "0").compareTo(new BigInteger(i < b.length && !b[i].isEmpty() ? b[i] : "0"));
            if (c != 0) {
                return c > 0 ? ok("发现新版本" + str(v, "latest"), m("info", str(v, "url"))) : Store.fail(0, "已是最新版本");
            }
        }
        return Store.fail(0, "已是最新版本");
    }
}
