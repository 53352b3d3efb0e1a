/*
 * Contract for one text converter; ConverterManager orders converters by getPriority, highest
 * first, and calls needToDo on a TextView once the converter has matched.
 */
package com.ixvavex.util.converter;

import android.text.Spannable;
import android.widget.TextView;

import java.util.List;

public interface IConverter {
    public static final int MAX_PRIORITY = 10;
    public static final int NORM_PRIORITY = 5;
    public static final int MIN_PRIORITY = 1;

    public List<ConverterInfo> find(String in);

    public Spannable getSpannable(ConverterInfo info);

    public int getPriority();

    public void needToDo(TextView tv);


}
