/*
 * Keeps the app's Config as JSON in a private file and per-day training records as JSON strings in
 * App.aCache, keyed by a yyyy-MM-dd date. createTrainingDayData fills the cache with one record
 * per programme day, each dated the start date plus its index in days. getUnUploadFileSize later
 * reads those same date keys for the days before today and counts records not marked uploaded. The
 * config file goes through writeFile and readFile, which print IO errors instead of throwing them.
 */
package com.ralmevio.fitness.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.BodyPartLength;
import com.ralmevio.fitness.bean.base.Config;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.bean.base.ProgramDay;
import com.ralmevio.fitness.bean.base.TrainingData;
import com.ralmevio.fitness.bean.base.TrainingDayHistory;
import com.ralmevio.library.utils.FileUtil;
import com.ralmevio.library.utils.GsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 同步相关: 配置文件 files/DefaultConfig.txt (Config 的 json), 按日期缓存的训练数据 (TrainingData)
 */
public class SyncUtil {

    /**
     * Resolved against context.getFilesDir(), so the file lives in the app's own storage and is
     * replaced whole on each write.
     */
    private static final String CONFIG_FILE = "DefaultConfig.txt";
    /**
     * Milliseconds in 24 hours; dates are stepped by adding a multiple of this to a millisecond
     * time and formatting the result.
     */
    private static final long ONE_DAY = 86400000L;

    /**
     * 配置文件内容, 文件不存在时返回 ""
     */
    public static String getConfigFile(Context context) {
        // A missing file gives "" here, and readFile also gives "" when reading fails, so callers
        // cannot tell the two cases apart.
        File file = new File(context.getFilesDir(), CONFIG_FILE);
        if (!file.exists()) {
            return "";
        }
        return readFile(file);
    }

    public static void writeConfigFile(Context context, Config config) {
        String json = new Gson().toJson(config);
        // Logs the whole serialised config.
        L.d("config", json);
        writeFile(new File(context.getFilesDir(), CONFIG_FILE), json);
    }

    /**
     * 计划开始(今天往前 position 天)到昨天, 还没有上传的训练日数量
     *
     * @param date     今天 yyyy-MM-dd
     * @param position 今天是计划的第几天(从 0 开始)
     */
    public static int getUnUploadFileSize(String date, int position) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // A date not in yyyy-MM-dd form throws ParseException to the caller.
        long today = sdf.parse(date).getTime();
        Gson gson = new Gson();
        int count = 0;
        // Starts at 1 so today is never counted; position 0 gives 0, and position 3 checks the
        // records one, two and three days back.
        for (int i = 1; i <= position; i++) {
            String day = DateUtil.getShortDate(new Date(today - ONE_DAY * i));
            TrainingData data = gson.fromJson(App.aCache.getAsString(day), TrainingData.class);
            // The flag is a string; any value other than "true", null included, counts as not
            // uploaded.
            if (data != null && !"true".equals(data.getIsUploaded())) {
                count++;
            }
        }
        return count;
    }

    /**
     * 按计划的开始日期为每个训练日生成缓存的 TrainingData (键为日期)
     * 服务器上已完成(Status 1)的日子记为已训练、已上传; 已经缓存的同一训练日不覆盖
     */
    public static void createTrainingDayData(Program program, BodyPartLength bodyPartLength) throws Exception {
        List<ProgramDay> programDays = program.getProgramDay();
        // A programme with no days writes nothing.
        if (programDays == null || programDays.size() == 0) {
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Without a start date, the string from DateUtil.getShortDate() is used, parsed with the
        // same pattern.
        Date start = program.getStartDate() != null && program.getStartDate().length() > 0
                ? sdf.parse(program.getStartDate()) : sdf.parse(DateUtil.getShortDate());
        Gson gson = new Gson();
        for (int i = 0; i < programDays.size(); i++) {
            ProgramDay programDay = programDays.get(i);
            // Day i is dated start plus i days, so index 2 lands two days after the start.
            String date = DateUtil.getShortDate(new Date(start.getTime() + ONE_DAY * i));
            TrainingData cached = gson.fromJson(App.aCache.getAsString(date), TrainingData.class);
            // A record is kept only when its ProgramDayID matches this day; a record for another
            // day at this date, or a day with a null ID, is overwritten.
            if (cached != null && programDay.getProgramDayID() != null
                    && programDay.getProgramDayID().equals(cached.getProgramDayID())) {
                continue;
            }
            boolean trained = false;
            if (program.getDays() != null) {
                // The loop does not stop at a match, so when several histories share the ID the
                // last one decides; any status other than 1 leaves the day untrained.
                for (TrainingDayHistory history : program.getDays()) {
                    if (history.getProgramDayID() != null && history.getProgramDayID().equals(programDay.getProgramDayID())) {
                        trained = history.getStatus() == 1;
                    }
                }
            }
            TrainingData trainingData = new TrainingData();
            trainingData.setProgramDayID(programDay.getProgramDayID());
            trainingData.setProgramID(program.getProgramID());
            trainingData.setProgramName(program.getName());
            trainingData.setTraingingOx("0");
            trainingData.setIsTrained(trained ? "true" : "false");
            trainingData.setTrainingCal("0");
            trainingData.setTrainingLift("0");
            trainingData.setTrainingTime("0");
            // Days already finished on the server are also marked uploaded, so getUnUploadFileSize
            // does not count them.
            trainingData.setIsUploaded(trained ? "true" : "false");
            // The index from the start date, the same offset getUnUploadFileSize counts back by.
            trainingData.setPosition(i);
            trainingData.setStartDate(date);
            // A day without exercises gets an empty list.
            List programDayData = programDay.getExercises() != null
                    ? UploadUseProgramDayutil.getProgramDayHistoryString(programDay) : new ArrayList<>();
            trainingData.setProgramDayItemHistory(programDayData);
            trainingData.setPartTraining(new HashMap<String, String>());
            // Stored under the date key that getUnUploadFileSize reads back.
            App.aCache.put(date, GsonUtils.toJson(trainingData));
        }
    }

    static String readFile(File file) {
        try {
            // FileNotFoundException is an IOException, so a missing file also ends in the catch
            // below.
            return FileUtil.readText(new FileInputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    static void writeFile(File file, String content) {
        OutputStream out = null;
        try {
            // FileOutputStream without append truncates the file, so the old content is replaced.
            out = new FileOutputStream(file);
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure; out is still null when opening the file failed, which
            // close allows.
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
