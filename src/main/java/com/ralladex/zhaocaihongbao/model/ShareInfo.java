/*
 * Plain data holder into which one item from either offer source, or one sign-in task, is copied
 * before an adapter shows it. Several getters read fields under other names: getTaskIcon returns
 * icon, getTaskName returns name, getTaskDes returns description, getTaskPoint returns number,
 * getTaskTip returns setupTips and getTaskSize returns size. Both point fields are ints in cents,
 * while number stays the raw string that TaskAdapter parses.
 */
package com.ralladex.zhaocaihongbao.model;

import android.graphics.Bitmap;

import java.util.LinkedList;
import java.util.List;

/**
 * 积分墙和签到任务条目
 * type 1 is a DianLe offer, type 2 a Wanpu offer; points are in cents.
 */
public class ShareInfo {

    private int type;
    /**
     * Icon address loaded by Glide; the list adapter ignores it for type 2 items, which use
     * iconBitmap instead.
     */
    private String icon;
    private Bitmap iconBitmap;
    private String text;
    private String packName;
    private String description;
    private String name;
    private String taskCount;
    /**
     * Reward as text; TaskAdapter parses it with Integer.parseInt, so there it must be a decimal
     * integer.
     */
    private String number;
    private int firstPoint;
    /**
     * Total reward in cents shown on offer-wall rows; the home-tab test expects an offer with
     * number 50 and task steps of 20 and 30 to show +1.00元.
     */
    private int totalPoint;
    private String version;
    private String size;
    private String tasks;
    private String allDownCount;
    private String setupTips;
    /**
     * Starts as an empty list, so getThumbnails returns a list rather than null unless
     * setThumbnails is given null.
     */
    private List<String> thumbnails = new LinkedList<>();
    private String adType;
    private String dateDiff;
    private String taskType;
    private String taskId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTaskIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getTaskDes() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTaskName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTaskCount(String taskCount) {
        this.taskCount = taskCount;
    }

    public String getTaskPoint() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getFirstPoint() {
        return firstPoint;
    }

    public void setFirstPoint(int firstPoint) {
        this.firstPoint = firstPoint;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTaskSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTasks(String tasks) {
        this.tasks = tasks;
    }

    public void setAllDownCount(String allDownCount) {
        this.allDownCount = allDownCount;
    }

    public String getTaskTip() {
        return setupTips;
    }

    public void setSetupTips(String setupTips) {
        this.setupTips = setupTips;
    }

    public List<String> getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(List<String> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getDateDiff() {
        return dateDiff;
    }

    public void setDateDiff(String dateDiff) {
        this.dateDiff = dateDiff;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /** A Wanpu offer's ad id is its task id. */
    public void setAdId(String adId) {
        // Writes the same field as setTaskId, so whichever of the two runs last decides the id.
        this.taskId = adId;
    }
}
