package com.ixvavex.im.model;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The faces of the old chat, read from a config file in the assets. Each line of the file is
 * "id,file name,tip" (the tip is the text a face stands for, shown as "[tip]"); the picture is
 * the drawable named like the file without its extension. Faces are shown in pages of
 * m_nFaceCntOfOnePage.
 */
public class FaceList {
    public int m_nFaceCntOfOnePage = 21;

    private final List<FaceInfo> mFaces = new ArrayList<>();

    /**
     * Replaces the faces with the ones in the asset file; a missing file leaves none.
     */
    public synchronized void loadConfigFile(Context context, String fileName) {
        mFaces.clear();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split(",", 3);
                if (parts.length < 3) {
                    continue;
                }
                FaceInfo info = new FaceInfo();
                try {
                    info.m_nId = Integer.parseInt(parts[0].trim());
                } catch (NumberFormatException e) {
                    continue;
                }
                info.m_strFileName = parts[1].trim();
                info.m_strTip = parts[2].trim();
                String resName = info.m_strFileName;
                int dot = resName.lastIndexOf('.');
                if (dot > 0) {
                    resName = resName.substring(0, dot);
                }
                info.m_nResId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
                mFaces.add(info);
            }
        } catch (IOException ignored) {
        }
    }

    public synchronized List<FaceInfo> getAllFacePage() {
        return new ArrayList<>(mFaces);
    }

    public synchronized int getPageCount() {
        return (mFaces.size() + m_nFaceCntOfOnePage - 1) / m_nFaceCntOfOnePage;
    }

    public synchronized List<FaceInfo> getFacePage(int page) {
        int from = Math.min(page * m_nFaceCntOfOnePage, mFaces.size());
        int to = Math.min(from + m_nFaceCntOfOnePage, mFaces.size());
        return new ArrayList<>(mFaces.subList(from, to));
    }

    public synchronized FaceInfo getFaceInfoById(int id) {
        for (FaceInfo info : mFaces) {
            if (info.m_nId == id) {
                return info;
            }
        }
        return null;
    }

    /**
     * The face whose tip is text, with or without the brackets.
     */
    public synchronized FaceInfo getFaceInfoByInfo(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String tip = text;
        if (tip.startsWith("[") && tip.endsWith("]") && tip.length() > 2) {
            tip = tip.substring(1, tip.length() - 1);
        }
        for (FaceInfo info : mFaces) {
            if (tip.equals(info.m_strTip)) {
                return info;
            }
        }
        return null;
    }
}
