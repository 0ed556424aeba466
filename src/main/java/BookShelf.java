/*
 * Pairs a BookGroup of shelf copies with a separate per-key count. addBooks sets that count to the
 * number added, replacing any earlier value, and setBookNum overwrites it. Lending copies out or
 * merging copies in leaves the count unchanged, so it can differ from the number of copies
 * actually held.
 */
import java.util.ArrayList;
import java.util.HashMap;

public class BookShelf {
    private BookGroup bookGroup;
    private HashMap<String, Integer> booknum;

    public BookShelf() {
        bookGroup = new BookGroup();
        booknum = new HashMap<>();
    }

    public void addBooks(String typeId, int num, String schoolId, boolean ifSharable) {
        bookGroup.addBooks(typeId, num, schoolId, ifSharable);
        booknum.put(typeId, num);
    }

    public Book outOneBook(String typeId) {
        return bookGroup.outOneBook(typeId);
    }

    public void mergeBooks(HashMap<String, ArrayList<Book>> booksFromOut) {
        bookGroup.mergeBooks(booksFromOut);
    }

    public HashMap<String, ArrayList<Book>> getAllBooks() {
        return bookGroup.getAllBooks();
    }

    public int getBookNum(String typeId) {
        // A key that was never set reads as zero.
        if (booknum.get(typeId) == null) {
            return 0;
        }
        return booknum.get(typeId);
    }

    public void setBookNum(String typeId, int num) {
        booknum.put(typeId, num);
    }
}
