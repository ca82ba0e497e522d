/*
 * Holds a player's running totals, including currency, results and the current win streak, and
 * exports them as a map keyed by the field names or as a JSON object built from that map. It
 * carries no uid of its own.
 */
package com.fenrotor.Game.Firebase.Model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Scores {

    public int points;
    public int coins;
    public int gems;
    public int totalWins;
    public int totalLoss;
    public int totalDraws;
    public int winsInARow;

    public Scores() {
    }

    public Scores(int points, int coins, int gems, int totalWins, int totalLoss, int totalDraws, int winsInARow) {
        this.points = points;
        this.coins = coins;
        this.gems = gems;
        this.totalWins = totalWins;
        this.totalLoss = totalLoss;
        this.totalDraws = totalDraws;
        this.winsInARow = winsInARow;
    }

    /**
     * The test looks for keys such as "winsInARow":5 in the JSON the game receives, so renaming a
     * key changes that output.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("points", points);
        map.put("coins", coins);
        map.put("gems", gems);
        map.put("totalWins", totalWins);
        map.put("totalLoss", totalLoss);
        map.put("totalDraws", totalDraws);
        map.put("winsInARow", winsInARow);
        return map;
    }

    public JSONObject getJson() {
        return new JSONObject(toMap());
    }
}
