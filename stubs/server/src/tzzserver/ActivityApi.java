/*
 * Registers the newbie-task, video-log, daily sign-in, clock-in challenge, balance and
 * blessing-bag routes on a TzzServer, and its handlers read and change the shared State through
 * r.st. Daily limits use State counters whose keys include the epoch day, and every reward goes
 * through State.cash. Sign-in slots are day offsets from User.sign_start, and cycle() restarts
 * them once today is more than 14 days past it, with slot 14 being the gift. Enrolment deducts a
 * stake for tomorrow, and a punch inside the hour window stamps it. settleClock then pays each
 * punched entry its stake plus lost × stake ÷ won: with 100 and 300 punched and 200 missed, the
 * payouts are 150 and 450.
 */
package tzzserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static tzzserver.State.cents;
import static tzzserver.State.yuan;
import static tzzserver.TzzServer.each;
import static tzzserver.TzzServer.fail;
import static tzzserver.TzzServer.m;
import static tzzserver.TzzServer.rev;

/** Newbie task, video logs, daily sign-in (15-day cycle), clock-in challenge and blessing bags. */
class ActivityApi {
    static void register(TzzServer s) {
        s.get("/app/user/newbie_task_progress", r -> {
            State.User u = r.user;
            int videos = Math.min(r.st.newbie.videos, r.st.count("video|" + u.id + "|1"));
            boolean profile = !u.mobile.isEmpty(), watched = videos >= r.st.newbie.videos, task = TaskApi.hasPaid(r.st, u.id);
            int done = (profile ? 1 : 0) + (watched ? 1 : 0) + (task ? 1 : 0);
            return m("progress", done + "/3", "is_receive", done == 3 && !u.newbie_received,
                    "complete_profile_status", profile ? 2 : 1, "watch_video_status", watched ? 2 : 1,
                    "finish_task_status", task ? 2 : 1, "watch_video_progress", videos + "/" + r.st.newbie.videos);
        });

        s.get("/app/user/receive_newbie_task", r -> {
            State.User u = r.user;
            if (u.newbie_received) throw fail("新人奖励已领取");
            if (u.mobile.isEmpty() || r.st.count("video|" + u.id + "|1") < r.st.newbie.videos || !TaskApi.hasPaid(r.st, u.id)) {
                throw fail("请先完成全部新人任务");
            }
            long c = cents(r.st.newbie.money);
            r.st.cash(u, c, "newbie", "新人任务奖励", 0, null);
            u.newbie_received = true;
            r.msg = "领取成功";
            return m("money", yuan(c));
        });

        s.get("/app/user/watch_video_logs", r -> {
            r.st.inc("video|" + r.user.id + "|" + r.s("type"), 1);
            r.st.inc("video|" + r.user.id + "|" + r.s("type") + "|" + r.st.today(), 1);
            return true;
        });

        s.get("/app/activity/daily_sign/get_details", r -> signDetails(r));

        s.get("/app/activity/daily_sign/get_carousel_data", r -> {
            List<Object> list = each(rev(State.where(r.st.cash_logs, c -> "sign".equals(c.kind))), c -> m("nickname",
                    r.st.userById(c.user_id).nickname, "avatar", r.srv.url(r.st.userById(c.user_id).avatar), "money", yuan(c.cents)));
            return list.subList(0, Math.min(10, list.size()));
        });

        s.get("/app/activity/daily_sign/sign_do_task", r -> {
            int need = "2".equals(r.s("sign_type")) ? r.st.sign.tasks_reissue : r.st.sign.tasks_sign;
            List<TaskApi.Row> rows = todayRows(r.st, r.user.id);
            return m("is_receive", rows.size() >= need, "lists", each(rows.subList(0, Math.min(need, rows.size())), row ->
                    TaskApi.put(TaskApi.pm(r, row.plan), "secene_id", row.scene, "updated_at", State.date(row.at, "yyyy-MM-dd HH:mm:ss"))));
        });

        s.post("/app/activity/daily_sign/get_sign_reward", r -> {
            State st = r.st;
            State.User u = r.user;
            cycle(st, u);
            int t = (int) (st.today() - u.sign_start);
            int idx = r.i("sign_id") - 1;
            int tasks = todayRows(st, u.id).size();
            String type = r.s("sign_type");
            if ("1".equals(type)) {
                if (t >= 14) throw fail("今天请领取签到礼包");
                if (u.sign_claimed.containsKey(t)) throw fail("今日已签到");
                if (tasks < st.sign.tasks_sign) throw fail("完成" + st.sign.tasks_sign + "个任务后才能签到");
                claim(st, u, t, st.sign.day_money.get(t), "签到奖励");
            } else if ("2".equals(type)) {
                if (idx < 0 || idx >= t || u.sign_claimed.containsKey(idx)) throw fail("该日期无需补签");
                if (tasks < st.sign.tasks_reissue) throw fail("完成" + st.sign.tasks_reissue + "个任务后才能补签");
                String key = "reissue|" + u.id + "|" + st.today();
                if (st.count(key) >= st.sign.reissue_per_day) throw fail("一天只能补签两次");
                st.inc(key, 1);
                claim(st, u, idx, st.sign.day_money.get(idx), "补签奖励");
            } else if ("3".equals(type)) {
                if (signGift(st, u) != 3) throw fail("连续签到14天后才能领取礼包");
                claim(st, u, 14, st.sign.gift_money, "签到礼包");
            } else if ("4".equals(type)) {
                if (u.first_signed || u.sign_claimed.containsKey(t)) throw fail("首次签到奖励已领取");
                if (st.count("video|" + u.id + "|4") < st.sign.first_videos) throw fail("请先观看" + st.sign.first_videos + "个视频");
                claim(st, u, t, st.sign.first_sign_money, "首次签到奖励");
            } else {
                throw fail("签到类型错误");
            }
            r.msg = "签到成功";
            return true;
        });

        s.get("/app/activity/clock_in_challenge/get_details", r -> clockDetails(r));

        s.get("/app/activity/clock_in_challenge/punch_the_clock", r -> {
            State.Enrollment e = enrollment(r.st, r.user.id, r.st.today());
            int hour = r.st.zoned().getHour();
            if (e == null || e.punched_at > 0 || e.result != 0 || hour < r.st.clock_in.start_hour || hour >= r.st.clock_in.end_hour) {
                r.msg = e == null ? "您未报名今日打卡" : e.punched_at > 0 ? "今日已打卡" : "不在打卡时间内";
                return false;
            }
            e.punched_at = r.st.now();
            r.msg = "打卡成功";
            return true;
        });

        s.get("/app/user/get_user_balance", r -> m("balance", yuan(r.user.balance_cents)));

        s.post("/app/activity/clock_in_challenge/user_enroll", r -> {
            State st = r.st;
            long c = cents(r.s("amount"));
            if (!st.clock_in.tiers.contains(r.s("amount"))) r.msg = "报名金额错误";
            else if (enrollment(st, r.user.id, st.today() + 1) != null) r.msg = "您已报名明日打卡";
            else if (r.user.balance_cents < c) r.msg = "余额不足";
            else {
                st.cash(r.user, -c, "enroll", "打卡挑战报名", 0, null);
                State.Enrollment e = new State.Enrollment();
                e.user_id = r.user.id;
                e.day = st.today() + 1;
                e.cents = c;
                st.enrollments.add(e);
                r.msg = "报名成功";
                return true;
            }
            return false;
        });

        s.get("/app/activity/clock_in_challenge/get_reward_logs", r -> {
            long pay = 0, got = 0;
            int ok = 0, bad = 0;
            List<Object> list = new ArrayList<>();
            for (State.Enrollment e : r.st.enrollments) {
                if (!e.user_id.equals(r.user.id)) continue;
                pay += e.cents;
                got += e.reward_cents;
                if (e.result == 1) ok++;
                if (e.result == 2) bad++;
                list.add(0, m("clock_in_date_at", State.date(State.dayStart(e.day), "yyyy-MM-dd"),
                        "status_name", e.result == 1 ? "打卡成功" : e.result == 2 ? "打卡失败" : e.punched_at > 0 ? "已打卡" : "待打卡",
                        "amount", e.result == 1 ? "+" + yuan(e.reward_cents) : yuan(e.cents), "status", e.result == 1 ? 3 : e.result == 2 ? 2 : 1));
            }
            return m("pay_amount", yuan(pay), "get_amount", yuan(got), "success_num", String.valueOf(ok),
                    "fail_num", String.valueOf(bad), "record", list);
        });

        s.get("/app/activity/blessing_bags/get_details", r -> {
            return each(r.st.blessing_stages, g -> m("id", g.id, "status", r.st.count(bagKey(r, g)) > 0 ? 2 : 1,
                    "interval_minutes", g.interval_minutes, "describe", g.describe));
        });

        s.post("/app/activity/blessing_bags/receive_rewards", r -> {
            List<State.Stage> open = State.where(r.st.blessing_stages, g -> r.st.count(bagKey(r, g)) == 0);
            State.Stage next = open.isEmpty() ? null : open.get(0);
            if (next == null) throw fail("今日福袋已全部领取");
            if (next.id != r.i("id")) throw fail("请按顺序拆福袋");
            r.st.inc(bagKey(r, next), 1);
            long c = cents(next.money);
            r.st.cash(r.user, c, "bag", "拆福袋奖励", 0, null);
            return m("money", yuan(c));
        });
    }

    // ---------- 签到 ----------

    /** Starts a new 15-day cycle on first use or after the last one ended. */
    private static void cycle(State st, State.User u) {
        if (u.sign_start < 0 || st.today() > u.sign_start + 14) {
            u.sign_start = st.today();
            u.sign_claimed.clear();
        }
    }

    private static void claim(State st, State.User u, int idx, String money, String title) {
        u.sign_claimed.put(idx, st.now());
        u.first_signed = true;
        st.cash(u, cents(money), "sign", title, 0, null);
    }

    /** 1 = fewer than 14 days signed (or gift taken), 2 = all signed, gift tomorrow or later, 3 = gift claimable. */
    private static int signGift(State st, State.User u) {
        for (int i = 0; i < 14; i++) if (!u.sign_claimed.containsKey(i)) return 1;
        if (u.sign_claimed.containsKey(14)) return 1;
        return st.today() >= u.sign_start + 14 ? 3 : 2;
    }

    private static Object signDetails(TzzServer.Req r) {
        State st = r.st;
        State.User u = r.user;
        cycle(st, u);
        long today = st.today();
        int tasks = todayRows(st, u.id).size();
        int gift = signGift(st, u);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            long d = u.sign_start + i;
            int status;
            if (u.sign_claimed.containsKey(i)) status = 4;
            else if (i == 14) status = gift == 3 ? 3 : 5;
            else if (d < today) status = 2;
            else if (d == today) status = tasks >= st.sign.tasks_sign ? 3 : 1;
            else status = 5;
            list.add(m("id", String.valueOf(i + 1), "title", "第" + (i + 1) + "天", "status", status,
                    "money", i == 14 ? st.sign.gift_money : st.sign.day_money.get(i), "date", State.dayStart(d) * 1000));
        }
        int t = (int) (today - u.sign_start);
        return m("is_first_sign", !u.first_signed, "first_sign_money", st.sign.first_sign_money,
                "first_watch_videos_num", Math.min(st.sign.first_videos, st.count("video|" + u.id + "|4")),
                "today_is_sign", u.sign_claimed.containsKey(t) ? 1 : tasks >= st.sign.tasks_sign ? 3 : 2,
                "repair_sigin_status", st.count("reissue|" + u.id + "|" + today) < st.sign.reissue_per_day,
                "sign_gift", gift, "list", list);
    }

    /** Task scenes submitted or paid today (and CPL steps claimed today), oldest first. */
    private static List<TaskApi.Row> todayRows(State st, String uid) {
        return State.where(TaskApi.rows(st, uid), row -> row.audit != 4 && State.day(row.at) == st.today());
    }

    // ---------- 打卡挑战 ----------

    private static State.Enrollment enrollment(State st, String uid, long day) {
        List<State.Enrollment> l = State.where(st.enrollments, e -> e.user_id.equals(uid) && e.day == day);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Settles every day whose punch window has closed: punched entries win their stake plus a share of the losers' stakes. */
    static void settleClock(State st) {
        long today = st.today();
        boolean closed = st.zoned().getHour() >= st.clock_in.end_hour;
        Set<Long> days = new TreeSet<>();
        for (State.Enrollment e : st.enrollments) if (e.result == 0 && (e.day < today || e.day == today && closed)) days.add(e.day);
        for (long d : days) {
            long lost = 0, won = 0;
            for (State.Enrollment e : st.enrollments) {
                if (e.day != d) continue;
                if (e.punched_at > 0) won += e.cents;
                else lost += e.cents;
            }
            for (State.Enrollment e : st.enrollments) {
                if (e.day != d) continue;
                if (e.punched_at == 0) {
                    e.result = 2;
                    continue;
                }
                e.result = 1;
                e.reward_cents = e.cents + lost * e.cents / won;
                st.cash(st.userById(e.user_id), e.reward_cents, "clock", "打卡挑战奖励", 0, null);
            }
        }
    }

    private static Object clockDetails(TzzServer.Req r) {
        State st = r.st;
        long today = st.today();
        int hour = st.zoned().getHour();
        State.ClockRule rule = st.clock_in;
        State.Enrollment mine = enrollment(st, r.user.id, today);
        boolean waiting = mine != null && mine.result == 0 && mine.punched_at == 0;
        int bt = 1;
        long end = 0;
        if (waiting && hour < rule.start_hour) {
            bt = 2;
            end = State.dayStart(today) + rule.start_hour * 3600L;
        } else if (waiting && hour < rule.end_hour) {
            bt = 3;
        } else if (enrollment(st, r.user.id, today + 1) != null) {
            bt = 2;
            end = State.dayStart(today + 1) + rule.start_hour * 3600L;
        }
        List<State.Enrollment> next = State.where(st.enrollments, e -> e.day == today + 1);
        List<State.Enrollment> cur = State.where(st.enrollments, e -> e.day == today);
        long settled = st.enrollments.stream().filter(e -> e.result != 0).mapToLong(e -> e.day).max().orElse(-1);
        List<State.Enrollment> won = State.where(st.enrollments, e -> e.day == settled && e.result == 1);
        won.sort((a, b) -> Long.compare(a.punched_at, b.punched_at));
        List<Object> tops = new ArrayList<>();
        for (int k = 0; k < 3; k++) {
            State.User u = k < won.size() ? st.userById(won.get(k).user_id) : null;
            tops.add(m("type", String.valueOf(k + 1), "nickname", u == null ? "虚位以待" : u.nickname,
                    "desc", u == null ? "" : "打卡时间 " + State.date(won.get(k).punched_at, "HH:mm:ss"), "avatar", u == null ? "" : r.srv.url(u.avatar)));
        }
        boolean rewarded = mine != null && mine.result == 1;
        return m("bt_status", bt, "end_time", end, "today_amount", yuan(next.stream().mapToLong(e -> e.cents).sum()),
                "today_people_num", String.valueOf(next.size()), "yesterday_people_num", String.valueOf(cur.size()),
                "yesterday_amount", yuan(cur.stream().mapToLong(e -> e.cents).sum()),
                "today_user_avatar_list", each(next, e -> r.srv.url(st.userById(e.user_id).avatar)),
                "record", m("title", settled < 0 ? "暂无打卡战况" : State.date(State.dayStart(settled), "MM月dd日") + "打卡战况",
                        "success_num", won.size(), "fail_num", State.where(st.enrollments, e -> e.day == settled && e.result == 2).size(),
                        "tops", tops),
                "result_status", rewarded ? 3 : 1, "reward_amount", rewarded ? yuan(mine.reward_cents) : "0.00");
    }

    private static String bagKey(TzzServer.Req r, State.Stage g) {
        return "bag|" + r.user.id + "|" + r.st.today() + "|" + g.id;
    }
}
