package com.ralmevio.fitness.ui.act;

/**
 * 旧入口的训练组详情 (今日训练里的训练组、下载完成的训练组): 都传 "local_workout",
 * 与 NewWorkoutListAct 的本地训练组相同
 */
public class WorkoutListAct extends NewWorkoutListAct {
}
