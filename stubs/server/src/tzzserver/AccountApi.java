package tzzserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.UUID;

import static tzzserver.TzzServer.each;
import static tzzserver.TzzServer.fail;
import static tzzserver.TzzServer.m;
import static tzzserver.TzzServer.rev;
import static tzzserver.State.yuan;

/** Login, start-up config, user info, withdraw, records and invite endpoints. */
class AccountApi {
    private static final Random RANDOM = new Random();

    static void register(TzzServer s) {
        s.open("/app/user/login", "/app/user/bind_mobile", "/app/user/get_mobile_code", "/app/qq/get_list",
                "/app/vest_bag/get_vest_bag_status", "/app/version_controls/get_version_info");

        s.post("/app/user/login", r -> {
            String key = r.s("code");
            if (key.isEmpty()) throw fail("缺少微信授权code");
            State.User u = null;
            for (State.User x : r.st.users) if (key.equals(x.login_key)) u = x;
            if (u == null) {
                u = new State.User();
                long max = 10000;
                for (State.User x : r.st.users) max = Math.max(max, Long.parseLong(x.id));
                u.id = String.valueOf(max + 1);
                u.login_key = key;
                u.nickname = "微信用户" + u.id;
                u.avatar = "files/logo.png";
                u.created_at = r.st.now();
                r.st.users.add(u);
            }
            if (u.token == null) u.token = "token-" + UUID.randomUUID();
            return loginBean(r, u);
        });

        s.post("/app/user/bind_mobile", r -> {
            State.User u = r.user;
            if (u == null) {
                try {
                    Map<?, ?> info = TzzServer.GSON.fromJson(r.s("userinfo"), Map.class);
                    u = r.st.userById(String.valueOf(info.get("user_id")));
                } catch (RuntimeException e) {
                    u = null;
                }
            }
            if (u == null) throw fail("用户信息无效，请重新登录");
            String mobile = r.s("mobile");
            if (!mobile.matches("1\\d{10}")) throw fail("手机号格式错误");
            checkCode(r, mobile, r.s("mobile_code"));
            for (State.User x : r.st.users) {
                if (x != u && mobile.equals(x.mobile)) throw fail("该手机号已绑定其他账号");
            }
            u.mobile = mobile;
            u.is_verified = true;
            setFather(r, u, r.s("copystr").trim(), false);
            if (u.token == null) u.token = "token-" + UUID.randomUUID();
            return loginBean(r, u);
        });

        s.post("/app/user/get_mobile_code", r -> {
            String mobile = r.s("mobile");
            if (!mobile.matches("1\\d{10}")) throw fail("手机号格式错误");
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            r.st.sms_codes.put(mobile, code);
            // The code is only printed to the console and kept in sms_codes. No text message is
            // sent, although the reply says it was sent.
            System.out.println("[tzzserver] SMS code for " + mobile + " (type " + r.s("type") + "): " + code);
            r.msg = "验证码发送成功";
            return true;
        });

        s.post("/app/user/out_login", r -> {
            r.user.token = null;
            r.msg = "退出登录成功";
            return true;
        });

        s.get("/app/qq/get_list", r -> r.st.qq);
        s.post("/app/vest_bag/get_vest_bag_status", r -> m("status", r.st.vest_status));
        s.post("/app/version_controls/get_version_info", r -> {
            State.Version v = r.st.version;
            return m("upgrade_status", r.i("internal_version") < v.latest_code ? 2 : 1,
                    "info", m("update_desc", v.update_desc, "update_type", v.update_type,
                            "external_version", v.external_version, "apk_url", r.srv.url(v.apk_url)));
        });

        s.get("/app/user/visit_homepage_logs", r -> {
            r.st.inc("visit|" + r.user.id + "|" + r.st.today(), 1);
            return true;
        });

        s.get("/app/user/basic_info", r -> {
            State.User u = r.user;
            return m("id", u.id, "nickname", u.nickname, "avatar", r.srv.url(u.avatar),
                    "balance", yuan(u.balance_cents), "total_balance", yuan(u.total_cents),
                    "today_total_amount", yuan(earned(r.st, u.id, r.st.today())), "credit_balance", String.valueOf(u.gold),
                    "father_id", u.father_id, "invitation_url", r.srv.url("files/page.html?invite=" + u.id),
                    "show_newbie_task", !u.newbie_received, "week_challenge_status", r.st.week_challenge_status,
                    "clock_in_challenge_status", r.st.clock_in_challenge_status);
        });

        s.get("/app/user/get_user_withdrawal", r -> {
            State.User u = r.user;
            List<Object> list = each(r.st.withdraw_options, o -> m("id", o.id, "title", o.title, "remark", o.remark, "type", o.type,
                    "is_cash_out", o.type == 3 ? TaskApi.finishedPlans(r.st, u.id).size() >= 3 && !usedOneYuan(r.st, u.id)
                            : o.type != 2 && u.balance_cents >= State.cents(o.amount)));
            return m("balance", yuan(u.balance_cents), "list", list,
                    "is_validation", wxValidation(r.st, u) ? 1 : 0, "alipay_is_validation", r.st.withdraw_rule.alipay_validation,
                    "mobile", u.mobile, "nickname", u.wx_bound ? u.nickname : "", "name", u.real_name,
                    "alipay_account", u.alipay_account, "alipay_user_name", u.alipay_user_name);
        });

        s.post("/app/user/binding_alipay", r -> {
            if (r.s("alipay_account").trim().isEmpty() || r.s("alipay_user_name").trim().isEmpty()) {
                throw fail("请填写支付宝账号和真实姓名");
            }
            r.user.alipay_account = r.s("alipay_account").trim();
            r.user.alipay_user_name = r.s("alipay_user_name").trim();
            r.msg = "绑定成功";
            return "绑定成功";
        });

        s.get("/app/user/withdrawal/get_wechat_binding_status", r -> m("status", r.user.wx_bound ? 2 : 1));

        s.post("/app/user/cash_out", r -> cashOut(r));

        s.get("/app/user/withdrawal/get_record", r -> each(rev(r.st.withdrawalsOf(r.user.id)), w -> w.channel != r.i("type") ? null
                : m("state", w.state, "money", yuan(w.cents), "created_at", State.date(w.created_at, "yyyy-MM-dd HH:mm"),
                "name", w.channel == 0 ? "微信红包" : w.channel == 1 ? "微信提现" : "支付宝提现")));

        s.get("/app/user/adplans/task_record", r -> {
            List<Object> list = new ArrayList<>();
            int[] finished = new int[4];
            TreeSet<Integer> seen = new TreeSet<>();
            for (TaskApi.Row row : TaskApi.rows(r.st, r.user.id)) {
                State.Plan p = row.plan;
                if (row.audit == 3 && seen.add(p.id)) finished[TaskApi.typeOf(p)]++;
                list.add(0, m("adplan_id", p.id, "audit_status", row.audit, "user_commission", yuan(row.cents),
                        "describe", row.title, "created_at", State.date(row.at, "yyyy-MM-dd HH:mm"),
                        "adplans", TaskApi.pm(r, p)));
            }
            return m("cpa_finish_num", finished[1], "cpl_finish_num", finished[2], "cpr_finish_num", finished[3], "list", list);
        });

        s.get("/app/user/account_details/get_details", r -> each(rev(r.st.cashLogsOf(r.user.id)), c -> m("title", c.title,
                "money", (c.cents > 0 ? "+" : "") + yuan(c.cents), "created_at", State.date(c.created_at, "yyyy-MM-dd HH:mm"),
                "type", c.cents >= 0 ? 1 : 2)));

        s.get("/app/activity/one_yuan_withdrawals/get_adplan_finish_list", r -> {
            List<TaskApi.Row> rows = TaskApi.finishedPlans(r.st, r.user.id);
            return each(rows.subList(0, Math.min(3, rows.size())), row -> TaskApi.put(TaskApi.pm(r, row.plan), "updated_at", row.at));
        });

        s.post("/app/user/add_invitation_code", r -> {
            setFather(r, r.user, r.s("invitation_cod").trim(), true);
            r.msg = "绑定成功";
            return true;
        });

        s.get("/app/user/invite_friends/get_total_enrollment_details", r -> {
            List<State.User> inv = invitees(r.st, r.user.id);
            return m("total_apprentice_num", String.valueOf(inv.size()),
                    "total_valid_apprentice_num", String.valueOf(each(inv, x -> TaskApi.hasPaid(r.st, x.id) ? x : null).size()),
                    "describe", r.st.invite.describe, "apprentice_list", page(each(inv, x -> m("avatar", r.srv.url(x.avatar),
                            "nickname", x.nickname, "total_money", yuan(inviteCash(r.st, r.user.id, x.id, -1)))), r));
        });

        s.get("/app/user/invite_friends/get_total_invitation_reward", r -> {
            List<State.User> inv = invitees(r.st, r.user.id);
            TreeSet<Long> days = new TreeSet<>();
            for (State.User x : inv) days.add(State.day(x.created_at));
            for (State.CashLog c : r.st.cashLogsOf(r.user.id)) if ("invite".equals(c.kind)) days.add(State.day(c.created_at));
            List<Object> list = each(days.descendingSet(), d -> {
                List<State.User> joined = State.where(inv, x -> State.day(x.created_at) == d);
                return m("date", State.date(State.dayStart(d), "yyyy-MM-dd"), "invitation_num", joined.size(),
                        "valid_apprentice_num", State.where(joined, x -> TaskApi.hasPaid(r.st, x.id)).size(),
                        "total_money", yuan(inviteCash(r.st, r.user.id, null, d)));
            });
            return m("total_reward", yuan(inviteCash(r.st, r.user.id, null, -1)), "describe", r.st.invite.describe,
                    "reward_list", page(list, r));
        });

        s.get("/app/user/top_earning_list", r -> {
            long day = r.st.today() - Math.max(0, r.i("type") - 1);
            List<Object[]> rows = new ArrayList<>();
            for (State.User u : r.st.users) {
                long c = earned(r.st, u.id, day);
                if (c > 0) rows.add(new Object[]{u, c});
            }
            rows.sort((a, b) -> Long.compare((Long) b[1], (Long) a[1]));
            List<Object> list = new ArrayList<>();
            for (Object[] row : rows.subList(0, Math.min(20, rows.size()))) {
                State.User u = (State.User) row[0];
                list.add(m("avatar", r.srv.url(u.avatar), "nickname", u.nickname, "money", yuan((Long) row[1]),
                        "total_balance", yuan(u.total_cents)));
            }
            return list;
        });
    }

    private static Object cashOut(TzzServer.Req r) {
        State st = r.st;
        State.User u = r.user;
        State.Option o = null;
        for (State.Option x : st.withdraw_options) if (x.id.equals(r.s("id"))) o = x;
        if (o == null) throw fail("提现金额不存在");
        long c = State.cents(o.amount);
        boolean wx = "1".equals(r.s("cash_out_type"));
        if (!wx && !"2".equals(r.s("cash_out_type"))) throw fail("请选择提现方式");
        if (o.type == 2) throw fail("新人专享提现请在新人任务中领取");
        if (o.type == 3) {
            if (!wx) throw fail("一元提现仅支持微信");
            if (TaskApi.finishedPlans(st, u.id).size() < 3) throw fail("完成3个任务后才能提现");
            if (usedOneYuan(st, u.id)) throw fail("一元提现仅限一次");
        }
        if (o.type == 4 && !u.sign_claimed.containsKey((int) (st.today() - u.sign_start))) throw fail("完成今日签到后才能提现");
        if (State.where(st.withdrawalsOf(u.id), w -> State.day(w.created_at) == st.today()).size() >= st.withdraw_rule.daily_times) throw fail("今日提现次数已用完，明天再来吧");
        if (u.balance_cents < c) throw fail("余额不足");
        String name, account;
        if (wx) {
            if (!u.wx_bound) throw fail("请先绑定微信");
            if (wxValidation(st, u)) {
                if (r.s("user_name").trim().isEmpty()) throw fail("请填写真实姓名");
                checkCode(r, u.mobile, r.s("code"));
                u.real_name = r.s("user_name").trim();
            }
            name = u.real_name.isEmpty() ? u.nickname : u.real_name;
            account = u.nickname;
        } else {
            if (!r.s("alipay_account").isEmpty()) {
                u.alipay_account = r.s("alipay_account");
                u.alipay_user_name = r.s("alipay_user_name");
            }
            if (u.alipay_account.isEmpty()) throw fail("请先绑定支付宝");
            if (st.withdraw_rule.alipay_validation == 1) checkCode(r, u.mobile, r.s("code"));
            name = u.alipay_user_name;
            account = u.alipay_account;
        }
        st.cash(u, -c, "withdraw", "提现" + o.title, 0, null);
        State.Withdrawal w = new State.Withdrawal();
        w.id = ++st.seq;
        w.user_id = u.id;
        w.option_id = o.id;
        w.channel = o.type == 3 ? 0 : wx ? 1 : 2;
        w.cents = c;
        w.name = name;
        w.account = account;
        w.created_at = st.now();
        st.withdrawals.add(w);
        return m("is_receive", true, "msg", "提现申请成功，预计24小时内到账");
    }

    private static Object loginBean(TzzServer.Req r, State.User u) {
        String info = TzzServer.GSON.toJson(m("user_id", u.id, "nickname", u.nickname, "avatar", r.srv.url(u.avatar)));
        return m("user_id", u.id, "is_verified", u.is_verified, "userinfo", info, "mobile", u.mobile, "token_data", u.token);
    }

    private static void checkCode(TzzServer.Req r, String mobile, String code) {
        String sent = r.st.sms_codes.get(mobile);
        if (sent == null || !sent.equals(code.trim())) throw fail("验证码错误");
        r.st.sms_codes.remove(mobile);
    }

    /** Sets the inviter; strict refuses with a message, otherwise a bad code is ignored. */
    private static void setFather(TzzServer.Req r, State.User u, String code, boolean strict) {
        String err = null;
        State.User f = r.st.userById(code);
        if (!"0".equals(u.father_id)) err = "已经填写过邀请码";
        else if (code.equals(u.id)) err = "不能填写自己的邀请码";
        else if (f == null) err = "邀请码不存在";
        else {
            for (State.User x = f; x != null && !"0".equals(x.father_id); x = r.st.userById(x.father_id)) {
                if (x.father_id.equals(u.id)) err = "不能互相邀请";
                if (err != null) break;
            }
        }
        if (err == null) u.father_id = f.id;
        else if (strict) throw fail(err);
    }

    private static boolean wxValidation(State st, State.User u) {
        return st.withdraw_rule.wx_validation == 1 && u.real_name.isEmpty();
    }

    private static boolean usedOneYuan(State st, String uid) {
        return !State.where(st.withdrawalsOf(uid), w -> w.channel == 0).isEmpty();
    }

    /** Cash earned by a user on a day (positive entries, withdrawals excluded). */
    static long earned(State st, String uid, long day) {
        return st.cashLogsOf(uid).stream().filter(c -> c.cents > 0 && State.day(c.created_at) == day).mapToLong(c -> c.cents).sum();
    }

    private static List<State.User> invitees(State st, String uid) {
        return rev(State.where(st.users, u -> uid.equals(u.father_id)));
    }

    private static long inviteCash(State st, String uid, String source, long day) {
        return st.cashLogsOf(uid).stream().filter(c -> "invite".equals(c.kind) && (source == null || source.equals(c.source_user))
                && (day < 0 || State.day(c.created_at) == day)).mapToLong(c -> c.cents).sum();
    }

    private static List<Object> page(List<Object> list, TzzServer.Req r) {
        int size = r.i("size") > 0 ? r.i("size") : 20;
        int from = (Math.max(1, r.i("page")) - 1) * size;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }
}
