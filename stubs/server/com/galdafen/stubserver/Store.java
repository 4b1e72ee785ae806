package com.galdafen.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's in-memory store: named tables of JSON rows (as in seed.json) and one list of
 * relations "kind|uid|target|time" (follow, collect, zan, read logs). Not thread-safe; StubServer
 * serialises every call.
 */
final class Store {
    private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
    private final List<String[]> rels = new ArrayList<String[]>();
    /** SMS codes by "telephone|type", and the last code sent to each telephone. */
    final Map<String, String> codes = new HashMap<String, String>();
    final Map<String, String> lastCodes = new HashMap<String, String>();

    Store(String seed) {
        JSONObject root = JSON.parseObject(seed, Feature.OrderedField);
        for (String name : root.keySet()) {
            JSONArray arr = root.getJSONArray(name);
            if ("rels".equals(name)) {
                for (int i = 0; i < arr.size(); i++) rels.add(arr.getString(i).split("\\|", -1));
                continue;
            }
            List<JSONObject> rows = all(name);
            for (int i = 0; i < arr.size(); i++) rows.add(arr.getJSONObject(i));
        }
    }

    // ---- tables ----
    List<JSONObject> all(String table) {
        List<JSONObject> rows = tables.get(table);
        if (rows == null) tables.put(table, rows = new ArrayList<JSONObject>());
        return rows;
    }

    JSONObject find(String table, String key, String value) {
        for (JSONObject o : all(table)) if (value != null && value.equals(o.getString(key))) return o;
        return null;
    }

    List<JSONObject> where(String table, String key, String value) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject o : all(table)) if (value != null && value.equals(o.getString(key))) out.add(o);
        return out;
    }

    int count(String table, String key, String value) {
        return where(table, key, value).size();
    }

    /** The next integer id of a table (one above the largest). */
    String nextId(String table, String key) {
        int max = 0;
        for (JSONObject o : all(table)) {
            try { max = Math.max(max, Integer.parseInt(o.getString(key))); } catch (NumberFormatException ignored) { }
        }
        return String.valueOf(max + 1);
    }

    JSONObject add(String table, JSONObject row) {
        all(table).add(row);
        return row;
    }

    // ---- relations ----
    boolean has(String kind, String uid, String target) {
        return indexOf(kind, uid, target) >= 0;
    }

    private int indexOf(String kind, String uid, String target) {
        for (int i = 0; i < rels.size(); i++) {
            String[] r = rels.get(i);
            if (r[0].equals(kind) && r[1].equals(uid) && r[2].equals(target)) return i;
        }
        return -1;
    }

    /** Adds the relation if absent; true when it was added. */
    boolean link(String kind, String uid, String target, String time) {
        if (has(kind, uid, target)) return false;
        rels.add(new String[]{kind, uid, target, time});
        return true;
    }

    boolean unlink(String kind, String uid, String target) {
        int i = indexOf(kind, uid, target);
        if (i >= 0) rels.remove(i);
        return i >= 0;
    }

    /** Flips the relation; returns whether it is now on. */
    boolean toggle(String kind, String uid, String target, String time) {
        return !unlink(kind, uid, target) && link(kind, uid, target, time);
    }

    /** Relations of a kind, newest first; uid and/or target null = any. */
    List<String[]> rels(String kind, String uid, String target) {
        List<String[]> out = new ArrayList<String[]>();
        for (String[] r : rels) {
            if (r[0].equals(kind) && (uid == null || r[1].equals(uid)) && (target == null || r[2].equals(target))) out.add(r);
        }
        Collections.reverse(out);
        return out;
    }

    /** Targets the user has a relation of this kind to, newest first. */
    List<String> targets(String kind, String uid) {
        List<String> out = new ArrayList<String>();
        for (String[] r : rels(kind, uid, null)) out.add(r[2]);
        return out;
    }

    /** Users who have a relation of this kind to the target, newest first. */
    List<String> sources(String kind, String target) {
        List<String> out = new ArrayList<String>();
        for (String[] r : rels(kind, null, target)) out.add(r[1]);
        return out;
    }

    int countTo(String kind, String target) {
        return rels(kind, null, target).size();
    }
}
