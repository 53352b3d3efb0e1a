package com.ixvavex.okhttp;

/**
 * 上传文件参数(名称、文件路径、媒体类型)
 */

public final class FileMediaTypeParam {
    private final String name;
    private final String filepath;
    private final String mediaType;

    /**
     * Immutable holder; name doubles as the key in FileParams.
     */
    public FileMediaTypeParam(String name, String filepath, String mediaType) {
        this.name = name;
        this.filepath = filepath;
        this.mediaType = mediaType;
    }

    public FileMediaTypeParam(String name, String filepath) {
        this.name = name;
        this.filepath = filepath;
        this.mediaType = "*/*";
    }

    public String getName() {
        return name;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getMediaType() {
        return mediaType;
    }
}
