/*
 * Runs an in-memory credit-pay service on a loopback HTTP server under the configured path. A JSON
 * post to that path goes through answer(), which finds the account by user_id if the request has
 * that key, else by oid_userno, and replies by transcode with ret_code and ret_msg always set. GET
 * /supply returns a form whose post stores name and ID number, after which payinit sends need_auth
 * false. All account and coupon state lives in this object and is changed under its lock.
 */
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the pay server that the credit-pay SDK talks to (a payment service, not rebuilt
 * here): a loopback HTTP server that holds credit accounts, their coupons, the SMS codes it has
 * issued and the payments it has taken, and answers each call from what it holds and is sent.
 * The SDK posts JSON with a "transcode" to the address the app's "prepay_server" setting names;
 * the personal-info page that url_webview names is served below it (see the README).
 */
public class PayServer {
	static final String OK = "000000";
	static final String BAD_REQUEST = "1001";
	static final String WRONG_CODE = "1002";
	static final String NOT_ENOUGH_CREDIT = "1003";
	static final String COUPON_UNUSABLE = "1004";
	static final String HAS_ACCOUNT = "1008";
	static final String NO_ACCOUNT = "3001";
	static final String ALREADY_ACTIVE = "600180";

	/** A credit account, as the server holds it. */
	public static class Account {
		public final String userId;
		public final String oidUserno;
		public final String mobile;
		public String name = "";
		public String idNo = "";
		public BigDecimal limit;
		/** null while the server has set no balance: the pay init then sends none */
		public BigDecimal balance;
		/** 1 no password, 2 pay password, 3 SMS code */
		public String typePasswd = "3";
		public String payPasswd = "";
		public boolean active;
		public boolean infoSupplied;
		public boolean followsYoubei;
		public String smsCode;
		public final List<Coupon> coupons = new ArrayList<Coupon>();
		public final List<JSONObject> payments = new ArrayList<JSONObject>();

		Account(String userId, String oidUserno, String mobile, BigDecimal limit) {
			this.userId = userId;
			this.oidUserno = oidUserno;
			this.mobile = mobile;
			this.limit = limit;
			this.balance = limit;
		}

		public Coupon addCoupon(int type, String amount, int status, String endDate) {
			Coupon coupon = new Coupon("C" + oidUserno + "-" + (coupons.size() + 1), type, new BigDecimal(amount), endDate);
			coupon.status = status;
			coupons.add(coupon);
			return coupon;
		}
	}

	/** A coupon: status 0 usable, 1 used, 2 expired. */
	public static class Coupon {
		public final String oid;
		public final int type;
		public final BigDecimal amount;
		public final String endDate;
		public int status;

		Coupon(String oid, int type, BigDecimal amount, String endDate) {
			this.oid = oid;
			this.type = type;
			this.amount = amount;
			this.endDate = endDate;
		}
	}

	private final URI base;
	private final HttpServer server;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private int orderSeq;

	/** Serves at the address the app's prepay_server setting names, e.g. http://127.0.0.1:18089/prepay. */
	public PayServer(String address) throws IOException {
		base = URI.create(address);
		server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
		server.createContext(base.getPath(), this::handle);
	}

	public PayServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	/** Opens a credit account with the limit as its balance; it starts inactive. */
	public synchronized Account addAccount(String userId, String mobile, String limit) {
		Account account = new Account(userId, "U" + (1000 + accounts.size()), mobile, new BigDecimal(limit));
		accounts.put(userId, account);
		return account;
	}

	public synchronized Account account(String userId) {
		return accounts.get(userId);
	}

	private Account byUserno(String oidUserno) {
		for (Account account : accounts.values()) {
			if (account.oidUserno.equals(oidUserno)) {
				return account;
			}
		}
		return null;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(base.getPath().length());
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		try {
			if (path.isEmpty() || path.equals("/")) {
				send(exchange, 200, "application/json;charset=UTF-8", answer(new JSONObject(body)).toString());
			} else if (path.equals("/supply") && "GET".equals(exchange.getRequestMethod())) {
				send(exchange, 200, "text/html;charset=UTF-8", supplyPage(exchange.getRequestURI().getRawQuery()));
			} else if (path.equals("/supply")) {
				exchange.getResponseHeaders().set("Location", base + "/supply/done");
				send(exchange, supply(form(body)) ? 302 : 400, "text/plain", "");
			} else if (path.equals("/supply/done")) {
				send(exchange, 200, "text/html;charset=UTF-8", "<html><body>资料已提交</body></html>");
			} else {
				send(exchange, 404, "text/plain", "not found");
			}
		} catch (JSONException e) {
			send(exchange, 400, "text/plain", e.getMessage());
		}
	}

	private synchronized JSONObject answer(JSONObject request) throws JSONException {
		String transcode = request.optString("transcode");
		Account account = request.has("user_id") ? accounts.get(request.optString("user_id"))
				: byUserno(request.optString("oid_userno"));
		if ("creditapply".equals(transcode)) {
			return creditApply(request, account);
		}
		if (account == null) {
			return result(NO_ACCOUNT, "no credit account for this user");
		}
		switch (transcode) {
		case "payinit":
			return payInit(account);
		case "sendsms":
			// Prints the code instead of texting it; a later sendsms replaces it and a successful
			// pay clears it, so each code pays at most once.
			account.smsCode = String.format("%06d", random.nextInt(1000000));
			System.out.println("[pay server] SMS to " + account.mobile + ": your verification code is " + account.smsCode);
			return result(OK, "code sent");
		case "useractive":
			if (account.active) {
				return result(ALREADY_ACTIVE, "account already active");
			}
			account.active = true;
			return result(OK, "account activated");
		case "pay":
			return pay(request, account);
		case "creditquery":
			return result(OK, "credit info").put("oid_userno", account.oidUserno).put("amt_credit", money(account.limit))
					.put("bal_credit", money(account.balance)).put("date_repay", repayDate());
		case "billquery":
			return result(OK, "bill").put("bal_credit", money(account.balance))
					.put("amt_owed", money(account.limit.subtract(account.balance)))
					.put("bill_list", new JSONArray(account.payments));
		default:
			return result(BAD_REQUEST, "unknown transcode " + transcode);
		}
	}

	private JSONObject creditApply(JSONObject request, Account account) throws JSONException {
		if (account != null) {
			return result(HAS_ACCOUNT, "user already has a credit account").put("oid_userno", account.oidUserno)
					.put("amt_credit", money(account.limit));
		}
		String userId = request.optString("user_id");
		String mobile = request.optString("mob_user");
		if (userId.isEmpty() || mobile.length() != 11) {
			return result(BAD_REQUEST, "user_id and an 11-digit mob_user are needed");
		}
		account = addAccount(userId, mobile, "5000.00");
		account.name = request.optString("name_user");
		account.idNo = request.optString("id_no");
		return result(OK, "credit account opened").put("oid_userno", account.oidUserno)
				.put("amt_credit", money(account.limit)).put("bal_credit", money(account.balance));
	}

	private JSONObject payInit(Account account) throws JSONException {
		JSONArray coupons = new JSONArray();
		for (Coupon coupon : account.coupons) {
			coupons.put(new JSONObject().put("oid_cashgift", coupon.oid).put("type_cashgift", coupon.type)
					.put("sta_cashgift", coupon.status).put("amt_cashgift", money(coupon.amount)).put("dt_end", coupon.endDate));
		}
		return result(OK, "account found")
				.put("flag_active", account.active ? "0" : "1")
				.put("type_passwd", account.typePasswd)
				.put("need_auth", String.valueOf(!account.infoSupplied))
				.put("flag_paid", account.payments.isEmpty() ? "0" : "1")
				.put("flag_youbei", account.followsYoubei ? "1" : "0")
				.put("name_trader", "蓝猫商城")
				.put("mob_user", account.mobile)
				.put("user_login", account.mobile)
				.put("oid_userno", account.oidUserno)
				.put("id_type", "0")
				.put("id_no", account.idNo)
				.put("name_user", URLEncoder.encode(account.name, StandardCharsets.UTF_8))
				.put("bal_credit", account.balance == null ? null : money(account.balance))
				.put("date_repay", repayDate())
				.put("url_webview", base + "/supply?oid_userno=" + account.oidUserno)
				.put("cashgiftlist", coupons);
	}

	private JSONObject pay(JSONObject order, Account account) throws JSONException {
		if (!account.active) {
			return result(BAD_REQUEST, "account not active");
		}
		String code = order.optString("verify_code");
		boolean codeRight;
		if ("1".equals(account.typePasswd)) {
			codeRight = true;
		} else if ("2".equals(account.typePasswd)) {
			codeRight = account.payPasswd.equals(code);
		} else {
			// Before any sendsms, smsCode is null, so equals gives false and the payment is
			// refused with WRONG_CODE.
			codeRight = code.equals(account.smsCode);
		}
		if (!codeRight) {
			return result(WRONG_CODE, "wrong verification code");
		}
		BigDecimal amount;
		try {
			amount = new BigDecimal(order.optString("money_order"));
		} catch (NumberFormatException e) {
			return result(BAD_REQUEST, "bad money_order");
		}
		Coupon coupon = null;
		if (!order.optString("oid_cashgift").isEmpty()) {
			for (Coupon c : account.coupons) {
				if (c.oid.equals(order.optString("oid_cashgift")) && c.status == 0) {
					coupon = c;
				}
			}
			if (coupon == null) {
				return result(COUPON_UNUSABLE, "coupon cannot be used");
			}
		}
		// The coupon amount comes off and the charge never goes below zero: 120.00 with a 20.00
		// coupon charges 100.00, while 30.00 with a 50.00 coupon charges 0.00 and still uses the
		// coupon up.
		BigDecimal charged = coupon == null ? amount : amount.subtract(coupon.amount).max(BigDecimal.ZERO);
		if (charged.compareTo(account.balance) > 0) {
			return result(NOT_ENOUGH_CREDIT, "available credit " + money(account.balance) + " is not enough");
		}
		account.balance = account.balance.subtract(charged);
		account.smsCode = null;
		if (coupon != null) {
			coupon.status = 1;
		}
		JSONObject payment = new JSONObject().put("oid_paybill", "P" + (++orderSeq)).put("no_order", order.optString("no_order"))
				.put("money_order", money(amount)).put("amt_paid", money(charged))
				.put("oid_cashgift", coupon == null ? "" : coupon.oid)
				.put("dt_pay", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		account.payments.add(payment);
		return result(OK, "payment done").put("no_order", order.optString("no_order")).put("amt_paid", money(charged))
				.put("bal_credit", money(account.balance));
	}

	private String supplyPage(String query) {
		Account account = byUserno(form(query == null ? "" : query).get("oid_userno"));
		if (account == null) {
			return "<html><body>no such account</body></html>";
		}
		return "<html><body><form method=\"post\" action=\"" + base + "/supply\">"
				+ "<input type=\"hidden\" name=\"oid_userno\" value=\"" + account.oidUserno + "\"/>"
				+ "姓名 <input name=\"name_user\"/> 身份证号 <input name=\"id_no\"/>"
				+ "<input type=\"submit\" value=\"提交\"/></form></body></html>";
	}

	private synchronized boolean supply(Map<String, String> form) {
		Account account = byUserno(form.get("oid_userno"));
		String name = form.get("name_user");
		String idNo = form.get("id_no");
		if (account == null || name == null || name.isEmpty() || idNo == null || idNo.length() != 18) {
			return false;
		}
		account.name = name;
		account.idNo = idNo;
		account.infoSupplied = true;
		return true;
	}

	private static JSONObject result(String code, String message) throws JSONException {
		return new JSONObject().put("ret_code", code).put("ret_msg", message);
	}

	private static String money(BigDecimal amount) {
		return amount.setScale(2).toPlainString();
	}

	/** The 10th of next month. */
	private static String repayDate() {
		Calendar date = Calendar.getInstance();
		date.add(Calendar.MONTH, 1);
		date.set(Calendar.DATE, 10);
		return new SimpleDateFormat("yyyyMMdd").format(date.getTime());
	}


	/** The fields of a form-encoded text; the collector stand-in reads its posts with it too. */
	public static Map<String, String> form(String text) {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	/** Answers with the text; the collector stand-in answers with it too. */
	public static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
		byte[] bytes = text.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", type);
		// -1 tells HttpExchange that there is no body; 0 would mean a chunked body of unknown
		// length.
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
