/*
 * Queues books leaving this school, keyed by destination school id. transOutput prints one
 * transport line and one state line per queued book, grouped by an owner-type-id key. TransCenter
 * reads the queue and then clears it.
 */
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Transport {
    private HashMap<String, ArrayList<Book>> booksToTrans;


    public Transport() {
        this.booksToTrans = new HashMap<>();
    }

    public void inOneBook(String des, Book book) {
        if (booksToTrans.get(des) == null) {
            ArrayList<Book> books = new ArrayList<>();
            books.add(book);
            booksToTrans.put(des, books);
        } else {
            booksToTrans.get(des).add(book);
        }
    }

    /**
     * Groups the books of every destination under an owner-type-id key. Print order follows
     * HashMap iteration, not insertion order.
     */
    public void transOutput(String schoolId, String date) {
        HashMap<String, ArrayList<Book>> booksInSt = new HashMap<>();
        for (Map.Entry<String, ArrayList<Book>> e : booksToTrans.entrySet()) {
            for (Book book : e.getValue()) {
                String st = book.getSchoolId() + "-" + book.getType() + "-" + book.getId();
                if (booksInSt.get(st) == null) {
                    ArrayList<Book> books = new ArrayList<>();
                    books.add(book);
                    booksInSt.put(st, books);
                } else {
                    booksInSt.get(st).add(book);
                }
            }
        }
        for (Map.Entry<String, ArrayList<Book>> e : booksInSt.entrySet()) {
            for (int i = 0; i < e.getValue().size(); i++) {
                System.out.println("[" + date + "] " + e.getKey()
                        + " got transported by purchasing department in " + schoolId);
                // Parts 1 and 2 of the key rebuild the typeId; for example, "X-B-0001" gives
                // "B-0001".
                String[] sub = e.getKey().split("-");
                transOut(date, sub[1] + "-" + sub[2]);
            }
        }
    }




    public void transOut(String date, String typeId) {
        System.out.println("(State) [" + date + "] " + typeId + " transfers from " +
                "InSchool to OtherSchool");
    }

    public HashMap<String, ArrayList<Book>> getBooksToTrans() {
        return booksToTrans;
    }

    public void clearAllBooks() {
        booksToTrans.clear();
    }
}
