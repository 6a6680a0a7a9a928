package com.ralmevio.fitness.ui.act;

import android.os.Bundle;

/**
 * 旧入口的训练计划详情 (下载完成的计划): 传 "local_program_page", 按本地计划 (DATA_TYPE 2)
 * 由 NewProgramPageAct 显示
 */
public class ProgramPageAct extends NewProgramPageAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getIntent().hasExtra("DATA_TYPE")) {
            getIntent().putExtra("DATA_TYPE", 2);
        }
        super.onCreate(savedInstanceState);
    }
}
