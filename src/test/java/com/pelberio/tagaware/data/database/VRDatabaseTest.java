package com.pelberio.tagaware.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VRDatabaseTest {

    private static LogInfo log(LogInfo.LogSeverity severity, String description) {
        LogInfo logInfo = new LogInfo();
        logInfo.setSeverity(severity.toString());
        logInfo.setSource("1");
        logInfo.setArea("2");
        logInfo.setType(LogInfo.LogType.General.toString());
        logInfo.setDescription(description);
        logInfo.setCreate_datetime("2026-12-01T11:15:30.123+01:00");
        return logInfo;
    }

    @Test
    public void logRowsReadBackNewestFirst() {
        // The database is a process-wide singleton, so other tests may have logged rows already.
        LogInfoDao dao = VRDatabase.getDatabase(RuntimeEnvironment.getApplication()).logInfoDao();
        int before = dao.countRecords();

        dao.insertAll(log(LogInfo.LogSeverity.INFO, "first"));
        dao.insertAll(log(LogInfo.LogSeverity.WARNING, "second"));

        assertEquals(before + 2, dao.countRecords());
        List<LogInfo> rows = dao.getRecords(2);
        assertEquals(2, rows.size());
        LogInfo newest = rows.get(0);
        assertEquals("second", newest.getDescription());
        assertEquals("WARNING", newest.getSeverity());
        assertEquals("1", newest.getSource());
        assertEquals("2", newest.getArea());
        assertEquals("General", newest.getType());
        assertEquals("2026-12-01T11:15:30.123+01:00", newest.getCreate_datetime());
        assertEquals("first", rows.get(1).getDescription());
        assertEquals("INFO", rows.get(1).getSeverity());
        assertTrue(newest.getId() > rows.get(1).getId());
    }
}
