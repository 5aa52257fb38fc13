package com.mx.talbetia.lord.constant;

import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;
import java.util.HashMap;

public class Database {
    // The category tree, filled by HomeActivity: each top-level entry's "children" holds the
    // second level, whose entries carry their own "children".
    public static ArrayList<LinkedHashTreeMap<String, ArrayList<LinkedHashTreeMap<String, Object>>>> TYPE_LIST = null;
    // The signed-in user ("token" among others); sign-in is not part of this code, so it stays
    // null until something sets it.
    public static HashMap<String, String> USER_MAP = null;
}
