// Stands in for the app's server: the restaurants, read from restaurants.json. GetRestaurantList pages
// through the restaurants a cursor names (filters and first row), nearest first to the cursor's area
// or else to the user's last reported location; QuickInputToCall books the table the booking form
// names and queues the confirmation card (11). RestaurantRules is the assistant's side of it.
package backend;

import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetRestaurantListRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetRestaurantListResponse;
import com.tencent.mostlife.commonbase.protocol.mostlife.IconInfo;
import com.tencent.mostlife.commonbase.protocol.mostlife.LocationInfo;
import com.tencent.mostlife.commonbase.protocol.mostlife.ProtocolCommand;
import com.tencent.mostlife.commonbase.protocol.mostlife.QuickInputToCallRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.QuickInputToCallResponse;
import com.tencent.mostlife.commonbase.protocol.mostlife.RestaurantListItem;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class RestaurantHandlers {

	static final int TYPE_TEXT = 0;
	static final int TYPE_COMMON_RESULT = 11;

	/** GetRestaurantList: the cursor can't be read. */
	static final int RET_BAD_CURSOR = 1;
	/** GetRestaurantList: neither the cursor nor the user says where to look from. */
	static final int RET_NO_LOCATION = 2;
	/** QuickInputToCall: the form names no known restaurant. */
	static final int RET_FORM_EXPIRED = 1;
	/** QuickInputToCall: the text lacks the day, time or party size. */
	static final int RET_BAD_CHOICE = 2;
	/** QuickInputToCall: the chosen time has passed. */
	static final int RET_TIME_PASSED = 3;

	/** GetRestaurantList page size. */
	static final int PAGE = 5;
	/** The same booking text again within this time is the same submission (the form may send it twice). */
	static final long SAME_SUBMISSION_MS = 60 * 1000L;
	static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
	/** The days a table can be booked for, from today. */
	static final List<String> DAYS = Arrays.asList("今天", "明天", "后天");
	/** What the booking form sends after the restaurant's name: day, time and party size. */
	static final Pattern BOOKING = Pattern.compile("(今天|明天|后天) (\\d{1,2}):(\\d{2})，(\\d+)人");
	static final String BOOK_PREFIX = "book:";

	static class Restaurant {
		String id;
		String name;
		String category;
		String dishes;
		int avgPrice;
		String area;
		double lat;
		double lng;
		String address;
		String phone;
		String score;
		String recommend;
		String photo;
		String h5url;
		List<?> icons;
		/** The booking form's handleType: 0 = the text also goes to the chat, 1 = it stays on the phone. */
		int bookBy;
		/** {title, source, abstract, icon}, or null for none. */
		Map<?, ?> pgc;
	}

	static class Area {
		String name;
		String district;
		double lat;
		double lng;
	}

	static class Booking {
		String id;
		Restaurant restaurant;
		LocalDateTime at;
		int people;
		String text;
		long madeAt;
	}

	/** One user's restaurant state (User.dining). */
	static class Dining {
		/** The area last chosen from the area prompt, null = none. */
		String area;
		final List<Booking> bookings = new ArrayList<>();
		/** The last booking text handled, when, and its ret. */
		String lastText;
		long lastAt;
		int lastRet;
	}

	/** What a list shows: the filters and its first row. A cursor is its text form. */
	static class Query {
		int from;
		String cuisine;
		int maxPrice;
		String area;

		String cursor(int from) {
			StringBuilder out = new StringBuilder("from=").append(from);
			if (cuisine != null) {
				out.append("&cuisine=").append(cuisine);
			}
			if (maxPrice > 0) {
				out.append("&price=").append(maxPrice);
			}
			if (area != null) {
				out.append("&area=").append(area);
			}
			return out.toString();
		}

		/** Throws IllegalArgumentException for a cursor this server did not write. */
		static Query parse(String cursor) {
			Query query = new Query();
			for (String part : cursor.split("&")) {
				String[] kv = part.split("=", 2);
				if (kv.length != 2) {
					throw new IllegalArgumentException(cursor);
				}
				switch (kv[0]) {
				case "from":
					query.from = Integer.parseInt(kv[1]);
					break;
				case "cuisine":
					query.cuisine = kv[1];
					break;
				case "price":
					query.maxPrice = Integer.parseInt(kv[1]);
					break;
				case "area":
					query.area = kv[1];
					break;
				default:
					throw new IllegalArgumentException(cursor);
				}
			}
			if (query.from < 0) {
				throw new IllegalArgumentException(cursor);
			}
			return query;
		}
	}

	private final Backend backend;
	final List<Restaurant> restaurants = new ArrayList<>();
	final List<Area> areas = new ArrayList<>();
	final List<String> cuisines = new ArrayList<>();
	final List<Integer> prices = new ArrayList<>();
	final List<String> slots = new ArrayList<>();
	final int people;

	RestaurantHandlers(Backend backend) {
		this.backend = backend;
		Map<?, ?> data = (Map<?, ?>) Json.load("restaurants.json");
		for (Object o : (List<?>) data.get("restaurants")) {
			Map<?, ?> map = (Map<?, ?>) o;
			Restaurant r = new Restaurant();
			r.id = (String) map.get("id");
			r.name = (String) map.get("name");
			r.category = (String) map.get("category");
			r.dishes = (String) map.get("dishes");
			r.avgPrice = ((Number) map.get("avgPrice")).intValue();
			r.area = (String) map.get("area");
			r.lat = ((Number) map.get("lat")).doubleValue();
			r.lng = ((Number) map.get("lng")).doubleValue();
			r.address = (String) map.get("address");
			r.phone = (String) map.get("phone");
			r.score = (String) map.get("score");
			r.recommend = (String) map.get("recommend");
			r.photo = (String) map.get("photo");
			r.h5url = (String) map.get("h5url");
			r.icons = (List<?>) map.get("icons");
			r.bookBy = ((Number) map.get("bookBy")).intValue();
			r.pgc = (Map<?, ?>) map.get("pgc");
			restaurants.add(r);
		}
		for (Object o : (List<?>) data.get("areas")) {
			Map<?, ?> map = (Map<?, ?>) o;
			Area area = new Area();
			area.name = (String) map.get("name");
			area.district = (String) map.get("district");
			area.lat = ((Number) map.get("lat")).doubleValue();
			area.lng = ((Number) map.get("lng")).doubleValue();
			areas.add(area);
		}
		for (Object o : (List<?>) data.get("cuisines")) {
			cuisines.add((String) o);
		}
		for (Object o : (List<?>) data.get("prices")) {
			prices.add(((Number) o).intValue());
		}
		for (Object o : (List<?>) data.get("slots")) {
			slots.add((String) o);
		}
		people = ((Number) data.get("people")).intValue();
		backend.on(ProtocolCommand.GET_RESTAURANT_LIST, this::restaurantList);
		backend.on(ProtocolCommand.QUICK_INPUT_TO_CALL, this::quickInputToCall);
		backend.addRule(new RestaurantRules(this));
	}

	private JceStruct restaurantList(Call call) {
		User user = call.user();
		Query query;
		try {
			query = Query.parse(call.read(new GetRestaurantListRequest()).cursor);
		} catch (IllegalArgumentException ex) {
			return new GetRestaurantListResponse(RET_BAD_CURSOR, "这个列表已经失效了，请重新问问小助手", 0, new ArrayList<>(), "", 0);
		}
		double[] origin = origin(user, query);
		if (origin == null) {
			return new GetRestaurantListResponse(RET_NO_LOCATION, "还不知道你在哪儿，请打开定位后重试", 0, new ArrayList<>(), query.cursor(query.from), 0);
		}
		List<Restaurant> found = find(query, origin);
		int to = Math.min(found.size(), query.from + PAGE);
		ArrayList<RestaurantListItem> items = new ArrayList<>();
		for (int i = query.from; i < to; i++) {
			Restaurant r = found.get(i);
			ArrayList<IconInfo> icons = new ArrayList<>();
			for (Object icon : r.icons) {
				icons.add(new IconInfo((String) ((Map<?, ?>) icon).get("url"), (String) ((Map<?, ?>) icon).get("name")));
			}
			items.add(new RestaurantListItem(r.name, r.dishes, price(r), regions(r), distanceText(origin, r), r.photo, r.h5url, icons));
		}
		return new GetRestaurantListResponse(0, "", found.size(), items, query.cursor(Math.max(to, query.from)), to < found.size() ? 1 : 0);
	}

	/** Books the table the form names; the user gets the confirmation card, or a text saying what is wrong. */
	private JceStruct quickInputToCall(Call call) {
		User user = call.user();
		QuickInputToCallRequest request = call.read(new QuickInputToCallRequest());
		Restaurant r = request.callContent.startsWith(BOOK_PREFIX) ? byId(request.callContent.substring(BOOK_PREFIX.length())) : null;
		if (r == null) {
			backend.reply(user, TYPE_TEXT, "这张预订单已经失效了，请重新选一家餐厅。");
			return new QuickInputToCallResponse(RET_FORM_EXPIRED, "预订单已失效");
		}
		int ret = book(user, r, request.sendContent);
		return new QuickInputToCallResponse(ret, ret == 0 ? "" : "预订失败");
	}

	/**
	 * Books a table at the restaurant from the booking form's text (day, time, party size) and
	 * queues the confirmation card; a text tells the user when the text lacks a choice or the time
	 * has passed. The same text again within a minute is the same submission and answers nothing.
	 */
	int book(User user, Restaurant r, String text) {
		Dining dining = user.dining;
		long now = System.currentTimeMillis();
		if (text.equals(dining.lastText) && now - dining.lastAt < SAME_SUBMISSION_MS) {
			return dining.lastRet;
		}
		dining.lastText = text;
		dining.lastAt = now;
		Matcher m = BOOKING.matcher(text);
		if (!m.find()) {
			backend.reply(user, TYPE_TEXT, "请选好日期、时间和人数再提交。");
			return dining.lastRet = RET_BAD_CHOICE;
		}
		LocalDateTime today = LocalDateTime.now(ZONE);
		LocalDateTime at = today.toLocalDate().plusDays(DAYS.indexOf(m.group(1)))
				.atTime(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
		if (at.isBefore(today)) {
			backend.reply(user, TYPE_TEXT, m.group(1) + m.group(2) + ":" + m.group(3) + "已经过了，请换个时间再订。");
			return dining.lastRet = RET_TIME_PASSED;
		}
		Booking booking = new Booking();
		booking.id = "D" + user.uid + "-" + (dining.bookings.size() + 1);
		booking.restaurant = r;
		booking.at = at;
		booking.people = Integer.parseInt(m.group(4));
		booking.text = text;
		booking.madeAt = now;
		dining.bookings.add(booking);

		List<Object> related = new ArrayList<>();
		related.add(info("地址：" + r.address));
		related.add(info("电话：" + r.phone));
		related.add(info("预订号：" + booking.id));
		Map<String, Object> card = new LinkedHashMap<>();
		card.put("msg", "预订成功");
		card.put("title", "已为你预订" + r.name);
		card.put("url", r.h5url);
		card.put("coreInfo", String.format("%s（%d月%d日）%s:%s，%d人", m.group(1), at.getMonthValue(), at.getDayOfMonth(),
				m.group(2), m.group(3), booking.people));
		card.put("relatedInfo", related);
		backend.reply(user, TYPE_COMMON_RESULT, Json.write(card));
		return dining.lastRet = 0;
	}

	private static Map<String, Object> info(String text) {
		Map<String, Object> info = new LinkedHashMap<>();
		info.put("icon", "");
		info.put("info", text);
		return info;
	}

	/** Where the list is measured from: the query's area, else the user's last reported place; null for neither. */
	double[] origin(User user, Query query) {
		if (query.area != null) {
			Area area = area(query.area);
			return area == null ? null : new double[] {area.lat, area.lng};
		}
		LocationInfo at = user.info.currentAddr;
		if (at == null || at.latitude == 0 && at.longitude == 0) {
			return null;
		}
		return new double[] {at.latitude, at.longitude};
	}

	/** The restaurants the query's filters let through, nearest to the origin first. */
	List<Restaurant> find(Query query, double[] origin) {
		List<Restaurant> found = new ArrayList<>();
		for (Restaurant r : restaurants) {
			if ((query.cuisine == null || query.cuisine.equals(r.category)) && (query.maxPrice <= 0 || r.avgPrice <= query.maxPrice)) {
				found.add(r);
			}
		}
		found.sort(Comparator.comparingDouble(r -> distanceKm(origin, r)));
		return found;
	}

	Restaurant byId(String id) {
		for (Restaurant r : restaurants) {
			if (r.id.equals(id)) {
				return r;
			}
		}
		return null;
	}

	Restaurant byName(String name) {
		for (Restaurant r : restaurants) {
			if (r.name.equals(name)) {
				return r;
			}
		}
		return null;
	}

	Area area(String name) {
		for (Area area : areas) {
			if (area.name.equals(name)) {
				return area;
			}
		}
		return null;
	}

	static String price(Restaurant r) {
		return "人均￥" + r.avgPrice;
	}

	String regions(Restaurant r) {
		Area area = area(r.area);
		return area == null ? r.area : area.district + " " + r.area;
	}

	/** Haversine distance in km. */
	static double distanceKm(double[] origin, Restaurant r) {
		double lat1 = Math.toRadians(origin[0]);
		double lat2 = Math.toRadians(r.lat);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(r.lng - origin[1]);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}

	static String distanceText(double[] origin, Restaurant r) {
		double km = distanceKm(origin, r);
		return km < 1 ? Math.round(km * 100) * 10 + "m" : String.format("%.1fkm", km);
	}
}
