// Stands in for the app's server: the account and settings commands (Echo, GetUserInfo,
// ModifyUserInfo, SendSMS, VerifySMS, ReportUserLocationInfo, GetServiceInfo, GetSettings). The
// SMS gateway is the standard output: codes are printed there instead of texted.
package backend;

import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.commonbase.protocol.mostlife.EchoRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.EchoResponse;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetServiceInfoRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetServiceInfoResponse;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetSettingsRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetSettingsResponse;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetUserInfoResponse;
import com.tencent.mostlife.commonbase.protocol.mostlife.ModifyUserInfoRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.ModifyUserInfoResponse;
import com.tencent.mostlife.commonbase.protocol.mostlife.ProtocolCommand;
import com.tencent.mostlife.commonbase.protocol.mostlife.ReportUserLocationInfoRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.ReportUserLocationInfoResponse;
import com.tencent.mostlife.commonbase.protocol.mostlife.SendSMSRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.SendSMSResponse;
import com.tencent.mostlife.commonbase.protocol.mostlife.ServiceInfo;
import com.tencent.mostlife.commonbase.protocol.mostlife.UserInfo;
import com.tencent.mostlife.commonbase.protocol.mostlife.VerifySMSRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.VerifySMSResponse;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AccountHandlers {

	/** SendSMS: a code went to this number less than 60 s ago. */
	static final int RET_SMS_TOO_SOON = 1;
	/** VerifySMS: the code doesn't match. */
	static final int RET_SMS_WRONG = 1;
	/** VerifySMS: no code went to this number, or it is older than 5 minutes. */
	static final int RET_SMS_EXPIRED = 2;
	/** GetServiceInfo: no service with this id. */
	static final int RET_NO_SERVICE = 1;

	private static final long SMS_RESEND_MS = 60 * 1000L;
	private static final long SMS_EXPIRY_MS = 5 * 60 * 1000L;

	private static class SmsCode {
		final String code;
		final long sentAt;

		SmsCode(String code, long sentAt) {
			this.code = code;
			this.sentAt = sentAt;
		}
	}

	private final Map<String, SmsCode> smsCodes = new HashMap<>();
	private final Map<String, ServiceInfo> services = new HashMap<>();
	/** {version, settings}: settings is the JSON AppConfig parses */
	private Map<?, ?> settings = (Map<?, ?>) Json.load("settings.json");
	private final SecureRandom random = new SecureRandom();

	AccountHandlers(Backend backend) {
		for (Object item : (List<?>) Json.load("services.json")) {
			ServiceInfo service = Json.fill(new ServiceInfo(), (Map<?, ?>) item);
			services.put(service.uid, service);
		}
		backend.on(ProtocolCommand.ECHO, this::echo);
		backend.on(ProtocolCommand.GET_USER_INFO, this::getUserInfo);
		backend.on(ProtocolCommand.MODIFY_USER_INFO, this::modifyUserInfo);
		backend.on(ProtocolCommand.SEND_SMS, this::sendSms);
		backend.on(ProtocolCommand.VERIFY_SMS, this::verifySms);
		backend.on(ProtocolCommand.REPORT_USER_LOCATION_INFO, this::reportLocation);
		backend.on(ProtocolCommand.GET_SERVICE_INFO, this::getServiceInfo);
		backend.on(ProtocolCommand.GET_SETTINGS, this::getSettings);
	}

	String lastSmsCode(String phone) {
		SmsCode sent = smsCodes.get(phone);
		return sent == null ? null : sent.code;
	}

	void publishSettings(String settingsJson) {
		Map<String, Object> next = new HashMap<>();
		next.put("version", ((Number) settings.get("version")).intValue() + 1);
		next.put("settings", Json.parse(settingsJson));
		settings = next;
	}

	private JceStruct echo(Call call) {
		return new EchoResponse(call.read(new EchoRequest()).testString);
	}

	private JceStruct getUserInfo(Call call) {
		return new GetUserInfoResponse(0, "", call.user().info);
	}

	/** Takes only the fields the client set: non-empty strings and a gender other than 0. */
	private JceStruct modifyUserInfo(Call call) {
		UserInfo info = call.user().info;
		UserInfo change = call.read(new ModifyUserInfoRequest()).userInfo;
		info.name = merge(info.name, change.name);
		info.birth = merge(info.birth, change.birth);
		info.url = merge(info.url, change.url);
		info.info = merge(info.info, change.info);
		info.tagMovie = merge(info.tagMovie, change.tagMovie);
		info.tagRestaurant = merge(info.tagRestaurant, change.tagRestaurant);
		info.tagTravel = merge(info.tagTravel, change.tagTravel);
		info.tagPerson = merge(info.tagPerson, change.tagPerson);
		if (change.gender != 0) {
			info.gender = change.gender;
		}
		return new ModifyUserInfoResponse(0, "");
	}

	private JceStruct sendSms(Call call) {
		call.user();
		String phone = String.valueOf(call.read(new SendSMSRequest()).cellNumber);
		long now = System.currentTimeMillis();
		SmsCode last = smsCodes.get(phone);
		if (last != null && now - last.sentAt < SMS_RESEND_MS) {
			return new SendSMSResponse(RET_SMS_TOO_SOON, "请稍后再获取验证码");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, new SmsCode(code, now));
		System.out.println("[sms] to " + phone + ": " + code);
		return new SendSMSResponse(0, "");
	}

	/** Binds the number to the caller once the code matches. */
	private JceStruct verifySms(Call call) {
		User user = call.user();
		VerifySMSRequest req = call.read(new VerifySMSRequest());
		String phone = String.valueOf(req.cellNumber);
		SmsCode sent = smsCodes.get(phone);
		if (sent == null || System.currentTimeMillis() - sent.sentAt > SMS_EXPIRY_MS) {
			return new VerifySMSResponse(RET_SMS_EXPIRED, "验证码已过期，请重新获取");
		}
		if (!sent.code.equals(req.captcha)) {
			return new VerifySMSResponse(RET_SMS_WRONG, "验证码错误");
		}
		smsCodes.remove(phone);
		user.info.phone = phone;
		return new VerifySMSResponse(0, "");
	}

	private JceStruct reportLocation(Call call) {
		call.user().info.currentAddr = call.read(new ReportUserLocationInfoRequest()).locationInfo;
		return new ReportUserLocationInfoResponse(0, "");
	}

	private JceStruct getServiceInfo(Call call) {
		ServiceInfo service = services.get(call.read(new GetServiceInfoRequest()).serviceId);
		if (service == null) {
			return new GetServiceInfoResponse(RET_NO_SERVICE, "no such service", null);
		}
		return new GetServiceInfoResponse(0, "", service);
	}

	/** Sends the settings only when the client's version differs; an empty string means unchanged. */
	private JceStruct getSettings(Call call) {
		int version = ((Number) settings.get("version")).intValue();
		if (call.read(new GetSettingsRequest()).clientSettingVersion == version) {
			return new GetSettingsResponse(0, "", version, "");
		}
		return new GetSettingsResponse(0, "", version, Json.write(settings.get("settings")));
	}

	private static String merge(String old, String change) {
		return Backend.isEmpty(change) ? old : change;
	}
}
