// Stands in for the app's server: one user's state, kept in memory. Handlers of later commands add
// their per-user state here.
package backend;

import com.tencent.mostlife.commonbase.protocol.mostlife.ChatMsg;
import com.tencent.mostlife.commonbase.protocol.mostlife.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class User {

	public final String uid;
	/** The profile as GetUserInfo answers it; its currentAddr is the last reported location. */
	public final UserInfo info = new UserInfo();
	/** The messages to the user, ascending by seq (one counter for all users). */
	public final List<ChatMsg> inbox = new ArrayList<>();
	/** Location refreshes (type 5) not yet fetched; they carry no seq and go out once. */
	final List<ChatMsg> control = new ArrayList<>();
	/** The messages the user sent. */
	public final List<ChatMsg> sent = new ArrayList<>();
	/** Server time (ms) of the last welcome card, 0 = none yet. */
	long lastWelcomeAt;
	/** The movie of the last schedule card, 0 = none yet. */
	long lastMovieId;
	/** Restaurant state: the chosen area, the bookings (RestaurantHandlers). */
	final RestaurantHandlers.Dining dining = new RestaurantHandlers.Dining();

	User(String uid, byte loginType, String openId) {
		this.uid = uid;
		info.uid = uid;
		info.type = loginType;
		// The real server takes the name and face from the sign-in; here they are made up.
		info.name = "用户" + uid;
		info.url = ChatHandlers.PICTURE_HOST + ChatHandlers.FACE_PATH;
		if (loginType == Backend.LOGIN_QQ) {
			info.qqid = openId;
		} else {
			info.wxid = openId;
		}
	}
}
