/*
 * Pairs a token string with the player's uid and name and copies them into a new map keyed by the
 * field names; the test expects it stored at userdata/<auth uid>.
 */
package com.fenrotor.Game.Firebase.Model;

import java.util.HashMap;
import java.util.Map;

public class UserData {

    public String firebaseToken;
    public String uid;
    public String name;

    public UserData() {
    }

    public UserData(String firebaseToken, String uid, String name) {
        this.firebaseToken = firebaseToken;
        this.uid = uid;
        this.name = name;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("firebaseToken", firebaseToken);
        map.put("uid", uid);
        map.put("name", name);
        return map;
    }
}
