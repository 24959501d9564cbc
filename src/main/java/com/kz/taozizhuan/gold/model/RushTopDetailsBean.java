/*
 * Read-only model of the timed rush-to-the-top page: the game URL, page art and title, a con block
 * with reward text, the top three players, reward tiers by rank range, and today's and yesterday's
 * leaderboards. The signed-in user's own standing for each day comes as a separate object, not as
 * a list entry. Every value except id and display arrives as a string, so any arithmetic needs
 * parsing first.
 */
package com.kz.taozizhuan.gold.model;

import java.util.List;

/**
 * 限时冲顶详情
 */
public class RushTopDetailsBean {
    private int id;
    private String game_url;
    private String icon;
    private String background_image;
    private String title;
    /**
     * 是否弹出上期排名奖励
     */
    private boolean display;
    private ConBean con;
    /**
     * First, second and third place use three fields with three subclasses, but the subclasses add
     * nothing, so code reading any podium slot can treat all three as Top1Bean.
     */
    private Top1Bean top1;
    private Top2Bean top2;
    private Top3Bean top3;
    private List<ConfigListBean> config_list;
    private List<LogsBean> today_logs;
    private List<LogsBean> yesterday_logs;
    /**
     * Each day's own-user row is a single object, not a list, and stays null if the response
     * leaves it out.
     */
    private TodayUserLogsBean today_user_logs;
    private YesterdayUserLogsBean yesterday_user_logs;

    public int getId() {
        return id;
    }

    public String getGame_url() {
        return game_url;
    }

    public String getIcon() {
        return icon;
    }

    public String getBackground_image() {
        return background_image;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDisplay() {
        return display;
    }

    public ConBean getCon() {
        return con;
    }

    public Top1Bean getTop1() {
        return top1;
    }

    public Top2Bean getTop2() {
        return top2;
    }

    public Top3Bean getTop3() {
        return top3;
    }

    public List<ConfigListBean> getConfig_list() {
        return config_list;
    }

    public List<LogsBean> getToday_logs() {
        return today_logs;
    }

    public List<LogsBean> getYesterday_logs() {
        return yesterday_logs;
    }

    public TodayUserLogsBean getToday_user_logs() {
        return today_user_logs;
    }

    public YesterdayUserLogsBean getYesterday_user_logs() {
        return yesterday_user_logs;
    }

    public static class ConBean {
        private String title;
        private String amount;
        private String describe;

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getDescribe() {
            return describe;
        }
    }

    public static class Top1Bean {
        private String avatar;
        private String nickname;
        private String reward;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getReward() {
            return reward;
        }
    }

    /**
     * Adds no fields and only marks the second-place slot as a distinct type, so any field change
     * belongs in Top1Bean.
     */
    public static class Top2Bean extends Top1Bean {
    }

    public static class Top3Bean extends Top1Bean {
    }

    /**
     * One reward tier covering the ranks from start_ranking to end_ranking; both bounds and the
     * reward are strings, so compare them only after parsing.
     */
    public static class ConfigListBean {
        private String start_ranking;
        private String end_ranking;
        private String reward;

        public String getStart_ranking() {
            return start_ranking;
        }

        public String getEnd_ranking() {
            return end_ranking;
        }

        public String getReward() {
            return reward;
        }
    }

    /**
     * One leaderboard row, shared by both daily lists and extended by the user's own rows; ranking
     * and highest_score are strings, so sorting them as text would put "10" before "9".
     */
    public static class LogsBean {
        private String avatar;
        private String ranking;
        private String nickname;
        private String highest_score;

        public String getAvatar() {
            return avatar;
        }

        public String getRanking() {
            return ranking;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHighest_score() {
            return highest_score;
        }
    }

    /**
     * 自己今日排名，avatar为空时不展示
     */
    public static class TodayUserLogsBean extends LogsBean {
    }

    /**
     * Same shape as TodayUserLogsBean but for yesterday's standing; neither subclass adds fields
     * to LogsBean.
     */
    public static class YesterdayUserLogsBean extends LogsBean {
    }
}
