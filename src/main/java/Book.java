/**
 * Holds one copy of a book. Its type, id, owning school id and sharable flag are fixed by the
 * constructor. The broken and lost flags start false and the borrow day starts at a fixed default
 * string. Only those three fields have setters, so other code records damage, loss and lending
 * dates on the same object as it moves between holders.
 */
public class Book {
    private String schoolId;
    private String type;
    private String id;
    private boolean ifSharable;
    private boolean ifBroken;
    private boolean ifLost;
    private String borrowDay;

    public Book(String type, String id, String schoolId, boolean ifSharable) {
        this.type = type;
        this.id = id;
        this.schoolId = schoolId;
        this.ifSharable = ifSharable;
        ifBroken = false;
        ifLost = false;
        borrowDay = "2023-01-01";
    }

    public boolean getIfBroken() {
        return ifBroken;
    }

    public void setIfBroken(boolean ifBroken) {
        this.ifBroken = ifBroken;
    }

    public boolean getIfLost() {
        return ifLost;
    }

    public void setIfLost(boolean ifLost) {
        this.ifLost = ifLost;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public boolean getIfSharable() {
        return ifSharable;
    }

    public void setBorrowDay(String date) {
        this.borrowDay = date;
    }

    public String getBorrowDay() {
        return borrowDay;
    }
}
