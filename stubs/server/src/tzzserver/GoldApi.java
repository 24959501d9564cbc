/*
 * Registers gold-coin task, exchange, walking and H5 game routes on a TzzServer against the shared
 * State in r.st. Gold tasks and walk slots keep their next-available second in State.times, and
 * gold tasks also count their uses per day. Steps come from the clock alone: base_steps plus
 * minutes since midnight × steps_per_minute, so with the defaults 10:00 gives 2500 + 600 × 5 =
 * 5500. Per-user game data sits in game_states under "userId|gameId". Bounty tiers are paid once
 * each against the all-time best score. Rush-top rankings for past days are paid the first time
 * anyone opens that game's billboard.
 */
package tzzserver;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

import static tzzserver.State.yuan;
import static tzzserver.TzzServer.each;
import static tzzserver.TzzServer.fail;
import static tzzserver.TzzServer.m;
import static tzzserver.TzzServer.rev;

/** Gold tasks and exchange, walking rewards and the H5 games (bounty and rush-top). */
class GoldApi {
    static void register(TzzServer s) {
        s.get("/app/gold_coin_earning/get_details", r -> {
            State st = r.st;
            List<Object> record = each(st.gold_tasks, g -> {
                int n = st.count(goldKey(r, g) + "|" + st.today());
                long next = st.time(goldKey(r, g));
                int bt = n >= g.daily_limit ? 4 : next > st.now() ? 2 : 1;
                return m("id", g.id, "title", g.title + " " + n + "/" + g.daily_limit, "amount", g.amount,
                        "bt_status", bt, "end_time", bt == 2 ? next : 0);
            });
            return m("credit_balance", String.valueOf(r.user.gold), "today_revenue", String.valueOf(goldToday(st, r.user.id, 0)),
                    "record", record, "activity_list", each(st.activities, a -> TaskApi.put(m(), "id", a.get("id"),
                            "title", a.get("title"), "describe", a.get("describe"), "background_image", r.srv.url(a.get("background_image")))));
        });

        s.post("/app/gold_coin_earning/reward", r -> {
            State st = r.st;
            State.GoldTask g = null;
            for (State.GoldTask x : st.gold_tasks) if (x.id == r.i("id")) g = x;
            if (g == null) throw fail("任务不存在");
            if (st.count(goldKey(r, g) + "|" + st.today()) >= g.daily_limit) throw fail("今日次数已用完，明天再来吧");
            if (st.time(goldKey(r, g)) > st.now()) throw fail("冷却中，请稍后再来");
            st.gold(r.user, g.amount, 1, g.title, "");
            st.inc(goldKey(r, g) + "|" + st.today(), 1);
            st.times.put(goldKey(r, g), st.now() + g.cooldown_s);
            return m("amount", String.valueOf(g.amount));
        });

        s.post("/app/gold_coin_earning/view_activity", r -> {
            r.st.inc("view|" + r.user.id + "|" + r.s("id"), 1);
            return true;
        });

        s.post("/app/gold_coin_earning/activity_callbacks", r -> {
            r.st.inc("callback|" + r.user.id + "|" + r.s("id"), 1);
            return true;
        });

        s.get("/app/gold_coin_earning/get_logs", r -> {
            return m("credit_balance", String.valueOf(r.user.gold), "balance", yuan(r.user.balance_cents),
                    "record", each(rev(r.st.goldLogsOf(r.user.id)), g -> m("created_at", State.date(g.created_at, "yyyy-MM-dd HH:mm"),
                            "type_name", g.type_name, "amount_name", (g.amount > 0 ? "+" : "") + g.amount + "金币", "type", g.type,
                            "icon", r.srv.url(g.icon))));
        });

        s.get("/app/gold_coin_earning/exchange_for_cash", r -> {
            if (r.user.gold < 1000) throw fail("金币满1000才能兑换");
            long n = r.user.gold / 1000;
            r.st.gold(r.user, -n * 1000, -1, "兑换现金", "");
            r.st.cash(r.user, n * 10, "exchange", "金币兑换", 0, null);
            r.msg = "兑换成功";
            return m("amount", yuan(n * 10));
        });

        s.get("/app/walk_make_moneys/get_details", r -> {
            State st = r.st;
            long steps = steps(st);
            List<Object> ready = each(st.walk_slots, w -> st.time(walkKey(r, w)) <= st.now() ? w.id : null);
            return m("exchange_steps", steps - st.count("walkex|" + r.user.id + "|" + st.today()), "bt_id", ready.isEmpty() ? "" : ready.get(0),
                    "today_total_steps", String.valueOf(steps), "today_total_credit_balance", String.valueOf(goldToday(st, r.user.id, 2)),
                    "step_mileage", String.format("%.2f", steps * 0.0007), "calorie", String.format("%.1f", steps * 0.04),
                    "walking_time", steps / 100 + "分钟", "list", each(st.walk_slots, w -> m("id", w.id, "name", String.valueOf(w.amount),
                            "end_time", st.time(walkKey(r, w)) > st.now() ? st.time(walkKey(r, w)) : 0)));
        });

        s.post("/app/walk_make_moneys/receive_reward", r -> {
            State st = r.st;
            State.WalkSlot w = null;
            for (State.WalkSlot x : st.walk_slots) if (x.id.equals(r.s("id"))) w = x;
            if (w == null) throw fail("奖励不存在");
            if (st.time(walkKey(r, w)) > st.now()) throw fail("未到领取时间，继续走路再来吧");
            int amount = w.amount * ("2".equals(r.s("is_double")) && w.doublable ? 2 : 1);
            st.gold(r.user, amount, 2, "走路奖励", "");
            st.times.put(walkKey(r, w), st.now() + w.cooldown_s);
            return m("amount", String.valueOf(amount));
        });

        s.get("/app/walk_make_moneys/steps_exchange", r -> {
            State st = r.st;
            String key = "walkex|" + r.user.id + "|" + st.today();
            long n = (steps(st) - st.count(key)) / st.walk.exchange_unit;
            if (n <= 0) throw fail("步数不足" + st.walk.exchange_unit + "步");
            st.gold(r.user, n * st.walk.exchange_gold, 3, "步数兑换", "");
            st.inc(key, (int) n * st.walk.exchange_unit);
            return m("amount", String.valueOf(n * st.walk.exchange_gold));
        });

        s.get("/app/south_wind_games/get_games_list", r -> {
            Function<State.Game, Object> item = g -> m("id", g.id, "type", g.type, "title", g.title, "subtitle", g.subtitle,
                    "reward", g.reward, "icon", r.srv.url(g.icon));
            return m("recommend_games", each(r.st.games, item), "all_games", each(r.st.games, item),
                    "billboard_games", each(r.st.games, g -> g.type == 1 ? null : item.apply(g)),
                    "bounty_games", each(r.st.games, g -> g.type == 1 ? item.apply(g) : null));
        });

        s.post("/app/south_wind_games/get_bounty_details", r -> {
            State.Game g = game(r);
            State.GameState gs = state(r, g);
            return m("id", g.id, "game_url", r.srv.url(g.game_url), "icon", r.srv.url(g.icon), "title", g.title,
                    "highest_score", score(gs.best), "total_reward", g.tiers.stream().mapToInt(t -> t.reward).sum(),
                    "received", g.tiers.stream().filter(t -> gs.claimed.contains(t.id)).mapToInt(t -> t.reward).sum(),
                    "background_image", r.srv.url(g.background_image), "list", each(g.tiers, t -> m("id", t.id,
                            "title", "达到" + t.score + "分", "score", t.score, "reward", t.reward,
                            "status", gs.claimed.contains(t.id) ? 3 : gs.best >= t.score ? 2 : 1)));
        });

        s.post("/app/south_wind_games/bounty_games_reward", r -> {
            State.Game g = game(r);
            State.GameState gs = state(r, g);
            State.Tier tier = null;
            for (State.Tier t : g.tiers) if (t.id == r.i("south_wind_game_config_id")) tier = t;
            if (tier == null) throw fail("奖励不存在");
            if (gs.claimed.contains(tier.id)) throw fail("该奖励已领取");
            if (gs.best < tier.score) throw fail("还未达到目标分数");
            gs.claimed.add(tier.id);
            r.st.gold(r.user, tier.reward, 4, g.title + "赏金", g.icon);
            return m("amount", String.valueOf(tier.reward), "describe", "恭喜获得" + tier.reward + "金币");
        });

        s.post("/app/south_wind_games/get_billboard_details", r -> billboard(r, game(r)));

        s.get("/app/south_wind_games/get_game_code", r -> m("game_code", state(r, game(r)).game_code));

        s.post("/app/south_wind_games/storage_game_code", r -> {
            state(r, game(r)).game_code = r.s("game_code");
            return true;
        });

        s.post("/app/south_wind_games/storage_highest_score", r -> {
            State.GameState gs = state(r, game(r));
            double v;
            try {
                v = Double.parseDouble(r.s("highest_score"));
            } catch (NumberFormatException e) {
                throw fail("分数格式错误");
            }
            gs.best = Math.max(gs.best, v);
            gs.best_by_day.merge(r.st.today(), v, Math::max);
            return true;
        });
    }

    private static Object billboard(TzzServer.Req r, State.Game g) {
        State st = r.st;
        settleRush(st, g);
        State.GameState mine = state(r, g);
        boolean display = mine.pending_title != null;
        Object con = display ? m("title", mine.pending_title, "amount", mine.pending_amount, "describe", "奖励已发放到金币账户") : null;
        mine.pending_title = null;
        List<State.User> today = ranking(st, g, st.today()), yesterday = ranking(st, g, st.today() - 1);
        Map<String, Object> out = m("id", g.id, "game_url", r.srv.url(g.game_url), "icon", r.srv.url(g.icon),
                "background_image", r.srv.url(g.background_image), "title", g.title, "display", display, "con", con);
        for (int k = 0; k < 3; k++) {
            State.User u = k < today.size() ? today.get(k) : null;
            out.put("top" + (k + 1), u == null ? null : m("avatar", r.srv.url(u.avatar), "nickname", u.nickname, "reward", reward(g, k + 1)));
        }
        out.put("config_list", each(g.tiers, t -> m("start_ranking", t.start_ranking, "end_ranking", t.end_ranking, "reward", t.reward)));
        out.put("today_logs", logs(r, g, today, st.today()));
        out.put("yesterday_logs", logs(r, g, yesterday, st.today() - 1));
        out.put("today_user_logs", own(r, g, today, st.today()));
        out.put("yesterday_user_logs", own(r, g, yesterday, st.today() - 1));
        return out;
    }

    /** Pays the rush-top tiers of every past day once. */
    private static void settleRush(State st, State.Game g) {
        Set<Long> days = new TreeSet<>();
        for (Map.Entry<String, State.GameState> e : st.game_states.entrySet()) {
            if (e.getKey().endsWith("|" + g.id)) for (long d : e.getValue().best_by_day.keySet()) if (d < st.today()) days.add(d);
        }
        for (long d : days) {
            if (st.inc("rush|" + g.id + "|" + d, 1) > 1) continue;
            List<State.User> rank = ranking(st, g, d);
            for (int k = 0; k < rank.size(); k++) {
                int reward = reward(g, k + 1);
                if (reward <= 0) continue;
                State.User u = rank.get(k);
                st.gold(u, reward, 4, g.title + "冲榜奖励", g.icon);
                State.GameState gs = st.game_states.get(u.id + "|" + g.id);
                gs.pending_title = State.date(State.dayStart(d), "MM月dd日") + "排名第" + (k + 1) + "名";
                gs.pending_amount = String.valueOf(reward);
            }
        }
    }

    private static List<State.User> ranking(State st, State.Game g, long day) {
        List<State.User> out = State.where(st.users, u -> st.game_states.containsKey(u.id + "|" + g.id)
                && st.game_states.get(u.id + "|" + g.id).best_by_day.containsKey(day));
        out.sort((a, b) -> Double.compare(st.game_states.get(b.id + "|" + g.id).best_by_day.get(day),
                st.game_states.get(a.id + "|" + g.id).best_by_day.get(day)));
        return out;
    }

    private static List<Object> logs(TzzServer.Req r, State.Game g, List<State.User> rank, long day) {
        return each(rank, u -> m("avatar", r.srv.url(u.avatar), "ranking", String.valueOf(rank.indexOf(u) + 1), "nickname", u.nickname,
                "highest_score", score(r.st.game_states.get(u.id + "|" + g.id).best_by_day.get(day))));
    }

    /** The user's own row; without a score that day the avatar is left out (the app then hides the row). */
    private static Object own(TzzServer.Req r, State.Game g, List<State.User> rank, long day) {
        if (!rank.contains(r.user)) return m("ranking", "未上榜", "nickname", r.user.nickname, "highest_score", "0");
        return logs(r, g, rank, day).get(rank.indexOf(r.user));
    }

    private static int reward(State.Game g, int rank) {
        for (State.Tier t : g.tiers) if (rank >= t.start_ranking && rank <= t.end_ranking) return t.reward;
        return 0;
    }

    private static State.Game game(TzzServer.Req r) {
        for (State.Game g : r.st.games) if (g.id == r.i("id")) return g;
        throw fail("游戏不存在");
    }

    private static State.GameState state(TzzServer.Req r, State.Game g) {
        return r.st.game_states.computeIfAbsent(r.user.id + "|" + g.id, k -> new State.GameState());
    }

    private static String score(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static long goldToday(State st, String uid, int type) {
        return st.goldLogsOf(uid).stream().filter(g -> g.amount > 0 && State.day(g.created_at) == st.today()
                && (type == 0 || g.type == 2 || g.type == 3)).mapToLong(g -> g.amount).sum();
    }

    private static long steps(State st) {
        java.time.ZonedDateTime z = st.zoned();
        return st.walk.base_steps + (z.getHour() * 60L + z.getMinute()) * st.walk.steps_per_minute;
    }

    private static String goldKey(TzzServer.Req r, State.GoldTask g) {
        return "gold|" + r.user.id + "|" + g.id;
    }

    private static String walkKey(TzzServer.Req r, State.WalkSlot w) {
        return "walk|" + r.user.id + "|" + w.id;
    }
}
