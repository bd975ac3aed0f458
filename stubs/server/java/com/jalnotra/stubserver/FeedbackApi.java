// Part of the stand-in for the app's backend (see StubServer): feedback, stored with the user,
// the optional contact and the time.
package com.jalnotra.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class FeedbackApi {

    private FeedbackApi() {
    }

    static void register(Map<String, Api> routes) {
        routes.put("feedback", FeedbackApi::feedback);
    }

    private static Object feedback(Call c) throws Failure {
        Account user = c.user();
        String content = c.str("content");
        if (content.isEmpty()) {
            throw new Failure("请输入反馈内容");
        }
        Map<String, String> feedback = new LinkedHashMap<>();
        feedback.put("userId", String.valueOf(user.id));
        feedback.put("contact", c.str("contact"));
        feedback.put("content", content);
        feedback.put("time", String.valueOf(c.state.now()));
        c.state.feedbacks.add(feedback);
        return new Reply(null, "感谢您的反馈，我们会尽快处理");
    }
}
