/*
 * An EventBus message asking the main screen to run one of the tasks below.
 */
package com.quateno.bean;

/** Tasks for the main screen. */
public class ET_AC_Main_SpecialLogic {
    public static final int TASKID_CHECK_PRIVATE_DIALOG = 1;
    public static final int TASKID_REFRESH_AD_CONFIG = 2;
    public static final int TASKID_SHOW_HOT_LAUNCHER_AD = 3;

    /**
     * One of the TASKID_ constants; it is the event's only content.
     */
    public final int taskId;

    public ET_AC_Main_SpecialLogic(int taskId) {
        this.taskId = taskId;
    }
}
