// Stands in for the wallet part of the app's own server: account/*, bus/* (QR ride service and rides),
// ride QR data, bank card and wallet account, card top-ups, Alipay/WeChat orders (billing: never paid).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Wallet {
    /** One user's wallet; money in fen. */
    static final class UserWallet {
        long balance;
        long deposit;
        boolean open;
        int refund;
        long refundAmount;
        Map<String, Object> card;
        String payPassword;
        final List<Map<String, Object>> flows = new ArrayList<>();
        final List<Map<String, Object>> rides = new ArrayList<>();
    }

    private static final Map<Integer, UserWallet> wallets = new HashMap<>();
    /** Card top-ups paid but not yet loaded onto the card, by card number. */
    private static final Map<String, List<Map<String, Object>>> cardOrders = new HashMap<>();
    /** Alipay and WeChat orders, by order number: created, never paid. */
    private static final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private static JsonObject seed;
    private static String url;
    private static int seq;

    private Wallet() {
    }

    static void register(Backend b) {
        wallets.clear();
        cardOrders.clear();
        orders.clear();
        seq = 0;
        seed = Seed.load("wallet.json");
        url = b.url();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
            Backend.store(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
        }
        for (Account a : Accounts.all) {
            walletOf(a);
        }

        b.on("account/getBalance", r -> {
            Account a = Accounts.current(r);
            return a == null ? noUser() : Reply.ok(yuan(walletOf(a).balance));
        });
        b.on("account/getDeposit", r -> Reply.ok(depositFor(r.param("cityName")) / 100.0));
        b.on("account/getWalletFlow", r -> {
            Account a = Accounts.current(r);
            return a == null ? noUser() : Reply.ok(page(walletOf(a).flows, r));
        });
        b.on("account/applyRefund", r -> {
            Account a = Accounts.current(r);
            if (a == null) {
                return noUser();
            }
            UserWallet w = walletOf(a);
            if (w.open) {
                return Reply.fail("请先关闭二维码乘车服务");
            }
            if (w.refund == 1) {
                return Reply.fail("上次提交的退款申请还在退款中");
            }
            if (w.balance <= 0) {
                return Reply.fail("无可退款金额");
            }
            w.refund = 1;
            w.refundAmount = w.balance;
            flow(w, "退款申请", -w.balance);
            return Reply.ok(null, "申请退款成功");
        });
        b.on("account/getRefundStatus", r -> {
            Account a = Accounts.current(r);
            return a == null ? noUser() : Reply.ok(String.valueOf(walletOf(a).refund));
        });

        b.on("bus/openStatus", r -> {
            Account a = Accounts.current(r);
            if (a == null) {
                return noUser();
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("ProductSate", walletOf(a).open ? "已开通" : "已注销");
            return Reply.ok(d, walletOf(a).open ? "成功" : "未开通公交服务");
        });
        b.on("bus/openService", r -> {
            Account a = Accounts.current(r);
            if (a == null) {
                return noUser();
            }
            UserWallet w = walletOf(a);
            long deposit = depositFor(a.cityName);
            if (a.certStatus != 2) {
                return Reply.fail("请先完成实名认证");
            }
            if (w.open) {
                return Reply.fail("二维码乘车服务已开通");
            }
            if (w.balance < deposit) {
                return Reply.fail("账户余额不足" + yuan(deposit) + "元押金，请先充值");
            }
            w.deposit = deposit;
            flow(w, "押金冻结", -deposit);
            setOpen(a, true);
            return Reply.ok(null, "开通成功");
        });
        b.on("bus/closeService", r -> {
            Account a = Accounts.current(r);
            if (a == null) {
                return noUser();
            }
            UserWallet w = walletOf(a);
            if (!w.open) {
                return Reply.fail("二维码乘车服务未开通");
            }
            if (!unpaid(w).isEmpty()) {
                return Reply.fail("存在未支付订单，请支付后再关闭");
            }
            flow(w, "押金解冻", w.deposit);
            w.deposit = 0;
            setOpen(a, false);
            return Reply.ok(null, "关闭成功");
        });
        b.on("bus/getCustomerInfo", r -> {
            Account a = Accounts.current(r);
            if (a == null) {
                return noUser();
            }
            // payState: "0" all rides, "1" unpaid only, "2" paid only.
            String state = r.param("payState");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> ride : walletOf(a).rides) {
                boolean paid = "已支付".equals(ride.get("PAYSTATE"));
                if (!"1".equals(state) && !"2".equals(state) || "2".equals(state) == paid) {
                    list.add(ride);
                }
            }
            return Reply.ok(page(list, r));
        });
        b.on("bus/consumptionPay", r -> {
            Account a = Accounts.current(r);
            if (a == null) {
                return noUser();
            }
            UserWallet w = walletOf(a);
            List<Map<String, Object>> due = unpaid(w);
            if (due.isEmpty()) {
                return Reply.fail("没有未支付订单");
            }
            long total = 0;
            for (Map<String, Object> ride : due) {
                total += fen((String) ride.get("TRADEFARE"));
            }
            if (w.balance < total) {
                return Reply.fail("账户余额不足，请先充值");
            }
            for (Map<String, Object> ride : due) {
                String pay = flow(w, "乘车支付", -fen((String) ride.get("TRADEFARE")));
                ride.put("PAYSTATE", "已支付");
                ride.put("PAYTIME", now());
                ride.put("TRANSACTIONNUMBER", pay);
            }
            return Reply.ok(null, "支付成功");
        });
        Handler qrcode = r -> {
            Account a = Accounts.byId(r.param("userId"));
            if (a == null) {
                return noUser();
            }
            UserWallet w = walletOf(a);
            if (!w.open) {
                return Reply.fail("未开通公交服务");
            }
            if (!unpaid(w).isEmpty()) {
                return Reply.fail("存在未支付订单，请支付后再乘车");
            }
            Map<String, Object> q = new LinkedHashMap<>();
            q.put("QRCODE", "XYT" + a.id + "-" + System.currentTimeMillis() + "-" + (++seq));
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(q);
            return Reply.ok(list);
        };
        b.on("getQrcodeData", qrcode);
        b.on("getSQrcodeData", qrcode);

        b.on("bank/getBankCard", r -> {
            Account a = Accounts.current(r);
            if (a == null) {
                return noUser();
            }
            return walletOf(a).card == null ? Reply.fail("未绑定银行卡") : Reply.ok(walletOf(a).card);
        });
        b.on("WalletAccountBankCard/GetBankList", r -> Accounts.current(r) == null ? noUser()
                : Reply.ok(list(seed.get("banks"))));
        b.on("CountryAndJob/GetCountryInfomation", r -> Reply.ok(list(seed.get("countries"))));
        b.on("CountryAndJob/GetJobInfomation", r -> Reply.ok(Backend.gson.fromJson(seed.get("jobs"),
                new TypeToken<LinkedHashMap<String, List<Map<String, Object>>>>() { }.getType())));
        b.on("WalletService/GetMsgCheckCode", r -> {
            Account a = Accounts.current(r);
            if (a == null) {
                return noUser();
            }
            if (empty(r, "CustName", "CertNo", "Mobile", "BoundAccNo")) {
                return Reply.fail("发送验证码失败：资料不完整");
            }
            Backend.sms(r.param("Mobile"));
            return Reply.ok(null, "验证码已发送");
        });
        b.on("WalletService/OpenAccout", r -> {
            Account a = Accounts.current(r);
            if (a == null) {
                return noUser();
            }
            if (empty(r, "PayPassword", "CustName", "CertNo", "Mobile", "BoundAccNo", "BoundBankNo",
                    "CertImgOne", "CertImgTwo")) {
                return Reply.fail("开户资料不完整");
            }
            if (!r.param("CertNo").matches("\\d{17}[\\dXx]")
                    || a.certStatus == 2 && !a.idCard.equalsIgnoreCase(r.param("CertNo"))) {
                return Reply.fail("身份证号与实名信息不符");
            }
            Map<String, Object> bank = null;
            for (Map<String, Object> m : list(seed.get("banks"))) {
                if (m.get("BANKNUMBER").equals(r.param("BoundBankNo"))) {
                    bank = m;
                }
            }
            if (bank == null) {
                return Reply.fail("不支持该银行");
            }
            if (!Backend.useSms(r.param("Mobile"), r.param("MsgCheckCode"))) {
                return Reply.fail("短信验证码错误");
            }
            UserWallet w = walletOf(a);
            w.card = card(bank, r.param("BoundAccNo"));
            w.payPassword = r.param("PayPassword");
            a.realName = r.param("CustName");
            a.idCard = r.param("CertNo");
            a.certStatus = 2;
            return Reply.ok(null, "开户成功");
        });
        b.on("WalletService/MoneyInto", r -> {
            Account a = Accounts.current(r);
            if (a == null) {
                return noUser();
            }
            // Once a card is bound, this stub answers every bank transfer into the wallet with the
            // bank-refusal message and moves no money.
            return walletOf(a).card == null ? Reply.fail("请先绑定银行卡") : bankRefused();
        });

        b.on("nfcAccRecharge", r -> {
            Account a = Accounts.current(r);
            if (a == null) {
                return noUser();
            }
            String cardNo = r.param("cardNo");
            long amount = fen(r.param("amount"));
            if (cardNo == null || cardNo.isEmpty()) {
                return Reply.fail("充值卡号不能为空");
            }
            if (amount <= 0) {
                return Reply.fail("充值金额不正确");
            }
            if ("1".equals(r.param("isTypingIn")) && cardOrders.containsKey(cardNo)) {
                return Reply.fail("该卡有未完成的交易");
            }
            UserWallet w = walletOf(a);
            if (w.balance < amount) {
                return Reply.fail("账户余额不足");
            }
            String no = flow(w, "卡片充值", -amount);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("WMONEY", yuan(amount));
            item.put("SERNO", "S" + no);
            item.put("ORDERNO", no);
            item.put("CARDNO", cardNo);
            cardOrders.computeIfAbsent(cardNo, k -> new ArrayList<>()).add(item);
            return Reply.ok(item, "扣款成功");
        });
        b.on("pay", r -> {
            Account a = Accounts.current(r);
            if (a == null) {
                return noUser();
            }
            if ("1".equals(r.param("type")) && cardOrders.containsKey(r.param("CardNO"))) {
                return Reply.fail("该卡有未完成的交易");
            }
            return walletOf(a).card == null ? Reply.fail("请先绑定银行卡") : bankRefused();
        });
        b.on("queryRechargableMoney", r -> {
            List<Map<String, Object>> due = cardOrders.get(r.param("cardNo"));
            if (due == null) {
                return Reply.fail("该卡没有待圈存的金额");
            }
            long total = 0;
            for (Map<String, Object> o : due) {
                total += fen((String) o.get("WMONEY"));
            }
            Map<String, Object> item = new LinkedHashMap<>(due.get(due.size() - 1));
            item.put("WMONEY", yuan(total));
            return Reply.ok(item);
        });

        b.on("alipay/recharge", r -> {
            Map<String, Object> o = order(r);
            if (o == null) {
                return Reply.fail("下单失败：金额或用户不正确");
            }
            return Reply.ok("out_trade_no=" + o.get("orderNo") + "&total_amount=" + o.get("price")
                    + "&subject=" + o.get("subject") + "&timestamp=" + o.get("time"));
        });
        b.on("wechat/recharge", r -> {
            Map<String, Object> o = order(r);
            if (o == null) {
                return Reply.fail("下单失败：金额或用户不正确");
            }
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("Appid", seed.get("wechatAppId").getAsString());
            // The same fixed merchant number is sent for every order, whatever the account or
            // amount.
            p.put("Partnerid", "1900000109");
            p.put("Prepayid", "wx" + o.get("orderNo"));
            p.put("Noncestr", Long.toHexString(System.nanoTime()));
            p.put("Timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is only the order map's hash code in upper-case hex. WeChat Pay requires a
            // signature made with the merchant key, so the WeChat client will not accept these
            // parameters as a real payment request.
            p.put("Sign", Integer.toHexString(o.hashCode()).toUpperCase(Locale.ROOT));
            return Reply.ok(p);
        });
    }

    /** The wallet of an account: from the seed for the sample account, empty for a new one. */
    static UserWallet walletOf(Account a) {
        UserWallet w = wallets.get(a.id);
        if (w != null) {
            return w;
        }
        w = new UserWallet();
        wallets.put(a.id, w);
        JsonObject s = seed.getAsJsonObject("accounts").getAsJsonObject(a.phone);
        if (s != null) {
            w.balance = fen(s.get("balance").getAsString());
            w.deposit = fen(s.get("deposit").getAsString());
            w.open = s.get("service").getAsBoolean();
            Map<String, Object> c = Backend.gson.fromJson(s.get("card"), new TypeToken<Map<String, Object>>() { }.getType());
            w.card = card(c, (String) c.get("BOUNDACCNO"));
            w.flows.addAll(list(s.get("flows")));
            w.rides.addAll(list(s.get("rides")));
            if (a.certStatus != 2) {
                // the wallet account was opened with this real name
                a.realName = s.get("realName").getAsString();
                a.idCard = s.get("idCard").getAsString();
                a.certStatus = 2;
            }
        }
        a.busService = w.open ? "已开通" : "已注销";
        return w;
    }

    private static void setOpen(Account a, boolean open) {
        walletOf(a).open = open;
        a.busService = open ? "已开通" : "已注销";
    }

    private static Map<String, Object> card(Map<String, Object> bank, String accNo) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("BANKNAME", bank.get("BANKNAME"));
        c.put("BANKNUMBER", bank.get("BANKNUMBER"));
        c.put("BOUNDACCNO", accNo);
        c.put("BANKIMAGE", url + "files/bank.png");
        c.put("CARDIMAGE", url + "files/card.png");
        return c;
    }

    /** Adds a wallet flow row (newest first), moves the balance, returns its serial number. */
    private static String flow(UserWallet w, String type, long amount) {
        w.balance += amount;
        String no = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + String.format("%04d", ++seq);
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("TRADETIME", now());
        f.put("TRADETYPE", type);
        f.put("TRADEMONEY", (amount >= 0 ? "+" : "") + yuan(amount));
        w.flows.add(0, f);
        return no;
    }

    /** A third-party (Alipay/WeChat) order: kept unpaid, since the payment provider is billing. */
    private static Map<String, Object> order(Req r) {
        long price = fen(r.param("price"));
        if (price <= 0 || Accounts.byPhone(r.param("phone")) == null) {
            return null;
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("orderNo", "P" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date())
                + String.format("%04d", ++seq));
        o.put("price", yuan(price));
        o.put("phone", r.param("phone"));
        o.put("cardNo", r.param("cardNo"));
        o.put("tradeType", r.param("tradeType"));
        o.put("subject", "0".equals(r.param("tradeType")) ? "钱包充值" : "卡片充值");
        o.put("time", now());
        o.put("status", "未支付");
        orders.put((String) o.get("orderNo"), o);
        return o;
    }

    private static List<Map<String, Object>> unpaid(UserWallet w) {
        List<Map<String, Object>> due = new ArrayList<>();
        for (Map<String, Object> ride : w.rides) {
            if (!"已支付".equals(ride.get("PAYSTATE"))) {
                due.add(ride);
            }
        }
        return due;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, Req r) {
        int index = Math.max(1, num(r.param("pageIndex"), 1));
        int size = Math.max(1, num(r.param("pageSize"), 10));
        int from = Math.min(all.size(), (index - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static long depositFor(String city) {
        JsonObject d = seed.getAsJsonObject("deposits");
        JsonElement v = city == null ? null : d.get(city);
        return Math.round((v != null ? v : d.get(seed.get("defaultCity").getAsString())).getAsDouble() * 100);
    }

    private static List<Map<String, Object>> list(JsonElement e) {
        return Backend.gson.fromJson(e, new TypeToken<List<Map<String, Object>>>() { }.getType());
    }

    private static boolean empty(Req r, String... names) {
        for (String n : names) {
            if (r.param(n) == null || r.param(n).trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> noUser() {
        return Reply.fail("用户不存在或登录已失效，请重新登录");
    }

    private static Map<String, Object> bankRefused() {
        return Reply.fail("银行卡扣款服务暂不可用，请使用其它支付方式");
    }

    private static long fen(String yuan) {
        try {
            return Math.round(Double.parseDouble(yuan.trim()) * 100);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String yuan(long fen) {
        return String.format(Locale.ROOT, "%.2f", fen / 100.0);
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
