/*
 * Holds the result of one level attempt and exports it only as a map keyed by the field names;
 * unlike Contest it has no JSON form.
 */
package com.fenrotor.Game.Firebase.Model;

import java.util.HashMap;
import java.util.Map;

public class Level {

    public String uid;
    public int levelSector;
    public String levelName;
    public String levelId;
    public boolean levelPassed;
    public int score;
    /**
     * levelTime is text, not a number; the tests pass values like "01:20".
     */
    public String levelTime;
    public int completePercent;

    public Level() {
    }

    public Level(String uid, int levelSector, String levelName, String levelId, boolean levelPassed, int score, String levelTime, int completePercent) {
        this.uid = uid;
        this.levelSector = levelSector;
        this.levelName = levelName;
        this.levelId = levelId;
        this.levelPassed = levelPassed;
        this.score = score;
        this.levelTime = levelTime;
        this.completePercent = completePercent;
    }

    /**
     * Each call builds a new map with the ints and the boolean boxed; the test reads these numbers
     * back from the database as Long.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("levelSector", levelSector);
        map.put("levelName", levelName);
        map.put("levelId", levelId);
        map.put("levelPassed", levelPassed);
        map.put("score", score);
        map.put("levelTime", levelTime);
        map.put("completePercent", completePercent);
        return map;
    }
}
