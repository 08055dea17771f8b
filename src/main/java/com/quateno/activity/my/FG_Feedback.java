package com.quateno.activity.my;

import androidx.fragment.app.Fragment;

/** The feedback screen. */
public class FG_Feedback extends Fragment {
}
