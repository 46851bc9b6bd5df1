// Stand-in for the sign-in server and the member (account) server behind the login SDK. It never calls
// out: it answers from what a request carries and from local settings, the SharedPreferences file
// "signin_server". Accounts: the first sign-in of a name keeps its password (as an MD5); later sign-ins
// must give the same one; an empty name or password fails. Each account is a courier, the one employee of a
// company of its own (see employee()), and its sessions carry that employee id. A sign-in issues a one-time token; the member
// APIs (login with that token, full info, refresh, switch company, logout) and the app's own login module's
// password login are answered on the gateway (mtopsdk.mtop.intf.MtopSetting.setLocalAnswer) with sessions
// kept here. Started by the login SDK's sign-in (Login.init); a host without it starts it with start(context).
// SMS login: a code sent for a number (phone code and number, the account "34-612345678" that the SMS page's
// password sign-in names too) is kept for it and written to the app's log (tag LocalSignInServer) in place of
// an SMS; the SMS login with that number and code signs its account in as a password sign-in does.
package com.taobao.login4android.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.Normalizer;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopSetting;

public class LocalSignInServer {
    public static final String PREFS = "signin_server";

    public static final String API_LOGIN = "mtop.milavan.cnmember.login";
    public static final String API_LOGOUT = "mtop.milavan.cnmember.logout";
    public static final String API_FULL_INFO = "mtop.milavan.cnmember.fullinfo.query";
    /** The same full info, as the member module of the app's login asks it. */
    public static final String API_ACCOUNT_FULL_INFO = "mtop.milavan.cboss.cnaccount.fullinfo.query";
    public static final String API_REFRESH = "mtop.milavan.cnmember.session.refresh";
    public static final String API_SWITCH_COMPANY = "mtop.milavan.cnmember.switch.company";
    /** The app's own login module's password login (its password RSA-encrypted with the sign-in key pair). */
    public static final String API_PWD_LOGIN = "mtop.milavan.cnlogin.pwd.login";
    /** The same password login of the global (overseas) sites. */
    public static final String API_PWD_LOGIN_GLOBAL = "mtop.milavan.cnlogin.pwd.login.global";

    /** Codes of a failed sign-in. */
    public static final int CODE_EMPTY = 10001;
    public static final int CODE_WRONG_PASSWORD = 10002;
    /** Codes of a refused member request. */
    public static final int CODE_BAD_TOKEN = 187002;
    public static final int CODE_SESSION_INVALID = 186008;

    /** The login module's SMS code send and SMS login, and their global forms. */
    public static final String API_SMS_SEND = "mtop.milavan.cnlogin.sms.send";
    public static final String API_SMS_SEND_GLOBAL = "mtop.milavan.cnlogin.sms.send.global";
    public static final String API_SMS_LOGIN = "mtop.milavan.cnlogin.sms.login";
    public static final String API_SMS_LOGIN_GLOBAL = "mtop.milavan.cnlogin.sms.login.global";
    /** Codes of a refused SMS login. */
    public static final int CODE_NO_SMS = 10003;
    public static final int CODE_WRONG_SMS = 10004;

    /** A sign-in's result: the account and its one-time token, or an error code and message. */
    public static class SignInResult {
        public int code;
        public String message;
        public String userId;
        public String nick;
        public String sid;
        public String oneTimeToken;

        public boolean isSuccess() {
            return code == 0;
        }
    }

    private static volatile Context context;

    /** Keeps the app's context and answers the member APIs on the gateway from now on. */
    public static synchronized void start(Context ctx) {
        if (ctx == null) {
            return;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        MtopSetting.setLocalAnswer(API_LOGIN, LocalSignInServer::answerLogin);
        MtopSetting.setLocalAnswer(API_FULL_INFO, LocalSignInServer::answerFullInfo);
        MtopSetting.setLocalAnswer(API_ACCOUNT_FULL_INFO, LocalSignInServer::answerFullInfo);
        MtopSetting.setLocalAnswer(API_REFRESH, LocalSignInServer::answerRefresh);
        MtopSetting.setLocalAnswer(API_SWITCH_COMPANY, LocalSignInServer::answerSwitchCompany);
        MtopSetting.setLocalAnswer(API_LOGOUT, LocalSignInServer::answerLogout);
        MtopSetting.setLocalAnswer(API_SMS_SEND, LocalSignInServer::answerSmsSend);
        MtopSetting.setLocalAnswer(API_SMS_SEND_GLOBAL, LocalSignInServer::answerSmsSend);
        MtopSetting.setLocalAnswer(API_SMS_LOGIN, LocalSignInServer::answerSmsLogin);
        MtopSetting.setLocalAnswer(API_SMS_LOGIN_GLOBAL, LocalSignInServer::answerSmsLogin);
        MtopSetting.setLocalAnswer(API_PWD_LOGIN, LocalSignInServer::answerPwdLogin);
        MtopSetting.setLocalAnswer(API_PWD_LOGIN_GLOBAL, LocalSignInServer::answerPwdLogin);
        MtopSetting.setLocalAnswer(API_COUNTRY_LIST, LocalSignInServer::answerCountryList);
        MtopSetting.setLocalAnswer(API_COUNTRY_LIST + ".global", LocalSignInServer::answerCountryList);
        MtopSetting.setLocalAnswer(API_ACCOUNT_CENTER_URL, LocalSignInServer::answerAccountCenterUrl);
        MtopSetting.setLocalAnswer(API_ACCOUNT_CENTER_URL + ".global", LocalSignInServer::answerAccountCenterUrl);
    }

    /** Signs an account in with its name and password. */
    public static synchronized SignInResult signIn(String account, String password) {
        SignInResult result = new SignInResult();
        if (context == null || TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            result.code = CODE_EMPTY;
            result.message = "account or password is empty";
            return result;
        }
        SharedPreferences sp = prefs();
        String stored = sp.getString("pwd_" + account, null);
        String given = md5(password);
        if (stored != null && !stored.equals(given)) {
            result.code = CODE_WRONG_PASSWORD;
            result.message = "wrong account or password";
            return result;
        }
        SharedPreferences.Editor editor = sp.edit();
        if (stored == null) { // a new account, or one that has signed in by SMS only, keeps this password
            editor.putString("pwd_" + account, given);
        }
        return signedIn(account, editor);
    }

    /** Signs the account in (a new one takes the next user id) with a new one-time token; applies the editor. */
    private static SignInResult signedIn(String account, SharedPreferences.Editor editor) {
        SignInResult result = new SignInResult();
        SharedPreferences sp = prefs();
        String userId = sp.getString("uid_" + account, null);
        if (userId == null) {
            userId = String.valueOf(sp.getLong("nextUserId", 10001L));
            editor.putLong("nextUserId", Long.parseLong(userId) + 1);
            editor.putString("uid_" + account, userId);
        }
        result.userId = userId;
        result.nick = account;
        result.sid = UUID.randomUUID().toString();
        result.oneTimeToken = UUID.randomUUID().toString();
        editor.putString("token_" + result.oneTimeToken, userId + "|" + account);
        editor.apply();
        return result;
    }

    /**
     * The login module's password login: the password is decrypted with the private key of the sign-in
     * key pair in the secure storage ("login_rsa_prikey"), then signed in as above. The answer is the
     * module's RpcResponse: action SUCCESS with the session, else TOAST with the code and message.
     */
    private static String answerPwdLogin(MtopRequest request) {
        JSONObject info = loginInfo(request);
        String password = info.getString("password");
        if (password != null && info.getBooleanValue("pwdEncrypted")) {
            password = decrypt(password);
        }
        return signInAnswer(request, signIn(info.getString("loginId"), password));
    }

    private static String signInAnswer(MtopRequest request, SignInResult result) {
        JSONObject rpc = new JSONObject();
        rpc.put("success", result.isSuccess());
        rpc.put("code", result.code);
        if (!result.isSuccess()) {
            rpc.put("action", "TOAST");
            rpc.put("message", result.message);
            return envelope(request, rpc);
        }
        JSONObject session = new JSONObject();
        session.put("sid", result.sid);
        session.put("userId", result.userId);
        session.put("nick", result.nick);
        session.put("oneTimeToken", result.oneTimeToken);
        JSONObject data = new JSONObject();
        data.put("data", session.toJSONString());
        data.put("showLoginId", result.nick);
        rpc.put("action", "SUCCESS");
        rpc.put("data", data);
        return envelope(request, rpc);
    }

    /**
     * The login module's SMS code send: a code of the length the request asks (4, else 6 digits) is kept
     * for the number, replacing an earlier one, and written to the app's log. The answer carries the
     * send's id and the code's length, which the page sends back with the login.
     */
    private static synchronized String answerSmsSend(MtopRequest request) {
        JSONObject info = loginInfo(request);
        int length = "4".equals(info.getString("codeLength")) ? 4 : 6;
        String code = String.format("%0" + length + "d", new SecureRandom().nextInt(length == 4 ? 10000 : 1000000));
        prefs().edit().putString("sms_" + smsAccount(info), code).apply();
        Log.i("LocalSignInServer", "SMS code for +" + info.getString("phoneCode") + " " + info.getString("loginId") + ": " + code);
        JSONObject ext = new JSONObject();
        ext.put("smsSid", UUID.randomUUID().toString());
        ext.put("codeLength", String.valueOf(length));
        JSONObject data = new JSONObject();
        data.put("extMap", ext);
        return rpcOk(request, data);
    }

    /** The login module's SMS login: the code kept for the number signs its account in and is used up. */
    private static synchronized String answerSmsLogin(MtopRequest request) {
        JSONObject info = loginInfo(request);
        String account = smsAccount(info);
        String code = prefs().getString("sms_" + account, null);
        SignInResult refused = new SignInResult();
        if (code == null) {
            refused.code = CODE_NO_SMS;
            refused.message = "no code was sent to this number";
        } else if (!code.equals(info.getString("smsCode"))) {
            refused.code = CODE_WRONG_SMS;
            refused.message = "wrong verification code";
        }
        return signInAnswer(request, refused.code != 0 ? refused : signedIn(account, prefs().edit().remove("sms_" + account)));
    }

    private static JSONObject loginInfo(MtopRequest request) {
        String loginInfo = param(request, "loginInfo");
        return TextUtils.isEmpty(loginInfo) ? new JSONObject() : JSON.parseObject(loginInfo);
    }

    /** The number's account: its phone code and number, as the SMS page's password sign-in names it. */
    private static String smsAccount(JSONObject info) {
        return info.getString("phoneCode") + "-" + info.getString("loginId");
    }

    private static String decrypt(String encrypted) {
        try {
            String key = com.milavan.cnlogin.base.service.security.SecurityStorageAdapter.get("login_rsa_prikey");
            PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(key, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String answerLogin(MtopRequest request) {
        String token = param(request, "havanaSsoToken");
        String loginRequest = param(request, "loginRequest");
        if (token == null && !TextUtils.isEmpty(loginRequest)) {
            // the app's login module sends it inside "loginRequest"
            token = JSON.parseObject(loginRequest).getString("havanaSsoToken");
        }
        String account = token == null ? null : prefs().getString("token_" + token, null);
        if (account == null) {
            return fail(request, CODE_BAD_TOKEN, "login token is invalid");
        }
        prefs().edit().remove("token_" + token).apply();
        return ok(request, newSession(account, Long.valueOf(account.split("\\|", 2)[0])));
    }

    private static String answerRefresh(MtopRequest request) {
        String refreshToken = param(request, "refreshToken");
        String sid = refreshToken == null ? null : prefs().getString("rt_" + refreshToken, null);
        String account = sid == null ? null : prefs().getString("sid_" + sid, null);
        if (account == null) {
            return fail(request, CODE_SESSION_INVALID, "session is invalid");
        }
        endSession(sid, refreshToken);
        return ok(request, newSession(account, Long.valueOf(account.split("\\|", 2)[0])));
    }

    private static String answerSwitchCompany(MtopRequest request) {
        String sid = param(request, "sessionId");
        String account = sid == null ? null : prefs().getString("sid_" + sid, null);
        String employeeId = param(request, "employeeId");
        if (account == null) {
            return fail(request, CODE_SESSION_INVALID, "session is invalid");
        }
        return ok(request, newSession(account, TextUtils.isEmpty(employeeId) ? null : Long.valueOf(employeeId)));
    }

    private static String answerFullInfo(MtopRequest request) {
        String sid = param(request, "sessionId");
        String account = sid == null ? null : prefs().getString("sid_" + sid, null);
        if (account == null) {
            return fail(request, CODE_SESSION_INVALID, "session is invalid");
        }
        String[] parts = account.split("\\|", 2);
        JSONObject user = new JSONObject();
        user.put("cnAccountId", Long.valueOf(parts[0]));
        user.put("name", parts[1]);
        user.put("nick", parts[1]);
        if (parts[1].matches("\\d{5,}")) {
            user.put("mobile", parts[1]);
        }
        JSONObject full = new JSONObject();
        full.put("cnAccountWLUserInfo", user);
        full.put("cnAccountWLEmployeeInfos", new com.alibaba.fastjson.JSONArray(java.util.Collections.singletonList(employee(parts))));
        return ok(request, full);
    }

    /**
     * The account's one employee record: a courier is the employee of a company of its own, which has one
     * department; the employee, company and department ids are the account's user id and their names its name.
     */
    private static JSONObject employee(String[] parts) {
        Long id = Long.valueOf(parts[0]);
        JSONObject department = new JSONObject();
        department.put("name", parts[1]);
        JSONObject employee = new JSONObject();
        employee.put("employeeId", id);
        employee.put("name", parts[1]);
        employee.put("enterpriseId", id);
        employee.put("enterpriseName", parts[1]);
        employee.put("departmentId", id);
        employee.put("departmentName", parts[1]);
        employee.put("cnAccountDepartmentInfoDTO", department);
        return employee;
    }

    /** The login module's region list, whole or searched by name ("condition" in its "request"); ".global" on the global sites. */
    public static final String API_COUNTRY_LIST = "mtop.milavan.cnmember.country.get";
    /** The login module's account-centre page address (the password recovery); ".global" on the global sites. */
    public static final String API_ACCOUNT_CENTER_URL = "mtop.milavan.cnmember.personal.center.getAcUrl";
    /** The account centre's base address (-D setting); the page is never fetched here. */
    public static final String ACCOUNT_CENTER = "account.center.server";

    /** The regions served: ISO country, calling code and the check pattern of a mobile number there. */
    private static final String[][] REGIONS = {
            {"ES", "+34", "^(34){0,1}[67][0-9]{8}$"},
            {"PT", "+351", "^(351){0,1}9[1236][0-9]{7}$"},
    };

    /**
     * The served regions named in the request's language, grouped by the first letter of the name; a
     * search keeps those whose name holds the keyword (case and accents aside).
     */
    private static String answerCountryList(MtopRequest request) {
        String body = param(request, "request");
        JSONObject criteria = TextUtils.isEmpty(body) ? new JSONObject() : JSON.parseObject(body);
        String localeStr = criteria.getString("locale");
        Locale locale = TextUtils.isEmpty(localeStr) ? Locale.ROOT : Locale.forLanguageTag(localeStr.replace('_', '-'));
        String keyword = plain(criteria.getString("condition"));
        TreeMap<String, JSONArray> groups = new TreeMap<>();
        for (int i = 0; i < REGIONS.length; i++) {
            String name = new Locale("", REGIONS[i][0]).getDisplayCountry(locale);
            if (!plain(name).contains(keyword)) {
                continue;
            }
            JSONObject country = new JSONObject();
            country.put("id", i + 1);
            country.put("name", name);
            country.put("code", REGIONS[i][1]);
            country.put("domain", REGIONS[i][0]);
            country.put("checkPattern", REGIONS[i][2]);
            groups.computeIfAbsent(plain(name).substring(0, 1).toUpperCase(Locale.ROOT), k -> new JSONArray()).add(country);
        }
        JSONArray countryCodes = new JSONArray();
        for (Map.Entry<String, JSONArray> group : groups.entrySet()) {
            JSONObject grouped = new JSONObject();
            grouped.put("index", group.getKey());
            grouped.put("countryCodeList", group.getValue());
            countryCodes.add(grouped);
        }
        JSONObject data = new JSONObject();
        data.put("countryCodes", countryCodes);
        return rpcOk(request, data);
    }

    /** Lower case without accents, for comparing names; "" for none. */
    private static String plain(String text) {
        return text == null ? "" : Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    /**
     * The account centre's password-recovery page for the account typed (none: the page asks it) in the
     * request's language, under the base address of the setting account.center.server.
     */
    private static String answerAccountCenterUrl(MtopRequest request) {
        String url = System.getProperty(ACCOUNT_CENTER, "http://localhost/account") + "/password/recover?scene="
                + encode(param(request, "scene")) + "&lang=" + encode(param(request, "locale"))
                + "&tenantId=" + encode(param(request, "tenantId"));
        String account = param(request, "userInputName");
        if (!TextUtils.isEmpty(account)) {
            url += "&loginId=" + encode(account);
        }
        JSONObject data = new JSONObject();
        data.put("success", true);
        data.put("h5Url", url);
        return rpcOk(request, data);
    }

    /** A login module answer: success (action SUCCESS), with its data. */
    private static String rpcOk(MtopRequest request, JSONObject data) {
        JSONObject rpc = new JSONObject();
        rpc.put("success", true);
        rpc.put("action", "SUCCESS");
        rpc.put("data", data);
        return envelope(request, rpc);
    }

    private static String encode(String value) {
        return value == null ? "" : java.net.URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    private static String answerLogout(MtopRequest request) {
        String sid = param(request, "sessionId");
        if (sid == null || prefs().getString("sid_" + sid, null) == null) {
            return fail(request, CODE_SESSION_INVALID, "session is invalid");
        }
        endSession(sid, null);
        return ok(request, Boolean.TRUE);
    }

    private static JSONObject newSession(String account, Long employeeId) {
        String sid = "cn" + UUID.randomUUID().toString().replace("-", "");
        String refreshToken = UUID.randomUUID().toString();
        prefs().edit().putString("sid_" + sid, account).putString("rt_" + refreshToken, sid).apply();
        JSONObject info = new JSONObject();
        info.put("sessionId", sid);
        info.put("refreshToken", refreshToken);
        info.put("cnAccountId", Long.valueOf(account.split("\\|", 2)[0]));
        info.put("employeeId", employeeId);
        info.put("ext", new JSONObject());
        return info;
    }

    private static void endSession(String sid, String refreshToken) {
        SharedPreferences.Editor editor = prefs().edit().remove("sid_" + sid);
        if (refreshToken != null) {
            editor.remove("rt_" + refreshToken);
        }
        editor.apply();
    }

    private static String param(MtopRequest request, String name) {
        Map<String, String> data = request.dataParams;
        if (data != null) {
            return data.get(name);
        }
        JSONObject json = TextUtils.isEmpty(request.getData()) ? null : JSON.parseObject(request.getData());
        return json == null ? null : json.getString(name);
    }

    private static String ok(MtopRequest request, Object data) {
        JSONObject body = new JSONObject();
        body.put("data", data);
        return envelope(request, body);
    }

    /** A successful gateway envelope around the body. */
    private static String envelope(MtopRequest request, JSONObject body) {
        JSONObject envelope = new JSONObject();
        envelope.put("api", request.getApiName());
        envelope.put("v", request.getVersion());
        envelope.put("ret", new String[]{"SUCCESS::ok"});
        envelope.put("data", body);
        return envelope.toJSONString();
    }

    private static String fail(MtopRequest request, int code, String message) {
        JSONObject body = new JSONObject();
        body.put("errorCode", code);
        body.put("errorMessage", message);
        JSONObject envelope = new JSONObject();
        envelope.put("api", request.getApiName());
        envelope.put("v", request.getVersion());
        envelope.put("ret", new String[]{"FAIL_BIZ_" + code + "::" + message});
        envelope.put("data", body);
        return JSON.toJSONString(envelope);
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
