package com.quateno.bean.eventtypes;

/** Tasks for the home data part; TASKID_SERVER_STATICS reports key and value to the server. */
public class ET_HomePageDataSpecailLogic {
    public static final int TASKID_SERVER_STATICS = 1;

    public final int taskId;
    public String key;
    public String value;

    public ET_HomePageDataSpecailLogic(int taskId) {
        this.taskId = taskId;
    }
}
