package com.ixvavex.util;

import android.content.Context;

import com.ixvavex.model.WorkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * A list of works cached as the song list dialog caches it is read back as the works it held.
 */
@RunWith(RobolectricTestRunner.class)
public class DataCacheContactTest {

    @Test
    public void aCachedWorkListIsReadBackAsWorks() {
        Context context = RuntimeEnvironment.getApplication();
        WorkInfo work = new WorkInfo();
        work.title = "Blue Harbour";
        DataCacheContact.cacheObjectWithTimeMinute(context, "works", Collections.singletonList(work));

        List<WorkInfo> works = DataCacheContact.getList(context, "works", WorkInfo.class);

        assertEquals("Blue Harbour", works.get(0).title);
    }
}
