/**
 * Parses one command line. It keeps the school id and student id from the second token and the
 * type-id key from the fourth token. The date comes from the first token with its first and last
 * characters removed. The operation word is not kept.
 */
public class Requirement {

    private String date;

    private String studentId;

    private String schoolId;

    private String bookTypeId;

    public Requirement(String order) {
        String[] subStrings = order.split(" ");
        date = subStrings[0].substring(1,subStrings[0].length()-1);
        String[] sub = subStrings[1].split("-");
        schoolId = sub[0];
        studentId = sub[1];
        bookTypeId = subStrings[3];
    }

    public String getStudentId() {
        return studentId;
    }

    public String getBookTypeId() {
        return bookTypeId;
    }

    public String getSchoolId() {
        return schoolId;
    }
}
