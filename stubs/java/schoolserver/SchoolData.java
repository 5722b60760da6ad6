package schoolserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * What a school's server keeps (users, grades, classes, students, leave requests, visitors), read from
 * stubs/school-data.json and then changed only by the school actions below. Every value is a string.
 */
class SchoolData {

    static final String PENDING = "审批中";
    static final String AGREED = "已同意";
    static final String REJECTED = "已驳回";
    static final String REVOKED = "已撤销";

    /** The fields a leave row carries, besides stupic, gradename and classname worked out per row. */
    private static final String[] LEAVE_FIELDS = {"leaid", "stuid", "stuname", "leatype", "starttime",
            "endtime", "daynum", "leastate", "mark", "approvemark"};

    String newest;
    String description;
    String apkurl;
    List<City> cities;
    List<Map<String, String>> users, grades, classes, students, leaves, visitors;

    /** The last SMS code sent to each phone number. */
    private transient Map<String, String> smsCodes;
    /** Where the students' photos are served, e.g. http://localhost:8480/photo/ */
    private transient String photoBase;

    static class City {
        String city;
        List<String> schools;
    }

    static SchoolData load(String photoBase) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get("stubs", "school-data.json"), StandardCharsets.UTF_8)) {
            SchoolData d = new Gson().fromJson(in, SchoolData.class);
            d.smsCodes = new HashMap<String, String>();
            d.photoBase = photoBase;
            for (Map<String, String> lea : d.leaves) {
                if (lea.get("stuname") == null) {
                    lea.put("stuname", find(d.students, "stuid", lea.get("stuid")).get("stuname"));
                }
            }
            return d;
        }
    }

    /** Runs one school action; the reply's values are strings, or lists of string maps. */
    synchronized Map<String, Object> handle(String action, Map<String, String> p) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("resultcode", "0");
        if ("login".equals(action)) {
            Map<String, String> u = find(users, "username", p.get("username"));
            if (u != null && u.get("pwd").equals(p.get("pwd"))) {
                if ("0".equals(u.get("canlogin"))) {
                    r.put("resultcode", "-1");
                } else {
                    r.put("resultcode", "1");
                    for (String k : new String[] {"userid", "name", "grade", "class", "role", "classid"}) {
                        r.put(k, u.get(k));
                    }
                }
            }
        } else if ("sendmess".equals(action)) {
            String tel = p.get("tel");
            if (find(users, "username", tel) != null) {
                String code = String.format("%06d", new Random().nextInt(1000000));
                smsCodes.put(tel, code);
                System.out.println("[SMS] to " + tel + ": 您的验证码是 " + code);
                r.put("resultcode", "1");
            }
        } else if ("modpass".equals(action)) {
            Map<String, String> u = find(users, "username", p.get("username"));
            String pwd = p.get("pwd");
            if (u != null && !isBlank(pwd)) {
                boolean ok = p.get("code") != null
                        ? p.get("code").equals(smsCodes.get(u.get("username")))
                        : u.get("pwd").equals(p.get("oldpwd"));
                if (ok) {
                    u.put("pwd", pwd);
                    smsCodes.remove(u.get("username"));
                    r.put("resultcode", "1");
                }
            }
        } else if ("stuinfo".equals(action)) {
            String key = p.get("key");
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            for (Map<String, String> s : students) {
                if (s.get("classid").equals(p.get("classid"))
                        && (isBlank(key) || "0".equals(key) || s.get("stuname").contains(key))) {
                    Map<String, String> m = new LinkedHashMap<String, String>();
                    m.put("stuid", s.get("stuid"));
                    m.put("stuname", s.get("stuname"));
                    m.put("stupic", photoBase + s.get("stuid") + ".png");
                    list.add(m);
                }
            }
            r.put("resultcode", "1");
            r.put("stulist", list);
        } else if ("getgradeandclass".equals(action)) {
            r.put("resultcode", "1");
            r.put("list", grades);
        } else if ("getstulist".equals(action)) {
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            for (Map<String, String> c : classes) {
                if (c.get("gradeid").equals(p.get("gradid"))) {
                    Map<String, String> m = new LinkedHashMap<String, String>();
                    m.put("id", c.get("id"));
                    m.put("classname", c.get("classname"));
                    list.add(m);
                }
            }
            r.put("resultcode", "1");
            r.put("listinfo", list);
        } else if ("leave".equals(action)) {
            if (complete(p) && find(students, "stuid", p.get("stuid")) != null) {
                if (pending(p.get("stuid"))) {
                    r.put("resultcode", "-3");
                } else {
                    int id = 0;
                    for (Map<String, String> lea : leaves) {
                        id = Math.max(id, Integer.parseInt(lea.get("leaid")));
                    }
                    Map<String, String> lea = new HashMap<String, String>();
                    lea.put("leaid", String.valueOf(id + 1));
                    lea.put("stuid", p.get("stuid"));
                    lea.put("leastate", PENDING);
                    lea.put("approvemark", "");
                    fill(lea, p);
                    leaves.add(lea);
                    r.put("resultcode", "1");
                    r.put("leaId", lea.get("leaid"));
                }
            }
        } else if ("modifyleave".equals(action)) {
            Map<String, String> lea = find(leaves, "leaid", p.get("leaid"));
            if (complete(p) && lea != null && PENDING.equals(lea.get("leastate"))) {
                fill(lea, p);
                r.put("resultcode", "1");
            }
        } else if ("delapprove".equals(action)) {
            Map<String, String> lea = find(leaves, "leaid", p.get("leaid"));
            if (lea != null && PENDING.equals(lea.get("leastate"))) {
                lea.put("leastate", REVOKED);
                r.put("resultcode", "1");
            }
        } else if ("approve".equals(action)) {
            Map<String, String> lea = find(leaves, "leaid", p.get("leaid"));
            String result = p.get("result");
            if (lea != null && PENDING.equals(lea.get("leastate"))
                    && ("同意".equals(result) || "驳回".equals(result))) {
                lea.put("leastate", "同意".equals(result) ? AGREED : REJECTED);
                lea.put("approvemark", p.get("mark") == null ? "" : p.get("mark"));
                r.put("resultcode", "1");
            }
        } else if ("onestuapprovelist".equals(action)) {
            String leaid = p.get("leaid");
            boolean one = !isBlank(leaid) && !"-1".equals(leaid);
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            if (one) {
                Map<String, String> lea = find(leaves, "leaid", leaid);
                if (lea != null) {
                    list.add(row(lea));
                }
            } else {
                for (Map<String, String> lea : newestFirst()) {
                    if (lea.get("stuid").equals(p.get("stuid"))) {
                        list.add(row(lea));
                    }
                }
                list = limit(list, p.get("count"));
            }
            if (!one || !list.isEmpty()) {
                r.put("resultcode", "1");
                r.put("stulist", list);
            }
        } else if ("stuapprovelist".equals(action)) {
            String classid = p.get("classid");
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            for (Map<String, String> lea : newestFirst()) {
                if ("0".equals(classid)
                        || find(students, "stuid", lea.get("stuid")).get("classid").equals(classid)) {
                    list.add(row(lea));
                }
            }
            r.put("resultcode", "1");
            r.put("stulist", list);
        } else if ("waitapprovelist".equals(action) || "hadapprovelist".equals(action)) {
            boolean waiting = "waitapprovelist".equals(action);
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            for (Map<String, String> lea : newestFirst()) {
                String state = lea.get("leastate");
                if (waiting ? PENDING.equals(state) : AGREED.equals(state) || REJECTED.equals(state)) {
                    list.add(row(lea));
                }
            }
            r.put("resultcode", "1");
            r.put("stulist", limit(list, p.get("count")));
        } else if ("approvallist".equals(action)) {
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            for (int i = visitors.size() - 1; i >= 0; i--) {
                Map<String, String> m = new LinkedHashMap<String, String>();
                for (String k : new String[] {"id", "visname", "tel", "state"}) {
                    m.put(k, visitors.get(i).get(k));
                }
                list.add(m);
            }
            r.put("resultcode", "1");
            r.put("list", list);
        } else if ("visitorInfo".equals(action)) {
            Map<String, String> v = find(visitors, "id", p.get("id"));
            if (v != null) {
                r.put("resultcode", "1");
                r.putAll(v);
            }
        }
        return r;
    }

    synchronized String leaveState(String leaid) {
        Map<String, String> lea = find(leaves, "leaid", leaid);
        return lea == null ? null : lea.get("leastate");
    }

    synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    private Map<String, String> row(Map<String, String> lea) {
        Map<String, String> stu = find(students, "stuid", lea.get("stuid"));
        Map<String, String> cls = find(classes, "id", stu.get("classid"));
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (String k : LEAVE_FIELDS) {
            m.put(k, lea.get(k) == null ? "" : lea.get(k));
        }
        m.put("stupic", photoBase + stu.get("stuid") + ".png");
        m.put("gradename", find(grades, "gradeid", cls.get("gradeid")).get("grade"));
        m.put("classname", cls.get("classname"));
        return m;
    }

    /** The fields the leave form sends, all present and not blank. */
    private static boolean complete(Map<String, String> p) {
        for (String k : new String[] {"stuid", "stuname", "type", "starttime", "endtime", "daycount", "userid", "mark"}) {
            if (isBlank(p.get(k))) {
                return false;
            }
        }
        return true;
    }

    private static void fill(Map<String, String> lea, Map<String, String> p) {
        lea.put("stuname", p.get("stuname"));
        lea.put("leatype", p.get("type"));
        lea.put("starttime", p.get("starttime"));
        lea.put("endtime", p.get("endtime"));
        lea.put("daynum", p.get("daycount"));
        lea.put("mark", p.get("mark"));
        lea.put("userid", p.get("userid"));
    }

    private boolean pending(String stuid) {
        for (Map<String, String> lea : leaves) {
            if (lea.get("stuid").equals(stuid) && PENDING.equals(lea.get("leastate"))) {
                return true;
            }
        }
        return false;
    }

    /** Leave requests are kept in the order they were made. */
    private List<Map<String, String>> newestFirst() {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (int i = leaves.size() - 1; i >= 0; i--) {
            list.add(leaves.get(i));
        }
        return list;
    }

    private static List<Map<String, String>> limit(List<Map<String, String>> list, String count) {
        int n;
        try {
            n = (int) Double.parseDouble(count);
        } catch (RuntimeException e) {
            n = 0;
        }
        return n > 0 && n < list.size() ? new ArrayList<Map<String, String>>(list.subList(0, n)) : list;
    }

    private static Map<String, String> find(List<Map<String, String>> list, String key, String value) {
        for (Map<String, String> m : list) {
            if (m.get(key) != null && m.get(key).equals(value)) {
                return m;
            }
        }
        return null;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
