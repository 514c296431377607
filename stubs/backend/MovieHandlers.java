// Stands in for the app's server: the movie-ticket commands (GetCinemaList, GetMovieSchedule,
// GetScheduleSeatDetail, Order, Pay, QueryPayment) over the data in movies.json, cinemas.json and
// shows.json, and the page that stands in for the billing service (GET /pay/<token>: pays the
// order). Shows are made for the coming days from each hall's daily slots. A seat is taken while an
// order holds it: locked until the order's lock runs out, sold once the order is paid. The
// assistant's movie rules (MovieRules) build their cards from the same data.
package backend;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;
import com.tencent.mostlife.commonbase.protocol.mostlife.CinemaListItem;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetCinemaListRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetCinemaListResponse;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetMovieScheduleRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetMovieScheduleResponse;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetScheduleSeatDetailRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetScheduleSeatDetailResponse;
import com.tencent.mostlife.commonbase.protocol.mostlife.LocationInfo;
import com.tencent.mostlife.commonbase.protocol.mostlife.MovieOrderInfo;
import com.tencent.mostlife.commonbase.protocol.mostlife.MovieScheduleNode;
import com.tencent.mostlife.commonbase.protocol.mostlife.OrderAbstract;
import com.tencent.mostlife.commonbase.protocol.mostlife.OrderQueryInfo;
import com.tencent.mostlife.commonbase.protocol.mostlife.OrderRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.OrderResponse;
import com.tencent.mostlife.commonbase.protocol.mostlife.PayRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.PayResponse;
import com.tencent.mostlife.commonbase.protocol.mostlife.ProtocolCommand;
import com.tencent.mostlife.commonbase.protocol.mostlife.PushInfo;
import com.tencent.mostlife.commonbase.protocol.mostlife.QueryPaymentRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.QueryPaymentResponse;
import com.tencent.mostlife.commonbase.protocol.mostlife.RegionItem;
import com.tencent.mostlife.commonbase.protocol.mostlife.Seat;
import com.tencent.mostlife.commonbase.protocol.mostlife.SeatRowInfo;

import java.io.IOException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MovieHandlers {

	/** GetMovieSchedule: the date or every chosen show is past. */
	static final int RET_PAST_SHOW = 1001;
	/** GetMovieSchedule, GetScheduleSeatDetail: no such cinema or show. */
	static final int RET_NO_SHOW = 1;
	/** Order, Pay, QueryPayment: the caller has no order with this id. */
	static final int RET_NO_ORDER = 1;
	/** Pay: the order can't be paid any more (paid already, cancelled, or its lock ran out). */
	static final int RET_PAY_ERROR = 2;
	/** Pay: the pay code isn't the order's current one (the seats were changed since). */
	static final int RET_BAD_PAY_CODE = 3;
	/** QueryPayment: not paid. */
	static final int RET_NOT_PAID = 1;

	/** Order: the category of a movie order (MovieOrderInfo). */
	static final int CATEGORY_MOVIE = 5;
	static final int STATUS_UNPAID = 0;
	static final int STATUS_TIMEOUT = 1;
	static final int STATUS_PAID = 2;
	static final int STATUS_CANCELLED = 7;

	/** Seat types as the client reads them. */
	static final int SEAT_NONE = 0;
	static final int SEAT_SOLD = 1;
	static final int SEAT_MINE = 2;
	static final int SEAT_FREE = 4;

	static final String PAY_PATH = "/pay/";
	/** The cinemas' time zone: dates and times of shows are local there. */
	static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
	/** Shows are sold for today and the days after, this many in all. */
	static final int DAYS = 3;
	/** GetCinemaList page size. */
	static final int PAGE = 5;
	/** How long an order holds its seats unpaid; the setting mostlife.seatLockSeconds changes it. */
	static final long LOCK_SECONDS = 15 * 60;

	/** One showing of a movie in a hall, made from a daily slot. */
	static class Show {
		final Map<?, ?> cinema;
		final Map<?, ?> movie;
		final Map<?, ?> slot;
		final String hall;
		final String date;
		final String time;
		/** epoch ms */
		final long start;

		Show(Map<?, ?> cinema, Map<?, ?> movie, Map<?, ?> slot, String date, String time) {
			this.cinema = cinema;
			this.movie = movie;
			this.slot = slot;
			this.hall = (String) slot.get("hall");
			this.date = date;
			this.time = time;
			this.start = LocalDate.parse(date).atTime(LocalTime.parse(time)).atZone(ZONE).toInstant().toEpochMilli();
		}

		long cinemaId() {
			return num(cinema.get("id"));
		}

		long movieId() {
			return num(movie.get("id"));
		}

		String cinemaName() {
			return (String) cinema.get("name");
		}

		String movieName() {
			return (String) movie.get("name");
		}

		int cents() {
			return (int) num(slot.get("cents"));
		}

		String type() {
			return (String) slot.get("type");
		}

		boolean past(long now) {
			return start <= now;
		}

		boolean same(Show other) {
			return cinemaId() == other.cinemaId() && date.equals(other.date) && time.equals(other.time) && hall.equals(other.hall);
		}
	}

	/** A seat order: its seats are held while it is unpaid and its lock runs, and for good once paid. */
	static class Order {
		final String id;
		final String uid;
		final String phone;
		final Show show;
		final long createdAt;
		/** [rowLabel, columnLabel] */
		List<String[]> seats;
		String payCode;
		long lockUntil;
		int status = STATUS_UNPAID;
		long payTime;
		String ticketCode = "";
		/** the token that paid it */
		String payToken = "";

		Order(String id, User user, Show show, List<String[]> seats, String payCode, long now) {
			this.id = id;
			this.uid = user.uid;
			this.phone = user.info.phone;
			this.show = show;
			this.seats = seats;
			this.payCode = payCode;
			this.createdAt = now;
			this.lockUntil = now + Long.getLong("mostlife.seatLockSeconds", LOCK_SECONDS) * 1000;
		}

		int status(long now) {
			return status == STATUS_UNPAID && now >= lockUntil ? STATUS_TIMEOUT : status;
		}

		boolean holdsSeats(long now) {
			return status == STATUS_PAID || status(now) == STATUS_UNPAID;
		}

		int cents() {
			return show.cents() * seats.size();
		}

		/** Seconds left of the lock. */
		int expirySeconds(long now) {
			return (int) Math.max(0, (lockUntil - now) / 1000);
		}

		String seatText() {
			List<String> names = new ArrayList<>();
			for (String[] seat : seats) {
				names.add(seat[0] + "排" + seat[1] + "座");
			}
			return String.join(" ", names);
		}

		String describe() {
			return show.cinemaName() + " " + show.hall + " " + show.date + " " + show.time + " " + seatText();
		}
	}

	/** A pay token handed out by Pay: it pays the order only while the order's pay code is still this one. */
	private static class Payment {
		final Order order;
		final String payCode;

		Payment(Order order, String payCode) {
			this.order = order;
			this.payCode = payCode;
		}
	}

	private final Backend backend;
	final List<Map<?, ?>> movies = list(Json.load("movies.json"));
	private final Map<?, ?> cinemaData = (Map<?, ?>) Json.load("cinemas.json");
	final List<Map<?, ?>> cinemas = list(cinemaData.get("cinemas"));
	private final List<Map<?, ?>> regions = list(cinemaData.get("regions"));
	private final Map<?, ?> halls = (Map<?, ?>) cinemaData.get("halls");
	private final Map<?, ?> showData = (Map<?, ?>) Json.load("shows.json");
	private final List<Map<?, ?>> slots = list(showData.get("slots"));
	/** by id, in the order made */
	private final Map<String, Order> orders = new LinkedHashMap<>();
	private final Map<String, Payment> payments = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private int nextOrder = 1;

	MovieHandlers(Backend backend) {
		this.backend = backend;
		backend.on(ProtocolCommand.GET_CINEMA_LIST, this::getCinemaList);
		backend.on(ProtocolCommand.GET_MOVIE_SCHEDULE, this::getMovieSchedule);
		backend.on(ProtocolCommand.GET_SCHEDULE_SEAT_DETAIL, this::getScheduleSeatDetail);
		backend.on(ProtocolCommand.ORDER, this::order);
		backend.on(ProtocolCommand.PAY, this::pay);
		backend.on(ProtocolCommand.QUERY_PAYMENT, this::queryPayment);
		backend.addRule(new MovieRules(this));
	}

	/** GetCinemaList: the cinemas of the region showing the movie that day, nearest first, a page from the cursor on. */
	private JceStruct getCinemaList(Call call) {
		User user = call.user();
		GetCinemaListRequest req = call.read(new GetCinemaListRequest());
		long now = System.currentTimeMillis();
		List<Map<?, ?>> found = new ArrayList<>();
		for (Map<?, ?> cinema : nearest(user)) {
			if ((req.regionId == 0 || num(cinema.get("regionId")) == req.regionId) && !shows(req.playDate, cinema, req.movieId, now).isEmpty()) {
				found.add(cinema);
			}
		}
		int from = Math.min(found.size(), offset(req.cursor));
		int to = Math.min(found.size(), from + PAGE);
		ArrayList<CinemaListItem> items = new ArrayList<>();
		for (Map<?, ?> cinema : found.subList(from, to)) {
			items.add(new CinemaListItem((String) cinema.get("name"), (String) cinema.get("addr"), num(cinema.get("id")),
					distanceText(user, cinema), (String) cinema.get("features")));
		}
		ArrayList<RegionItem> regionList = new ArrayList<>();
		if (req.wantRegionList == 1) {
			regionList.add(new RegionItem("全部", 0));
			for (Map<?, ?> region : regions) {
				regionList.add(new RegionItem((String) region.get("name"), num(region.get("id"))));
			}
		}
		return new GetCinemaListResponse(0, "", found.size(), items, String.valueOf(to), to < found.size() ? 1 : 0, regionList);
	}

	/** GetMovieSchedule: the movie's shows at the cinema that day, only the chosen times when the list names some. */
	private JceStruct getMovieSchedule(Call call) {
		call.user();
		GetMovieScheduleRequest req = call.read(new GetMovieScheduleRequest());
		Map<?, ?> cinema = cinema(req.cinemaId);
		if (cinema == null) {
			return new GetMovieScheduleResponse(RET_NO_SHOW, "没有这家影院", "", 0, 0, "", new ArrayList<>(), "");
		}
		long now = System.currentTimeMillis();
		boolean chosen = req.selectSchedulePlayTimeList != null && !req.selectSchedulePlayTimeList.isEmpty();
		boolean past = isPastDate(req.playDate, now);
		ArrayList<MovieScheduleNode> nodes = new ArrayList<>();
		for (Show show : shows(req.playDate, cinema, req.movieId, Long.MIN_VALUE)) {
			if (chosen && !req.selectSchedulePlayTimeList.contains(show.time)
					|| !Backend.isEmpty(req.hall) && !req.hall.equals(show.hall)) {
				continue;
			}
			if (show.past(now)) {
				past = true;
				continue;
			}
			int minutes = (int) num(show.movie.get("minutes"));
			nodes.add(new MovieScheduleNode(show.hall, show.date, show.time,
					LocalTime.parse(show.time).plusMinutes(minutes).toString(), show.type(), money(show.cents()),
					(String) showData.get("provider"), (String) showData.get("providerIcon"),
					"影院前台价 " + money((int) num(show.slot.get("counterCents")))));
		}
		if (nodes.isEmpty() && past) {
			return new GetMovieScheduleResponse(RET_PAST_SHOW, "场次已过期", "", 0, 0, "", nodes, "");
		}
		return new GetMovieScheduleResponse(0, "", (String) cinema.get("name"), dbl(cinema.get("lng")), dbl(cinema.get("lat")),
				(String) cinema.get("addr"), nodes, regionName(cinema));
	}

	/** GetScheduleSeatDetail: the show's seats, the caller's locked ones as 2; the play time echoed. */
	private JceStruct getScheduleSeatDetail(Call call) {
		User user = call.user();
		GetScheduleSeatDetailRequest req = call.read(new GetScheduleSeatDetailRequest());
		Show show = show(req.cinemaId, req.movieId, req.playDate, req.playTime, req.hall);
		if (show == null) {
			return new GetScheduleSeatDetailResponse(RET_NO_SHOW, "没有这个场次", req.playTime, new ArrayList<>());
		}
		String[][][] labels = labels(show);
		int[][] types = seatTypes(show, user, null, System.currentTimeMillis());
		ArrayList<SeatRowInfo> rows = new ArrayList<>();
		for (int r = 0; r < labels.length; r++) {
			ArrayList<Seat> seats = new ArrayList<>();
			for (int c = 0; c < labels[r].length; c++) {
				String[] label = labels[r][c];
				seats.add(label == null ? new Seat("", "", SEAT_NONE) : new Seat(label[0], label[1], types[r][c]));
			}
			rows.add(new SeatRowInfo(seats));
		}
		return new GetScheduleSeatDetailResponse(0, "", req.playTime, rows);
	}

	/** Order (msgType 3, an OrderQueryInfo): the caller's order as a MovieOrderInfo. */
	private JceStruct order(Call call) {
		User user = call.user();
		OrderRequest req = call.read(new OrderRequest());
		OrderQueryInfo query = new OrderQueryInfo();
		query.readFrom(new JceInputStream(req.msgData));
		Order order = order(user, query.orderId);
		if (order == null) {
			return new OrderResponse(RET_NO_ORDER, "订单不存在", new byte[0], 0);
		}
		return new OrderResponse(0, "", Backend.bytes(orderInfo(order, System.currentTimeMillis())), CATEGORY_MOVIE);
	}

	/** Pay: a pay token for the order's current pay code; its URL is the page that pays it. */
	private JceStruct pay(Call call) {
		User user = call.user();
		PayRequest req = call.read(new PayRequest());
		Order order = order(user, req.mlOrderId);
		if (order == null) {
			return new PayResponse(RET_NO_ORDER, "", "", "订单不存在");
		}
		if (!order.payCode.equals(req.payCode)) {
			return new PayResponse(RET_BAD_PAY_CODE, "", "", "座位已更换，请用最新的订单支付");
		}
		int status = order.status(System.currentTimeMillis());
		if (status != STATUS_UNPAID) {
			return new PayResponse(RET_PAY_ERROR, "", "", status == STATUS_PAID ? "订单已支付" : "订单已失效");
		}
		String token = token();
		payments.put(token, new Payment(order, order.payCode));
		return new PayResponse(0, "http://127.0.0.1:" + backend.port() + PAY_PATH + token, token, "");
	}

	/** QueryPayment: 0 once the order is paid. */
	private JceStruct queryPayment(Call call) {
		User user = call.user();
		Order order = order(user, call.read(new QueryPaymentRequest()).mlOrderId);
		if (order == null) {
			return new QueryPaymentResponse(RET_NO_ORDER, "订单不存在");
		}
		if (order.status != STATUS_PAID) {
			return new QueryPaymentResponse(RET_NOT_PAID, "订单尚未支付");
		}
		return new QueryPaymentResponse(0, "");
	}

	/**
	 * GET /pay/<token>, the billing service's part: pays the order while the token's pay code is the
	 * order's current one and the lock runs (200), else 409; an unknown token 404.
	 */
	void confirmPay(HttpExchange exchange) throws IOException {
		int status;
		synchronized (backend) {
			String token = exchange.getRequestURI().getPath().substring(PAY_PATH.length());
			Payment payment = payments.get(token);
			long now = System.currentTimeMillis();
			if (payment == null) {
				status = 404;
			} else if (payment.order.status == STATUS_PAID) {
				status = payment.order.payToken.equals(token) ? 200 : 409;
			} else if (!payment.payCode.equals(payment.order.payCode) || payment.order.status(now) != STATUS_UNPAID) {
				status = 409;
			} else {
				settle(payment.order, token, now);
				status = 200;
			}
		}
		exchange.sendResponseHeaders(status, -1);
		exchange.close();
	}

	/** The order is paid: its seats are sold, it gets a ticket code, and the user's phone is told. */
	private void settle(Order order, String token, long now) {
		order.status = STATUS_PAID;
		order.payTime = now;
		order.payToken = token;
		order.ticketCode = String.format("%08d", random.nextInt(100000000));
		PushInfo push = new PushInfo("出票成功",
				"《" + order.show.movieName() + "》" + order.describe() + "，取票码 " + order.ticketCode,
				"mostl://payResult?orderId=" + order.id + "&payCode=" + order.payCode, "");
		backend.push(order.uid, "ml_a_1", Backend.bytes(push));
	}

	MovieOrderInfo orderInfo(Order order, long now) {
		MovieOrderInfo info = new MovieOrderInfo();
		Show show = order.show;
		info.orderAbstract = new OrderAbstract(show.movieName(), order.id, (int) (show.start / 1000), CATEGORY_MOVIE,
				order.status(now), order.seats.size(), order.seatText(), (int) (order.createdAt / 1000));
		info.uid = order.uid;
		info.orderTime = (int) (order.createdAt / 1000);
		info.cid = (int) show.cinemaId();
		info.orderPrice = order.cents();
		info.name = show.movieName();
		info.userPhone = order.phone;
		info.cinemaName = show.cinemaName();
		info.cinemaAddr = (String) show.cinema.get("addr");
		info.cinemaPhone = (String) show.cinema.get("phone");
		info.code = order.ticketCode;
		info.seat = order.seatText();
		info.serviceid = ChatHandlers.ASSISTANT_UID;
		info.payTime = (int) (order.payTime / 1000);
		info.desc = order.describe() + (order.ticketCode.isEmpty() ? "" : " 取票码 " + order.ticketCode);
		info.movieid = (int) show.movieId();
		info.payCode = order.payCode;
		info.payChannelOrderid = order.payToken;
		return info;
	}

	// ---- for the rules

	/** The shows of the day (all halls and cinemas), past ones included; none outside the days on sale. */
	List<Show> shows(String date, long now) {
		List<Show> shows = new ArrayList<>();
		LocalDate day;
		try {
			day = LocalDate.parse(date);
		} catch (DateTimeParseException | NullPointerException ex) {
			return shows;
		}
		LocalDate today = today(now);
		if (day.isBefore(today) || !day.isBefore(today.plusDays(DAYS))) {
			return shows;
		}
		for (Map<?, ?> slot : slots) {
			Map<?, ?> cinema = cinema(num(slot.get("cinemaId")));
			Map<?, ?> movie = movie(num(slot.get("movieId")));
			for (Object time : (List<?>) slot.get("times")) {
				shows.add(new Show(cinema, movie, slot, date, (String) time));
			}
		}
		shows.sort(Comparator.comparingLong(s -> s.start));
		return shows;
	}

	/** The movie's shows at the cinema that day starting after {@code after} (epoch ms), by time. */
	List<Show> shows(String date, Map<?, ?> cinema, long movieId, long after) {
		List<Show> found = new ArrayList<>();
		for (Show show : shows(date, System.currentTimeMillis())) {
			if (show.cinema == cinema && show.movieId() == movieId && !show.past(after)) {
				found.add(show);
			}
		}
		return found;
	}

	Show show(long cinemaId, long movieId, String date, String time, String hall) {
		for (Show show : shows(date, System.currentTimeMillis())) {
			if (show.cinemaId() == cinemaId && show.movieId() == movieId && show.time.equals(time) && show.hall.equals(hall)) {
				return show;
			}
		}
		return null;
	}

	static LocalDate today(long now) {
		return Instant.ofEpochMilli(now).atZone(ZONE).toLocalDate();
	}

	private static boolean isPastDate(String date, long now) {
		try {
			return LocalDate.parse(date).isBefore(today(now));
		} catch (DateTimeParseException | NullPointerException ex) {
			return false;
		}
	}

	Map<?, ?> movie(long id) {
		for (Map<?, ?> movie : movies) {
			if (num(movie.get("id")) == id) {
				return movie;
			}
		}
		return null;
	}

	Map<?, ?> cinema(long id) {
		for (Map<?, ?> cinema : cinemas) {
			if (num(cinema.get("id")) == id) {
				return cinema;
			}
		}
		return null;
	}

	String regionName(Map<?, ?> cinema) {
		for (Map<?, ?> region : regions) {
			if (num(region.get("id")) == num(cinema.get("regionId"))) {
				return (String) region.get("name");
			}
		}
		return "";
	}

	/** The cinemas, nearest to the user's last reported place first (as listed when there is none). */
	List<Map<?, ?>> nearest(User user) {
		List<Map<?, ?>> sorted = new ArrayList<>(cinemas);
		sorted.sort(Comparator.comparingDouble(cinema -> distanceKm(user, cinema)));
		return sorted;
	}

	/** Haversine distance in km from the user's last reported place; 0 when none was reported. */
	static double distanceKm(User user, Map<?, ?> cinema) {
		LocationInfo at = user.info.currentAddr;
		if (at == null || at.latitude == 0 && at.longitude == 0) {
			return 0;
		}
		double lat1 = Math.toRadians(at.latitude);
		double lat2 = Math.toRadians(dbl(cinema.get("lat")));
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(dbl(cinema.get("lng")) - at.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}

	static String distanceText(User user, Map<?, ?> cinema) {
		LocationInfo at = user.info.currentAddr;
		if (at == null || at.latitude == 0 && at.longitude == 0) {
			return "";
		}
		double km = distanceKm(user, cinema);
		return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
	}

	/** The hall's cells: [rowLabel, columnLabel] for a seat (rows and seats numbered from 1), null for no seat. */
	String[][][] labels(Show show) {
		List<?> template = (List<?>) halls.get(((Map<?, ?>) show.cinema.get("halls")).get(show.hall));
		String[][][] cells = new String[template.size()][][];
		for (int r = 0; r < cells.length; r++) {
			String row = (String) template.get(r);
			cells[r] = new String[row.length()][];
			int seat = 0;
			for (int c = 0; c < row.length(); c++) {
				if (row.charAt(c) != '0') {
					cells[r][c] = new String[] {String.valueOf(r + 1), String.valueOf(++seat)};
				}
			}
		}
		return cells;
	}

	/**
	 * The show's seat types: sold for the seats other orders hold, 2 for the user's own unpaid ones
	 * (only {@code mine}'s when given), free for the rest.
	 */
	int[][] seatTypes(Show show, User user, Order mine, long now) {
		String[][][] labels = labels(show);
		Map<String, Order> taken = new HashMap<>();
		for (Order order : orders.values()) {
			if (order.show.same(show) && order.holdsSeats(now)) {
				for (String[] seat : order.seats) {
					taken.put(seat[0] + "," + seat[1], order);
				}
			}
		}
		int[][] types = new int[labels.length][];
		for (int r = 0; r < labels.length; r++) {
			types[r] = new int[labels[r].length];
			for (int c = 0; c < labels[r].length; c++) {
				if (labels[r][c] == null) {
					continue;
				}
				Order holder = taken.get(labels[r][c][0] + "," + labels[r][c][1]);
				boolean own = holder != null && holder.status == STATUS_UNPAID
						&& (mine == null ? holder.uid.equals(user.uid) : holder == mine);
				types[r][c] = holder == null ? SEAT_FREE : own ? SEAT_MINE : SEAT_SOLD;
			}
		}
		return types;
	}

	/** The seat types as JSON rows (a card's seatArray). */
	List<List<Long>> seatArray(Show show, User user, Order mine, long now) {
		List<List<Long>> rows = new ArrayList<>();
		for (int[] row : seatTypes(show, user, mine, now)) {
			List<Long> cells = new ArrayList<>();
			for (int type : row) {
				cells.add((long) type);
			}
			rows.add(cells);
		}
		return rows;
	}

	/**
	 * The best {@code count} free seats side by side: rows near two thirds back first, then nearest
	 * the middle of the row, never leaving a single free seat beside them. Null when there are none.
	 */
	List<String[]> bestSeats(Show show, User user, int count, long now) {
		String[][][] labels = labels(show);
		int[][] types = seatTypes(show, user, null, now);
		double bestScore = Double.MAX_VALUE;
		List<String[]> best = null;
		for (int r = 0; r < types.length; r++) {
			for (int c = 0; c + count <= types[r].length; c++) {
				boolean free = true;
				for (int k = c; k < c + count; k++) {
					free &= types[r][k] == SEAT_FREE;
				}
				int before = freeRun(types[r], c - 1, -1);
				int after = freeRun(types[r], c + count, 1);
				if (!free || before == 1 || after == 1) {
					continue;
				}
				double score = Math.abs(r - (types.length - 1) * 2 / 3.0) * 2 + Math.abs(c + (count - 1) / 2.0 - (types[r].length - 1) / 2.0);
				if (score < bestScore) {
					bestScore = score;
					best = new ArrayList<>();
					for (int k = c; k < c + count; k++) {
						best.add(labels[r][k]);
					}
				}
			}
		}
		return best;
	}

	/** Free seats in a row from {@code from} on in direction {@code step}, up to the first other cell. */
	private static int freeRun(int[] row, int from, int step) {
		int count = 0;
		for (int c = from; c >= 0 && c < row.length && row[c] == SEAT_FREE; c += step) {
			count++;
		}
		return count;
	}

	/** Locks the seats for the user in a new order; the user's open order, if any, is cancelled. */
	Order lock(User user, Show show, List<String[]> seats, long now) {
		Order open = openOrder(user, now);
		if (open != null) {
			open.status = STATUS_CANCELLED;
		}
		Order order = new Order(String.format("%d%04d", now / 1000, nextOrder++), user, show, seats, token().substring(0, 8), now);
		orders.put(order.id, order);
		return order;
	}

	/**
	 * Moves the open order to the given seats with a new pay code (the lock keeps its deadline).
	 * Returns null, or why it can't: a seat the hall lacks or another order holds.
	 */
	String relock(User user, Order order, List<String[]> seats, long now) {
		String[][][] labels = labels(order.show);
		int[][] types = seatTypes(order.show, user, order, now);
		for (String[] seat : seats) {
			int type = -1;
			for (int r = 0; r < labels.length; r++) {
				for (int c = 0; c < labels[r].length; c++) {
					if (labels[r][c] != null && labels[r][c][0].equals(seat[0]) && labels[r][c][1].equals(seat[1])) {
						type = types[r][c];
					}
				}
			}
			if (type == -1) {
				return order.show.hall + "没有" + seat[0] + "排" + seat[1] + "座";
			}
			if (type == SEAT_SOLD) {
				return seat[0] + "排" + seat[1] + "座已经有人选了，换个座位吧";
			}
		}
		order.seats = seats;
		order.payCode = token().substring(0, 8);
		return null;
	}

	/** The user's latest order that is unpaid and still holds its seats, or null. */
	Order openOrder(User user, long now) {
		Order open = null;
		for (Order order : orders.values()) {
			if (order.uid.equals(user.uid) && order.status(now) == STATUS_UNPAID) {
				open = order;
			}
		}
		return open;
	}

	/** The user's latest paid order, or null. */
	Order paidOrder(User user) {
		Order paid = null;
		for (Order order : orders.values()) {
			if (order.uid.equals(user.uid) && order.status == STATUS_PAID) {
				paid = order;
			}
		}
		return paid;
	}

	private Order order(User user, String id) {
		Order order = orders.get(id);
		return order != null && order.uid.equals(user.uid) ? order : null;
	}

	private String token() {
		return Long.toHexString(random.nextLong() | Long.MIN_VALUE) + Long.toHexString(random.nextLong() | Long.MIN_VALUE);
	}

	static String money(int cents) {
		return cents % 100 == 0 ? "￥" + cents / 100 : String.format("￥%.2f", cents / 100.0);
	}

	private static int offset(String cursor) {
		try {
			return Math.max(0, Integer.parseInt(cursor));
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	static long num(Object v) {
		return ((Number) v).longValue();
	}

	static double dbl(Object v) {
		return ((Number) v).doubleValue();
	}

	@SuppressWarnings("unchecked")
	static List<Map<?, ?>> list(Object v) {
		return (List<Map<?, ?>>) v;
	}
}
