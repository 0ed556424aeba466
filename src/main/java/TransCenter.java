/*
 * Pools every school's outgoing Transport queue into one map keyed by destination school id. It
 * then hands each destination's books to that school's LibManager, grouped by owning school and
 * typeId. beginToTransAndRec runs the gather step itself and clears the pool at the end.
 */
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TransCenter {
    private HashMap<String, ArrayList<Book>> booksToTrans;

    public TransCenter() {
        this.booksToTrans = new HashMap<>();
    }

    public void gatherAllTrans(ArrayList<School> schools) {
        for (School e : schools) {
            Transport transport = e.getTransport();
            HashMap<String, ArrayList<Book>> books = transport.getBooksToTrans();
            for (Map.Entry<String, ArrayList<Book>> ee : books.entrySet()) {
                if (booksToTrans.get(ee.getKey()) == null) {
                    // The first list is stored by reference, not copied. Clearing the Transport's
                    // map afterwards removes only the entry, so this list stays intact.
                    booksToTrans.put(ee.getKey(), ee.getValue());
                } else {
                    booksToTrans.get(ee.getKey()).addAll(ee.getValue());
                }
            }
            transport.clearAllBooks();
        }
    }

    public void beginToTransAndRec(ArrayList<School> schools, String date) {
        gatherAllTrans(schools);
        for (School e : schools) {
            String schoolId = e.getSchoolId();
            ArrayList<Book> booksToSchool = booksToTrans.get(schoolId);
            if (booksToSchool == null) {
                continue;
            }
            // Two-level grouping: owning school id, then a "type-id" key, then the copies. For
            // example, two copies of B-0001 owned by school X land in one list under X and then
            // B-0001.
            HashMap<String, HashMap<String, ArrayList<Book>>> booksToRec = new HashMap<>();
            for (Book book : booksToSchool) {
                String bookSid = book.getSchoolId();
                String typeId = book.getType() + "-" + book.getId();
                if (booksToRec.get(bookSid) == null) {
                    HashMap<String, ArrayList<Book>> booksInId = new HashMap<>();
                    ArrayList<Book> books = new ArrayList<>();
                    books.add(book);
                    booksInId.put(typeId, books);
                    booksToRec.put(bookSid, booksInId);
                } else if (booksToRec.get(bookSid).get(typeId) == null) {
                    ArrayList<Book> books = new ArrayList<>();
                    books.add(book);
                    booksToRec.get(bookSid).put(typeId, books);
                } else {
                    booksToRec.get(bookSid).get(typeId).add(book);
                }
            }
            e.getLibManager().receiveBooks(date, schoolId, booksToRec);
        }
        // Cleared so that the next round starts empty.
        booksToTrans.clear();
    }

}
