// Stands in for one customer record of the app's own server (exported to the app's User bean).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Account {
    public int id;
    public String phone;
    public String password;
    public String token;
    public String imei;
    public String nickname = "";
    public String portraitUrl = "";
    public String gender = "1";
    public String birthday = "";
    public String provinceName = "";
    public String cityName = "";
    public String realName = "";
    public String idCard = "";
    public int certStatus;
    public String shareCode;
    public String sharedBy = "";
    public String busService = "已注销";
    // points, tickets, messages, collections (kept by Content)
    public int points;
    public boolean ticketFirst;
    public final List<Map<String, Object>> pointLog = new ArrayList<>();
    public final List<Map<String, Object>> tickets = new ArrayList<>();
    public final List<Map<String, Object>> messages = new ArrayList<>();
    public final List<Map<String, Object>> lines = new ArrayList<>();
    public final List<Map<String, Object>> addresses = new ArrayList<>();
    public final List<String> feedback = new ArrayList<>();

    public Map<String, Object> toUser() {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("CUSTOMERID", String.valueOf(id));
        u.put("CELLPHONENUMBER", phone);
        u.put("TOKEN", token);
        u.put("NICKNAME", nickname);
        u.put("PORTRAITURL", portraitUrl);
        u.put("GENDER", gender);
        u.put("BIRTHDAY", birthday);
        u.put("PROVINCENAME", provinceName);
        u.put("CITYNAME", cityName);
        u.put("REALNAME", realName);
        u.put("IDCARDNUMBER", idCard);
        u.put("CERTIFICATIONSTATUS", certStatus);
        u.put("BusService", busService);
        return u;
    }
}
