// Stand-in for Reyun's Tracking SDK (served by no registry): attribution reporting is not done
// from here; every call records nothing and returns.
package com.reyun.tracking.sdk;

public class Tracking {

    public static void setDebugMode(boolean debug) {
    }

    public static void setOrder(String transactionId, String paymentType, int amount) {
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, int amount) {
    }

    public static void setLoginSuccessBusiness(String accountId) {
    }

    public static void setRegisterWithAccountID(String accountId) {
    }
}
