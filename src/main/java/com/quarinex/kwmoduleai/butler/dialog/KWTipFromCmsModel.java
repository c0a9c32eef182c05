/*
 * Plain data holder for the butler's CMS texts and switches, with one getter and setter per field
 * and no logic. ButlerService.loadCmsTip keeps the loaded instance and copies butlerSwitch,
 * uidConfig and voiceControl into ButlerPrefs. The tip texts are read back through ButlerService
 * getters. Strings are null and booleans false until set.
 */
package com.quarinex.kwmoduleai.butler.dialog;

/**
 * The butler's CMS document (Hula-speech.json): guide and reply texts, and the switches
 * that decide who gets the butler.
 */
public class KWTipFromCmsModel {
    private String firstGuide1;
    private String firstGuide2;
    private String firstGuide5;
    private String firstGuide6;
    private String callReply;
    private String pressReply;
    private String skill;
    private String introduce;
    private String anomalReplay;
    /**
     * Read through ButlerService.getShowUnfocusedAudioTip, which gives null while no model is
     * held.
     */
    private String unfocusedAudioTip;
    /**
     * Read through ButlerService.getButlerSingOrStoryFirstTip, which gives null while no model is
     * held.
     */
    private String singOrStoryFirstTip;
    /**
     * Written to ButlerPrefs.setButlerCmsSwitch on every successful load; false unless set.
     */
    private boolean butlerSwitch;
    /**
     * Kept as a plain string and passed unchanged to ButlerPrefs.setButlerCmsUid; nothing here
     * parses it.
     */
    private String uidConfig;
    /**
     * Written to ButlerPrefs.setButlerVoiceSwitch on every successful load.
     */
    private boolean voiceControl;

    public String getFirstGuide1() {
        return firstGuide1;
    }

    public void setFirstGuide1(String firstGuide1) {
        this.firstGuide1 = firstGuide1;
    }

    public String getFirstGuide2() {
        return firstGuide2;
    }

    public void setFirstGuide2(String firstGuide2) {
        this.firstGuide2 = firstGuide2;
    }

    public String getFirstGuide5() {
        return firstGuide5;
    }

    public void setFirstGuide5(String firstGuide5) {
        this.firstGuide5 = firstGuide5;
    }

    public String getFirstGuide6() {
        return firstGuide6;
    }

    public void setFirstGuide6(String firstGuide6) {
        this.firstGuide6 = firstGuide6;
    }

    public String getCallReply() {
        return callReply;
    }

    public void setCallReply(String callReply) {
        this.callReply = callReply;
    }

    public String getPressReply() {
        return pressReply;
    }

    public void setPressReply(String pressReply) {
        this.pressReply = pressReply;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getAnomalReplay() {
        return anomalReplay;
    }

    public void setAnomalReplay(String anomalReplay) {
        this.anomalReplay = anomalReplay;
    }

    public String getUnfocusedAudioTip() {
        return unfocusedAudioTip;
    }

    public void setUnfocusedAudioTip(String unfocusedAudioTip) {
        this.unfocusedAudioTip = unfocusedAudioTip;
    }

    public String getSingOrStoryFirstTip() {
        return singOrStoryFirstTip;
    }

    public void setSingOrStoryFirstTip(String singOrStoryFirstTip) {
        this.singOrStoryFirstTip = singOrStoryFirstTip;
    }

    public boolean isButlerSwitch() {
        return butlerSwitch;
    }

    public void setButlerSwitch(boolean butlerSwitch) {
        this.butlerSwitch = butlerSwitch;
    }

    public String getUidConfig() {
        return uidConfig;
    }

    public void setUidConfig(String uidConfig) {
        this.uidConfig = uidConfig;
    }

    public boolean isVoiceControl() {
        return voiceControl;
    }

    public void setVoiceControl(boolean voiceControl) {
        this.voiceControl = voiceControl;
    }

}
