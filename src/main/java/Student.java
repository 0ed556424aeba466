/*
 * Tracks one student's held books and pending orders, and enforces the limits for both. Types are
 * read from the prefix before the first '-'. A is never allowed, B allows one held book across the
 * whole B type, and C allows one per typeId. Orders are capped at three per date and one per
 * typeId until removed.
 */
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Student {

    private String id;
    private BookGroup bookGroup;
    /**
     * Maps each ordered typeId to the date it was ordered.
     */
    private HashMap<String, String> orderList;
    /**
     * Counts orders made on lastOrdDate. A different date resets the count to 1.
     */
    private int ordInOneDay;
    private String lastOrdDate;

    public Student(String id) {
        this.id = id;
        this.bookGroup = new BookGroup();
        this.orderList = new HashMap<>();
        this.ordInOneDay = 0;
        this.lastOrdDate = "2023-01-01";
    }


    /**
     * Borrowing any B book clears all of the student's B orders.
     */
    public void borrowOneBook(Book book, String date) {
        if (book.getType().equals("B")) {
            removeOrderInType("B");
        }
        book.setBorrowDay(date);
        bookGroup.inOneBook(book);
    }

    /**
     * Requires a held list for typeId, otherwise this throws NullPointerException. A first copy
     * flagged as lost is dropped and null is returned.
     */
    public Book returnOneBook(String typeId) {
        if (bookGroup.getAllBooks().get(typeId).get(0).getIfLost()) {
            bookGroup.getAllBooks().get(typeId).remove(0);
            return null;
        }
        return bookGroup.outOneBook(typeId);
    }

    /**
     * Marks the first copy that is not yet broken. If every copy is already broken, nothing
     * changes.
     */
    public void breakOneBook(String typeId) {
        for (Book book : bookGroup.getAllBooks().get(typeId)) {
            if (!book.getIfBroken()) {
                book.setIfBroken(true);
                return;
            }
        }
    }

    /**
     * Takes the first copy not marked lost, lowers its owning school's shelf count by one, prints
     * the fine and removes the copy. If the owner is not in schools, it returns early and keeps
     * the copy. If no such copy exists, remove(null) changes nothing.
     */
    public void lostOneBook(String typeId, String date,
                            ArrayList<School> schools, String schoolId) {
        Book bookToRemove = null;
        for (Book book : bookGroup.getAllBooks().get(typeId)) {
            if (!book.getIfLost()) {
                bookToRemove = book;
                School school = null;
                for (School e : schools) {
                    if (e.getSchoolId().equals(book.getSchoolId())) {
                        school = e;
                        break;
                    }
                }
                if (school == null) {
                    return;
                }
                school.getBookShelf().setBookNum(typeId,
                        school.getBookShelf().getBookNum(typeId) - 1);
                System.out.println("[" + date + "] " + schoolId + "-" + id
                        + " got punished by borrowing and returning librarian");
                System.out.println("[" + date + "] borrowing and returning librarian received "
                        + schoolId + "-" + id + "'s fine");
                break;
            }
        }
        bookGroup.getAllBooks().get(typeId).remove(bookToRemove);
    }

    public boolean checkIfCanBorrow(String typeId) {
        String[] subString = typeId.split("-");
        switch (subString[0]) {
            case "A" :
                return false;
            case "B" :
                return bookGroup.getBookNumInType(typeId) < 1;
            case "C" :
                return bookGroup.getBookNumInId(typeId) < 1;
            default :
                return false;
        }
    }

    /**
     * Three orders on one date pass: the first sets the count to 1 and the next two raise it to 3,
     * so a fourth is refused. A new date starts over at 1.
     */
    public boolean orderOneBook(String typeId, String date) {
        String[] subString = typeId.split("-");
        switch (subString[0]) {
            case "A" :
                return false;
            case "B" :
                if (bookGroup.getBookNumInType(typeId) > 0) {
                    return false;
                }
                break;
            case "C":
                if (bookGroup.getBookNumInId(typeId) > 0) {
                    return false;
                }
                break;
            default:
                return false;
        }

        // A typeId already on order is refused until removeOneOrder or removeOrderInType drops it.
        if (orderList.get(typeId) != null) {
            return false;
        }
        if (date.equals(lastOrdDate)) {
            if (ordInOneDay >= 3) {
                return false;
            } else {
                ordInOneDay++;
                orderList.put(typeId, date);
                return true;
            }
        }

        ordInOneDay = 1;
        lastOrdDate = date;
        orderList.put(typeId, date);
        return true;
    }

    public void removeOneOrder(String typeId) {
        orderList.remove(typeId);
    }

    public void removeOrderInType(String typeToRemove) {
        // Keys are collected first and removed afterwards, because removing from orderList while
        // iterating its entrySet would throw ConcurrentModificationException.
        ArrayList<String> orderToRemove = new ArrayList<>();
        for (Map.Entry<String, String> e : orderList.entrySet()) {
            String[] subStrings = e.getKey().split("-");
            String type = subStrings[0];
            if (type.equals(typeToRemove)) {
                orderToRemove.add(e.getKey());
            }
        }
        for (String typeId : orderToRemove) {
            orderList.remove(typeId);
        }
    }


    public void schToStu(String date) {
        System.out.println("(Sequence) [" + date + "] School sends a message to Student");
    }

    public void getOrderedBook(String date) {
        System.out.println("(Sequence) [" + date + "] School sends a message to Student");
    }


}
