// Stands in for the app's server: the assistant's restaurant rules. A food request (a food word, a
// cuisine, a price cap or a chosen area) is answered with the nearest restaurants (9), or one
// restaurant's article (10) when it asks for a recommendation; where a choice is missing it asks
// with a prompt: the taste panel (7) or the area panel (8, also when it can't tell where the user
// is). A chosen restaurant (dinner_book_send_text) gets the booking form (15), whose text books the
// table (RestaurantHandlers.book).
package backend;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * answer trims the text and tries its cases in a fixed order. First, a chosen restaurant's name
 * gets the booking form. Next, form text naming a known restaurant goes to
 * RestaurantHandlers.book. Otherwise area, cuisine and price are pulled into a Query, and answer
 * returns false when none is found and no food word appears. An area sent alone, or named with a
 * food word, is stored in user.dining.area; later asks reuse it only when the user's reported
 * location gives no origin. When the text holds several areas or cuisines, the last one in the
 * data's list wins. A recommendation ask falls back to the list card when no matching restaurant
 * has an article. The form escapes % in the restaurant's name inside sendTemplate. Its
 * handleDeliverContent carries "book:" plus the id, which quickInputToCall reads back.
 */
class RestaurantRules implements Rule {

	static final int TYPE_TEXT = 0;
	static final int TYPE_QUICK_SELECT = 7;
	static final int TYPE_OPTION_LIST = 8;
	static final int TYPE_DINNER_LIST = 9;
	static final int TYPE_DINNER_PGC = 10;
	static final int TYPE_DELIVER_FORM = 15;

	/** Restaurants on a list card; the rest are behind its "more" button. */
	static final int CARD_RESTAURANTS = 3;
	/** Today's slots end this long before the time of the form. */
	static final int LEAD_MINUTES = 30;

	/** dinner_book_send_text */
	private static final Pattern CHOSEN = Pattern.compile("^我要预订(.+)$");
	/** The booking form's sendTemplate: the restaurant's name, then the choices. */
	private static final Pattern FORM_TEXT = Pattern.compile("^帮我订(.+?)：");
	private static final Pattern FOOD = Pattern.compile("餐|吃|饭|美食");
	private static final Pattern PRICE = Pattern.compile("(\\d+)元以内");
	private static final Pattern ASK_AREA = Pattern.compile("商圈|换个地方");
	private static final Pattern ASK_TASTE = Pattern.compile("想吃");
	private static final Pattern ASK_ARTICLE = Pattern.compile("推荐");
	static final String ANY_TASTE = "随便吃点";
	static final String ANY_PRICE = "不限价格";

	private final RestaurantHandlers restaurants;

	RestaurantRules(RestaurantHandlers restaurants) {
		this.restaurants = restaurants;
	}

	@Override
	public boolean answer(Backend backend, User user, String text) {
		text = text.trim();
		Matcher m = CHOSEN.matcher(text);
		if (m.matches()) {
			RestaurantHandlers.Restaurant r = restaurants.byName(m.group(1));
			if (r == null) {
				backend.reply(user, TYPE_TEXT, "没有找到“" + m.group(1) + "”这家餐厅，换一家试试？");
			} else {
				backend.reply(user, TYPE_DELIVER_FORM, Json.write(form(r)));
			}
			return true;
		}
		m = FORM_TEXT.matcher(text);
		if (m.find() && restaurants.byName(m.group(1)) != null) {
			restaurants.book(user, restaurants.byName(m.group(1)), text);
			return true;
		}

		RestaurantHandlers.Query query = new RestaurantHandlers.Query();
		for (RestaurantHandlers.Area area : restaurants.areas) {
			if (text.equals(area.name) || text.contains(area.name) && FOOD.matcher(text).find()) {
				query.area = area.name;
			}
		}
		for (String cuisine : restaurants.cuisines) {
			if (text.contains(cuisine)) {
				query.cuisine = cuisine;
			}
		}
		m = PRICE.matcher(text);
		if (m.find()) {
			query.maxPrice = Integer.parseInt(m.group(1));
		}
		if (query.area == null && query.cuisine == null && query.maxPrice == 0 && !FOOD.matcher(text).find()) {
			return false;
		}

		if (ASK_AREA.matcher(text).find()) {
			backend.reply(user, TYPE_OPTION_LIST, Json.write(areaPrompt("想去哪个商圈吃？")));
			return true;
		}
		if (ASK_TASTE.matcher(text).find() && query.cuisine == null && query.maxPrice == 0) {
			backend.reply(user, TYPE_QUICK_SELECT, Json.write(tastePrompt()));
			return true;
		}
		if (query.area != null) {
			user.dining.area = query.area;
		} else if (restaurants.origin(user, query) == null) {
			query.area = user.dining.area;
		}
		double[] origin = restaurants.origin(user, query);
		if (origin == null) {
			backend.reply(user, TYPE_OPTION_LIST, Json.write(areaPrompt("还不知道你在哪儿，选个商圈吧：")));
			return true;
		}
		List<RestaurantHandlers.Restaurant> found = restaurants.find(query, origin);
		if (found.isEmpty()) {
			backend.reply(user, TYPE_TEXT, "没有找到符合条件的餐厅，换个口味或价位试试？");
			return true;
		}
		if (ASK_ARTICLE.matcher(text).find()) {
			for (RestaurantHandlers.Restaurant r : found) {
				if (r.pgc != null) {
					Map<String, Object> card = new LinkedHashMap<>();
					card.put("msg", "给你推荐一家：");
					Map<String, Object> info = entry(r, origin);
					info.put("pgcTitle", r.pgc.get("title"));
					info.put("pgcCid", r.pgc.get("source"));
					info.put("pgcAbstract", r.pgc.get("abstract"));
					info.put("pgcIcon", r.pgc.get("icon"));
					card.put("info", info);
					backend.reply(user, TYPE_DINNER_PGC, Json.write(card));
					return true;
				}
			}
		}
		List<Object> list = new ArrayList<>();
		for (RestaurantHandlers.Restaurant r : found.subList(0, Math.min(CARD_RESTAURANTS, found.size()))) {
			list.add(entry(r, origin));
		}
		Map<String, Object> card = new LinkedHashMap<>();
		card.put("msg", describe(query));
		card.put("list", list);
		if (found.size() > CARD_RESTAURANTS) {
			Map<String, Object> more = new LinkedHashMap<>();
			more.put("text", "查看更多餐厅");
			more.put("cursor", query.cursor(CARD_RESTAURANTS));
			card.put("moreAction", more);
		}
		backend.reply(user, TYPE_DINNER_LIST, Json.write(card));
		return true;
	}

	/** A restaurant as the dinner cards read it. */
	private Map<String, Object> entry(RestaurantHandlers.Restaurant r, double[] origin) {
		Map<String, Object> entry = new LinkedHashMap<>();
		entry.put("name", r.name);
		entry.put("url", r.h5url);
		entry.put("score", r.score);
		entry.put("avgPrice", RestaurantHandlers.price(r));
		entry.put("categories", r.category);
		entry.put("regions", restaurants.regions(r));
		entry.put("distance", RestaurantHandlers.distanceText(origin, r));
		entry.put("recommend", r.recommend);
		entry.put("photo", r.photo);
		return entry;
	}

	private static String describe(RestaurantHandlers.Query query) {
		return (query.area != null ? query.area + "附近" : "你附近") + "的" + (query.cuisine != null ? query.cuisine : "餐厅")
				+ (query.maxPrice > 0 ? "（人均" + query.maxPrice + "元以内）" : "") + "：";
	}

	/** The option list (8): the areas, one group per district. */
	private Map<String, Object> areaPrompt(String msg) {
		Map<String, Map<String, List<String>>> districts = new LinkedHashMap<>();
		for (RestaurantHandlers.Area area : restaurants.areas) {
			Map<String, List<String>> group = districts.computeIfAbsent(area.district, k -> new LinkedHashMap<>());
			group.computeIfAbsent("optionList", k -> new ArrayList<>()).add(area.name);
			group.computeIfAbsent("eventIdList", k -> new ArrayList<>()).add("dinner_area_" + area.name);
		}
		List<Object> list = new ArrayList<>();
		for (Map.Entry<String, Map<String, List<String>>> district : districts.entrySet()) {
			Map<String, Object> group = new LinkedHashMap<>();
			group.put("title", district.getKey());
			group.putAll(district.getValue());
			list.add(group);
		}
		Map<String, Object> prompt = new LinkedHashMap<>();
		prompt.put("msg", msg);
		prompt.put("list", list);
		return prompt;
	}

	/** The quick select (7): a taste row and a price row, both to be chosen. */
	private Map<String, Object> tastePrompt() {
		List<String> tastes = new ArrayList<>(restaurants.cuisines);
		tastes.add(ANY_TASTE);
		List<String> prices = new ArrayList<>();
		for (int price : restaurants.prices) {
			prices.add(price + "元以内");
		}
		prices.add(ANY_PRICE);
		List<Object> rows = new ArrayList<>();
		rows.add(row("口味", tastes));
		rows.add(row("人均", prices));
		Map<String, Object> prompt = new LinkedHashMap<>();
		prompt.put("msg", "想吃点什么？选好口味和价位我来帮你找：");
		prompt.put("quickSelectList", rows);
		return prompt;
	}

	private static Map<String, Object> row(String title, List<String> options) {
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("optionalTitle", title);
		row.put("optionalList", options);
		row.put("mustSelected", true);
		return row;
	}

	/**
	 * The booking form (15): the day with its times (today's only while there is time left), then
	 * the party size. Submitting books through QuickInputToCall with "book:<id>".
	 */
	private Map<String, Object> form(RestaurantHandlers.Restaurant r) {
		LocalTime earliest = LocalTime.now(RestaurantHandlers.ZONE).plusMinutes(LEAD_MINUTES);
		List<String> days = new ArrayList<>();
		List<Object> times = new ArrayList<>();
		for (int d = 0; d < RestaurantHandlers.DAYS.size(); d++) {
			List<String> slots = new ArrayList<>();
			for (String slot : restaurants.slots) {
				if (d > 0 || LocalTime.parse(slot).isAfter(earliest)) {
					slots.add(slot);
				}
			}
			if (!slots.isEmpty()) {
				days.add(RestaurantHandlers.DAYS.get(d));
				times.add(slots);
			}
		}
		Map<String, Object> relative = new LinkedHashMap<>();
		relative.put("title", "时间");
		relative.put("relativeItems", times);
		Map<String, Object> day = new LinkedHashMap<>();
		day.put("title", "日期");
		day.put("selectItems", days);
		day.put("relativeInfo", relative);
		List<String> sizes = new ArrayList<>();
		for (int n = 1; n <= restaurants.people; n++) {
			sizes.add(n + "人");
		}
		Map<String, Object> size = new LinkedHashMap<>();
		size.put("title", "人数");
		size.put("selectItems", sizes);
		List<Object> list = new ArrayList<>();
		list.add(day);
		list.add(size);
		Map<String, Object> form = new LinkedHashMap<>();
		form.put("msg", "好的，预订" + r.name + "，请选择就餐时间和人数：");
		form.put("sendTemplate", "帮我订" + r.name.replace("%", "%%") + "：%s %s，%s");
		form.put("handleType", r.bookBy);
		form.put("handleDeliverContent", RestaurantHandlers.BOOK_PREFIX + r.id);
		form.put("list", list);
		return form;
	}
}
