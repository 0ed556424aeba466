/*
 * Wraps one BookGroup that collects books one at a time under their type-id key, and exposes the
 * live map and a way to empty it.
 */
import java.util.ArrayList;
import java.util.HashMap;

public class BandRmanager {
    private BookGroup bookGroup;

    public BandRmanager() {
        bookGroup = new BookGroup();
    }

    public void inOneBook(Book book) {
        bookGroup.inOneBook(book);
    }

    public HashMap<String, ArrayList<Book>> getAllBooks() {
        return bookGroup.getAllBooks();
    }

    public void clearAllBooks() {
        bookGroup.clearAllBooks();
    }
}
