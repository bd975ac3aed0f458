// Stand-in for ByteDance AppLog's GameReportHelper (the AppLog SDK is served by no registry):
// purchase and register events record nothing and return.
package com.bytedance.applog;

public class GameReportHelper {

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
    }

    public static void onEventRegister(String method, boolean isSuccess) {
    }
}
