/*
 * Describes a local photo file. Setting a path or a file derives the file, its size on disk and
 * its name, and parse and toJSONObject convert the fields to and from JSON. Two instances count as
 * the same only when their JSON strings match, which is how the upload manager finds duplicates.
 * getSizeStr formats the size as KB or M.
 */
package com.milavia.mall.common.upload;

import android.text.TextUtils;

import java.io.File;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityPhotoInfo {

    private int id = 0;
    private File file = null;
    private String path = "";
    private String thumb = "";
    private String name = "";
    private long size = 0L;
    private long date = 0L;

    public EntityPhotoInfo() {
    }

    public EntityPhotoInfo(File file) {
        this.setFile(file);
    }

    public EntityPhotoInfo(String path) {
        this.setPath(path);
    }

    public String toString() {
        return this.toJSONObject().toString();
    }

    /**
     * Every field must match, so the same path with a different size or date counts as a different
     * photo.
     */
    public boolean equalBy(EntityPhotoInfo other) {
        return this.toString().equals(other.toString());
    }

    public void parse(JSONObject json) {
        if (null != json) {
            this.setId(json.optInt("id"));
            // The path is set before name and size, so the JSON values override the ones read from
            // disk.
            this.setPath(json.optString("path"));
            this.setName(json.optString("name"));
            this.setThumb(json.optString("thumb"));
            this.setSize(json.optLong("size"));
            this.setDate(json.optLong("date"));
        }
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();

        try {
            json.put("id", this.id);
            json.put("path", this.path);
            json.put("thumb", this.thumb);
            json.put("name", this.name);
            json.put("size", this.size);
            json.put("date", this.date);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * An empty path leaves the earlier file, size and name as they were.
     */
    public void setPath(String path) {
        this.path = path;
        if (!TextUtils.isEmpty(path)) {
            this.file = new File(this.path);
            this.size = getFileSizeLongByLocal(this.file);
            this.name = this.file.getName();
        }

    }

    public void setFile(File file) {
        this.file = file;
        if (file != null) {
            this.path = this.file.getAbsolutePath();
            this.size = getFileSizeLongByLocal(this.file);
            this.name = this.file.getName();
        }

    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isEmpty() {
        // Reads the disk again on each call, so a file deleted or emptied after selection makes
        // this true.
        return TextUtils.isEmpty(this.path) || this.file == null || getFileSizeLongByLocal(this.file) <= 0L;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public File getFile() {
        return this.file;
    }

    public String getPath() {
        return this.path;
    }

    public String getThumb() {
        // Falls back to the path when the thumb is empty or holds the text "null".
        return !TextUtils.isEmpty(this.thumb) && !"null".equals(this.thumb) ? this.thumb : this.path;
    }

    public long getSize() {
        return this.size;
    }

    public long getDate() {
        return this.date;
    }

    /**
     * Divides by 1024 as whole numbers before formatting. For example, 2048 bytes gives "2.00KB",
     * and 1536000 bytes gives 1500, then 1500/1024, which is "1.46M". Below 1024 bytes the result
     * is 0, shown as ".00KB".
     */
    public String getSizeStr() {
        if (this.size <= 0L) {
            this.size = getFileSizeLongByLocal(this.file);
        }

        if (this.size <= 0L) {
            return "未知";
        } else {
            DecimalFormat df = new DecimalFormat("###.00");
            float result = (float)(this.size / 1024L);
            return result < 1024.0F ? df.format((double)result) + "KB" : df.format((double)(result / 1024.0F)) + "M";
        }
    }

    /**
     * A null or missing file gives 0, which the callers treat as an unknown or empty size.
     */
    private static long getFileSizeLongByLocal(File file) {
        return file != null && file.exists() ? file.length() : 0L;
    }
}
