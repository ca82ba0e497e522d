/*
 * Holds one player's contest entry and copies its fields into a map keyed by the field names;
 * getJson wraps that map as a JSON object and toString returns its text. The no-argument
 * constructor leaves strings null and counts at 0.
 */
package com.fenrotor.Game.Firebase.Model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Contest {

    public String uid;
    public String name;
    public String contest;
    public int points;
    public int wins;
    public int iniLevel;

    public Contest() {
    }

    public Contest(String uid, String name, String contest, int points, int wins, int iniLevel) {
        this.uid = uid;
        this.name = name;
        this.contest = contest;
        this.points = points;
        this.wins = wins;
        this.iniLevel = iniLevel;
    }

    /**
     * A new map is built on each call, so later field changes don't reach maps already returned.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("name", name);
        map.put("contest", contest);
        map.put("points", points);
        map.put("wins", wins);
        map.put("iniLevel", iniLevel);
        return map;
    }

    public JSONObject getJson() {
        return new JSONObject(toMap());
    }

    @Override
    public String toString() {
        return getJson().toString();
    }
}
