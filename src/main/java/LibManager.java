/*
 * Models the purchasing department's stock of books from other schools. Incoming copies are merged
 * into one BookGroup and logged with a transfer state line for each copy. Queued borrow requests
 * are then filled from that stock. dealRequirement takes a copy for each queued request and then
 * clears the queue, so the requested books must already have been received.
 */
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LibManager {
    private BookGroup bookGroup;
    private ArrayList<Requirement> requirements;

    public LibManager() {
        bookGroup = new BookGroup();
        requirements = new ArrayList<>();
    }

    /**
     * The outer key groups the incoming maps, and its text is printed before each inner key. One
     * received line and one state line are printed per copy.
     */
    public void receiveBooks(String date ,String schoolId, HashMap<String, HashMap<String, ArrayList<Book>>> books) {
        for (Map.Entry<String, HashMap<String, ArrayList<Book>>> e : books.entrySet()) {
            bookGroup.mergeBooks(e.getValue());
            for (Map.Entry<String, ArrayList<Book>> ee : e.getValue().entrySet()) {
                for (int i = 0; i < ee.getValue().size(); i++) {
                    System.out.println(
                            "[" + date + "] " + e.getKey() + "-" + ee.getKey() + " got received by purchasing department in " + schoolId);
                    receiveOut(date,ee.getKey());
                }
            }
        }
    }

    public void receiveOut(String date,String typeId) {
        System.out.println("(State) [" + date + "] " +
                typeId + " transfers from OtherSchool to InSchool");
    }

    public void addRequirement(String order) {
        requirements.add(new Requirement(order));
    }

    public void dealRequirement(HashMap<String, Student> students, String schoolId, OrdManager ordManager, PurDepart purDepart, String date) {
        for (Requirement requirement : requirements) {
            String typeId = requirement.getBookTypeId();
            String studentId = requirement.getStudentId();
            Book book = bookGroup.outOneBook(typeId);

            // Copies owned by the requesting school go back to the end of the key's list and the
            // next one is taken, so the loop stops at the first copy owned by another school.
            while (book.getSchoolId().equals(schoolId)) {
                bookGroup.inOneBook(book);
                book = bookGroup.outOneBook(typeId);
            }

            // A type "B" loan cancels the student's other pending type B orders in ordManager and
            // purchase requests in purDepart.
            if (book.getType().equals("B")) {
                ordManager.removeReqInType("B",studentId);
                purDepart.deletePurInType("B",studentId);
            }

            System.out.println(
                    "[" + date + "] purchasing department lent " +
                        book.getSchoolId() + "-" + typeId + " to " + schoolId + "-" + studentId);
            lentOut(date,typeId);

            System.out.println(
                    "[" + date + "] " + schoolId + "-" +
                            studentId + " borrowed " + book.getSchoolId() + "-" + typeId + " from purchasing department");
            // The student must already be present in the map, and the copy is handed over with the
            // current date.
            students.get(studentId).borrowOneBook(book, date);
        }

        // Each request was served in the loop above, so the whole queue is emptied.
        requirements.clear();
    }

    public void lentOut(String date, String typeId) {
        System.out.println("(State) [" + date + "] " +
                typeId + " transfers from InSchool to InStudent");
    }

    public HashMap<String, ArrayList<Book>> getAllBooks() {
        return bookGroup.getAllBooks();
    }

    public void clearAllBooks() {
        bookGroup.clearAllBooks();
    }

    /**
     * Returns the live queue, not a copy.
     */
    public ArrayList<Requirement> getRequirements() {
        return requirements;
    }
}
