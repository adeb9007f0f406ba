/*
 * Stand-in backend for the app's server: a replacement written for tests and the start command
 * (not the real server). HTTP endpoints under /taxi/, in-memory state, and the UDP push channel
 * on the same port number.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

public class StubServer {
	static final int UN_HANDLE = 1, GOING = 2, TRANSPORTING = 3, WAIT_PAY = 4, COMPLETE = 5, EVALUATED = 6,
			CANCEL_BY_TAXI = 50, CANCEL_UNHANDLE = 51, CANCEL_HANDLED = 52, CANCEL_TIMEOUT = 53;
	private static final String API = "/taxi/index.php/Mobile/";
	private static final int PAGE = 10;

	// signed parameters of each app endpoint, in signing order (after the timestamp)
	private static final Map<String, String[]> SIGNED = new HashMap<>();
	static {
		String[][] table = {
				{ "Order/getCurrentOrderByTcer", "tcer_id" },
				{ "Order/getNoTakeOrderByTcer", "lng", "lat" },
				{ "Order/takeOrder3", "order_id", "tcer_id", "bd" },
				{ "Order/startHaul2", "order_id" },
				{ "Order/endHaul", "order_id" },
				{ "Order/pay", "order_id" },
				{ "Order/cancelOrderByTcer", "order_id", "reason" },
				{ "Order/evalOrderByTcer", "order_id", "ycer_score" },
				{ "Order/getOrderById", "order_id" },
				{ "Order/getOrderByIdAndState", "order_id", "state" },
				{ "Order/getHistoryOrderByTcer", "tcer_id", "min_id" },
				{ "Tc/validate2", "mobile", "device_type", "device_id", "vcode", "pop_code" },
				{ "Tc/reg", "id", "name", "tc_name", "driving_licence", "card", "car_num" },
				{ "Tc/getTcerById", "tcer_id" },
				{ "Tc/toStatPage", "tcer_id" },
				{ "Pay/getLeftMoneyByTcer", "driving_licence" },
				{ "Pay/drawByTcer", "driving_licence", "money", "alipay_card", "draw_mode", "draw_pwd" },
				{ "Pay/getDrawLogByTcer", "driving_licence", "min_id" },
				{ "Pay/setTcerDrawPwd2", "driving_licence", "draw_mobile", "vcode", "draw_pwd" },
				{ "Pay/changeTcerDrawPwd2", "driving_licence", "draw_mobile", "vcode", "draw_pwd" },
				{ "Common/sendMessage", "mobile" },
				{ "Common/searchCompany", "keyword" },
				{ "Common/feedback", "mobile", "content" },
				{ "Common/ipInfo" },
				{ "Common/checkUpdate" } };
		for (String[] row : table) {
			SIGNED.put(row[0], java.util.Arrays.copyOfRange(row, 1, row.length));
		}
	}

	/** A logical error: sent as HTTP 200 with error = code. */
	static class Fail extends RuntimeException {
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	static class Driver {
		long id;
		String name = "", mobile, card = "", car_num = "", tc_name = "", driving_licence = "", pop_code,
				bank_card = "";
		long tc_id;
		int checked;
		transient String device_id, referrer, draw_pwd, draw_mobile;
		transient long balanceFen;
	}

	static class Order {
		long id, tcer_id, ycer_id, start_lat, start_lng, end_lat, end_lng;
		int state, order_type, money, pay, pay_type, pay_mode, mil, ycer_score, tcer_score, sound_type;
		String use_time, create_time, start_addr, end_addr, ycer_mobile, ycer_bz = "", sound_url, tcer_mobile,
				driving_licence, car_num, name, tcer_bz, prefix_bd;
		float x_total_fee, x_coupon_fee, x_online_fee, award_fee;
		transient String cancel_reason;
	}

	static class DrawLog {
		long id;
		float money, old_money, new_money;
		String create_time;
		int state;
		transient long tcer_id;
		transient String alipay_card;
	}

	static class Company {
		long id;
		String name, code;
	}

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Random random = new Random();
	private HttpServer http;
	private DatagramSocket udp;

	// state (guarded by this)
	private final Map<Long, Driver> drivers = new LinkedHashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<Long, Order> orders = new LinkedHashMap<>();
	private final List<DrawLog> drawLogs = new ArrayList<>();
	private final List<String[]> feedback = new ArrayList<>();
	private final List<Company> companies = new ArrayList<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private final Map<Long, SocketAddress> pushAddr = new LinkedHashMap<>();
	private JsonObject version = new JsonObject();
	private int cityCode = 131;
	private long nextDriver = 1, nextOrder = 1, nextLog = 1, nextUpload = 1;

	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Stand-in backend listening on " + s.url() + " (HTTP) and UDP port " + s.port());
	}

	public static StubServer start(int port) throws IOException {
		StubServer s = new StubServer();
		s.loadCompanies();
		s.version.addProperty("url", "");
		s.version.addProperty("max_version", 0);
		s.version.addProperty("bz", "");
		s.version.addProperty("force", false);
		s.version.addProperty("patchPath", "");
		for (int attempt = 0;; attempt++) {
			s.http = HttpServer.create(new InetSocketAddress(port), 0);
			try {
				s.udp = new DatagramSocket(s.http.getAddress().getPort());
				break;
			} catch (SocketException e) {
				s.http.stop(0);
				if (port != 0 || attempt >= 5)
					throw e;
			}
		}
		s.http.createContext("/", s::handle);
		s.http.start();
		Thread t = new Thread(s::receivePushes, "stub-push");
		t.setDaemon(true);
		t.start();
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
		udp.close();
	}

	/** The code sent to mobile that is still waiting to be used (null if none). */
	public synchronized String lastCode(String mobile) {
		return codes.get(mobile);
	}

	/** Stores a file served by GET at path (e.g. "/taxi/sound/1.amr"). */
	public synchronized void putFile(String path, byte[] data) {
		files.put(path.startsWith("/") ? path : "/" + path, data);
	}

	public synchronized void setCityCode(int code) {
		cityCode = code;
	}

	private void loadCompanies() throws IOException {
		InputStream in = StubServer.class.getResourceAsStream("companies.txt");
		if (in == null)
			return;
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null;) {
				int comma = line.indexOf(',');
				if (line.startsWith("#") || comma < 0)
					continue;
				Company c = new Company();
				c.id = companies.size() + 1;
				c.code = line.substring(0, comma).trim();
				c.name = line.substring(comma + 1).trim();
				companies.add(c);
			}
		}
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			boolean post = "POST".equals(ex.getRequestMethod());
			if (path.startsWith(API)) {
				String name = path.substring(API.length());
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				byte[] body = ex.getRequestBody().readAllBytes();
				Map<String, String> p = new HashMap<>();
				Map<String, byte[]> parts = new HashMap<>();
				parseForm(ex.getRequestURI().getRawQuery(), p);
				if (type != null && type.startsWith("multipart/form-data"))
					parseMultipart(type, body, p, parts);
				else
					parseForm(new String(body, StandardCharsets.ISO_8859_1), p);
				if (name.equals("Tc/toStatPage")) {
					send(ex, 200, "text/html; charset=utf-8", statPage(p));
				} else if (name.equals("Admin/putFile")) {
					putFile(need(p, "path"), parts.getOrDefault("file", new byte[0]));
					send(ex, 200, "application/json; charset=utf-8", "{\"error\":0,\"errormsg\":\"\"}");
				} else if (SIGNED.containsKey(name) || name.startsWith("Ycer/") || name.startsWith("Admin/")) {
					send(ex, 200, "application/json; charset=utf-8", gson.toJson(call(name, p)));
				} else {
					send(ex, 404, "text/plain; charset=utf-8", "no such endpoint");
				}
			} else if (path.equals("/taxi/upload.php") && post) {
				Map<String, String> p = new HashMap<>();
				Map<String, byte[]> parts = new HashMap<>();
				parseMultipart(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes(), p,
						parts);
				byte[] data = parts.get("file");
				if (data == null) {
					send(ex, 400, "text/plain; charset=utf-8", "no file part");
					return;
				}
				String ext = p.getOrDefault("file.filename", "");
				ext = ext.lastIndexOf('.') >= 0 ? ext.substring(ext.lastIndexOf('.')) : ".jpg";
				String stored;
				synchronized (this) {
					stored = "/taxi/upload/" + nextUpload++ + ext;
				}
				putFile(stored, data);
				String host = ex.getRequestHeaders().getFirst("Host");
				send(ex, 200, "text/plain; charset=utf-8", (host != null ? "http://" + host : url()) + stored);
			} else if (path.equals("/driver_agreement.html")) {
				send(ex, 200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>司机协议</title>"
						+ "</head><body><h3>司机服务协议</h3><p>本页面由测试用替代服务器提供。</p></body></html>");
			} else {
				byte[] data;
				synchronized (this) {
					data = files.get(path);
				}
				if (data == null)
					send(ex, 404, "text/plain; charset=utf-8", "not found");
				else
					send(ex, 200, "application/octet-stream", data);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		if (data.length > 0)
			ex.getResponseBody().write(data);
	}

	/** Decodes application/x-www-form-urlencoded text (UTF-8; raw, as ISO-8859-1 chars) into p. */
	private static void parseForm(String raw, Map<String, String> p) {
		if (raw == null || raw.isEmpty())
			return;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			p.put(decode(k), decode(v));
		}
	}

	private static String decode(String s) {
		// raw bytes may hold unescaped UTF-8 read as ISO-8859-1: restore them before decoding
		String utf8 = new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
		return java.net.URLDecoder.decode(utf8, StandardCharsets.UTF_8);
	}

	/** Splits a multipart body: text parts go to p, every part's bytes to parts, file names to p["<name>.filename"]. */
	private static void parseMultipart(String type, byte[] body, Map<String, String> p, Map<String, byte[]> parts) {
		int b = type == null ? -1 : type.indexOf("boundary=");
		if (b < 0)
			return;
		String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
		String s = new String(body, StandardCharsets.ISO_8859_1);
		int pos = s.indexOf(boundary);
		while (pos >= 0) {
			int start = pos + boundary.length();
			if (s.startsWith("--", start))
				break;
			int headEnd = s.indexOf("\r\n\r\n", start);
			int next = s.indexOf("\r\n" + boundary, headEnd);
			if (headEnd < 0 || next < 0)
				break;
			String head = new String(s.substring(start, headEnd).getBytes(StandardCharsets.ISO_8859_1),
					StandardCharsets.UTF_8);
			String name = headerParam(head, "name");
			if (name != null) {
				byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
				parts.put(name, data);
				String filename = headerParam(head, "filename");
				if (filename != null)
					p.put(name + ".filename", filename);
				else
					p.put(name, new String(data, StandardCharsets.UTF_8));
			}
			pos = next + 2;
		}
	}

	private static String headerParam(String head, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	// ---------------------------------------------------------------- API

	private synchronized JsonObject call(String name, Map<String, String> p) {
		try {
			checkSign(name, p);
			JsonObject r = api(name, p);
			if (r == null)
				r = new JsonObject();
			r.addProperty("error", 0);
			r.addProperty("errormsg", "");
			return r;
		} catch (Fail f) {
			JsonObject r = new JsonObject();
			r.addProperty("error", f.code);
			r.addProperty("errormsg", f.getMessage());
			return r;
		} catch (NumberFormatException e) {
			JsonObject r = new JsonObject();
			r.addProperty("error", 2);
			r.addProperty("errormsg", "参数错误");
			return r;
		}
	}

	/** sign = MD5 of timestamp + the signed values, in SIGNED order; unsigned paths pass. */
	private static void checkSign(String name, Map<String, String> p) {
		String[] signed = SIGNED.get(name);
		if (signed == null)
			return;
		StringBuilder text = new StringBuilder(p.getOrDefault("timestamp", ""));
		for (String k : signed)
			text.append(p.getOrDefault(k, ""));
		if (!md5(text.toString()).equalsIgnoreCase(p.getOrDefault("sign", "")))
			throw new Fail(1, "签名错误");
	}

	private JsonObject api(String name, Map<String, String> p) {
		switch (name) {
		case "Order/getCurrentOrderByTcer": {
			long tcer = num(p, "tcer_id");
			return list(orders(o -> o.tcer_id == tcer && (o.state == GOING || o.state == TRANSPORTING
					|| o.state == WAIT_PAY)));
		}
		case "Order/getNoTakeOrderByTcer": {
			long lng = num(p, "lng"), lat = num(p, "lat");
			List<Order> l = orders(o -> o.state == UN_HANDLE && o.order_type == 2);
			l.sort(Comparator.comparingDouble(o -> Math.hypot(o.start_lng - lng, o.start_lat - lat)));
			return list(l);
		}
		case "Order/takeOrder3": {
			Order o = order(p);
			Driver d = driver(num(p, "tcer_id"));
			need(p, "bd");
			if (o.state != UN_HANDLE)
				throw new Fail(4, "订单已被抢");
			o.state = GOING;
			o.tcer_id = d.id;
			o.tcer_mobile = d.mobile;
			o.driving_licence = d.driving_licence;
			o.car_num = d.car_num;
			return state(o);
		}
		case "Order/startHaul2":
			return move(order(p), TRANSPORTING, GOING);
		case "Order/endHaul": {
			Order o = order(p);
			int pay = (int) num(p, "pay");
			move(o, WAIT_PAY, TRANSPORTING);
			o.pay = pay;
			return state(o);
		}
		case "Order/pay":
			return move(order(p), COMPLETE, WAIT_PAY);
		case "Order/cancelOrderByTcer": {
			Order o = order(p);
			String reason = need(p, "reason");
			move(o, CANCEL_BY_TAXI, GOING, TRANSPORTING, WAIT_PAY);
			o.cancel_reason = reason;
			return state(o);
		}
		case "Order/evalOrderByTcer": {
			Order o = order(p);
			int score = (int) num(p, "ycer_score");
			if ((o.state != COMPLETE && o.state != EVALUATED) || o.ycer_score > 0)
				throw new Fail(4, "订单状态不允许评价");
			o.ycer_score = score;
			o.ycer_bz = p.getOrDefault("ycer_bz", "");
			return state(o);
		}
		case "Order/getOrderById":
			return gson.toJsonTree(order(p)).getAsJsonObject();
		case "Order/getOrderByIdAndState": {
			Order o = order(p);
			if (o.state != num(p, "state"))
				throw new Fail(4, "订单状态已改变");
			return gson.toJsonTree(o).getAsJsonObject();
		}
		case "Order/getHistoryOrderByTcer": {
			long tcer = num(p, "tcer_id"), min = num(p, "min_id");
			List<Order> l = orders(o -> o.tcer_id == tcer && o.id < min && (o.state == COMPLETE
					|| o.state == EVALUATED || o.state >= CANCEL_BY_TAXI));
			l.sort(Comparator.comparingLong((Order o) -> o.id).reversed());
			return list(l.subList(0, Math.min(PAGE, l.size())));
		}
		case "Tc/validate2": {
			String mobile = need(p, "mobile"), vcode = need(p, "vcode");
			useCode(mobile, vcode);
			Driver d = drivers.values().stream().filter(x -> mobile.equals(x.mobile)).findFirst().orElse(null);
			if (d == null) {
				d = new Driver();
				d.id = nextDriver++;
				d.mobile = mobile;
				d.pop_code = "P" + (1000 + d.id);
				d.referrer = p.getOrDefault("pop_code", "");
				drivers.put(d.id, d);
			}
			d.device_id = p.getOrDefault("device_id", "");
			return gson.toJsonTree(d).getAsJsonObject();
		}
		case "Tc/reg": {
			Driver d = driver(num(p, "id"));
			d.name = need(p, "name");
			d.card = p.getOrDefault("card", "");
			d.car_num = need(p, "car_num");
			d.tc_name = need(p, "tc_name");
			d.driving_licence = need(p, "driving_licence");
			d.tc_id = companies.stream().filter(c -> c.name.equals(d.tc_name)).mapToLong(c -> c.id).findFirst()
					.orElse(0);
			d.checked = d.name.isEmpty() || d.car_num.isEmpty() || d.tc_name.isEmpty()
					|| d.driving_licence.isEmpty() ? 0 : 1;
			return gson.toJsonTree(d).getAsJsonObject();
		}
		case "Tc/getTcerById":
			return gson.toJsonTree(driver(num(p, "tcer_id"))).getAsJsonObject();
		case "Pay/getLeftMoneyByTcer": {
			Driver d = byLicence(p);
			JsonObject r = new JsonObject();
			r.addProperty("draw_state", d.draw_pwd != null ? 1 : 0);
			r.addProperty("left_money_1", d.balanceFen / 100.0);
			return r;
		}
		case "Pay/drawByTcer": {
			Driver d = byLicence(p);
			long money = num(p, "money");
			String card = need(p, "alipay_card");
			if (d.draw_pwd == null || !d.draw_pwd.equals(p.get("draw_pwd")))
				throw new Fail(5, "提现密码错误");
			if (money <= 0 || money * 100 > d.balanceFen)
				throw new Fail(6, "余额不足");
			DrawLog l = new DrawLog();
			l.id = nextLog++;
			l.tcer_id = d.id;
			l.alipay_card = card;
			l.money = money;
			l.old_money = d.balanceFen / 100f;
			d.balanceFen -= money * 100;
			l.new_money = d.balanceFen / 100f;
			l.create_time = now();
			drawLogs.add(l);
			return null;
		}
		case "Pay/getDrawLogByTcer": {
			Driver d = byLicence(p);
			long min = num(p, "min_id");
			List<DrawLog> l = new ArrayList<>();
			for (int i = drawLogs.size() - 1; i >= 0 && l.size() < PAGE; i--) {
				DrawLog x = drawLogs.get(i);
				if (x.tcer_id == d.id && x.id < min)
					l.add(x);
			}
			return list(l);
		}
		case "Pay/setTcerDrawPwd2":
		case "Pay/changeTcerDrawPwd2": {
			Driver d = byLicence(p);
			if (name.startsWith("Pay/change") && d.draw_pwd == null)
				throw new Fail(2, "未设置提现密码");
			String mobile = need(p, "draw_mobile"), pwd = need(p, "draw_pwd");
			useCode(mobile, need(p, "vcode"));
			d.draw_pwd = pwd;
			d.draw_mobile = mobile;
			return null;
		}
		case "Common/sendMessage": {
			String mobile = need(p, "mobile");
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(mobile, code);
			System.out.println("SMS to " + mobile + ": " + code);
			return null;
		}
		case "Common/searchCompany": {
			String k = p.getOrDefault("keyword", "");
			List<Company> l = new ArrayList<>();
			for (Company c : companies)
				if (c.name.contains(k) || c.code.contains(k))
					l.add(c);
			return list(l);
		}
		case "Common/feedback":
			feedback.add(new String[] { need(p, "mobile"), need(p, "content"), now() });
			System.out.println("Feedback from " + p.get("mobile") + ": " + p.get("content"));
			return null;
		case "Common/ipInfo": {
			JsonObject detail = new JsonObject();
			detail.addProperty("city_code", cityCode);
			JsonObject content = new JsonObject();
			content.add("address_detail", detail);
			JsonObject r = new JsonObject();
			r.add("content", content);
			return r;
		}
		case "Common/checkUpdate":
			return version.deepCopy();

		// passenger and operator actions (no sign)
		case "Ycer/createOrder": {
			Order o = new Order();
			o.ycer_mobile = need(p, "ycer_mobile");
			o.order_type = (int) numOr(p, "order_type", 1);
			o.start_addr = need(p, "start_addr");
			o.start_lat = num(p, "start_lat");
			o.start_lng = num(p, "start_lng");
			o.end_addr = p.getOrDefault("end_addr", "");
			o.end_lat = numOr(p, "end_lat", 0);
			o.end_lng = numOr(p, "end_lng", 0);
			o.money = (int) numOr(p, "money", 0);
			o.sound_url = p.get("sound_url");
			if (o.sound_url != null && o.sound_url.isEmpty())
				o.sound_url = null;
			o.sound_type = o.sound_url != null ? 2 : 1;
			o.create_time = now();
			o.use_time = o.order_type == 2 ? need(p, "use_time") : o.create_time;
			o.id = nextOrder++;
			o.state = UN_HANDLE;
			orders.put(o.id, o);
			JsonObject push = new JsonObject();
			push.addProperty("type", "order");
			push.addProperty("order_id", o.id);
			for (Long tcer : pushAddr.keySet())
				push(tcer, push);
			JsonObject r = new JsonObject();
			r.addProperty("id", o.id);
			return r;
		}
		case "Ycer/payOrder": {
			Order o = order(p);
			if (o.state != WAIT_PAY)
				throw new Fail(4, "订单状态不允许支付");
			o.state = COMPLETE;
			o.x_total_fee = o.x_online_fee = o.money / 100f;
			o.x_coupon_fee = o.award_fee = 0;
			Driver d = drivers.get(o.tcer_id);
			if (d != null)
				d.balanceFen += Math.round((o.x_online_fee + o.award_fee) * 100);
			JsonObject push = new JsonObject();
			push.addProperty("type", "pay");
			push.addProperty("order_id", o.id);
			push.addProperty("money", String.valueOf(o.x_online_fee));
			push(o.tcer_id, push);
			pushState(o);
			return state(o);
		}
		case "Ycer/cancelOrder": {
			Order o = order(p);
			move(o, o.state == UN_HANDLE ? CANCEL_UNHANDLE : CANCEL_HANDLED, UN_HANDLE, GOING, TRANSPORTING, WAIT_PAY);
			if (o.tcer_id != 0)
				pushState(o);
			return state(o);
		}
		case "Admin/postMessage": {
			JsonObject push = new JsonObject();
			push.addProperty("type", "msg");
			push.addProperty("content", need(p, "content"));
			push.addProperty("url", p.getOrDefault("url", ""));
			push.addProperty("create_time", System.currentTimeMillis());
			String to = p.getOrDefault("tcer_id", "");
			int sent = 0;
			for (Long tcer : new ArrayList<>(pushAddr.keySet()))
				if (to.isEmpty() || to.equals(String.valueOf(tcer)))
					sent += push(tcer, push) ? 1 : 0;
			JsonObject r = new JsonObject();
			r.addProperty("sent", sent);
			return r;
		}
		case "Admin/publishVersion": {
			JsonObject v = new JsonObject();
			v.addProperty("url", p.getOrDefault("url", ""));
			v.addProperty("max_version", (int) num(p, "max_version"));
			v.addProperty("bz", p.getOrDefault("bz", ""));
			v.addProperty("force", "true".equals(p.get("force")) || "1".equals(p.get("force")));
			v.addProperty("patchPath", p.getOrDefault("patchPath", ""));
			version = v;
			return null;
		}
		case "Admin/setCity":
			cityCode = (int) num(p, "city_code");
			return null;
		default:
			throw new Fail(2, "接口不存在");
		}
	}

	private List<Order> orders(Predicate<Order> f) {
		List<Order> l = new ArrayList<>();
		for (Order o : orders.values())
			if (f.test(o))
				l.add(o);
		return l;
	}

	private JsonObject list(List<?> items) {
		JsonObject r = new JsonObject();
		r.add("data", gson.toJsonTree(items).getAsJsonArray());
		return r;
	}

	private static JsonObject state(Order o) {
		JsonObject r = new JsonObject();
		r.addProperty("state", o.state);
		return r;
	}

	/** Moves o to state `to` if it is in one of `from`, else error 4. */
	private JsonObject move(Order o, int to, int... from) {
		for (int f : from) {
			if (o.state == f) {
				o.state = to;
				return state(o);
			}
		}
		throw new Fail(4, "订单状态不允许");
	}

	private Order order(Map<String, String> p) {
		Order o = orders.get(num(p, "order_id"));
		if (o == null)
			throw new Fail(2, "订单不存在");
		return o;
	}

	private Driver driver(long id) {
		Driver d = drivers.get(id);
		if (d == null)
			throw new Fail(2, "司机不存在");
		return d;
	}

	private Driver byLicence(Map<String, String> p) {
		String lic = need(p, "driving_licence");
		for (Driver d : drivers.values())
			if (lic.equals(d.driving_licence))
				return d;
		throw new Fail(2, "司机不存在");
	}

	private void useCode(String mobile, String vcode) {
		if (!vcode.equals(codes.get(mobile)))
			throw new Fail(3, "验证码错误");
		codes.remove(mobile);
	}

	private static String need(Map<String, String> p, String k) {
		String v = p.get(k);
		if (v == null)
			throw new Fail(2, "参数错误: " + k);
		return v;
	}

	private static long num(Map<String, String> p, String k) {
		return Long.parseLong(need(p, k).trim());
	}

	private static long numOr(Map<String, String> p, String k, long def) {
		String v = p.get(k);
		return v == null || v.isEmpty() ? def : Long.parseLong(v.trim());
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private synchronized String statPage(Map<String, String> p) {
		long tcer;
		try {
			checkSign("Tc/toStatPage", p);
			tcer = num(p, "tcer_id");
		} catch (Fail | NumberFormatException e) {
			return "<html><body>" + (e instanceof Fail ? e.getMessage() : "参数错误") + "</body></html>";
		}
		Driver d = drivers.get(tcer);
		int done = orders(o -> o.tcer_id == tcer && (o.state == COMPLETE || o.state == EVALUATED)).size();
		int cancelled = orders(o -> o.tcer_id == tcer && o.state == CANCEL_BY_TAXI).size();
		int active = orders(o -> o.tcer_id == tcer && o.state >= GOING && o.state <= WAIT_PAY).size();
		return "<html><head><meta charset=\"utf-8\"><title>统计信息</title></head><body>"
				+ "<h3>" + (d != null ? d.name : "") + " 的统计信息</h3>"
				+ "<p>已完成订单：" + done + "</p><p>进行中订单：" + active + "</p><p>司机取消订单：" + cancelled + "</p>"
				+ "<p>余额：" + (d != null ? d.balanceFen / 100.0 : 0) + " 元</p></body></html>";
	}

	// ---------------------------------------------------------------- push (UDP)

	private void receivePushes() {
		byte[] buf = new byte[2048];
		while (!udp.isClosed()) {
			try {
				DatagramPacket pk = new DatagramPacket(buf, buf.length);
				udp.receive(pk);
				JsonObject m = JsonParser.parseString(new String(pk.getData(), 0, pk.getLength(),
						StandardCharsets.UTF_8)).getAsJsonObject();
				if (m.has("type") && "hb".equals(m.get("type").getAsString()) && m.has("tcer_id")) {
					synchronized (this) {
						pushAddr.put(m.get("tcer_id").getAsLong(), pk.getSocketAddress());
					}
				}
			} catch (IOException e) {
				if (!udp.isClosed())
					e.printStackTrace();
			} catch (RuntimeException e) {
				System.out.println("bad push datagram: " + e);
			}
		}
	}

	private void pushState(Order o) {
		JsonObject push = new JsonObject();
		push.addProperty("type", "state");
		push.addProperty("order_id", o.id);
		push.addProperty("state", o.state);
		push(o.tcer_id, push);
	}

	/** Sends one datagram to the driver's last heartbeat address; false if the driver has none. */
	private boolean push(long tcer, JsonObject message) {
		SocketAddress to = pushAddr.get(tcer);
		if (to == null)
			return false;
		byte[] data = gson.toJson(message).getBytes(StandardCharsets.UTF_8);
		try {
			udp.send(new DatagramPacket(data, data.length, to));
			System.out.println("push to " + tcer + ": " + gson.toJson(message));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
