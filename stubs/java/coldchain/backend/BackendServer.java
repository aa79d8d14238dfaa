/*
 * Stand-in for the app's back-end "ColdChainCenterInterface", which cannot be had: a small local HTTP
 * server answering the app's 15 mobile calls (form-encoded POST to /ColdChainCenterInterface/mobile/<name>
 * for version 3 servers, /mobile/<name> for version 2) with the envelope {"success","message","data"}.
 * Every answer is computed from /backend-data.json (a fresh copy per start) and the request; what the app
 * saves (alarm handling, data review) is kept in memory. Readings are generated every 10 minutes from
 * each sensor's base temperature: base + amp * sin(time of day) + 0.2 * (weekday - 4), humidity humi + 5 * cos(time of day).
 */
package coldchain.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
	private static final long MIN = 60000L, STEP = 10 * MIN, DAY = 1440 * MIN;
	private static final String TS = "yyyy-MM-dd HH:mm:ss";
	// data review: readings taken at these times of day (am first/second, pm first/second)
	private static final int[] CHECK_HOURS = {9, 11, 14, 16};
	private static final String[] CHECK_KEYS = {"amFirst", "amSecond", "pmFirst", "pmSecond"};

	private final HttpServer server;
	private final int port;
	private final long t0 = System.currentTimeMillis();
	private final JSONObject data;
	/** data review rows touched so far (fetched readings, check user), by row id */
	private final Map<String, JSONObject> checks = new HashMap<String, JSONObject>();

	private BackendServer(int port) throws IOException {
		try (InputStream in = BackendServer.class.getResourceAsStream("/backend-data.json")) {
			data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		for (JSONObject c : list("checks")) {
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(t0);
			cal.add(Calendar.DATE, -c.getIntValue("daysAgo"));
			String day = fmt(cal.getTimeInMillis(), "yyyy-MM-dd");
			String id = c.getString("sn") + "-" + day.replace("-", "");
			fetchCheck(id).put("checkUser", c.getString("checkUser"));
			checks.get(id).put("checkTime", day + " " + c.getString("checkTime") + ":00");
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		this.port = server.getAddress().getPort();
		server.createContext("/", this::handle);
		server.start();
	}

	/** Binds 127.0.0.1:port and serves a fresh copy of the shipped data. */
	public static BackendServer start(int port) {
		try {
			return new BackendServer(port);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
	}

	// ===== http =====
	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		byte[] body = null;
		if (path.equals("/mobile/" + name) || path.equals("/ColdChainCenterInterface/mobile/" + name)) {
			Map<String, String> p = new HashMap<String, String>();
			String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if (ex.getRequestURI().getRawQuery() != null) form += "&" + ex.getRequestURI().getRawQuery();
			for (String pair : form.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
			JSONObject res = new JSONObject(true);
			try {
				Object d = call(name, p);
				res.put("success", true);
				res.put("message", "");
				res.put("data", d);
			} catch (UnsupportedOperationException e) {
				res = null;
			} catch (RuntimeException e) {
				res.put("success", false);
				res.put("message", e.getMessage() != null ? e.getMessage() : e.toString());
			}
			if (res != null) body = JSON.toJSONString(res).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
		ex.close();
	}

	private Object call(String name, Map<String, String> p) {
		String deptId = p.get("deptId");
		switch (name) {
		case "GetAllDbServices": {
			List<JSONObject> r = new ArrayList<JSONObject>();
			for (JSONObject s : list("servers"))
				r.add(obj("id", s.get("id"), "name", s.get("name"), "url", "http://127.0.0.1:" + port + "/ColdChainCenterInterface/mobile", "version", s.get("version")));
			return r;
		}
		case "mobileLogin":
			for (JSONObject u : list("users")) {
				if (u.getString("userId").equals(p.get("userId")) && u.getString("password").equals(p.get("password"))) {
					JSONObject d = find("depts", "id", u.getString("dept"));
					return obj("user_Id", u.get("userId"), "user_Name", u.get("userName"), "dept_Id", d.get("id"), "dept_Desc", d.get("desc"), "dept_Desc_Short", d.get("short"));
				}
			}
			throw new RuntimeException("用户名或密码错误");
		case "LoadDeptTree": {
			List<JSONObject> r = new ArrayList<JSONObject>();
			for (JSONObject d : list("depts")) {
				if (deptId == null || !deptId.equals(d.getString("parent"))) continue;
				r.add(obj("id", d.get("id"), "dept_Id", d.get("id"), "parent_Id", d.get("parent"), "dept_Desc", d.get("desc"), "dept_Desc_Short", d.get("short"),
						"dept_Level", level(d), "leaf", find("depts", "parent", d.getString("id")) == null));
			}
			return r;
		}
		case "LoderSensors": {
			JSONObject d = find("depts", "id", deptId);
			if (d == null) throw new RuntimeException("部门不存在");
			List<JSONObject> r = new ArrayList<JSONObject>();
			for (JSONObject s : sensors(deptId)) r.add(sensorData(s, last()));
			return obj("dept_Id", d.get("id"), "dept_Desc", d.get("desc"), "dept_Desc_Short", d.get("short"), "parent_Id", d.get("parent"), "sensors", r);
		}
		case "GetSensorAlarmsByPage": {
			List<JSONObject> all = alarms(deptId, Long.MIN_VALUE, Long.MAX_VALUE);
			List<JSONObject> r = new ArrayList<JSONObject>();
			int limit = num(p, "limit", 20);
			for (int i = (num(p, "page", 1) - 1) * limit; i >= 0 && i < all.size() && r.size() < limit; i++) {
				JSONObject a = all.get(i), s = find("sensors", "sn", a.getString("sn"));
				String type = a.getString("type");
				String msg = fmt(alarmTime(a), "yyyy-MM-dd HH:mm") + " " + find("depts", "id", s.getString("dept")).get("desc") + " " + s.get("desc") + " "
						+ ("temp".equals(type) ? "超温报警:" + a.get("value") + "℃(范围" + range(s) + ")" : "outage".equals(type) ? "断电报警" : "中断报警:数据中断");
				r.add(obj("alarmlogId", a.get("id"), "dept_Id", s.get("dept"), "send_Message", msg, "dealUser", a.get("dealUser"), "dealDesc", a.get("dealDesc")));
			}
			return r;
		}
		case "saveAlarmLogDeal": {
			JSONObject a = find("alarms", "id", p.get("alarmLogId"));
			if (a == null) throw new RuntimeException("报警记录不存在");
			a.put("dealUser", p.get("dealUser"));
			a.put("dealDesc", p.get("dealDesc"));
			return null;
		}
		case "GetSensorTempsForChart":
			return p.containsKey("type") ? chartV2(p) : chartV3(p);
		case "GetSensorConfigByEquipmentName": {
			List<JSONObject> r = new ArrayList<JSONObject>();
			for (JSONObject s : sensors(deptId))
				if (p.get("equipmentName") == null || p.get("equipmentName").equals(s.get("equip")))
					r.add(obj("sn", s.get("sn"), "sensorDesc", s.get("desc"), "equipmentName", s.get("equip")));
			return r;
		}
		case "GetSensorCarAndBoxHistory": {
			JSONObject s = sensor(p.get("sn"));
			List<JSONObject> r = new ArrayList<JSONObject>();
			long end = Math.min(parse(p.get("endDate")), last());
			for (long t = grid(Math.max(parse(p.get("startDate")), first())); t <= end; t += STEP) r.add(sensorData(s, t));
			return r;
		}
		case "GetProjectMstsByDeptId": {
			List<String> depts = subtree(deptId);
			List<JSONObject> r = new ArrayList<JSONObject>();
			for (JSONObject m : list("projects"))
				if (depts.contains(m.getString("dept"))) r.add(obj("id", m.get("id"), "fullName", m.get("fullName")));
			return r;
		}
		case "GetProjectDtlByProjectMstId": {
			JSONObject m = find("projects", "id", p.get("projectMstId"));
			if (m == null) throw new RuntimeException("项目不存在");
			List<JSONObject> r = new ArrayList<JSONObject>();
			long t = last();
			for (Object o : m.getJSONArray("rows")) {
				JSONObject row = (JSONObject) o, s = sensor(row.getString("sn"));
				r.add(obj("sn", s.get("sn"), "customerFullName", row.get("customer"), "sensorDesc", s.get("desc"), "sensorType", s.get("type"), "distance", row.get("distance"),
						"currentTemp", String.valueOf(temp(s, t)), "currentHumidity", s.containsKey("humi") ? String.valueOf(humi(s, t)) : null, "currentTempTime", fmt(t, TS),
						"hightLimitTemp", s.get("high"), "lowLimitTemp", s.get("low"), "tStatus", status(s, t)));
			}
			return r;
		}
		case "getTempCheckByDeptId": {
			List<JSONObject> r = new ArrayList<JSONObject>();
			for (JSONObject s : sensors(deptId)) r.add(checkRow(s.getString("sn") + "-" + p.get("tempDate").replace("-", "")));
			return r;
		}
		case "getTempCheckDataById":
			// a day with no reading yet: an empty answer
			return fetchCheck(p.get("tempCheckId")).isEmpty() ? null : checkRow(p.get("tempCheckId"));
		case "updateCheckUser": {
			checkRow(p.get("tempCheckId"));
			JSONObject c = checks.get(p.get("tempCheckId"));
			if (c == null) checks.put(p.get("tempCheckId"), c = new JSONObject(true));
			c.put("checkUser", p.get("checkUser"));
			c.put("checkTime", fmt(System.currentTimeMillis(), TS));
			return null;
		}
		case "getStatisticsData": {
			long from = parse(p.get("startDate")), to = parse(p.get("endDate")) + DAY;
			JSONObject d = find("depts", "id", deptId);
			if (d == null) throw new RuntimeException("部门不存在");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (String id : subtree(deptId)) {
				if (find("sensors", "dept", id) != null) rows.add(typeCount(id, find("depts", "id", id).getString("desc"), alarms(id, from, to)));
			}
			List<JSONObject> all = alarms(deptId, from, to);
			int open = 0;
			for (JSONObject a : all) if (open(a)) open++;
			JSONObject e = d;
			while (!e.containsKey("expiringDay")) e = find("depts", "id", e.getString("parent"));
			return obj("expiringDay", e.get("expiringDay"), "alarmCount", open, "msgCount", all.size(), "countForChart", typeCount(deptId, d.getString("desc"), all), "alarmTypeCountList", rows);
		}
		default:
			throw new UnsupportedOperationException(name);
		}
	}

	// ===== charts =====
	/** V2: min / max per hour (type day) or per day (week) from startTime (inclusive) to endTime (exclusive), dates at 00:00. */
	private List<JSONObject> chartV2(Map<String, String> p) {
		JSONObject s = sensor(p.get("sensorId"));
		String pattern = "day".equals(p.get("type")) ? "yyyy-MM-dd HH:00" : "yyyy-MM-dd 00:00";
		Map<String, double[]> buckets = new LinkedHashMap<String, double[]>();
		long end = Math.min(parse(p.get("endTime")) - 1, last());
		for (long t = grid(Math.max(parse(p.get("startTime")), first())); t <= end; t += STEP) {
			double v = temp(s, t);
			double[] b = buckets.get(fmt(t, pattern));
			if (b == null) buckets.put(fmt(t, pattern), b = new double[]{v, v, 0, 0, 0});
			b[0] = Math.min(b[0], v);
			b[1] = Math.max(b[1], v);
			b[2] += v;
			b[3] += humi(s, t);
			b[4]++;
		}
		List<JSONObject> r = new ArrayList<JSONObject>();
		for (Map.Entry<String, double[]> e : buckets.entrySet()) {
			double[] b = e.getValue();
			r.add(obj("sensor_Id", Integer.parseInt(s.getString("sn")), "dept_Id", s.get("dept"), "data", String.valueOf(round(b[2] / b[4])),
					"humidity", s.containsKey("humi") ? String.valueOf(round(b[3] / b[4])) : null, "hight_Limit_Temp", s.get("high"), "low_Limit_Temp", s.get("low"),
					"maxNum", b[1], "minNum", b[0], "current_Temp_Time", e.getKey()));
		}
		return r;
	}

	/** V3: readings up to endTime, newest first, paged by page / limit. */
	private List<JSONObject> chartV3(Map<String, String> p) {
		JSONObject s = sensor(p.get("sensorId"));
		int limit = num(p, "limit", 20);
		List<JSONObject> r = new ArrayList<JSONObject>();
		long t = Math.min(parse(p.get("endTime")), last()) / STEP * STEP - (long) (num(p, "page", 1) - 1) * limit * STEP;
		for (; t >= first() && r.size() < limit; t -= STEP)
			r.add(obj("sensor_Id", s.get("sn"), "dept_Id", s.get("dept"), "current_Temp", temp(s, t), "current_Humi", humi(s, t),
					"hight_Limit_Temp", s.get("high"), "low_Limit_Temp", s.get("low"), "current_Temp_Time", fmt(t, TS)));
		return r;
	}

	// ===== data review =====
	/** Row of the data review list; id is sn-yyyyMMdd. */
	private JSONObject checkRow(String id) {
		int i = id.lastIndexOf('-');
		JSONObject s = sensor(id.substring(0, Math.max(i, 0)));
		String d = id.substring(i + 1);
		JSONObject r = obj("id", id, "deptId", s.get("dept"), "gatewayId", "GW" + s.get("dept"), "sn", s.get("sn"), "sensorDesc", s.get("desc"),
				"sourceTable", "TempData" + d.substring(0, 6), "tempDate", d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6));
		if (checks.containsKey(id)) r.putAll(checks.get(id));
		return r;
	}

	/** Takes the row's four readings of its day (those not yet due stay empty) and keeps them. */
	private JSONObject fetchCheck(String id) {
		JSONObject row = checkRow(id), s = sensor(row.getString("sn"));
		JSONObject c = checks.get(id);
		if (c == null) checks.put(id, c = new JSONObject(true));
		for (int i = 0; i < 4; i++) {
			long t = parse(row.getString("tempDate")) + CHECK_HOURS[i] * 60 * MIN;
			if (t > last()) continue;
			c.put(CHECK_KEYS[i] + "Temp", String.valueOf(temp(s, t)));
			if (s.containsKey("humi")) c.put(CHECK_KEYS[i] + "Humi", String.valueOf(humi(s, t)));
		}
		return c;
	}

	// ===== helpers =====
	private JSONObject sensorData(JSONObject s, long t) {
		int open = 0;
		for (JSONObject a : list("alarms")) if (a.getString("sn").equals(s.getString("sn")) && open(a)) open++;
		return obj("equipment_type", s.get("equip"), "sensor_Id", s.get("sn"), "sensor_Desc", s.get("desc"), "sensor_type", s.get("type"),
				"hight_Limit_Temp", s.get("high"), "low_Limit_Temp", s.get("low"), "current_Temp", temp(s, t), "current_Humi", humi(s, t),
				"current_Temp_Time", fmt(t, TS), "alarms", open, "t_Status", status(s, t));
	}

	/** Status from the data (128 断电, 256 免打扰 ...), else 32 超高 / 64 超低 / 0 正常 from the reading. */
	private int status(JSONObject s, long t) {
		double v = temp(s, t);
		if (s.getIntValue("status") != 0) return s.getIntValue("status");
		if (s.containsKey("high") && v > s.getDoubleValue("high")) return 32;
		if (s.containsKey("low") && v < s.getDoubleValue("low")) return 64;
		return 0;
	}

	private JSONObject typeCount(String deptId, String desc, List<JSONObject> alarms) {
		int[] n = new int[3];
		for (JSONObject a : alarms) n["temp".equals(a.get("type")) ? 0 : "outage".equals(a.get("type")) ? 1 : 2]++;
		return obj("deptId", deptId, "deptDesc", desc, "tempAlarmCount", n[0], "outageAlarmCount", n[1], "stopAlarmCount", n[2]);
	}

	/** Alarms of the department's subtree with time in [from, to), newest first. */
	private List<JSONObject> alarms(String deptId, long from, long to) {
		List<JSONObject> r = new ArrayList<JSONObject>();
		for (JSONObject s : sensors(deptId))
			for (JSONObject a : list("alarms"))
				if (a.getString("sn").equals(s.getString("sn")) && alarmTime(a) >= from && alarmTime(a) < to) r.add(a);
		r.sort((a, b) -> Integer.compare(a.getIntValue("minutesAgo"), b.getIntValue("minutesAgo")));
		return r;
	}

	/** Not handled yet: no deal description. */
	private static boolean open(JSONObject a) {
		return a.getString("dealDesc") == null || a.getString("dealDesc").trim().isEmpty();
	}

	private long alarmTime(JSONObject a) {
		return t0 - a.getIntValue("minutesAgo") * MIN;
	}

	private String range(JSONObject s) {
		return (s.containsKey("low") ? s.getDouble("low") + "~" : "<=") + s.getDouble("high") + "℃";
	}

	/** Sensors of the department and all departments under it. */
	private List<JSONObject> sensors(String deptId) {
		List<JSONObject> r = new ArrayList<JSONObject>();
		for (String id : subtree(deptId))
			for (JSONObject s : list("sensors")) if (s.getString("dept").equals(id)) r.add(s);
		return r;
	}

	private List<String> subtree(String deptId) {
		List<String> r = new ArrayList<String>();
		if (find("depts", "id", deptId) == null) return r;
		r.add(deptId);
		for (JSONObject d : list("depts")) if (deptId.equals(d.getString("parent"))) r.addAll(subtree(d.getString("id")));
		return r;
	}

	private int level(JSONObject d) {
		return d.getString("parent") == null ? 0 : 1 + level(find("depts", "id", d.getString("parent")));
	}

	private JSONObject sensor(String sn) {
		JSONObject s = find("sensors", "sn", sn);
		if (s == null) throw new RuntimeException("设备不存在:" + sn);
		return s;
	}

	private double temp(JSONObject s, long t) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(t);
		// plus a weekday shift (-0.6 on Sunday .. +0.6 on Saturday) so that days differ
		return round(s.getDoubleValue("base") + s.getDoubleValue("amp") * Math.sin(2 * Math.PI * minuteOfDay(t) / 1440) + 0.2 * (c.get(Calendar.DAY_OF_WEEK) - 4));
	}

	private double humi(JSONObject s, long t) {
		return s.containsKey("humi") ? round(s.getDoubleValue("humi") + 5 * Math.cos(2 * Math.PI * minuteOfDay(t) / 1440)) : 0.0;
	}

	private static int minuteOfDay(long t) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(t);
		return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
	}

	private static double round(double v) {
		return Math.round(v * 10) / 10.0;
	}

	/** Latest reading: now on the 10-minute grid. */
	private static long last() {
		return System.currentTimeMillis() / STEP * STEP;
	}

	/** Earliest reading: 60 days before the start day. */
	private long first() {
		return dayStart(t0) - 60 * DAY;
	}

	/** First grid time at or after t. */
	private static long grid(long t) {
		return (t + STEP - 1) / STEP * STEP;
	}

	private static long dayStart(long t) {
		return parse(fmt(t, "yyyy-MM-dd"));
	}

	private static String fmt(long t, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(t));
	}

	/** Parses "yyyy-MM-dd", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd HH:mm:ss". */
	private static long parse(String v) {
		try {
			return new SimpleDateFormat(TS.substring(0, v.trim().length())).parse(v.trim()).getTime();
		} catch (ParseException | RuntimeException e) {
			throw new RuntimeException("时间格式错误:" + v);
		}
	}

	private static int num(Map<String, String> p, String key, int def) {
		return p.get(key) == null ? def : Integer.parseInt(p.get(key));
	}

	private List<JSONObject> list(String key) {
		List<JSONObject> r = new ArrayList<JSONObject>();
		for (Object o : data.getJSONArray(key)) r.add((JSONObject) o);
		return r;
	}

	private JSONObject find(String key, String field, String value) {
		for (JSONObject o : list(key)) if (value != null && value.equals(o.getString(field))) return o;
		return null;
	}

	private static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.put((String) kv[i], kv[i + 1]);
		return o;
	}
}
