/*
 * Collects upload entries keyed by name in a LinkedHashMap, so iteration follows the order in
 * which names were first added. Each put wraps or stores a FileMediaTypeParam under its name, and
 * the getters, toSimpleMap and toString all read that single map.
 */
package com.ixvavex.okhttp;

import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 上传文件参数集合
 */

public final class FileParams {
    private final LinkedHashMap<String, FileMediaTypeParam> mMap;

    public FileParams() {
        mMap = new LinkedHashMap<>();
    }

    /**
     * 添加参数
     */
    public void put(String key, String value, String mediaType) {
        // Putting an existing key replaces its entry, but because LinkedHashMap keeps insertion
        // order, the entry stays in its original position.
        mMap.put(key, new FileMediaTypeParam(key, value, mediaType));
    }

    public void put(String key, String value) {
        mMap.put(key, new FileMediaTypeParam(key, value));
    }

    public void put(FileMediaTypeParam fileMediaTypeParam) {
        mMap.put(fileMediaTypeParam.getName(), fileMediaTypeParam);
    }


    public List<FileMediaTypeParam> getParams() {
        // Returns a fresh list, so changing it leaves the map alone; nameSet, by contrast, returns
        // the map's live key view.
        return new ArrayList<>( mMap.values() );
    }

    /** 参数集合是否为空 **/
    public boolean isEmpty() {
        return mMap.isEmpty();
    }

    public boolean isNotEmpty() {
        return !mMap.isEmpty();
    }

    public Set<String> nameSet() {
        return mMap.keySet();
    }

    public FileMediaTypeParam get(String name) {
        return mMap.get(name);
    }

    /** 获取参数的上传文件路径 **/
    public String getFilepath(String name) {
        FileMediaTypeParam item = mMap.get(name);
        return item != null ? item.getFilepath() : null;
    }

    /** 获取参数的媒体文件类型 **/
    public String getMediaType(String name) {
        FileMediaTypeParam item = mMap.get(name);
        return item != null ? item.getMediaType() : null;
    }

    public String getMediaType(String name, String defaultValue) {
        return TextUtil.firstNotEmpty(getMediaType(name), defaultValue);
    }

    public Map<String,String> toSimpleMap() {
        Map<String,String> map = new LinkedHashMap<>();
        for (String name: mMap.keySet()) {
            FileMediaTypeParam item = mMap.get(name);
            map.put(name, item != null ? item.getFilepath() : "");
        }
        return map;
    }

    /**
     * 打印
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        Set<String> keys = nameSet();
        for (String key: keys) {
            // A null key, which LinkedHashMap allows, is skipped entirely.
            if (key != null) {
                if (sb.length() > 1) {
                    sb.append(",");
                }
                FileMediaTypeParam item = get(key);
                if (item == null) {
                    sb.append(key).append("=\"\"");
                }else {
                    sb.append(key).append("=").append(item.getFilepath());
                    String type = item.getMediaType();
                    if (TextUtil.isNotEmpty(type)) {
                        sb.append("(").append(type).append(")");
                    }
                }
            }
        }
        sb.append("]");
        return sb.toString();
    }

}
