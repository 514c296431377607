// Stands in for the app's server: the assistant's movie-ticket rules. They read what the movie cards
// and screens send (seats as "N排M座", a cinema with a date and time, a movie name) or a plain ask
// for a film or for paying, and answer with a card built from MovieHandlers' data: the movie list
// (4), a cinema schedule (12), a seat order (13), the pay card (2) or the pay result (3).
package backend;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class MovieRules implements Rule {

	static final int TYPE_TEXT = 0;
	static final int TYPE_PAY = 2;
	static final int TYPE_PAY_RESULT = 3;
	static final int TYPE_MOVIE_LIST = 4;
	static final int TYPE_SCHEDULE = 12;
	static final int TYPE_SEAT_ORDER = 13;

	/** Cinemas on a schedule card; the rest are behind its "more" button. */
	static final int CARD_CINEMAS = 3;
	/** Later times of the same cinema offered on a schedule row. */
	static final int OTHER_TIMES = 3;
	/** Seats locked when a show is chosen. */
	static final int FIRST_SEATS = 2;
	/** The most seats one order holds. */
	static final int MAX_SEATS = 4;

	private static final Pattern SEAT = Pattern.compile("([0-9A-Za-z]+)排([0-9A-Za-z]+)座");
	private static final Pattern DATE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");
	private static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d{2})");
	private static final Pattern MOVIE_ASK = Pattern.compile("电影|影票|看片|买票");
	private static final Pattern PAY_ASK = Pattern.compile("支付|付款");
	private static final Pattern TICKET_ASK = Pattern.compile("取票码|出票");

	private final MovieHandlers movies;

	MovieRules(MovieHandlers movies) {
		this.movies = movies;
	}

	@Override
	public boolean answer(Backend backend, User user, String text) {
		long now = System.currentTimeMillis();
		List<String[]> seats = new ArrayList<>();
		for (Matcher m = SEAT.matcher(text); m.find();) {
			seats.add(new String[] {m.group(1), m.group(2)});
		}
		if (!seats.isEmpty()) {
			changeSeats(backend, user, seats, now);
			return true;
		}
		Map<?, ?> cinema = named(movies.cinemas, text);
		Matcher time = TIME.matcher(text);
		if (cinema != null && time.find()) {
			chooseShow(backend, user, text, cinema, String.format("%02d:%s", Integer.parseInt(time.group(1)), time.group(2)), now);
			return true;
		}
		Map<?, ?> movie = named(movies.movies, text);
		if (movie != null) {
			schedule(backend, user, movie, text, now);
			return true;
		}
		if (PAY_ASK.matcher(text).find() && movies.openOrder(user, now) != null) {
			payCard(backend, user, movies.openOrder(user, now), now);
			return true;
		}
		if (TICKET_ASK.matcher(text).find() && movies.paidOrder(user) != null) {
			payResultCard(backend, user, movies.paidOrder(user));
			return true;
		}
		if (MOVIE_ASK.matcher(text).find()) {
			movieList(backend, user, now);
			return true;
		}
		return false;
	}

	/** The movies on show in the coming days. */
	private void movieList(Backend backend, User user, long now) {
		List<Object> list = new ArrayList<>();
		for (Map<?, ?> movie : movies.movies) {
			if (onShow(user, movie, now)) {
				Map<String, Object> item = new LinkedHashMap<>();
				item.put("url", movie.get("url"));
				item.put("name", movie.get("name"));
				item.put("grade", movie.get("grade"));
				item.put("describe1", movie.get("describe1"));
				item.put("describe2", movie.get("describe2"));
				item.put("poster", movie.get("poster"));
				list.add(item);
			}
		}
		if (list.isEmpty()) {
			backend.reply(user, TYPE_TEXT, "最近几天没有电影上映。");
			return;
		}
		Map<String, Object> card = new LinkedHashMap<>();
		card.put("msg", "最近热映的电影，想看哪一部？");
		card.put("list", list);
		backend.reply(user, TYPE_MOVIE_LIST, Json.write(card));
	}

	/**
	 * The nearest cinemas' next show of the movie on the day the text names (today unless it says
	 * a date, 明天 or 后天; a later day when that one has none left), each with its later times.
	 */
	private void schedule(Backend backend, User user, Map<?, ?> movie, String text, long now) {
		LocalDate day = day(text, now);
		List<List<MovieHandlers.Show>> byCinema = nextShows(user, movie, day, now);
		while (byCinema.isEmpty() && day.isBefore(MovieHandlers.today(now).plusDays(MovieHandlers.DAYS - 1))) {
			day = day.plusDays(1);
			byCinema = nextShows(user, movie, day, now);
		}
		if (byCinema.isEmpty()) {
			backend.reply(user, TYPE_TEXT, "《" + movie.get("name") + "》最近没有场次了，看看别的电影吧。");
			return;
		}
		user.lastMovieId = MovieHandlers.num(movie.get("id"));
		List<Object> rows = new ArrayList<>();
		for (List<MovieHandlers.Show> shows : byCinema.subList(0, Math.min(CARD_CINEMAS, byCinema.size()))) {
			MovieHandlers.Show show = shows.get(0);
			List<Object> others = new ArrayList<>();
			for (MovieHandlers.Show later : shows.subList(1, Math.min(OTHER_TIMES + 1, shows.size()))) {
				others.add(later.time);
			}
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("cinemaId", show.cinemaId());
			row.put("cinema", show.cinemaName());
			row.put("playDate", show.date);
			row.put("playTime", show.time);
			row.put("hall", show.hall);
			row.put("price", MovieHandlers.money(show.cents()));
			row.put("movieType", show.type());
			row.put("movieFeatures", show.cinema.get("features"));
			row.put("regionName", movies.regionName(show.cinema));
			row.put("otherPlayTime", others);
			row.put("movieId", show.movieId());
			row.put("seatArray", movies.seatArray(show, user, null, now));
			rows.add(row);
		}
		Map<String, Object> card = new LinkedHashMap<>();
		card.put("msg", "《" + movie.get("name") + "》" + byCinema.get(0).get(0).date + "离你最近的场次：");
		card.put("movieId", movie.get("id"));
		card.put("scheduleList", rows);
		if (byCinema.size() > CARD_CINEMAS) {
			Map<String, Object> more = new LinkedHashMap<>();
			more.put("text", "查看全部" + byCinema.size() + "家影院");
			more.put("cursor", "0");
			more.put("playDate", byCinema.get(0).get(0).date);
			card.put("moreAction", more);
		}
		backend.reply(user, TYPE_SCHEDULE, Json.write(card));
	}

	private boolean onShow(User user, Map<?, ?> movie, long now) {
		for (int d = 0; d < MovieHandlers.DAYS; d++) {
			if (!nextShows(user, movie, MovieHandlers.today(now).plusDays(d), now).isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/** Per cinema, nearest first, the movie's shows still to come that day. */
	private List<List<MovieHandlers.Show>> nextShows(User user, Map<?, ?> movie, LocalDate day, long now) {
		List<List<MovieHandlers.Show>> found = new ArrayList<>();
		for (Map<?, ?> cinema : movies.nearest(user)) {
			List<MovieHandlers.Show> shows = movies.shows(day.toString(), cinema, MovieHandlers.num(movie.get("id")), now);
			if (!shows.isEmpty()) {
				found.add(shows);
			}
		}
		return found;
	}

	/**
	 * The show the text names by cinema, date (today unless named) and time: the named hall's, else
	 * the one of the movie last asked about, else the first. It gets the best seats locked.
	 */
	private void chooseShow(Backend backend, User user, String text, Map<?, ?> cinema, String time, long now) {
		MovieHandlers.Show chosen = null;
		for (MovieHandlers.Show show : movies.shows(day(text, now).toString(), now)) {
			if (show.cinema != cinema || !show.time.equals(time)) {
				continue;
			}
			if (chosen == null || text.contains(show.hall) || !text.contains(chosen.hall) && show.movieId() == user.lastMovieId) {
				chosen = show;
			}
		}
		if (chosen == null) {
			backend.reply(user, TYPE_TEXT, cinema.get("name") + "这个时间没有场次，换个时间试试吧。");
			return;
		}
		if (chosen.past(now)) {
			backend.reply(user, TYPE_TEXT, "这个场次已经开始了，换个场次吧。");
			return;
		}
		List<String[]> seats = movies.bestSeats(chosen, user, FIRST_SEATS, now);
		if (seats == null) {
			backend.reply(user, TYPE_TEXT, "这个场次已经没有相邻的空座了，换个场次吧。");
			return;
		}
		seatOrder(backend, user, movies.lock(user, chosen, seats, now), now);
	}

	/** Moves the open order to the seats named (at most 4). */
	private void changeSeats(Backend backend, User user, List<String[]> seats, long now) {
		MovieHandlers.Order order = movies.openOrder(user, now);
		if (order == null) {
			backend.reply(user, TYPE_TEXT, "你还没有锁定座位的订单，先选一个场次吧。");
			return;
		}
		if (seats.size() > MAX_SEATS) {
			backend.reply(user, TYPE_TEXT, "一次最多只能选择4个座位。");
			return;
		}
		String refused = movies.relock(user, order, seats, now);
		if (refused != null) {
			backend.reply(user, TYPE_TEXT, refused);
			return;
		}
		seatOrder(backend, user, order, now);
	}

	private void seatOrder(Backend backend, User user, MovieHandlers.Order order, long now) {
		MovieHandlers.Show show = order.show;
		List<Object> selected = new ArrayList<>();
		for (String[] seat : order.seats) {
			selected.add(List.of(seat[0], seat[1]));
		}
		Map<String, Object> card = new LinkedHashMap<>();
		card.put("msg", "已为你锁定" + show.date + " " + show.time + "《" + show.movieName() + "》的" + order.seats.size() + "个座位，请在"
				+ (order.expirySeconds(now) + 59) / 60 + "分钟内支付。");
		card.put("cinemaId", show.cinemaId());
		card.put("cinema", show.cinemaName());
		card.put("playDate", show.date);
		card.put("playTime", show.time);
		card.put("hall", show.hall);
		card.put("movieId", show.movieId());
		card.put("providerIcon", "");
		card.put("providerInfo", "影票通");
		card.put("seatArray", movies.seatArray(show, user, order, now));
		card.put("selectSeats", selected);
		card.put("payInfo", payInfo(order, now));
		backend.reply(user, TYPE_SEAT_ORDER, Json.write(card));
	}

	private void payCard(Backend backend, User user, MovieHandlers.Order order, long now) {
		Map<String, Object> card = payInfo(order, now);
		card.put("orderMsg", "《" + order.show.movieName() + "》" + order.describe());
		backend.reply(user, TYPE_PAY, Json.write(card));
	}

	private void payResultCard(Backend backend, User user, MovieHandlers.Order order) {
		Map<String, Object> card = new LinkedHashMap<>();
		card.put("orderId", order.id);
		card.put("payCode", order.payCode);
		card.put("payPrice", order.cents());
		card.put("payResult", 1);
		backend.reply(user, TYPE_PAY_RESULT, Json.write(card));
	}

	/** orderExpiryTime counts from the card's time: the seconds left of the lock. */
	private static Map<String, Object> payInfo(MovieHandlers.Order order, long now) {
		Map<String, Object> pay = new LinkedHashMap<>();
		pay.put("orderId", order.id);
		pay.put("orderExpiryTime", order.expirySeconds(now));
		pay.put("payPrice", order.cents());
		pay.put("payType", 1);
		pay.put("payCode", order.payCode);
		return pay;
	}

	private static LocalDate day(String text, long now) {
		Matcher date = DATE.matcher(text);
		LocalDate today = MovieHandlers.today(now);
		if (date.find()) {
			try {
				return LocalDate.parse(date.group());
			} catch (DateTimeParseException ex) {
				return today;
			}
		}
		return text.contains("后天") ? today.plusDays(2) : text.contains("明天") ? today.plusDays(1) : today;
	}

	/** The item whose name the text holds (the longest such name), or null. */
	private static Map<?, ?> named(List<Map<?, ?>> items, String text) {
		Map<?, ?> found = null;
		for (Map<?, ?> item : items) {
			String name = (String) item.get("name");
			if (text.contains(name) && (found == null || name.length() > ((String) found.get("name")).length())) {
				found = item;
			}
		}
		return found;
	}
}
