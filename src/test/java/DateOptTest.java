/*
 * Checks DateOpt's conversion between 2023 date strings and day numbers in both directions, and
 * calDayPass's day counts across month ends.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateOptTest {

    @Test
    public void daysAndDatesConvertBothWaysAcrossMonthEnds() {
        DateOpt dateOpt = new DateOpt();
        String[] dates = {"2023-01-01", "2023-01-31", "2023-02-01", "2023-02-28", "2023-03-01", "2023-12-31"};
        // Day 1 is 2023-01-01, so 2023-03-01 is 31 + 28 + 1 = 60.
        int[] nums = {1, 31, 32, 59, 60, 365};
        for (int i = 0; i < dates.length; i++) {
            assertEquals(dates[i], dateOpt.getDateByNum(nums[i]));
            assertEquals(nums[i], dateOpt.getNumByDay(dates[i]));
        }
        assertEquals(2, dateOpt.calDayPass("2023-01-31", "2023-02-02"));
        assertEquals(1, dateOpt.calDayPass("2023-02-28", "2023-03-01"));
    }
}
