package com.galdafen.client;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** Reads what the stand-in server now holds: get("Topic&a=issueIndexList&uid=11") asks index.php?g=App&m=Topic&a=issueIndexList&uid=11. */
public final class ServerQuery {
    private ServerQuery() { }

    public static JSONObject get(String query) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1/index.php?g=App&m=" + query).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return JSON.parseObject(scanner.useDelimiter("\\A").next());
        }
    }
}
