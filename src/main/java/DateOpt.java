/**
 * Converts between a day number within a non-leap year, counted from 1, and a zero-padded
 * month-day date string. It measures the distance between two dates as a difference of their day
 * numbers.
 */
public class DateOpt {
    private int[] dayOfMonth;

    public DateOpt() {
        dayOfMonth = new int[] {31,28,31,30,31,30,31,31,30,31,30,31};
    }

    public String getDateByNum(int num) {
        int sum = 0;
        int i;
        // num must lie from 1 to 365 so that the loop breaks inside the twelve months.
        for (i = 0; i < 12; i++) {
            sum += dayOfMonth[i];
            if (sum >= num) {
                break;
            }
        }
        // After the loop, i is the month whose running total first reaches num, and subtracting
        // that month leaves the days before it. For num 45, the total reaches 59 at i=1, sum drops
        // back to 31, and the result is day 14 of month 2.
        sum-=dayOfMonth[i];
        int day = num - sum;
        int month = i + 1;
        String dayInStr = day < 10 ? "0" + Integer.toString(day) : Integer.toString(day);
        String monthInStr = month < 10 ? "0" + Integer.toString(month) : Integer.toString(month);

        return "2023-"+ monthInStr + "-" + dayInStr;
    }
    public int getNumByDay(String date) {
        String[] sub = date.split("-");
        //这里忽略年份
        int month = Integer.parseInt(sub[1]);
        // For a string ending "-03-01", the result is 31 + 28 + 1 = 60.
        int day = Integer.parseInt(sub[2]);
        int daynum = 0;
        for (int i = 0; i < month - 1; i++) {
            daynum+=dayOfMonth[i];
        }
        daynum+=day;
        return daynum;
    }

    /**
     * The result is negative when end comes before start, and both dates are read as the same
     * year.
     */
    public int calDayPass(String start,String end) {
        int startDay = getNumByDay(start);
        int endDay = getNumByDay(end);
        return endDay-startDay;
    }
}
