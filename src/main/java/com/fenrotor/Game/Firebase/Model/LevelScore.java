/*
 * Holds a score and star count for one level, whose id here is an int rather than text as in
 * Level, and exports it as a map keyed by the field names or as a JSON object built from that map.
 */
package com.fenrotor.Game.Firebase.Model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LevelScore {

    public String uid;
    public int levelId;
    public int score;
    public int stars;

    public LevelScore() {
    }

    public LevelScore(String uid, int levelId, int score, int stars) {
        this.uid = uid;
        this.levelId = levelId;
        this.score = score;
        this.stars = stars;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("levelId", levelId);
        map.put("score", score);
        map.put("stars", stars);
        return map;
    }

    public JSONObject getJson() {
        return new JSONObject(toMap());
    }
}
