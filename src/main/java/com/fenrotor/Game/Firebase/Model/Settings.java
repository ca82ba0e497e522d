/*
 * Holds three unit ids in public fields, with no constructor arguments, and turns them into a JSON
 * object keyed by the field names; there is no toMap here.
 */
package com.fenrotor.Game.Firebase.Model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Settings {

    // Ad unit ids.
    public String fullscreenId1;
    public String fullscreenId2;
    public String fullscreenId3;

    public Settings() {
    }

    public JSONObject getJson() {
        Map<String, Object> map = new HashMap<>();
        map.put("fullscreenId1", fullscreenId1);
        map.put("fullscreenId2", fullscreenId2);
        map.put("fullscreenId3", fullscreenId3);
        return new JSONObject(map);
    }
}
