/*
 * ORMLite entity for table tb_cache_note. Only the three annotated fields are columns, and id is
 * the primary key.
 */
package com.ralmevio.fitness.bean.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地缓存记录, id 为键, type 区分类别 (如 "workout_key"), content 为缓存内容
 */
@DatabaseTable(tableName = "tb_cache_note")
public class CacheNote {
    /**
     * id = true without generation, so the caller must assign each note a unique id before storing
     * it.
     */
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String type;
    @DatabaseField
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
