// Stands in for the account part of the app's own server: security/*, service/* (SMS) and customer/*.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;

public final class Accounts {
    static final List<Account> all = new ArrayList<>();
    private static KeyPair keys;
    private static int uploads;

    private Accounts() {
    }

    static void register(Backend b) {
        all.clear();
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            keys = g.generateKeyPair();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : Seed.load("seed.json").getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = create(o.get("phone").getAsString(), o.get("password").getAsString());
            a.nickname = o.get("nickname").getAsString();
            a.gender = o.get("gender").getAsString();
            a.birthday = o.get("birthday").getAsString();
            a.provinceName = o.get("provinceName").getAsString();
            a.cityName = o.get("cityName").getAsString();
        }

        b.on("service/getSMSValidCode", r -> {
            String phone = r.param("cellPhoneNumber");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return Reply.fail("请输入正确的手机号码");
            }
            Backend.sms(phone);
            return Reply.ok(new JsonObject());
        });
        b.on("service/verifySMSValidCode", r -> Backend.checkSms(r.param("cellPhoneNumber"), r.param("validCode"))
                ? Reply.ok(null) : Reply.fail("验证码错误"));
        b.on("customer/whetherExist", r -> Reply.ok("{\"Exist\":" + (byPhone(r.param("cellPhoneNumber")) != null) + "}"));
        b.on("security/customerRegister", r -> {
            String phone = r.param("cellPhoneNumber");
            String password = r.param("password");
            String share = r.param("code");
            if (byPhone(phone) != null) {
                return Reply.fail("该手机号已注册");
            }
            if (password == null || password.isEmpty()) {
                return Reply.fail("密码不能为空");
            }
            Account by = null;
            if (share != null && !share.isEmpty()) {
                by = byShareCode(share);
                if (by == null) {
                    return Reply.fail("推广码不存在");
                }
            }
            if (!Backend.useSms(phone, r.param("validCode"))) {
                return Reply.fail("验证码错误");
            }
            Account a = create(phone, password);
            if (by != null) {
                a.sharedBy = by.shareCode;
                Content.addPoints(by, 100, 5);
                Content.message(by, "推广奖励", "您推荐的用户" + a.nickname + "已完成注册，100积分已发放到您的账户。");
            }
            a.token = UUID.randomUUID().toString();
            return Reply.ok(a.toUser());
        });
        b.on("security/getPublicKey", r -> Reply.ok(Base64.getEncoder().encodeToString(keys.getPublic().getEncoded())));
        b.on("security/customerLogin", r -> {
            Account a = byPhone(r.param("cellPhoneNumber"));
            if (a == null) {
                return Reply.fail("用户不存在，请先注册");
            }
            String password;
            try {
                Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                c.init(Cipher.DECRYPT_MODE, keys.getPrivate());
                password = new String(c.doFinal(Base64.getMimeDecoder().decode(r.param("password"))), "UTF-8");
            } catch (Exception e) {
                return Reply.fail("密码解密失败");
            }
            if (!password.equals(a.password)) {
                return Reply.fail("密码错误");
            }
            a.imei = r.param("imei");
            return Reply.ok(login(a).toUser());
        });
        b.on("security/SMSLogin", r -> {
            Account a = byPhone(r.param("cellPhoneNumber"));
            if (a == null) {
                return Reply.fail("用户不存在，请先注册");
            }
            return Backend.useSms(a.phone, r.param("validCode")) ? Reply.ok(login(a).toUser()) : Reply.fail("验证码错误");
        });
        b.on("security/forgetPassword", r -> {
            Account a = byPhone(r.param("cellPhoneNumber"));
            String password = r.param("newPassword");
            if (a == null) {
                return Reply.fail("用户不存在");
            }
            if (password == null || password.isEmpty()) {
                return Reply.fail("密码不能为空");
            }
            if (!Backend.useSms(a.phone, r.param("validCode"))) {
                return Reply.fail("验证码错误");
            }
            a.password = password;
            a.token = null;
            return Reply.ok(null);
        });
        b.on("security/updateImei", r -> {
            Account a = byPhone(r.param("cellPhoneNumber"));
            if (a == null) {
                return Reply.fail("用户不存在");
            }
            a.imei = r.param("imei");
            return Reply.ok(null);
        });
        b.on("security/customerExit", r -> {
            Account a = byPhone(r.param("cellPhoneNumber"));
            if (a == null) {
                return Reply.fail("用户不存在");
            }
            a.token = null;
            return Reply.ok(null);
        });
        b.on("customer/updatePassword", r -> {
            Account a = current(r);
            if (a == null) {
                return Reply.fail(EXPIRED);
            }
            if (!a.password.equals(r.param("originalPassword"))) {
                return Reply.fail("原密码错误");
            }
            String password = r.param("newPassword");
            if (password == null || password.isEmpty()) {
                return Reply.fail("密码不能为空");
            }
            a.password = password;
            a.token = null;
            return Reply.ok(null);
        });
        b.on("customer/updateCustomer", r -> {
            Account a = current(r);
            String value = r.param("value");
            if (a == null) {
                return Reply.fail(EXPIRED);
            }
            if (value == null) {
                return Reply.fail("修改内容不能为空");
            }
            switch (String.valueOf(r.param("state"))) {
                case "0":
                    a.nickname = value;
                    break;
                case "1":
                    if (!value.equals("1") && !value.equals("0")) {
                        return Reply.fail("性别不正确");
                    }
                    a.gender = value;
                    break;
                case "2":
                    String[] pc = value.split(",", -1);
                    if (pc.length != 2) {
                        return Reply.fail("地区不正确");
                    }
                    a.provinceName = pc[0];
                    a.cityName = pc[1];
                    break;
                case "3":
                    a.birthday = value;
                    break;
                default:
                    return Reply.fail("不支持的修改项");
            }
            return Reply.ok(null, "修改成功");
        });
        b.on("customer/uploadPortrait", r -> {
            Account a = current(r);
            if (a == null) {
                return Reply.fail(EXPIRED);
            }
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(r.param("portrait"));
            } catch (RuntimeException e) {
                return Reply.fail("头像格式不正确");
            }
            if (image.length == 0) {
                return Reply.fail("头像不能为空");
            }
            String ext = image[0] == (byte) 0x89 ? ".png" : ".jpg";
            a.portraitUrl = "http://" + r.header("Host") + "/"
                    + Backend.store("portrait_" + a.id + "_" + (++uploads) + ext, image);
            return Reply.ok(a.portraitUrl);
        });
        b.on("customer/getPortrait", r -> {
            Account a = byPhone(r.param("cellPhoneNumber"));
            return a == null ? Reply.fail("用户不存在") : Reply.ok(a.portraitUrl);
        });
        b.on("customer/authenticate", r -> {
            Account a = current(r);
            String name = r.param("realName");
            String idCard = r.param("idCardNo");
            String gender = r.param("gender");
            if (a == null) {
                return Reply.fail(EXPIRED);
            }
            if (a.certStatus == 2) {
                return Reply.fail("您已完成实名认证");
            }
            if (name == null || name.trim().isEmpty()) {
                return Reply.fail("姓名不能为空");
            }
            if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
                return Reply.fail("身份证号码格式不正确");
            }
            for (Account o : all) {
                if (o != a && o.certStatus == 2 && o.idCard.equalsIgnoreCase(idCard)) {
                    return Reply.fail("该身份证号已被认证");
                }
            }
            a.realName = name.trim();
            a.idCard = idCard.toUpperCase();
            a.gender = "1".equals(gender) ? "1" : "0";
            a.certStatus = 2;
            Content.message(a, "实名认证成功", "尊敬的用户，您已通过实名认证，可以开通扫码乘车服务。");
            return Reply.ok(null);
        });
        b.on("customer/getRegisterTimes", r -> {
            Account a = current(r);
            if (a == null) {
                return Reply.fail("用户不存在");
            }
            int n = 0;
            for (Account o : all) {
                if (o.sharedBy.equals(a.shareCode)) {
                    n++;
                }
            }
            return Reply.ok(n);
        });
    }

    static final String EXPIRED = "登录已失效，请重新登录";

    private static Account create(String phone, String password) {
        Account a = new Account();
        a.id = all.isEmpty() ? 1 : all.get(all.size() - 1).id + 1;
        a.phone = phone;
        a.password = password;
        a.shareCode = String.format("%06d", a.id);
        a.nickname = phone.substring(0, 3) + "****" + phone.substring(7);
        all.add(a);
        return a;
    }

    private static Account login(Account a) {
        a.token = UUID.randomUUID().toString();
        return a;
    }

    private static Account byShareCode(String code) {
        try {
            return byId(String.valueOf(Integer.parseInt(code.trim())));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Account byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Account a : all) {
            if (token.equals(a.token)) {
                return a;
            }
        }
        return null;
    }

    public static Account byPhone(String phone) {
        for (Account a : all) {
            if (a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    static Account byId(String id) {
        for (Account a : all) {
            if (String.valueOf(a.id).equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** The user of a request: by its token where it sends one, else by phone number or customer id. */
    static Account current(Req r) {
        String token = first(r, "token", "Token");
        if (token != null) {
            Account a = byToken(token);
            String phone = first(r, "cellPhoneNumber", "mobile", "phone", "CellPhoneNumber");
            return a == null || phone != null && !phone.equals(a.phone) ? null : a;
        }
        Account a = byPhone(first(r, "cellPhoneNumber", "mobile", "phone", "CellPhoneNumber"));
        return a != null ? a : byId(first(r, "customerId", "CustomerID", "userId"));
    }

    private static String first(Req r, String... names) {
        for (String n : names) {
            String v = r.param(n);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }
}
