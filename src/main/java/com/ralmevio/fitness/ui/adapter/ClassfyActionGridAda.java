/*
 * Reuses the option grid and its click-to-toggle state map from ClassfyGridAda. The only change is
 * how a cell's label is read: items are cast to Classify.ExerciseTarget.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;

import com.ralmevio.fitness.bean.base.Classify;

import java.util.HashMap;
import java.util.List;

/**
 * 动作筛选的选项格子: 与 ClassfyGridAda 相同, 数据为动作分类(ExerciseTarget)
 */
public class ClassfyActionGridAda extends ClassfyGridAda {

    public ClassfyActionGridAda(Context context, List<Classify.ExerciseTarget> data, HashMap<String, Boolean> states) {
        super(context, data, states);
    }

    @Override
    protected String getName(int position) {
        // The list must hold ExerciseTarget items, or this cast throws ClassCastException.
        return ((Classify.ExerciseTarget) mData.get(position)).getName();
    }
}
