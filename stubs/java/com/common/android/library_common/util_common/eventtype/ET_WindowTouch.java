package com.common.android.library_common.util_common.eventtype;

/** Stand-in for library_common's ET_WindowTouch: asks for the touch window to be added or removed. */
public class ET_WindowTouch {
    public static final int TASK_TOUCH_WINDOW = 1;
    public static final int TASK_REMOVE_TOUCH_WINDOW = 2;

    public final int taskId;

    public ET_WindowTouch(int taskId) {
        this.taskId = taskId;
    }
}
