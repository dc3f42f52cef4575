package cn.welravia.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the server's city endpoints (see StubServer): menus per city with their version,
 * ads, commonly-used apps, the widget platform with its plain-text data sources and tap reports,
 * and menu and ad images. Works on stubs/data/stub/city.json.
 */
public final class CityStub {
	private static final String BASE = "/icity/service/";
	private static final Map<String, Integer> REPORTS = new ConcurrentHashMap<String, Integer>();
	private static JsonObject sData;

	private CityStub() {
	}

	static void register() {
		sData = StubServer.load("city.json", JsonObject.class);
		StubServer.route(BASE + "menu/levelonemenu/query", r -> menus(r, true));
		StubServer.route(BASE + "menu/menuquery/query", r -> menus(r, false));
		StubServer.route(BASE + "advertisement/query", CityStub::advertisements);
		StubServer.route(BASE + "commonuse/query", CityStub::commonUse);
		StubServer.route(BASE + "widget/query", CityStub::widgets);
		StubServer.route(BASE + "widget/plaintext", CityStub::plainText);
		StubServer.route(BASE + "widget/report", CityStub::report);
		StubServer.route(BASE + "image", CityStub::image);
	}

	/** How many taps on the menu's widget were reported. */
	public static int reportCount(String menuId) {
		return REPORTS.getOrDefault(menuId, 0);
	}

	private static JsonObject city(StubServer.Request r) {
		JsonElement city = sData.getAsJsonObject("cities").get(String.valueOf(r.get("city_code")));
		return city == null ? null : city.getAsJsonObject();
	}

	/** The city's first-level or lower menus; none when the asked version is the current one. */
	private static Object menus(StubServer.Request r, boolean firstLevel) {
		JsonObject city = city(r);
		if (city == null) {
			return StubServer.reply(false, "城市未开通");
		}
		String version = city.get("menuVer").getAsString();
		Map<String, Object> reply = StubServer.reply(true, "");
		reply.put("menuVer", version);
		if (!version.equals(r.get("menu_ver"))) {
			List<JsonElement> menus = new ArrayList<JsonElement>();
			for (JsonElement menu : city.getAsJsonArray("menus")) {
				if ("0".equals(menu.getAsJsonObject().get("fatherId").getAsString()) == firstLevel) {
					menus.add(menu);
				}
			}
			reply.put("menus", menus);
		}
		return reply;
	}

	private static Object advertisements(StubServer.Request r) {
		JsonObject city = city(r);
		if (city == null) {
			return StubServer.reply(false, "城市未开通");
		}
		Map<String, Object> reply = StubServer.reply(true, "");
		reply.put("advs", city.get("advs"));
		return reply;
	}

	/** The city's commonly-used apps, its menus named by id in the data. */
	private static Object commonUse(StubServer.Request r) {
		JsonObject city = city(r);
		if (city == null) {
			return StubServer.reply(false, "城市未开通");
		}
		Map<String, JsonElement> byId = new HashMap<String, JsonElement>();
		for (JsonElement menu : city.getAsJsonArray("menus")) {
			byId.put(menu.getAsJsonObject().get("menuId").getAsString(), menu);
		}
		JsonObject common = city.getAsJsonObject("common");
		List<JsonElement> apps = new ArrayList<JsonElement>();
		for (JsonElement id : common.getAsJsonArray("commonApp")) {
			apps.add(byId.get(id.getAsString()));
		}
		Map<String, Object> reply = StubServer.reply(true, "");
		reply.put("commonApp", apps);
		reply.put("characteristicChannel", byId.get(common.get("characteristicChannel").getAsString()));
		reply.put("myApp", byId.get(common.get("myApp").getAsString()));
		return reply;
	}

	private static List<JsonElement> widgetsOf(String menuId, String widgetType) {
		List<JsonElement> found = new ArrayList<JsonElement>();
		for (JsonElement widget : sData.getAsJsonArray("widgets")) {
			JsonObject w = widget.getAsJsonObject();
			if (w.get("menuId").getAsString().equals(menuId) && w.get("widgetType").getAsString().equals(widgetType)) {
				found.add(widget);
			}
		}
		return found;
	}

	private static Object widgets(StubServer.Request r) {
		Map<String, Object> reply = StubServer.reply(true, "");
		reply.put("data", widgetsOf(r.get("menu_id"), r.get("widget_type")));
		return reply;
	}

	private static Object plainText(StubServer.Request r) {
		JsonElement rows = sData.getAsJsonObject("plaintext").get(String.valueOf(r.get("source")));
		if (rows == null) {
			return StubServer.reply(false, "无此数据源");
		}
		Map<String, Object> reply = StubServer.reply(true, "");
		reply.put("data", rows);
		return reply;
	}

	/** Counts a tap on a menu's widget; a menu without such a widget is refused. */
	private static Object report(StubServer.Request r) {
		String menuId = r.get("menu_id");
		if (widgetsOf(menuId, r.get("widget_type")).isEmpty()) {
			return StubServer.reply(false, "无此组件");
		}
		Map<String, Object> reply = StubServer.reply(true, "");
		reply.put("count", REPORTS.merge(menuId, 1, Integer::sum));
		return reply;
	}

	/** A PNG of the image's colour; an unknown image is not found. */
	private static Object image(StubServer.Request r) throws IOException {
		JsonElement colour = sData.getAsJsonObject("images").get(String.valueOf(r.get("name")));
		if (colour == null) {
			return null;
		}
		System.setProperty("java.awt.headless", "true");
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = Integer.parseInt(colour.getAsString(), 16);
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 48; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
