package com.common.android.library_common.http.bean;

/** Stand-in for library_common's ET_TokenLogic: posted when a request finds the token or network unusable. */
public class ET_TokenLogic {
    public static final int TASKID_TOKEN_INVALIDE = 1;
    public static final int TASKID_NETWORK_INVALIDE = 2;
    public static final int TASKID_TOKEN_LESS = 3;

    public final int taskId;
    private final String errorDesc;

    public ET_TokenLogic(int taskId) {
        this(taskId, "");
    }

    public ET_TokenLogic(int taskId, String errorDesc) {
        this.taskId = taskId;
        this.errorDesc = errorDesc;
    }

    public String getErrorDesc() {
        return errorDesc;
    }
}
