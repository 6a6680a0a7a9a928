/*
 * Holds process-wide static state: a counter starting at nine and a shared activity list.
 */
package com.ralmevio.fitness.bean;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
    public static int num=9;
    public static List<Activity> activityList=new ArrayList<Activity>();
}
