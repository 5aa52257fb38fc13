package com.mx.talbetia.lord.constant;

public class Constant {
    // The signed-in user's id; sign-in is not part of this code, so it stays "" until set.
    public static String UID = "";
    // The shop server's address: the system property "shop.server", else this machine.
    public static String SERVER = System.getProperty("shop.server", "http://localhost:8080/");
}
