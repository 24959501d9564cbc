/*
 * Data holder for the mini-game lists: one recommended list typed as RecommendGamesBean, and three
 * GamesBean lists for all, billboard and bounty games. GameHotRecommendAdapter binds the
 * recommended entries.
 */
package com.kz.taozizhuan.gold.model;

import java.util.List;

/**
 * 小游戏列表
 */
public class CyvaZaListBean {
    /**
     * Typed with the subclass so it matches the recommend adapter's generic type, while each entry
     * carries exactly the GamesBean fields.
     */
    private List<RecommendGamesBean> recommend_games;
    private List<GamesBean> all_games;
    private List<GamesBean> billboard_games;
    private List<GamesBean> bounty_games;

    public List<RecommendGamesBean> getRecommend_games() {
        return recommend_games;
    }

    public List<GamesBean> getAll_games() {
        return all_games;
    }

    public List<GamesBean> getBillboard_games() {
        return billboard_games;
    }

    public List<GamesBean> getBounty_games() {
        return bounty_games;
    }

    public static class GamesBean {
        private int id;
        /**
         * 1赏金挑战 其他冲榜
         */
        private int type;
        private String title;
        private String subtitle;
        private String reward;
        private String icon;

        public int getId() {
            return id;
        }

        /**
         * Only the value 1 is tested, so GameHotRecommendAdapter treats 0 or any other value as
         * 冲榜.
         */
        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getReward() {
            return reward;
        }

        public String getIcon() {
            return icon;
        }
    }

    /**
     * 热门推荐，字段同GamesBean
     */
    public static class RecommendGamesBean extends GamesBean {
    }
}
