/*
 * Holds the server's lists and maps, plus the helpers ActivityApi and GoldApi use to query and
 * change them. Single-object lookups scan a list with where() and return the first match, or null
 * when nothing matches. cash and gold append a log entry and move the user's balance or gold with
 * it, and total_cents grows only on positive cash entries whose kind is neither withdraw nor
 * enroll. Days are epoch days in the system default zone, taken from now() shifted by
 * clock_offset. Money strings are rounded to cents, so "2.5" becomes 250, and yuan(-5) gives
 * "-0.05".
 */
package tzzserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * In-memory model of the stand-in backend: the seed from data.json (config, users, plans) plus
 * everything the requests add (tasks, ledgers, withdrawals, codes, uploads). Field names match
 * data.json. Money is held in cents, gold as whole coins, times in Unix seconds.
 */
public class State {
    public String sign_key;
    public Map<String, String> qq = new LinkedHashMap<>();
    public boolean vest_status;
    /** Operator switches: 1 opens the weekly challenge / the clock-in challenge. */
    public int week_challenge_status, clock_in_challenge_status;
    public Version version = new Version();
    public List<User> users = new ArrayList<>();
    public List<Cls> classes = new ArrayList<>();
    public List<Plan> plans = new ArrayList<>();
    public List<Option> withdraw_options = new ArrayList<>();
    public WithdrawRule withdraw_rule = new WithdrawRule();
    public SignRule sign = new SignRule();
    public ClockRule clock_in = new ClockRule();
    public List<Stage> blessing_stages = new ArrayList<>();
    public List<GoldTask> gold_tasks = new ArrayList<>();
    public List<Map<String, String>> activities = new ArrayList<>();
    public List<WalkSlot> walk_slots = new ArrayList<>();
    public WalkRule walk = new WalkRule();
    public List<Game> games = new ArrayList<>();
    public NewbieRule newbie = new NewbieRule();
    public InviteRule invite = new InviteRule();
    public List<Tier> week_rewards = new ArrayList<>();
    public List<CashLog> cash_logs = new ArrayList<>();

    // 运行时数据
    public List<Task> tasks = new ArrayList<>();
    public List<GoldLog> gold_logs = new ArrayList<>();
    public List<Withdrawal> withdrawals = new ArrayList<>();
    public List<Enrollment> enrollments = new ArrayList<>();
    public List<CplProgress> cpl = new ArrayList<>();
    public Map<String, GameState> game_states = new HashMap<>();
    /** Counters keyed like "video|uid|type|day". */
    public Map<String, Integer> counters = new HashMap<>();
    /** Next-available times (sec) keyed like "gold|uid|id". */
    public Map<String, Long> times = new HashMap<>();
    /** Last phone code the server "sent", per mobile. */
    public Map<String, String> sms_codes = new HashMap<>();
    public Map<String, byte[]> uploads = new HashMap<>();
    public Set<String> upload_tokens = new HashSet<>();
    /** Seconds added to the wall clock (tests may move time forward). */
    public long clock_offset;
    public int seq = 1000;

    public static class Version {
        public int latest_code;
        public String external_version, update_desc, apk_url;
        public int update_type;
    }

    public static class User {
        public String id, token, login_key, nickname, avatar = "", mobile = "", real_name = "";
        public String alipay_account = "", alipay_user_name = "", father_id = "0";
        public boolean is_verified, wx_bound, newbie_received;
        public long balance_cents, total_cents, gold, created_at;
        public long sign_start = -1;
        public Map<Integer, Long> sign_claimed = new HashMap<>();
        public boolean first_signed;
    }

    public static class Cls {
        public int id, adplan_type;
        public String title;
    }

    public static class Plan {
        public int id, class_id, tag_id, priority, stock_total, stock_daily, days = 30;
        public int open_type, is_repel, due_minutes = 60, audit_minutes = 30;
        public int period_num, player_limit, finish_limit_minutes, audit_limit_hours;
        public int is_daily_complete, is_payment, is_real_name, device_type;
        public String unique_id, type, title, intro = "", logo_url = "", package_name = "", package_size = "";
        public String package_url = "", web_url = "", tag_title = "", requirement = "", pass_rate = "";
        public String audit_explain = "";
        public boolean is_add_friends;
        public List<String> tags = new ArrayList<>();
        public List<Scene> scenes = new ArrayList<>();
        public long begin_at, end_at;
    }

    public static class Scene {
        public int id, ad_type, medal_type, interval_minutes, experience_duration, type;
        public String title = "", commission = "0", important_notice = "", tag = "";
        public List<Step> steps = new ArrayList<>();
    }

    public static class Step {
        public int id, step_type, sort_num, medal_type, max_num, reach_minutes;
        public String step_text = "", step_url = "", step_text2 = "", question_options = "", question_key = "";
        public String step_describe = "", commission = "0", reward_text = "", currency_num = "";
    }

    public static class Option {
        public String id, title, amount, remark = "";
        public int type;
    }

    public static class WithdrawRule {
        public int daily_times = 3, wx_validation, alipay_validation;
    }

    public static class SignRule {
        public List<String> day_money = new ArrayList<>();
        public String gift_money = "0", first_sign_money = "0";
        public int first_videos = 3, tasks_sign = 3, tasks_reissue = 5, reissue_per_day = 2;
    }

    public static class ClockRule {
        public List<String> tiers = new ArrayList<>();
        public int start_hour = 14, end_hour = 16;
    }

    public static class Stage {
        public int id, interval_minutes;
        public String money, describe;
    }

    public static class GoldTask {
        public int id, amount, daily_limit, cooldown_s;
        public String title;
    }

    public static class WalkSlot {
        public String id;
        public int amount, cooldown_s;
        public boolean doublable;
    }

    public static class WalkRule {
        public int base_steps = 2500, steps_per_minute = 5, exchange_unit = 2000, exchange_gold = 40;
    }

    public static class Game {
        public int id, type, reward;
        public String title, subtitle = "", icon = "", game_url = "", background_image = "";
        public List<Tier> tiers = new ArrayList<>();
    }

    /** Bounty tier (id, score, reward) or ranking tier (start_ranking, end_ranking, reward). */
    public static class Tier {
        public int id, score, start_ranking, end_ranking, reward;
        public String money;
    }

    public static class NewbieRule {
        public String money = "0";
        public int videos = 5;
    }

    public static class InviteRule {
        public int share_percent;
        public String describe = "";
    }

    public static class CashLog {
        public String user_id, kind, title, source_user;
        public long cents, created_at;
        public int plan_id;
    }

    public static class GoldLog {
        public String user_id, type_name, icon = "";
        public long amount, created_at;
        public int type;
    }

    public static class Withdrawal {
        public int id, channel, state = 1;
        public String user_id, option_id, name, account;
        public long cents, created_at;
    }

    /** A user's CPA or CPR task. scene_status: 0 locked, 1 open, 2 review, 3 paid, 4 rejected. */
    public static class Task {
        public int id, plan_id;
        public String user_id, status = "active", remark = "", audit_remark = "", answer = "";
        public int[] scene_status;
        public long[] done_at;
        public long created_at, unlock_at, due_at, decide_at;

        public int cur() {
            for (int i = 0; i < scene_status.length; i++) if (scene_status[i] != 3) return i;
            return scene_status.length - 1;
        }

        public int paid() {
            int n = 0;
            for (int s : scene_status) if (s == 3) n++;
            return n;
        }
    }

    public static class Enrollment {
        public String user_id;
        public long day, cents, punched_at, reward_cents;
        public int result;
    }

    public static class CplProgress {
        public String user_id;
        public int plan_id;
        public long bound_at;
        public Map<Integer, Long> claimed = new LinkedHashMap<>();
    }

    public static class GameState {
        public String game_code = "";
        public double best;
        public Map<Long, Double> best_by_day = new HashMap<>();
        public Set<Integer> claimed = new HashSet<>();
        public String pending_title, pending_amount;
    }

    // ---------- 查询 ----------

    static <T> List<T> where(List<T> list, Predicate<T> p) {
        List<T> r = new ArrayList<>();
        for (T t : list) if (p.test(t)) r.add(t);
        return r;
    }

    public synchronized User userByToken(String token) {
        List<User> r = where(users, u -> token != null && !token.isEmpty() && token.equals(u.token));
        return r.isEmpty() ? null : r.get(0);
    }

    public synchronized User userById(String id) {
        List<User> r = where(users, u -> u.id.equals(id));
        return r.isEmpty() ? null : r.get(0);
    }

    public synchronized String lastCode(String mobile) {
        return sms_codes.get(mobile);
    }

    public synchronized Plan plan(int id) {
        List<Plan> r = where(plans, p -> p.id == id);
        return r.isEmpty() ? null : r.get(0);
    }

    public synchronized List<Task> tasksOf(String uid) {
        return where(tasks, t -> t.user_id.equals(uid));
    }

    public synchronized Task activeTask(String uid, int planId) {
        List<Task> r = where(tasksOf(uid), t -> t.plan_id == planId && "active".equals(t.status));
        return r.isEmpty() ? null : r.get(0);
    }

    public synchronized List<CashLog> cashLogsOf(String uid) {
        return where(cash_logs, c -> c.user_id.equals(uid));
    }

    public synchronized List<GoldLog> goldLogsOf(String uid) {
        return where(gold_logs, g -> g.user_id.equals(uid));
    }

    public synchronized List<Withdrawal> withdrawalsOf(String uid) {
        return where(withdrawals, w -> w.user_id.equals(uid));
    }

    public synchronized CplProgress cplOf(String uid, int planId, boolean create) {
        List<CplProgress> r = where(cpl, c -> c.user_id.equals(uid) && c.plan_id == planId);
        if (!r.isEmpty() || !create) return r.isEmpty() ? null : r.get(0);
        CplProgress c = new CplProgress();
        c.user_id = uid;
        c.plan_id = planId;
        c.bound_at = now();
        cpl.add(c);
        return c;
    }

    // ---------- 账目 ----------

    public void cash(User u, long cents, String kind, String title, int planId, String source) {
        CashLog c = new CashLog();
        c.user_id = u.id;
        c.cents = cents;
        c.kind = kind;
        c.title = title;
        c.plan_id = planId;
        c.source_user = source;
        c.created_at = now();
        cash_logs.add(c);
        u.balance_cents += cents;
        if (cents > 0 && !"withdraw".equals(kind) && !"enroll".equals(kind)) u.total_cents += cents;
    }

    public void gold(User u, long amount, int type, String typeName, String icon) {
        GoldLog g = new GoldLog();
        g.user_id = u.id;
        g.amount = amount;
        g.type = type;
        g.type_name = typeName;
        g.icon = icon == null ? "" : icon;
        g.created_at = now();
        gold_logs.add(g);
        u.gold += amount;
    }

    public int count(String key) {
        Integer n = counters.get(key);
        return n == null ? 0 : n;
    }

    public int inc(String key, int by) {
        int n = count(key) + by;
        counters.put(key, n);
        return n;
    }

    public long time(String key) {
        Long t = times.get(key);
        return t == null ? 0 : t;
    }

    // ---------- 时间与金额 ----------

    public long now() {
        return System.currentTimeMillis() / 1000 + clock_offset;
    }

    public long today() {
        return day(now());
    }

    public static long day(long sec) {
        return Instant.ofEpochSecond(sec).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay();
    }

    public static long dayStart(long day) {
        return LocalDate.ofEpochDay(day).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    public ZonedDateTime zoned() {
        return Instant.ofEpochSecond(now()).atZone(ZoneId.systemDefault());
    }

    public static String date(long sec, String pattern) {
        return Instant.ofEpochSecond(sec).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern(pattern));
    }

    public static long cents(String money) {
        if (money == null || money.isEmpty()) return 0;
        return Math.round(Double.parseDouble(money) * 100);
    }

    public static String yuan(long cents) {
        String s = cents < 0 ? "-" : "";
        long c = Math.abs(cents);
        return s + c / 100 + "." + (c % 100 < 10 ? "0" : "") + c % 100;
    }
}
