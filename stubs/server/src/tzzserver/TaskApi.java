package tzzserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static tzzserver.State.cents;
import static tzzserver.State.yuan;
import static tzzserver.TzzServer.each;
import static tzzserver.TzzServer.fail;
import static tzzserver.TzzServer.m;

/** Task lists, CPA/CPL/CPR details and submits, processing tabs, uploads token, weekly ranking. */
class TaskApi {
    /** One task-record row: a scene submission or reward, or a claimed CPL step. audit 1 review, 3 paid, 4 rejected. */
    static class Row {
        State.Plan plan;
        String title;
        int audit, scene;
        long cents, at;
    }

    static void register(TzzServer s) {
        s.get("/app/adplans/recommended_tasks", r -> {
            List<Object> list = new ArrayList<>();
            for (State.Plan p : r.st.plans) {
                if ("cpr".equals(p.type) || p.end_at < r.st.now()) continue;
                if ("cpa".equals(p.type) && (surplus(r.st, p) <= 0 || latest(r.st, r.user.id, p) != null)) continue;
                if ("cpl".equals(p.type) && r.st.cplOf(r.user.id, p.id, false) != null) continue;
                Object[] f = first(p);
                list.add(put(pm(r, p), "priority", p.priority, "finish_num", finishNum(r.st, p), "first_medal_type", f[0],
                        "is_add_friends", p.is_add_friends, "first_title", f[1], "first_user_commission", f[2]));
            }
            return m("graduation", r.user.newbie_received ? 1 : 0, "list", list);
        });

        s.get("/app/classes/get_list", r -> {
            return each(r.st.classes, c -> c.adplan_type != r.i("adplan_type") ? null : m("id", String.valueOf(c.id), "title", c.title));
        });

        s.get("/app/cpa/get_list", r -> {
            return each(r.st.plans, p -> !"cpa".equals(p.type) || p.class_id != r.i("class_id") || p.end_at < r.st.now()
                    || finished(r.st, r.user.id, p) ? null : put(pm(r, p), "taking_type", p.open_type, "surplus_stock", surplus(r.st, p)));
        });

        s.get("/app/cpl/get_list", r -> {
            return each(r.st.classes, c -> c.adplan_type != 2 ? null : each(r.st.plans, p -> !"cpl".equals(p.type)
                    || p.class_id != c.id || p.end_at < r.st.now() ? null : put(pm(r, p), "requirement", p.requirement,
                    "period_num", p.period_num, "player_limit", p.player_limit, "time_remaining", daysLeft(r.st, p))));
        });

        s.get("/app/cpr/get_list", r -> {
            List<Object> list = new ArrayList<>();
            for (State.Plan p : r.st.plans) {
                if (!"cpr".equals(p.type) || p.end_at < r.st.now() || surplus(r.st, p) <= 0) continue;
                int daily = takenToday(r.st, p);
                if (p.stock_daily > 0 && daily >= p.stock_daily) continue;
                list.add(put(pm(r, p), "total_ad_num", p.stock_total, "daily_ad_num", p.stock_daily, "adplan_tag_list", p.tags,
                        "describe", "已有" + finishNum(r.st, p) + "人完成", "current_total_num", p.stock_total - surplus(r.st, p),
                        "current_daily_num", daily));
            }
            return list;
        });

        s.get("/app/cpa/get_details", r -> detail(r, plan(r, "cpa")));
        s.get("/app/cpr/get_details", r -> detail(r, plan(r, "cpr")));

        s.get("/app/cpa/collect_task", r -> {
            State.Plan p = plan(r, "cpa");
            if (r.st.activeTask(r.user.id, p.id) != null) return pm(r, p);
            if (p.is_repel == 1) {
                for (State.Task t : r.st.tasksOf(r.user.id)) {
                    State.Plan o = r.st.plan(t.plan_id);
                    if ("active".equals(t.status) && "cpa".equals(o.type) && o.is_repel == 1) {
                        throw new TzzServer.Fail(201, "您有正在进行的独占任务，请先完成或放弃", pm(r, o));
                    }
                }
            }
            collect(r, p, p.due_minutes);
            r.msg = "领取成功";
            return pm(r, p);
        });

        s.get("/app/cpr/collect_task", r -> {
            State.Plan p = plan(r, "cpr");
            if (r.st.activeTask(r.user.id, p.id) == null) collect(r, p, p.finish_limit_minutes);
            r.msg = "领取成功";
            return true;
        });

        s.post("/app/cpa/give_up", r -> giveUp(r, plan(r, "cpa")));
        s.post("/app/cpr/give_up", r -> giveUp(r, plan(r, "cpr")));

        s.post("/app/cpa/receive_rewards", r -> reward(r, 1));
        s.post("/app/cpa/submit_receive", r -> reward(r, 2));
        s.post("/app/cpa/submit_screenshot", r -> submit(r, plan(r, "cpa")));
        s.post("/app/cpr/submit_task", r -> submit(r, plan(r, "cpr")));

        s.get("/app/qinniu/toke", r -> {
            String token = "up-" + UUID.randomUUID();
            r.st.upload_tokens.add(token);
            return m("uptoken", token);
        });

        s.get("/app/cpa/get_audit_remark", r -> {
            List<State.Task> l = State.where(r.st.tasksOf(r.user.id), t -> t.plan_id == r.i("adplan_id") && !t.audit_remark.isEmpty());
            return m("audit_remark", l.isEmpty() ? "" : l.get(l.size() - 1).audit_remark);
        });

        s.get("/app/cpa/get_ongoing", r -> ongoing(r, "cpa"));
        s.get("/app/cpr/get_ongoing", r -> ongoing(r, "cpr"));

        s.get("/app/cpl/get_cpl_ongoing", r -> {
            List<Object> list = new ArrayList<>();
            for (State.CplProgress c : r.st.cpl) {
                State.Plan p = r.st.plan(c.plan_id);
                if (!c.user_id.equals(r.user.id) || p.end_at < r.st.now()) continue;
                long earned = 0;
                String next = null;
                for (State.Scene sc : p.scenes) {
                    for (State.Step step : sc.steps) {
                        if (c.claimed.containsKey(step.id)) earned += cents(step.commission);
                        else if (next == null) next = yuan(cents(step.commission));
                    }
                }
                if (next == null) continue;
                list.add(put(pm(r, p), "time_remaining", daysLeft(r.st, p), "next_reward", next, "earned_reward", earned / 100.0));
            }
            return list;
        });

        s.get("/app/cpl/get_details", r -> cplDetail(r, plan(r, "cpl")));

        s.post("/app/cpl/get_user_game_info", r -> {
            State.Plan p = plan(r, "cpl");
            State.CplProgress c = r.st.cplOf(r.user.id, p.id, false);
            if (c == null) return m("is_bind", 1, "user_game_info", "", "requirement", p.requirement);
            return m("is_bind", 3, "user_game_info", "游戏ID：g" + r.user.id + "<br/>注册时间："
                    + State.date(c.bound_at, "yyyy-MM-dd HH:mm"), "requirement", p.requirement);
        });

        s.get("/app/cpl/get_receive_rewards", r -> {
            State.Plan p = plan(r, "cpl");
            State.CplProgress c = r.st.cplOf(r.user.id, p.id, false);
            if (c == null) throw fail("请先下载并注册游戏");
            long sum = 0;
            for (State.Scene sc : p.scenes) {
                if (sc.id != r.i("secene_id")) continue;
                for (State.Step step : sc.steps) {
                    if (buttonStatus(r.st, c, step) != 2) continue;
                    c.claimed.put(step.id, r.st.now());
                    sum += cents(step.commission);
                }
            }
            if (sum == 0) throw fail("暂无可领取的奖励");
            r.st.cash(r.user, sum, "cpl", p.title + "-游戏奖励", p.id, null);
            share(r.st, r.user, sum);
            r.msg = "领取成功，+" + yuan(sum) + "元";
            return true;
        });

        s.post("/app/phone_download_software_logs", r -> {
            State.Plan p = r.st.plan(r.i("adplan_id"));
            if (p != null && "cpl".equals(p.type)) r.st.cplOf(r.user.id, p.id, true);
            r.st.inc("download|" + r.user.id + "|" + r.s("package_name"), 1);
            return true;
        });

        s.post("/app/phone_install_software_logs", r -> {
            for (State.Plan p : r.st.plans) {
                if (!"cpl".equals(p.type) || p.package_name.isEmpty()) continue;
                for (String v : r.p.values()) if (v.contains(p.package_name)) r.st.cplOf(r.user.id, p.id, true);
            }
            return true;
        });

        s.get("/app/activity/bounty_competitions/get_rankings", r -> weekRanking(r));
    }

    // ---------- 详情 ----------

    /** CPA and CPR detail: one map carrying the keys of both beans (Gson ignores the other's keys). */
    private static Object detail(TzzServer.Req r, State.Plan p) {
        State.Task t = latest(r.st, r.user.id, p);
        int cur = t == null ? 0 : t.cur();
        State.Scene sc = p.scenes.get(cur);
        List<Object> scenes = new ArrayList<>();
        for (int i = 0; i < p.scenes.size(); i++) {
            State.Scene x = p.scenes.get(i);
            int s = t == null ? (i == 0 ? 1 : 0) : t.scene_status[i];
            int rs = s == 3 || s == 2 ? 4 : i == cur ? 3 : 1;
            scenes.add(m("id", x.id, "adplan_id", p.id, "ad_type", x.ad_type, "medal_type", x.medal_type,
                    "medal_type_name", x.medal_type == 1 ? "金牌" : x.medal_type == 2 ? "银牌" : "铜牌",
                    "important_notice", x.important_notice, "title", x.title, "interval_minutes", x.interval_minutes,
                    "receive_status", rs, "secenes_status", rs, "user_commission", yuan(cents(x.commission)),
                    "secenes_status_name", s == 3 ? "已完成" : s == 2 ? "审核中" : s == 4 ? "审核失败" : s == 1 ? "可领取" : "待开启"));
        }
        List<State.Step> sorted = new ArrayList<>(sc.steps);
        sorted.sort((a, b) -> a.sort_num - b.sort_num);
        Object at = "cpa".equals(p.type) ? (Object) p.begin_at : State.date(p.begin_at, "yyyy-MM-dd HH:mm:ss");
        List<Object> steps = each(sorted, x -> m("id", x.id, "adplan_id", p.id, "cpa_secene_id", sc.id, "cpr_secene_id", sc.id,
                "step_type", x.step_type, "step_text", x.step_text, "step_url", r.srv.url(x.step_url),
                "step_text2", x.step_text2, "question_options", x.question_options, "question_key", x.question_key,
                "sort_num", x.sort_num, "created_at", at, "updated_at", at));
        int left = surplus(r.st, p);
        return m("adplans", put(pm(r, p), "reward_cards", "", "pass_rate", p.pass_rate,
                "finish_limit_minutes", p.finish_limit_minutes, "audit_limit_hours", p.audit_limit_hours,
                "device_type", p.device_type, "total_ad_num", p.stock_total, "daily_ad_num", p.stock_daily,
                "current_total_num", p.stock_total - left, "current_daily_num", takenToday(r.st, p),
                "surplus_stock", String.valueOf(left)),
                "is_repel", p.is_repel, "open_type", p.open_type, "task_progress", (t == null ? 0 : t.paid()) + "/" + p.scenes.size(),
                "current", m("id", sc.id, "title", sc.title, "ad_type", sc.ad_type, "medal_type", sc.medal_type,
                        "received_task", t == null ? 1 : "finished".equals(t.status) ? 4 : t.scene_status[cur] == 2 ? 3 : 2,
                        "experience_duration", sc.experience_duration, "important_notice", sc.important_notice,
                        "user_commission", yuan(cents(sc.commission)), "due_date", t != null && "active".equals(t.status) ? t.due_at : 0,
                        "audit_explain", p.audit_explain, "interval_minutes", sc.interval_minutes,
                        "is_daily_complete", p.is_daily_complete, "player_limit", p.player_limit, "is_payment", p.is_payment,
                        "is_real_name", p.is_real_name),
                "secenes_list", scenes, "secene_steps", steps);
    }

    private static Object cplDetail(TzzServer.Req r, State.Plan p) {
        State.CplProgress c = r.st.cplOf(r.user.id, p.id, false);
        Object stepLists = each(p.scenes, sc -> each(sc.steps, x -> m("id", x.id, "adplan_id", p.id, "cpl_secene_id", sc.id,
                "step_describe", x.step_describe, "currency_num", x.currency_num, "player_limit", p.player_limit,
                "reward_text", x.reward_text, "user_commission", yuan(cents(x.commission)), "medal_type", x.medal_type,
                "max_num", x.max_num, "button_status", buttonStatus(r.st, c, x), "completed_users_detail",
                each(State.where(r.st.cpl, o -> o.plan_id == p.id && o.claimed.containsKey(x.id)), o -> m("game_user_id",
                        "g" + o.user_id, "user_id", o.user_id, "target_time", o.claimed.get(x.id),
                        "user_commission", yuan(cents(x.commission)))))));
        return put(pm(r, p), "task_download_status", c != null ? 1 : 2, "adplan_class_id", p.class_id,
                "package_size", p.package_size, "time_remaining", State.date(p.end_at, "yyyy-MM-dd HH:mm"),
                "adplan_cpls", m("id", p.id, "adplan_class_id", p.class_id, "adplan_id", p.id, "period_num", p.period_num,
                        "requirement", p.requirement, "player_limit", p.player_limit),
                "adplan_cpl_secenes", each(p.scenes, sc -> m("id", sc.id, "adplan_id", p.id, "title", sc.title, "tag", sc.tag,
                        "type", sc.type)), "secenes_steps_list", stepLists);
    }

    // ---------- 领取、提交、放弃 ----------

    private static void collect(TzzServer.Req r, State.Plan p, int limitMinutes) {
        State st = r.st;
        if (p.end_at < st.now()) throw fail("任务已结束");
        State.Task last = latest(st, r.user.id, p);
        if (last != null && (p.is_daily_complete != 1 || State.day(last.created_at) == st.today())) throw fail("您已完成过该任务");
        if (surplus(st, p) <= 0 || p.stock_daily > 0 && takenToday(st, p) >= p.stock_daily) throw fail("任务名额已被领完");
        State.Task t = new State.Task();
        t.id = ++st.seq;
        t.user_id = r.user.id;
        t.plan_id = p.id;
        t.scene_status = new int[p.scenes.size()];
        t.scene_status[0] = 1;
        t.done_at = new long[p.scenes.size()];
        t.created_at = st.now();
        t.due_at = limitMinutes > 0 ? st.now() + limitMinutes * 60L : 0;
        st.tasks.add(t);
    }

    private static Object giveUp(TzzServer.Req r, State.Plan p) {
        State.Task t = r.st.activeTask(r.user.id, p.id);
        if (t == null) throw fail("没有进行中的任务");
        t.status = "abandoned";
        t.remark = r.s("remark");
        r.msg = "已放弃任务";
        return true;
    }

    /** The user's task on the plan whose current scene matches secene_id and may be submitted. */
    private static State.Task current(TzzServer.Req r, State.Plan p) {
        State.Task t = r.st.activeTask(r.user.id, p.id);
        if (t == null) throw fail("请先领取任务");
        int i = t.cur();
        if (p.scenes.get(i).id != r.i("secene_id")) throw fail("任务阶段已变化，请刷新后重试");
        if (t.scene_status[i] == 0) throw fail("该阶段任务尚未开启，请稍后再来");
        if (t.scene_status[i] == 2) throw fail("任务审核中，请耐心等待");
        return t;
    }

    /** adType 1: try-play reward; 2: answers checked against question_key (203 when wrong). */
    private static Object reward(TzzServer.Req r, int adType) {
        State.Plan p = plan(r, "cpa");
        State.Task t = current(r, p);
        int i = t.cur();
        State.Scene sc = p.scenes.get(i);
        if (sc.ad_type != adType) throw fail("提交方式与任务类型不符");
        Map<Integer, JsonObject> answers = answers(r.s("answer"));
        if (adType == 2) {
            for (State.Step x : sc.steps) {
                if (x.step_type != 2) continue;
                JsonObject a = answers.get(x.id);
                JsonElement text = a == null ? null : a.get("user_text");
                if (text == null || !x.question_key.equals(text.getAsString().trim())) {
                    throw new TzzServer.Fail(203, "回答错误，请仔细阅读题目后重新作答", null);
                }
            }
        }
        t.answer = r.s("answer");
        long c = pay(r.st, t, i);
        long earned = 0;
        for (int k = 0; k < p.scenes.size(); k++) if (t.scene_status[k] == 3) earned += cents(p.scenes.get(k).commission);
        r.msg = "恭喜获得" + yuan(c) + "元奖励，已存入余额";
        return m("remaining_reward", yuan(total(p) - earned), "current_awards", yuan(c));
    }

    /** Screenshot/CPR submit: every upload step needs an uploaded file, every input step a text. */
    private static Object submit(TzzServer.Req r, State.Plan p) {
        State.Task t = current(r, p);
        int i = t.cur();
        Map<Integer, JsonObject> answers = answers(r.s("answer"));
        for (State.Step x : p.scenes.get(i).steps) {
            JsonObject a = answers.get(x.id);
            if (x.step_type == 6) {
                String url = a != null && a.has("user_url") ? a.get("user_url").getAsString() : "";
                if (!r.st.uploads.containsKey(url.startsWith("/") ? url.substring(1) : url)) throw fail("请先上传任务截图");
            } else if (x.step_type == 1 || x.step_type == 8) {
                if (a == null || !a.has("user_text") || a.get("user_text").getAsString().trim().isEmpty()) throw fail("请填写任务信息");
            }
        }
        t.answer = r.s("answer");
        t.scene_status[i] = 2;
        t.done_at[i] = r.st.now();
        t.due_at = 0;
        t.audit_remark = "";
        t.decide_at = r.st.now() + p.audit_minutes * 60L;
        r.msg = "提交成功，任务审核中，预计" + Math.max(1, p.audit_limit_hours) + "小时内完成审核";
        return true;
    }

    /** Pays scene i: cash, ledger, inviter share, then opens the next scene or finishes the task. */
    static long pay(State st, State.Task t, int i) {
        State.Plan p = st.plan(t.plan_id);
        State.User u = st.userById(t.user_id);
        State.Scene sc = p.scenes.get(i);
        long c = cents(sc.commission);
        t.scene_status[i] = 3;
        t.done_at[i] = st.now();
        t.due_at = 0;
        t.decide_at = 0;
        st.cash(u, c, "task", p.title + "-" + sc.title, p.id, null);
        share(st, u, c);
        if (i + 1 < p.scenes.size()) {
            State.Scene next = p.scenes.get(i + 1);
            t.unlock_at = st.now() + next.interval_minutes * 60L;
            t.scene_status[i + 1] = next.interval_minutes > 0 ? 0 : 1;
        } else {
            t.status = "finished";
        }
        return c;
    }

    static void share(State st, State.User u, long cents) {
        State.User f = st.userById(u.father_id);
        long c = cents * st.invite.share_percent / 100;
        if (f != null && c > 0) st.cash(f, c, "invite", "好友" + u.nickname + "贡献奖励", 0, u.id);
    }

    /** Lazy time rules run before each request: audits decided, scenes unlocked, deadlines passed. */
    static void tick(State st) {
        long now = st.now();
        for (State.Task t : st.tasks) {
            if (!"active".equals(t.status)) continue;
            int i = t.cur();
            int s = t.scene_status[i];
            if (s == 2 && t.decide_at > 0 && now >= t.decide_at) pay(st, t, i);
            else if (s == 0 && now >= t.unlock_at) t.scene_status[i] = 1;
            else if (s == 1 && t.due_at > 0 && now > t.due_at) {
                t.status = "expired";
                t.remark = "任务超时";
            }
        }
    }

    private static Object ongoing(TzzServer.Req r, String type) {
        List<Object> list = new ArrayList<>();
        for (State.Task t : r.st.tasksOf(r.user.id)) {
            State.Plan p = r.st.plan(t.plan_id);
            if (!"active".equals(t.status) || !type.equals(p.type)) continue;
            int i = t.cur();
            int s = t.scene_status[i];
            int sub = s == 1 ? 1 : s == 0 ? 2 : s == 2 ? 3 : 4;
            int firstStatus = t.scene_status[0] == 3 ? 3 : t.scene_status[0] == 2 ? 2 : 1;
            list.add(put(pm(r, p), "adplan_id", String.valueOf(p.id), "first_status", firstStatus, "finish_status", 1,
                    "secene_type", p.scenes.get(i).ad_type, "total_secenes_num", p.scenes.size(),
                    "finish_secenes_num", t.paid(), "sub_status", sub, "adplan_secenes_status", s, "id", t.id,
                    "user_id", Integer.parseInt(r.user.id)));
        }
        return list;
    }

    private static Object weekRanking(TzzServer.Req r) {
        State st = r.st;
        long weekStart = st.today() - (st.zoned().getDayOfWeek().getValue() - 1);
        List<Object[]> rows = new ArrayList<>();
        for (State.User u : st.users) {
            long sum = 0;
            Map<Integer, Long> byPlan = new HashMap<>();
            for (State.CashLog c : st.cashLogsOf(u.id)) {
                if (!"cpl".equals(c.kind) || State.day(c.created_at) < weekStart) continue;
                sum += c.cents;
                byPlan.merge(c.plan_id, c.cents, Long::sum);
            }
            if (sum > 0) rows.add(new Object[]{u, sum, byPlan});
        }
        rows.sort((a, b) -> Long.compare((Long) b[1], (Long) a[1]));
        int size = r.i("size") > 0 ? r.i("size") : 10;
        List<Object> list = new ArrayList<>();
        for (int k = 0; k < Math.min(size, rows.size()); k++) {
            State.User u = (State.User) rows.get(k)[0];
            List<Object> plans = new ArrayList<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) rows.get(k)[2]).entrySet()) {
                State.Plan p = st.plan((Integer) e.getKey());
                plans.add(m("logo_url", p.logo_url, "frontend_plan_title", p.title, "package_name", p.package_name,
                        "adplan_id", p.id, "total_money", yuan((Long) e.getValue())));
            }
            String prize = "0.00";
            for (State.Tier tier : st.week_rewards) if (k + 1 >= tier.start_ranking && k + 1 <= tier.end_ranking) prize = tier.money;
            list.add(m("nickname", u.nickname, "avatar", r.srv.url(u.avatar), "reward", prize,
                    "total_balance", yuan((Long) rows.get(k)[1]), "adplan_json_data", TzzServer.GSON.toJson(plans)));
        }
        return m("end_time", State.dayStart(weekStart + 7), "img_url", r.srv.baseUrl(), "week_challenge_status", r.st.week_challenge_status,
                "ranking_list", list);
    }

    // ---------- 工具 ----------

    /** Plan fields shared by the list and detail beans (extra keys are ignored by Gson). */
    static Map<String, Object> pm(TzzServer.Req r, State.Plan p) {
        return m("id", p.id, "unique_id", p.unique_id, "adplan_type", typeOf(p), "frontend_plan_title", p.title,
                "package_name", p.package_name, "logo_url", r.srv.url(p.logo_url), "intro", p.intro,
                "total_commission", yuan(total(p)), "first_commission", first(p)[2], "package_url", r.srv.url(p.package_url),
                "web_url", r.srv.url(p.web_url), "adplan_tag_id", p.tag_id, "adplan_tag_title", p.tag_title,
                "class_id", p.class_id, "is_repel", p.is_repel, "begin_at", p.begin_at, "end_at", p.end_at);
    }

    static Map<String, Object> put(Map<String, Object> to, Object... kv) {
        to.putAll(m(kv));
        return to;
    }

    static int typeOf(State.Plan p) {
        return "cpa".equals(p.type) ? 1 : "cpl".equals(p.type) ? 2 : 3;
    }

    private static State.Plan plan(TzzServer.Req r, String type) {
        State.Plan p = r.st.plan(r.i("adplan_id"));
        if (p == null || !type.equals(p.type)) throw fail("任务不存在或已下架");
        return p;
    }

    /** Tasks on the plan that hold a place (active or finished; abandoned and expired ones give it back). */
    private static List<State.Task> held(List<State.Task> tasks, State.Plan p) {
        return State.where(tasks, t -> t.plan_id == p.id && ("active".equals(t.status) || "finished".equals(t.status)));
    }

    /** The user's newest held task on the plan, or null. */
    private static State.Task latest(State st, String uid, State.Plan p) {
        List<State.Task> l = held(st.tasksOf(uid), p);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    private static boolean finished(State st, String uid, State.Plan p) {
        State.Task t = latest(st, uid, p);
        return t != null && "finished".equals(t.status);
    }

    private static int surplus(State st, State.Plan p) {
        return p.stock_total - held(st.tasks, p).size();
    }

    private static int takenToday(State st, State.Plan p) {
        return State.where(held(st.tasks, p), t -> State.day(t.created_at) == st.today()).size();
    }

    private static long total(State.Plan p) {
        return p.scenes.stream().mapToLong(sc -> "cpl".equals(p.type)
                ? sc.steps.stream().mapToLong(x -> cents(x.commission)).sum() : cents(sc.commission)).sum();
    }

    /** {medal_type, title, commission} of the first scene (first step for CPL). */
    private static Object[] first(State.Plan p) {
        State.Scene sc = p.scenes.get(0);
        if ("cpl".equals(p.type) && !sc.steps.isEmpty()) {
            State.Step x = sc.steps.get(0);
            return new Object[]{x.medal_type, x.step_describe, yuan(cents(x.commission))};
        }
        return new Object[]{sc.medal_type, sc.title, yuan(cents(sc.commission))};
    }

    private static int finishNum(State st, State.Plan p) {
        return State.where(st.users, u -> !State.where(rows(st, u.id), row -> row.audit == 3 && row.plan == p).isEmpty()).size();
    }

    private static int daysLeft(State st, State.Plan p) {
        return (int) Math.max(0, (p.end_at - st.now() + 86399) / 86400);
    }

    private static int buttonStatus(State st, State.CplProgress c, State.Step x) {
        if (c == null) return 1;
        if (c.claimed.containsKey(x.id)) return 3;
        return st.now() >= c.bound_at + x.reach_minutes * 60L ? 2 : 1;
    }

    private static Map<Integer, JsonObject> answers(String json) {
        Map<Integer, JsonObject> r = new HashMap<>();
        if (json == null || json.trim().isEmpty()) return r;
        try {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                r.put(o.get("step_id").getAsInt(), o);
            }
        } catch (RuntimeException e) {
            throw fail("提交内容格式错误");
        }
        return r;
    }

    /** All task-record rows of a user, oldest first. */
    static List<Row> rows(State st, String uid) {
        List<Row> out = new ArrayList<>();
        for (State.Task t : st.tasksOf(uid)) {
            State.Plan p = st.plan(t.plan_id);
            for (int i = 0; i < t.scene_status.length; i++) {
                int s = t.scene_status[i];
                if (s >= 2) out.add(row(p, p.scenes.get(i).id, p.scenes.get(i).title, s == 2 ? 1 : s == 3 ? 3 : 4, cents(p.scenes.get(i).commission), t.done_at[i]));
            }
        }
        for (State.CplProgress c : st.cpl) {
            if (!c.user_id.equals(uid)) continue;
            State.Plan p = st.plan(c.plan_id);
            for (State.Scene sc : p.scenes) {
                for (State.Step x : sc.steps) {
                    Long at = c.claimed.get(x.id);
                    if (at != null) out.add(row(p, sc.id, x.step_describe, 3, cents(x.commission), at));
                }
            }
        }
        out.sort((a, b) -> Long.compare(a.at, b.at));
        return out;
    }

    private static Row row(State.Plan p, int scene, String title, int audit, long cents, long at) {
        Row r = new Row();
        r.plan = p;
        r.scene = scene;
        r.title = title;
        r.audit = audit;
        r.cents = cents;
        r.at = at;
        return r;
    }

    /** One row per plan with a paid scene or claimed step (the first such), oldest first. */
    static List<Row> finishedPlans(State st, String uid) {
        Set<Integer> seen = new HashSet<>();
        return State.where(rows(st, uid), row -> row.audit == 3 && seen.add(row.plan.id));
    }

    static boolean hasPaid(State st, String uid) {
        return !finishedPlans(st, uid).isEmpty();
    }
}
