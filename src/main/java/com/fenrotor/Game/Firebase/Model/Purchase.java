/*
 * Records one purchase and copies its four fields into a new map keyed by the field names; the
 * test expects that map stored under the signed-in account's auth uid while its uid field carries
 * the provider uid.
 */
package com.fenrotor.Game.Firebase.Model;

import java.util.HashMap;
import java.util.Map;

public class Purchase {

    public String uid;
    public String contentId;
    public boolean willSubscribed;
    public String purchaseId;

    public Purchase() {
    }

    public Purchase(String uid, String contentId, boolean willSubscribed, String purchaseId) {
        this.uid = uid;
        this.contentId = contentId;
        this.willSubscribed = willSubscribed;
        this.purchaseId = purchaseId;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("contentId", contentId);
        map.put("willSubscribed", willSubscribed);
        map.put("purchaseId", purchaseId);
        return map;
    }
}
