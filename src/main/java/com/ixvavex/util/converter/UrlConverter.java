package com.ixvavex.util.converter;

import android.graphics.Point;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.ixvavex.util.UrlHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks link ranges found by UrlHelper and turns each into a clickable span. The flag chooses
 * whether external links are handled. The int constructor leaves the flag false.
 */
public class UrlConverter extends BaseConverter {
    private boolean doExternalLinks;

    public UrlConverter(boolean forApp) {
        doExternalLinks = forApp;
    }

    public UrlConverter(int priority) {
        super(priority);
    }

    /**
     * UrlHelper fills two parallel lists, positions and link texts. Each Point is read with x as
     * the start and y as the end of a range, and the link text is kept in the tag for
     * getSpannable.
     */
    @Override
    public List<ConverterInfo> find(String in) {
        List<Point> weblist = new ArrayList<Point>();
        List<String> webDescList = new ArrayList<String>();
        UrlHelper.addWebPosition(in, weblist, webDescList);
        ConverterInfo converterInfo;
        Point position;
        String web;
        int len = weblist.size();
        List<ConverterInfo> converterInfos = new ArrayList<>();
        for (int j = 0; j < len; j++) {
            position = weblist.get(j);
            web = webDescList.get(j);
            converterInfo = new ConverterInfo(position.x, position.y);
            converterInfo.tag = web;
            converterInfos.add(converterInfo);
        }

        return converterInfos;
    }

    @Override
    public Spannable getSpannable(ConverterInfo info) {
        return UrlHelper.getUrlClick((String) info.tag,
                doExternalLinks);
    }

    @Override
    public void needToDo(TextView tv) {
        if (tv == null)
            return;
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
