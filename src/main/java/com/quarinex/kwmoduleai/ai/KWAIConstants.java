/*
 * Holds the AI module's switch and the chatbot endpoint addresses used by the Retrofit interface.
 */
package com.quarinex.kwmoduleai.ai;

/**
 * AI模块相关常量
 */

public class KWAIConstants {
    /**
     * Mutable static flag shared by the whole process, defaulting to on.
     */
    public static boolean enabled = true;

    public static final String baseUrl = "https://chatbot.example/";

    public static class ApiUrls {
        /**
         * 机器人会话连接地址
         */
        public static final String robotAnswerUrl = baseUrl + "k-robot/answer/robotAnswer.do";

        public static final String robotAnswerByPageUrl = baseUrl + "k-robot/answer/robotAnswerByPage.do";
        /**
         * 机器人会话拉取消息连接
         */
        public static final String queryDialogueUrl = baseUrl + "k-robot/answer/queryDialogue.do";


        public static final String resourcesUrl = "https://resources.example/service/resources";
        public static final String iconSettingUrl = "https://content.example/publish/998/IconSetting.json";
        public static final String activityUrl = "https://content.example/publish/998/activity/10397.html";
    }
}
