/*
 * Holds a user's score figures for the bid dialog, with every value kept as text, including the
 * nested minimum bid duration and unit price.
 */
package com.pelnevel.android.lyyd.social.market.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

public class UserScore implements IEntity {

    public String usableScores;
    public String scoresRole;
    public String minUnitprice;
    public MinScoresBean minScores;
    /**
     * MarketActivity only treats this as set when it equals the string "true"; then it shows an
     * extra prompt before the bid dialog.
     */
    public String existTop;

    public static class MinScoresBean implements IEntity {

        public String bidduration;
        public String bidunitprice;
    }
}
